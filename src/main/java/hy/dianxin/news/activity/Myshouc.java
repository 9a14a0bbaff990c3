/*
 * Lists the signed-in user's favourite articles. Each onResume reads uId. An id of "0" shows a
 * sign-in prompt and sends nothing. Otherwise a thread posts the id to Config.scputong and passes
 * the raw reply, or null on failure, to the handler. The handler parses the reply, records the
 * article ids in MyApplication and fills the list through SearchActivityNew.showNews.
 */
package hy.dianxin.news.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import hy.dianxin.config.Config;
import hy.dianxin.news.R;
import hy.dianxin.news.application.MyApplication;
import hy.dianxin.news.domain.NewsBean;
import hy.dianxin.news.net.PostNetRequest;
import hy.dianxin.news.parser.NewParser;
import hy.dianxin.news.utils.SharedPreferencesTools;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The signed-in user's favourite articles from the server; a guest (uId "0") has none. Reloaded on
 * every return, so an article removed from the favourites drops out.
 */
public class Myshouc extends Activity {
	private ListView list;
	private TextView empty;
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The text depends only on whether a reply arrived, and it shows only when the list
			// ends up empty.
			empty.setText(msg.obj == null ? "加载失败，请检查网络" : "暂无收藏");
			// With no reply, news stays null, so showNews lists nothing and the stored favourite
			// ids keep their previous value.
			List<NewsBean> news = msg.obj == null ? null : new NewParser((String) msg.obj).getNews();
			if (news != null) {
				// the article's 收藏 removes what is listed here
				List<Integer> nids = new ArrayList<Integer>();
				for (NewsBean n : news) {
					nids.add(n.getNid());
				}
				MyApplication.getInstance().setPutongnids(nids);
			}
			SearchActivityNew.showNews(Myshouc.this, list, news);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myshouc);
		list = (ListView) findViewById(R.id.shouc_list);
		empty = (TextView) findViewById(R.id.shouc_empty);
		list.setEmptyView(empty);
	}

	@Override
	protected void onResume() {
		super.onResume();
		final String uId = new SharedPreferencesTools(this).readDianXinSharedPreferences("uId");
		if ("0".equals(uId)) {
			empty.setText("登录后可查看收藏");
			return;
		}
		new Thread() {
			public void run() {
				String result = null;
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("uid", uId));
					result = PostNetRequest.requestByHttpPost(Config.scputong, params);
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.obtainMessage(0, result).sendToTarget();
			}
		}.start();
	}
}
