package hy.dianxin.news.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.galhttprequest.GalHttpRequest;
import com.umeng.analytics.MobclickAgent;
import hy.dianxin.news.ForwordContentActivity;
import hy.dianxin.news.domain.Advertising;
import hy.dianxin.news.domain.NewsBean;
import hy.dianxin.news.view.dialog.ForwardDialog;
import java.util.List;

@SuppressLint({ "ResourceAsColor", "CutPasteId"})
public class HomeActivityNewDongGuo extends Activity implements
		View.OnClickListener, GalHttpRequest.GalHttpLoadTextCallBack {

	private Context context;
	private Context mContext;

	// 广告、轮播新闻
	List<View> mViewPagerListView;

	Advertising adv;
	DownloadManager manager;

	@SuppressLint("NewApi")
	class DownloadCompleteReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				long downId = intent.getLongExtra(
						DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				if (adv.getDownloadId() == downId) {
					System.out.println("*******************id:" + downId
							+ "           " + adv.getApp_name() + "下载完成");
					Toast.makeText(getApplicationContext(),
							adv.getApp_name() + "下载完成", Toast.LENGTH_SHORT)
							.show();

					DownloadManager.Query query = new DownloadManager.Query()
							.setFilterById(downId);
					Cursor c = manager.query(query);
					if (c != null) {
						c.moveToFirst();
						String temp = c.getString(c
								.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
						c.close();
						System.out.println("文件路径:" + temp);
						Intent install = new Intent(Intent.ACTION_VIEW);
						Uri uri = Uri.parse(temp);
						// Install from the content URI the download manager gives out
						Uri uri1 = manager.getUriForDownloadedFile(downId);
						install.setDataAndType(uri1,
								"application/vnd.android.package-archive");
						context.startActivity(install);
					}

				}
			}
		}
	}

	class Holder {
		private FrameLayout framelayout_big;
		private TextView txtsmall;
		private TextView txtsmall_time;
		private TextView new_pic_title;
		private TextView new_pic_source_time;
		private TextView news_source_time_pic;
		private TextView news_source_time_tv;
		private TextView news_source_time_tv2;
		private TextView news_small_tv;
		private TextView news_small_tv2;
		private TextView news_small_tv_pic;
		private TextView tv;
		private TextView time1;
		private TextView source_time;
		private TextView txt_desc;
		private TextView newtitles;
		private TextView txt_zan;
		private TextView txt_zan2;
		private TextView txt_zan3;
		private TextView txt_zan4;
		private TextView txt_pl;
		private TextView txt_pl2;
		private TextView txt_pl3;
		private TextView txt_pl4;
		private TextView txt_ad_righttitle;
		private TextView txt_ad_righttime;
		private TextView txt_adlefttitle;
		private TextView txt_adtitle1;
		private TextView txt_zans;
		private TextView txt_pls;

		private ImageView news_big_iv_pic;
		private ImageView img_big;
		private ImageView img_news_3;
		private ImageView small_img;
		private ImageView icon_tg1;
		private ImageView img_ad_left;
		private ImageView img_ad_right;
		private ImageView img_tag_new1;
		private ImageView img_tag_new2;
		private ImageView img_tag_new3;
		private ImageView img_tag2;
		private ImageView img_video;

		private ImageView news_iv_type1;
		private ImageView news_iv_type2;
		private ImageView news_iv_type3;
		private ImageView tuiguan;
		private ImageView img_hotnew;
		private ImageView iv_hotnew;
		private ImageView iv_hotnew1;
		private ImageView iv_hotnew11;
		private ImageView iv_hotnew12;
		private ImageView iv_recommend1;
		private View viepic;
		private View vietv;
		private View viewpicsmall;
		private View viewsmall2;
		private View viewtvsmall;
		private RelativeLayout news_small_t;
		private RelativeLayout news_small_t2;
		private RelativeLayout ll;
		private RelativeLayout bannercontainer;
		private RelativeLayout news_big_pic;
		private RelativeLayout ll_zuihou;
		private RelativeLayout lay_small2;
		private RelativeLayout lay_ad_lm;
		private RelativeLayout lay_ad_right;
		private RelativeLayout lay_ad_left;
		private RelativeLayout lay_ad_big;

		private ImageView dianxin_new_lv_pic_small;

	}

	class ViewPagerAdapter extends PagerAdapter {
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mViewPagerListView.get(position));
		}

		@Override
		public int getCount() {
			return mViewPagerListView == null ? 0 : mViewPagerListView.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View view = mViewPagerListView.get(position);
			((ViewPager) container).addView(view, 0);
			MobclickAgent.onEvent(mContext, "头条_幻灯片滑动");
			return view;
		}
	}

	// 转发弹框监听
	private class MyActivityListener implements ForwardDialog.ActivityCallBackInterface {
		Intent intent = null;
		NewsBean newstab = null;

		public MyActivityListener(NewsBean n) {
			newstab = n;
		}

		@Override
		public void option(Object... type) {
			int ty = (Integer) type[0];
			switch (ty) {
			case 0:
				intent = new Intent(HomeActivityNewDongGuo.this,
						ForwordContentActivity.class);
				intent.putExtra("lx", "2");
				intent.putExtra("type", 0);
				intent.putExtra("news", newstab);
				startActivity(intent);
				break;
			case 1:
				intent = new Intent(HomeActivityNewDongGuo.this,
						ForwordContentActivity.class);
				intent.putExtra("lx", "2");
				intent.putExtra("type", 1);
				intent.putExtra("news", newstab);
				startActivity(intent);
				break;
			case 2:
				intent = new Intent(HomeActivityNewDongGuo.this,
						ForwordContentActivity.class);
				intent.putExtra("lx", "2");
				intent.putExtra("type", 2);
				intent.putExtra("news", newstab);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}

}
