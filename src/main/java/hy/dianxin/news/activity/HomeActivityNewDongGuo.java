package hy.dianxin.news.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.galhttprequest.GalHttpRequest;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.qq.e.feedsad.FeedsAD;
import com.qq.e.feedsad.FeedsADSetting;
import com.qq.e.feedsad.FeedsADViewRef;
import com.qq.e.gdtnativead.GDTNativeAd;

import hy.dianxin.custom.CustomListView;
import hy.dianxin.imageload.ImageLoader;
import hy.dianxin.news.adapter.PictrueNewsAdapter;
import hy.dianxin.news.application.MyApplication;
import hy.dianxin.news.domain.Advertising;
import hy.dianxin.news.domain.AppUpdate;
import hy.dianxin.news.domain.News;
import hy.dianxin.news.domain.NewsBean;
import hy.dianxin.news.domain.RecommendBean;
import hy.dianxin.news.domain.Subscibe;
import hy.dianxin.news.parser.NewParser;
import hy.dianxin.news.utils.SharedPreferencesTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({ "ResourceAsColor", "CutPasteId" })
public class HomeActivityNewDongGuo extends Activity implements
		View.OnClickListener, GalHttpRequest.GalHttpLoadTextCallBack {
	public static final int BG_Dark_Color = Color.argb(255, 10, 10, 5);// 夜间模式
	public static final int BG_Light_Color = Color.argb(255, 248, 248, 241);// 默认色
	protected static final String TAG = "HomeActivityNewDongGuo";
	boolean TestBoolean = true;
	int pageViewPosition = 0;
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
	private List<NewsBean> listhttp;
	private String testss = "";
	private int pi = 1;
	private String cid = "";
	private int subsize = 0;
	private List<Subscibe> mylists;
	private List<Subscibe> comlists;
	NewParser mynp;
	private List<NewsBean> listnews = new ArrayList<NewsBean>();
	private PopupWindow popupWindow;
	private View lv;
	private TextView txt_today;
	private ContentResolver resolver;
	private ImageView iv_home;
	private View re_bgtime;
	ViewPager mViewPager;
	/** 指示点布局 */
	private LinearLayout cate_linearLayout;

	private MyApplication application = null;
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
	private AlertDialog mDialog, mtishi;
	private ImageView add_new_dong_guo;
	private TextView tv_loginName, tv_time;
	private View yejian,viewback;
	private ImageView slidmenu_new_dong_guo;
	private ImageView img_titleline;
	ImageView iv_yejian;
	private ImageView no_wifi;
	boolean isExit = false;
	boolean sdisIN = true;
	boolean isCity = false;
	boolean choose = false;// 点标题切换
	boolean isCreate = true;// 是否创建起模式
	boolean isMoreLoad = false;
	boolean isShowMSG = true;
	boolean isONERUN = true;
	boolean isFirstLoad = true;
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
	int adNum = 3;
	int adNow = 1;
	private String[] title;
	public static SlidingMenu menu;
	LayoutInflater inflater;
	ImageLoader imgload;
	private PictrueNewsAdapter ada;
	Timer timer;
	List<View> mViewPagerListView;
	String JPUSH_USERID;
	Advertising adv = new Advertising();
	private ImageView iv_exitnew;
	private View daoh;
	public SharedPreferencesTools spt = new SharedPreferencesTools(this);
	private ImageView tx_slidingmenu;
	DownloadManager manager;
	DownloadManager.Request down;
	DownloadCompleteReceiver receiver;
	int start= 0;
	int count = 6;
	private CustomListAdapter mAdapter;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Message 1 builds the list only while no adapter exists. A repeat message 1 only
				// redraws the divider.
				if (mAdapter == null) {
					if (null != mDialog) {
						if (mDialog.isShowing()) {
							mDialog.dismiss();
						}
					}
					for (int i = 0; i < listhttp.size(); i++) {
						NewsBean nb = listhttp.get(i);
						nb.setTime("刚刚");
					}
					listnews = listhttp;
					if (listnews.size() == 0) {
						if (!testss.equals("头条")) {
							no_wifi.setVisibility(View.VISIBLE);
						}
					} else {
						no_wifi.setVisibility(View.INVISIBLE);
						mAdapter = new CustomListAdapter();
						mListView.setAdapter(mAdapter);
						list_recommend = mynp.getCommbean();
						// The banner and its rotation need at least one recommended item.
						if(list_recommend.size()>0){
							showBannerAD();
							// The timer != null check means rotation is scheduled once. A second
							// message 1 never adds another timer.
							if (timer == null) {
								// The daemon timer ticks every 5 seconds, with the first tick
								// after 5 seconds.
								timer = new Timer(true);
								timer.schedule(task, 5000, 5000); // 5秒后开始轮换,每5秒轮换一次		
							}
						}
					}
				
				}
				
				setDivider();
				break;

			case 2:
				isMoreLoad = false;
				// The first load-more adopts the fetched list as listnews outright. Every later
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
				// The count popup is shown at most once per activity instance, and only when more
				// than one item arrived.
				if (listhttp.size() > 1 && isShowMSG) {
					isShowMSG = false;
					showpopwinmiddletop(tv_time, listhttp.size());
				}
				mListView.onLoadMoreComplete();
				setDivider();
				break;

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

				// The current time is split into hour and minute so it can be compared with each
				// item's "HH:mm" refTime.
				SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm");
				String current_t = sDateFormat.format(new Date());
				String new_temp[] = current_t.split(":");
				int new_house = Integer.parseInt(new_temp[0]);
				int new_min = Integer.parseInt(new_temp[1]);
				try {
					int newtime = 0;
					newtime = new_house * 60 + new_min;
					// Existing items are relabelled before the new ones are prepended, so the
					// fresh items keep "刚刚". One malformed refTime ends the loop for all later
					// items, but the prepend below still runs.
					for (int i = 0; i < listnews.size(); i++) {
						NewsBean nb = listnews.get(i);
						String old = nb.getRefTime();
						String temp[] = old.split(":");
						int int_house = Integer.parseInt(temp[0]);
						int int_min = Integer.parseInt(temp[1]);
						int oldtime = int_house * 60 + int_min;

						// Minutes since each item's refresh time, both read as minutes past
						// midnight. Example: now 14:05 is 845, item at 12:00 is 720, so mins is
						// 125.
						int mins = newtime - oldtime;
						int house_mouch = mins / 60;
						// 2 to 59 minutes gives "N分钟前". 60 to 359 gives whole hours, so 125 shows
						// "2小时前". Above 360 shows "今天" plus the stored HH:mm. Any other value,
						// including a negative one, leaves the label unchanged.
						if (mins > 1 && mins < 60) {
							nb.setTime(mins + "分钟前");

						} else if (mins > 1 && mins < 360) {
							nb.setTime(house_mouch + "小时前");
						} else if (mins > 360) {
							nb.setTime("今天  " + nb.getRefTime());
						}
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
					
					// A pull-to-refresh puts the new items at the top of the list.
					listnews.addAll(0, listhttp);
					if (mAdapter == null) {
						mAdapter = new CustomListAdapter();
						mListView.setAdapter(mAdapter);
					} else {
						mAdapter.notifyDataSetChanged();
					}
					mListView.onRefreshComplete();
					if (listhttp.size() > 1) {
						showpopwinmiddletop(tv_time, listhttp.size());
					} else {
						if(!isNetworkAvailable(HomeActivityNewDongGuo.this)){
							Toast.makeText(getApplicationContext(), "当前没有可用网络！", Toast.LENGTH_LONG).show();
						}
					}
					setDivider();
				
				break;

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

					// An empty full reload still installs an adapter, shows a toast and calls
					// setFool on the list.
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

			case 80:
				if (null != mDialog) {
					if (mDialog.isShowing()) {
						mDialog.dismiss();
					}
				}
				@SuppressWarnings("unchecked")
				List<News> pNewss = (List<News>) msg.obj;
				ada = new PictrueNewsAdapter(context, pNewss);
				mListView.setAdapter(ada);
				if (pNewss.size() == 0) {
					ada = new PictrueNewsAdapter(context, pNewss);
					mListView.setAdapter(ada);
					mListView.setFool();

				} else {
					ada = new PictrueNewsAdapter(context, pNewss);
					mListView.setAdapter(ada);
				}
				setDivider();
				break;
			case 66:
				if (null != mDialog) {
					if (mDialog.isShowing()) {
						mDialog.dismiss();
					}
				}
				@SuppressWarnings("unchecked")
				List<News> pNews = (List<News>) msg.obj;
				// The first page of picture news creates the adapter. Later pages are added to it
				// and close the load-more footer.
				if (ada == null) {
					ada = new PictrueNewsAdapter(context, pNews);
					mListView.setAdapter(ada);
				} else {
					ada.addItems(pNews);
					mListView.onLoadMoreComplete();
				}
				setDivider();
				break;
			case 75:
				if (null != mDialog) {
					if (mDialog.isShowing()) {
						mDialog.dismiss();
					}
				}
				@SuppressWarnings("unchecked")
				List<News> pNewsss = (List<News>) msg.obj;
				mListView.setAdapter(ada);
				// The refresh indicator is closed only when an adapter already existed. The count
				// popup is shown in both cases.
				if (ada == null) {
					ada = new PictrueNewsAdapter(context, pNewsss);
					mListView.setAdapter(ada);
				} else {
					ada.addAll(pNewsss);
					mListView.onRefreshComplete();
				}
				showpopwinmiddletop(tv_time, pNewsss.size());
				setDivider();
				break;
			case 89:
				// This only dismisses the popup if it exists and is still showing.
				boolean ischecked = popupWindow != null && popupWindow.isShowing();
				if (ischecked) {
					popupWindow.dismiss();
				}
				break;
			case 99:
				if (null != mDialog) {
					if (mDialog.isShowing()) {
						mDialog.dismiss();
					}
				}
				// Message 99 always gives feedback: with no update info, or with isIsupdate false,
				// it shows the no-update dialog.
				AppUpdate app = (AppUpdate) msg.obj;
				if (app == null) {
					showNoUpdateDialog();
				} else {
					boolean isupdate = app.isIsupdate();
					if (isupdate) {
						showUpdateContent(app);
					} else {
						showNoUpdateDialog();
					}
				}
				setDivider();
				break;
			case 100:
				if (null != mDialog) {
					if (mDialog.isShowing()) {
						mDialog.dismiss();
					}
				}
				AppUpdate app1 = (AppUpdate) msg.obj;
				// Message 100 stays silent unless an update is available.
				if (null != app1) {
					boolean isupdate1 = app1.isIsupdate();
					if (isupdate1) {
						showUpdateContent(app1);
					}
				}
				setDivider();
				break;

			// Message -1 clears the isExit flag.
			case -1:
				isExit = false;
				break;
			}
		}

	};

	int titledaohang = 0;

	//轮播时间设置
		Handler hand = new Handler() {
			// Advances the banner ViewPager by one page and wraps to the first page after the
			// last. With 3 pages the order is 0, 1, 2, 0.
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case 1:
					// pageViewPosition is tracked here and not read back from the pager, so it
					// must stay in step with setCurrentItem.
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
			// hand on the thread that created it.
			TimerTask task = new TimerTask() {
				public void run() {
					hand.sendEmptyMessage(1);
				}
			};
}
