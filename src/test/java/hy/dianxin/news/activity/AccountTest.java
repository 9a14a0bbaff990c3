/*
 * Drives the account screens under Robolectric. Each test registers or signs in a user name unique
 * to the run through the app's own HTTP helpers, then presses the screen's buttons. It then checks
 * the views, the dianxin, Sina and Tencent shared preferences, and the dianxin_db FinalDb rows the
 * screens wrote. Third-party sign-in runs through the test hooks on ShareSDK, WeiboAPI,
 * OAuthV2AuthorizeWebView and UserAPI, and the @After method resets them along with the proxy
 * properties. Background work is awaited by polling with Screens.waitFor, except in the About
 * tests, which settle for a fixed time.
 */
package hy.dianxin.news.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.KeyEvent;
import android.text.method.PasswordTransformationMethod;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.tencent.weibo.api.UserAPI;
import com.tencent.weibo.webview.OAuthV2AuthorizeWebView;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.api.WeiboAPI;

import hy.dianxin.news.R;
import hy.dianxin.news.Screens;
import hy.dianxin.news.application.MyApplication;
import hy.dianxin.news.domain.User;
import hy.dianxin.news.domain.UserInfo;
import hy.dianxin.news.net.PostNetRequest;
import hy.dianxin.news.utils.ReadAssets;
import hy.dianxin.news.utils.SharedPreferencesTools;
import hy.dianxin.news.weibo.authentication.SinaAuthorizeActivity;
import hy.dianxin.news.weibo.authentication.TencentLoginActivity;

import java.util.Arrays;
import java.util.concurrent.Callable;

