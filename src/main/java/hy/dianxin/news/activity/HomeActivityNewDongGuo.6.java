package hy.dianxin.news.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.galhttprequest.GalHttpRequest;
import com.qq.e.feedsad.FeedsADViewRef;
import com.umeng.analytics.MobclickAgent;

import hy.dianxin.custom.CustomListView;
import hy.dianxin.imageload.ImageLoader;
import hy.dianxin.news.R;
import hy.dianxin.news.application.MyApplication;
import hy.dianxin.news.domain.NewsBean;
import hy.dianxin.news.domain.RecommendBean;
import hy.dianxin.news.utils.ConfigCacheUtil;
import hy.dianxin.news.utils.SharedPreferencesUtil;
import hy.dianxin.news.utils.UtilsNews;
import hy.dianxin.viewpage.PageControlView;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

@SuppressLint({ "ResourceAsColor", "CutPasteId" })
public class HomeActivityNewDongGuo extends Activity implements View.OnClickListener, GalHttpRequest.GalHttpLoadTextCallBack {

	private CustomListAdapter mAdapter;

	ViewPager mViewPager;

	List<View> mViewPagerListView;

	View mAdvertisingView;

	ImageLoader imgload;
	private Context context;
	LayoutInflater inflater;

	List<RecommendBean> list_recommend;
	private Context mContext;
	private AlertDialog mDialog;
	private CustomListView mListView;
	private ImageView no_wifi;
	DownloadCompleteReceiver receiver;
	Timer timer;
	boolean isshow = false;
	private String testss;
	private List<NewsBean> listnews;
	private MyApplication application;
	ArrayList<FeedsADViewRef> list_ref;
	int adNow;
	int start;
	private Handler mHandler;

	@Override
	public void textfail(int errorCode, Exception error) {
		if (mDialog != null&&mDialog.isShowing()) 
			mDialog.dismiss();
		// On failure, the no-network image is shown only before any adapter exists, and never on
		// the 头条 channel. Once list content exists it stays visible, so the image is hidden.
		if (mAdapter == null) {
			if (!testss.equals("头条")) 
				no_wifi.setVisibility(View.VISIBLE);
		}else{
			no_wifi.setVisibility(View.INVISIBLE);
		}
		clostlistview();
		Toast.makeText(getApplicationContext(), "网络出错，请重新加载", 0).show();
	}

