/*
 * Tests the comment list under an article, the write and reply screens and the weibo forward
 * screen, reusing ArticleTest's post, bean, open and text helpers through a static import.
 * Comments are added on the server by direct posts before a screen opens, so paging has enough
 * rows. The list helpers count adapter rows minus footers, the footer being the 查看更多评论 row. Child
 * screens are started from recorded intents, and their results are handed back by hand to make the
 * article reload its list. Failure paths route requests through a local HttpServer set as the
 * JVM's HTTP proxy.
 */
package hy.dianxin.news.activity;

import static hy.dianxin.news.activity.ArticleTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.api.WeiboAPI;

import hy.dianxin.news.ForwordContentActivity;
import hy.dianxin.news.R;
import hy.dianxin.news.Screens;
import hy.dianxin.news.domain.Comment;
import hy.dianxin.news.domain.NewsBean;
import hy.dianxin.news.frame.title.ParentTitleActivity;
import hy.dianxin.news.utils.SharedPreferencesTools;
import hy.dianxin.news.weibo.authentication.SinaAuthorizeActivity;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Comments under an article, writing and replying, and forwarding to a weibo. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

	@After
	public void clearStandIns() {
		Screens.closeDialogs();
		WeiboAPI.setTestReply(null);
		System.clearProperty("http.proxyHost");
	}

	/**
	 * The server's total comment count for the article, read from Comment/lists.
	 */
	static int total(int nid) throws Exception {
		return new JSONObject(post("Comment/lists", "nid", "" + nid)).getInt("total");
	}

	static ContentActivityNew withComments(int nid, int atLeast) throws Exception {
		// Adds comments until the server has at least atLeast; for example, a total of 3 and
		// atLeast 16 adds 13. Then it opens the article and waits for the first rows.
		for (int t = total(nid); t < atLeast; t++) post("Comment/add", "nid", "" + nid, "content", "评论" + t);
		ContentActivityNew a = open(bean(nid));
		Screens.waitFor(() -> rows(a) > 0, 5000);
		return a;
	}

	static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.listView);
	}

	static int rows(Activity a) {
		ListView lv = list(a);
		// With footers present, ListView hands back a wrapper adapter whose count includes them,
		// so footers are subtracted. Before any adapter is set, the count is 0.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getFooterViewsCount();
	}

	static View row(Activity a, int i) {
		// Builds a fresh row view from the adapter rather than reading an on-screen child, so
		// clicks go to the listeners the adapter sets on it.
		return list(a).getAdapter().getView(i, null, list(a));
	}

	/** Taps 查看更多评论, the list's last row. */
	static void more(Activity a) {
		ListView lv = list(a);
		// The last adapter position is the footer row that holds btn_more.
		lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).findViewById(R.id.btn_more).performClick();
	}

	static Comment first(Activity a) {
		// Position 0 is the newest comment, since the list has no header views.
		return (Comment) list(a).getItemAtPosition(0);
	}

	@Test
	public void commentsArePagedWithTheTotalOnTheBadge() throws Exception {
		// Article 20 gets at least 16 comments, so there is a second page.
		ContentActivityNew a = withComments(20, 16);
		int total = total(20);
		assertEquals("" + total, text(a, R.id.commentmsg_count));
		// The first page shows 15 rows.
		assertEquals(15, rows(a));
		more(a);
		// After more, the rows reach 30 or the total if smaller; a total of 16 gives 16. The
		// footer stays only when more than 30 exist.
		Screens.waitFor(() -> rows(a) == Math.min(30, total), 5000);
		assertEquals(total > 30 ? 1 : 0, list(a).getFooterViewsCount());
	}

	@Test
	public void agreeAndDisagreeCountOnTheServer() throws Exception {
		ContentActivityNew a = withComments(21, 1);
		Comment c = first(a);
		int n = c.getPraised();
		// comment_ding toggles: the first tap raises the count by one and the second takes it
		// back. c is the object the adapter shows, so the changes can be polled on it.
		row(a, 0).findViewById(R.id.comment_ding).performClick();
		Screens.waitFor(() -> c.getPraised() == n + 1, 5000);
		row(a, 0).findViewById(R.id.comment_ding).performClick();
		Screens.waitFor(() -> c.getPraised() == n, 5000);
		View r = row(a, 0);
		r.findViewById(R.id.comment_cai).performClick();
		Screens.waitFor(() -> "踩+1".equals(text(r, R.id.comment_pmt)), 5000);
	}

	@Test
	public void writingAndReplyingReloadTheList() throws Exception {
		ContentActivityNew a = open(bean(22));
		a.findViewById(R.id.comment).performClick();
		Intent i = Screens.nextStarted(2000);
		CommentActivity_NEW w = Screens.start(CommentActivity_NEW.class, i);
		// An empty comment is refused with a toast.
		w.findViewById(R.id.title_right_btn).performClick();
		assertEquals("请输入评论内容!", Screens.toast());
		String t = "好文" + System.nanoTime();
		((EditText) w.findViewById(R.id.comment_edit)).setText(t);
		// The counter shows 140 minus the text length; a 20-character text leaves 120.
		assertEquals("" + (140 - t.length()), text(w, R.id.txt_count));
		w.findViewById(R.id.title_right_btn).performClick();
		Screens.waitFor(w::isFinishing, 5000);
		// Passing the writer's result back makes the article reload, with the new comment first.
		shadowOf(a).receiveResult(i, shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
		Screens.waitFor(() -> rows(a) > 0 && t.equals(first(a).getContent()), 5000);

		row(a, 0).findViewById(R.id.comment_reply).performClick();
		i = Screens.nextStarted(2000);
		CommentAnswerActivity r = Screens.start(CommentAnswerActivity.class, i);
		r.findViewById(R.id.title_right_btn).performClick();
		assertEquals("请输入回复内容!", Screens.toast());
		((EditText) r.findViewById(R.id.comment_edit)).setText("同意");
		r.findViewById(R.id.title_right_btn).performClick();
		Screens.waitFor(r::isFinishing, 5000);
		shadowOf(a).receiveResult(i, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
		Screens.waitFor(() -> "同意".equals(first(a).getContent()), 5000);
		// The reply quotes the first comment's text and its author's display name.
		assertEquals(t, first(a).getAim_content());
		assertEquals("热心网友", first(a).getAim_nickName());
	}

	@Test
	public void afterTheLastPageAWrittenCommentBringsBackTheMoreFooter() throws Exception {
		ContentActivityNew a = withComments(23, 16);
		while (list(a).getFooterViewsCount() > 0) { // to the last page
			int n = rows(a);
			more(a);
			// Waits for each page to arrive before checking the footer again.
			Screens.waitFor(() -> rows(a) > n, 5000);
		}
		a.findViewById(R.id.comment).performClick();
		Intent i = Screens.nextStarted(2000);
		CommentActivity_NEW w = Screens.start(CommentActivity_NEW.class, i);
		String t = "又一条" + System.nanoTime();
		((EditText) w.findViewById(R.id.comment_edit)).setText(t);
		w.findViewById(R.id.title_right_btn).performClick();
		Screens.waitFor(w::isFinishing, 5000);
		shadowOf(a).receiveResult(i, shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
		Screens.waitFor(() -> t.equals(first(a).getContent()), 5000);
		// After a new comment the list starts again from page one, with 15 rows and the more
		// footer back.
		assertEquals(15, rows(a));
		assertEquals(1, list(a).getFooterViewsCount());
	}

	/**
	 * Sends a's form (title_right_btn) through a local proxy that answers an empty, then a non-JSON
	 * reply, then is down; each time the loading dialog goes and 提交失败 shows.
	 */
	static void failsWithoutAReply(ParentTitleActivity a) throws Exception {
		// A one-element array, so the handler lambda sees each round's reply.
		String[] reply = { "" };
		// Port 0 lets the system pick a free loopback port.
		HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		s.createContext("/", x -> {
			byte[] b = reply[0].getBytes("UTF-8");
			// For HttpServer, length -1 means the reply has no body. Otherwise the exact byte
			// count is sent.
			x.sendResponseHeaders(200, b.length == 0 ? -1 : b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		s.start();
		// As the HTTP proxy, this server receives every request the app makes, whatever its URL.
		System.setProperty("http.proxyPort", "" + s.getAddress().getPort());
		System.setProperty("http.proxyHost", "127.0.0.1");
		// Three rounds: an empty reply, an HTML body, and then null, which stops the server so the
		// connection is refused.
		for (String r : new String[] { "", "<html>", null }) {
			if (r == null) s.stop(0);
			else reply[0] = r;
			ShadowToast.reset();
			a.findViewById(R.id.title_right_btn).performClick();
			Screens.waitToast("提交失败");
			assertFalse(a.loadingDataDialog.isShowing());
		}
	}

	@Test
	public void failedCommentPostsAreReported() throws Exception {
		Bundle b = new Bundle();
		b.putSerializable("news", bean(22));
		// Here the Bundle is a single extra under 'news', not merged in with putExtras.
		CommentActivity_NEW w = Screens.start(CommentActivity_NEW.class, new Intent(app(), CommentActivity_NEW.class).putExtra("news", b));
		((EditText) w.findViewById(R.id.comment_edit)).setText("好文");
		failsWithoutAReply(w);
		assertFalse(w.isFinishing());
	}

	@Test
	public void failedRepliesAreReported() throws Exception {
		Comment c = new Comment();
		c.setId(Integer.MAX_VALUE); // not on the server
		CommentAnswerActivity r = Screens.start(CommentAnswerActivity.class,
				new Intent(app(), CommentAnswerActivity.class).putExtra("comment", c).putExtra("news", bean(22)));
		((EditText) r.findViewById(R.id.comment_edit)).setText("同意");
		// A real reply to that id first gets 回复的评论不存在 from the server.
		r.findViewById(R.id.title_right_btn).performClick();
		Screens.waitToast("回复的评论不存在");
		assertFalse(r.loadingDataDialog.isShowing());
		failsWithoutAReply(r);
		assertFalse(r.isFinishing());
	}

	static Intent forward(int type, NewsBean n) {
		// lx is '2', and type picks the target: 0 leads to Sina sign-in in the test below.
		return new Intent(app(), ForwordContentActivity.class).putExtra("lx", "2").putExtra("type", type).putExtra("news", n);
	}

	@Test
	public void forwardToSinaAuthorisesFirst() throws Exception {
		NewsBean n = bean(1);
		ForwordContentActivity f = Screens.start(ForwordContentActivity.class, forward(0, n));
		// The starting text is the prefix, the title and the URL. The counter shows 140 minus its
		// length.
		String shared = "//分享晨光资讯:" + n.getTitle() + n.getUrl();
		assertEquals(shared, text(f, R.id.content));
		assertEquals("" + (140 - shared.length()), text(f, R.id.number_control));
		SinaAuthorizeActivity s = Screens.start(SinaAuthorizeActivity.class, Screens.nextStarted(2000));
		// The redirect stores token t1 as the Sina token.
		shadowOf(s.mWebView).getWebViewClient().onPageStarted(s.mWebView, Weibo.redirecturl + "#access_token=t1&expires_in=3600&uid=42", null);
		assertEquals("t1", new SharedPreferencesTools(app()).readSinaSharedPreferences("token"));
		WeiboAPI.setTestReply("{\"id\":1}");
		f.findViewById(R.id.enter_btn).performClick();
		Screens.waitToast("转发成功!");
		assertTrue(f.isFinishing());
	}

	@Test
	public void longForwardIsCutAndFailuresAreReported() throws Exception {
		NewsBean n = bean(1);
		// A 150-character title: the text must be cut to 140 and the counter must read 0.
		n.setTitle(new String(new char[150]).replace('\0', '长'));
		ForwordContentActivity f = Screens.start(ForwordContentActivity.class, forward(1, n));
		assertEquals(140, text(f, R.id.content).length());
		assertEquals("0", text(f, R.id.number_control));
		f.findViewById(R.id.enter_btn).performClick();
		Screens.waitToast("转发失败!");
		// With no weibo reply set, and then with an HTML one, the Sina forward must fail each time
		// and keep the screen open.
		ForwordContentActivity g = Screens.start(ForwordContentActivity.class, forward(0, n));
		ShadowToast.reset();
		g.findViewById(R.id.enter_btn).performClick();
		Screens.waitToast("转发失败!");
		WeiboAPI.setTestReply("<html>");
		ShadowToast.reset();
		g.findViewById(R.id.enter_btn).performClick();
		Screens.waitToast("转发失败!");
		assertFalse(g.isFinishing());
	}

	@Test
	public void olderCommentScreenOpens() {
		CommentEditActivity e = Screens.start(CommentEditActivity.class, null);
		// The older editor must open with R.string.comment as its title.
		assertEquals(e.getString(R.string.comment), text(e, R.id.title_text));
	}
}
