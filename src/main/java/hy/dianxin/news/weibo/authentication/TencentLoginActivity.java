/*
 * Signs a user in to Tencent Weibo through OAuth2 and records the account. onCreate reads the app
 * key, secret and redirect URL from assets, builds an OAuthV2 and starts the authorize web view
 * under request code 1. Result code 2 returns the authorized OAuthV2; the spinner is shown and,
 * after a 500 ms timer, message 2 runs getUserInfo on the handler's thread. If the application
 * already has a logged-in user, only the token data is saved; otherwise a background thread
 * fetches the profile, stores it in preferences and the local database, may register it through
 * NewCallBack, and posts message 3 or 4 to finish.
 */
package hy.dianxin.news.weibo.authentication;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import com.tencent.weibo.api.UserAPI;
import com.tencent.weibo.oauthv2.OAuthV2;
import com.tencent.weibo.webview.OAuthV2AuthorizeWebView;

import hy.dianxin.news.R;
import hy.dianxin.news.application.MyApplication;
import hy.dianxin.news.domain.User;
import hy.dianxin.news.domain.UserInfo;
import hy.dianxin.news.newcallback.NewCallBack;
import hy.dianxin.news.utils.SharedPreferencesTools;
import hy.dianxin.news.weibo.utils.AssetsProperties;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalDb;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class TencentLoginActivity extends Activity {
	private static final String TAG = "TencentLoginActivity";
	/**
	 * Built in onCreate, then replaced by the authorized copy returned from the web view.
	 */
	OAuthV2 oAuth;
	private ProgressDialog mSpinner;
	private String appkey;
	private String appsecret;
	private String redirecturl;
	Intent data;
	SharedPreferencesTools spt;
	/**
	 * Defaults to -1 when the extra is absent; only 0 or 1 allows the NewCallBack request in
	 * saveUserState.
	 */
	int type;
	MyApplication application;
	UserInfo user;
	String token_time = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sina_login);
		spt = new SharedPreferencesTools(this);
		// 显示dialog
		mSpinner = new ProgressDialog(this);
		mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mSpinner.setMessage("Loading...");
		// Any key, not only Back, dismisses the spinner; the login flow itself keeps running.
		mSpinner.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				mSpinner.dismiss();
				return false;
			}
		});

		// 得到配置信息，appkey，appsecret
		try {
			appkey = AssetsProperties.readProperties(getAssets(),
					"configure.properties", "TENCENT_APP_KEY");
			appsecret = AssetsProperties.readProperties(getAssets(),
					"configure.properties", "TENCENT_APP_SECRET");
			redirecturl = AssetsProperties.readProperties(getAssets(),
					"configure.properties", "TENCENT_REDIRECT_URL");
		} catch (IOException e) {
			Log.i(TAG, "Assets文件读取错误！");
		}
		oAuth = new OAuthV2(redirecturl);
		application = (MyApplication) getApplicationContext();
		// Whether a user is already logged in decides, in getUserInfo, between saving tokens only
		// and fetching the full profile.
		user = application.currentLoginUser;
		oAuth.setClientId(appkey);
		oAuth.setClientSecret(appsecret);
		type = getIntent().getIntExtra("type", -1);
		Intent intent = new Intent(this, OAuthV2AuthorizeWebView.class);
		intent.putExtra("oauth", oAuth);
		// Request code 1 is the only one onActivityResult accepts.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			// Only result code 2 continues; any other code, or another request code, finishes
			// without setting a result.
			if (resultCode == 2) {
				handler.sendEmptyMessage(0);
				this.data = data;
				oAuth = (OAuthV2) data.getSerializableExtra("oauth");
				// The one-shot timer cancels itself on its own thread and posts message 2, so
				// getUserInfo runs on the handler's thread about 500 ms after the spinner appears.
				final Timer timer = new Timer();
				timer.schedule(new TimerTask()
				{
					public void run()
					{
						timer.cancel();
						Message msg = handler.obtainMessage();
						msg.what=2;
						handler.sendMessage(msg);
					}
				},500);
			} else {
				TencentLoginActivity.this.finish();
			}
		} else {
			TencentLoginActivity.this.finish();
		}
	}

	/**
	 * Message 0 shows the spinner and 1 hides it. Message 2 fetches user info. Message 3 sets
	 * RESULT_OK, hides the spinner and finishes; message 4 hides it and finishes without a result.
	 * Background threads drive the UI only through this handler.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				mSpinner.show();
				break;
			case 1:
				mSpinner.dismiss();
				break;
			case 2:
				getUserInfo();
				break;
			case 3:
				TencentLoginActivity.this.setResult(RESULT_OK);
				// Message 1 is handled after finish() has been called, so the spinner is dismissed
				// as the activity closes.
				handler.sendEmptyMessage(1);
				TencentLoginActivity.this.finish();
				break;
			case 4:
				handler.sendEmptyMessage(1);
				TencentLoginActivity.this.finish();
				break;

			default:
				break;
			}
		};
	};

	private void getUserInfo() {
		token_time = new Date().getTime() + "";
		// When a user is already logged in, the new token, openid and expiry are stored, nothing is
		// fetched and the activity finishes with RESULT_OK.
		if (user != null) {
			spt.saveTencentSharedPreferences("token", oAuth.getAccessToken());
			spt.saveTencentSharedPreferences("openid", oAuth.getOpenid());
			spt.saveTencentSharedPreferences("expires_in", oAuth.getExpiresIn());
			handler.sendEmptyMessage(3);
		} else {
			UserAPI userAPI = new UserAPI("2.a");
			saveUserState(userAPI);
		}
	}

	/**
	 * 补全用户状态，备份sharepreference
	 * 
	 * @param userAPI
	 */
	private void saveUserState(final UserAPI userAPI) {
		Log.i(TAG, "save user state!");
		new Thread(new Runnable() {
			public void run() {
				try {
					// Network call, made on this background thread rather than the UI thread.
					String userInfoJson = userAPI.info(oAuth, "json");
					userAPI.shutdownConnection();

					// A response without a "data" object throws JSONException and ends in message
					// 4.
					JSONObject jsondata = new JSONObject(userInfoJson)
							.getJSONObject("data");
					// optString yields an empty string for a missing field, so absent profile
					// fields are stored as "".
					String userName = jsondata.optString("name");
					String nickName = jsondata.optString("nick");
					String userAvatar = jsondata.optString("head");
					String openid = jsondata.optString("openid");
					// getJSONObject(0) throws on an empty tweetinfo array. As with any failure
					// here, nothing after it runs; message 4 closes the screen without a result.
					JSONObject tweetInfo = jsondata.getJSONArray("tweetinfo")
							.getJSONObject(0);
					tweetInfo.optString("id");
					// 获取保存的数据
					String access_token = oAuth.getAccessToken();
					String clientSecret = oAuth.getClientSecret();
					String expires_in = oAuth.getExpiresIn();
					spt.saveTencentSharedPreferences("openid", openid);
					spt.saveTencentSharedPreferences("token", access_token);
					spt.saveTencentSharedPreferences("access_token_secret",
							clientSecret);
					spt.saveTencentSharedPreferences("expires_in", expires_in);
					spt.saveTencentSharedPreferences("userName", userName);
					spt.saveTencentSharedPreferences("nickName", nickName);
					spt.saveTencentSharedPreferences("userAvatar", userAvatar);
					// The Tencent openid serves as the local user id.
					String uid = openid;
					NewCallBack ncb = null;
					FinalDb database = FinalDb.create(TencentLoginActivity.this,
							"dianxin_db", true);
					// Single quotes in the id are doubled before it is put in the where clause, so
					// a'b becomes 'a''b'; tag '2' matches rows saved by this method.
					List<User> found = database.findAllByWhere(User.class,
							"uId='" + uid.replace("'", "''") + "' and tag='2'");
					// An empty string means no id is stored, and then no DianXin id is set on the
					// user.
					String dianxinid = spt
							.readDianXinSharedPreferences("uId");
					User user = new User();
					user.setUserName(userName);
					user.setUid(uid);
					user.setNickName(nickName);
					// The avatar is the "head" value with "/100" appended, and the same string is
					// passed to NewCallBack.
					user.setUserAvatar(userAvatar + "/100");
					user.setTag("2");
					if (!"".equals(dianxinid)) {
						user.setDianXinId(dianxinid);
					}
					// An account signed in before keeps its one row.
					if (found == null || found.isEmpty()) database.save(user);

					// The request is sent only when the stored id is exactly "0" and the caller
					// passed type 0 or 1.
					if ("0".equals(dianxinid)
							&& (type == 0 || type == 1)) {
						ncb = new NewCallBack(TencentLoginActivity.this,
								application, user);
						ncb.Request(TencentLoginActivity.this,
								userName, nickName, userAvatar + "/100",
								openid, "qq", "", access_token, "",
								expires_in);
					}
					// The account settings handler is notified at most once per key value of 2,
					// because the key is reset to 0 right after.
					if (application.accountSettingHandlerCaseKey == 2) {
						if (application.accountSettingHandler != null) application.accountSettingHandler
								.sendEmptyMessage(application.accountSettingHandlerCaseKey);
						application.accountSettingHandlerCaseKey = 0;
					}
					// Message 3 sets RESULT_OK and closes the screen.
					handler.sendEmptyMessage(3);
				} catch (JSONException e) {
					Log.i(TAG, "腾讯微博用户信息解析错误！");
					handler.sendEmptyMessage(4);
				} catch (Exception e) {
					Log.i(TAG, "腾讯微博用户信息获取失败！");
					handler.sendEmptyMessage(4);
				}
			}
		}).start();
	}

}