	// 结束列表的加载更多和下拉刷新状态
	public void clostlistview() {
		// Both the load-more state and the pull-to-refresh state are closed, so a failed request
		// does not leave either spinner running.
		if (mListView.isAutoLoadMore()) {
			mListView.onLoadMoreComplete();
		}
		if (!mListView.isMoveToFirstItemAfterRefresh()) {
			mListView.onRefreshComplete();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The download receiver is not always registered, so it is unregistered only when present.
		if (receiver != null) {
			unregisterReceiver(receiver);// 注销下载完成广播接收器
		}
		application.setclearList();
	}

	private void requestSUM(final int ad_id) {
		// The click is recorded on a separate thread because network calls are not allowed on the
		// main thread. Failures and the response body are only logged.
		new Thread() {
			public void run() {
				HttpPost request = new HttpPost("http://open.newsfeed.example/Mobile2/index.php/Ad/click");
				String imei = UtilsNews.getImei(mContext);
				System.out.println("到了记录点");

				List<NameValuePair> params = new ArrayList<NameValuePair>();

				params.add(new BasicNameValuePair("imei", imei));
				params.add(new BasicNameValuePair("ad_id", ad_id + ""));
				try {
					// The imei and ad_id form fields are encoded as GBK.
					request.setEntity(new UrlEncodedFormEntity(params, "GBK"));
					HttpParams httpParameters = new BasicHttpParams();
					// 设置连接超时和 Socket 超时
					HttpConnectionParams.setConnectionTimeout(httpParameters, 2000);
					HttpConnectionParams.setSoTimeout(httpParameters, 2000);
					HttpClient client = new DefaultHttpClient(httpParameters);
					HttpResponse response = client.execute(request);
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						String MSG = EntityUtils.toString(response.getEntity());
						System.out.println("记录点返回MSG:" + MSG);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();

	}

	boolean isExit;

	public void exit() {
		// The first press only arms isExit and posts message -1 to mHandler after 2000 ms. The
		// quit path runs only while isExit is already true.
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序", 0).show();
			Message msg = Message.obtain();
			mHandler.sendEmptyMessageDelayed(-1, 2000);
		} else {
			application.setclearList();
			try {
				ConfigCacheUtil.deletefile(ConfigCacheUtil.cachepath);
			} catch (Exception e) {
				e.printStackTrace();
			}

			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			am.killBackgroundProcesses(getPackageName());

			// The isfirst flag is written before killProcess, because nothing after the process
			// ends is sure to run.
			SharedPreferencesUtil.putBoolean(mContext, "isfirst", false);
			android.os.Process.killProcess(android.os.Process.myPid());
			finish();
			System.gc();
			System.exit(0);
			MyApplication.getInstance().exit();
		}
	}

	private void showBannerAD() {
		// 移除广告条
		mListView.removeHeaderView(mAdvertisingView);
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		mAdvertisingView = null;
		mViewPager = null;
		mViewPagerListView = null;

		// The banner is built only for a non-empty list, which is what makes titles[0] below
		// valid.
		if (list_recommend != null && list_recommend.size() > 0) {
			mAdvertisingView = LayoutInflater.from(this).inflate(R.layout.view_pager, null);
			mViewPager = (ViewPager) mAdvertisingView.findViewById(R.id.pager_view);
			// 收集广告条的标题和图片地址
			final String[] titles = new String[list_recommend.size()];
			final String[] urls = new String[list_recommend.size()];
			for (int i = 0; i < list_recommend.size(); i++) {
				titles[i] = list_recommend.get(i).getTitle();
				urls[i] = list_recommend.get(i).getImgurl();
			}
			final TextView txt_title = (TextView) mAdvertisingView.findViewById(R.id.txt_adtitle);
			txt_title.setText(titles[0]);

			final PageControlView mPageControlView = (PageControlView) mAdvertisingView.findViewById(R.id.page_control_view);

			mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int arg0) {
					mPageControlView.setCurrentPageIndex(arg0);
					txt_title.setText(titles[arg0]);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
			loadAdavert(mViewPager, mPageControlView, urls);

			try {
				// isshow becomes true only if the header was actually added.
				mListView.addHeaderView(mAdvertisingView);
				isshow = true;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// The divider is reapplied whether or not a banner was added.
		setDivider();
	}

	/**
	 * 广告图片轮播点击事件处理
	 * 
	 * @param mViewPager
	 * @param mPageControlView
	 * @param imageUrls
	 */
	private void loadAdavert(ViewPager mViewPager, final PageControlView mPageControlView, String[] imageUrls) {
		if (imgload == null)
			imgload = new ImageLoader(context);
		mViewPagerListView = new ArrayList<View>();
		for (int i = 0; i < imageUrls.length; i++) {

			View view = LayoutInflater.from(this).inflate(R.layout.view_pager_img_item, null);

			ImageView img = (ImageView) view.findViewById(R.id.page_img);

			// getShow picks the click action. 0 opens ContentActivityNew with the NewsBean, 1
			// opens url with a VIEW intent, 2 shows a toast, 3 starts DownloadApp. Any other value
			// does nothing.
			final int code = list_recommend.get(i).getShow();

			final NewsBean nb = list_recommend.get(i).getNewbean();
			final String url = list_recommend.get(i).getUrl();

			imgload.displayImage(imageUrls[i], context, img,R.drawable.lvmain);

			// clickcode is the slide index. Analytics events exist only for the first four slides.
			final int clickcode = i + 0;
			view.setTag(imageUrls[i]);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (clickcode) {
					case 0:
						MobclickAgent.onEvent(mContext, "头条_幻灯片1");
						break;
					case 1:
						MobclickAgent.onEvent(mContext, "头条_幻灯片2");
						break;
					case 2:
						MobclickAgent.onEvent(mContext, "头条_幻灯片3");
						break;
					case 3:
						MobclickAgent.onEvent(mContext, "头条_幻灯片4");
						break;
					}
					switch (code) {
					case 0:
						// The news list and channel name are stored on the application before
						// ContentActivityNew starts.
						application.setNewListnews(listnews);
						application.setcName(testss);
						Intent intent = new Intent(context, ContentActivityNew.class);
						Bundle b = new Bundle();
						b.putSerializable("news", nb);
						intent.putExtras(b);
						startActivity(intent);
						break;
					case 1:
						try {
							Intent intent2 = new Intent();
							intent2.setAction("android.intent.action.VIEW");
							System.out.println();
							Uri content_url = Uri.parse(url);
							intent2.setData(content_url);
							startActivity(intent2);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case 2:
						Toast.makeText(getApplicationContext(), "暂未开放", 0).show();
						break;
					case 3:
						DownloadApp(nb);
						break;
					}
				}
			});

			mViewPagerListView.add(view);
		}
		// The page count and the indicator size both equal the number of image urls.
		mViewPager.setAdapter(new ViewPagerAdapter());
		mPageControlView.setPageSize(mViewPagerListView.size());
	}

	/**
	 * 设置分割线
	 */
	private void setDivider() {
		if (SharedPreferencesUtil.getBoolean(getApplicationContext(), "keysyejian", false)) {
			mListView.setDivider(getResources().getDrawable(R.drawable.item_divider_night));
		} else {
			mListView.setDivider(getResources().getDrawable(R.drawable.item_divider));
		}
	}

	/**
	 * 检测网络是否可用
	 */
	public boolean isNetworkAvailable(Activity activity) {
		Context context = activity.getApplicationContext();
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		} else {
			// 获取网络连接管理的对象
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					// Returns true if any network reports CONNECTED. A missing manager or a null
					// info array gives false.
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private class CustomListAdapter extends BaseAdapter {
		LayoutInflater inflater;
		final int TYPE_0 = 0;
		final int TYPE_1 = 1;
		final int TYPE_2 = 2;
		final int TYPE_3 = 3;

		private CustomListAdapter() {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getItemViewType(int position) {

			// imgType values 0, 1 and 2 map to the same view type. Every other value, including 7
			// and negative values, maps to type 3.
			NewsBean item = (NewsBean) listnews.get(position);
			int type = 0;
			if (item.getImgType() == 0) {
				type = 0;
			} else if (item.getImgType() == 1) {
				type = 1;
			} else if (item.getImgType() == 2) {
				type = 2;
			} else {
				type = 3;
			}

			return type;
		}

		public void showView(Holder hold, int code) {
			// Exactly one of the eight sections is made visible for codes 0 to 7. Any other code
			// leaves the visibility unchanged.
			switch (code) {
			case 0:// 小图
				hold.news_small_t.setVisibility(View.VISIBLE);
				hold.ll.setVisibility(View.GONE);
				hold.lay_small2.setVisibility(View.GONE);
				hold.ll_zuihou.setVisibility(View.GONE);

				hold.lay_ad_big.setVisibility(View.GONE);
				hold.lay_ad_left.setVisibility(View.GONE);
				hold.lay_ad_right.setVisibility(View.GONE);
				hold.lay_ad_lm.setVisibility(View.GONE);
				break;
			case 1:// 右图
				hold.news_small_t.setVisibility(View.GONE);
				hold.ll.setVisibility(View.GONE);
				hold.lay_small2.setVisibility(View.VISIBLE);
				hold.ll_zuihou.setVisibility(View.GONE);

				hold.lay_ad_big.setVisibility(View.GONE);
				hold.lay_ad_left.setVisibility(View.GONE);
				hold.lay_ad_right.setVisibility(View.GONE);
				hold.lay_ad_lm.setVisibility(View.GONE);
				break;
			case 2:// 左图
				hold.news_small_t.setVisibility(View.GONE);
				hold.ll.setVisibility(View.VISIBLE);
				hold.lay_small2.setVisibility(View.GONE);
				hold.ll_zuihou.setVisibility(View.GONE);

				hold.lay_ad_big.setVisibility(View.GONE);
				hold.lay_ad_left.setVisibility(View.GONE);
				hold.lay_ad_right.setVisibility(View.GONE);
				hold.lay_ad_lm.setVisibility(View.GONE);
				break;
			case 3:// 最后一张
				hold.news_small_t.setVisibility(View.GONE);
				hold.ll.setVisibility(View.GONE);
				hold.lay_small2.setVisibility(View.GONE);
				hold.ll_zuihou.setVisibility(View.VISIBLE);

				hold.lay_ad_big.setVisibility(View.GONE);
				hold.lay_ad_left.setVisibility(View.GONE);
				hold.lay_ad_right.setVisibility(View.GONE);
				hold.lay_ad_lm.setVisibility(View.GONE);
				break;
			case 4:// 广点通-图文广告
				hold.news_small_t.setVisibility(View.GONE);
				hold.ll.setVisibility(View.GONE);
				hold.lay_small2.setVisibility(View.GONE);
				hold.ll_zuihou.setVisibility(View.GONE);

				hold.lay_ad_big.setVisibility(View.VISIBLE);
				hold.lay_ad_left.setVisibility(View.GONE);
				hold.lay_ad_right.setVisibility(View.GONE);
				hold.lay_ad_lm.setVisibility(View.GONE);
				break;
			case 5:// 广点通-右图广告
				hold.news_small_t.setVisibility(View.GONE);
				hold.ll.setVisibility(View.GONE);
				hold.lay_small2.setVisibility(View.GONE);
				hold.ll_zuihou.setVisibility(View.GONE);

				hold.lay_ad_big.setVisibility(View.GONE);
				hold.lay_ad_left.setVisibility(View.GONE);
				hold.lay_ad_right.setVisibility(View.VISIBLE);
				hold.lay_ad_lm.setVisibility(View.GONE);
				break;
			case 6:// 广点通-左图广告
				hold.news_small_t.setVisibility(View.GONE);
				hold.ll.setVisibility(View.GONE);
				hold.lay_small2.setVisibility(View.GONE);
				hold.ll_zuihou.setVisibility(View.GONE);
				
				hold.lay_ad_big.setVisibility(View.GONE);
				hold.lay_ad_left.setVisibility(View.VISIBLE);
				hold.lay_ad_right.setVisibility(View.GONE);
				hold.lay_ad_lm.setVisibility(View.GONE);
				break;
			case 7:// 广点通-连图广告
				hold.news_small_t.setVisibility(View.GONE);
				hold.ll.setVisibility(View.GONE);
				hold.lay_small2.setVisibility(View.GONE);
				hold.ll_zuihou.setVisibility(View.GONE);

				hold.lay_ad_big.setVisibility(View.GONE);
				hold.lay_ad_left.setVisibility(View.GONE);
				hold.lay_ad_right.setVisibility(View.GONE);
				hold.lay_ad_lm.setVisibility(View.VISIBLE);
				
				break;
			}
		}

		// 给图片添加标签
		public void setImageTag(boolean ishot, boolean isrecommend, int tag, ImageView hotImgView, ImageView tagImgView) {
			// Hot and recommend share one image view. When both flags are set, the recommend
			// drawable wins because it is set last. The keysyejian preference selects the night
			// drawables.
			hotImgView.setVisibility(View.GONE);

			if (ishot) {
				if (SharedPreferencesUtil.getBoolean(getApplicationContext(), "keysyejian", false)) {
					hotImgView.setBackgroundResource(R.drawable.listhotnew_night);
				} else {
					hotImgView.setBackgroundResource(R.drawable.listhotnew);
				}
				hotImgView.setVisibility(View.VISIBLE);
			}
			if (isrecommend) {
				if (SharedPreferencesUtil.getBoolean(getApplicationContext(), "keysyejian", false)) {
					hotImgView.setBackgroundResource(R.drawable.listrecomm_night);
				} else {
					hotImgView.setBackgroundResource(R.drawable.listrecomm);
				}
				hotImgView.setVisibility(View.VISIBLE);
			}

			// Only tags 1 and 2 show a focus marker. Every other tag hides it.
			if (tag == 1) {
				tagImgView.setBackgroundResource(R.drawable.focus_01);
				tagImgView.setVisibility(View.VISIBLE);
			} else if (tag == 2) {
				tagImgView.setBackgroundResource(R.drawable.focus_02);
				tagImgView.setVisibility(View.VISIBLE);
			} else {
				tagImgView.setVisibility(View.GONE);
			}

		}

		@Override
		public int getCount() {

			return listnews.size();
		}

		@Override
		public Object getItem(int position) {
			return listnews.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Type 7 rows are only logged here. Every row is rendered by getViewForNormal.
			if (listnews.get(position).getImgType() ==7 ) {
				System.out.println(listnews.get(position).getTitle()+"");
			}
			return getViewForNormal(position, convertView, parent);

		}

		// 轮流取用已加载的广告视图
		protected View getViewForAD(View convertView, View parent) {
			System.out.println("加载自定义广点通广告");
			// adNow is used as a 1-based index that cycles through list_ref: with 3 refs it yields
			// 1, 2, 3, then resets to 1 on the fourth call. list_ref must not be empty, or get(0)
			// throws.
			if (adNow > list_ref.size()) {
				adNow = 1;
			}
			FeedsADViewRef ref = list_ref.get(adNow - 1);

			adNow++;
			View view = null;
			try {
				view = ref.getView(convertView, HomeActivityNewDongGuo.this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return view;
		}

		// 将广告视图放入标准容器布局中
		protected View getViewForAD(FeedsADViewRef feedref, View convertView, View parent) {
			System.out.println("加载广点通广告");
			FeedsADViewRef ref = feedref;

			RelativeLayout containerLayout = null;
			// A recycled row is reused only when it is the standard ad container, recognised by
			// its tag. Any other row gets a fresh inflated container.
			if (convertView != null && convertView instanceof RelativeLayout && "StandardFeedsItem".equals(convertView.getTag())) {
				containerLayout = (RelativeLayout) convertView;
			} else {
				containerLayout = (RelativeLayout) inflater.inflate(R.layout.feeds_ad_item_standard, null);
			}
			FrameLayout realADViewParent = (FrameLayout) containerLayout.findViewById(R.id.aditemcontainer);
			View adConvertView = null;
			// The old child is kept as the convert view for the ref before the container is
			// emptied, so the ad view can be recycled.
			if (realADViewParent.getChildCount() > 0) {
				adConvertView = realADViewParent.getChildAt(0);
			}
			realADViewParent.removeAllViews();
			View adview = ref.getView(adConvertView, HomeActivityNewDongGuo.this);
			// A view that still has a parent cannot be added to another ViewGroup, so a reused ad
			// view is detached first. If the ref returned the view already placed here, nothing is
			// added.
			if (adview.getParent() != realADViewParent) { // 上次的adView已经被重用
				if (adview.getParent() != null && adview.getParent() instanceof ViewGroup) {
					ViewGroup p = (ViewGroup) adview.getParent();
					p.removeView(adview);
				}
				realADViewParent.addView(adview);
			}
			return containerLayout;
		}
	}
}
