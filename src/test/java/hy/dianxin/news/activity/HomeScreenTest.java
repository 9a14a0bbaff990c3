package hy.dianxin.news.activity;

import static org.junit.Assert.*;

import android.widget.ListView;
import hy.dianxin.news.Screens;
import java.util.concurrent.Callable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
	@Test
	public void explore() throws Exception {
		final HomeActivityNewDongGuo a = Screens.start(HomeActivityNewDongGuo.class, null);
		final ListView lv = (ListView) a.findViewById(hy.dianxin.news.R.id.mListView);
		Screens.waitFor(new Callable<Boolean>() { public Boolean call() { return lv.getAdapter() != null && lv.getAdapter().getCount() > 3; } }, 10000);
		Screens.settle(4000);
		System.out.println("TEXTS " + Screens.texts(a.getWindow().getDecorView()));
		System.out.println("TOAST " + Screens.toast());
	}
}
