package hy.dianxin.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
 * cid empty); a result opens the article.
 */
public class SearchActivityNew extends Activity implements GalHttpRequest.GalHttpLoadTextCallBack {
	private SharedPreferencesTools spt = new SharedPreferencesTools(this);
	private EditText edit;
	private ListView list;
	private TextView empty;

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
				String kw = edit.getText().toString().trim();
				if (kw.length() == 0) {
					Toast.makeText(SearchActivityNew.this, "请输入关键词", Toast.LENGTH_SHORT).show();
					return;
				}
				empty.setText("正在搜索…");
				showNews(SearchActivityNew.this, list, null);
				GalHttpRequest request = GalHttpRequest.requestWithURL(SearchActivityNew.this, Config.dxlvurl,
						new BasicNameValuePair("cid", ""), new BasicNameValuePair("pi", "1"),
						new BasicNameValuePair("font", spt.readSharedPreferences("fontSize")),
						new BasicNameValuePair("kw", kw),
						new BasicNameValuePair("imei", UtilsNews.getImei(SearchActivityNew.this)));
				request.setWriteTocache(false);
				request.setCacheEnable(false);
				request.startAsynRequestString(SearchActivityNew.this, 1);
			}
		});
	}

	public void textLoaded(String text, int requestId) {
		empty.setText("没有找到相关新闻");
		showNews(this, list, new NewParser(text).getNews());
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
