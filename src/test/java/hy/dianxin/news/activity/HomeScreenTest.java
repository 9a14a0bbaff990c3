/*
 * Robolectric tests that drive the home activity's news list, channel tabs, banner, ad rows,
 * update dialog, night mode, offline start and back key against the server. Each test calls home()
 * to build the activity and caches the controller, the activity and its list view in c, a and lv.
 * The other helpers read the wrapped adapter, wait for exact row counts, tap rows by title and
 * read popups and dialogs. Before each test a fresh ANDROID_ID makes the server see an unserved
 * device. After each test, dialogs are closed and the proxy selector saved at class load is
 * restored, undoing offline(true). Tests that restart the screen destroy c first, then call home()
 * again, which reassigns all three fields.
 */
package hy.dianxin.news.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import hy.dianxin.custom.CustomListView;
import hy.dianxin.news.R;
import hy.dianxin.news.Screens;
import hy.dianxin.news.adapter.PictrueNewsAdapter;
import hy.dianxin.news.application.MyApplication;
import hy.dianxin.news.db.DBNews;
import hy.dianxin.news.db.DbOperation;
import hy.dianxin.news.domain.NewsBean;
import hy.dianxin.news.service.UpdateServicedown;
import hy.dianxin.news.utils.SharedPreferencesUtil;

