/*
 * Drives the splash, guide, interest, channel-manager and city screens under Robolectric and
 * checks that three records agree: the categories the server returns over HTTP for this test's
 * device id, the channel rows in the content provider, and what the screens show. Each test sets a
 * fresh id in device(), opens screens through Screens, then polls until the asynchronous loads
 * land. cats() and server() ask the server for a list, table() reads the local rows, and rows()
 * reads a ListView's adapter. seed() copies the server's list into the table for tests that start
 * past the guide.
 */
package hy.dianxin.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.android.tpush.service.XGPushService;

import hy.dianxin.news.R;
import hy.dianxin.news.Screens;
import hy.dianxin.news.db.DbOperation;
import hy.dianxin.news.domain.NewsBean;
import hy.dianxin.news.domain.Subscibe;
import hy.dianxin.news.frame.guide.GuideHomeActivity;
import hy.dianxin.news.net.PostNetRequest;
import hy.dianxin.news.parser.SubParse;
import hy.dianxin.news.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.NameValuePair;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Issue 4: the splash's channel table, the guide, choosing interests, managing channels, the city. */
@RunWith(RobolectricTestRunner.class)
public class StartGuideChannelsTest {

	/**
	 * Runs after every test, so a dialog a test left open, such as the one the interest submit
	 * opens, cannot show up in the next test's checks.
	 */
	@After
	public void closeDialogs() {
		Screens.closeDialogs();
	}
	private final Application app = RuntimeEnvironment.getApplication();
	private final ContentResolver cr = app.getContentResolver();
	private String imei;

	@Before
	public void device() {
		// A new id for each test, also sent as imei by server(), so the lists a test reads back
		// are asked for under that test's own id.
		imei = "d" + System.nanoTime() % 1000000;
		Settings.Secure.putString(cr, Settings.Secure.ANDROID_ID, imei);
	}

