/*
 * Keyword news search whose pages load as the user scrolls. A search click clears the results,
 * sets the page to 1 and calls search, which sends the keyword to Config.dxlvurl with an empty cid
 * and no caching. textLoaded appends the page's articles, takes the next page number from the
 * reply and redraws the list at the same scroll position. The scroll listener asks for the next
 * page when the last rows come into view, unless a request is running or pi is -1. showNews turns
 * NewsBean lists into title rows that open the article, and Myshouc uses it too.
 */
package hy.dianxin.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galhttprequest.GalHttpRequest;

import hy.dianxin.config.Config;
import hy.dianxin.news.R;
import hy.dianxin.news.application.MyApplication;
import hy.dianxin.news.domain.NewsBean;
import hy.dianxin.news.parser.NewParser;
import hy.dianxin.news.utils.SharedPreferencesTools;
import hy.dianxin.news.utils.UtilsNews;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Searches news by keyword with the request the home list sends for a keyword channel (kw set,
 * cid empty), paged as that channel is (the reply's pi, -1 at the end); a result opens the article.
 */
public class SearchActivityNew extends Activity implements GalHttpRequest.GalHttpLoadTextCallBack {
	private SharedPreferencesTools spt = new SharedPreferencesTools(this);
	private EditText edit;
	private ListView list;
	private TextView empty;
	private String kw;
	/**
	 * Page to request next; a reply that sets it to -1 marks the end of the results.
	 */
	private int pi = 1;
	/**
	 * Set while a request is out so that repeated scroll events do not send the same page again;
	 * textLoaded clears it.
	 */
	private boolean loading;
	private final List<NewsBean> found = new ArrayList<NewsBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_new);
		edit = (EditText) findViewById(R.id.search_edit);
		list = (ListView) findViewById(R.id.search_list);
		empty = (TextView) findViewById(R.id.search_empty);
		list.setEmptyView(empty);
		findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				kw = edit.getText().toString().trim();
				if (kw.length() == 0) {
					Toast.makeText(SearchActivityNew.this, "请输入关键词", Toast.LENGTH_SHORT).show();
					return;
				}
				empty.setText("正在搜索…");
				// Empties the list at once so old results do not show while the new search runs.
				showNews(SearchActivityNew.this, list, null);
				found.clear();
				pi = 1;
				search();
			}
		});
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int first, int visible, int total) {
				// the last rows are on the screen: the next page of matches
				if (!loading && pi != -1 && total > 0 && first + visible >= total) {
					search();
				}
			}
		});
	}

	private void search() {
		loading = true;
		GalHttpRequest request = GalHttpRequest.requestWithURL(this, Config.dxlvurl,
				new BasicNameValuePair("cid", ""), new BasicNameValuePair("pi", "" + pi),
				new BasicNameValuePair("font", spt.readSharedPreferences("fontSize")),
				new BasicNameValuePair("kw", kw),
				new BasicNameValuePair("imei", UtilsNews.getImei(this)));
		request.setWriteTocache(false);
		request.setCacheEnable(false);
		request.startAsynRequestString(this, 1);
	}

	public void textLoaded(String text, int requestId) {
		empty.setText("没有找到相关新闻");
		NewParser parser = new NewParser(text);
		pi = Integer.parseInt(parser.getPi());
		found.addAll(parser.getNews());
		// The adapter is rebuilt from a copy of all results, so the first visible row is saved and
		// restored to keep the reader's place.
		int at = list.getFirstVisiblePosition();
		showNews(this, list, new ArrayList<NewsBean>(found));
		list.setSelection(at);
		loading = false;
	}

	public void textfail(int errorCode, Exception e) {
		empty.setText("搜索失败，请检查网络");
	}

	/** Lists the titles; a row opens ContentActivityNew as the home list does. Also used by Myshouc. */
	static void showNews(final Activity activity, ListView lv, final List<NewsBean> news) {
		List<String> titles = new ArrayList<String>();
		if (news != null) {
			for (NewsBean n : news) {
				titles.add(n.getTitle());
			}
		}
		lv.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, titles));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Hands the whole shown list to the application before opening the tapped article;
				// the position indexes news directly because the titles were built in the same
				// order.
				MyApplication.getInstance().setNewListnews(news);
				Intent intent = new Intent(activity, ContentActivityNew.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("news", news.get(position));
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		});
	}
}
