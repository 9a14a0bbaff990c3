/*
 * Sign-in screen that logs a user in either with a typed user name and password or through Sina
 * Weibo or QQ authorization via ShareSDK, posting the result to a server address read from
 * configure.properties. Both paths run the HTTP POST on a new thread, parse the JSON reply, store
 * the returned user fields in preferences when status is 1, and report to myHandler, which
 * dismisses the loading dialog and then either finishes the activity or shows a toast. For
 * third-party login, onClick sets weibo_type and platform, authorize reuses a stored session or
 * starts authorization, and onComplete or login posts a message that makes the handler call
 * loginWeibo. loginWeibo reads the platform and weibo_type fields, so they must be set before that
 * message arrives.
 */
package hy.dianxin.news.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import hy.dianxin.news.R;
import hy.dianxin.news.application.MyApplication;
import hy.dianxin.news.frame.title.ParentTitleActivityLogin;
import hy.dianxin.news.net.PostNetRequest;
import hy.dianxin.news.utils.ReadAssets;
import hy.dianxin.news.utils.ValidateTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class LoginActivity extends ParentTitleActivityLogin implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener,Handler.Callback, PlatformActionListener{

	private Button btn_back;
	private CheckBox chk_eyes;
	private EditText password, username;
	private TextView txt_remeber, txt_autologin, usernameHint, passwordHint,
			txt_savepass,txt_reg;
	private static final String TAG = "LoginActivity";
	/**
	 * Message codes handled by myHandler: 1 closes the screen after a successful login, 0 shows a
	 * failure toast.
	 */
	private static final int DIANXINLOGIN = 1, FAILURE = 0;

	Platform platform;
	/**
	 * Sent by authorize when a stored session is reused; myHandler has no case for it, so it has
	 * no effect there.
	 */
	private static final int MSG_USERID_FOUND = 11;
	private static final int MSG_LOGIN = 12;
/**
 * Set to "qq" or "sina" before authorization starts; loginWeibo uses it as the tCode field and to
 * decide whether the user id is also sent as openid.
 */
private String weibo_type="";
	/**
	 * Created lazily on the first click or focus change and reused afterwards.
	 */
	private ValidateTools vt = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_login);
		ShareSDK.initSDK(this);
		initView();
	}

	@Override
	protected void onResume() {

		// 读取用户名
		String userName = spt.readDianXinSharedPreferences("loginUserName");
		// 读取密码
		String psw = spt.readDianXinSharedPreferences("loginPassword");
		// Saved user name "0" or empty counts as no saved account, so both fields are cleared
		// instead of prefilled.
		if("0".equals(userName)||"".equals(userName))
		{
			username.setText("");
			password.setText("");
		}else{
		username.setText(userName);
		password.setText(psw);
		}
		
		spt.readSharedPreferences("nightMode");
		
		super.onResume();
	}

	// 初始化界面控件
	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		chk_eyes = (CheckBox) findViewById(R.id.chk_eyes);
		username = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);
		txt_reg = (TextView) findViewById(R.id.txt_reg);
		usernameHint = (TextView) findViewById(R.id.username_hint);
		passwordHint = (TextView) findViewById(R.id.password_hint);
		Button login = (Button) findViewById(R.id.login);
		ImageButton sina=(ImageButton)findViewById(R.id.sina);
		ImageButton qq=(ImageButton)findViewById(R.id.qq);

		txt_reg.setOnClickListener(this);
		login.setOnClickListener(this);
		sina.setOnClickListener(this);
		qq.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		chk_eyes.setOnCheckedChangeListener(this);
		username.setOnFocusChangeListener(this);
		password.setOnFocusChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		MyApplication application = ((MyApplication) getApplication());
		super.onClick(v);
		// Lazily created here because a click can come before any focus change.
		if(vt==null)
		{
			 vt = new ValidateTools(this);
		}
		switch (v.getId()) {
		// 点击登录按钮
		case R.id.login:
			String usernameStr = username.getText().toString();
			String usernameRes = vt.validateUserName(usernameStr);
			String passwordStr = password.getText().toString();
			String pswRes = vt.validatePassword(passwordStr);

			// Each validator returns a message describing the problem; a non-blank message for
			// either field blocks the request.
			if (usernameRes.trim().length() > 0
					|| pswRes.trim().length() > 0) {
				Toast.makeText(this, getResources().getString(R.string.input_info_err), 5000).show();
				
				return;
			}

			String userName = username.getText().toString();
			String psw = password.getText().toString();
			// 保存用户名
			spt.saveDianXinSharedPreferences("loginUserName", userName);
			// 保存密码
			spt.saveDianXinSharedPreferences("loginPassword", psw);
			getUserLoginData(userName, psw);

			break;
		case R.id.btn_back:
			finish();
			break;
			
			//新浪微博登陆
			case R.id.sina:
				weibo_type="sina";
				platform = ShareSDK.getPlatform(SinaWeibo.NAME);
				// weibo_type and platform are set first because loginWeibo reads both when the
				// authorization result arrives.
				authorize(platform);
				break;
				//qq登陆
				case R.id.qq:
					weibo_type="qq";
					platform = ShareSDK.getPlatform(QQ.NAME);
					authorize(platform);
					break;
			
			
		//跳转注册页面
		case R.id.txt_reg:
			Intent regIntent = new Intent(LoginActivity.this, RigsterActivity.class);
			startActivity(regIntent);
			// This screen closes as soon as registration opens.
			finish();
			break;
	
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.chk_eyes:
			if (isChecked) {
				// Changing the input type resets the caret, so it is moved back to the end of the
				// text after each switch.
				password.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				Editable editable = password.getText();
				Selection.setSelection(editable, editable.length());
			} else {
				password.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				Editable editable = password.getText();
				Selection.setSelection(editable, editable.length());
			}
			break;
		}

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(vt==null)
		{
			 vt = new ValidateTools(this);
		}
		switch (v.getId()) {
		case R.id.username:
			// Gaining focus clears the field's hint; losing focus validates the field and shows
			// the validator's message, which is empty when the input passes.
			if (hasFocus) {
				usernameHint.setText("");
			} else {
				String usernameStr = username.getText().toString();
				String res = vt.validateUserName(usernameStr);
				usernameHint.setText(res);
			}
			break;
		case R.id.password:
			if (hasFocus) {
				passwordHint.setText("");
			} else {
				String passwordStr = password.getText().toString();
				String res = vt.validatePassword(passwordStr);
				passwordHint.setText(res);
			}
			break;
		}

	}

	/**
	 * 请求点心新闻服务器执行登录操作
	 * 
	 * @param userName
	 *            用户名
	 * @param password
	 *            密码
	 * @return 服务返回的json格式的数据
	 * @throws Exception
	 */
	String requestUserLogin(String userName, String password) throws Exception {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("username", userName));
		nameValuePairs.add(new BasicNameValuePair("password", password));
		// The endpoint is the DIANXINLOGIN entry of the configure.properties asset; the reply body
		// is returned unparsed.
		String loginUri = ReadAssets.readAssets(this, "configure.properties",
				"DIANXINLOGIN");
		return PostNetRequest.requestByHttpPost(loginUri, nameValuePairs);
	}

	/**
	 * 请求登录并处理返回数据
	 * @param userName 用户名
	 * @param password 密码
	 */
	void getUserLoginData(final String userName, final String password) {
		// The dialog is shown on the UI thread before the request; every outcome below posts
		// either DIANXINLOGIN or FAILURE, and both handler cases dismiss it.
		loadingDataDialog.show();

		// The request runs off the UI thread; all UI work goes back through myHandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					// 执行Post请求
					String resultJson = requestUserLogin(userName,
							password);
					if(resultJson!=null && !"".equals(resultJson)){
						// 开始解析数据
						JSONObject json = new JSONObject(resultJson);
						int status = json.optInt("status");
						String msg = json.optString("msg");
						// uInfo is only required when status is 1; if it is missing, getJSONObject
						// throws and the catch below reports FAILURE.
						JSONObject userInfo = status == 1 ? json.getJSONObject("uInfo") : new JSONObject();
						String uId = userInfo.optString("uId");
						String uName = userInfo.optString("uName");
						String uNick = userInfo.optString("uNick");
						String uAvatar = userInfo.optString("uAvatar");

						if (status == 1) {
							spt.saveDianXinSharedPreferences("uId", uId);
							spt.saveDianXinSharedPreferences("uName", uName);
							spt.saveDianXinSharedPreferences("uNick", uNick);
							spt.saveDianXinSharedPreferences("uAvatar", uAvatar);
							myHandler.sendEmptyMessage(DIANXINLOGIN);
							
							MyApplication application = MyApplication.getInstance();
							//登陆成功，发送在线消息
							if (application.homeHandler != null) application.homeHandler.sendEmptyMessage(5);
							
							
						} else {

							Message message = new Message();
							Bundle bundle = new Bundle();
							bundle.putString("msg", msg);
							message.setData(bundle);
							message.what = FAILURE;
							myHandler.sendMessage(message);

						}
					} else {
						// An empty or null reply sends FAILURE without a bundle, so the handler
						// falls back to its default text.
						myHandler.sendEmptyMessage(FAILURE);
					}
				} catch (JSONException e) {
					Log.w(TAG, "点心登录数据解析错误！");
					myHandler.sendEmptyMessage(FAILURE);
				} catch (Exception e) {
					e.printStackTrace();
					myHandler.sendEmptyMessage(FAILURE);
				}
			}
		}).start();
	}

	/**
	 * Created as a field while the activity is being constructed, so it handles messages on that
	 * thread's looper, the main thread, which lets it touch views and the dialog.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 点心及微博登陆成功
			case DIANXINLOGIN:
				if (loadingDataDialog.isShowing())
					loadingDataDialog.dismiss();
				finish();
				break;
				
			// 授权完成
			case 10:
				loginWeibo();
				break;
			
				case MSG_LOGIN:		
					
					loginWeibo();
				
			
				break;
			// 登录失败
			case FAILURE:
				if (loadingDataDialog.isShowing())
					loadingDataDialog.dismiss();
				// The "msg" text from a server reply with status other than 1 is used when
				// present; otherwise the default text is shown.
				String message = msg.getData().getString("msg", "登录失败");
				Toast.makeText(LoginActivity.this, message, 5000).show();
				break;
			}
		}
	};
	
	/**
	 * 登陆成功后返回LoginActivity后自动关闭自己
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 0 and 10 both close this screen.
		switch (requestCode) {
		// 点心及微博登陆成功
		case 0:
			
			finish();
			break;
			case 10:
				
				finish();
				break;
		
		}
	}
	
	//第三方平台授权
		private void authorize(Platform plat) {
			// A valid platform with a non-empty stored user id skips authorization and goes
			// straight to the server login through login().
			if (plat.isValid()) {
				String userId = plat.getDb().getUserId();
				if (!TextUtils.isEmpty(userId)) {
					myHandler.sendEmptyMessage(MSG_USERID_FOUND);
					login(plat.getName(), userId, null);
					return;
				}
			}
			
			// Otherwise this activity receives the result: showUser authorizes, with SSO enabled,
			// then fetches the user and calls onComplete, onError or onCancel.
			plat.setPlatformActionListener(this);
			plat.SSOSetting(true);
			// 授权并获取用户信息
			 plat.showUser(null);
		}
		/**
		 * Only the platform name is sent, as msg.obj; loginWeibo later reads all account data from
		 * the shared platform field.
		 */
		private void login(String plat, String userId, HashMap<String, Object> userInfo) {
			Message msg = new Message();
			msg.what = MSG_LOGIN;
			msg.obj = plat;
			myHandler.sendMessage(msg);
		}
		@Override 
		public boolean handleMessage(Message msg) {
			return false;
		}
		@Override 
		public void onCancel(Platform platform, int action) {
			
		}
		/**
		 * ShareSDK calls this callback when authorization finishes; it posts message 10 so
		 * loginWeibo starts from the handler rather than from the SDK's callback.
		 */
		@Override
		//授权成功后进入此方法体
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {
			System.out.println("weibo_return="+res);
			Message message = new Message();
			Bundle bundle = new Bundle();
			message.setData(bundle);
			message.what = 10;
			myHandler.sendMessage(message);
			
		}
		@Override
		public void onError(Platform platform, int action, Throwable throwable) {
			
		}
		
		//QQ,微博信息保存服务器
		private void loginWeibo() {
			// Same flow as getUserLoginData, but every exception, JSON parsing included, ends in
			// one catch that posts FAILURE.
			loadingDataDialog.show();

			new Thread(new Runnable() {
				@Override
				public void run() {
					try {

						// 执行Post请求
					    String return_str ="";
					    // The platform user id is sent as username and tId, and for QQ also as
					    // openid; Sina sends an empty openid. For example, a QQ id "123" fills all
					    // three fields with "123".
					    if(weibo_type.equals("qq")){
						// Token expiry is converted to a string so it can be sent as a form field.
						return_str= requestweiboLogin(platform.getDb().getUserId(),platform.getDb().getUserName(),platform.getDb().getUserIcon(),platform.getDb().getUserId(),weibo_type,platform.getDb().getUserId(),platform.getDb().getToken(),platform.getDb().getTokenSecret(),String.valueOf(platform.getDb().getExpiresIn()));
						
					    }else{
					    return_str= requestweiboLogin(platform.getDb().getUserId(),platform.getDb().getUserName(),platform.getDb().getUserIcon(),platform.getDb().getUserId(),weibo_type,"",platform.getDb().getToken(),platform.getDb().getTokenSecret(),String.valueOf(platform.getDb().getExpiresIn()));
					    }
						if(return_str!=null && !"".equals(return_str)){
							// 开始解析数据
							
							JSONObject json = new JSONObject(return_str);
							int status = json.optInt("status");
							String msg = json.optString("msg");
							JSONObject userInfo = status == 1 ? json.getJSONObject("uInfo") : new JSONObject();
							String uId = userInfo.optString("uId");
							String uName = userInfo.optString("uName");
							String uNick = userInfo.optString("uNick");
							String uAvatar = userInfo.optString("uAvatar");

							if (status == 1) {
								spt.saveDianXinSharedPreferences("uId", uId);
								spt.saveDianXinSharedPreferences("uName", uName);
								spt.saveDianXinSharedPreferences("uNick", uNick);
								spt.saveDianXinSharedPreferences("uAvatar", uAvatar);
								myHandler.sendEmptyMessage(DIANXINLOGIN);
								//登陆成功，发送在线消息
								if (MyApplication.getInstance().homeHandler != null) MyApplication.getInstance().homeHandler.sendEmptyMessage(5);
								
								
								
							} else {

								Message message = new Message();
								Bundle bundle = new Bundle();
								bundle.putString("msg", msg);
								message.setData(bundle);
								message.what = FAILURE;
								myHandler.sendMessage(message);

							}
								

						} else {
							myHandler.sendEmptyMessage(FAILURE);
						}
					} catch (Exception e) {
						e.printStackTrace();
						myHandler.sendEmptyMessage(FAILURE);
					}
				}
			}).start();
		}
		
		/** 将第三方平台的登录信息提交到点心新闻服务器
		 * @param userName 用户名
		 * @param nick 昵称
		 * @param avatar 头像
		 * @return 服务返回的json格式的数据
		 * @throws Exception
		 */
		String requestweiboLogin(String userName,String nick,String avatar,String tId,String tCode,String openid,String access_token,String access_token_secret,String expires_in) throws Exception
		{
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// Prints the parameters to standard output, leaving out the token and token secret.
			System.out.println("userName="+userName+"\nnick="+nick+"\navatar="+avatar+"\ntId="+tId+"\ntCode="+tCode+"\nopenid="+openid+"\nexpires_in="+expires_in);
			nameValuePairs.add(new BasicNameValuePair("username",userName));
			nameValuePairs.add(new BasicNameValuePair("nick",nick));
			nameValuePairs.add(new BasicNameValuePair("avatar",avatar));
			nameValuePairs.add(new BasicNameValuePair("tId",tId));
			nameValuePairs.add(new BasicNameValuePair("tCode",tCode));
			nameValuePairs.add(new BasicNameValuePair("openid",openid));
			nameValuePairs.add(new BasicNameValuePair("access_token",access_token));
			nameValuePairs.add(new BasicNameValuePair("access_token_secret",access_token_secret));
			nameValuePairs.add(new BasicNameValuePair("expires_in",expires_in));
			String regUri = ReadAssets.readAssets(this, "configure.properties",
					"REG_TO_SINA");
			return PostNetRequest.requestByHttpPost(regUri, nameValuePairs);
		}
		
		
		
}
