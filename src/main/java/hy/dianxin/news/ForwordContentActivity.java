/*
 * Screen for editing and forwarding a news item to the Sina microblog (type 0), the Tencent
 * microblog (type 1) or WeChat Moments (type 2), chosen by the "type" intent extra. initView fills
 * the edit box from the "news" extra, titles the screen, then runs judge, which starts a login
 * when no stored account exists for that service. The send button posts through the Sina
 * StatusesAPI callback or a Tencent TAPI background thread. Both report to handler with what 1 for
 * success or 0 for failure, which dismisses the loading dialog, shows a toast and closes the
 * screen on success. TextWatcherListener keeps the text within 140 characters.
 */
package hy.dianxin.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.weibo.api.TAPI;
import com.tencent.weibo.oauthv2.OAuthV2;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.net.RequestListener;

import hy.dianxin.news.domain.News;
import hy.dianxin.news.domain.NewsBean;
import hy.dianxin.news.domain.User;
import hy.dianxin.news.utils.SharedPreferencesTools;
import hy.dianxin.news.utils.Util;
import hy.dianxin.news.view.dialog.CustomDialog;
import hy.dianxin.news.weibo.authentication.TencentLoginActivity;
import hy.dianxin.news.weibo.other.AuthLoginListener;
import hy.dianxin.news.weibo.utils.AssetsProperties;

import java.io.IOException;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.json.JSONObject;

/**
 *    转发给微博的类活动: 
 *
 */
@SuppressLint("HandlerLeak")
public class ForwordContentActivity extends Activity implements View.OnClickListener {
	//type = 0 ----- 新浪 type = 1 -----腾讯 type = 2 -----微信
	private int type;
	//新浪
	private String appkey = null;
	/**
	 * Filled by initWeibo from configure.properties; if the asset read throws, both stay null
	 * because the catch leaves them untouched.
	 */
	private String redirecturl = null;
	/**
	 * Created in initWeibo before any view work, because judge uses it to start Sina
	 * authorization.
	 */
	private Weibo mWeibo;
	
	//腾讯
	private OAuthV2 oAuth;
	