import net.tsz.afinal.FinalDb;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** Login, logout, third-party sign-in, registration, Sina/QQ binding and About, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * The user name for this test: 'u' plus the last six decimal digits of System.nanoTime(). For
	 * example, nanoTime 123456789012 gives 'u789012'. JUnit makes a new instance for each test
	 * method, so each test gets its own name and repeated runs against the same server rarely
	 * collide on registration.
	 */
	private final String n = "u" + System.nanoTime() % 1000000;
	/**
	 * Reads back what the screens saved. It is built from the Robolectric application, the same
	 * context the screens write through.
	 */
	private final SharedPreferencesTools spt = new SharedPreferencesTools(RuntimeEnvironment.getApplication());

	/**
	 * Runs after every test, including failing ones. It undoes each piece of global state the
	 * tests set: open dialogs, the QQ account handed to ShareSDK, the weibo reply, the Tencent
	 * account and user info, and the proxy from networkDown. Without it, a later test in the same
	 * JVM would inherit a dead network or another test's account.
	 */
	@After
	public void clearStandIns() {
		Screens.closeDialogs();
		ShareSDK.setTestAccount(QQ.NAME, null, null, null, null);
		WeiboAPI.setTestReply(null);
		OAuthV2AuthorizeWebView.setTestAccount(null, null, null);
		UserAPI.setTestInfo(null);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** The network is down: the app's HTTP requests go to a closed local port. */
	private static void networkDown() {
		// A proxy on loopback port 1 refuses connections, so any request that goes through the
		// JVM's default HTTP proxy settings fails quickly with a connection error.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "1");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Fills the username and password fields, which the login and register screens both use under
	 * the same ids.
	 */
	private static void type(Activity a, String name, String psw) {
		((EditText) a.findViewById(R.id.username)).setText(name);
		((EditText) a.findViewById(R.id.password)).setText(psw);
	}

	/**
	 * Polls for up to 10 s until the dianxin preference key equals value, for screens that save
	 * the user off the main thread. Calling value.equals keeps a still-missing (null) preference
	 * from throwing.
	 */
	private void waitDx(final String key, final String value) throws Exception {
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() { return value.equals(spt.readDianXinSharedPreferences(key)); }
		}, 10000);
	}

	/**
	 * Polls up to 10 s for isFinishing(), which shows the screen's asynchronous work ended with a
	 * call to finish().
	 */
	private static void waitFinish(final Activity a) throws Exception {
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() { return a.isFinishing(); }
		}, 10000);
	}

	/**
	 * Creates the account over HTTP before the UI is touched, at the register URL read from the
	 * configure.properties asset under DIANXINRIGSTER. The nick is '昵称' plus the name, which the
	 * login test later expects in uNick.
	 */
	private void register(String name, String psw) throws Exception {
		PostNetRequest.requestByHttpPost(ReadAssets.readAssets(RuntimeEnvironment.getApplication(), "configure.properties", "DIANXINRIGSTER"),
				Arrays.<NameValuePair>asList(new BasicNameValuePair("username", name), new BasicNameValuePair("password", psw),
						new BasicNameValuePair("nick", "昵称" + name)));
	}

	/** The Sina sign-in page the app opened gets the redirect carrying a token. */
	private static void sinaRedirect(IntentForResult started, String query) {
		// Opens the sign-in screen with the exact intent the calling screen started, so it gets
		// the same extras.
		SinaAuthorizeActivity s = Screens.start(SinaAuthorizeActivity.class, started.intent);
		WebView w = (WebView) s.findViewById(R.id.webview);
		// Firing onPageStarted with the redirect URL and a fragment such as
		// '#access_token=tk…&expires_in=3600&uid=s…' acts as if the browser reached the callback.
		// The screen must read the token from it and finish, as the assert checks.
		shadowOf(w).getWebViewClient().onPageStarted(w, Weibo.redirecturl + "#" + query, null);
		assertTrue(s.isFinishing());
	}

	@Test
	public void loginFromHomeHeaderShowsNickAndPrefillsNextTime() throws Exception {
		register(n, "secret1");
		Screens.host();
		// setup() takes the activity through create, start, resume and visible, so everything its
		// onCreate registers exists before the header is clicked.
		ActivityController<HomeActivityNewDongGuo> home = Robolectric.buildActivity(HomeActivityNewDongGuo.class).setup();
		// The home screen must have put its handler on the application by now.
		assertNotNull(MyApplication.getInstance().homeHandler);
		home.get().findViewById(R.id.tx_slidingmenu).performClick();
		Intent next;
		while (!(next = Screens.nextStarted(5000)).getComponent().getClassName().endsWith("LoginActivity")) ;
		// Robolectric only records started intents, so the login screen is launched by hand from
		// the captured one.
		LoginActivity login = Screens.start(LoginActivity.class, next);
		type(login, n, "secret1");
		login.findViewById(R.id.login).performClick();
		waitFinish(login);
		assertEquals("昵称" + n, spt.readDianXinSharedPreferences("uNick"));
		// Pausing and resuming makes the home screen read the saved nick again into its header.
		home.pause().resume();
		assertEquals("昵称" + n, text(home.get(), R.id.tv_loginName));

		// A second login screen must refill both fields from what the first login saved.
		login = Screens.start(LoginActivity.class, null);
		assertEquals(n, text(login, R.id.username));
		assertEquals("secret1", text(login, R.id.password));
		// Ticking chk_eyes must show the password as plain text: no PasswordTransformationMethod,
		// and input class TYPE_CLASS_TEXT once masked with TYPE_MASK_CLASS. Unticking must mask it
		// again.
		EditText psw = (EditText) login.findViewById(R.id.password);
		((CheckBox) login.findViewById(R.id.chk_eyes)).setChecked(true);
		assertFalse(psw.getTransformationMethod() instanceof PasswordTransformationMethod);
		assertEquals(InputType.TYPE_CLASS_TEXT, psw.getInputType() & InputType.TYPE_MASK_CLASS);
		((CheckBox) login.findViewById(R.id.chk_eyes)).setChecked(false);
		assertTrue(psw.getTransformationMethod() instanceof PasswordTransformationMethod);
	}

	@Test
	public void loginRejectsBadInputAndWrongPassword() throws Exception {
		register(n, "secret1");
		LoginActivity login = Screens.start(LoginActivity.class, null);
		// 'ab' is two characters, too short for a user name.
		type(login, "ab", "secret1");
		// Moving focus from the username field to the password field runs the name check that
		// fills username_hint.
		login.findViewById(R.id.username).requestFocus();
		login.findViewById(R.id.password).requestFocus();
		assertEquals("用户名长度为4-20个字符", text(login, R.id.username_hint));
		login.findViewById(R.id.login).performClick();
		// The toast is read straight after the click, with no waiting, so this rejection must
		// happen on the click itself.
		assertEquals(login.getString(R.string.input_info_err), Screens.toast());

		// Correct name, wrong password: the server's 密码错误 must be toasted, the loading dialog
		// hidden and the screen kept open.
		type(login, n, "secret2");
		login.findViewById(R.id.login).performClick();
		Screens.waitToast("密码错误");
		assertFalse(login.isFinishing());
		assertFalse(login.loadingDataDialog.isShowing());
		// '0' is the signed-out uId, the same value logout writes below.
		assertEquals("0", spt.readDianXinSharedPreferences("uId"));
	}

	@Test
	public void loginTellsTheUserWhenTheNetworkFails() throws Exception {
		LoginActivity login = Screens.start(LoginActivity.class, null);
		// The network is cut only after the screen has started, so only the login request fails.
		networkDown();
		type(login, n, "secret1");
		login.findViewById(R.id.login).performClick();
		Screens.waitToast("登录失败");
		assertFalse(login.loadingDataDialog.isShowing());
	}

	@Test
	public void qqLoginTellsTheUserWhenTheNetworkFails() throws Exception {
		// Gives ShareSDK a QQ account to return: id, nick, avatar URL and token. The fields are
		// suffixed with n so each run signs in a new QQ user.
		ShareSDK.setTestAccount(QQ.NAME, "q" + n, "QQ友" + n, "http://img.portal.example/img/a.png", "tok");
		LoginActivity login = Screens.start(LoginActivity.class, null);
		networkDown();
		login.findViewById(R.id.qq).performClick();
		Screens.waitToast("登录失败");
		assertFalse(login.loadingDataDialog.isShowing());
	}

	@Test
	public void logoutFromHomeMenuMakesAGuest() throws Exception {
		// Presets a signed-in state straight into the preferences, so the home screen opens as
		// user 7 with no server login.
		spt.saveDianXinSharedPreferences("uId", "7");
		spt.saveDianXinSharedPreferences("uNick", "老王");
		HomeActivityNewDongGuo home = Screens.start(HomeActivityNewDongGuo.class, null);
		assertEquals("老王", text(home, R.id.tv_loginName));
		assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.iv_exitnew).getVisibility());
		home.findViewById(R.id.iv_exitnew).performClick();
		// The latest dialog is the logout confirmation, and login_confirm is its confirm button.
		ShadowDialog.getLatestDialog().findViewById(R.id.login_confirm).performClick();
		assertEquals("登录", text(home, R.id.tv_loginName));
		assertEquals("0", spt.readDianXinSharedPreferences("uId"));
	}

	@Test
	public void qqLoginThroughShareSdkRegistersTheAccount() throws Exception {
		// The app must register this QQ account and save its nick and id as uNick and uName.
		ShareSDK.setTestAccount(QQ.NAME, "q" + n, "QQ友" + n, "http://img.portal.example/img/a.png", "tok");
		LoginActivity login = Screens.start(LoginActivity.class, null);
		login.findViewById(R.id.qq).performClick();
		waitFinish(login);
		assertEquals("QQ友" + n, spt.readDianXinSharedPreferences("uNick"));
		assertEquals("q" + n, spt.readDianXinSharedPreferences("uName"));
	}

	@Test
	public void registerNeedsTermsThenOpensAccountSettings() throws Exception {
		RigsterActivity r = Screens.start(RigsterActivity.class, null);
		type(r, n, "secret1");
		// With chk_terms unticked, the register click is refused at once with a toast.
		r.findViewById(R.id.rigster).performClick();
		assertEquals("您必须同意注册条款", Screens.toast());
		((CheckBox) r.findViewById(R.id.chk_terms)).setChecked(true);
		r.findViewById(R.id.rigster).performClick();
		// A successful registration opens AccountSettingsActivity and closes the register screen.
		assertEquals(AccountSettingsActivity.class.getName(), Screens.nextStarted(10000).getComponent().getClassName());
		assertTrue(r.isFinishing());
		assertEquals(n, spt.readDianXinSharedPreferences("uName"));

		// The same name again, even with another password, must fail with 用户名已存在 and leave the
		// screen open.
		r = Screens.start(RigsterActivity.class, null);
		type(r, n, "secret9");
		((CheckBox) r.findViewById(R.id.chk_terms)).setChecked(true);
		r.findViewById(R.id.rigster).performClick();
		Screens.waitToast("用户名已存在");
		assertFalse(r.isFinishing());
	}

	@Test
	public void registerTellsTheUserWhenTheNetworkFails() throws Exception {
		RigsterActivity r = Screens.start(RigsterActivity.class, null);
		networkDown();
		type(r, n, "secret1");
		((CheckBox) r.findViewById(R.id.chk_terms)).setChecked(true);
		r.findViewById(R.id.rigster).performClick();
		Screens.waitToast("注册失败");
		assertFalse(r.loadingDataDialog.isShowing());
	}

	@Test
	public void registerShowPasswordKeepsATextField() throws Exception {
		RigsterActivity r = Screens.start(RigsterActivity.class, null);
		((CheckBox) r.findViewById(R.id.chk_eyes)).setChecked(true);
		// Only the input-class bits are compared, so extra variation flags on the field do not
		// matter.
		assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) r.findViewById(R.id.password)).getInputType() & InputType.TYPE_MASK_CLASS);
	}

	@Test
	public void sinaSpinnerIgnoresOtherKeysAndBackClosesThePage() throws Exception {
		RigsterActivity r = Screens.start(RigsterActivity.class, null);
		r.findViewById(R.id.sina).performClick();
		// The Sina page is opened with the intent the register screen started for a result.
		SinaAuthorizeActivity s = Screens.start(SinaAuthorizeActivity.class, shadowOf(r).getNextStartedActivityForResult().intent);
		WebView w = (WebView) s.findViewById(R.id.webview);
		// Loading the authorize URL shows mSpinner over the page.
		shadowOf(w).getWebViewClient().onPageStarted(w, SinaAuthorizeActivity.URL_OAUTH2_ACCESS_AUTHORIZE, null);
		// A key other than Back, here volume up, must leave the spinner showing, the WebView alive
		// and the screen open.
		s.mSpinner.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertTrue(s.mSpinner.isShowing());
		assertFalse(shadowOf(w).wasDestroyCalled());
		assertFalse(s.isFinishing());
		s.mSpinner.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(s.isFinishing());
	}

	@Test
	public void sinaBindingFromRegisterKeepsTokenAndUser() throws Exception {
		RigsterActivity r = Screens.start(RigsterActivity.class, null);
		r.findViewById(R.id.sina).performClick();
		IntentForResult started = shadowOf(r).getNextStartedActivityForResult();
		// Sina binding is started with request code 0 and QQ binding with 10, and the register
		// screen tells the results apart by these codes.
		assertEquals(0, started.requestCode);
		sinaRedirect(started, "access_token=tk" + n + "&expires_in=3600&uid=s" + n);
		assertEquals("tk" + n, spt.readSinaSharedPreferences("token"));
		// Exactly one User row must exist for uId 's'+n with tag '1'. Tag '1' goes with Sina rows
		// here, and tag '2' with Tencent rows in the tests below.
		assertEquals(1, FinalDb.create(r, "dianxin_db", true).findAllByWhere(User.class, "uId='s" + n + "' and tag='1'").size());
		// The dianxin user name is written in the background, so it is polled for.
		waitDx("uName", "s" + n);
		// Handing the result back, even RESULT_CANCELED, must make the register screen finish once
		// binding is done.
		shadowOf(r).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		assertTrue(r.isFinishing());
	}

	@Test
	public void qqBindingFromRegisterSavesUserAndFinishes() throws Exception {
		// The SDK authorise page will return open id 'o'+n, token 'qtk' and expiry 3600. UserAPI
		// then replies with a user whose openid is the same.
		OAuthV2AuthorizeWebView.setTestAccount("o" + n, "qtk", "3600");
		UserAPI.setTestInfo("{\"data\":{\"name\":\"q" + n + "\",\"nick\":\"腾讯" + n
				+ "\",\"head\":\"http://img.portal.example/img/h\",\"openid\":\"o" + n + "\",\"tweetinfo\":[{\"id\":\"1\"}]}}");
		RigsterActivity r = Screens.start(RigsterActivity.class, null);
		r.findViewById(R.id.qq).performClick();
		IntentForResult started = shadowOf(r).getNextStartedActivityForResult();
		assertEquals(10, started.requestCode);
		TencentLoginActivity t = Screens.start(TencentLoginActivity.class, started.intent);
		// TencentLoginActivity starts the SDK's authorise page for a result. That page is run and
		// its result code and intent are passed back by hand.
		Intent auth = shadowOf(t).getNextStartedActivityForResult().intent;
		OAuthV2AuthorizeWebView page = Screens.start(OAuthV2AuthorizeWebView.class, auth);
		shadowOf(t).receiveResult(auth, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		waitFinish(t);
		assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
		assertEquals(1, FinalDb.create(r, "dianxin_db", true).findAllByWhere(User.class, "uId='o" + n + "' and tag='2'").size());
		waitDx("uNick", "腾讯" + n);
		shadowOf(r).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertTrue(r.isFinishing());
	}

	/** The Tencent sign-in screen, started from the accounts screen, through the SDK's page until it closes. */
	private static TencentLoginActivity tencentSignIn() throws Exception {
		// The screen is started with no intent, as the accounts screen does. The helper returns
		// once it has finished, so callers can read its result code.
		TencentLoginActivity t = Screens.start(TencentLoginActivity.class, null);
		Intent auth = shadowOf(t).getNextStartedActivityForResult().intent;
		OAuthV2AuthorizeWebView page = Screens.start(OAuthV2AuthorizeWebView.class, auth);
		shadowOf(t).receiveResult(auth, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		waitFinish(t);
		return t;
	}

	@Test
	public void tencentUserInfoFailureClosesWithoutSuccess() throws Exception {
		OAuthV2AuthorizeWebView.setTestAccount("o" + n, "qtk", "3600");
		// No UserAPI info is set, so the user lookup fails. The screen must close with
		// RESULT_CANCELED and leave no dialog showing.
		TencentLoginActivity t = tencentSignIn();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(t).getResultCode());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void sameTencentAccountTwiceKeepsOneRow() throws Exception {
		OAuthV2AuthorizeWebView.setTestAccount("o" + n, "qtk", "3600");
		UserAPI.setTestInfo("{\"data\":{\"name\":\"q" + n + "\",\"openid\":\"o" + n + "\",\"tweetinfo\":[{\"id\":\"1\"}]}}");
		tencentSignIn();
		// Signing in twice with the same open id must update the tag '2' row, not add a second
		// one.
		tencentSignIn();
		assertEquals(1, FinalDb.create(RuntimeEnvironment.getApplication(), "dianxin_db", true).findAllByWhere(User.class, "uId='o" + n + "' and tag='2'").size());
	}

	@Test
	public void signedInUserKeepsTheNewTencentToken() throws Exception {
		((MyApplication) RuntimeEnvironment.getApplication()).currentLoginUser = new UserInfo();
		OAuthV2AuthorizeWebView.setTestAccount("o" + n, "tk" + n, "3600");
		TencentLoginActivity t = tencentSignIn();
		assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
		assertEquals("tk" + n, spt.readTencentSharedPreferences("token"));
		assertEquals("o" + n, spt.readTencentSharedPreferences("openid"));
	}

	@Test
	public void aboutShowsVersionAndFollowsAfterAuthorising() throws Exception {
		// Every follow or unfollow request gets this id reply, which counts as success.
		WeiboAPI.setTestReply("{\"id\":1}");
		AboutActivity a = Screens.start(AboutActivity.class, null);
		assertEquals("当前版本：1.0", text(a, R.id.app_version));
		assertEquals("关注", text(a, R.id.sina_attention));
		// Nothing is bound to Sina yet, so the follow button first opens Sina sign-in for a
		// result.
		a.findViewById(R.id.sina_attention).performClick();
		IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		sinaRedirect(started, "access_token=tk&expires_in=3600&uid=s" + n);
		// Once the result is back, About sends the follow. settle lets that request and the label
		// update run before the check.
		shadowOf(a).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		Screens.settle(100);
		assertEquals("取消关注", text(a, R.id.sina_attention));
		// A second tap unfollows, flips the label back and stores isFollowme 'false'.
		a.findViewById(R.id.sina_attention).performClick();
		Screens.settle(100);
		assertEquals("关注", text(a, R.id.sina_attention));
		assertEquals("false", spt.readDianXinSharedPreferences("isFollowme"));
	}

	@Test
	public void aboutFollowRefusedKeepsTheLabel() throws Exception {
		// A saved User with tag '1' counts as an existing Sina binding, so the follow click should
		// go straight to the follow request.
		User u = new User();
		u.setTag("1");
		FinalDb.create(RuntimeEnvironment.getApplication(), "dianxin_db", true).save(u);
		// An error field in the reply means the follow was refused, so the label must stay 关注.
		WeiboAPI.setTestReply("{\"error\":\"refused\"}");
		AboutActivity a = Screens.start(AboutActivity.class, null);
		a.findViewById(R.id.sina_attention).performClick();
		Screens.settle(100);
		assertEquals("关注失败！", Screens.toast());
		assertEquals("关注", text(a, R.id.sina_attention));
	}
}
