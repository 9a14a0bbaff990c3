/*
 * Base for pages that list recommended apps; each subclass passes the configure.properties key
 * whose address serves its list. onCreate puts a two-line adapter over apps and starts a thread
 * that posts to that address with no parameters. The thread hands the reply, or null, to the
 * handler. The handler parses code and data into App objects, appends them and notifies the
 * adapter. A row click opens the app's address in a viewer.
 */
package hy.dianxin.news.activity.viewpaper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import hy.dianxin.news.R;
import hy.dianxin.news.domain.App;
import hy.dianxin.news.net.PostNetRequest;
import hy.dianxin.news.utils.ReadAssets;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of RecommendAppActivity's pager: the apps served at the configure.properties address
 * under the subclass's key; a row opens the app's address.
 */
public abstract class AppListActivity extends Activity {
	private final String key;
	private ListView list;
	private TextView empty;
	/**
	 * Backing list of the adapter; it is changed only in the handler on the main thread, and
	 * notifyDataSetChanged follows each change.
	 */
	private final List<App> apps = new ArrayList<App>();
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The empty text depends only on whether a reply arrived.
			empty.setText(msg.obj == null ? "加载失败，请检查网络" : "暂无应用");
			try {
				JSONObject json = new JSONObject((String) msg.obj);
				// A nonzero code is treated as an empty list rather than as an error.
				JSONArray data = json.getInt("code") == 0 ? json.getJSONArray("data") : new JSONArray();
				for (int i = 0; i < data.length(); i++) {
					JSONObject o = data.getJSONObject(i);
					App app = new App();
					app.setAppName(o.optString("appName"));
					app.setAppLogo(o.optString("appLogo"));
					app.setDescription(o.optString("description"));
					app.setAppAdress(o.optString("appAdress"));
					app.setUserCount(o.optInt("userCount"));
					apps.add(app);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			((ArrayAdapter<?>) list.getAdapter()).notifyDataSetChanged();
		}
	};

	AppListActivity(String key) {
		this.key = key;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_list_page);
		list = (ListView) findViewById(R.id.app_list);
		empty = (TextView) findViewById(R.id.app_empty);
		list.setEmptyView(empty);
		// text1 is named as ArrayAdapter's target inside the two-line row, and getView then fills
		// both lines from the App.
		list.setAdapter(new ArrayAdapter<App>(this, android.R.layout.simple_list_item_2, android.R.id.text1, apps) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				App app = getItem(position);
				((TextView) v.findViewById(android.R.id.text1)).setText(app.getAppName());
				((TextView) v.findViewById(android.R.id.text2)).setText(app.getDescription() + "（" + app.getUserCount() + "人使用）");
				return v;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// A bad address, or no app able to open it, shows a toast instead of crashing.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getAppAdress())));
				} catch (Exception e) {
					Toast.makeText(AppListActivity.this, "无法打开下载地址", Toast.LENGTH_SHORT).show();
				}
			}
		});
		new Thread() {
			public void run() {
				String result = null;
				try {
					result = PostNetRequest.requestByHttpPost(
							ReadAssets.readAssets(AppListActivity.this, "configure.properties", key),
							new ArrayList<NameValuePair>());
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.obtainMessage(0, result).sendToTarget();
			}
		}.start();
	}
}