import java.io.File;
import java.io.IOException;
import java.net.*;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The home screen's jobs against the stub server (issue 5). */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
	/**
	 * The JVM's default proxy selector, captured once when the class loads; offline(false) and
	 * online() put it back so a test that went offline leaves later tests with network.
	 */
	static final ProxySelector NET = ProxySelector.getDefault();
	/**
	 * The Robolectric application, whose content resolver and connectivity service the helpers
	 * change.
	 */
	Context app = RuntimeEnvironment.getApplication();
	/**
	 * Set by home(); they stay null until it runs and are replaced each time the screen is
	 * rebuilt.
	 */
	ActivityController<HomeActivityNewDongGuo> c;
	HomeActivityNewDongGuo a;
	CustomListView lv;

	@After
	public void online() {
		Screens.closeDialogs();
		// Restoring the proxy here keeps an offline test from cutting the network of the next
		// test.
		ProxySelector.setDefault(NET);
	}

	/** A device the server has not served yet. */
	@Before
	public void imei() {
		// The id is "h" plus nanoTime modulo 100000000, so at most eight digits; for example,
		// nanoTime 123456789012 gives "h56789012". It is also called mid-test to look like a new
		// client again.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "h" + System.nanoTime() % 100000000);
	}

	void home() {
		Screens.host();
		// setup() runs create, start, postCreate, resume and visible, so the activity's first
		// requests are issued here.
		c = Robolectric.buildActivity(HomeActivityNewDongGuo.class).setup();
		a = c.get();
		lv = (CustomListView) a.findViewById(R.id.mListView);
	}

	BaseAdapter list() {
		// A list with header or footer views wraps its adapter in HeaderViewListAdapter;
		// unwrapping gives the app's own adapter, whose positions exclude the banner and footer
		// rows. Before any adapter is set this returns null, which rows() treats as not ready.
		return lv.getAdapter() == null ? null : (BaseAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	void rows(final int n) throws Exception {
		// The count must equal n exactly within 10000 ms; a page that overshoots n never satisfies
		// the wait.
		Screens.waitFor(() -> list() != null && list().getCount() == n, 10000);
	}

	String title(int i) {
		// i is a position in the unwrapped adapter, not a list position.
		return ((NewsBean) list().getItem(i)).getTitle();
	}

	void tap(String title) {
		// lv.getCount() includes header and footer positions, so non-NewsBean items are skipped;
		// the first row with a matching title is clicked, with id p.
		for (int p = 0; p < lv.getCount(); p++)
			if (lv.getItemAtPosition(p) instanceof NewsBean && title.equals(((NewsBean) lv.getItemAtPosition(p)).getTitle())) {
				lv.performItemClick(null, p, p);
				return;
			}
		// Reaching here means no row carried that title, and the test fails naming it.
		fail(title);
	}

	TextView tab(String name) {
		ViewGroup g = (ViewGroup) a.findViewById(R.id.ll_main);
		for (int i = 0; i < g.getChildCount(); i++) {
			// Each child of ll_main holds a TextView tagged "title"; the first whose text equals
			// name is returned.
			TextView t = (TextView) g.getChildAt(i).findViewWithTag("title");
			if (name.equals(t.getText().toString())) return t;
		}
		throw new AssertionError(name);
	}

	void footer() {
		// The last position of the wrapped adapter is the footer view; binding and clicking it
		// requests the next page.
		lv.getAdapter().getView(lv.getCount() - 1, null, lv).performClick();
	}

	String popup() {
		// Reads the text of poptv in the most recent PopupWindow the application has shown.
		return ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.poptv)).getText().toString();
	}

	Dialog dialogWith(final int id) throws Exception {
		// One-element array so the lambda can hand the dialog it found back to the method.
		final Dialog[] d = new Dialog[1];
		// Polls up to 15000 ms for a latest dialog that is showing and contains the view id.
		Screens.waitFor(() -> (d[0] = ShadowDialog.getLatestDialog()) != null && d[0].isShowing() && d[0].findViewById(id) != null, 15000);
		return d[0];
	}

	void offline(boolean off) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Offline means no active network at all; online means a connected Wi-Fi network info.
		NetworkInfo wifi = off ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// Clearing first drops any network left by earlier calls, so going offline leaves nothing
		// registered.
		shadowOf(cm).clearAllNetworks();
		shadowOf(cm).setActiveNetworkInfo(wifi);
		if (!off) shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		// Offline, every URL is routed through an HTTP proxy on localhost and connection failures
		// are ignored, so the app's requests cannot reach the server.
		ProxySelector.setDefault(off ? new ProxySelector() {
			public List<Proxy> select(URI u) {
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", 9)));
			}

			public void connectFailed(URI u, SocketAddress s, IOException e) {
			}
		} : NET);
	}

	static int clicks(int ad) throws Exception {
		// Requests the ad click endpoint for ad id ad with imei "t"; the "\A" delimiter makes
		// next() return the whole body.
		Scanner s = new Scanner(new URL("http://open.newsfeed.example/Mobile2/index.php/Ad/click?imei=t&ad_id=" + ad).openStream(), "UTF-8");
		String r = s.useDelimiter("\\A").next();
		s.close();
		// Takes the digits after "count": from the reply; if the pattern is absent the body is
		// left whole and parseInt throws NumberFormatException. Tests compare values read before
		// and after taps.
		return Integer.parseInt(r.replaceAll(".*\"count\":(\\d+).*", "$1"));
	}

	@Test
	public void newsListTabsPagingRefreshAndDate() throws Exception {
		home();
		// The first page of the first tab has six rows.
		rows(6);
		assertEquals(Arrays.asList("头条", "图片", "国内"), Screens.texts(a.findViewById(R.id.ll_main)).subList(0, 3));
		// Indexed by a row's imgType, giving the view that must be visible for that type; for
		// example, imgType 2 must show news_small_pic.
		int[] part = { R.id.news_small_tv, R.id.lay_small2, R.id.news_small_pic, R.id.ll_zuihou, R.id.lay_ad_big, R.id.lay_ad_right, R.id.lay_ad_left };
		for (int i = 0; i < 6; i++) // binding the rows near the end loads the next page
			assertEquals(View.VISIBLE, list().getView(i, null, lv).findViewById(part[((NewsBean) list().getItem(i)).getImgType()]).getVisibility());
		// Binding the last rows above appended three rows from the next page.
		rows(9);
		assertEquals("城市地铁新线今日开通运营", title(0));
		assertEquals("为你推荐了3条新闻", popup());
		// With nine rows the footer finds no more data and shows the end-of-list toast.
		footer();
		assertEquals("亲到底了，没有数据了", Screens.toast());
		// The time label shows today's date as yyyy.MM.dd.
		assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()), ((TextView) a.findViewById(R.id.tv_time)).getText().toString());

		tab("国内").performClick();
		rows(3);
		assertEquals("国内首条跨海高铁完成铺轨", title(0));
		imei(); // a client the server has not served gets the newest items on refresh
		long t = SystemClock.uptimeMillis();
		// A pull-down gesture: press at y 10, move and release at y 600, all at x 50 and the same
		// event time.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 600 }, { MotionEvent.ACTION_UP, 600 } })
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
		// Three new rows on top of the three already shown.
		rows(6);
		assertEquals("刚刚", ((NewsBean) list().getItem(0)).getTime());
		NewsBean older = (NewsBean) list().getItem(3); // relabelled by age, unless dated before midnight
		// refTime is HH:mm and compared as text with the current time, so the check runs only for
		// items stamped earlier today.
		if (older.getRefTime().compareTo(new SimpleDateFormat("HH:mm").format(new Date())) < 0) assertNotEquals("刚刚", older.getTime());
		assertEquals("为你推荐了3条新闻", popup());
	}

	@Test
	public void pictureChannelPages() throws Exception {
		home();
		rows(6);
		// The picture tab swaps in a PictrueNewsAdapter instead of the news adapter.
		tab("图片").performClick(); // tab 1 with no local tab
		Screens.waitFor(() -> list() instanceof PictrueNewsAdapter && list().getCount() == 6, 10000);
		footer();
		// The footer click added a second page of two rows, six to eight.
		rows(8);
		lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
		// Clicking the first row after the headers starts no activity.
		assertNull(Screens.next());
	}

	/** Laid out for real, the old rows are bound while the new tab loads. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aTabSwitchOnALaidOutListShowsItsFirstPageOnce() throws Exception {
		home();
		rows(6); // under the banner, the rows near the end are not on the screen yet
		tab("国内").performClick();
		rows(3);
		// Waiting after the count is reached shows whether a stale binding of the old rows appends
		// another page.
		Screens.settle(2000);
		assertEquals(3, list().getCount());
		tab("图片").performClick();
		Screens.waitFor(() -> list() instanceof PictrueNewsAdapter, 10000);
		Screens.settle(2000);
		assertEquals(6, list().getCount());
		tab("头条").performClick();
		rows(6);
		Screens.settle(2000);
		assertEquals(6, list().getCount());
		// Scrolling to the last row binds it, which loads the next page, six to nine.
		lv.setSelection(5); // paging follows
		rows(9);
	}

	@Test
	public void aGdtRowShowsTheFeedAd() throws Exception {
		home();
		rows(6);
		tab("科技").performClick();
		rows(4);
		// The third row of this tab has imgType 7, a type beyond the part table in the first test.
		assertEquals(7, ((NewsBean) list().getItem(2)).getImgType());
		View row = list().getView(2, null, lv);
		ViewGroup slot = (ViewGroup) row.findViewById(R.id.lay_ad_lm);
		assertEquals(View.VISIBLE, slot.getVisibility());
		String ad = ((TextView) slot.findViewById(R.id.title)).getText().toString();
		// The title reads "广告 " followed by the ad's number.
		assertTrue(ad.startsWith("广告 "));
		list().getView(2, row, lv); // rebound, the row holds one ad: the next of the three loaded
		assertEquals(1, slot.getChildCount());
		// substring(3) skips the two-character word and its space; the number then advances modulo
		// three, so "广告 3" becomes "广告 1" and "广告 1" becomes "广告 2".
		assertEquals("广告 " + (Integer.parseInt(ad.substring(3)) % 3 + 1), ((TextView) slot.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void aStoredThreePictureRowWithTwoPicturesShows() throws Exception {
		NewsBean n = new NewsBean();
		n.setImgType(3);
		n.setTitle("图说：两张图");
		// Two picture URLs, separated by semicolons, for a row whose type has room for three.
		n.setPics("http://img.portal.example/1.jpg;http://img.portal.example/2.jpg");
		DBNews.saveNews(app, new ArrayList<NewsBean>(Collections.singletonList(n)));
		// The row is stored before going offline, so the only rows home can show come from the
		// database.
		offline(true);
		home();
		assertEquals("图说：两张图", ((TextView) list().getView(0, null, lv).findViewById(R.id.new_pic_title)).getText().toString());
	}

	@Test
	public void bannerTurnsAndActsByShowType() throws Exception {
		home();
		// The banner's item views exist once the banner reply has been handled.
		Screens.waitFor(() -> a.mViewPagerListView != null, 10000);
		TextView head = (TextView) a.mAdvertisingView.findViewById(R.id.txt_adtitle);
		assertEquals("城市地铁新线今日开通运营", head.getText().toString());
		// The banner turns to its second page by itself within 8000 ms, changing the headline.
		Screens.waitFor(() -> a.mViewPager.getCurrentItem() == 1, 8000);
		assertEquals("秋季旅游线路特惠", head.getText().toString());
		ImageView dot = (ImageView) ((ViewGroup) a.mAdvertisingView.findViewById(R.id.page_control_view)).getChildAt(1);
		// The second dot is drawn with the selected-dot resource while page 1 is current.
		assertEquals(R.drawable.point_selete, shadowOf(dot.getDrawable()).getCreatedFromResId());

		// Each banner item acts by its show type: item 0 opens the article, item 1 a landing
		// address, item 3 shows a toast, item 2 offers a download.
		a.mViewPagerListView.get(0).performClick();
		assertEquals("城市地铁新线今日开通运营", ((NewsBean) Screens.next().getSerializableExtra("news")).getTitle());
		a.mViewPagerListView.get(1).performClick();
		assertEquals("http://open.portal.example/Mobile2/index.php/Ad/land/id/1", Screens.next().getDataString());
		a.mViewPagerListView.get(3).performClick();
		assertEquals("暂未开放", Screens.toast());
		// The storage state is set to mounted before item 2 is clicked.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		a.mViewPagerListView.get(2).performClick();
		assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().startsWith("是否下载口袋天气"));
	}

	@Test
	public void adRowsActByAdShowAndCountClicks() throws Exception {
		home();
		rows(6);
		// Binding row 5 triggers the next page, whose rows include the ads tapped below.
		list().getView(5, null, lv); // a row near the end loads the next page
		rows(9);
		// Click counts for ads 1, 2 and 4, read before the taps so the final check compares
		// against them.
		int land = clicks(1), app2 = clicks(2), book = clicks(4);
		tap("秋季旅游线路特惠，报名立减二百元");
		assertEquals("http://open.portal.example/Mobile2/index.php/Ad/land/id/1", Screens.next().getDataString());
		tap("随手记账，月底不再手忙脚乱");
		assertEquals(ContentActivityNew.class.getName(), Screens.next().getComponent().getClassName());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		tap("口袋天气：十五天精准预报");
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("是否下载口袋天气\n版本:1.3", shadowOf(d).getMessage().toString());
		// Accepting the prompt enqueues the package with the DownloadManager; the request's URI is
		// then read back by the id the activity keeps.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals("http://open.portal.example/apk/example.pocketweather.apk",
				shadowOf(shadowOf(dm).getRequest(a.adv.getDownloadId())).getUri().toString());
		long id = a.adv.getDownloadId(); // its record is gone when it completes
		// The record is removed before the completion broadcast, so the receiver finds no entry
		// for the id.
		dm.remove(id);
		a.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("口袋天气下载完成", Screens.toast());
		// Completion shows a toast and starts no activity.
		assertNull(Screens.next());
		Screens.settle(1500);
		// After a pause for the reporting requests, each tapped ad's count has risen by at least
		// two.
		assertTrue(clicks(1) >= land + 2 && clicks(2) >= app2 + 2 && clicks(4) >= book + 2);
	}

	@Test
	public void rowOpensArticleWithTheList() throws Exception {
		home();
		rows(6);
		tap("多地发布秋季森林防火提示");
		Intent i = Screens.next();
		assertEquals(ContentActivityNew.class.getName(), i.getComponent().getClassName());
		assertEquals("多地发布秋季森林防火提示", ((NewsBean) i.getSerializableExtra("news")).getTitle());
		// Opening an article also leaves the six rows shown in the application-wide list.
		assertEquals(6, MyApplication.getInstance().getNewListnews().size());
	}

	@Test
	public void updateFromMenuOfferedAndDownloaded() throws Exception {
		home();
		rows(6);
		// This menu row checks for an update and shows a dialog with the offered version.
		a.findViewById(R.id.dongguo5).performClick();
		Dialog d = dialogWith(R.id.banben);
		assertEquals("新版本2.1.0发布", ((TextView) d.findViewById(R.id.banben)).getText().toString());
		d.findViewById(R.id.login_confirm).performClick();
		Intent s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UpdateServicedown.class.getName(), s.getComponent().getClassName());
		// The service is built with the captured intent and its start command run in the test.
		Robolectric.buildService(UpdateServicedown.class, s).create().startCommand(0, 1);
		Intent install = Screens.nextStarted(10000);
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installed file begins with the ZIP signature "PK"; ISO-8859-1 maps each byte to one
		// character, so the first two characters are the first two bytes.
		assertEquals("PK", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "ISO-8859-1").substring(0, 2));
	}

	@Test
	public void updateCheckSilentOnStartWhenCurrentButMenuSays() throws Exception {
		// The installed version name is set to the offered 2.1.0, so the check finds nothing
		// newer.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.1.0";
		home();
		Screens.settle(4500);
		// No dialog shown during start, within 4500 ms, contains the version text.
		for (Dialog d : ShadowDialog.getShownDialogs()) assertNull(d.findViewById(R.id.banben));
		a.findViewById(R.id.dongguo5).performClick();
		dialogWith(R.id.login_confirm);
		// Asked from the menu, a dialog still appears, but without the version line.
		assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.banben));
	}

	@Test
	public void nightModeFromMenuIsKept() throws Exception {
		home();
		rows(6);
		// This menu row switches on night mode.
		a.findViewById(R.id.dongguo7).performClick();
		assertEquals(Color.parseColor("#8a1a11"), tab("头条").getCurrentTextColor());
		assertEquals(Color.parseColor("#181818"), ((ColorDrawable) a.findViewById(R.id.lay_title).getBackground()).getColor());
		assertEquals(a.getResources().getColor(R.color.light_list_title), ((TextView) list().getView(0, null, lv).findViewById(R.id.txtsmall)).getCurrentTextColor());
		c.pause().stop().destroy();
		// Rebuilding after destroy shows that the dark title background was kept.
		home();
		assertEquals(Color.parseColor("#181818"), ((ColorDrawable) a.findViewById(R.id.lay_title).getBackground()).getColor());
	}

	@Test
	public void offlineStartShowsLastOnlineFirstPage() throws Exception {
		home();
		rows(6);
		// The first page fetched online above is what the offline start must show.
		c.pause().stop().destroy();
		offline(true);
		home();
		assertEquals(6, list().getCount());
		assertEquals("城市地铁新线今日开通运营", title(0));
		Screens.waitToast("网络出错，请重新加载");
		// Changed channels offline rebuild the tabs and show 头条 from the reply cache. Its guard reads
		// "isfirst", which this start's first request has already set; the exit path clears it.
		BaseAdapter old = list();
		// A new channel is inserted into local storage and the guard flag cleared, so the resume
		// below rebuilds the tabs.
		DbOperation.insertSub(a.getContentResolver(), "健康", "", "1", "43", "1");
		SharedPreferencesUtil.putBoolean(app, "isfirst", false);
		c.pause().resume();
		// A different adapter instance with six rows shows that the list was rebuilt, not reused.
		Screens.waitFor(() -> list() != old && list().getCount() == 6, 5000);
		assertTrue(ShadowToast.showedToast("你的网络不给力呀!"));
	}

	@Test
	public void noNetworkPictureRetriesAndNightWithoutList() throws Exception {
		offline(true);
		home();
		Screens.waitToast("网络出错，请重新加载");
		// Night mode is switched on while the list has no data.
		a.findViewById(R.id.dongguo7).performClick();
		tab("国内").performClick();
		View noWifi = a.findViewById(R.id.no_wifi);
		// The no-network view appears for the tab whose request failed.
		Screens.waitFor(() -> noWifi.getVisibility() == View.VISIBLE, 10000);
		noWifi.performClick();
		assertEquals("你的网络不给力呀!", Screens.toast());
		offline(false);
		// Back online, clicking the same view retries the request.
		noWifi.performClick();
		rows(6);
		// The view is hidden as INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, noWifi.getVisibility());
	}

	@Test
	public void bannerRebuiltWhenChannelsReload() throws Exception {
		home();
		// A non-null timer marks the banner as built and turning.
		Screens.waitFor(() -> a.timer != null, 10000);
		View first = a.mAdvertisingView;
		// Setting this flag before resuming makes the channels reload.
		SharedPreferencesUtil.putBoolean(app, "ist", true);
		c.pause().resume();
		// The reload builds a new banner view and timer.
		Screens.waitFor(() -> a.mAdvertisingView != first && a.timer != null, 10000);
	}

	@Test
	public void firstBackPromptsAndArmsExitForTwoSeconds() throws Exception {
		home();
		// The key event is sent to onKeyDown directly.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", Screens.toast());
		assertTrue(a.isExit);
		assertFalse(a.isFinishing());
		// Advancing the main looper 2100 ms runs the task that disarms exit after two seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertFalse(a.isExit); // a press after two seconds counts as a first press again
	}
}
