/*
 * Runs the Weibo OAuth2 authorize page in a WebView and reports the outcome to the shared static
 * Weibo.listener. onCreate builds the authorize URL from the intent extras and loads it.
 * WeiboWebViewClient watches every page start, and a URL that begins with Weibo.redirecturl goes
 * to handleRedirectUrl, which picks onComplete, onCancel or onWeiboException before the activity
 * finishes. Load errors also go to the listener and close the screen. A progress dialog shows
 * while a page loads and closes when it finishes; Back on that dialog tears down the web view.
 */
package hy.dianxin.news.weibo.authentication;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.util.Utility;

import hy.dianxin.news.R;

//新浪微博登录
@SuppressLint("SetJavaScriptEnabled")
public class SinaAuthorizeActivity extends Activity {
	public WebView mWebView;
	/**
	 * Null until a token is set; while it is null or its session is not valid, onCreate adds no
	 * access_token parameter to the authorize URL.
	 */
	public Oauth2AccessToken accessToken = null;
	public ProgressDialog mSpinner;
	public static String URL_OAUTH2_ACCESS_AUTHORIZE = "https://open.weibo.cn/oauth2/authorize";
	public static final String KEY_TOKEN = "access_token";
	public static final String KEY_EXPIRES = "expires_in";
	public static final String KEY_REFRESHTOKEN = "refresh_token";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sina_login);

		System.out.println("新浪分享授权界面");
		// One dialog is shared by the key listener, the page callbacks and onBack, so it must
		// exist before the web view starts loading.
		mSpinner = new ProgressDialog(this);
		mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mSpinner.setMessage("Loading...");
		// Back on the spinner stops and destroys the web view and closes the screen; other keys
		// leave both alone. Returning false lets the dialog handle the key as well.
		mSpinner.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					onBack();
					finish();
				}
				return false;
			}
		});
		Intent intent = getIntent();
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WeiboWebViewClient());
		WeiboParameters params = new WeiboParameters();
		// Each value comes from the launching intent under the same key as the query parameter, so
		// the caller decides client, response type, redirect and display mode.
		params.add("client_id", intent.getStringExtra("client_id"));
		params.add("response_type", intent.getStringExtra("response_type"));
		params.add("redirect_uri", intent.getStringExtra("redirect_uri"));
		params.add("display", intent.getStringExtra("display"));
		if (accessToken != null && accessToken.isSessionValid()) {
			params.add("access_token", accessToken.getToken());
		}
		// The encoded parameters follow a single '?' after the endpoint, in the order they were
		// added: client_id, response_type, redirect_uri, display, then access_token if present.
		String url = URL_OAUTH2_ACCESS_AUTHORIZE + "?"
				+ Utility.encodeUrl(params);
		// A missing INTERNET permission only shows an alert; the URL is still loaded below.
		if (SinaAuthorizeActivity.this
				.checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
			Utility.showAlert(SinaAuthorizeActivity.this, "Error",
					"Application requires permission to access the Internet");
		}
		mWebView.loadUrl(url);
		new WeiboAuthListener() {
			@Override
			public void onComplete(Bundle values) {
				System.out.println("on1111111111111111");
				CookieSyncManager.getInstance().sync();
				if (accessToken == null) {
					accessToken = new Oauth2AccessToken();
				}
				accessToken.setToken(values.getString("access_token"));
				accessToken.setExpiresIn(values.getString("expires_in"));
				accessToken.setRefreshToken(values.getString("refresh_token"));
				if (accessToken.isSessionValid()) {
					System.out.println("Login Success! expires="
							+ accessToken.getExpiresTime());
					Weibo.listener.onComplete(values);
				} else {
					System.out.println("Failed to receive access token");
					Log.d("Weibo-authorize", "Failed to receive access token");
					Weibo.listener.onWeiboException(new WeiboException(
							"Failed to receive access token."));
				}
			}

			@Override
			public void onError(WeiboDialogError e) {
				System.out.println("Login failed: " + e);
				Log.d("Weibo-authorize", "Login failed: " + e);
				Weibo.listener.onError(e);
			}

			@Override
			public void onWeiboException(WeiboException e) {
				System.out.println("Login failed: " + e);
				Log.d("Weibo-authorize", "Login failed: " + e);
				Weibo.listener.onWeiboException(e);
			}

			@Override
			public void onCancel() {
				System.out.println("Login canceled");
				Log.d("Weibo-authorize", "Login canceled");
				Weibo.listener.onCancel();
			}
		};
	}

	private class WeiboWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true tells the WebView not to load the URL itself; only the sms: branch
			// keeps that value.
			boolean ret = true;
			if (url.startsWith("sms:")) {
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				// The number is the URL with its "sms:" prefix removed, so "sms:12345" opens the
				// messaging app with address "12345".
				sendIntent.putExtra("address", url.replace("sms:", ""));
				sendIntent.setType("vnd.android-dir/mms-sms");
				SinaAuthorizeActivity.this.startActivity(sendIntent);
			} else {
				ret = super.shouldOverrideUrlLoading(view, url);
			}
			return ret;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Any load error is passed to Weibo.listener with its code, description and failing
			// URL, and the activity then closes with its spinner.
			Weibo.listener.onError(new WeiboDialogError(description, errorCode,
					failingUrl));

			mSpinner.dismiss();
			SinaAuthorizeActivity.this.finish();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The redirect is caught as the page starts so it is never rendered; the spinner is
			// not shown for it, and the activity finishes after the result is reported.
			if (url.startsWith(Weibo.redirecturl)) {
				handleRedirectUrl(view, url);
				view.stopLoading();
				SinaAuthorizeActivity.this.finish();
				return;
			}
			super.onPageStarted(view, url, favicon);
			// Shown on every non-redirect page start and dismissed in onPageFinished.
			SinaAuthorizeActivity.this.mSpinner.show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (mSpinner.isShowing()) {
				mSpinner.dismiss();
			}

			mWebView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// A certificate error cancels that load instead of proceeding.
			handler.cancel();
		}
	}

	/**
	 * Parses the redirect URL into a Bundle and chooses one listener call. With no error and no
	 * error_code, all parsed values go to onComplete. The error "access_denied" maps to onCancel.
	 * Any other error becomes a WeiboException, so error=invalid_client with error_code=21323
	 * gives code 21323, and an error without a code gives 0. An error_code that is not numeric
	 * makes Integer.parseInt throw.
	 */
	private void handleRedirectUrl(WebView view, String url) {
		System.out.println("handleRedirectUrl");
		Bundle values = Utility.parseUrl(url);
		String error = values.getString("error");
		String error_code = values.getString("error_code");
		if (error == null && error_code == null) {
			System.out.println("33333333333333333333="+values.size());
			Weibo.listener.onComplete(values);
		} else if ("access_denied".equals(error)) {
			// 用户或授权服务器拒绝授予数据访问权限
			System.out.println("4444444444444444444444");
			Weibo.listener.onCancel();
		} else {
			// 其他错误
			System.out.println("5555555555555555555555");
			
			if (error_code == null) {
				Weibo.listener.onWeiboException(new WeiboException(error, 0));
			} else {
				Weibo.listener.onWeiboException(new WeiboException(error,
						Integer.parseInt(error_code)));
			}
			
		}
	}
	/**
	 * Exceptions during teardown are swallowed, so the key listener can always go on to finish().
	 */
	protected void onBack() {
		try {
			mSpinner.dismiss();
			if (mWebView != null) {
				mWebView.stopLoading();
				mWebView.destroy();
			}
		} catch (Exception e) {
		}
	}
}
