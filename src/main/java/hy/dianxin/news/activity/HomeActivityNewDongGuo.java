/*
 * Drives a news home screen: a scrollable row of channel tabs, a pull-to-refresh list that pages
 * as it scrolls, a rotating banner header and a left sliding menu. Each request goes out through
 * GalHttpRequest with a numeric request type. textLoaded parses the reply, stores it in listhttp
 * and pi, and posts a what-code to mHandler, which merges listhttp into listnews and binds
 * CustomListAdapter for news tabs or PictrueNewsAdapter for the picture channel (cid "10"). The
 * tab row is rebuilt from mylists through title, InItTitle1 and setSelector; setSelector must run
 * before any request, because it sets the tabTitle and cid that every request reads. Night mode
 * lives in the "keys" and "keysyejian" preferences and is applied by setYejian, refreshYejian and
 * every row bind. Ad downloads go through DownloadManager, and a receiver opens the installer when
 * the matching download id completes.
 */
package hy.dianxin.news.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.androidquery.AQuery;
import com.andy.bitmap.AsyncTaskPool;
import com.andy.bitmap.ImageAsyncTaskInterface;
import com.galhttprequest.GalHttpRequest;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.qq.e.appwall.GdtAppwall;
import com.qq.e.feedsad.CustomFeedsViewBuilder;
import com.qq.e.feedsad.FeedsAD;
import com.qq.e.feedsad.FeedsADSetting;
import com.qq.e.feedsad.FeedsADViewRef;
import com.qq.e.gdtnativead.GDTNativeAd;
import com.qq.e.gdtnativead.GDTNativeAdDataRef;
import com.umeng.analytics.MobclickAgent;

import hy.dianxin.custom.CustomListView;
import hy.dianxin.imageload.ImageLoader;
import hy.dianxin.news.ForwordContentActivity;
import hy.dianxin.news.R;
import hy.dianxin.news.adapter.PictrueNewsAdapter;
import hy.dianxin.news.application.MyApplication;
import hy.dianxin.news.db.DBNews;
import hy.dianxin.news.db.DbOperation;
import hy.dianxin.news.domain.Advertising;
import hy.dianxin.news.domain.AppUpdate;
import hy.dianxin.news.domain.News;
import hy.dianxin.news.domain.NewsBean;
import hy.dianxin.news.domain.RecommendBean;
import hy.dianxin.news.domain.Subscibe;
import hy.dianxin.news.parser.AppUpdateParser;
import hy.dianxin.news.parser.NewParser;
import hy.dianxin.news.parser.ParserTools;
import hy.dianxin.news.parser.SubParse;
import hy.dianxin.news.parser.TimesParser;
import hy.dianxin.news.service.UpdateServicedown;
import hy.dianxin.news.utils.ConfigCacheUtil;
import hy.dianxin.news.utils.ImageUtil;
import hy.dianxin.news.utils.SharedPreferencesTools;
import hy.dianxin.news.utils.SharedPreferencesUtil;
import hy.dianxin.news.utils.UtilsNews;
import hy.dianxin.news.view.CustomFeedsView;
import hy.dianxin.news.view.dialog.ForwardDialog;
import hy.dianxin.viewpage.PageControlView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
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
import org.json.JSONException;

/**
 * 头条界面: home screen with a row of tabs on top and a news list below. It handles tab and menu
 * clicks, list refresh and paging, and ad clicks and downloads. Network responses arrive through
 * textLoaded keyed by requestType, and parsed results are forwarded to mHandler by Message.what
 * code. The handler must use the same codes.
 */
