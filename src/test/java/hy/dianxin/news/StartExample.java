package hy.dianxin.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import hy.dianxin.news.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part: starts the launcher activity as a new user, follows the activities it starts,
 * turns the pages of a pager (the guide's), prints each screen's visible texts and writes a PNG of each under target/screens/. Then starts
 * the app a second time. Run with -Dtest=StartExample and the stub server up (see README).
 * With -Dstart=a.named.Activity it starts that activity instead and shows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	private int shot;

	@Test
	public void start() throws Exception {
		String named = System.getProperty("start");
		if (named != null && named.length() > 0) {
			Activity a = Screens.start(Class.forName(named).asSubclass(Activity.class), null);
			Screens.settle(4000);
			show(a);
			return;
		}
		for (int run = 1; run <= 2; run++) {
			System.out.println("== start " + run);
			Activity a = Screens.start(SplashActivity.class, null);
			show(a);
			for (int i = 0; i < 3; i++) {
				Intent next;
				try {
					next = Screens.nextStarted(15000);
				} catch (AssertionError e) {
					break;
				}
				a = Screens.start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
				Screens.settle(4000);
				show(a);
				ViewPager pager = pager(a.getWindow().getDecorView());
				for (int page = 1; pager != null && page < pager.getAdapter().getCount(); page++) {
					pager.setCurrentItem(page, false);
					show(a);
				}
			}
		}
	}

	/** The first pager on the screen (the guide's), or null. */
	private static ViewPager pager(View v) {
		if (v instanceof ViewPager) return (ViewPager) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ViewPager p = pager(((ViewGroup) v).getChildAt(i));
			if (p != null) return p;
		}
		return null;
	}

	private void show(Activity a) throws Exception {
		View root = a.getWindow().getDecorView();
		System.out.println("-- " + a.getClass().getSimpleName() + ": " + Screens.texts(root));
		Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		root.draw(new Canvas(bmp));
		File dir = new File("target/screens");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, (++shot) + "-" + a.getClass().getSimpleName() + ".png"));
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
