package hy.dianxin.news.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import hy.dianxin.news.R;
import hy.dianxin.news.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

	private HomeActivityNewDongGuo home() throws Exception {
		Screens.start(SplashActivity.class, null);
		Screens.nextStarted(15000);
		return Screens.start(HomeActivityNewDongGuo.class, null);
	}

	@Test
	public void menuOpensFromTheTitleAndEachRowStartsItsScreen() throws Exception {
		HomeActivityNewDongGuo home = home();
		assertFalse(HomeActivityNewDongGuo.menu.isMenuShowing());
		home.findViewById(R.id.slidmenu_new_dong_guo).performClick();
		assertTrue(HomeActivityNewDongGuo.menu.isMenuShowing());
		assertEquals("登录", ((TextView) home.findViewById(R.id.tv_loginName)).getText().toString());
		int[] rows = { R.id.dongguo1, R.id.dongguo2, R.id.dongguo3, R.id.dongguo4, R.id.dongguo6, R.id.recommend, R.id.tx_slidingmenu };
		Class<?>[] screens = { SearchActivityNew.class, Myshouc.class, SettingsActivityNew.class, FeedbackActivity.class,
				AboutActivity.class, RecommendAppActivity.class, LoginActivity.class };
		while (Screens.next() != null) ;
		for (int i = 0; i < rows.length; i++) {
			home.findViewById(rows[i]).performClick();
			Intent next = Screens.next();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
		}
		home.findViewById(R.id.apps).performClick();
		assertNull(Screens.next());
	}
}
