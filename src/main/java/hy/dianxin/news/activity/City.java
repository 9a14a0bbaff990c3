/*
 * Lets the user choose a region from a list kept in shared preferences and saves the choice back
 * there. onCreate reads the current region from key center and a bracketed, quoted list from key
 * center_list, strips that list to a comma-separated string and shows each entry through
 * CityAdapter. Picking a row, or tapping lay_pretermit to keep the current region, writes
 * choose_center, sets choose to true and closes the screen. The back button closes it without
 * writing anything.
 */
package hy.dianxin.news.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import hy.dianxin.news.R;
import hy.dianxin.news.utils.SharedPreferencesUtil;

/**
 * 地区选择
 * 
 */
public class City extends Activity {

	Context mContext;
	ImageView title_left_btn;
	ListView list;
	String[] center_list;
	String center_str;
	RelativeLayout lay_pretermit;
	TextView txt_youcity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.layout_city);
		list = (ListView) findViewById(R.id.list_city);
		title_left_btn = (ImageView) findViewById(R.id.title_left_btn);
		lay_pretermit = (RelativeLayout) findViewById(R.id.lay_pretermit);
		txt_youcity = (TextView) findViewById(R.id.txt_youcity);
		final String center = SharedPreferencesUtil.getString(mContext, "center",
				"");
		txt_youcity.setText(center);

		center_str = SharedPreferencesUtil.getString(mContext, "center_list",
				"");

		// Strips the JSON-like punctuation so a stored value such as ["X","Y"] becomes X,Y and
		// splits into two rows. Only outer whitespace is trimmed, so ["X", "Y"] leaves a leading
		// space on the second entry, and quotes inside a name are removed as well.
		center_str = center_str.replace("\"", "");
		center_str = center_str.replace("[", "");
		center_str = center_str.replace("]", "");
		center_str = center_str.trim();

		// An empty stored value gives no rows; split would yield one blank row holding "".
		center_list = center_str.length() == 0 ? new String[0] : center_str.split(",");
		list.setAdapter(new CityAdapter(center_list));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				System.out.println("选择了=" + center_list[position]);
				MobclickAgent.onEvent(mContext, "选择地区");
				SharedPreferencesUtil.putString(getApplicationContext(),
						"choose_center", center_list[position]);
				SharedPreferencesUtil.putBoolean(getApplicationContext(),
						"choose", true);
				finish();
			}
		});

		title_left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Keeps the region shown in txt_youcity: it saves the same two keys as a row click, but
		// with the value read from center.
		lay_pretermit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "选择地区");
				SharedPreferencesUtil.putString(getApplicationContext(),
						"choose_center", center);
				SharedPreferencesUtil.putBoolean(getApplicationContext(),
						"choose", true);
				finish();
			}
		});
	}

	/**
	 * 适配器
	 */
	private class CityAdapter extends BaseAdapter {
		String[] list;

		public CityAdapter(String[] list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return this.list != null ? this.list.length : 0;
		}

		@Override
		public Object getItem(int position) {
			return this.list[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// Rows are inflated once and then reused; the Holder stored in the tag saves a
			// findViewById call for each recycled row.
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(mContext, R.layout.list_city, null);
				holder.tvcity = ((TextView) convertView
						.findViewById(R.id.txt_city));
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.tvcity.setText(list[position]);
			return convertView;
		}

	}

	class Holder {
		private TextView tvcity;
	}
}