	@Test
	public void splashFillsChannelsOnceKeepsPlacesRegistersPushAndAddsTheShortcutOnce() throws Exception {
		Screens.start(SplashActivity.class, null);
		// Lets the splash hand over before the table is read.
		Screens.nextStarted(15000);
		List<String> server = cats("Category/index");
		// Waits for at least as many rows as the server lists, then compares names in order.
		waitTable(server.size());
		assertEquals(server, table());
		assertEquals("广东", SharedPreferencesUtil.getString(app, "center", ""));
		assertTrue(SharedPreferencesUtil.getString(app, "center_list", "").contains("\"北京\""));
		assertEquals(XGPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// The second launch must leave the table equal to the server list, not doubled.
		Screens.start(SplashActivity.class, null);
		Screens.nextStarted(15000);
		assertEquals(server, table());
		int shortcuts = 0;
		// Counts install-shortcut broadcasts over both launches, so 1 means the second launch sent
		// none.
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) shortcuts++;
		}
		assertEquals(1, shortcuts);
	}

	@Test
	public void guideSeedsChannelsAndShowsWelcomeThenInterestsWithDotsFollowing() throws Exception {
		GuideHomeActivity guide = Screens.start(GuideHomeActivity.class, null);
		List<String> server = cats("Category/index");
		waitTable(server.size());
		assertEquals(server, table());
		ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_contains);
		assertTrue(Screens.texts(pager.getChildAt(0)).get(0).startsWith("欢迎使用"));
		assertTrue(Screens.texts(pager.getChildAt(1)).contains("健康"));
		// Moving away and back makes the pager report page 0 as a change, so the dots are checked
		// after a page switch rather than as first laid out.
		pager.setCurrentItem(1);
		pager.setCurrentItem(0);
		assertEquals(R.drawable.point_selete, shadowOf(guide.findViewById(R.id.guide_point0).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.point_default, shadowOf(guide.findViewById(R.id.guide_point1).getBackground()).getCreatedFromResId());
	}

	@Test
	public void chosenInterestsReplaceTheChannelsAndBecomeTheHomeTabs() throws Exception {
		ChooseLove love = interests();
		// The guide seeds the table first, so the choices below work on a filled table.
		waitTable(1);
		// Each tap toggles a choice: lay_love2, tapped once, must hide img_choose2, and lay_love3,
		// tapped twice, leaves img_choose3 shown. The four names checked after the submit are what
		// stays chosen.
		for (int id : new int[] { R.id.lay_love2, R.id.lay_love3, R.id.lay_love4, R.id.lay_love6, R.id.lay_love7,
				R.id.lay_love8, R.id.lay_love9, R.id.lay_love10, R.id.lay_love11, R.id.lay_love3 }) love.findViewById(id).performClick();
		assertEquals(View.GONE, love.findViewById(R.id.img_choose2).getVisibility());
		assertEquals(View.VISIBLE, love.findViewById(R.id.img_choose3).getVisibility());
		love.findViewById(R.id.btn_submit).performClick();
		// Walks the dialog's context down through ContextWrapper bases to its Activity and expects
		// the guide that hosts the interest screen, not the embedded screen itself.
		Context c = ShadowDialog.getLatestDialog().getContext();
		while (!(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
		assertSame(love.getParent(), c);
		Intent next = Screens.nextStarted(15000);
		List<String> chosen = Arrays.asList("国内", "社会", "体育", "健康");
		// The server's list for this id and the local table must both become exactly the chosen
		// names, in this order.
		assertEquals(chosen, cats("Category/index"));
		assertEquals(chosen, table());
		assertTrue(love.isFinishing());
		assertEquals(HomeActivityNewDongGuo.class.getName(), next.getComponent().getClassName());
		HomeActivityNewDongGuo home = Screens.start(HomeActivityNewDongGuo.class, next);
		assertTrue(Screens.texts(home.getWindow().getDecorView()).containsAll(chosen));
	}

	@Test
	public void interestsAreRefusedBelowThreeOrWhenTheServerRefuses() throws Exception {
		Settings.Secure.putString(cr, Settings.Secure.ANDROID_ID, "");
		// The id is blanked before the screen opens; after the three-choice check below passes,
		// the test expects the submit to be refused.
		ChooseLove love = interests();
		for (int id : new int[] { R.id.lay_love1, R.id.lay_love2, R.id.lay_love3, R.id.lay_love4, R.id.lay_love5, R.id.lay_love6,
				R.id.lay_love7, R.id.lay_love8, R.id.lay_love9, R.id.lay_love10 }) love.findViewById(id).performClick();
		love.findViewById(R.id.btn_submit).performClick();
		// The taps leave fewer than three choices, so the submit stops at the toast and opens no
		// dialog.
		assertEquals("至少要选择三项", Screens.toast());
		assertNull(ShadowDialog.getLatestDialog());
		// This tap brings the count back to three, which passes the local check.
		love.findViewById(R.id.lay_love1).performClick();
		love.findViewById(R.id.btn_submit).performClick();
		Screens.waitToast("提交失败");
		// A refused submit must not start the home screen.
		assertNull(Screens.next());
	}

	@Test
	public void movingChannelsTellsTheServerAndTheHomeTabsFollow() throws Exception {
		seed();
		Screens.host();
		ActivityController<HomeActivityNewDongGuo> hc = Robolectric.buildActivity(HomeActivityNewDongGuo.class).setup();
		hc.get().findViewById(R.id.add_new_dong_guo).performClick();
		SubscribeManagerActivity s = Screens.start(SubscribeManagerActivity.class, Screens.nextStarted(1000));
		final ListView my = (ListView) s.findViewById(R.id.mychannel), more = (ListView) s.findViewById(R.id.morechannel);
		// Polls until the two lists together hold one row more than the server's full category
		// list, that is, until both have loaded.
		final int all = cats("Category/lists").size();
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() { return more.getAdapter() != null && my.getAdapter().getCount() + more.getAdapter().getCount() == all + 1; }
		}, 10000);
		// Tapping a row in one list must move it to the other: 军事 joins my channels, and 国内 leaves
		// them.
		tap(more, "军事");
		waitRow(my, "军事");
		tap(my, "国内");
		waitRow(more, "国内");
		// The moves must also reach the server's list for this device, polled because the requests
		// run in the background.
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				List<String> n = cats("Category/index");
				return n.contains("军事") && !n.contains("国内");
			}
		}, 10000);
		s.findViewById(R.id.back).performClick();
		assertTrue(s.isFinishing());
		// Pausing and resuming the home screen is what makes it rebuild its tabs from the changed
		// channels.
		hc.pause().resume();
		List<String> tabs = Screens.texts(hc.get().getWindow().getDecorView());
		assertTrue(tabs.contains("军事"));
		assertFalse(tabs.contains("国内"));
	}

	@Test
	public void aTappedChannelLeavesTheShownRowsUntilTheReloadArrives() throws Exception {
		SubscribeManagerActivity s = Screens.start(SubscribeManagerActivity.class, null);
		ListView my = (ListView) s.findViewById(R.id.mychannel), more = (ListView) s.findViewById(R.id.morechannel);
		waitRow(my, "头条");
		waitRow(more, "军事");
		// Right after the tap, before any reload, the counts the ListViews hold must still match
		// their adapters.
		tap(more, "军事");
		// A ListView throws at its next layout if its adapter's count changed without a notify.
		assertEquals(my.getCount(), my.getAdapter().getCount());
		assertEquals(more.getCount(), more.getAdapter().getCount());
		waitRow(my, "军事");
	}

	@Test
	public void keywordChannelNeedsAWordAndIsAdded() throws Exception {
		SubscribeManagerActivity s = Screens.start(SubscribeManagerActivity.class, null);
		s.findViewById(R.id.subkey).performClick();
		// An empty field must be refused with a toast.
		assertEquals("输入不能为空", Screens.toast());
		((EditText) s.findViewById(R.id.edit_key)).setText("地铁");
		s.findViewById(R.id.subkey).performClick();
		waitRow((ListView) s.findViewById(R.id.mychannel), "地铁");
		// No seed() ran here, so the keyword row is the table's only entry.
		assertEquals(Arrays.asList("地铁"), table());
	}

	@Test
	public void pickingACityRenamesAndReloadsTheLocalTab() throws Exception {
		seed();
		SharedPreferencesUtil.putString(app, "center", "广东");
		SharedPreferencesUtil.putString(app, "center_list", "[\"北京\",\"上海\",\"广东\"]");
		Screens.host();
		ActivityController<HomeActivityNewDongGuo> hc = Robolectric.buildActivity(HomeActivityNewDongGuo.class).setup();
		// The tab under test is looked up by view id 1 and is expected to be a TextView.
		final TextView tab = (TextView) hc.get().findViewById(1);
		final ListView news = (ListView) hc.get().findViewById(R.id.mListView);
		tab.performClick();
		waitRow(news, "广东：早茶文化节开幕");
		hc.get().findViewById(R.id.lay_citybutton).performClick();
		City city = Screens.start(City.class, Screens.nextStarted(1000));
		// The expected texts: the heading, the current-location label, the current city from
		// center, then center_list in its stored order.
		assertEquals(Arrays.asList("选择城市", "当前定位：", "广东", "北京", "上海", "广东"), Screens.texts(city.getWindow().getDecorView()));
		ListView list = (ListView) city.findViewById(R.id.list_city);
		// Position 0 is the first entry of center_list, 北京, which the tab must take as its new
		// name.
		list.performItemClick(null, 0, 0);
		assertTrue(city.isFinishing());
		hc.pause().resume();
		assertEquals("北京", tab.getText().toString());
		waitRow(news, "北京：香山红叶进入最佳观赏期");
		// The reload must replace the old city's rows, not add to them.
		assertFalse(rows(news).contains("广东：早茶文化节开幕"));
	}

	private ChooseLove interests() {
		GuideHomeActivity guide = Screens.start(GuideHomeActivity.class, null);
		// The interest screen is the guide's embedded activity kept under the id activity04.
		ChooseLove love = (ChooseLove) guide.getLocalActivityManager().getActivity("activity04");
		shadowOf(love).setParent(guide); // the host's part: Robolectric does not hand embedded activities their parent
		return love;
	}

	private void seed() throws Exception {
		// Writes the server's current list into the table under "1", the same value table() reads
		// with, and sets the sub preference as well.
		for (Subscibe s : SubParse.getSubLists(server("Category/index"))) {
			DbOperation.insertSub(cr, s.getcName(), s.getIcon(), s.getIsexist(), s.getCid(), "1");
		}
		SharedPreferencesUtil.putBoolean(app, "sub", true);
	}

	private void waitTable(final int n) throws Exception {
		Screens.waitFor(new Callable<Boolean>() {
			// At least n rows, not exactly n, so a table still filling passes once it reaches n.
			public Boolean call() { return table().size() >= n; }
		}, 10000);
	}

	private void tap(ListView l, String name) {
		// A name not in the list gives index -1, which is passed on to performItemClick unchanged.
		int i = rows(l).indexOf(name);
		l.performItemClick(null, i, i);
	}

	private static void waitRow(final ListView l, final String row) throws Exception {
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() { return rows(l).contains(row); }
		}, 15000);
	}

	private static List<String> rows(ListView l) {
		List<String> out = new ArrayList<String>();
		// The adapter is checked on every pass, so a list with no adapter yet gives an empty
		// result.
		for (int i = 0; l.getAdapter() != null && i < l.getAdapter().getCount(); i++) {
			Object o = l.getAdapter().getItem(i);
			// Channel rows give their name and news rows their title; any other item gives an
			// empty string, so the positions stay aligned with the adapter.
			out.add(o instanceof Subscibe ? ((Subscibe) o).getcName() : o instanceof NewsBean ? ((NewsBean) o).getTitle() : "");
		}
		return out;
	}

	private List<String> table() {
		List<String> out = new ArrayList<String>();
		// Names of the stored rows under "1", in the order getMySubAll returns them.
		for (Subscibe s : DbOperation.getMySubAll(cr, "1")) out.add(s.getcName());
		return out;
	}

	private List<String> cats(String path) throws Exception {
		List<String> out = new ArrayList<String>();
		// Names the server lists at the given path, parsed with the same parser the app uses.
		for (Subscibe s : SubParse.getSubLists(server(path))) out.add(s.getcName());
		return out;
	}

	private String server(String path) throws Exception {
		// A POST with no form fields; the device id travels only in the query string.
		return PostNetRequest.requestByHttpPost("http://open.portal.example/Mobile2/index.php/" + path + "?imei=" + imei, new ArrayList<NameValuePair>());
	}
}
