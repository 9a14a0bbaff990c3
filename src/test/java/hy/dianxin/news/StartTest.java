/*
 * Robolectric tests of the app's launch routes and of one push case. Each launch test starts the
 * splash and waits up to 15 s for the activity it asks to open. It then starts that activity
 * itself with the same intent, since Robolectric only records started activities. The "firstUse"
 * preference picks the route: unset, it reads "0" and leads to the guide, while "1" leads to the
 * home list.
 */
package hy.dianxin.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import hy.dianxin.custom.CustomListView;
import hy.dianxin.news.activity.ContentActivityNew;
import hy.dianxin.news.activity.HomeActivityNewDongGuo;
import hy.dianxin.news.activity.SplashActivity;
import hy.dianxin.news.application.MyApplication;
import hy.dianxin.news.frame.guide.GuideHomeActivity;
import hy.dianxin.news.utils.SharedPreferencesTools;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The two starts: a new user goes from the splash to the guide, a returning one to the home list. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@After
	public void closeDialogs() {
		Screens.closeDialogs();
	}

	@Test
	public void firstStartShowsTheGuideThenTheInterests() throws Exception {
		Screens.start(SplashActivity.class, null);
		// Throws an AssertionError if the splash starts nothing within 15 s.
		Intent next = Screens.nextStarted(15000);
		assertEquals(GuideHomeActivity.class.getName(), next.getComponent().getClassName());
		GuideHomeActivity guide = Screens.start(GuideHomeActivity.class, next);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_contains);
		// The guide pager has exactly two pages and opens on the first, and "完成" must be among the
		// visible texts.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		assertTrue(Screens.texts(guide.getWindow().getDecorView()).contains("完成"));
	}

	@Test
	public void laterStartShowsTheHeadlineList() throws Exception {
		// Must be saved before the splash starts so that it takes the returning-user route.
		new SharedPreferencesTools(RuntimeEnvironment.getApplication()).saveSharedPreferences("firstUse", "1");
		Screens.start(SplashActivity.class, null);
		Intent next = Screens.nextStarted(15000);
		assertEquals(HomeActivityNewDongGuo.class.getName(), next.getComponent().getClassName());
		HomeActivityNewDongGuo home = Screens.start(HomeActivityNewDongGuo.class, next);
		final ListView list = (CustomListView) home.findViewById(R.id.mListView);
		// The list fills asynchronously from the stub server, and more than 3 rows counts as
		// loaded.
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() { return list.getAdapter() != null && list.getAdapter().getCount() > 3; }
		}, 15000);
		assertTrue(Screens.texts(home.getWindow().getDecorView()).contains("头条"));
	}

	@Test
	public void aClosedHomeIsNotCountedOnceAPushedArticleOpens() throws Exception {
		// Needed because this home activity is built directly rather than through Screens.start.
		Screens.host();
		ActivityController<HomeActivityNewDongGuo> hc = Robolectric.buildActivity(HomeActivityNewDongGuo.class).setup();
		hc.get().finish();
		// The only home instance is finished and fully destroyed before the article opens.
		hc.pause().stop().destroy();
		MyApplication app = MyApplication.getInstance();
		app.setNid("1");
		Bundle b = new Bundle();
		b.putString("push", "push");
		// Opens the article with an app nid and a "push" extra, as when it arrives from a push.
		Screens.start(ContentActivityNew.class, new Intent(app, ContentActivityNew.class).putExtras(b));
		// HomeisTrue must be false because no live home activity remains.
		assertFalse(app.HomeisTrue());
	}
}
