/*
 * Robolectric tests that press the ad demo screen's buttons. They mostly check outcomes through
 * "hyad" log lines written at each stage: load, exposure, click, download report and close.
 * waitLog idles the main looper until such a line appears, so the assertions after it see the
 * state that stage left. After each test, dialogs left open are closed.
 */
package com.hy.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.hy.ad.adview.ADWebView;
import com.hy.ad.adview.BannerView;
import com.hy.ad.tools.Tools;

import hy.dianxin.news.R;
import hy.dianxin.news.Screens;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The in-house ad screen: interstitial and banner ads from the ad server, their callbacks and clicks. */
@RunWith(RobolectricTestRunner.class)
public class AdScreenTest {

	@After
	public void closeDialogs() {
		Screens.closeDialogs();
	}

	private static void waitLog(final String text) throws Exception {
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Searches every line logged under "hyad" so far. ShadowLog keeps earlier lines,
				// so a match may come from before this wait began.
				for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("hyad")) if (item.msg.contains(text)) return true;
				return false;
			}
		}, 15000);
	}

	private static Button closeButton(ViewGroup banner) {
		// Relies on the close button being the banner's last child.
		return (Button) banner.getChildAt(banner.getChildCount() - 1);
	}

	@Test
	public void interstitialShowsOverTheScreenAndItsDownloadClickIsReported() throws Exception {
		MainActivity a = Screens.start(MainActivity.class, null);
		Tools.isdebug = true;
		a.findViewById(R.id.show_cp_ad).performClick();
		waitLog("插屏广告加载成功");
		// Load must be logged, then exposure, before the dialog is inspected.
		waitLog("插屏广告曝光显示");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
		// The ad view is the dialog content's first child, and its own first child must be the
		// ADWebView.
		BannerView ad = (BannerView) content.getChildAt(0);
		assertTrue(ad.getChildAt(0) instanceof ADWebView);
		ad.performClick();
		waitLog("插屏广告点击");
		DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
		// Clicking the interstitial must enqueue exactly one DownloadManager request before the
		// download report line is awaited.
		assertEquals(1, shadowOf(dm).getRequestCount());
		waitLog("下载上报:ok");
		closeButton(ad).performClick();
		waitLog("插屏广告关闭");
		assertFalse(dialog.isShowing());
	}

	@Test
	public void bannersShowInTheLayoutAndInTheirOwnWindowAndClose() throws Exception {
		MainActivity a = Screens.start(MainActivity.class, null);
		a.findViewById(R.id.show_banner).performClick();
		waitLog("Banner广告曝光");
		ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
		// The layout banner is taken as the last child appended to the activity's content view.
		BannerView banner = (BannerView) content.getChildAt(content.getChildCount() - 1);
		assertEquals("关闭", closeButton(banner).getText().toString());
		banner.performClick();
		waitLog("Banner广告点击");
		closeButton(banner).performClick();
		waitLog("Banner广告关闭");
		// Closing hides the banner with GONE rather than removing it from the layout.
		assertEquals(View.GONE, banner.getVisibility());

		// Without clearing, the earlier exposure line would satisfy the next wait at once.
		ShadowLog.clear();
		a.findViewById(R.id.show_banner2).performClick();
		waitLog("Banner广告曝光");
	}

	private static int windowBanners(ShadowWindowManagerImpl wm) {
		int n = 0;
		// Counts only BannerView roots among the views the shadow window manager holds.
		for (View v : wm.getViews()) if (v instanceof BannerView) n++;
		return n;
	}

	@Test
	public void aSecondWindowBannerReplacesTheFirstAndGoesWithTheScreen() throws Exception {
		// Built directly rather than through Screens.start, so host() is not called here.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		ShadowWindowManagerImpl wm = Shadow.extract(c.get().getSystemService(Context.WINDOW_SERVICE));
		c.get().findViewById(R.id.show_banner2).performClick();
		c.get().findViewById(R.id.show_banner2).performClick();
		// Two clicks leave a single window banner: the second replaces the first.
		assertEquals(1, windowBanners(wm));
		c.pause().stop().destroy();
		// Tearing the activity down must remove that window as well.
		assertEquals(0, windowBanners(wm));
	}
}