@SuppressLint({ "ResourceAsColor", "CutPasteId" })
public class HomeActivityNewDongGuo extends Activity implements
		View.OnClickListener, GalHttpRequest.GalHttpLoadTextCallBack {
	public static final int BG_Dark_Color = Color.argb(255, 10, 10, 5);// 夜间模式
	public static final int BG_Light_Color = Color.argb(255, 248, 248, 241);// 默认色
	protected static final String TAG = "HomeActivityNewDongGuo";
	boolean TestBoolean = true;
	// Index of the banner page last shown by the rotation timer. bannerHandler advances it and
	// wraps it to 0 after the last page. Manual swipes do not change it, so the next automatic
	// step counts from the timer's own position.
	int pageViewPosition = 0;
	// True while mAdvertisingView is attached as a list header. showBannerAD sets it after adding
	// the header and tab clicks flip it, so returning to a cid "0" tab adds the header only once.
	boolean isshow = false;
	private final String mPageName = "HomeActivityNewDongGuo(Home)";

	static String APPId = "YOUR_GDT_APP_ID";
	static String FeedsPosId = "YOUR_FEEDS_POS_ID";
	static String I_POS_ID = "";
	protected FeedsAD feedsAD;
	FeedsADViewRef FADref;
	protected final FeedsADSetting setting = new FeedsADSetting();
	GDTNativeAd gdtnativead;
	private Context context;
	private Context mContext;
	private CustomListView mListView;
	// Rows parsed from the most recent news reply. textLoaded fills it before posting a message,
	// and the mHandler cases read it, so it must be assigned before the message is sent. onResume
	// also fills it from DBNews before calling setCusData.
	private List<NewsBean> listhttp;
	private String tabTitle = "";
	// Page number taken from each news reply and sent back as "pi" with the next load-more
	// request. The value -1 means there are no further pages; onLoadMore and getViewForNormal then
	// only close the list's loading states instead of requesting.
	private int pi = 1;
	// Channel id of the selected tab, set by setSelector. Requests branch on it: "99" sends the
	// tab title as "kw" with an empty cid, "98" and "0" add the chosen "localname", and "10"
	// switches loadData and tab clicks to the picture endpoints.
	private String cid = "";
	private int subsize = 0;
	// Tab definitions in display order. Index i matches title[i], textViews and imgViews at i, and
	// the id given to the tab's TextView, so onClick can look a tab up by its view id.
	private List<Subscibe> mylists;
	private List<Subscibe> comlists;
	NewParser mynp;
	// Rows shown by CustomListAdapter. Several handler paths assign listhttp to it directly, so
	// the two fields can refer to the same list until the next reply replaces listhttp.
	private List<NewsBean> listnews = new ArrayList<NewsBean>();
	private PopupWindow popupWindow;
	private View lv;
	private TextView txt_today;
	private ContentResolver resolver;
	private ImageView iv_home;
	private View re_bgtime;
	ViewPager mViewPager;
	// ---------------------------------上部分--------------
	/** 指示点布局 */
	private LinearLayout cate_linearLayout;

	private MyApplication application = null;
	// These lists and the picture lists below collect row sub-views as getViewForNormal binds
	// them, so setYejian and refreshYejian can restyle every recorded row in one pass. Entries are
	// appended on every bind and never removed.
	private List<RelativeLayout> views = new ArrayList<RelativeLayout>();
	private List<RelativeLayout> views1 = new ArrayList<RelativeLayout>();
	private List<RelativeLayout> views2 = new ArrayList<RelativeLayout>();
	private List<TextView> textView = new ArrayList<TextView>();
	private List<TextView> textView1 = new ArrayList<TextView>();
	private List<TextView> textView2 = new ArrayList<TextView>();
	private List<ImageView> bigpics = new ArrayList<ImageView>();
	private List<ImageView> smallpics = new ArrayList<ImageView>();
	private List<ImageView> smallpics1 = new ArrayList<ImageView>();
	private List<ImageView> smallpics2 = new ArrayList<ImageView>();
	private List<ImageView> smallpics3 = new ArrayList<ImageView>();
	// mDialog is shared by the loading, update and no-update dialogs; each show method overwrites
	// it, so the handler's dismiss calls close whichever dialog was created last. mtishi holds the
	// exit and logout prompts separately.
	private AlertDialog mDialog, mtishi;
	private ImageView add_new_dong_guo;
	private TextView tv_loginName, tv_time;
	private View yejian,viewback;
	// ----------------------------------右滑----------------------------
	private ImageView slidmenu_new_dong_guo;
	private ImageView img_titleline;
	ImageView iv_yejian;
	private ImageView no_wifi;
	// The first back press sets it and posts message -1 after 2 seconds to clear it; a second
	// press inside that window exits.
	boolean isExit = false;
	boolean sdisIN = true;
	boolean isCity = false;
	boolean choose = false;// 点标题切换
	// True until the first onResume, which then skips checkconnection because onCreate has just
	// loaded. In textLoaded case 2 it sends a reply to message 1 even when an adapter already
	// exists.
	boolean isCreate = true;// 是否创建起模式
	// Keeps load-more requests from overlapping: getViewForNormal sets it before calling
	// loadData(1), and messages 2 and 4 clear it.
	boolean isMoreLoad = false;
	// Lets message 2 show the "recommended N news" popup only once per activity instance.
	boolean isShowMSG = true;
	// Only the first successful type 2 reply of this instance is written to DBNews, which onResume
	// reads back as stored rows.
	boolean isONERUN = true;
	// While true, message 2 replaces listnews (the stored rows bound at startup) instead of
	// appending to it.
	boolean isFirstLoad = true;
	// Feed ad views delivered by the ad SDK. onFeedsADLoaded appends to it and getViewForAD hands
	// the entries out in rotation.
	ArrayList<FeedsADViewRef> list_ref = new ArrayList<FeedsADViewRef>();
	List<RecommendBean> list_recommend;
	private ArrayList<ImageView> imgViews;
	private ArrayList<TextView> textViews;
	private HorizontalScrollView horizontalScrollView;
	LinearLayout lay_citybutton;
	View citybutton;
	RelativeLayout lay_title, ad_rlMain;
	RelativeLayout lay_ad;
	View mAdvertisingView;
	// Number of feed ads requested by onCreate through feedsAD.loadAD.
	int adNum = 3;
	// 1-based cursor into list_ref used by getViewForAD; it is set back to 1 once it passes the
	// list size.
	int adNow = 1;
	private String[] title;
	// Static, so it outlives this instance and points at the menu of the home screen created last.
	public static SlidingMenu menu;
	LayoutInflater inflater;
	ImageLoader imgload;
	private PictrueNewsAdapter ada;
	// Banner rotation timer. showBannerAD cancels it and sets it to null, and its callers then
	// create a fresh one, so at most one rotation timer runs.
	Timer timer;
	// 广告、轮播新闻
	List<View> mViewPagerListView;
	String JPUSH_USERID;
	// Describes the ad whose app download was started last. DownloadCompleteReceiver compares each
	// completed download id with adv's id, so only the most recent download's completion is
	// matched.
	Advertising adv = new Advertising();
	private ImageView iv_exitnew;
	private View daoh;
	public SharedPreferencesTools spt = new SharedPreferencesTools(this);
	private ImageView tx_slidingmenu;
	// 下载管理器
	DownloadManager manager;
	DownloadManager.Request down;
	DownloadCompleteReceiver receiver;
	// Offset paging for the picture channel: start is the offset sent to the image list and count
	// the page size. loadData(1) advances start by count (0, 6, 12, ...) and httppicdaoh resets it
	// to 0.
	int start= 0;
	int count = 6;
	// Null means no news adapter is bound. The handler, setCusData, checkconnection and the
	// request methods branch on it, for example to show the loading dialog only before the first
	// bind.
	private CustomListAdapter mAdapter;

	// Receives the what-codes posted by textLoaded, nonetdata, showpopwinmiddletop and exit, and
	// is published as application.homeHandler. Codes 1 to 4 handle news lists (first bind,
	// load-more, pull refresh, tab switch), 66, 75 and 80 the picture channel, 89 closes the
	// popup, 99 and 100 the update checks, and -1 ends the double-back window.
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// First bind. The body runs only while no adapter exists; once a list is bound,
			// message 1 only refreshes the divider.
			case 1:
				if (mAdapter == null) {
					if (null != mDialog) {
						if (mDialog.isShowing()) {
							mDialog.dismiss();
						}
					}
					// Fresh rows are labelled "刚刚"; message 3 later rewrites the label of older
					// rows from each row's refresh time.
					for (int i = 0; i < listhttp.size(); i++) {
						NewsBean nb = listhttp.get(i);
						nb.setTime("刚刚");
					}
					listnews = listhttp;
					isFirstLoad = false;
					// An empty first page shows the no-network image on every tab except "头条",
					// whose empty list stays blank.
					if (listnews.size() == 0) {
						if (!tabTitle.equals("头条")) {
							no_wifi.setVisibility(View.VISIBLE);
						}
					} else {
						no_wifi.setVisibility(View.INVISIBLE);
						mAdapter = new CustomListAdapter();
						mListView.setAdapter(mAdapter);
						// The parser's recommend list feeds the banner header, which is built only
						// when that list has entries.
						list_recommend = mynp.getCommbean();
						if(list_recommend.size()>0){
							showBannerAD();
							// showBannerAD has just cancelled any earlier timer, so one timer runs.
							if (timer == null) {
								timer = new Timer(true);
								timer.schedule(task(), 5000, 5000); // 5秒后开始轮换,每5秒轮换一次		
							}
						}
					}
				
				}
				
				setDivider();
				break;

			case 2:
				// Load-more completed; first-page replies also arrive here once an adapter exists.
				// Clearing isMoreLoad lets the next scroll near the end request another page.
				isMoreLoad = false;
				// The first page after a start from the stored list replaces that list. Every later
				// load-more appends to it.
				if (isFirstLoad) {
					listnews.removeAll(listnews);
					listnews = null;
					listnews = listhttp;
					isFirstLoad = false;
				} else {
					listnews.addAll(listhttp);
				}
				if (mAdapter == null) {
					mAdapter = new CustomListAdapter();
					mListView.setAdapter(mAdapter);
				} else {
					mAdapter.notifyDataSetChanged();
				}
				// With more than one new row and the flag still set, the count popup is shown
				// below tv_time, once per instance.
				if (listhttp.size() > 1 && isShowMSG) {
					isShowMSG = false;
					showpopwinmiddletop(tv_time, listhttp.size());
				}
				mListView.onLoadMoreComplete();
				setDivider();
				break;

			// Pull-to-refresh completed: new rows are prepended and labelled "刚刚", while the rows
			// already shown get a relative time label.
			case 3:
				if (null != mDialog) {
					if (mDialog.isShowing()) {
						mDialog.dismiss();
					}
				}
				for (int i = 0; i < listhttp.size(); i++) {
					NewsBean nb = listhttp.get(i);
					nb.setTime("刚刚");
				}

				// Times are compared as minutes since midnight. Example: at 14:00 (840) a row
				// refreshed at 13:35 (815) gives 25, so "25分钟前"; one refreshed at 12:50 (770)
				// gives 70, hours 1, so "1小时前"; a gap over 360 gives "今天  12:50". A gap of 1 or
				// less, exactly 360, or a negative one leaves the label unchanged.
				SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm");
				String current_t = sDateFormat.format(new Date());
				String new_temp[] = current_t.split(":");
				int new_hour = Integer.parseInt(new_temp[0]);
				int new_min = Integer.parseInt(new_temp[1]);
				// A row whose refresh time is not "HH:mm" throws and stops the relabelling for the
				// rows after it; the new rows are still merged below.
				try {
					int newtime = new_hour * 60 + new_min;
					for (int i = 0; i < listnews.size(); i++) {
						NewsBean nb = listnews.get(i);
						String old = nb.getRefTime();
						String temp[] = old.split(":");
						int int_hour = Integer.parseInt(temp[0]);
						int int_min = Integer.parseInt(temp[1]);
						int oldtime = int_hour * 60 + int_min;

						int mins = newtime - oldtime;
						int hours = mins / 60;
						if (mins > 1 && mins < 60) {
							nb.setTime(mins + "分钟前");

						} else if (mins > 1 && mins < 360) {
							nb.setTime(hours + "小时前");
						} else if (mins > 360) {
							nb.setTime("今天  " + nb.getRefTime());
						}
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
					
					// New rows go to the top, ahead of the relabelled older ones.
					listnews.addAll(0, listhttp);
					if (mAdapter == null) {
						mAdapter = new CustomListAdapter();
						mListView.setAdapter(mAdapter);
					} else {
						mAdapter.notifyDataSetChanged();
					}
					mListView.onRefreshComplete();
					// The popup reports the count; with one new row or none, a toast appears only
					// when no network is connected.
					if (listhttp.size() > 1) {
						showpopwinmiddletop(tv_time, listhttp.size());
					} else {
						if(!isNetworkAvailable(HomeActivityNewDongGuo.this)){
							Toast.makeText(getApplicationContext(), "当前没有可用网络！", Toast.LENGTH_LONG).show();
						}
					}
					setDivider();
				
				break;

			// Tab switch completed. The list is replaced, not merged, and a new adapter is always
			// bound, so the previous tab's rows disappear even when the reply is empty.
			case 4:
				if (null != mDialog) {
					if (mDialog.isShowing()) {
						mDialog.dismiss();
					}
				}
				try {
					listnews = new ArrayList<NewsBean>();
					for (int i = 0; i < listhttp.size(); i++) {
						NewsBean nb = listhttp.get(i);
						nb.setTime("刚刚");
					}
					listnews = listhttp;
					isFirstLoad = false;
					isMoreLoad = false;

					if (listnews.size() == 0) {
						Toast.makeText(getApplicationContext(), "没有请求到数据",
								Toast.LENGTH_SHORT).show();
						mAdapter = new CustomListAdapter();
						mListView.setAdapter(mAdapter);
						mListView.setFool();
					} else {
						no_wifi.setVisibility(View.INVISIBLE);
						mAdapter = new CustomListAdapter();
						mListView.setAdapter(mAdapter);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				mListView.onRefreshComplete();

				setDivider();
				break;

			// First page of the picture channel (request 80). A new PictrueNewsAdapter over
			// msg.obj replaces whichever adapter the list had.
			case 80:
				if (null != mDialog) {
					if (mDialog.isShowing()) {
						mDialog.dismiss();
					}
				}
				@SuppressWarnings("unchecked")
				List<News> tabPictures = (List<News>) msg.obj;
				ada = new PictrueNewsAdapter(context, tabPictures);
				mListView.setAdapter(ada);
				if (tabPictures.size() == 0) {
					ada = new PictrueNewsAdapter(context, tabPictures);
					mListView.setAdapter(ada);
					mListView.setFool();

				} else {
					ada = new PictrueNewsAdapter(context, tabPictures);
					mListView.setAdapter(ada);
				}
				setDivider();
				break;
			// Next picture page (request 77 is posted as 66). It is appended to the existing
			// adapter, or bound fresh when none exists.
			case 66:
				if (null != mDialog) {
					if (mDialog.isShowing()) {
						mDialog.dismiss();
					}
				}
				@SuppressWarnings("unchecked")
				List<News> pNews = (List<News>) msg.obj;
				if (ada == null) {
					ada = new PictrueNewsAdapter(context, pNews);
					mListView.setAdapter(ada);
				} else {
					ada.addItems(pNews);
					mListView.onLoadMoreComplete();
				}
				setDivider();
				break;
			// Picture pull-to-refresh (request 75). Rows are added through addAll on the existing
			// adapter and the count popup is shown.
			case 75:
				if (null != mDialog) {
					if (mDialog.isShowing()) {
						mDialog.dismiss();
					}
				}
				@SuppressWarnings("unchecked")
				List<News> refreshedPictures = (List<News>) msg.obj;
				mListView.setAdapter(ada);
				if (ada == null) {
					ada = new PictrueNewsAdapter(context, refreshedPictures);
					mListView.setAdapter(ada);
				} else {
					ada.addAll(refreshedPictures);
					mListView.onRefreshComplete();
				}
				showpopwinmiddletop(tv_time, refreshedPictures.size());
				setDivider();
				break;
			// Posted 1.5 s after showpopwinmiddletop opens the popup, so the popup closes by
			// itself.
			case 89:
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				break;
			// Manual update check from the menu. A null result, or one that reports no update,
			// shows the "no update" dialog.
			case 99:
				if (null != mDialog) {
					if (mDialog.isShowing()) {
						mDialog.dismiss();
					}
				}
				AppUpdate app = (AppUpdate) msg.obj;
				if (app == null) {
					showNoUpdateDialog();
				} else {
					if (app.isIsupdate()) {
						showUpdateContent(app);
					} else {
						showNoUpdateDialog();
					}
				}
				setDivider();
				break;
			// Background check started from onCreate. It stays silent unless an update is
			// reported.
			case 100:
				if (null != mDialog) {
					if (mDialog.isShowing()) {
						mDialog.dismiss();
					}
				}
				AppUpdate app1 = (AppUpdate) msg.obj;
				if (null != app1) {
					if (app1.isIsupdate()) {
						showUpdateContent(app1);
					}
				}
				setDivider();
				break;

			// Posted 2 s after the first back press; it ends the window in which a second press
			// exits.
			case -1:
				isExit = false;
				break;
			}
		}

	};

	int titledaohang = 0;

	//轮播时间设置
		Handler bannerHandler = new Handler() {
			// One rotation step. With 3 pages and pageViewPosition 2, the next index 3 equals the
			// page count, so page 0 is shown and the position resets.
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case 1:
					if ((pageViewPosition + 1) == mViewPagerListView.size()) {
						mViewPager.setCurrentItem(0);
						pageViewPosition = 0;
					} else {
						mViewPager.setCurrentItem(pageViewPosition + 1);
						pageViewPosition++;	
					}
				}
			};
			};

			// Runs on the timer thread and only posts a message, so the ViewPager is changed by
			// bannerHandler on the thread that created it. A new task each time: a cancelled one cannot be scheduled again.
			TimerTask task() { return new TimerTask() {
				public void run() {
					bannerHandler.sendEmptyMessage(1);
				}
			}; }

	// Binds the rows restored from DBNews in onResume when no adapter exists yet. It handles empty
	// and non-empty lists like message 1, but relabels no times and builds no banner.
	private void setCusData() {
		if (mAdapter == null) {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			listnews = listhttp;
			if (listnews.size()==0) {
				if (!tabTitle.equals("头条")) {
					no_wifi.setVisibility(View.VISIBLE);
				}
			}else{
				no_wifi.setVisibility(View.INVISIBLE);
				mAdapter = new CustomListAdapter();
				mListView.setAdapter(mAdapter);
			}
		}
	}

	// Creates the feed ad loader. Loaded ads are appended to list_ref and the list is re-rendered
	// so type 7 rows can show them; the builder supplies each ad's view.
	protected void initFeedAD() {
		feedsAD = new FeedsAD(this, APPId, FeedsPosId, setting,
				new FeedsAD.FeedsADListener() {
					@Override
					public void onFeedsADLoaded(Collection<FeedsADViewRef> refs) {
						for (FeedsADViewRef ref : refs) {
							list_ref.add(ref);
						}
						System.out.println("获取到的广告数量:"+list_ref.size());
						if (mAdapter != null) {
							mAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onFeedsADFail(int errorCode) {
						Log.i("Test", "feeds ad failed " + errorCode);
					}

					@Override
					public void onFeedsADReady(FeedsADViewRef ref) {
					}
				}, new CustomFeedsViewBuilder() {

					@Override
					public View build(Map<String, Object> adInfo,
							View convertView, FeedsADSetting setting) {
						CustomFeedsView adView = null;
						// convertView is reused only when it is already a CustomFeedsView;
						// anything else gets a freshly inflated ad layout tagged "AdvancedADView".
						if (convertView != null
								&& convertView instanceof CustomFeedsView) {
							adView = (CustomFeedsView) convertView;
						} else {
							adView = (CustomFeedsView) inflater.inflate(
									R.layout.feeds_ad_item_advanced, null);
							adView.setTag("AdvancedADView");
						}
						AQuery aq = new AQuery(adView);
						aq.id(R.id.icon).image((String) adInfo.get("icon"),
								false, true);
						aq.id(R.id.largeImg).image((String) adInfo.get("img"),
								false, true);
						aq.id(R.id.desc).text((String) adInfo.get("desc"));
						aq.id(R.id.title).text((String) adInfo.get("text"));
						// The score from adInfo is halved for the rating bar, for example 7
						// becomes 3.5 stars. Unboxing needs the "score" entry to be present.
						int score = (Integer) adInfo.get("score");
						float stars = score / 2.0f;
						aq.id(R.id.rb).rating(stars);

						aq.id(R.id.total).text(adInfo.get("players") + "人下载");
						adView.bindPkg((String) adInfo.get("pkgname"));
						adView.updateButtonText((Integer) adInfo
								.get("appstatus"));
						// The setting's background is forced to white before the view reads it
						// back, so every ad row gets the same background.
						setting.setAdBackGroundColor(Color.WHITE);
						adView.updateBackGround(setting.getAdBackGroundColor());
						adView.updateStyle(setting.getStyleID());
						return adView;
					}
				});
	}

	// Setup order matters. initView, which also builds the sliding menu, runs before setListening,
	// and the tab list and setSelector(0) run before httplvfirst, because the request reads the
	// tabTitle and cid that setSelector sets.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		viewback = getWindow().getDecorView();
		setContentView(R.layout.layout_home_new_dong_guo);
		MyApplication.getInstance().addActivity(this);
		mContext = this;
		context = this;
		gdtnativead = new GDTNativeAd(context, APPId, I_POS_ID,
				new GDTNativeAd.GDTNativeAdListener() {

					@Override
					public void onGDTNativeAdLoaded(List<GDTNativeAdDataRef> ads) {
					}

					@Override
					public void onGDTNativeAdFail(int errorCode) {
					}
				});
		inflater = getLayoutInflater();
		initFeedAD();
		feedsAD.loadAD(adNum);

		application = MyApplication.getInstance();
		// Publishes this screen's handler through the application object; onDestroy clears it only
		// if it still points here.
		application.homeHandler = mHandler;
		resolver = getContentResolver();
		issub();
		initView();

		setListening();

		httpTime();

		// The background update check starts after 3 seconds on a timer thread. updateApp_ht only
		// starts an asynchronous request, whose reply becomes message 100.
		Timer updateTimer = new Timer();
		updateTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				updateApp_ht();
			}
		}, 3000);

		mylists = new ArrayList<Subscibe>();
		// The first tab is always "头条" with an empty cid. A province tab with cid "98" follows
		// only when the chosen center, or else the stored "center", is longer than one character
		// after trimming. Subscribed channels from the database come last.
		mylists.add(new Subscibe("头条", "", "", "", "1"));
		String center = SharedPreferencesUtil.getString(mContext, "choose_center", "");
		if (center.trim().length() < 1) {  //如果 没有选择省份  就去选择本省新闻
			center = SharedPreferencesUtil.getString(mContext, "center", "");
		}
		if (center.trim().length()>1) {
			mylists.add(new Subscibe(center, "", "", "98", "1"));//添加省新闻
		}
		mylists.addAll(DbOperation.getMySubAll(resolver, "1"));

		SharedPreferencesUtil.putBoolean(getApplicationContext(), "ist", false);

		horizontalScrollView.scrollTo(0, 0);
		pi = 1;
		mAdapter=null;
		comlists = mylists;
		// subsize remembers the tab count, so checkconnection can later tell whether the
		// subscriptions changed.
		subsize = mylists.size();
		title=null;
		title = new String[mylists.size()];
		for (int i = 0; i < mylists.size(); i++) 
		{
			title[i] = mylists.get(i).getcName();
		}
		InItTitle1();
		// Selecting tab 0 sets tabTitle and cid before httplvfirst reads them.
		setSelector(0);
		mListView.CusRefresh();
		httplvfirst();

		// The banner is first built from the recommend list stored by an earlier run, before any
		// network reply arrives.
		list_recommend = DBNews.getRecommend(mContext);
		if (list_recommend != null && list_recommend.size() > 0) {
			showBannerAD();// 广告轮播图
			if (timer == null) {
				timer = new Timer(true);
				timer.schedule(task(), 5000, 5000);
			}
		}
	}

	// Seeds the subscription table from UtilsNews.getSub while the "sub" preference is false. The
	// flag is set inside the loop, so an empty seed list leaves it false and seeding is tried
	// again on the next start.
	void issub() {
		if (!SharedPreferencesUtil.getBoolean(getApplicationContext(), "sub",
				false)) {
			for (Subscibe item : UtilsNews.getSub()) {
				SharedPreferencesUtil.putBoolean(getApplicationContext(),
						"sub", true);
				DbOperation.insertSub(getContentResolver(), item.getcName(),
						item.getIcon(), item.getIsexist(), item.getCid(), "1");
			}

		}

	}

	/**
	 * 初始化一些控件
	 */
	private void initView() {
		// Both the city bar and its icon open the City screen, so either tap target works.
		lay_citybutton = (LinearLayout) findViewById(R.id.lay_citybutton);
		ImageView imgcity = (ImageView) findViewById(R.id.img_buttoncity);
		lay_citybutton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				skip(HomeActivityNewDongGuo.this, City.class);				
			}
		});
		imgcity.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				skip(HomeActivityNewDongGuo.this, City.class);				
			}
		});
		img_titleline = (ImageView)findViewById(R.id.img_titleline);
		lay_title = (RelativeLayout) findViewById(R.id.lay_title);
		txt_today = (TextView) findViewById(R.id.txt_today);
		re_bgtime = findViewById(R.id.re_bgtime);
		yejian = findViewById(R.id.yejian);
		no_wifi = (ImageView) findViewById(R.id.no_wifi);
		lv = findViewById(R.id.lv);
		daoh = findViewById(R.id.daoh);
		iv_home = (ImageView) findViewById(R.id.iv_home);
		tv_time = (TextView) findViewById(R.id.tv_time);
		mListView = (CustomListView) findViewById(R.id.mListView);
		slidmenu_new_dong_guo = (ImageView) findViewById(R.id.slidmenu_new_dong_guo);
		cate_linearLayout = (LinearLayout) findViewById(R.id.ll_main);
		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		add_new_dong_guo = (ImageView) findViewById(R.id.add_new_dong_guo);

		initSlidingMenu();
	}

	// Requests the server time as type 66. textLoaded shows it in tv_time with every "-" replaced
	// by ".".
	void httpTime() {
		GalHttpRequest request = GalHttpRequest.requestWithURL(getBaseContext(),
				"http://open.newsapp.example/Mobile2/index.php/Index/stime");
		request.setWriteTocache(false);
		request.setCacheEnable(false);
		request.startAsynRequestString(this, 66);
	}

	// Shows "为你推荐了N条新闻" as a full-width popup below v, then posts message 89 so the popup closes
	// after 1.5 seconds.
	public void showpopwinmiddletop(View v, int size) {

		View view = View.inflate(context, R.layout.layout_toast_new, null);
		TextView tv = (TextView) view.findViewById(R.id.poptv);
		tv.setText("为你推荐了" + size + "条新闻");
		popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true); // 获取焦点事件
		popupWindow.setOutsideTouchable(true); // 点击其他部分的 点评会消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable());// 与上句配合
		int[] location = new int[2];
		v.getLocationOnScreen(location); // 获取自身在屏幕上的位置
		popupWindow.showAsDropDown(v);
		mHandler.sendEmptyMessageDelayed(89, 1500);
	}

	/**
	 * 显示加载对话框
	 */
	public void shouDialog() {
		// The dialog's window content is replaced only after show(), because an AlertDialog sets
		// up its own layout when shown and would cover content set earlier. The new dialog
		// replaces any earlier one in mDialog.
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_dialog_loading, null);
		mDialog = new AlertDialog.Builder(this).create();
		view.setPadding(12, 10, 12, 0);
		mDialog.show();
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		mDialog.getWindow().setContentView(view);
		mDialog.setCancelable(true); // 返回键是否关闭对话框
		mDialog.setCanceledOnTouchOutside(false);
		setDivider();
	}

	// Shows the "no update" notice; its button dismisses mDialog, which by then refers to this
	// dialog.
	public void showNoUpdateDialog() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_dialog_update_dong_guo, null);
		Button login_confirm = (Button) view
				.findViewById(R.id.login_confirm);
		login_confirm.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mDialog.isShowing()) {
							mDialog.dismiss();
						}
					}
				});

		mDialog = new AlertDialog.Builder(this).create();
		view.setPadding(12, 10, 12, 0);
		mDialog.show();
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		mDialog.getWindow().setContentView(view);
		mDialog.setCancelable(true); // 返回键是否关闭对话框
		mDialog.setCanceledOnTouchOutside(false);
	}

	// Loading dialog for the manual update check; message 99 dismisses it when the reply arrives.
	public void showUpdatLoading() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_app_update_loading, null);
		mDialog = new AlertDialog.Builder(this).create();
		view.setPadding(0, 10, 0, 0);
		mDialog.show();
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		mDialog.getWindow().setContentView(view);
		mDialog.setCancelable(true); // 返回键是否关闭对话框
		mDialog.setCanceledOnTouchOutside(false);
	}

	// Shows the update notice. The heading includes the version when it is non-empty, and the
	// content is split on ";" into up to three lines: "a;b" shows tv1 "a" and tv2 "b" and hides
	// tv3. Four or more parts match no case and leave the three views as the layout defines them.
	public void showUpdateContent(final AppUpdate app) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_dialog_update_dong_guo_new, null);
		TextView banben=(TextView)view.findViewById(R.id.banben);
		if (TextUtils.isEmpty(app.getAppVer()))
		{
			banben.setText("提示");
		}else{
			banben.setText("新版本" + app.getAppVer() + "发布");
		}
		TextView tv1 = (TextView) view.findViewById(R.id.tv1);
		TextView tv2 = (TextView) view.findViewById(R.id.tv2);
		TextView tv3 = (TextView) view.findViewById(R.id.tv3);

		if (TextUtils.isEmpty(app.getContent())) {
			tv1.setText("无更新内容");
			tv1.setVisibility(View.VISIBLE);
			tv2.setVisibility(View.GONE);
			tv3.setVisibility(View.GONE);
		}else{
			String[] strs = app.getContent().split(";");
			switch (strs.length) {
				case 1:
					tv1.setText(strs[0]);
					tv1.setVisibility(View.VISIBLE);
					tv2.setVisibility(View.GONE);
					tv3.setVisibility(View.GONE);
					break;
				case 2:
					tv1.setText(strs[0]);
					tv2.setText(strs[1]);
					tv1.setVisibility(View.VISIBLE);
					tv2.setVisibility(View.VISIBLE);
					tv3.setVisibility(View.GONE);
					break;
				case 3:
					tv1.setText(strs[0]);
					tv2.setText(strs[1]);
					tv3.setText(strs[2]);
					tv1.setVisibility(View.VISIBLE);
					tv2.setVisibility(View.VISIBLE);
					tv3.setVisibility(View.VISIBLE);
					break;
				default:
					break;
			}
		}

		Button login_cancel = (Button) view.findViewById(R.id.login_cancel);
		login_cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mDialog.isShowing()) {
							mDialog.dismiss();
						}
					}
				});

		Button login_confirm = (Button) view
				.findViewById(R.id.login_confirm);
		// Confirm hands the AppUpdate to UpdateServicedown as the extra "app" and closes the
		// dialog.
		login_confirm.setOnClickListener(new OnClickListener() {
					@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivityNewDongGuo.this,
						UpdateServicedown.class);
						intent.putExtra("app", app);
				startService(intent);
						if (mDialog.isShowing()) {
							mDialog.dismiss();
						}
					}
				});

		mDialog = new AlertDialog.Builder(this).create();
		view.setPadding(12, 10, 12, 0);
		mDialog.show();
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		mDialog.getWindow().setContentView(view);
		mDialog.setCancelable(true); // 返回键是否关闭对话框
		mDialog.setCanceledOnTouchOutside(false);
	}

	// Exit confirmation. Confirm calls setclearList, deletes the cache directory, resets "isfirst"
	// so nonetdata may use the cache on the next start, and ends the process.
	public void exitapp() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_dialog_exit_new_dong_guo, null);
		mtishi = new AlertDialog.Builder(this).create();
		view.setPadding(5, 5, 5, 0);
		Button login_confirm = (Button) view
				.findViewById(R.id.login_confirm);
		Button login_cancel = (Button) view.findViewById(R.id.login_cancel);
		login_confirm.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mtishi.isShowing()) {
							mtishi.dismiss();
							application.setclearList();
							try {
								ConfigCacheUtil
										.deletefile(ConfigCacheUtil.cachepath);// 清理缓存
							} catch (Exception e) {
								e.printStackTrace();
							}
							ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
							am.killBackgroundProcesses(getPackageName());
							SharedPreferencesUtil.putBoolean(mContext,
									"isfirst", false);
							android.os.Process.killProcess(android.os.Process
									.myPid());

							finish();
							System.gc();
							System.exit(0);
						}
					}
				});
		login_cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mtishi.isShowing()) {
							mtishi.dismiss();
						}
					}
				});
		mtishi.show();
		mtishi.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		mtishi.getWindow().setContentView(view);
		mtishi.setCancelable(true); // 返回键是否关闭对话框
		mtishi.setCanceledOnTouchOutside(false);
	}

	// Logout prompt. Confirm writes uId "0" and an empty name, avatar and nick, then logininfo
	// redraws the menu header, which treats uId "0" as logged out.
	public void showlogin() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_dialog_tishi_new_dong_guo, null);
		mtishi = new AlertDialog.Builder(this).create();
		view.setPadding(5, 5, 5, 0);
		Button login_confirm = (Button) view
				.findViewById(R.id.login_confirm);
		Button login_cancel = (Button) view.findViewById(R.id.login_cancel);
		login_confirm.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						spt.saveDianXinSharedPreferences("uId", "0");
						spt.saveDianXinSharedPreferences("uName", "");
						spt.saveDianXinSharedPreferences("uAvatar", "");
						spt.saveDianXinSharedPreferences("uNick", "");
						logininfo();
						if (mtishi.isShowing()) {
							mtishi.dismiss();
						}
					}
				});
		login_cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mtishi.isShowing()) {
							mtishi.dismiss();
						}
					}
				});
		mtishi.show();
		mtishi.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		mtishi.getWindow().setContentView(view);
		mtishi.setCancelable(true); // 返回键是否关闭对话框
		mtishi.setCanceledOnTouchOutside(false);
	}

	// Load-more for news tabs, sent as request type 2. It sends the current pi, which came from
	// the previous reply; the loading dialog shows only when no adapter is bound yet.
	private void httplvMore() {
		if (mAdapter == null) {
			shouDialog();
		}
		String font = spt.readSharedPreferences("fontSize");
		if (tabTitle.equals("头条")) {
			MobclickAgent.onEvent(mContext, "头条_上滑");
		}

		NameValuePair cids;
		NameValuePair kws;
		// cid "99" means a keyword channel: the tab title goes out as "kw" and cid stays empty.
		// Otherwise the cid itself is sent.
		if (cid.equals("99")) {
			kws = new BasicNameValuePair("kw", tabTitle);
			cids = new BasicNameValuePair("cid", "");
		} else {
			cids = new BasicNameValuePair("cid", cid);
			kws = new BasicNameValuePair("kw", "");
		}
		NameValuePair imei = new BasicNameValuePair("imei", UtilsNews.getImei(context)+"");
		NameValuePair fontnews = new BasicNameValuePair("font", font+"");
		NameValuePair pid = new BasicNameValuePair("pi", pi+"");
		// The local channel ("98") and channel "0" also send the chosen center as "localname".
		if (cid.equals("98")||cid.equals("0")) {
			String str = SharedPreferencesUtil.getString(mContext, "choose_center", "");
			NameValuePair localname = new BasicNameValuePair("localname", str);
			GalHttpRequest request = GalHttpRequest.requestWithURL(context,
					"http://open.newsapp.example/Mobile2/index.php/Index/trunk", cids,
					pid, fontnews, kws, imei, localname);
			request.setWriteTocache(false);
			request.setCacheEnable(false);
			request.startAsynRequestString(this, 2);
		}else{
			GalHttpRequest request = GalHttpRequest.requestWithURL(context,
					"http://open.newsapp.example/Mobile2/index.php/Index/trunk", cids,
					pid, fontnews, kws, imei);
			request.setWriteTocache(false);
			request.setCacheEnable(false);
			request.startAsynRequestString(this, 2);
		}
				
	}

	// First page for the current tab on startup or retry, as request type 2 with pi fixed to "1".
	// Setting "isfirst" stops nonetdata from loading the cache later in this run.
	private void httplvfirst() {
		
		//访问网络
		String font = spt.readSharedPreferences("fontSize"); 
		if (mAdapter==null) {
			shouDialog();
		}
		 SharedPreferencesUtil.putBoolean(mContext, "isfirst", true);
		List<NameValuePair> names=new ArrayList<NameValuePair>();
		NameValuePair kws;
		NameValuePair cids;
		if (cid.equals("99")) {

			
			 kws=new BasicNameValuePair("kw", tabTitle);
			 cids=new BasicNameValuePair("cid", "");
		}else{
			
			cids=new BasicNameValuePair("cid", cid);
			 kws=new BasicNameValuePair("kw", "");
		}
		NameValuePair imei=new BasicNameValuePair("imei", UtilsNews.getImei(context)+"");
		NameValuePair fontnews=new BasicNameValuePair("font", font+"");
		NameValuePair pid=new BasicNameValuePair("pi", "1");
	
		names.add(cids);
		names.add(kws);
		names.add(fontnews);
		names.add(pid);
		GalHttpRequest request = GalHttpRequest.requestWithURL(context,
				"http://api.news.example/Mobile2/index.php/Index/trunk",cids,pid, fontnews, kws,imei);
		request.setWriteTocache(false);
		request.setCacheEnable(false);
		request.startAsynRequestString(this, 2);
	}

	// Loads the first page of a newly clicked tab as request type 4, which message 4 binds as a
	// replacement. It first closes pending list states, scrolls to the top and shows the loading
	// dialog. "localname" is added when choose is set or the cid is "0" or "98".
	private void httplvChannel() {
		//请求
		String font = spt.readSharedPreferences("fontSize");
		MobclickAgent.onEvent(mContext, tabTitle);
		
		clostlistview();
		
		mListView.setSelection(0);
		shouDialog();
		NameValuePair kws;
		NameValuePair cids;
		if (cid.equals("99")) {

			 kws=new BasicNameValuePair("kw", tabTitle);
			 cids=new BasicNameValuePair("cid", "");
		}else{
			
			cids=new BasicNameValuePair("cid", cid);
			 kws=new BasicNameValuePair("kw", "");
		}
		NameValuePair imei=new BasicNameValuePair("imei", UtilsNews.getImei(context)+"");

		
		 NameValuePair fontnews=new BasicNameValuePair("font", font+"");
		 NameValuePair pid=new BasicNameValuePair("pi", pi+"");
		if (choose||cid.equals("0")||cid.equals("98")) {
			String str = SharedPreferencesUtil.getString(mContext, "choose_center", "");
		      NameValuePair localname=new BasicNameValuePair("localname", str);
				GalHttpRequest request = GalHttpRequest.requestWithURL(context,
						"http://api.news.example/Mobile2/index.php/Index/trunk",cids,pid, fontnews, kws,imei,localname);
				request.setWriteTocache(false);
				request.setCacheEnable(false);
				request.startAsynRequestString(this, 4);
				
			
		}else{
			 
			 GalHttpRequest request = GalHttpRequest.requestWithURL(context,
						"http://api.news.example/Mobile2/index.php/Index/trunk",cids,pid, fontnews, kws,imei);
			request.setWriteTocache(false);
			request.setCacheEnable(false);
			request.startAsynRequestString(this, 4);
			
		}
	}

	// Pull-to-refresh for news tabs, sent as request type 3 to the refresh endpoint with no page
	// number; message 3 prepends the result.
	private void httplvRefresh() {
		String font = spt.readSharedPreferences("fontSize");
		if (tabTitle.equals("头条")) {
			MobclickAgent.onEvent(mContext, "头条_下拉刷新");
		}
			    NameValuePair kws;
			    NameValuePair cids;
			    if (cid.equals("99")) {

				 kws=new BasicNameValuePair("kw", tabTitle);
				 cids=new BasicNameValuePair("cid", "");
				}else{
					
					cids=new BasicNameValuePair("cid", cid);
					 kws=new BasicNameValuePair("kw", "");
				}
				NameValuePair fontnews=new BasicNameValuePair("font", font+"");
				NameValuePair imei=new BasicNameValuePair("imei", UtilsNews.getImei(context)+"");
		if (cid.equals("98")||cid.equals("0")) {
			String str = SharedPreferencesUtil.getString(mContext, "choose_center", "");
		      NameValuePair localname=new BasicNameValuePair("localname", str);
				GalHttpRequest request = GalHttpRequest.requestWithURL(context,
						"http://api.news.example/Mobile2/index.php/Index/Refresh",cids, fontnews, kws,imei,localname);
				request.setWriteTocache(false);
				request.setCacheEnable(false);
				request.startAsynRequestString(this, 3);
				
			
		}else{
			 
			 GalHttpRequest request = GalHttpRequest.requestWithURL(context,
						"http://api.news.example/Mobile2/index.php/Index/Refresh",cids, fontnews, kws,imei);
			request.setWriteTocache(false);
			request.setCacheEnable(false);
			request.startAsynRequestString(this, 3);
			
		}
	}

	// Next page of the picture channel, sent as type 77 and handled as message 66. The loading
	// dialog shows only at offset 0.
	void httppic(){
		if (start==0) {
			shouDialog();
 		}
		NameValuePair startParam=new BasicNameValuePair("start", start+"");
		NameValuePair countParam=new BasicNameValuePair("count", count+"");
		NameValuePair maxIdParam=new BasicNameValuePair("max_id", "");

		GalHttpRequest request = GalHttpRequest.requestWithURL(context,
				"http://api.news.example/index.php/Article/imagelist",maxIdParam, countParam,startParam);
		request.setWriteTocache(false);
		request.setCacheEnable(false);
		request.startAsynRequestString(this, 77);
	}

	// Refresh of the picture channel as type 75; message 75 adds the rows to the existing adapter.
	void httppictop(){
		
		GalHttpRequest request = GalHttpRequest.requestWithURL(context,
				"http://api.news.example/index.php/Article/imagelistrefresh");
		request.setWriteTocache(false);
		request.setCacheEnable(false);
		request.startAsynRequestString(this, 75);
	}

	// First picture page after a tab click. It resets the offset to 0 and is sent as type 80,
	// whose reply replaces the list's adapter.
	void httppicdaoh(){
		MobclickAgent.onEvent(mContext, tabTitle);
		shouDialog();

		start=0;
		NameValuePair startParam=new BasicNameValuePair("start", start+"");
		NameValuePair countParam=new BasicNameValuePair("count", count+"");
		NameValuePair maxIdParam=new BasicNameValuePair("max_id", "");

		GalHttpRequest request = GalHttpRequest.requestWithURL(context,
				"http://api.news.example/index.php/Article/imagelist",maxIdParam, countParam,startParam);
		request.setWriteTocache(false);
		request.setCacheEnable(false);
		request.startAsynRequestString(this, 80);
	}

	// Manual update check. It shows the loading dialog, sends the installed versionName as "ver"
	// and expects reply type 99.
	void updateApp(){
		showUpdatLoading();
		// 获取当前版本号
				PackageManager packageManager = this.getPackageManager();
				// 获取PackageInfo对象：
				PackageInfo info = null;
				try {
					info = packageManager.getPackageInfo(this.getPackageName(), 0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				   
		NameValuePair ver=new BasicNameValuePair("ver", info.versionName );
		
	//发送请求
	GalHttpRequest request = GalHttpRequest.requestWithURL(context,
			"http://api.news.example/Mobile2/index.php/Index/appupdate",ver);
	request.setWriteTocache(false);
	request.setCacheEnable(false);
	request.startAsynRequestString(this, 99);
	}

	// Same request as updateApp but without a dialog, so it touches no views when called from the
	// timer thread; the reply arrives as type 100.
	void updateApp_ht(){
		// 获取当前版本号
				PackageManager packageManager = this.getPackageManager();
				// 获取PackageInfo对象：
				PackageInfo info = null;
				try {
					info = packageManager.getPackageInfo(this.getPackageName(), 0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				   
		NameValuePair ver=new BasicNameValuePair("ver", info.versionName );
		
	//发送请求
	GalHttpRequest request = GalHttpRequest.requestWithURL(context,
			"http://api.news.example/Mobile2/index.php/Index/appupdate",ver);
	request.setWriteTocache(false);
	request.setCacheEnable(false);
	request.startAsynRequestString(this, 100);
	}

	// Closes the analytics page session that onResume opens.
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(mContext);
	}

	// On each resume: re-applies the saved theme, rebinds stored rows when nothing is bound, and
	// after the first resume re-checks the subscriptions through checkconnection.
	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		super.onResume();
		
		try {
			refreshYejian();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		MobclickAgent.onPageStart(mPageName); // 统计页面
		MobclickAgent.onResume(mContext);
		try {
			// Rows stored by DBNews are bound only while no adapter exists, so the list shows
			// content before the network reply arrives.
			listhttp =DBNews.getNews(mContext);
			
			if (listhttp!=null) {
				setCusData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The first resume follows onCreate's own load, so only later resumes run checkconnection.
		if(isCreate){
			isCreate=false;
		}else{
			
			checkconnection();
		}
		// The no-network image works as a retry button.
		no_wifi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				next();
			}
		});
		
		try {
			mAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			
		}
		setDivider();
		// When "choose" is true, tab 1 is renamed to the chosen center and reloaded, and the flag
		// is cleared. Index 1 is where onCreate and checkconnection put the local tab.
		choose = SharedPreferencesUtil.getBoolean(mContext, "choose", false);
		if (choose) {
			
			String center = SharedPreferencesUtil.getString(mContext, "choose_center", "");
			
			mylists.get(1).setcName(center);
			textViews.get(1).setText(center);
			
			SharedPreferencesUtil.putBoolean(
					getApplicationContext(), "choose", false);
			choose=false;
			
			httplvChannel();

			
		}
		//适配侧栏头像昵称
		logininfo();
		
	}

	// Retry from the no-network image. When checkNetIsConn returns true (handled as offline here)
	// it only toasts. Otherwise it rebuilds mylists, redraws the tab row, selects tab 0, and
	// reloads the time and the first page.
	public void next(){
		if (UtilsNews.checkNetIsConn(context, this)){
			if(mAdapter == null&&!tabTitle.equals("头条")){
				no_wifi.setVisibility(View.VISIBLE);
			}
			
			Toast.makeText(getApplicationContext(), "你的网络不给力呀!", Toast.LENGTH_SHORT).show();
		}else{
			mylists =new ArrayList<Subscibe>();
			mylists.add(new Subscibe("头条","","","","1"));
			String center = SharedPreferencesUtil.getString(mContext, "choose_center", "");
			if (center.trim().length()<1) {
				center = SharedPreferencesUtil.getString(mContext, "center", "");
			}
			if (center.trim().length()>1) {
				mylists.add(new Subscibe(center,"","","98","1"));
			}
		
			mylists.addAll(DbOperation.getMySubAll(resolver,"1"));
			comlists=new ArrayList<Subscibe>();
			InItTitle1();
			setSelector(0);
			httpTime();
			no_wifi.setVisibility(View.INVISIBLE);
		    httplvfirst();
		}
	}

	// Runs on every resume after the first. It rebuilds mylists from the preferences and the
	// subscription table, then resets the tab row and reloads only when the tab count differs from
	// subsize (for example 5 before and 6 after a subscription was added) or when an adapter
	// exists and "ist" is true. Offline it falls back to nonetdata.
	public void checkconnection() {

			
			mylists =new ArrayList<Subscibe>();
			mylists.add(new Subscibe("头条","","","","1"));
			String center = SharedPreferencesUtil.getString(mContext, "choose_center", "");
			if (center.trim().length()<1) {
				center = SharedPreferencesUtil.getString(mContext, "center", "");
			}
			if (center.trim().length()>1) {
				mylists.add(new Subscibe(center,"","","98","1"));
			}
		
			mylists.addAll(DbOperation.getMySubAll(resolver,"1"));
	
			comlists=new ArrayList<Subscibe>();
			
		// mAdapter is set to null inside this branch, so the later mAdapter == null check holds
		// and the next reply binds a new adapter.
		if (subsize!=mylists.size()) {
			SharedPreferencesUtil.putBoolean(
					getApplicationContext(), "ist", false);
		horizontalScrollView.scrollTo(0, 0);
		pi=1;
		mAdapter=null;
	
		comlists=mylists;
		
		
		subsize=mylists.size();
		title=null;
		title=new String[mylists.size()];
		for (int i = 0; i < mylists.size(); i++) {
			title[i]=mylists.get(i).getcName();
		}

		InItTitle1();
		setSelector(0);

		
		if (UtilsNews.checkNetIsConn(context, this)){
			if(mAdapter==null){
				nonetdata();
			}
			Toast.makeText(getApplicationContext(), "你的网络不给力呀!", Toast.LENGTH_SHORT).show();
		}else{
			no_wifi.setVisibility(View.INVISIBLE);
		
			httplvfirst();
		}
	
		
		}else if(mAdapter!=null&&SharedPreferencesUtil.getBoolean(
				getApplicationContext(), "ist", false)){
			
			SharedPreferencesUtil.putBoolean(
					getApplicationContext(), "ist", false);
			horizontalScrollView.scrollTo(0, 0);
			pi=1;
			mAdapter=null;
		
			
			
			comlists=mylists;
			
			
			subsize=mylists.size();
			title=null;
			title=new String[mylists.size()];
			for (int i = 0; i < mylists.size(); i++) {
				title[i]=mylists.get(i).getcName();
			}

			InItTitle1();
			setSelector(0);

			
			if (UtilsNews.checkNetIsConn(context, this)){
				if(mAdapter==null){
					nonetdata();
				}
				Toast.makeText(getApplicationContext(), "你的网络不给力呀!", Toast.LENGTH_SHORT).show();
			}else{
				no_wifi.setVisibility(View.INVISIBLE);
			
				httplvfirst();
			}
		}
	
	}

	 // Offline fallback for the "头条" tab. While "isfirst" is false it parses the page cached under
	 // the tab title, takes pi from it and posts message 1 or 2 as a network reply would. It then
	 // sets "isfirst", so the cache is used at most once until exit resets the flag.
	 void nonetdata(){
		if(!SharedPreferencesUtil.getBoolean(mContext, "isfirst", false)&&tabTitle.equals("头条")){
	     	
			 String cacheshuju=ConfigCacheUtil.getUrlCache(tabTitle,ConfigCacheUtil.ConfigCacheModel.CONFIG_CACHE_MODEL_SHORT, this);
	   if(cacheshuju==null) {
		   if (!tabTitle.equals("头条")) {
		   no_wifi.setVisibility(View.VISIBLE);
		}
	 }else{
	 
		 listhttp=new ArrayList<NewsBean>();
		 NewParser news=mynp=new NewParser(cacheshuju);
		 pi=Integer.parseInt(news.getPi());
		 application.setPittoutiao(pi);
		
		 //新闻数据设置
		 
 	  if (NewParser.isSuccess()) {
 		  //绑定adapter
			if (mAdapter == null) {
				listhttp=news.getNews();
			mHandler.sendEmptyMessage(1);
			}else{
				listhttp=news.getNews();
				
				mHandler.sendEmptyMessage(2);
			}
 	  }else {
			mHandler.sendEmptyMessage(1);
	}
 	 SharedPreferencesUtil.putBoolean(mContext, "isfirst", true);
		
	 }
       }
	 }

	// 左侧栏的登录信息展示
	public void logininfo() {
		
		// A true result from checkNetIsConn is handled as offline: the header shows "登录" and the
		// default avatar, and tapping the avatar opens LoginActivity.
		if (UtilsNews.checkNetIsConn(context, this)){
		//显示昵称的TextView设置上，“登录”
			iv_exitnew.setVisibility(View.INVISIBLE);
			tv_loginName.setText("登录");
		//头像的ImageV设置上，默认登录头像
			tx_slidingmenu.setClickable(true);
			tx_slidingmenu.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(mContext, "左侧_登录");
					skip(HomeActivityNewDongGuo.this, LoginActivity.class);
				}
			});
			tx_slidingmenu.setImageDrawable(null);
			tx_slidingmenu.setBackgroundResource(R.drawable.touxiang_new_dong_guo);
			
		}else{
				String uNick = spt.readDianXinSharedPreferences("uNick");
				String uId = spt.readDianXinSharedPreferences("uId");
				String avatar = spt.readDianXinSharedPreferences("uAvatar");
				
	  // Logged in means any uId other than "0". The nickname is shown, the avatar is loaded in the
	  // background and cut to a circle, and avatar clicks are turned off.
	  if(!("0".equals(uId))){
		  
		iv_exitnew.setVisibility(View.VISIBLE);
		
		tv_loginName.setText(uNick.trim());
		
		AsyncTaskPool.getSingleInstance().execute(new ImageAsyncTaskInterface(){
			@Override
			 public void updateUiImg(final Bitmap result,ImageView imgView){
				 if (result != null) {
					 imgView .setImageBitmap(ImageUtil.toRoundBitmap( result ));
				}
			 }
		 }, tx_slidingmenu, context,avatar);
		
		tx_slidingmenu.setClickable(false);
		
	  }else{
		//显示昵称的TextView设置上，“登录”
		iv_exitnew.setVisibility(View.INVISIBLE);
		tv_loginName.setText("登录");
	   //头像的ImageV设置上，默认登录头像
		tx_slidingmenu.setClickable(true);
		tx_slidingmenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "左侧_登录");
				skip(HomeActivityNewDongGuo.this, LoginActivity.class);
			}
		});
		tx_slidingmenu.setImageDrawable(null);
		tx_slidingmenu.setBackgroundResource(R.drawable.touxiang_new_dong_guo);
	  }
		
		}
		
	}

	// 配置侧栏--上(登录)
	private void initSlidingMenu() {
		

		// Left menu that slides over the content. Its width behind the content is 80% of the
		// display width, for example 864 px on a 1080 px screen. Every menu row uses this activity
		// as click listener, so onClick's id switch handles them.
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.slidingmenu_shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.1f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.layout_setting_new_dong_guo);
		menu.setMode(SlidingMenu.LEFT);
		
     
		WindowManager wManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE); 

		 long   width= wManager.getDefaultDisplay().getWidth(); 
		 menu.setBehindWidth((int) (( width)*0.8));
		menu.getMenu().findViewById(R.id.dengl);
		tx_slidingmenu = (ImageView) menu.getMenu().findViewById(R.id.tx_slidingmenu);
		iv_exitnew = (ImageView) menu.getMenu().findViewById(R.id.iv_exitnew);
		tv_loginName = (TextView) menu.getMenu().findViewById(R.id.tv_loginName);
		iv_yejian = (ImageView) menu.getMenu().findViewById(R.id.iv_yejian);
		RelativeLayout Dongguo1 = (RelativeLayout) menu.getMenu().findViewById(R.id.dongguo1);
		RelativeLayout Dongguo2 = (RelativeLayout) menu.getMenu().findViewById(R.id.dongguo2);
		RelativeLayout Dongguo3 = (RelativeLayout) menu.getMenu().findViewById(R.id.dongguo3);
		RelativeLayout Dongguo4 = (RelativeLayout) menu.getMenu().findViewById(R.id.dongguo4);
		RelativeLayout Dongguo5 = (RelativeLayout) menu.getMenu().findViewById(R.id.dongguo5);
		RelativeLayout Dongguo6 = (RelativeLayout) menu.getMenu().findViewById(R.id.dongguo6);
		RelativeLayout Dongguo7 = (RelativeLayout) menu.getMenu().findViewById(R.id.dongguo7);
		RelativeLayout Apps = (RelativeLayout) menu.getMenu().findViewById(R.id.apps);
		RelativeLayout Recommend = (RelativeLayout) menu.getMenu().findViewById(R.id.recommend);
		Dongguo1.setOnClickListener(this);
		Dongguo2.setOnClickListener(this);
		Dongguo3.setOnClickListener(this);
		Dongguo4.setOnClickListener(this);
		Dongguo5.setOnClickListener(this);
		Dongguo6.setOnClickListener(this);
		Dongguo7.setOnClickListener(this);
		Apps.setOnClickListener(this);
		Recommend.setOnClickListener(this);
		iv_exitnew.setOnClickListener(this);
	}

	// ---------------------

	private void setListening() {
		// The title-bar menu button opens or closes the sliding menu.
		slidmenu_new_dong_guo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeSlimenu();
			}
		});

		iv_home.setOnClickListener(this);
		add_new_dong_guo.setOnClickListener(this);
		// ---------------下拉刷新，就去加载最新信息------
		mListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// loadData(0) chooses the picture or the news refresh by cid.
				Log.e(TAG, "onRefresh");
				loadData(0);
			}
		});

		// ----------------上拉加载更多--------------------

		mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				Log.e(TAG, "onLoad");
				// pi -1 means the last page was reached: a toast appears when the footer is
				// present, and the loading states are closed instead of requesting.
				if (-1 == pi) {
					if (mListView.isexistlistfoot()) {
						Toast.makeText(getApplicationContext(), "亲到底了，没有数据了", Toast.LENGTH_SHORT).show();
					}
					if (mListView.isAutoLoadMore()) {
						mListView.onLoadMoreComplete();
					}
					if (mListView.isMoveToFirstItemAfterRefresh()) {
						mListView.onRefreshComplete();
					}

				} else {
					// 如果已渲染完数据再滑动后才去加载
					if (!mListView.isAutoLoadMore()) {
						// A manual load starts only when no automatic load is running;
						// getViewForNormal starts the automatic ones.
						loadData(1);
					}
				}
			}

		});

		// ----------------点击进入新闻列表进入内容界面
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Picture rows (News) and header rows (null) open nothing here.
				if (!(mListView.getItemAtPosition(position) instanceof NewsBean)) return;
				NewsBean beans = (NewsBean) mListView.getItemAtPosition(position);
				// Rows with getIsAd 0 dispatch on getAd_show: 0 opens the article and reports the
				// click through requestSUM, 1 opens the ad URL in a viewer and reports, 2 shows a
				// toast, and 3 starts a download. Before opening an article, listnews and the tab
				// title are handed to the application.
				if (beans.getIsAd() == 0) {
					switch (beans.getAd_show()) {
					case 0:
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("Name", beans.getTitle());
						map.put("Times", "1");
						MobclickAgent.onEvent(mContext, tabTitle, map);

						application.setNewListnews(listnews);
						application.setcName(tabTitle);
						Intent intent = new Intent(context, ContentActivityNew.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("news", beans);
						intent.putExtras(bundle);
						startActivity(intent);
						requestSUM(beans.getAd_id());
						break;
					case 1:
						try {

							Intent intent2 = new Intent();
							intent2.setAction("android.intent.action.VIEW");
							Uri content_url = Uri.parse(beans.getAd_url());// 将url转换为Uri
							intent2.setData(content_url);// 设置Uri
							requestSUM(beans.getAd_id());
							startActivity(intent2);

						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case 2:
						Toast.makeText(getApplicationContext(), "暂未开放", Toast.LENGTH_SHORT).show();
						break;
					case 3:
						// 下载
						DownloadApp(beans);
						break;
					default:
						break;
					}
				} else {
					// All other rows open the article directly, with no click report.
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("Name", beans.getTitle());
					map.put("Times", "1");
					MobclickAgent.onEvent(mContext, tabTitle, map);
					application.setNewListnews(listnews);
					application.setcName(tabTitle);
					Intent intent = new Intent(context, ContentActivityNew.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("news", beans);
					intent.putExtras(bundle);
					startActivity(intent);

				}

			}
		});

	}

	// -----------------------------广告下载----------------
	public void DownloadApp(NewsBean beans) {
		// A download needs mounted external storage. The ad fields are copied into adv before the
		// confirmation, so the receiver can name the app later.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try {
				adv.setAd_id(beans.getAd_id());
				adv.setAd_show(beans.getAd_show());
				adv.setAd_url(beans.getAd_url());
				adv.setApp_name(beans.getApp_name());
				adv.setApp_version(beans.getApp_version());
				adv.setImg_url(beans.getImgUrl());
				final String url = beans.getAd_url();
				// The file name is the text after the last "/": ".../a/b.apk" gives "b.apk". A URL
				// without "/" keeps the whole string, because lastIndexOf returns -1 and substring
				// then starts at 0.
				final String filename = url.substring(url.lastIndexOf("/") + 1, url.length());
				new AlertDialog.Builder(this).setMessage("是否下载" + beans.getApp_name() + "\n版本:" + beans.getApp_version())
						.setPositiveButton("是", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// ----下载管理器
								manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
								// The receiver is created on the first download and registered
								// after enqueuing; onDestroy unregisters it.
								if (receiver == null) receiver = new DownloadCompleteReceiver();
								down = new DownloadManager.Request(Uri.parse(url));
								down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
										| DownloadManager.Request.NETWORK_WIFI);
								down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
								down.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
								long id = manager.enqueue(down);
								// The id from enqueue is what DownloadCompleteReceiver matches
								// against the completion broadcast.
								adv.setDownloadId(id);
								requestSUM(beans.getAd_id());
								registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
							}
						}).setNegativeButton("否", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).create().show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(getApplicationContext(), "必须要有SD卡才能下载", Toast.LENGTH_SHORT).show();
		}
	}

	// -------------返回键退出-----------

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed to exit()'s double-press logic instead of the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	// ------------------加载数据--------------------

	public void loadData(int type) {
		// Type 1 loads more and any other value refreshes. The picture channel pages by offset, so
		// a load-more first moves start on by count.
		if (type == 1) {
			if (cid.equals("10")) {
				start = start + count;
				httppic();
			} else {
				httplvMore();
			}
		} else {
			if (cid.equals("10")) {
				httppictop();
			} else {
				httplvRefresh();
			}
		}
	}

	// ----- 生成标题
	void InItTitle1() {
		// Rebuilds the tab row from title, so title must be current before the call. textViews and
		// imgViews are replaced, so setSelector indexes the new row.
		cate_linearLayout.removeAllViews();
		textViews = new ArrayList<TextView>();
		imgViews = new ArrayList<ImageView>();
		// Tab width is the screen width divided by 5.55, so about five and a half tabs fit: 1080
		// px gives 194 px per tab.
		int width = (int) (getWindowManager()// 根据页面的大小计算宽度
				.getDefaultDisplay().getWidth() / 5.55);
		for (int i = 0; i < title.length; i++) {
			View view = View.inflate(getApplicationContext(), R.layout.topdaohang, null);
			TextView titleText = (TextView) view.findViewById(R.id.daohangtv);
			ImageView imgview = (ImageView) view.findViewById(R.id.title_botline);
			titleText.setText(title[i]);
			titleText.setTextSize(18);
			titleText.setTextColor(Color.parseColor("#606060"));
			titleText.setWidth(width);
			// The id is the tab index and the tag "title" marks the view as a tab; onClick relies
			// on both.
			titleText.setId(i);
			titleText.setTag("title");
			titleText.setOnClickListener(this);
			textViews.add(titleText);
			imgViews.add(imgview);
			cate_linearLayout.addView(view);
		}
	}

	@SuppressLint("ResourceAsColor")
	public void setSelector(int id) {
		// Highlights tab id, greys the others in the day or night colours chosen by "keys", and
		// records the selected tab's title and cid. id must be below mylists.size(). titledaohang
		// keeps the index so theme changes can re-highlight the same tab.
		titledaohang = id;
		if (title == null) {
		} else {

			for (int i = 0; i < title.length; i++) {
				if (id == i) {
					if (SharedPreferencesUtil.getBoolean(getApplicationContext(), "keys", false)) {
						imgViews.get(i).setBackgroundResource(R.drawable.titletxt_night);
						textViews.get(i).setTextColor(Color.parseColor("#8a1a11"));
					} else {
						imgViews.get(i).setBackgroundResource(R.drawable.titletxt);
						textViews.get(i).setTextColor(Color.parseColor("#ff0000"));

					}

					imgViews.get(i).setVisibility(View.VISIBLE);
					tabTitle = String.valueOf(title[i]);
					// Only the local tab gets cid "98".
					if (mylists.get(i).getCid().equals("98")) {
						// Any other tab's cid comes from UtilsNews.getCidByName(title[i]).
						cid = "98";
					} else {
						cid = UtilsNews.getCidByName(title[i]);

					}
				} else {
					if (SharedPreferencesUtil.getBoolean(getApplicationContext(), "keys", false)) {
						textViews.get(i).setTextColor(Color.parseColor("#404040"));
					} else {
						textViews.get(i).setTextColor(Color.parseColor("#7a7a7a"));

					}
					imgViews.get(i).setVisibility(View.GONE);

				}
			}

		}

	}

	public void random() {

		List<Integer> ss = new ArrayList<Integer>();
		ss.add(1);
		ss.add(2);
		ss.add(5);
		new Random();
		for (int i = 0; i < ss.size(); i++) {

		}
	}

	// ----当前所在城市的icon
	private void setCityIcon(String title, int city_code, TextView txt_title) {
		// Prefixes a row title with a province icon for tag codes 50 to 83; getViewForNormal calls
		// it whenever getTag() is above 49.
		Drawable icon = null;
		switch (city_code) {
		case 50:
			icon = getResources().getDrawable(R.drawable.ah);
			break;
		case 51:
			icon = getResources().getDrawable(R.drawable.am);
			break;
		case 52:
			icon = getResources().getDrawable(R.drawable.bj);
			break;
		case 53:
			icon = getResources().getDrawable(R.drawable.cq);
			break;
		case 54:
			icon = getResources().getDrawable(R.drawable.fj);
			break;
		case 55:
			icon = getResources().getDrawable(R.drawable.gb);
			break;
		case 56:
			icon = getResources().getDrawable(R.drawable.gd);
			break;
		case 57:
			icon = getResources().getDrawable(R.drawable.gs);
			break;
		case 58:
			icon = getResources().getDrawable(R.drawable.gx);
			break;
		case 59:
			icon = getResources().getDrawable(R.drawable.gz);
			break;
		case 60:
			icon = getResources().getDrawable(R.drawable.henan);
			break;
		case 61:
			icon = getResources().getDrawable(R.drawable.hlj);
			break;
		case 62:
			icon = getResources().getDrawable(R.drawable.hn);
			break;
		case 63:
			icon = getResources().getDrawable(R.drawable.hubei);
			break;
		case 64:
			icon = getResources().getDrawable(R.drawable.hunan);
			break;
		case 65:
			icon = getResources().getDrawable(R.drawable.jl);
			break;
		case 66:
			icon = getResources().getDrawable(R.drawable.js);
			break;
		case 67:
			icon = getResources().getDrawable(R.drawable.jx);
			break;
		case 68:
			icon = getResources().getDrawable(R.drawable.ln);

			break;
		case 69:
			icon = getResources().getDrawable(R.drawable.nmg);
			break;
		case 70:
			icon = getResources().getDrawable(R.drawable.nx);
			break;
		case 71:
			icon = getResources().getDrawable(R.drawable.qh);
			break;
		case 72:
			icon = getResources().getDrawable(R.drawable.sc);
			break;
		case 73:
			icon = getResources().getDrawable(R.drawable.sd);
			break;
		case 74:
			icon = getResources().getDrawable(R.drawable.sh);
			break;
		case 75:
			icon = getResources().getDrawable(R.drawable.shanxi);
			break;
		case 76:
			icon = getResources().getDrawable(R.drawable.sx);
			break;
		case 77:
			icon = getResources().getDrawable(R.drawable.tj);
			break;
		case 78:
			icon = getResources().getDrawable(R.drawable.tw);
			break;
		case 79:
			icon = getResources().getDrawable(R.drawable.xg);
			break;
		case 80:
			icon = getResources().getDrawable(R.drawable.xj);
			break;
		case 81:
			icon = getResources().getDrawable(R.drawable.xz);
			break;
		case 82:
			icon = getResources().getDrawable(R.drawable.yn);
			break;
		case 83:
			icon = getResources().getDrawable(R.drawable.zj);
			break;
		}

		// 前两个字符替换为城市图标
		SpannableStringBuilder sp = new SpannableStringBuilder("重庆 " + title);
		// city_code must be 50 to 83. Any other value leaves icon null and this call throws.
		icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
		// The span covers characters 0 and 1, the two-character prefix, so the icon replaces them
		// and the following space separates it from the title.
		ImageSpan span = new ImageSpan(icon, ImageSpan.ALIGN_BASELINE);
		sp.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		txt_title.setText(sp);

	}

	@Override
	public void onClick(View v) {
		// ----------点击了顶部标题导航栏就会触发的事件
		if (v.getTag() != null) {
			// Tab tap: the TextView id is the tab index into mylists. The analytics below read
			// tabTitle before setSelector runs, so the event names the tab being left.
			if (v.getTag().equals("title")) {
				if (mylists.get(v.getId()).getCid().trim().equals("98")) {
					MobclickAgent.onEvent(mContext, "本地");
					lay_citybutton.setVisibility(View.VISIBLE);
					isCity = true;

				} else {
					lay_citybutton.setVisibility(View.GONE);
					isCity = false;
				}
				if (tabTitle.equals("头条")) {
					MobclickAgent.onEvent(mContext, "头条列表打开");
				} else if (tabTitle.equals("图片")) {
					MobclickAgent.onEvent(mContext, "图片");
				} else if (tabTitle.equals("国内")) {
					MobclickAgent.onEvent(mContext, "国内");
				} else if (tabTitle.equals("国际")) {
					MobclickAgent.onEvent(mContext, "国际");
				} else if (tabTitle.equals("社会")) {
					MobclickAgent.onEvent(mContext, "社会");
				} else if (tabTitle.equals("军事")) {
					MobclickAgent.onEvent(mContext, "军事");
				} else if (tabTitle.equals("体育")) {
					MobclickAgent.onEvent(mContext, "体育");
				} else if (tabTitle.equals("娱乐")) {
					MobclickAgent.onEvent(mContext, "娱乐");
				} else if (tabTitle.equals("女性")) {
					MobclickAgent.onEvent(mContext, "女性");
				} else if (tabTitle.equals("汽车")) {
					MobclickAgent.onEvent(mContext, "汽车");
				} else if (tabTitle.equals("科技")) {
					MobclickAgent.onEvent(mContext, "科技");
				} else if (tabTitle.equals("财经")) {
					MobclickAgent.onEvent(mContext, "财经");
				} else if (tabTitle.equals("历史")) {
					MobclickAgent.onEvent(mContext, "历史");
				}
				// After this call cid and tabTitle describe the tapped tab, and the header and
				// load branches below use them.
				setSelector(v.getId());
				// With recommend entries present, the banner header is shown only on the cid "0"
				// tab and removed on every other tab.
				if (list_recommend != null && list_recommend.size() > 0) {
					try {
						if (cid.equals("0")) {
							// 头条栏目显示广告头部
							if (!isshow) {
								mListView.addHeaderView(mAdvertisingView);
								isshow = true;
							}
						} else {
							mListView.removeHeaderView(mAdvertisingView);
							isshow = false;
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				// Resetting pi re-enables load-more after an earlier tab reached its last page
				// (-1). Until the new tab's first page is in (message 4), the old rows that are still
				// bound must not load a page of the new tab.
				pi = 1;
				isMoreLoad = true;
				// The picture channel loads through the offset-based image list; every other cid
				// reloads the news list as a tab switch.
				if (cid.equals("10")) {
					// 图片网络
					httppicdaoh();
				} else {
					System.out.println("来测试来了，这里调用onClick的导航栏重加载");
					httplvChannel();
				}
			}
		}

		// Tab ids 0..n-1 differ from the generated R.id values, so a tab tap falls through to
		// default here.
		switch (v.getId()) {

		case R.id.iv_home:
			skip(this, SearchActivityNew.class);
			break;
		case R.id.add_new_dong_guo:
			MobclickAgent.onEvent(mContext, "订阅管理打开");
			skip(this, SubscribeManagerActivity.class);
			break;
		case R.id.iv_exitnew:
			showlogin();
			break;
		case R.id.dongguo1: // ----------进入搜索界面
			MobclickAgent.onEvent(mContext, "左侧_搜索");
			skip(this, SearchActivityNew.class);
			break;
		case R.id.dongguo2:
			spt.readDianXinSharedPreferences("uNick");
			String uId = spt.readDianXinSharedPreferences("uId");
			spt.readDianXinSharedPreferences("uAvatar");
			skip(this, Myshouc.class);
			TextUtils.isEmpty(uId);
			break;
		case R.id.dongguo3: // ----------------设置
			MobclickAgent.onEvent(mContext, "左侧_设置");

			skip(this, SettingsActivityNew.class);
			break;
		case R.id.dongguo4:
			MobclickAgent.onEvent(mContext, "左侧_意见反馈");
			skip(this, FeedbackActivity.class);
			break;
		case R.id.dongguo5: // 检查更新
			MobclickAgent.onEvent(mContext, "左侧_版本更新");
			updateApp();
			break;
		case R.id.dongguo6:
			skip(this, AboutActivity.class);
			break;
		case R.id.apps:
			MobclickAgent.onEvent(mContext, "左侧_应用推荐");
			String APPID = "YOUR_GDT_APP_ID";
			String POSID = "YOUR_GDT_POS_ID";
			// Opens the app wall with its own app and position ids.
			GdtAppwall appwall = new GdtAppwall(this, APPID, POSID, false);
			appwall.doShowAppWall();
			break;
		case R.id.dongguo7:
			MobclickAgent.onEvent(mContext, "左侧_夜间模式");
			setYejian();
			break;
		case R.id.recommend:
			skip(this, RecommendAppActivity.class);
			break;
		default:
			break;
		}
	}

    // Toggles the theme from "keys": day becomes night and night becomes day. It restyles the
    // fixed views, the recorded row views and the picture adapter, writes "keys", "keysyejian" and
    // "nightMode", re-highlights the current tab, resets the divider, and finally rebinds the rows
    // so getViewForNormal applies the new colours.
    public void setYejian() {
        re_bgtime.setBackgroundResource(R.drawable.data_time);
        if (!SharedPreferencesUtil.getBoolean(getApplicationContext(), "keys", false)) {
            no_wifi.setBackgroundResource(R.drawable.no_wifiyejian);
            iv_yejian.setBackgroundResource(R.drawable.check_on);
            yejian.setBackgroundResource(R.color.mianyejian);
            re_bgtime.setBackgroundResource(R.color.time);
            tv_time.setTextColor(Color.parseColor("#848484"));
            txt_today.setTextColor(Color.parseColor("#848484"));
            lay_title.setBackgroundColor(Color.parseColor("#181818"));
            img_titleline.setBackgroundColor(Color.parseColor("#272727"));
            daoh.setBackgroundColor(Color.parseColor("#181818"));

            add_new_dong_guo.setBackgroundResource(R.drawable.tianjia_new_dong_guo_night);
            slidmenu_new_dong_guo.setBackgroundResource(R.drawable.home_left_btn_selector_night);
            iv_home.setBackgroundResource(R.drawable.home_title_search_night);

            for (int i = 0; i < views.size(); i++) {
                views.get(i).setBackgroundResource(R.drawable.lv_yejian_selector);
            }
            for (int i = 0; i < views1.size(); i++) {
                views1.get(i).setBackgroundResource(R.drawable.lv_yejian_selector);
            }
            for (int i = 0; i < views2.size(); i++) {
                views2.get(i).setBackgroundResource(R.drawable.lv_yejian_selector);
            }
            for (int i = 0; i < textView.size(); i++) {
                TextView textItem=textView.get(i);
                textItem.setTextColor(getResources().getColor(R.color.light_list_title));
            }
            for (int i = 0; i < textView1.size(); i++) {
                TextView textItem=textView1.get(i);
                textItem.setTextColor(getResources().getColor(R.color.light_list_title));
            }
            for (int i = 0; i < textView2.size(); i++) {
                TextView textItem=textView2.get(i);
                textItem.setTextColor(getResources().getColor(R.color.light_list_title));
            }
            for (int i = 0; i < bigpics.size(); i++) {
                bigpics.get(i).setBackgroundResource(R.drawable.listbigpicyejian);
            }
            for (int i = 0; i < smallpics.size(); i++) {
                smallpics.get(i).setBackgroundResource(R.drawable.yejiansmallpic);
            }
            for (int i = 0; i < smallpics1.size(); i++) {
                smallpics1.get(i).setBackgroundResource(R.drawable.yejiansmallpic);
            }
            for (int i = 0; i < smallpics2.size(); i++) {
                smallpics2.get(i).setBackgroundResource(R.drawable.yejiansmallpic);
            }
            for (int i = 0; i < smallpics3.size(); i++) {
                smallpics3.get(i).setBackgroundResource(R.drawable.yejiansmallpic);
            }
            if (ada!=null){
                ada.setYejian();
            }
            // Both flags are written together, because refreshYejian reads "keys" and setDivider
            // and the row binding read "keysyejian".
            SharedPreferencesUtil.putBoolean(getApplicationContext(), "keys", true);//夜间模式已经打开
            SharedPreferencesUtil.putBoolean(getApplicationContext(), "keysyejian", true);//夜间模式已经打开
            spt.saveSharedPreferences("nightMode", "1");
            setSelector(titledaohang);//夜间模式
        } else {

            no_wifi.setBackgroundResource(R.drawable.no_wifi);
            yejian.setBackgroundResource(R.color.baitianist);
            iv_yejian.setBackgroundResource(R.drawable.check_off);
            re_bgtime.setBackgroundResource(R.drawable.data_time);
            tv_time.setTextColor(Color.parseColor("#AAAAAA"));
            txt_today.setTextColor(Color.parseColor("#AAAAAA"));
            lay_title.setBackgroundColor(Color.parseColor("#ffffff"));
            img_titleline.setBackgroundColor(Color.parseColor("#dadada"));
            daoh.setBackgroundColor(Color.parseColor("#f8f8f8"));


            add_new_dong_guo.setBackgroundResource(R.drawable.tianjia_new_dong_guo);
            slidmenu_new_dong_guo.setBackgroundResource(R.drawable.home_left_btn_selector);
            iv_home.setBackgroundResource(R.drawable.home_title_search);

            if (ada!=null){
                ada.setbaijian();
            }
            for (int i = 0; i < views.size(); i++) {
                views.get(i).setBackgroundResource(R.drawable.list_select);
            }
            for (int i = 0; i < views1.size(); i++) {
                views1.get(i).setBackgroundResource(R.drawable.list_select);
            }
            for (int i = 0; i < views2.size(); i++) {
                views2.get(i).setBackgroundResource(R.drawable.list_select);
            }
            for (int i = 0; i < textView.size(); i++) {
                TextView textItem=textView.get(i);
                textItem.setTextColor(getResources().getColor(R.color.black));
            }
            for (int i = 0; i < textView1.size(); i++) {
                TextView textItem=textView1.get(i);
                textItem.setTextColor(getResources().getColor(R.color.black));
            }
            for (int i = 0; i < textView2.size(); i++) {
                TextView textItem=textView2.get(i);
                textItem.setTextColor(getResources().getColor(R.color.black));
            }
            for (int i = 0; i < bigpics.size(); i++) {
                bigpics.get(i).setBackgroundResource(R.drawable.newpicdefault);
            }
            for (int i = 0; i < smallpics.size(); i++) {
                smallpics.get(i).setBackgroundResource(R.drawable.smallpicdefault);
            }
            for (int i = 0; i < smallpics1.size(); i++) {
                smallpics1.get(i).setBackgroundResource(R.drawable.smallpicdefault);
            }
            for (int i = 0; i < smallpics2.size(); i++) {
                smallpics2.get(i).setBackgroundResource(R.drawable.smallpicdefault);
            }
            for (int i = 0; i < smallpics3.size(); i++) {
                smallpics3.get(i).setBackgroundResource(R.drawable.smallpicdefault);
            }
            SharedPreferencesUtil.putBoolean(getApplicationContext(), "keys", false);//白天模式
            SharedPreferencesUtil.putBoolean(getApplicationContext(), "keysyejian", false);//白天模式
            spt.saveSharedPreferences("nightMode", "0");
            setSelector(titledaohang);//白天模式
        }
        setDivider();
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    // Applies the saved theme without toggling it, on every resume. The first block keys a few
    // views on "keys"; the second block restyles everything from "keysyejian" and overrides the
    // first, which gives the same result because setYejian writes both flags together.
    public void refreshYejian(){
        re_bgtime.setBackgroundResource(R.drawable.data_time);
        if (SharedPreferencesUtil.getBoolean(getApplicationContext(), "keys", false)){
            iv_yejian.setBackgroundResource(R.drawable.check_on);
            yejian.setBackgroundResource(R.color.mianyejian);
            re_bgtime.setBackgroundResource(R.color.time);
            no_wifi.setBackgroundResource(R.drawable.no_wifiyejian);
        } else{
            iv_yejian.setBackgroundResource(R.drawable.check_off);
            yejian.setBackgroundResource(R.color.baitianist);
            re_bgtime.setBackgroundResource(R.drawable.data_time);
            no_wifi.setBackgroundResource(R.drawable.no_wifi);
        }
        if (SharedPreferencesUtil.getBoolean(getApplicationContext(), "keysyejian", false)){
            no_wifi.setBackgroundResource(R.drawable.no_wifiyejian);
            iv_yejian.setBackgroundResource(R.drawable.check_on);
            yejian.setBackgroundResource(R.color.mianyejian);
            re_bgtime.setBackgroundResource(R.color.time);
            tv_time.setTextColor(Color.parseColor("#848484"));
            txt_today.setTextColor(Color.parseColor("#848484"));
            lay_title.setBackgroundColor(Color.parseColor("#181818"));
            img_titleline.setBackgroundColor(Color.parseColor("#272727"));
            daoh.setBackgroundColor(Color.parseColor("#181818"));
            add_new_dong_guo.setBackgroundResource(R.drawable.tianjia_new_dong_guo_night);
            slidmenu_new_dong_guo.setBackgroundResource(R.drawable.home_left_btn_selector_night);
            iv_home.setBackgroundResource(R.drawable.home_title_search_night);
            for (int i = 0; i < views.size(); i++) {
                views.get(i).setBackgroundResource(R.drawable.lv_yejian_selector);
            }
            for (int i = 0; i < views1.size(); i++) {
                views1.get(i).setBackgroundResource(R.drawable.lv_yejian_selector);
            }
            for (int i = 0; i < views2.size(); i++) {
                views2.get(i).setBackgroundResource(R.drawable.lv_yejian_selector);
            }
            for (int i = 0; i < textView.size(); i++) {
                TextView textItem=textView.get(i);
                textItem.setTextColor(getResources().getColor(R.color.light_list_title));
            }
            for (int i = 0; i < textView1.size(); i++) {
                TextView textItem=textView1.get(i);
                textItem.setTextColor(getResources().getColor(R.color.light_list_title));
            }
            for (int i = 0; i < textView2.size(); i++) {
                TextView textItem=textView2.get(i);
                textItem.setTextColor(getResources().getColor(R.color.light_list_title));
            }
            for (int i = 0; i < bigpics.size(); i++) {
                bigpics.get(i).setBackgroundResource(R.drawable.listbigpicyejian);
            }
            for (int i = 0; i < smallpics.size(); i++) {
                smallpics.get(i).setBackgroundResource(R.drawable.yejiansmallpic);
            }
            for (int i = 0; i < smallpics1.size(); i++) {
                smallpics1.get(i).setBackgroundResource(R.drawable.yejiansmallpic);
            }
            for (int i = 0; i < smallpics2.size(); i++) {
                smallpics2.get(i).setBackgroundResource(R.drawable.yejiansmallpic);
            }
            for (int i = 0; i < smallpics3.size(); i++) {
                smallpics3.get(i).setBackgroundResource(R.drawable.yejiansmallpic);
            }
            if (ada!=null){
                ada.setYejian();
            }
            mListView.setDivider(getResources().getDrawable(R.drawable.item_divider_night));
            setSelector(titledaohang);//夜间模式
        } else{
            no_wifi.setBackgroundResource(R.drawable.no_wifi);
            yejian.setBackgroundResource(R.color.baitianist);
            iv_yejian.setBackgroundResource(R.drawable.check_off);
            re_bgtime.setBackgroundResource(R.drawable.data_time);
            tv_time.setTextColor(Color.parseColor("#AAAAAA"));
            txt_today.setTextColor(Color.parseColor("#AAAAAA"));
            lay_title.setBackgroundColor(Color.parseColor("#ffffff"));
            img_titleline.setBackgroundColor(Color.parseColor("#dadada"));
            daoh.setBackgroundColor(Color.parseColor("#f8f8f8"));

            add_new_dong_guo.setBackgroundResource(R.drawable.tianjia_new_dong_guo);
            slidmenu_new_dong_guo.setBackgroundResource(R.drawable.home_left_btn_selector);
            iv_home.setBackgroundResource(R.drawable.home_title_search);
            if (ada!=null){
                ada.setbaijian();
            }
            for (int i = 0; i < views.size(); i++) {
                views.get(i).setBackgroundResource(R.drawable.list_select);
            }
            for (int i = 0; i < views1.size(); i++) {
                views1.get(i).setBackgroundResource(R.drawable.list_select);
            }
            for (int i = 0; i < views2.size(); i++) {
                views2.get(i).setBackgroundResource(R.drawable.list_select);
            }
            for (int i = 0; i < textView.size(); i++) {
                TextView textItem=textView.get(i);
                textItem.setTextColor(getResources().getColor(R.color.black));
            }
            for (int i = 0; i < textView1.size(); i++) {
                TextView textItem=textView1.get(i);
                textItem.setTextColor(getResources().getColor(R.color.black));
            }
            for (int i = 0; i < textView2.size(); i++) {
                TextView textItem=textView2.get(i);
                textItem.setTextColor(getResources().getColor(R.color.black));
            }
            for (int i = 0; i < bigpics.size(); i++) {
                bigpics.get(i).setBackgroundResource(R.drawable.newpicdefault);
            }
            for (int i = 0; i < smallpics.size(); i++) {
                smallpics.get(i).setBackgroundResource(R.drawable.smallpicdefault);
            }
            for (int i = 0; i < smallpics1.size(); i++) {
                smallpics1.get(i).setBackgroundResource(R.drawable.smallpicdefault);
            }
            for (int i = 0; i < smallpics2.size(); i++) {
                smallpics2.get(i).setBackgroundResource(R.drawable.smallpicdefault);
            }
            for (int i = 0; i < smallpics3.size(); i++) {
                smallpics3.get(i).setBackgroundResource(R.drawable.smallpicdefault);
            }
            mListView.setDivider(getResources().getDrawable(R.drawable.item_divider));
            setSelector(titledaohang);//白天模式

        }
    }

    // Starts the given screen with no extras.
    public void skip(Activity activity, Class<?> class1) {
        Intent intent = new Intent(activity, class1);
        startActivity(intent);
    }

    // Logs the menu event and opens or closes the sliding menu.
    public void closeSlimenu() {
        MobclickAgent.onEvent(mContext,"左侧菜单展开");
        menu.toggle();
    }

    @Override
    public void textLoaded(String text, int requestType) {
        // Parses the reply for each request type: 2 first page or load-more, 3 refresh, 4 tab
        // switch, 66 server time, 75, 77 and 80 picture pages, 99 and 100 update checks. List
        // state is set here, and views are bound later in mHandler.
        switch(requestType){

            //联网加载数据
            case 1:
                // Subscription list reply: seeds the table only while "sub" is false, the same way
                // issub does.
                try {
                    List<Subscibe>lists = SubParse.getSubLists(text);
                    if (lists!=null){
                        boolean issub = SharedPreferencesUtil.getBoolean(getApplicationContext(), "sub", false);
                        if (!issub){//没有订阅过，则插入
                            for (Subscibe item : lists) {
                                SharedPreferencesUtil.putBoolean(getApplicationContext(), "sub", true);//已经订阅过
                                DbOperation.insertSub(resolver, item.getcName(),item.getIcon(), item.getIsexist(),item.getCid(),"1");
                            }
                        }
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                break;
            //联网加载新闻数据
            case 2:
                // The list's refresh button goes back to its initial state before the reply is
                // handled.
                mListView.RefreshDown();//按钮回到初始状态
                listhttp = new ArrayList<NewsBean>();
                NewParser news = new NewParser(text);
                mynp=news;
                // pi is taken from the reply before the success check; a pi that is not a number
                // throws NumberFormatException out of this callback.
                pi = Integer.parseInt(news.getPi());
                if (NewParser.isSuccess()) {
                    if (mAdapter == null) {
                        listhttp = news.getNews();
                        mHandler.sendEmptyMessage(1);
                    } else {
                        listhttp = news.getNews();
                        // While isCreate is still true, before the first onResume, a reply goes to
                        // message 1 even with an adapter bound.
                        if (isCreate) {
                            mHandler.sendEmptyMessage(1);
                        } else {
                            mHandler.sendEmptyMessage(2);
                        }

                    }
                    // Only the first successful reply of this instance is stored for onResume to
                    // restore. The recommend list is saved on every success.
                    if (isONERUN) {
                        DBNews.saveNews(mContext, listhttp);
                        isONERUN = false;
                    }
                    DBNews.saveRecommend(mContext, mynp.getCommbean());

                } else {//接口错
                    mHandler.sendEmptyMessage(1);
                }
                // A non-empty reply is handed to setsave, which only caches it when pi is 2.
                if (listhttp.size() != 0) {
                    this.setsave(tabTitle, pi, text);
                }
                break;
            case 3:
                // A failed parse still posts message 3 with an empty listhttp, so the refresh
                // state closes and no rows are added.
                listhttp = new ArrayList<NewsBean>();
                NewParser news1 = new NewParser(text);
                if (NewParser.isSuccess()) {
                    listhttp = news1.getNews();
                    mHandler.sendEmptyMessage(3);
                }else {
                    mHandler.sendEmptyMessage(3);

                }
                break;
            case 4:
                listhttp = new ArrayList<NewsBean>();
                NewParser news2 = new NewParser(text);
                // Unlike case 2, the cache write runs before the success check and regardless of
                // the row count.
                pi = Integer.parseInt(news2.getPi());
                this.setsave(tabTitle, pi, text);
                if (NewParser.isSuccess()) {
                    listhttp = news2.getNews();
                    mHandler.sendEmptyMessage(4);
                } else {
                    mHandler.sendEmptyMessage(4);
                }
                break;
            case 66://时间
                // The time text is shown with every "-" turned into ".".
                String times = TimesParser.getTimeString(text);
                times = times.replace("-", ".");
                tv_time.setText(times);
                break;
            case 75:
                Map<String, Object> resultNews;
                try {
                    resultNews = ParserTools.newsGerenalParser(text);
                    // Picture replies are read as map "newsTemplates", first entry, "newses". Only
                    // JSONException is caught, so an empty template list throws.
                    List<Map<String, Object>> newsTemplates = (List<Map<String, Object>>) resultNews.get("newsTemplates");
                    Map<String, Object> newsTemplate = newsTemplates.get(0);
                    List<News> pNews = (List<News>) newsTemplate.get("newses");
                    Message message = Message.obtain();
                    message.what = 75;
                    message.obj = pNews;
                    mHandler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mDialog!=null&&mDialog.isShowing()){
                        mDialog.dismiss();
                    }
                    clostlistview();
                    Toast.makeText(getApplicationContext(), "网络出错，请重新加载", Toast.LENGTH_SHORT).show();
                }
                break;
            case 77:
                Map<String, Object> resultNews2;
                try {
                    resultNews2 = ParserTools.newsGerenalParser(text);
                    List<Map<String, Object>> newsTemplates = (List<Map<String, Object>>) resultNews2.get("newsTemplates");
                    Map<String, Object> newsTemplate = newsTemplates.get(0);
                    List<News> pNews = (List<News>) newsTemplate.get("newses");
                    Message message = Message.obtain();
                    // Load-more pages are posted as message 66, which appends to the picture
                    // adapter.
                    message.what = 66;
                    message.obj = pNews;
                    mHandler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mDialog!=null&&mDialog.isShowing()){
                        mDialog.dismiss();
                    }
                    clostlistview();
                    Toast.makeText(getApplicationContext(), "网络出错，请重新加载", Toast.LENGTH_SHORT).show();
                }
                break;
            case 80:
                Map<String, Object> resultNews3;
                try {
                    resultNews3 = ParserTools.newsGerenalParser(text);
                    List<Map<String, Object>> newsTemplates = (List<Map<String, Object>>) resultNews3.get("newsTemplates");
                    Map<String, Object> newsTemplate = newsTemplates.get(0);
                    List<News> pNews = (List<News>) newsTemplate.get("newses");
                    // The first picture page is cached with the fixed page number 2, so every
                    // non-empty first page qualifies for setsave.
                    if (pNews.size()!=0){
                        this.setsave(tabTitle, 2, text);
                    }
                    Message message = Message.obtain();
                    message.what = 80;
                    message.obj = pNews;
                    mHandler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mDialog!=null&&mDialog.isShowing()){
                        mDialog.dismiss();
                    }
                    clostlistview();
                    Toast.makeText(getApplicationContext(), "网络出错，请重新加载", Toast.LENGTH_SHORT).show();
                }
                break;
            case 99://检测更新
                // The parsed update may be null; messages 99 and 100 check for that.
                AppUpdate app1 = AppUpdateParser.getAppUpdateInfo(text);
                Message message = Message.obtain();
                message.what = 99;
                message.obj = app1;
                mHandler.sendMessage(message);
                break;
            case 100://检测更新
                AppUpdate app2 = AppUpdateParser.getAppUpdateInfo(text);
                Message message2 = Message.obtain();
                message2.what = 100;
                message2.obj = app2;
                mHandler.sendMessage(message2);
                break;
        }
    }

    // Caches content under the key url only when pageNo is 2. It first clears everything stored
    // under the key, then writes only if reading back returns null. Example: a news reply with pi
    // 2 is cached, one with pi 3 is not.
    void setsave(String url, int pageNo, String content) {
        if (pageNo == 2) {
            ConfigCacheUtil.deletefall(url, context);// 清空缓存
            String cacheshuju = ConfigCacheUtil.getUrlCache(url,
                    ConfigCacheUtil.ConfigCacheModel.CONFIG_CACHE_MODEL_SHORT, this);
            if (cacheshuju == null) {
                ConfigCacheUtil.setUrlCache(content, url);// 缓存传进来的数据

            }
        }
    }

    // Reads the short-lived cache entry for the key.
    String getsave(String url) {
        return ConfigCacheUtil.getUrlCache(url,
                ConfigCacheUtil.ConfigCacheModel.CONFIG_CACHE_MODEL_SHORT, this);
    }

	@Override
	public void textfail(int errorCode, Exception error) {
		// Runs for any failed request: closes the loading dialog, shows the no-network image only
		// when nothing is bound and the tab is not "头条", closes the list states, and toasts.
		if (mDialog != null&&mDialog.isShowing()) 
			mDialog.dismiss();
		if (mAdapter == null) {
			if (!tabTitle.equals("头条")) 
				no_wifi.setVisibility(View.VISIBLE);
		}else{
			no_wifi.setVisibility(View.INVISIBLE);
		}
		clostlistview();
		Toast.makeText(getApplicationContext(), "网络出错，请重新加载", Toast.LENGTH_SHORT).show();
	}

	// 结束列表的加载更多和下拉刷新状态
	public void clostlistview() {
		// Ends the list's load-more state when an automatic load is running, and its refresh state
		// when isMoveToFirstItemAfterRefresh is false.
		if (mListView.isAutoLoadMore()) {
			mListView.onLoadMoreComplete();
		}
		if (!mListView.isMoveToFirstItemAfterRefresh()) {
			mListView.onRefreshComplete();
		}
	}

	@Override
	protected void onDestroy() {
		// The download receiver exists only after a download was started, hence the null check.
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);// 注销下载完成广播接收器
		}
		application.setclearList();
		// The handler reference is cleared only if it still points at this instance, so a newer
		// home screen's handler is left in place.
		if (application.homeHandler == mHandler) application.homeHandler = null;
	}

	// Reports an ad click from a background thread: imei and ad_id are form-encoded as GBK and
	// posted with 2-second connect and read timeouts. The reply body is only logged and any
	// failure is swallowed, so the caller never waits.
	private void requestSUM(final int ad_id) {
		new Thread() {
			public void run() {
				HttpPost request = new HttpPost("http://open.newsfeed.example/Mobile2/index.php/Ad/click");
				String imei = UtilsNews.getImei(mContext);
				System.out.println("到了记录点");

				List<NameValuePair> params = new ArrayList<NameValuePair>();

				params.add(new BasicNameValuePair("imei", imei));
				params.add(new BasicNameValuePair("ad_id", ad_id + ""));
				try {
					request.setEntity(new UrlEncodedFormEntity(params, "GBK"));
					HttpParams httpParameters = new BasicHttpParams();
					// 设置连接超时和 Socket 超时
					HttpConnectionParams.setConnectionTimeout(httpParameters, 2000);
					HttpConnectionParams.setSoTimeout(httpParameters, 2000);
					HttpClient client = new DefaultHttpClient(httpParameters);
					HttpResponse response = client.execute(request);
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						String body = EntityUtils.toString(response.getEntity());
						System.out.println("记录点返回MSG:" + body);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();

	}

	// The first back press shows a toast and opens a 2-second window, closed by message -1. A
	// second press inside it calls setclearList, deletes the cache, resets "isfirst" and ends the
	// process.
	public void exit() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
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

			SharedPreferencesUtil.putBoolean(mContext, "isfirst", false);
			android.os.Process.killProcess(android.os.Process.myPid());
			finish();
			System.gc();
			System.exit(0);
			MyApplication.getInstance().exit();
		}
	}

	// Rebuilds the banner header from list_recommend. It removes the old header and cancels the
	// timer first, so callers must schedule a new timer afterwards; the existing comments at the
	// call sites rely on this. With an empty list no header is added.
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
			// The caption starts at the first entry; onPageSelected keeps it in step with the
			// visible page.
			txt_title.setText(titles[0]);

			final PageControlView mPageControlView = (PageControlView) mAdvertisingView.findViewById(R.id.page_control_view);

			// The indicator and the caption follow each page change, including automatic ones from
			// bannerHandler.
			mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					mPageControlView.setCurrentPageIndex(position);
					txt_title.setText(titles[position]);
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
			// Builds one page per recommend entry and binds the ViewPager; urls has the same
			// length as list_recommend, which loadAdavert indexes by the same i.
			loadAdavert(mViewPager, mPageControlView, urls);

			try {
				// isshow is set only after the header is actually added.
				mListView.addHeaderView(mAdvertisingView);
				isshow = true;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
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
		// Creates one banner page per image URL, each loading its image with a placeholder and
		// opening its target on click. The page count is passed to the indicator.
		if (imgload == null)
			imgload = new ImageLoader(context);
		mViewPagerListView = new ArrayList<View>();
		for (int i = 0; i < imageUrls.length; i++) {

			View view = LayoutInflater.from(this).inflate(R.layout.view_pager_img_item, null);

			ImageView img = (ImageView) view.findViewById(R.id.page_img);

			// Each page keeps its entry's show code, news bean and URL in final locals, so its
			// click acts on the entry it was built from.
			final int code = list_recommend.get(i).getShow();

			final NewsBean nb = list_recommend.get(i).getNewbean();
			final String url = list_recommend.get(i).getUrl();

			imgload.displayImage(imageUrls[i], context, img,R.drawable.lvmain);

			final int clickcode = i;
			view.setTag(imageUrls[i]);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the first four slides log a slide-specific event.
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
					// Show code 0 opens the article, handing listnews and the tab title to the
					// application, 1 opens the URL in a viewer, 2 shows a toast, and 3 starts an
					// app download.
					switch (code) {
					case 0:
						application.setNewListnews(listnews);
						application.setcName(tabTitle);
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
						Toast.makeText(getApplicationContext(), "暂未开放", Toast.LENGTH_SHORT).show();
						break;
					case 3:
						DownloadApp(nb);
						break;
					}
				}
			});

			mViewPagerListView.add(view);
		}
		// The adapter reads mViewPagerListView, which is fully built at this point.
		mViewPager.setAdapter(new ViewPagerAdapter());
		mPageControlView.setPageSize(mViewPagerListView.size());
	}

	/**
	 * 设置分割线
	 */
	private void setDivider() {
		// Picks the night or day divider from "keysyejian"; it is called after each list change
		// and theme change.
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
		// Returns true as soon as any network reports CONNECTED; a missing manager or no networks
		// gives false.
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
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	// Binds listnews rows. Each row inflates one layout that holds every variant, and showView
	// toggles which variant is visible by imgType, so a recycled row can show any type.
	private class CustomListAdapter extends BaseAdapter {
		LayoutInflater inflater;
		final int TYPE_0 = 0;
		final int TYPE_1 = 1;
		final int TYPE_2 = 2;
		final int TYPE_3 = 3;

		/**
		 * Takes the inflater from the activity's context.
		 */
		private CustomListAdapter() {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getItemViewType(int position) {

			// imgType values 0, 1 and 2 each have a view type of their own. Every other value, including 7
			// and negative values, maps to type 3.
			NewsBean item = listnews.get(position);
			int type = 0;
			if (item.getImgType() == 0) {
				type = TYPE_0;
			} else if (item.getImgType() == 1) {
				type = TYPE_1;
			} else if (item.getImgType() == 2) {
				type = TYPE_2;
			} else {
				type = TYPE_3;
			}

			return type;
		}

		/**
		 * Codes 0 to 7 make exactly one of the eight variant layouts visible and hide the rest.
		 * Any other code changes nothing, so a recycled row keeps the variant it had.
		 */
		public void showView(Holder hold, int code) {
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
			// The hot and recommend markers share hotImgView; when both are set, the recommend
			// image is set second and is the one shown. tag 1 and 2 show focus icons, and every
			// other tag, city codes included, hides tagImgView.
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

			// The count follows listnews directly, so replacing that list needs
			// notifyDataSetChanged or a new adapter.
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
			// Titles of imgType 7 rows are logged before binding.
			if (listnews.get(position).getImgType() ==7 ) {
				System.out.println(listnews.get(position).getTitle()+"");
			}
			return getViewForNormal(position, convertView, parent);

		}

		// 轮流取用已加载的广告视图
		protected View getViewForAD(View convertView, View parent) {
			// ref.getView may reuse convertView; if it throws, null is returned and the caller
			// leaves the ad slot as it was.
			System.out.println("加载自定义广点通广告");
			// adNow is used as a 1-based index that cycles through list_ref: with 3 refs it yields
			// 1, 2, 3, then resets to 1 on the fourth call. While no ad has loaded there is no view.
			if (list_ref.isEmpty()) return null;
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
		protected View getViewForAD(FeedsADViewRef ref, View convertView, View parent) {
			// Wraps an ad view in the standard container. The container is reused only when
			// convertView carries the tag "StandardFeedsItem", and its previous child is offered
			// to the ad as its convertView.
			System.out.println("加载广点通广告");

			RelativeLayout containerLayout = null;
			if (convertView != null && convertView instanceof RelativeLayout && "StandardFeedsItem".equals(convertView.getTag())) {
				containerLayout = (RelativeLayout) convertView;
			} else {
				containerLayout = (RelativeLayout) inflater.inflate(R.layout.feeds_ad_item_standard, null);
			}
			FrameLayout realADViewParent = (FrameLayout) containerLayout.findViewById(R.id.aditemcontainer);
			View adConvertView = null;
			if (realADViewParent.getChildCount() > 0) {
				adConvertView = realADViewParent.getChildAt(0);
			}
			realADViewParent.removeAllViews();
			View adview = ref.getView(adConvertView, HomeActivityNewDongGuo.this);
			// A view can have only one parent, so an ad view still attached elsewhere is detached
			// before being added here.
			if (adview.getParent() != realADViewParent) { // 上次的adView已经被重用
				if (adview.getParent() != null && adview.getParent() instanceof ViewGroup) {
					ViewGroup oldParent = (ViewGroup) adview.getParent();
					oldParent.removeView(adview);
				}
				realADViewParent.addView(adview);
			}
			return containerLayout;
		}

		/**
		 * Binds one news row. The view holder is created once per inflated row and kept as its
		 * tag, then the visible variant, texts, theme colours and images are set by imgType.
		 */
		protected View getViewForNormal(int position, View convertView,
				ViewGroup parent) {
			final Holder holder;

			NewsBean item = listnews.get(position);
			if (imgload == null) {// 便于加载网络图片

				imgload = new ImageLoader(context);
			}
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

				// The holder is stored as the tag so recycled rows skip the lookups.
				convertView.setTag(holder);// 保存

			} else {
				holder = (Holder) convertView.getTag();

			}

			// 接近列表末尾时加载下一页
			if ((!isMoreLoad)
					&& ((listnews.size() - position) < 4)) {

				// Prefetch: when fewer than 4 rows are left below position, the next page is
				// requested. With 20 rows, binding position 17 leaves 3 and triggers it. pi -1
				// only closes the loading states, and isMoreLoad stays set until message 2 or 4
				// clears it.
				isMoreLoad = true;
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
			// Each case also records its views in the theme lists so setYejian can restyle them.
			switch (item.getImgType()) {
			case 0:// 布局一
				views1.add(holder.news_small_t);
				textView.add(holder.news_small_tv);// 记录所有textview控件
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
					// Tags above 49 are city codes, so the title gets a province icon.
					setCityIcon(item.getTitle(), item.getTag(),
							holder.news_small_tv);
				} else {
				holder.news_small_tv.setText(item.getTitle());
				}

				holder.news_source_time_tv.setText((item.getSource() + "   " + item
						.getTime()));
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
					// When "flowControl" is "1", placeholders are shown instead of loading network
					// images.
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

				// The picture string is split on ";" and padded to three entries: "a;b" gives [a,
				// b, null], so the third image gets a null URL.
				if (!"".equals(item.getPics())) {
					String[] strs = Arrays.copyOf(item.getPics().split(";"), 3);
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
				// Ad variant rows use the same holder; their texts and images come from the
				// NewsBean fields.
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
					
					// In both themes the image resource is set right after the load call, so
					// whether the network image remains depends on how the loader completes.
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
				// The left-image ad shows the title both as the title and as the description.
				holder.txt_adlefttitle.setText(item.getTitle());
				holder.txt_desc.setText(item.getTitle());
				imgload.displayImage(item.getImgUrl(), context,
						holder.img_ad_left, R.drawable.smallpicdefault);
				break;
			case 7:// 广告布局----lm广告
					// Type 7 rows embed the next feed ad from list_ref; while no ad has loaded,
					// lmView is null and the slot keeps its old content.
					View lmView = getViewForAD(convertView, parent);
					if(lmView!=null){
					holder.lay_ad_lm.removeAllViews();
					holder.lay_ad_lm.addView(lmView);
					}
				break;
			}
			return convertView;
		}
	}

	// Opens the installer when the download recorded in adv completes; broadcasts for other ids
	// are ignored.
	@SuppressLint("NewApi")
	class DownloadCompleteReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				long downId = intent.getLongExtra(
						DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				// Only the id stored by the most recent DownloadApp call matches.
				if (adv.getDownloadId() == downId) {
					System.out.println("*******************id:" + downId
							+ "           " + adv.getApp_name() + "下载完成");
					Toast.makeText(getApplicationContext(),
							adv.getApp_name() + "下载完成", Toast.LENGTH_SHORT)
							.show();

					DownloadManager.Query query = new DownloadManager.Query()
							.setFilterById(downId);
					Cursor c = manager.query(query);
					// The cursor is closed whether or not a row was found.
					if (c != null && c.moveToFirst()) {
						String temp = c.getString(c
								.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
						c.close();
						System.out.println("文件路径:" + temp);
						Intent install = new Intent(Intent.ACTION_VIEW);
						Uri uri = Uri.parse(temp);
						// Install from the content URI the download manager gives out
						Uri uri1 = manager.getUriForDownloadedFile(downId);
						// The installer gets the content URI from getUriForDownloadedFile together
						// with the package archive MIME type.
						install.setDataAndType(uri1,
								"application/vnd.android.package-archive");
						context.startActivity(install);
					} else if (c != null) {
						c.close();
					}

				}
			}
		}
	}

	// Caches the row's sub-views; they are looked up once per inflated row and stored as the row's
	// tag.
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

	// Serves the prebuilt banner pages from mViewPagerListView; pages are added when instantiated
	// and removed when destroyed, not recreated.
	class ViewPagerAdapter extends PagerAdapter {
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mViewPagerListView.get(position));
		}

		@Override
		public int getCount() {
			// A null page list counts as zero pages, so an adapter set before any page exists
			// shows nothing.
			return mViewPagerListView == null ? 0 : mViewPagerListView.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Each instantiation logs a swipe event, including the neighbouring pages the
			// ViewPager creates ahead of time.
			View view = mViewPagerListView.get(position);
			((ViewPager) container).addView(view, 0);
			MobclickAgent.onEvent(mContext, "头条_幻灯片滑动");
			return view;
		}
	}

	// 转发弹框监听
	private class MyActivityListener implements ForwardDialog.ActivityCallBackInterface {
		/**
		 * Receives the forward dialog's choice for one news item.
		 */
		Intent intent = null;
		NewsBean newstab = null;

		public MyActivityListener(NewsBean news) {
			newstab = news;
		}

		@Override
		public void option(Object... type) {
			// Choices 0, 1 and 2 each open ForwordContentActivity with "lx" "2", the choice as
			// "type" and the item as "news"; any other value does nothing.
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
