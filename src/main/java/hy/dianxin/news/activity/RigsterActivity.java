/*
 * Registration screen: it checks the username and password fields locally, posts them on a
 * background thread to a registration URL read from assets, and reports back through a main-thread
 * Handler. On success the Handler path saves the returned user fields and opens account settings;
 * on failure it shows a toast. The screen also offers Sina Weibo authorization and QQ login. QQ
 * login launches a login activity, or reuses stored tokens when a tag '2' user is already in the
 * local database. One ValidateTools instance is created lazily and shared by click and focus
 * handling.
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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.keep.AccessTokenKeeper;

import hy.dianxin.news.R;
import hy.dianxin.news.application.MyApplication;
import hy.dianxin.news.domain.User;
import hy.dianxin.news.frame.title.ParentTitleActivity;
import hy.dianxin.news.net.PostNetRequest;
import hy.dianxin.news.newcallback.NewCallBack;
import hy.dianxin.news.utils.ReadAssets;
import hy.dianxin.news.utils.ValidateTools;
import hy.dianxin.news.weibo.authentication.TencentLoginActivity;
import hy.dianxin.news.weibo.other.AuthLoginListener;
import hy.dianxin.news.weibo.utils.AssetsProperties;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class RigsterActivity extends ParentTitleActivity implements
		View.OnClickListener, View.OnFocusChangeListener,
		CompoundButton.OnCheckedChangeListener {
	private EditText username;
	private EditText password;
	private TextView usernameHint;
	private TextView passwordHint;
	private TextView topasswordHint;
	private TextView emailHint;
	private TextView txt_login;
	private CheckBox chk_eyes;
	/**
	 * Created on the first click or focus change and reused after that.
	 */
	private ValidateTools vt = null;
	private Button rigster = null;
	private Button btn_back;
	private CheckBox chk_terms;
	private Weibo mWeibo;
	private String appkey;
	private String redirecturl;
	private static final String TAG = "RigsterActivity";
	/**
	 * Message codes handled by myHandler: FAILURE shows an error toast and DIANXINLOGIN opens
	 * account settings.
	 */
	private static final int FAILURE = 0;
	private static final int DIANXINLOGIN = 1;
	/**
	 * Static, and filled from AccessTokenKeeper right after the QQ login activity is launched.
	 */
	public static Oauth2AccessToken accessToken;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_register);
		initView();
		initWeibo();
	}

	/**
	 * 页面组件初始化
	 */
	private void initView() {
		username = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);
		usernameHint = (TextView) findViewById(R.id.username_hint);
		passwordHint = (TextView) findViewById(R.id.password_hint);
		topasswordHint = (TextView) findViewById(R.id.topassword_hint);
		emailHint = (TextView) findViewById(R.id.email_hint);
		txt_login = (TextView) findViewById(R.id.txt_login);
		chk_eyes = (CheckBox) findViewById(R.id.chk_eyes);
		rigster = (Button) findViewById(R.id.rigster);
		btn_back = (Button) findViewById(R.id.btn_back);
		chk_terms = (CheckBox) findViewById(R.id.chk_terms);
		Button sina = (Button) findViewById(R.id.sina);
		Button qq = (Button) findViewById(R.id.qq);

		rigster.setOnClickListener(this);
		txt_login.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		username.setOnFocusChangeListener(this);
		password.setOnFocusChangeListener(this);
		chk_eyes.setOnCheckedChangeListener(this);
		sina.setOnClickListener(this);
		qq.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		MyApplication app = (MyApplication) getApplication();
		super.onClick(v);
		if (vt == null) {
			vt = new ValidateTools(this);
		}

		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.sina:
			// Records which login path was taken on the application object: 1 for Sina here and 2
			// for QQ below.
			app.accountSettingHandlerCaseKey = 1;
			mWeibo.authorize(RigsterActivity.this, new AuthLoginListener(
					RigsterActivity.this, 0));
			break;
		case R.id.qq:
			// Looks up users with tag '2' in dianxin_db. When the result is null or empty, the QQ
			// login activity starts with request code 10, and onActivityResult finishes this
			// screen when it returns.
			FinalDb finalDb = FinalDb.create(RigsterActivity.this,
					"dianxin_db", true);
			List<User> userList = finalDb.findAllByWhere(User.class,
					"tag='2'");
			if (userList == null || userList.size() <= 0) {
				app.accountSettingHandlerCaseKey = 2;
				Intent tencentIntent = new Intent(RigsterActivity.this,
						TencentLoginActivity.class);
				tencentIntent.putExtra("type", 0);
				startActivityForResult(tencentIntent, 10);
				// startActivityForResult returns at once, so this reads whatever token is stored
				// when the login activity is launched.
				accessToken = AccessTokenKeeper
						.readAccessToken(RigsterActivity.this);
			} else {
				// Reuses the first stored user, appends "/100" to its avatar, and takes openid,
				// token and expires_in from the Tencent preferences.
				NewCallBack newCallBack = new NewCallBack(this, app,
						userList.get(0));
				User user = userList.get(0);
				String openid = spt.readTencentSharedPreferences("openid");
				String token = spt.readTencentSharedPreferences("token");
				String expires_in = spt
						.readTencentSharedPreferences("expires_in");
				newCallBack.Request(this, user.getUserName(),
						user.getNickName(), user.getUserAvatar() + "/100",
						user.getUid(), "qq", openid, token, "", expires_in);
				Toast.makeText(RigsterActivity.this, "登录成功", Toast.LENGTH_SHORT)
						.show();
				finish();
			}
			break;
		case R.id.txt_login:
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.rigster:
			// Registration needs the terms box checked. Each validator returns text that is blank
			// when its input is valid, so any non-blank result blocks the request. The username is
			// also sent as the nick.
			if (chk_terms.isChecked()) {
				String usernameStr = username.getText().toString();
				String usernameRes = vt.validateUserName(usernameStr);

				String passwordStr = password.getText().toString();
				String passwordRes = vt.validatePassword(passwordStr);

				if (usernameRes.trim().length() > 0
						|| passwordRes.trim().length() > 0) {
					Toast.makeText(this,
							getResources().getString(R.string.input_info_err),
							5000).show();
				} else {
					getUserRigsterData(usernameStr, passwordStr, usernameStr);
				}
			} else {
				Toast.makeText(this, "您必须同意注册条款", 5000).show();
			}
			break;
		}
	}

	/**
	 * Created as a field while the activity is constructed on the main thread, so handleMessage
	 * runs on the UI thread and may touch views and start activities.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FAILURE:
				if (loadingDataDialog.isShowing()) {
					loadingDataDialog.dismiss();
				}
				// Shows the server's own msg text, or 注册失败 when there is none.
				String message = msg.getData().getString("msg", "注册失败");
				Toast.makeText(RigsterActivity.this, message, 5000).show();
				break;
			case DIANXINLOGIN:
				if (loadingDataDialog.isShowing()) {
					loadingDataDialog.dismiss();
				}
				// The registration screen is closed first, and then account settings is opened, so
				// going back from account settings does not return here.
				finish();
				Intent intent = new Intent(RigsterActivity.this,
						AccountSettingsActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (vt == null) {
			vt = new ValidateTools(this);
		}
		// Gaining focus clears that field's hint; losing focus validates the field and shows the
		// result, which is blank when the value is valid.
		switch (v.getId()) {
		case R.id.username:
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
	 * 初始化微博授权数据
	 */
	void initWeibo() {
		// If reading the asset fails, appkey and redirecturl stay null and are still passed to
		// Weibo.getInstance.
		try {
			appkey = AssetsProperties.readProperties(getAssets(),
					"configure.properties", "SINA_CONSUMER_KEY");
			redirecturl = AssetsProperties.readProperties(getAssets(),
					"configure.properties", "SINA_REDIRECT_URL");
		} catch (IOException e) {
			Log.i(TAG, "Assets文件读取错误！");
		}
		mWeibo = Weibo.getInstance(appkey, redirecturl);
	}

	/**
	 * 点心用户注册方法
	 * 
	 * @throws Exception
	 */
	String requestUserRigster(String userName, String password, String nick)
			throws Exception {
		// Sends username, password and nick as form fields to the URL stored under DIANXINRIGSTER.
		// Any exception goes to the caller, and getUserRigsterData turns it into FAILURE.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("username", userName));
		nameValuePairs.add(new BasicNameValuePair("password", password));
		nameValuePairs.add(new BasicNameValuePair("nick", nick));

		String rigsterUri = ReadAssets.readAssets(this,
				"configure.properties", "DIANXINRIGSTER");
		return PostNetRequest.requestByHttpPost(rigsterUri, nameValuePairs);
	}

	/**
	 * 获取点心用户注册数据
	 * 
	 */
	void getUserRigsterData(final String userName, final String password,
			final String nick) {

		// The dialog is shown on the calling thread before the worker starts. Each outcome the
		// worker handles ends by posting FAILURE or DIANXINLOGIN, and both of those dismiss the
		// dialog.
		this.loadingDataDialog.show();

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String resultJson = requestUserRigster(userName, password,
							nick);
					System.out.println(userName + "|" + nick);
					System.out.println("注册返回：" + resultJson);
					// A null or empty reply posts FAILURE, as a failed request or parse does.
					if (resultJson != null && !"".equals(resultJson)) {
						JSONObject json = new JSONObject(resultJson);
						// optInt gives 0 when status is missing, so only an explicit 1 counts as
						// success. For example, {"status":0,"msg":"x"} posts FAILURE carrying "x".
						int status = json.optInt("status");
						String msg = json.optString("msg");
						// Only a success reads uInfo; getJSONObject throws when it is absent, which
						// ends in the JSONException handler; the opt calls fall back to defaults for
						// missing fields.
						JSONObject userInfo = status == 1 ? json.getJSONObject("uInfo") : new JSONObject();
						String uId = userInfo.optString("uId");
						String uName = userInfo.optString("uName");
						String uNick = userInfo.optString("uNick");
						String uAvatar = userInfo.optString("uAvatar");

						if (status == 1) {
							// The user fields are saved before DIANXINLOGIN is posted, so they are
							// already stored when account settings opens.
							spt.saveDianXinSharedPreferences("uId", uId);
							spt.saveDianXinSharedPreferences("uName", uName);
							spt.saveDianXinSharedPreferences("uNick", uNick);
							spt.saveDianXinSharedPreferences("uAvatar", uAvatar);
							myHandler.sendEmptyMessage(DIANXINLOGIN);
						} else {
							// 发送错误信息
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 10 is the QQ login launched above; codes 0 and 10 both close this screen,
		// whatever the result code is.
		switch (requestCode) {
		case 0:
			finish();
			break;
		case 10:
			finish();
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.chk_eyes:
			// After the input type changes, both branches move the cursor back to the end of the
			// password text.
			if (isChecked) {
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
}
