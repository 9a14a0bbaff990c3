/*
 * Robolectric tests for the home side menu and the screens it starts: search, favourites,
 * settings, senior settings, flow control, feedback and recommended apps. Screens are started with
 * Screens.start, and open() turns the intent the app asked for into a started activity. Settings
 * are checked in two places: through the preferences they write, and through the path segments
 * they add to the URL an article's WebView loads. search() and article() carry a keyword through
 * the search screen into the article. signIn registers a new user over HTTP and stores its uId in
 * preferences, which the favourites tests depend on.
 */
package hy.dianxin.news.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import hy.dianxin.news.R;
import hy.dianxin.news.Screens;
import hy.dianxin.news.domain.NewsBean;
import hy.dianxin.news.frame.guide.GuideHomeActivity;
import hy.dianxin.news.net.PostNetRequest;
import hy.dianxin.news.utils.SharedPreferencesTools;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

/** The home menu and the screens it opens: settings, search, favourites, feedback, recommended apps. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

	@After
	public void closeDialogs() {
		// Dialogs left open by one test are closed before the next.
		Screens.closeDialogs();
	}
	/**
	 * Reads the preferences that the settings screens write.
	 */
	private final SharedPreferencesTools spt = new SharedPreferencesTools(RuntimeEnvironment.getApplication());

	private HomeActivityNewDongGuo home() throws Exception {
		// The splash screen runs first; the screen it starts is waited for up to 15000 ms and
		// discarded, then the home activity is started directly.
		Screens.start(SplashActivity.class, null);
		Screens.nextStarted(15000);
		return Screens.start(HomeActivityNewDongGuo.class, null);
	}

	/** Clicks v (a row of the menu or a button) and starts the screen the app asked for. */
	private Activity open(View v) throws Exception {
		while (Screens.next() != null) ;
		// Started intents were drained just above, so the one read next is the one this click
		// produced, waited for up to 5000 ms.
		v.performClick();
		Intent next = Screens.nextStarted(5000);
		// asSubclass throws ClassCastException if the named class is not an Activity; the started
		// screen receives the app's intent.
		return Screens.start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
	}

	private static void waitRows(final ListView list) throws Exception {
		Screens.waitFor(new Callable<Boolean>() {
			// Ready once the adapter is set and holds at least one row, within 15000 ms.
			public Boolean call() { return list.getAdapter() != null && list.getAdapter().getCount() > 0; }
		}, 15000);
	}

	/** Searches kw and waits for the reply. */
	private ListView search(SearchActivityNew s, String kw) throws Exception {
		((EditText) s.findViewById(R.id.search_edit)).setText(kw);
		s.findViewById(R.id.search_btn).performClick();
		final TextView empty = (TextView) s.findViewById(R.id.search_empty);
		Screens.waitFor(new Callable<Boolean>() {
			// The empty label starts with "正在" while the request is running; any other text means
			// the reply was handled.
			public Boolean call() { return !empty.getText().toString().startsWith("正在"); }
		}, 15000);
		return (ListView) s.findViewById(R.id.search_list);
	}

	/** Opens an article found by searching kw. */
	private ContentActivityNew article(String kw) throws Exception {
		ListView list = search(Screens.start(SearchActivityNew.class, null), kw);
		while (Screens.next() != null) ;
		// Earlier started intents were drained first, so next() returns the article intent from
		// this click.
		shadowOf(list).performItemClick(0);
		return Screens.start(ContentActivityNew.class, Screens.next());
	}

	private static String url(ContentActivityNew c) {
		// The URL the article WebView last loaded, where font size and image quality appear as
		// path segments.
		return shadowOf((WebView) c.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	@Test
	public void menuOpensFromTheTitleAndEachRowStartsItsScreen() throws Exception {
		HomeActivityNewDongGuo home = home();
		// The menu is a static field of the home activity.
		assertFalse(HomeActivityNewDongGuo.menu.isMenuShowing());
		home.findViewById(R.id.slidmenu_new_dong_guo).performClick();
		assertTrue(HomeActivityNewDongGuo.menu.isMenuShowing());
		assertEquals("登录", ((TextView) home.findViewById(R.id.tv_loginName)).getText().toString());
		// Parallel to screens, eight entries each; dongguo1 and iv_home both lead to search.
		int[] rows = { R.id.dongguo1, R.id.dongguo2, R.id.dongguo3, R.id.dongguo4, R.id.dongguo6, R.id.recommend, R.id.tx_slidingmenu, R.id.iv_home };
		Class<?>[] screens = { SearchActivityNew.class, Myshouc.class, SettingsActivityNew.class, FeedbackActivity.class,
				AboutActivity.class, RecommendAppActivity.class, LoginActivity.class, SearchActivityNew.class };
		while (Screens.next() != null) ;
		for (int i = 0; i < rows.length; i++) {
			home.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), Screens.next().getComponent().getClassName());
		}
		home.findViewById(R.id.apps).performClick();
		// The apps row starts no activity.
		assertNull(Screens.next());
	}

	@Test
	public void settingsKeepTheFontSizeClearTheCacheAndRunTheGuide() throws Exception {
		HomeActivityNewDongGuo home = home();
		SettingsActivityNew s = (SettingsActivityNew) open(home.findViewById(R.id.dongguo3));
		s.findViewById(R.id.large).performClick();
		// The large font option is stored as "1".
		assertEquals("1", spt.readSharedPreferences("fontSize"));
		s.findViewById(R.id.cache_delete).performClick();
		// After clearing, the cache size label reads "0".
		assertEquals("0", ((TextView) s.findViewById(R.id.cache_text)).getText().toString());
		assertEquals(s.getString(R.string.delete_cache_ok), Screens.toast());
		assertTrue(open(s.findViewById(R.id.newbie_guide)) instanceof GuideHomeActivity);
		assertTrue(open(s.findViewById(R.id.senior_settings)) instanceof SeniorSettingsActivity);
		assertTrue(open(s.findViewById(R.id.flow_control)) instanceof FlowControlActivity);
		// An article opened afterwards asks for font size 1 in its URL.
		assertTrue(url(article("地铁")).contains("/font_size/1/"));
	}

	@Test
	public void seniorSwitchesAreKept() throws Exception {
		home();
		SeniorSettingsActivity s = Screens.start(SeniorSettingsActivity.class, null);
		// ids and keys are parallel: each box is stored under the key at the same index.
		int[] ids = { R.id.senior_close_article, R.id.senior_left_right, R.id.senior_all_screen, R.id.senior_main_push, R.id.senior_compress_image };
		String[] keys = { "closeArticle", "leftRightBrowse", "allScreenBrowse", "mainPush", "compressImage" };
		for (int i = 0; i < ids.length; i++) {
			CheckBox box = (CheckBox) s.findViewById(ids[i]);
			String was = spt.readSharedPreferences(keys[i]);
			// A box is checked exactly when its value is "1"; any other value, including none,
			// counts as unchecked.
			assertEquals("1".equals(was), box.isChecked());
			box.performClick();
			// One click flips the stored value between "1" and "0".
			assertEquals("1".equals(was) ? "0" : "1", spt.readSharedPreferences(keys[i]));
		}
	}

	/** Whether the home list's first one-picture row starts loading its picture. */
	private static boolean listLoadsPictures(HomeActivityNewDongGuo home) throws Exception {
		ListView list = (ListView) home.findViewById(R.id.mListView);
		waitRows(list);
		// The loop ends only at the first row with imgType 1, so it relies on the list holding
		// such a row.
		for (int i = 0;; i++) {
			Object o = list.getAdapter().getItem(i);
			if (o instanceof NewsBean && ((NewsBean) o).getImgType() == 1) {
				View row = list.getAdapter().getView(i, null, list);
				// A non-null loading URI means the image loader was asked to fetch that row's
				// picture.
				return ImageLoader.getInstance().getLoadingUriForView((ImageView) row.findViewById(R.id.small_img)) != null;
			}
		}
	}

	private static void network(int type) {
		// Only the active network's type changes; the picture settings read it.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void flowControlIsKeptAndTheListAndArticleFollowIt() throws Exception {
		HomeActivityNewDongGuo home = home();
		// Starting on a mobile network makes the Wi-Fi-only option stop pictures.
		network(ConnectivityManager.TYPE_MOBILE);
		FlowControlActivity f = Screens.start(FlowControlActivity.class, null);
		int[] ids = { R.id.flow_all_image, R.id.flow_all_text, R.id.flow_wifi_image };
		for (int i = 0; i < 3; i++) {
			f.findViewById(ids[i]).performClick();
			// Options 0, 1 and 2 are stored as "0", "1" and "2" under flowControl.
			assertEquals("" + i, RuntimeEnvironment.getApplication().getSharedPreferences("DianxinPreferences", 0).getString("flowControl", ""));
			assertEquals(i == 0, listLoadsPictures(home));
			// Only option 0 loads list pictures on mobile, and only its article URL lacks
			// /img_quality/1/.
			assertEquals(i == 0, !url(article("地铁")).contains("/img_quality/1/"));
		}
		// A freshly started screen shows the kept Wi-Fi-only option.
		assertTrue(((RadioButton) Screens.start(FlowControlActivity.class, null).findViewById(R.id.flow_wifi_image)).isChecked());
		network(ConnectivityManager.TYPE_WIFI);
		assertTrue(listLoadsPictures(home));
		// On Wi-Fi the same option loads pictures, and the article asks for quality 2.
		assertTrue(url(article("地铁")).contains("/img_quality/2/"));
	}

	@Test
	public void searchListsMatchingNewsAndARowOpensTheArticle() throws Exception {
		ListView list = search(Screens.start(SearchActivityNew.class, null), "秋季");
		assertTrue(list.getAdapter().getCount() > 1);
		// Every result's text contains the keyword.
		for (int i = 0; i < list.getAdapter().getCount(); i++) assertTrue(list.getAdapter().getItem(i).toString().contains("秋季"));
		ContentActivityNew c = article("秋季");
		assertTrue(((TextView) c.findViewById(R.id.title)).getText().toString().contains("秋季"));
		// The article's search button opens the search screen again.
		assertTrue(open(c.findViewById(R.id.img_search)) instanceof SearchActivityNew);
	}

	@Test
	public void searchFaults() throws Exception {
		SearchActivityNew s = Screens.start(SearchActivityNew.class, null);
		// A keyword of only spaces is refused with a toast.
		ListView list = search(s, "  ");
		assertEquals("请输入关键词", Screens.toast());
		list = search(s, "没有这样的新闻xyz");
		// A search with no match leaves an empty adapter and the not-found label.
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("没有找到相关新闻", ((TextView) s.findViewById(R.id.search_empty)).getText().toString());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void searchPagesThroughTheMatches() throws Exception {
		// Native graphics lay the list out, so scrolling to its end requests the next page.
		final ListView list = search(Screens.start(SearchActivityNew.class, null), "组图");
		Screens.waitFor(new Callable<Boolean>() { // the eight pictures, six to a page
			public Boolean call() { return list.getAdapter().getCount() == 8; }
		}, 15000);
	}

	/** A new user, signed in; returns the uId. */
	private String signIn() throws Exception {
		// A name unique per run, "u" plus nanoTime modulo 1000000, so registration does not hit an
		// existing user.
		String name = "u" + System.nanoTime() % 1000000;
		JSONObject u = new JSONObject(PostNetRequest.requestByHttpPost("http://open.portal.example/Mobile2/index.php/User/register",
				Arrays.<NameValuePair>asList(new BasicNameValuePair("username", name), new BasicNameValuePair("password", "pw123456"),
						new BasicNameValuePair("nick", name)))).getJSONObject("uInfo");
		// The server's uId is stored where the favourites screens read the current user.
		spt.saveDianXinSharedPreferences("uId", u.getString("uId"));
		return u.getString("uId");
	}

	@Test
	public void aFavouriteFromAnEarlierStartIsRemovedFromItsArticle() throws Exception {
		String uId = signIn();
		// The favourite is added on the server before any screen opens, so the article screen
		// never saw it added.
		PostNetRequest.requestByHttpPost("http://open.portal.example/Mobile2/index.php/User/collect/action/add",
				Arrays.<NameValuePair>asList(new BasicNameValuePair("uid", uId), new BasicNameValuePair("nid", "2")));
		Myshouc m = Screens.start(Myshouc.class, null);
		ListView list = (ListView) m.findViewById(R.id.shouc_list);
		waitRows(list);
		shadowOf(list).performItemClick(0);
		ContentActivityNew c = Screens.start(ContentActivityNew.class, Screens.next());
		// The article still knows it is a favourite, and this click removes it.
		c.findViewById(R.id.btn_fav).performClick();
		Screens.waitToast("已取消收藏");
	}

	@Test
	public void favouritesListTheUsersArticlesAndAGuestHasNone() throws Exception {
		signIn();
		ContentActivityNew c = article("城市地铁新线今日开通运营");
		c.findViewById(R.id.btn_fav).performClick();
		Screens.waitToast("收藏成功");
		Myshouc m = Screens.start(Myshouc.class, null);
		ListView list = (ListView) m.findViewById(R.id.shouc_list);
		waitRows(list);
		assertEquals(1, list.getAdapter().getCount());
		// The favourites list holds article titles as plain strings.
		assertEquals("城市地铁新线今日开通运营", list.getAdapter().getItem(0));
		shadowOf(list).performItemClick(0);
		assertEquals(ContentActivityNew.class.getName(), Screens.next().getComponent().getClassName());
		// The earlier article screen removes the favourite it added.
		c.findViewById(R.id.btn_fav).performClick();
		Screens.waitToast("已取消收藏");
		final TextView empty = (TextView) Screens.start(Myshouc.class, null).findViewById(R.id.shouc_empty);
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() { return empty.getText().toString().equals("暂无收藏"); }
		}, 15000);
		// uId "0" is treated as a guest.
		spt.saveDianXinSharedPreferences("uId", "0");
		m = Screens.start(Myshouc.class, null);
		Screens.settle(500);
		// For a guest no adapter is set and a sign-in prompt is shown instead.
		assertNull(((ListView) m.findViewById(R.id.shouc_list)).getAdapter());
		assertEquals("登录后可查看收藏", ((TextView) m.findViewById(R.id.shouc_empty)).getText().toString());
	}

	@Test
	public void feedbackIsSentAndStored() throws Exception {
		final FeedbackActivity f = Screens.start(FeedbackActivity.class, null);
		f.findViewById(R.id.feedback_send).performClick();
		// Sending with no text is refused with a toast.
		assertEquals("请输入反馈内容", Screens.toast());
		((EditText) f.findViewById(R.id.feedback_edit)).setText("字太小了");
		f.findViewById(R.id.feedback_send).performClick();
		Screens.waitFor(new Callable<Boolean>() {
			// A successful send finishes the screen; the success toast is read after it.
			public Boolean call() { return f.isFinishing(); }
		}, 15000);
		assertEquals("提交成功，感谢您的反馈", Screens.toast());
	}

	@Test
	public void recommendedAppsShowThreeTabsOfAppsAndARowOpensItsAddress() throws Exception {
		RecommendAppActivity r = Screens.start(RecommendAppActivity.class, null);
		ViewPager pager = (ViewPager) r.findViewById(R.id.vp_contains);
		// Tabs in order, with the app count each tab's list must show; the loop runs 2, 1, 0 so
		// each click changes the page.
		int[] tabs = { R.id.message_button01, R.id.message_button02, R.id.message_button03 }, apps = { 2, 1, 2 };
		for (int i = 2; i >= 0; i--) {
			r.findViewById(tabs[i]).performClick();
			assertEquals(i, pager.getCurrentItem());
			// other is the next tab, wrapping from the third back to the first.
			TextView tab = (TextView) r.findViewById(tabs[i]), other = (TextView) r.findViewById(tabs[(i + 1) % 3]);
			assertEquals(Color.RED, tab.getCurrentTextColor());
			assertNotEquals(Color.RED, other.getCurrentTextColor());
			// Index 3 of the compound drawables is the bottom one: the selected tab shows an
			// underline with height, the other none.
			assertTrue(tab.getCompoundDrawables()[3].getBounds().height() > 0);
			assertNull(other.getCompoundDrawables()[3]);
			// Each tab's list lives in a child activity named "activity01" to "activity03".
			ListView list = (ListView) r.getLocalActivityManager().getActivity("activity0" + (i + 1)).findViewById(R.id.app_list);
			waitRows(list);
			assertEquals(apps[i], list.getAdapter().getCount());
		}
		ListView list = (ListView) r.getLocalActivityManager().getActivity("activity01").findViewById(R.id.app_list);
		while (Screens.next() != null) ;
		// A row of the first tab opens its address with ACTION_VIEW, a package file.
		shadowOf(list).performItemClick(0);
		Intent view = Screens.next();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.getDataString().endsWith(".apk"));
	}
}
