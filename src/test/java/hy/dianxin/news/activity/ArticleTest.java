/*
 * Opens ContentActivityNew the way the home list does, with a serialized NewsBean under the 'news'
 * extra and the list stored on MyApplication. The tests check the header, the WebView URL built
 * from the reading preferences, related items and ads, swipe paging, praise and stamp counts, and
 * push-opened articles. Helpers fetch live data with HTTP POSTs to API and parse it with the app's
 * own parsers, so expected titles and counts match what the screen receives. Before each test the
 * font size and flow control preferences are set to '2', and the URL checks rely on them.
 */
package hy.dianxin.news.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.android.tpush.XGPushBaseReceiver;

import hy.dianxin.news.R;
import hy.dianxin.news.Screens;
import hy.dianxin.news.application.MyApplication;
import hy.dianxin.news.domain.NewsBean;
import hy.dianxin.news.domain.RelatedBean;
import hy.dianxin.news.net.PostNetRequest;
import hy.dianxin.news.parser.NewParser;
import hy.dianxin.news.parser.ParserTools;
import hy.dianxin.news.utils.SharedPreferencesTools;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The article screen as the home list opens it, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

	@After
	public void closeDialogs() {
		Screens.closeDialogs();
	}
	/**
	 * Base of the server's mobile API. Paths such as 'Index/trunk' or 'Comment/add' are appended
	 * to it.
	 */
	static final String API = "http://open.portal.example/Mobile2/index.php/";
	SharedPreferencesTools spt;

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Takes form fields as a flat list of key and value pairs; for example post("Ad/click",
	 * "ad_id", "5") sends ad_id=5. An odd count throws ArrayIndexOutOfBoundsException on the last
	 * key.
	 */
	static String post(String path, String... kv) throws Exception {
		List<NameValuePair> l = new ArrayList<NameValuePair>();
		for (int i = 0; i < kv.length; i += 2) l.add(new BasicNameValuePair(kv[i], kv[i + 1]));
		return PostNetRequest.requestByHttpPost(API + path, l);
	}

	static NewsBean bean(int nid) throws Exception {
		// The id travels in the URL query with no form fields. The reply is parsed the same way
		// the article screen parses a single article.
		return (NewsBean) ParserTools.aloneNewsParserNews(post("article/detail?id=" + nid)).get("news");
	}

	/** The head channel's first page, handed on as the home screen does. */
	static List<NewsBean> list() throws Exception {
		List<NewsBean> l = new NewParser(post("Index/trunk")).getNews();
		// The article screen reads this list to swipe to neighbouring articles and to update list
		// items.
		MyApplication.getInstance().setNewListnews(l);
		return l;
	}

	static ContentActivityNew open(NewsBean n) {
		// The bean goes in a Bundle under 'news', and the screen is started synchronously with
		// that intent.
		Bundle b = new Bundle();
		b.putSerializable("news", n);
		return Screens.start(ContentActivityNew.class, new Intent(app(), ContentActivityNew.class).putExtras(b));
	}

	static String text(android.app.Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * The URL the article's WebView last loaded, read from its Robolectric shadow.
	 */
	static String url(ContentActivityNew a) {
		return shadowOf(a.mWebView).getLastLoadedUrl();
	}

	@Before
	public void afterSplash() {
		// These are the reading settings the splash screen would have saved. The first test
		// expects the '2's back in the URL as font_size/2 and img_quality/2.
		spt = new SharedPreferencesTools(app());
		spt.saveSharedPreferences("fontSize", "2");
		spt.saveSharedPreferences("flowControl", "2");
	}

	@Test
	public void articleWithPageOriginalAndRelated() throws Exception {
		NewsBean n = list().get(0);
		ContentActivityNew a = open(n);
		assertEquals(n.getTitle(), text(a, R.id.title));
		assertEquals(n.getSource(), text(a, R.id.source));
		// The time label is the time, four spaces, '责任编辑:', then the editor.
		assertEquals(n.getTime() + "    责任编辑:" + n.getEdit(), text(a, R.id.time));
		String page = url(a);
		// The URL holds the nid, font size 2, theme 0 and the flow-control value, then the device
		// IMEI. The IMEI varies, so only the prefix is checked.
		assertTrue(page, page.startsWith("http://open.portal.example/index.php/Article/detail/id/" + n.getNid()
				+ "/font_size/2/theme/0/img_quality/" + spt.readSharedPreferences("flowControl") + "/imei/"));
		// Fetches that page and reads the whole body; the \A delimiter makes it one token. The
		// body must contain the title.
		assertTrue(new Scanner(new URL(page).openStream(), "UTF-8").useDelimiter("\\A").next().contains(n.getTitle()));
		a.findViewById(R.id.read_the_original).performClick();
		// Read-original starts an intent whose data is the article's source_url.
		assertEquals(n.getSource_url(), Screens.next().getDataString());
		int[] ids = { R.id.remmend_news1, R.id.remmend_news2, R.id.remmend_news3, R.id.remmend_news4, R.id.remmend_news5 };
		// The five related rows show rList titles in order.
		for (int i = 0; i < 5; i++) assertEquals(n.getrList().get(i).getTitle(), text(a, ids[i]));
		RelatedBean r = n.getrList().get(4);
		// ad_show 0 marks a plain related article. Tapping it opens a new article screen and
		// closes this one.
		assertEquals(0, r.getAd_show());
		a.findViewById(R.id.remmend_news5).performClick();
		Intent next = Screens.nextStarted(5000);
		assertEquals(r.getTitle(), ((NewsBean) next.getSerializableExtra("news")).getTitle());
		assertTrue(a.isFinishing());
	}

	@Test
	public void relatedAdsUseTheClickedItem() throws Exception {
		// External storage must be mounted for the app ad's download to be queued.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		NewsBean n = list().get(0);
		RelatedBean web = n.getrList().get(0), app = n.getrList().get(1);
		// Forces the third item to ad type 2, with 1 already a web ad and 3 an app ad. The screen
		// must use the clicked item's type: 1 opens ad_url, 2 toasts 暂未开放, and 3 asks and then
		// downloads.
		n.getrList().get(2).setAd_show(2);
		assertEquals(1, web.getAd_show());
		assertEquals(3, app.getAd_show());
		// The server's click count for the web ad before anything is tapped.
		int base = clicks(web.getAd_id());
		ContentActivityNew a = open(n);
		a.findViewById(R.id.remmend_news1).performClick();
		assertEquals(web.getAd_url(), Screens.next().getDataString());
		a.findViewById(R.id.remmend_news3).performClick();
		assertEquals("暂未开放", Screens.toast());
		a.findViewById(R.id.remmend_news2).performClick();
		// Button -1 is DialogInterface.BUTTON_POSITIVE, the confirm button that starts the
		// download.
		ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
		Screens.settle(100);
		DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
		// a.adv holds the id of the queued download, and that request's URI must be the app ad's
		// URL.
		assertEquals(app.getAd_url(), shadowOf(shadowOf(dm).getRequest(a.adv.getDownloadId())).getUri().toString());
		Screens.settle(1000);
		// After a further second for the background reports, the server count for the web ad's id
		// must have risen by at least two.
		assertTrue(clicks(web.getAd_id()) - base >= 2);
	}

	static int clicks(int adId) throws Exception {
		return new JSONObject(post("Ad/click", "ad_id", "" + adId)).getInt("count");
	}

	@Test
	public void readingSettingsAreKeptAndReloadThePage() throws Exception {
		// Reports a connected Wi-Fi network as the active one.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo
				.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		ContentActivityNew a = open(list().get(1));
		// Page progress of 50 is what shows the img_point hint.
		shadowOf(a.mWebView).getWebChromeClient().onProgressChanged(a.mWebView, 50);
		View hint = a.findViewById(R.id.img_point);
		assertEquals(View.VISIBLE, hint.getVisibility());
		// A touch on the hint hides it, and it must stay hidden on the next article too, as the
		// end of the test checks.
		hint.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(View.GONE, hint.getVisibility());
		a.findViewById(R.id.img_setting).performClick();
		// txt_3 sets font size 1 and reloads the page.
		a.findViewById(R.id.txt_3).performClick();
		assertTrue(url(a).contains("/font_size/1/"));
		a.findViewById(R.id.btn_night).performClick();
		assertTrue(url(a).contains("/theme/1/"));
		assertEquals("白天模式", text(a, R.id.txt_night));
		a.findViewById(R.id.btn_noimg).performClick();
		// btn_noimg toggles img_quality between 1 and 0 and flips its label to match.
		assertTrue(url(a).endsWith("/img_quality/1"));
		assertEquals("图文模式", text(a, R.id.txt_noimg));
		a.findViewById(R.id.btn_noimg).performClick();
		assertTrue(url(a).endsWith("/img_quality/0"));
		ContentActivityNew b = open(list().get(2));
		// A fresh screen must pick up all three stored settings in its URL.
		assertTrue(url(b), url(b).contains("/font_size/1/theme/1/img_quality/0/"));
		shadowOf(b.mWebView).getWebChromeClient().onProgressChanged(b.mWebView, 50);
		assertEquals(View.GONE, b.findViewById(R.id.img_point).getVisibility());
	}

	/**
	 * Makes a horizontal swipe on row y 300: down at x 240, halfway at 20 ms, up at 240+dx at 40
	 * ms. A negative dx moves to the next article and a positive one moves back.
	 */
	static void swipe(ContentActivityNew a, int dx) {
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 300, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 240 + dx / 2, 300, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 240 + dx, 300, 0));
	}

	@Test
	public void swipingWalksTheHomeListInFullScreen() throws Exception {
		spt.saveSharedPreferences("leftRightBrowse", "1");
		spt.saveSharedPreferences("allScreenBrowse", "1");
		List<NewsBean> l = list();
		int last = l.size() - 1;
		// Opening the second-last item means one swipe reaches the last, and a second swipe has
		// nowhere to go.
		ContentActivityNew a = open(l.get(last - 1));
		View bar = a.findViewById(R.id.buttom);
		assertEquals(View.VISIBLE, bar.getVisibility());
		// In full screen the bottom bar hides after about 2.5 s, and a swipe must show it again.
		Screens.settle(2500);
		assertEquals(View.GONE, bar.getVisibility());
		swipe(a, -300);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(l.get(last).getTitle(), text(a, R.id.title));
		assertTrue(url(a).contains("/id/" + l.get(last).getNid() + "/"));
		// Swiping past the last article must leave it in place.
		swipe(a, -300);
		assertEquals(l.get(last).getTitle(), text(a, R.id.title));
		swipe(a, 300);
		assertEquals(l.get(last - 1).getTitle(), text(a, R.id.title));
	}

	@Test
	public void swipingToAnArticleWithoutCommentsShowsNone() throws Exception {
		spt.saveSharedPreferences("leftRightBrowse", "1");
		List<NewsBean> l = list();
		int i = 0;
		while (l.get(i + 1).getComCound() > 0) i++;
		// Makes sure article i has at least one comment, so the swipe must clear a non-empty list.
		post("Comment/add", "nid", "" + l.get(i).getNid(), "content", "有评论");
		ContentActivityNew a = open(bean(l.get(i).getNid()));
		Screens.waitFor(() -> CommentsTest.rows(a) > 0, 5000);
		swipe(a, -300);
		assertEquals(l.get(i + 1).getTitle(), text(a, R.id.title));
		assertEquals(0, CommentsTest.rows(a));
		// After the swipe, both the comment list and its badge must show nothing for the new
		// article.
		assertEquals("0", text(a, R.id.commentmsg_count));
	}

	@Test
	public void shareStaysOnTheArticle() throws Exception {
		ContentActivityNew a = open(list().get(0));
		a.findViewById(R.id.transmit).performClick();
		// Share must start no activity and must keep the article open.
		assertNull(Screens.next());
		assertFalse(a.isFinishing());
	}

	@Test
	public void praiseAndStampAreCounted() throws Exception {
		ContentActivityNew a = open(list().get(2));
		final TextView good = (TextView) a.findViewById(R.id.content_good_comment);
		final TextView stamp = (TextView) a.findViewById(R.id.content_stamp_comment);
		// The counts as shown before tapping, kept to compare with the updated text.
		final String p = good.getText().toString(), s = stamp.getText().toString();
		good.performClick();
		Screens.waitFor(() -> !p.equals(good.getText().toString()), 5000);
		assertEquals(Integer.parseInt(p) + 1, Integer.parseInt(good.getText().toString()));
		assertEquals("赞+1", Screens.toast());
		// A second praise on the same screen is refused with 已赞过.
		good.performClick();
		Screens.waitToast("已赞过");
		stamp.performClick();
		Screens.waitFor(() -> !s.equals(stamp.getText().toString()), 5000);
		assertEquals("踩+1", Screens.toast());
	}

	@Test
	public void praiseAndRelatedItemWithoutANetworkAreReported() throws Exception {
		ContentActivityNew a = open(list().get(2));
		System.setProperty("http.proxyHost", "127.0.0.1"); // a closed local port: the network is down
		System.setProperty("http.proxyPort", "1");
		// try/finally clears the proxy even when an assert fails, because this class's @After does
		// not clear it.
		try {
			View good = a.findViewById(R.id.content_good_comment);
			good.performClick();
			Screens.waitToast("网络出错，请重新加载");
			assertFalse(a.loadingDataDialog.isShowing());
			// The praise button must stay clickable after a failure, so it can be tapped again.
			assertTrue(good.isClickable());
			// Forgets the earlier toast, so the second waitToast cannot match it.
			ShadowToast.reset();
			a.findViewById(R.id.remmend_news3).performClick();
			Screens.waitToast("网络出错，请重新加载");
			assertFalse(a.loadingDataDialog.isShowing());
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	@Test
	public void praiseCountGoesOnlyToThisArticlesListItem() throws Exception {
		List<NewsBean> l = list();
		int first = l.get(0).getPraised();
		open(l.get(0)).findViewById(R.id.remmend_news3).performClick(); // an article of the list's next page
		ContentActivityNew r = Screens.start(ContentActivityNew.class, Screens.nextStarted(5000));
		r.findViewById(R.id.content_good_comment).performClick();
		Screens.waitToast("赞+1");
		// Praise on the next-page article must not change the count on the first list item.
		assertEquals(first, l.get(0).getPraised());
		MyApplication.getInstance().setNewListnews(null); // as for a pushed article
		r.findViewById(R.id.content_stamp_comment).performClick();
		// Stamping must still work with no list stored.
		Screens.waitToast("踩+1");
	}

	@Test
	public void aSignedInUserPraisesAnArticleOnce() throws Exception {
		// A signed-in id new to the server, so this user has no earlier praise there.
		spt.saveDianXinSharedPreferences("uId", "u" + System.nanoTime() % 1000000);
		List<NewsBean> l = list();
		ContentActivityNew a = open(l.get(3));
		a.findViewById(R.id.content_good_comment).performClick();
		Screens.waitToast("赞+1");
		int count = bean(l.get(3).getNid()).getPraised();
		a = open(l.get(3));
		a.findViewById(R.id.content_good_comment).performClick();
		Screens.waitToast("已赞过");
		// A repeated praise from the same user must not raise the server's count.
		assertTrue(bean(l.get(3).getNid()).getPraised() <= count);
	}

	@Test
	public void pushedNidOpensTheArticleAndBackGoesHome() throws Exception {
		// No home list is stored, as when the app is opened from a notification.
		MyApplication.getInstance().setNewListnews(null);
		String title = bean(12).getTitle();
		// Delivers a notification click whose content names nid 12. The article screen is then
		// started with an empty Bundle and must load article 12 itself.
		XGPushBaseReceiver.sendClicked(app(), 0, "{\"nid\":\"12\"}");
		Screens.settle(100);
		final ContentActivityNew a = Screens.start(ContentActivityNew.class,
				new Intent(app(), ContentActivityNew.class).putExtras(new Bundle()));
		Screens.waitFor(() -> title.equals(text(a, R.id.title)), 5000);
		assertTrue(url(a).contains("/id/12/"));
		// Back on a pushed article opens the home screen and finishes this one.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(HomeActivityNewDongGuo.class.getName(), Screens.next().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}
