/*
 * Shows News items as pictrue_news_item rows, each with a title and a picture. Rows are colored by
 * a night flag, first read from the "keysyejian" preference and then switched by setYejian and
 * setbaijian. Both add methods change the caller's list in place and then redraw.
 */
package hy.dianxin.news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import hy.dianxin.imageload.ImageLoader;
import hy.dianxin.news.R;
import hy.dianxin.news.domain.News;
import hy.dianxin.news.utils.SharedPreferencesUtil;

/** Rows of the picture channel: a large picture with its title. */
public class PictrueNewsAdapter extends BaseAdapter {

	private Context context;
	private List<News> list;
	private ImageLoader loader;
	private boolean night;

	public PictrueNewsAdapter(Context context, List<News> list) {
		this.context = context;
		this.list = list;
		loader = new ImageLoader(context);
		night = SharedPreferencesUtil.getBoolean(context, "keysyejian", false);
	}

	/** Appends the next page. */
	public void addItems(List<News> items) {
		list.addAll(items);
		notifyDataSetChanged();
	}

	/** Puts refreshed items at the top. */
	public void addAll(List<News> items) {
		// Inserts at index 0 despite the name: with [a, b] and items [c, d], the list becomes [c,
		// d, a, b].
		list.addAll(0, items);
		notifyDataSetChanged();
	}

	public void setYejian() {
		night = true;
		notifyDataSetChanged();
	}

	public void setbaijian() {
		night = false;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No holder is kept, so both views are looked up on every bind. Background and title color
		// are set each time so that reused rows follow the current flag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.pictrue_news_item, parent, false);
		}
		News news = list.get(position);
		TextView title = (TextView) convertView.findViewById(R.id.pic_news_title);
		title.setText(news.getTitle());
		title.setTextColor(night ? Color.parseColor("#AAAAAA") : Color.parseColor("#181818"));
		convertView.setBackgroundColor(night ? Color.parseColor("#272727") : Color.WHITE);
		loader.displayImage(news.getImgUrl(), context,
				(ImageView) convertView.findViewById(R.id.pic_news_img), R.drawable.newpicdefault);
		return convertView;
	}
}
