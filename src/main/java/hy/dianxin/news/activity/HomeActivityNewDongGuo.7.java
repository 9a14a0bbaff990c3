package hy.dianxin.news.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.galhttprequest.GalHttpRequest;

import hy.dianxin.custom.CustomListView;
import hy.dianxin.imageload.ImageLoader;
import hy.dianxin.news.R;
import hy.dianxin.news.domain.NewsBean;
import hy.dianxin.news.utils.SharedPreferencesTools;
import hy.dianxin.news.utils.SharedPreferencesUtil;
import java.util.List;

@SuppressLint({ "ResourceAsColor", "CutPasteId" })
public class HomeActivityNewDongGuo extends Activity implements
		View.OnClickListener, GalHttpRequest.GalHttpLoadTextCallBack {

	private Context context;
	private CustomListView mListView;// 自定义ListView
	private List<NewsBean> listnews;// 新闻列表数据

	// Set once the next page has been requested, so near-end binds do not repeat the request.
	boolean isMoreLoad;// 是否加载过,避免多次网络请求
	// Page counter. The value -1 stops further loading when the list nears its end.
	private int pi;// 当前页数
	ImageLoader imgload;// 图片加载的类
	// Rows of the small-picture layouts, types 1 and 2, collected as they are bound.
	private List<RelativeLayout> views;// 记录所有的布局控件----布局2，3
	private List<TextView> textView1;// 记录所有textview控件----布局2，3
	// Rows of the text-only layout, type 0.
	private List<RelativeLayout> views1;// 记录所有布局控件，布局1
	// Rows of the multi-image layout, type 3.
	private List<RelativeLayout> views2;// 记录所有布局控件，布局4
	private List<TextView> textView;// 记录所有textview控件--布局1
	private List<TextView> textView2;// 记录所有textview控件----布局4
	// Collects the small picture of types 1 and 2 and the first picture of type 3.
	private List<ImageView> smallpics1;// 记录小图------布局2，3,4
	// Its "flowControl" value of "1" replaces network images with default drawables in the news
	// layouts.
	public SharedPreferencesTools spt;// 流量控制
	private List<ImageView> smallpics2;// 记录所有小图，---布局4
	private List<ImageView> smallpics3;// 记录所有小图，---布局4


	// This adapter serves all news and ad rows from one layout that contains every variant. The
	// item's image type decides which part is used.
	private class CustomListAdapter extends BaseAdapter {
		/**
		 * Binds listnews[position] into a row built from index_new_list_all. Along the way it may
		 * start the next page load and records the bound views in the activity's lists.
		 */
		protected View getViewForNormal(int position, View convertView,
				ViewGroup parent) {
			final Holder holder;

			// Position must lie within listnews, since the item is fetched before anything else is
			// bound.
			NewsBean item = listnews.get(position);
			// The image loader is created once, on the first bind, and is then shared by every
			// row.
			if (imgload == null) {// 便于加载网络图片

				imgload = new ImageLoader(context);
			}
			// One inflated row holds the views of every layout type, and all of them are looked up
			// once here. This lets a recycled row be rebound to any type without inflating again.
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(context,
                        R.layout.index_new_list_all, null);
				holder.news_small_t = (RelativeLayout) convertView
						.findViewById(R.id.news_small_tv);
				holder.iv_hotnew1 = (ImageView) convertView
						.findViewById(R.id.iv_hotnew1);
				holder.news_small_tv = (TextView) convertView
						.findViewById(R.id.news_small_tvs);
				holder.news_source_time_tv = (TextView) convertView
						.findViewById(R.id.news_source_time_tv);
				holder.txt_zan = (TextView) convertView
						.findViewById(R.id.txt_zan);
				holder.txt_pl = (TextView) convertView
						.findViewById(R.id.txt_pl);
				holder.img_tag_new1 = (ImageView) convertView
						.findViewById(R.id.img_tag_new1);
				holder.ll = (RelativeLayout) convertView
						.findViewById(R.id.news_small_pic);
				holder.iv_hotnew = (ImageView) convertView
						.findViewById(R.id.iv_hotnew);
				holder.viewpicsmall = convertView
						.findViewById(R.id.news_small_pic);
				holder.viewtvsmall = convertView
						.findViewById(R.id.news_small_tv);
				holder.dianxin_new_lv_pic_small = (ImageView) convertView
						.findViewById(R.id.dianxin_new_lv_pic_small);
				holder.img_tag_new2 = (ImageView) convertView
						.findViewById(R.id.img_tag_new2);
				holder.news_small_tv_pic = (TextView) convertView
						.findViewById(R.id.news_small_tv_pic);
				holder.news_source_time_pic = (TextView) convertView
						.findViewById(R.id.news_source_time_pic);
				holder.txt_zan2 = (TextView) convertView
						.findViewById(R.id.txt_zan2);
				holder.txt_pl2 = (TextView) convertView
						.findViewById(R.id.txt_pl2);
				holder.lay_small2 = (RelativeLayout) convertView
						.findViewById(R.id.lay_small2);
				holder.img_hotnew = (ImageView) convertView
						.findViewById(R.id.img_hotnew);
				holder.small_img = (ImageView) convertView
						.findViewById(R.id.small_img);
				holder.img_tag2 = (ImageView) convertView
						.findViewById(R.id.img_tag2);
				holder.txtsmall = (TextView) convertView
						.findViewById(R.id.txtsmall);
				holder.txtsmall_time = (TextView) convertView
						.findViewById(R.id.txtsmall_time);
				holder.txt_zans = (TextView) convertView
						.findViewById(R.id.txt_zans);
				holder.txt_pls = (TextView) convertView
						.findViewById(R.id.txt_pls);
				holder.ll_zuihou = (RelativeLayout) convertView
						.findViewById(R.id.ll_zuihou);
				holder.new_pic_title = (TextView) convertView
						.findViewById(R.id.new_pic_title);
				holder.new_pic_source_time = (TextView) convertView
						.findViewById(R.id.new_pic_source_time2);
				holder.news_iv_type1 = (ImageView) convertView
						.findViewById(R.id.news_iv_type1);
				holder.news_iv_type2 = (ImageView) convertView
						.findViewById(R.id.news_iv_type2);
				holder.news_iv_type3 = (ImageView) convertView
						.findViewById(R.id.news_iv_type3);
				holder.iv_hotnew11 = (ImageView) convertView
						.findViewById(R.id.iv_hotnew1);
				holder.txt_zan3 = (TextView) convertView
						.findViewById(R.id.txt_zan3);
				holder.txt_pl3 = (TextView) convertView
						.findViewById(R.id.txt_pl3);
				holder.img_news_3 = (ImageView) convertView
						.findViewById(R.id.img_news_3);
				holder.img_tag_new3 = (ImageView) convertView
						.findViewById(R.id.img_tag_new3);
				// 广告模块的
				holder.lay_ad_big = (RelativeLayout) convertView
						.findViewById(R.id.lay_ad_big);
				holder.txt_adtitle1 = (TextView) convertView
						.findViewById(R.id.txt_adtitle1);
				holder.img_big = (ImageView) convertView
						.findViewById(R.id.img_big);
				holder.time1 = (TextView) convertView.findViewById(R.id.time1);
				holder.icon_tg1 = (ImageView) convertView
						.findViewById(R.id.icon_tg1);
				// 广告布局 左边小图
				holder.lay_ad_left = (RelativeLayout) convertView
						.findViewById(R.id.lay_ad_left);
				holder.txt_adlefttitle = (TextView) convertView
						.findViewById(R.id.txt_adlefttitle);
				holder.txt_desc = (TextView) convertView
						.findViewById(R.id.txt_desc);
				holder.img_ad_left = (ImageView) convertView
						.findViewById(R.id.img_ad_left);
				// 广告布局 右边小图
				holder.lay_ad_right = (RelativeLayout) convertView
						.findViewById(R.id.lay_ad_right);
				holder.txt_ad_righttitle = (TextView) convertView
						.findViewById(R.id.txt_ad_righttitle);
				holder.txt_ad_righttime = (TextView) convertView
						.findViewById(R.id.txt_ad_righttime);
				holder.img_ad_right = (ImageView) convertView
						.findViewById(R.id.img_ad_right);
				// 广告布局 lm
				holder.lay_ad_lm = (RelativeLayout) convertView
						.findViewById(R.id.lay_ad_lm);
				holder.bannercontainer = (RelativeLayout) convertView
						.findViewById(R.id.bannercontainer);

				// The holder is stored on the row so the else branch can get it back when the row
				// is recycled. Without this tag, getTag would return no holder for reused rows.
				convertView.setTag(holder);// 保存

			} else {
				holder = (Holder) convertView.getTag();

			}

			// 接近列表末尾时加载下一页
			if ((!isMoreLoad)
					&& ((listnews.size() - position) < 4)) {

				// The flag is set before any request goes out, so the next few rows bound near the
				// end do not each start another page load. With 20 items, binding positions 17, 18
				// or 19 (20 minus position below 4) triggers it once.
				isMoreLoad = true;
				// A page value of -1 means there is nothing more to fetch, so the list's load-more
				// and refresh indicators are closed instead of calling loadData.
				if (-1 == pi) {
					if (mListView.isAutoLoadMore()) {
						mListView.onLoadMoreComplete();
					}
					if (mListView.isMoveToFirstItemAfterRefresh()) {
						mListView.onRefreshComplete();// 当刷新完毕时，定位至第一个位置

					}

				} else {
					mListView.setOnAutoLoadMore();
					loadData(1);// 加载更多
				}
			}
			// 根据类型,设置显示哪种布局
			showView(holder, item.getImgType());
			// Each case must set colors and backgrounds for both night and day modes, because a
			// recycled row still carries the styling of whatever item it showed before. A type
			// outside 0 to 7 matches no case, so the row keeps its previous content.
			switch (item.getImgType()) {
			case 0:// 布局一
				// Every bind adds the row's views to these lists, so a recycled row can appear in
				// them more than once.
				views1.add(holder.news_small_t);
				textView.add(holder.news_small_tv);// 记录所有textview控件
				// Night mode is read from the "keysyejian" preference on every bind, and an unset
				// value counts as day mode.
				if (SharedPreferencesUtil.getBoolean(getApplicationContext(),
						"keysyejian", false)) {// 夜间模式

					holder.news_small_tv.setTextColor(getResources().getColor(
							R.color.light_list_title));
					holder.news_small_t
							.setBackgroundResource(R.drawable.lv_yejian_selector);
					holder.news_source_time_tv.setTextColor(getResources()
							.getColor(R.color.newlvitemtvgred_night));
					holder.txt_zan.setTextColor(getResources().getColor(
							R.color.newlvitemtvgred_night));
					holder.txt_pl.setTextColor(getResources().getColor(
							R.color.newlvitemtvgred_night));
				} else {
					holder.news_small_tv.setTextColor(getResources().getColor(
							R.color.newlvitemtv));
					holder.news_small_t
							.setBackgroundResource(R.drawable.list_select);
					holder.news_source_time_tv.setTextColor(getResources()
							.getColor(R.color.newlvitemtvgred));
					holder.txt_zan.setTextColor(getResources().getColor(
							R.color.newlvitemtvgred));
					holder.txt_pl.setTextColor(getResources().getColor(
							R.color.newlvitemtvgred));
				}
				
				/**
				 * 根据城市的code码--显示不同的帽子
				 * title文本，city_code，在那个textview上显示
				 */
				if (item.getTag() > 49) {
					// Tags of 50 or more pass the title and target view to setCityIcon. Lower tags
					// set the plain title directly.
					setCityIcon(item.getTitle(), item.getTag(),
							holder.news_small_tv);
				} else {
				holder.news_small_tv.setText(item.getTitle());
				}

				// Source and time are joined with three spaces, so "Paper" and "10:30" display as
				// "Paper   10:30".
				holder.news_source_time_tv.setText((item.getSource() + "   " + item
						.getTime()));
				// Counts are shown as the number followed by a suffix, so 12 praises display as
				// "12赞".
				holder.txt_zan.setText((item.getPraised() + "赞"));
				holder.txt_pl.setText((item.getComCound() + "评"));

				setImageTag(item.isHot(), item.isCmd(), item.getTag(),
						holder.iv_hotnew1, holder.img_tag_new1);
				break;
			case 1:// 布局二(小图在右)
				views.add(holder.lay_small2);
				textView1.add(holder.txtsmall);
				smallpics1.add(holder.small_img);

				
				if (item.getTag() > 49) {
					setCityIcon(item.getTitle(), item.getTag(),
							holder.txtsmall);
				} else {
				holder.txtsmall.setText(item.getTitle());
				}
				
				holder.txt_zans.setText(item.getPraised() + "赞");
				holder.txt_pls.setText(item.getComCound() + "评");
				holder.txtsmall_time.setText(item.getSource() + "   "
						+ item.getTime());

				// The background drawable is set as the placeholder frame for the picture. The
				// image itself is chosen below from the same night-mode flag and the flow control
				// setting.
				if (SharedPreferencesUtil.getBoolean(getApplicationContext(),
						"keysyejian", false)) {// 夜间模式
					holder.small_img
					.setBackgroundResource(R.drawable.yejiansmallpic);
					holder.lay_small2
					.setBackgroundResource(R.drawable.lv_yejian_selector);
			holder.txtsmall.setTextColor(getResources().getColor(
					R.color.light_list_title));
				} else {
					holder.small_img
					.setBackgroundResource(R.drawable.smallpicdefault);
			holder.lay_small2
					.setBackgroundResource(R.drawable.list_select);
			holder.txtsmall.setTextColor(getResources().getColor(
					R.color.newlvitemtv));
				}
				
				if (SharedPreferencesUtil.getBoolean(getApplicationContext(),
						"keysyejian", false)) {// 夜间模式
					// Only the exact string "1" under "flowControl" stops network loading and
					// shows the local default picture. Any other value loads the image URL, using
					// the same drawable as the placeholder.
					if (spt.readSharedPreferences("flowControl").equals("1")) {
						holder.small_img
								.setImageResource(R.drawable.yejiansmallpic);
					} else {
						imgload.displayImage(item.getImgUrl(), context,
								holder.small_img, R.drawable.yejiansmallpic);
					}
					
					holder.txtsmall_time.setTextColor(getResources().getColor(
							R.color.newlvitemtvgred_night));
					holder.txt_zans.setTextColor(getResources().getColor(
							R.color.newlvitemtvgred_night));
					holder.txt_pls.setTextColor(getResources().getColor(
							R.color.newlvitemtvgred_night));
				} else {
					if (spt.readSharedPreferences("flowControl").equals("1")) {
						holder.small_img
								.setImageResource(R.drawable.smallpicdefault);
					} else {
						imgload.displayImage(item.getImgUrl(), context,
								holder.small_img, R.drawable.smallpicdefault);
					}
					
					holder.txtsmall_time.setTextColor(getResources().getColor(
							R.color.newlvitemtvgred));
					holder.txt_zans.setTextColor(getResources().getColor(
							R.color.newlvitemtvgred));
					holder.txt_pls.setTextColor(getResources().getColor(
							R.color.newlvitemtvgred));
				}

				setImageTag(item.isHot(), item.isCmd(), item.getTag(),
						holder.img_hotnew, holder.img_tag2);
				break;
			case 2:// 布局三(小图在右)
				views.add(holder.ll);
				textView1.add(holder.news_small_tv_pic);
				smallpics1.add(holder.dianxin_new_lv_pic_small);
				
				if (item.getTag() > 49) {
					setCityIcon(item.getTitle(), item.getTag(),
							holder.news_small_tv_pic);
				} else {
				holder.news_small_tv_pic.setText(item.getTitle());
				}
				
				holder.txt_zan2.setText((item.getPraised() + "赞"));
				holder.txt_pl2.setText((item.getComCound() + "评"));
				holder.news_source_time_pic.setText((item.getSource() + "   " + item
						.getTime()));

				if (SharedPreferencesUtil.getBoolean(getApplicationContext(),
						"keysyejian", false)) {// 夜间模式
					holder.dianxin_new_lv_pic_small
							.setBackgroundResource(R.drawable.yejiansmallpic);
					holder.ll.setBackgroundResource(R.drawable.lv_yejian_selector);
					holder.news_small_tv_pic.setTextColor(getResources()
							.getColor(R.color.light_list_title));
				} else {
					holder.dianxin_new_lv_pic_small
							.setBackgroundResource(R.drawable.smallpicdefault);
					holder.ll.setBackgroundResource(R.drawable.list_select);
					holder.news_small_tv_pic.setTextColor(getResources()
							.getColor(R.color.newlvitemtv));
				}

				if (SharedPreferencesUtil.getBoolean(getApplicationContext(),
						"keysyejian", false)) {// 夜间
					if (spt.readSharedPreferences("flowControl").equals("1")) {
						holder.dianxin_new_lv_pic_small
								.setImageResource(R.drawable.yejiansmallpic);
					} else {
						imgload.displayImage(item.getImgUrl(), context,
								holder.dianxin_new_lv_pic_small,
								R.drawable.yejiansmallpic);
					}
					
					holder.news_source_time_pic.setTextColor(getResources()
							.getColor(R.color.newlvitemtvgred_night));
					holder.txt_zan2.setTextColor(getResources().getColor(
							R.color.newlvitemtvgred_night));
					holder.txt_pl2.setTextColor(getResources().getColor(
							R.color.newlvitemtvgred_night));
				} else {// 白天
					if (spt.readSharedPreferences("flowControl").equals("1")) {
						holder.dianxin_new_lv_pic_small
								.setImageResource(R.drawable.smallpicdefault);
					} else {
						imgload.displayImage(item.getImgUrl(), context,
								holder.dianxin_new_lv_pic_small,
								R.drawable.smallpicdefault);
					}
					
					holder.news_source_time_pic.setTextColor(getResources()
							.getColor(R.color.newlvitemtvgred));
					holder.txt_zan2.setTextColor(getResources().getColor(
							R.color.newlvitemtvgred));
					holder.txt_pl2.setTextColor(getResources().getColor(
							R.color.newlvitemtvgred));
				}

				setImageTag(item.isHot(), item.isCmd(), item.getTag(),
						holder.iv_hotnew, holder.img_tag_new2);
				break;
			case 3:// 布局四(多图)
				views2.add(holder.ll_zuihou);
				if (item.getTag() > 49) {
					setCityIcon(item.getTitle(), item.getTag(),
							holder.new_pic_title);
				} else {
				holder.new_pic_title.setText(item.getTitle());
				}
				
				holder.new_pic_source_time.setText((item.getSource() + "   " + item.getTime()));
				holder.txt_zan3.setText(item.getPraised() + "赞");
				holder.txt_pl3.setText(item.getComCound() + "评");
				textView2.add(holder.new_pic_title);
				smallpics1.add(holder.news_iv_type1);
				smallpics2.add(holder.news_iv_type2);
				smallpics3.add(holder.news_iv_type3);
				if (SharedPreferencesUtil.getBoolean(getApplicationContext(),
						"keysyejian", false)) {// 夜间模式
					holder.new_pic_title.setTextColor(getResources().getColor(
							R.color.light_list_title));
					holder.news_iv_type1
							.setBackgroundResource(R.drawable.yejiansmallpic);
					holder.news_iv_type2
							.setBackgroundResource(R.drawable.yejiansmallpic);
					holder.news_iv_type3
							.setBackgroundResource(R.drawable.yejiansmallpic);
					holder.ll_zuihou.setBackgroundResource(R.drawable.lv_yejian_selector);
				} else {
					holder.news_iv_type1
							.setBackgroundResource(R.drawable.smallpicdefault);
					holder.news_iv_type2
							.setBackgroundResource(R.drawable.smallpicdefault);
					holder.news_iv_type3
							.setBackgroundResource(R.drawable.smallpicdefault);
					holder.ll_zuihou.setBackgroundResource(R.drawable.list_select);
					holder.new_pic_title.setTextColor(getResources().getColor(
							R.color.newlvitemtv));
				}

				// Pics holds the multi-image URLs separated by ";", and the first three entries go
				// to the three image views in order. For example, "a.jpg;b.jpg;c.jpg" gives
				// strs[0]="a.jpg", strs[1]="b.jpg" and strs[2]="c.jpg". An empty string skips this
				// whole block, including the source, praise and comment text colors.
				if (!"".equals(item.getPics())) {
					String[] strs = item.getPics().split(";");
					if (SharedPreferencesUtil.getBoolean(
							getApplicationContext(), "keysyejian",
							false)) {// 夜间

						if (spt.readSharedPreferences("flowControl").equals("1")) {
							// 流量控制开启，直接加载默认图片
							holder.news_iv_type1
									.setImageResource(R.drawable.yejiansmallpic);
							holder.news_iv_type2
									.setImageResource(R.drawable.yejiansmallpic);
							holder.news_iv_type3
									.setImageResource(R.drawable.yejiansmallpic);
						} else {// 加载网络图片

							imgload.displayImage(strs[0], context,
									holder.news_iv_type1,
									R.drawable.yejiansmallpic);

							imgload.displayImage(strs[1], context,
									holder.news_iv_type2,
									R.drawable.yejiansmallpic);

							imgload.displayImage(strs[2], context,
									holder.news_iv_type3,
									R.drawable.yejiansmallpic);
						}

						holder.new_pic_source_time.setTextColor(getResources()
								.getColor(R.color.newlvitemtvgred_night));
						holder.txt_zan3.setTextColor(getResources().getColor(
								R.color.newlvitemtvgred_night));
						holder.txt_pl3.setTextColor(getResources().getColor(
								R.color.newlvitemtvgred_night));
					} else {// 白天
						if (spt.readSharedPreferences("flowControl").equals("1")) {
							holder.news_iv_type1
									.setImageResource(R.drawable.smallpicdefault);
							holder.news_iv_type2
									.setImageResource(R.drawable.smallpicdefault);
							holder.news_iv_type3
									.setImageResource(R.drawable.smallpicdefault);
						} else {
							imgload.displayImage(strs[0], context,
									holder.news_iv_type1,
									R.drawable.smallpicdefault);

							imgload.displayImage(strs[1], context,
									holder.news_iv_type2,
									R.drawable.smallpicdefault);

							imgload.displayImage(strs[2], context,
									holder.news_iv_type3,
									R.drawable.smallpicdefault);
						}
						holder.new_pic_source_time.setTextColor(getResources()
								.getColor(R.color.newlvitemtvgred));
						holder.txt_zan3.setTextColor(getResources().getColor(
								R.color.newlvitemtvgred));
						holder.txt_pl3.setTextColor(getResources().getColor(
								R.color.newlvitemtvgred));
					}

				}

				setImageTag(item.isHot(), item.isCmd(), item.getTag(),
						holder.img_news_3, holder.img_tag_new3);
				break;
			case 4:// 广告布局一--大图
				// Ad images load from the network whatever the flow control setting is, unlike the
				// news layouts above.
				holder.txt_adtitle1.setText(item.getTitle());
				imgload.displayImage(item.getImgUrl(), context, holder.img_big,
						R.drawable.newpicdefault);
				holder.time1.setText((item.getSource() + "   " + item.getTime()));
				if (SharedPreferencesUtil.getBoolean(getApplicationContext(),
						"keysyejian", false)) {// 夜间模式

					holder.txt_adtitle1.setTextColor(getResources().getColor(
							R.color.light_list_title));
					holder.lay_ad_big
							.setBackgroundResource(R.drawable.lv_yejian_selector);
					holder.time1.setTextColor(getResources().getColor(
							R.color.newlvitemtvgred_night));
				} else {// 白天

					holder.lay_ad_big.setBackgroundResource(R.drawable.list_select);
					holder.txt_adtitle1.setTextColor(getResources().getColor(
							R.color.newlvitemtv));
					holder.time1.setTextColor(getResources().getColor(
							R.color.newlvitemtvgred));
				}
				break;
			case 5:// 广告布局二 --右小图
				holder.txt_ad_righttitle.setText(item.getTitle());
				imgload.displayImage(item.getImgUrl(), context,
						holder.img_ad_right, R.drawable.smallpicdefault);
				holder.txt_ad_righttime.setText((item.getSource() + "   " + item.getTime()));
				if (SharedPreferencesUtil.getBoolean(getApplicationContext(),
						"keysyejian", false)) {// 夜间模式

					holder.txt_ad_righttitle.setTextColor(getResources().getColor(
							R.color.light_list_title));
					holder.lay_ad_right
							.setBackgroundResource(R.drawable.lv_yejian_selector);
					holder.txt_ad_righttime.setTextColor(getResources().getColor(
							R.color.newlvitemtvgred_night));
					
					holder.img_ad_right.setImageResource(R.drawable.yejiansmallpic);
				} else {// 白天

					holder.lay_ad_right.setBackgroundResource(R.drawable.list_select);
					holder.txt_ad_righttitle.setTextColor(getResources().getColor(
							R.color.newlvitemtv));
					holder.txt_ad_righttime.setTextColor(getResources().getColor(
							R.color.newlvitemtvgred));
					holder.img_ad_right.setImageResource(R.drawable.smallpicdefault);
				}
				
				break;
			case 6:// 广告布局3--有图片名称左边
				holder.txt_adlefttitle.setText(item.getTitle());
				// The title fills both the heading and the description text of this ad layout.
				holder.txt_desc.setText(item.getTitle());
				imgload.displayImage(item.getImgUrl(), context,
						holder.img_ad_left, R.drawable.smallpicdefault);
				break;
			case 7:// 广告布局----lm广告
					View lmView = getViewForAD(convertView, parent);
					if(lmView!=null){
					holder.lay_ad_lm.addView(getViewForAD(convertView, parent));
					}
				break;
			}
			// The same row view is returned whether it was just inflated or recycled, now bound to
			// the item at this position.
			return convertView;
		}

	}


}