	//微信
	private IWXAPI api;
	//微信分享
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	
	/**
	 * The share text box. onClick reads it when sending, and TextWatcherListener trims it back to
	 * 140 characters.
	 */
	public EditText forword = null;
	//进度条
	public CustomDialog loadingDataDialog;
	public View loadingDataDialogView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_forword_content);
		initView();
	}
	/**
	 *    初始化 
	 */
	private void initView() {
		initWeibo();
		// A missing extra gives -1, which matches none of the type branches below, so the screen
		// gets no title and judge does nothing.
		type = getIntent().getIntExtra("type", -1);
		// An "lx" value of "1" means the serialized extra is a News; any other value is read as a
		// NewsBean. Both branches then do the same setup.
		if(getIntent().getStringExtra("lx").equals("1")){
			//对传递进来的新闻
			News news = (News) getIntent().getSerializableExtra("news");
			forword = (EditText) findViewById(R.id.content);
			Button number_control = (Button) findViewById(R.id.number_control);
			TextView title = (TextView) findViewById(R.id.title);
			Button enter_btn = (Button) findViewById(R.id.enter_btn);					
			Button cancle_btn = (Button) findViewById(R.id.cancle_btn);
			number_control.setOnClickListener(this);
			enter_btn.setOnClickListener(this);
			cancle_btn.setOnClickListener(this);
			forword.addTextChangedListener(new TextWatcherListener(number_control));
			String s = news.getUrl();
			String endStr = "";
			// The URL is appended only when it is non-null and non-empty. For example, title T
			// with url u gives the prefix followed by "Tu", and a null url gives the prefix
			// followed by "T".
			if(!"".equals(s)&&s!=null){
				endStr = s;
			}
			forword.append("//分享晨光资讯:"+news.getTitle()+endStr);
			forword.requestFocus();
			// The cursor goes to the start, so the user's own words come before the prefilled
			// share line.
			forword.setSelection(0);
			if(type == 0){
				title.setText("新浪微博");
			}else if(type == 1){
				title.setText("腾讯微博");
			}else if(type == 2){
				title.setText("微信朋友圈");
			}
			// judge runs after the form is filled, so a login screen it starts opens over a ready
			// form.
			judge();
			// The dialog is built last. onClick and handler both null-check it, so sending before
			// this point is harmless.
			loadingDataDialogView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_loading, null);
			loadingDataDialog = new CustomDialog(this, loadingDataDialogView);
		}else{
			NewsBean news = (NewsBean) getIntent().getSerializableExtra("news");
			forword = (EditText) findViewById(R.id.content);
			Button number_control = (Button) findViewById(R.id.number_control);
			TextView title = (TextView) findViewById(R.id.title);
			Button enter_btn = (Button) findViewById(R.id.enter_btn);					
			Button cancle_btn = (Button) findViewById(R.id.cancle_btn);
			number_control.setOnClickListener(this);
			enter_btn.setOnClickListener(this);
			cancle_btn.setOnClickListener(this);
			forword.addTextChangedListener(new TextWatcherListener(number_control));
			String s = news.getUrl();
			String endStr = "";
			if(!"".equals(s)&&s!=null){
				endStr = s;
			}
			forword.append("//分享晨光资讯:"+news.getTitle()+endStr);
			forword.requestFocus();
			forword.setSelection(0);
			if(type == 0){
				title.setText("新浪微博");
			}else if(type == 1){
				title.setText("腾讯微博");
			}else if(type == 2){
				title.setText("微信朋友圈");
			}
			judge();
			loadingDataDialogView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_loading, null);
			loadingDataDialog = new CustomDialog(this, loadingDataDialogView);
		}
	}
	
	//初始化新浪微博
	void initWeibo(){
		try {
			appkey = AssetsProperties.readProperties(getAssets(),"configure.properties","SINA_CONSUMER_KEY");
			redirecturl = AssetsProperties.readProperties(getAssets(),"configure.properties", "SINA_REDIRECT_URL");
		} catch (IOException e) {
		}
		mWeibo = Weibo.getInstance(appkey, redirecturl);
	}
	
	/**
	 *    判断用户是否授权 
	 */
	private void judge() {
		// Stored accounts are User rows: tag '1' marks a Sina login and tag '2' a Tencent login.
		// An empty or null result triggers authorization.
		FinalDb finalDb = FinalDb.create(this, "dianxin_db", true);
		// type is read again from the intent here, with the same -1 default as in initView.
		type = getIntent().getIntExtra("type", -1);
		if(type == 0){
			List<User> userList = finalDb.findAllByWhere(User.class,"tag='1'");
			if(userList == null || userList.size()==0){
				mWeibo.authorize(this, new AuthLoginListener(this,2));
			}
		}else if(type == 1){
			List<User> tencentList = finalDb.findAllByWhere(User.class,"tag='2'");
			if(tencentList == null || tencentList.size()==0){
				Intent intent = new Intent(this, TencentLoginActivity.class);
				intent.putExtra("type", 2);
				// The Tencent login opens with request code 10 and "type" 2.
				startActivityForResult(intent, 10);
			}
		}else if(type == 2){
			// For WeChat, judge only registers the app ID; no login check is made, and onClick
			// sends nothing for type 2.
			regTowx();
		}
	}

	/**
	 *    微信注册 
	 */
	private void regTowx() {
		api = WXAPIFactory.createWXAPI(getApplicationContext(), APP_ID, false);
		api.registerApp(APP_ID);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.number_control:
			// The number_control button shows the remaining character count. Clicking it clears
			// the text, and the watcher then resets the count to 140.
			forword.setText("");
			break;
		case R.id.cancle_btn:
			finish();
			break;
		case R.id.enter_btn:
			//type = 0 ----- 新浪 type = 1 -----腾讯
			if(loadingDataDialog!=null){loadingDataDialog.show();}
			Util.getLocation(this);
			SharedPreferencesTools fts = new SharedPreferencesTools(this);
			if(type == 0){
				// The Sina token and expiry come from the Sina preferences that the login flow
				// stored.
				StatusesAPI sApi = new StatusesAPI(new Oauth2AccessToken(fts.readSinaSharedPreferences("token"),fts.readSinaSharedPreferences("expires_in")));
				// The two empty strings fill the parameters after the status text. The result
				// arrives through MyRequestListener.
				sApi.update(forword.getText().toString(), "", "", new MyRequestListener());
			}else if(type == 1){
				try {
					oAuth = getOAuth();
					// The network call runs off the main thread. Results come back through
					// handler, which was created on the main thread, so its toasts run on the UI
					// thread.
					new Thread(){
						public void run() {
							TAPI tapi = new TAPI("2.a");
							try {
								String resNote = tapi.add(oAuth, "json", forword.getText().toString(), "127.0.0.1");
								JSONObject result = new JSONObject(resNote);
								int errCode = result.optInt("errcode");
								// errcode 0 sends 1 (success); any other code or an exception sends 0.
								if(errCode == 0){
									handler.sendEmptyMessage(1);
								}else{
									handler.sendEmptyMessage(0);
								}
							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(0);
							}
						}
					}.start();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if(type == 2){
				//微信
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Converts the Sina SDK callbacks into handler messages: a parsed reply without an error code
	 * is a success, and any other reply or any failure is a failure.
	 */
	private class MyRequestListener implements RequestListener{
		
		@Override
		public void onComplete(String response) {
			String error_code;
			try {
				JSONObject json = new JSONObject(response);
				error_code = json.optString("error_code");
				Message msg = handler.obtainMessage();
				// optString returns an empty string when the key is absent. A reply like {"id":1}
				// gives what 1 with the raw reply in obj, while {"error_code":"x"} gives what 0.
				if("".equals(error_code)||error_code==null){
					msg.what = 1;
					msg.obj = response;
				}else{
					msg.what = 0;
				}
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(0);
			}
		}

		@Override
		public void onIOException(IOException e) {
			handler.sendEmptyMessage(0);
		}

		@Override
		public void onError(WeiboException e) {
			handler.sendEmptyMessage(0);
		}
		
	}
	
	/**
	 * Builds the Tencent credentials: the token, expiry and openid come from the Tencent
	 * preferences, and the client fields come from configure.properties. An IOException from the
	 * asset read goes to the caller, whose catch only prints it, so no message reaches handler on
	 * that path.
	 */
	public OAuthV2 getOAuth() throws IOException{
		OAuthV2 oAuth = new OAuthV2();
        SharedPreferencesTools fts = new SharedPreferencesTools(this);    
        String appkey = AssetsProperties.readProperties(this.getAssets(),"configure.properties","TENCENT_APP_KEY");
        AssetsProperties.readProperties(this.getAssets(),"configure.properties", "TENCENT_APP_SECRET");
        String redirectUrl = AssetsProperties.readProperties(this.getAssets(),"configure.properties", "TENCENT_REDIRECT_URL");
        oAuth.setAccessToken(fts.readTencentSharedPreferences("token"));
        oAuth.setExpiresIn(fts.readTencentSharedPreferences("expires_in"));
		oAuth.setOpenid(fts.readTencentSharedPreferences("openid"));
		oAuth.setClientId(appkey);
		oAuth.setClientSecret(redirectUrl);
        return oAuth;
	}
	
	/**
	 *    处理转发结果 
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			if(loadingDataDialog!=null){loadingDataDialog.dismiss();}
			switch (msg.what) {
			case 0:
				Toast.makeText(ForwordContentActivity.this, "转发失败!", 300).show();
				break;
			case 1:
				Toast.makeText(ForwordContentActivity.this, "转发成功!", 300).show();
				finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Shows the remaining-character count on controlView and cuts the text to its first textToal
	 * characters whenever it grows past the limit.
	 */
	class TextWatcherListener implements TextWatcher{
		/**
		 * This is the 140-character limit, also the length the trim below cuts to.
		 */
		int textToal = 140;
		int selectionStart;
		int selectionEnd;
		Button controlView;
		public TextWatcherListener(Button controlView) {
			this.controlView = controlView;
		}
		@Override
		public void afterTextChanged(Editable s) {
			// The count can go negative briefly. Pasting up to 150 characters shows -10, then the
			// trim below calls setText, which runs this method again and shows 0.
			int num = textToal-s.length();
			controlView.setText(String.valueOf(num));
			
			// The selection is saved before setText, which resets the cursor, and is restored
			// after the trim.
			selectionStart = forword.getSelectionStart();
			selectionEnd = forword.getSelectionEnd();
	        if (textToal < s.length()){
	        	String content = s.toString().subSequence(0,textToal).toString();
	        	forword.setText(content);
	            forword.setSelection(selectionStart);
	        }
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
	}
	
	
	/**
	 * Returns the current time in milliseconds, prefixed by type when type is not null. For
	 * example, "img" at 1000 ms gives "img1000".
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : new StringBuilder(type).append(System.currentTimeMillis()).toString();
	}
	
}
