package hy.dianxin.news.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.galhttprequest.GalHttpRequest;
import com.qq.e.feedsad.CustomFeedsViewBuilder;
import com.qq.e.feedsad.FeedsAD;
import com.qq.e.feedsad.FeedsADSetting;
import com.qq.e.feedsad.FeedsADViewRef;
import com.qq.e.gdtnativead.GDTNativeAd;
import com.qq.e.gdtnativead.GDTNativeAdDataRef;
import com.umeng.analytics.MobclickAgent;

import hy.dianxin.custom.CustomListView;
import hy.dianxin.news.R;
import hy.dianxin.news.application.MyApplication;
import hy.dianxin.news.db.DBNews;
import hy.dianxin.news.db.DbOperation;
import hy.dianxin.news.domain.AppUpdate;
import hy.dianxin.news.domain.NewsBean;
import hy.dianxin.news.domain.RecommendBean;
import hy.dianxin.news.domain.Subscibe;
import hy.dianxin.news.service.UpdateServicedown;
import hy.dianxin.news.utils.ConfigCacheUtil;
import hy.dianxin.news.utils.SharedPreferencesTools;
import hy.dianxin.news.utils.SharedPreferencesUtil;
import hy.dianxin.news.utils.UtilsNews;
import hy.dianxin.news.view.CustomFeedsView;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 头条界面
 * 
 * **/
@SuppressLint({ "ResourceAsColor", "CutPasteId" })
public class HomeActivityNewDongGuo extends Activity implements
		OnClickListener, GalHttpRequest.GalHttpLoadTextCallBack {

	private int pi, subsize;
	private String testss;
	protected FeedsAD feedsAD;
	protected final FeedsADSetting setting = new FeedsADSetting();

	private String[] title;

	private List<NewsBean> listnews;
	private List<NewsBean> listhttp;
	private MyApplication application;
	private ContentResolver resolver;
	private List<Subscibe> mylists;
	private List<Subscibe> comlists;

	private ImageView slidmenu_new_dong_guo, iv_home, add_new_dong_guo;
	private HorizontalScrollView horizontalScrollView;
	private LinearLayout cate_linearLayout;
	private View yejian;
	private ImageView no_wifi;

	private AlertDialog mtishi;
	private View daoh;
	private View lv;
	private TextView tv_time, txt_today;
	private View re_bgtime;
	private Handler mHandler;
	LinearLayout lay_citybutton;
	RelativeLayout lay_title;
	TimerTask task;
	List<RecommendBean> list_recommend;
	GDTNativeAd gdtnativead;
	private Context context;
    private View viewback;
	Timer timer;
	private Context mContext;
	private PopupWindow popupWindow;
	private CustomListView mListView;
	private String cid;
	private CustomListAdapter mAdapter;
	private AlertDialog mDialog;
	private ImageView img_titleline;
	public SharedPreferencesTools spt;
	static String APPId = "YOUR_GDT_APP_ID";
	static String FeedsPosId = "YOUR_FEEDS_POS_ID";
	static String I_POS_ID = "";

	// This builds the adapter only on the first load, while mAdapter is null. listnews then refers
	// to the same list object as listhttp, not a copy. An empty result shows no_wifi on every tab
	// except "头条".
	private void setCusData() {
		if (mAdapter == null) {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			listnews = listhttp;
			if (listnews.size()==0) {
				if (!testss.equals("头条")) {
					no_wifi.setVisibility(View.VISIBLE);
				}
			}else{
				no_wifi.setVisibility(View.INVISIBLE);
				mAdapter = new CustomListAdapter();
				mListView.setAdapter(mAdapter);
			}
		}
	}

	ArrayList<FeedsADViewRef> list_ref;
	int adNum;

	LayoutInflater inflater;

	// Loaded ad refs are appended to list_ref, and the adapter is refreshed so ad slots appear in
	// a list that is already shown.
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
					public void onFeedsADReady(FeedsADViewRef arg0) {
					}
				}, new CustomFeedsViewBuilder() {

					@Override
					public View build(Map<String, Object> adInfo,
							View converView, FeedsADSetting setting) {
						CustomFeedsView adView = null;
						// A recycled view is reused only when it is already a CustomFeedsView.
						// Anything else is replaced by a fresh inflate tagged "AdvancedADView".
						if (converView != null
								&& converView instanceof CustomFeedsView) {
							adView = (CustomFeedsView) converView;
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
						// The score is halved for the rating bar, so a score of 7 shows 3.5 stars
						// and 10 shows 5.0.
						int s = (Integer) adInfo.get("score");
						float sf = s / 2.0f;
						aq.id(R.id.rb).rating((float) sf);

						aq.id(R.id.total).text(adInfo.get("players") + "人下载");
						adView.bindPkg((String) adInfo.get("pkgname"));
						adView.updateButtonText((Integer) adInfo
								.get("appstatus"));
						// The background is forced to white on the shared setting before it is
						// applied to this view.
						setting.setAdBackGroundColor(Color.WHITE);
						adView.updateBackGround(setting.getAdBackGroundColor());
						adView.updateStyle(setting.getStyleID());
						return adView;
					}
				});
	}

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
					public void onGDTNativeAdLoaded(List<GDTNativeAdDataRef> arg0) {
					}

					@Override
					public void onGDTNativeAdFail(int arg0) {
					}
				});
		// The inflater must be set before initFeedAD, because the ad view builder inflates through
		// it.
		inflater = getLayoutInflater();
		initFeedAD();
		feedsAD.loadAD(adNum);

		application = MyApplication.getInstance();
		resolver = getContentResolver();
		issub();
		// initView must run before any use of the views, such as scrollTo on horizontalScrollView
		// below.
		initView();

		setListening();

		httpTime();

		// The update check runs once, 3 seconds after start, on the Timer's background thread.
		Timer timers = new Timer();
		timers.schedule(new TimerTask() {
			@Override
			public void run() {
				updateApp_ht();
			}
		}, 3000);

		// Tab order is fixed. "头条" is always at index 0, then the optional province tab (cid
		// "98"), then the stored subscriptions. The title array and setSelector(0) depend on this
		// order.
		mylists = new ArrayList<Subscibe>();
		mylists.add(new Subscibe("头条", "", "", "", "1"));
		String center = SharedPreferencesUtil.getString(mContext, "choose_center", "");
		// A non-blank "choose_center" takes priority; the stored "center" is used only when it is
		// blank.
		if (center.trim().length() < 1) {  //如果 没有选择省份  就去选择本省新闻
			center = SharedPreferencesUtil.getString(mContext, "center", "");
		}
		// The province tab is added only when the trimmed name has at least two characters, so a
		// one-character "choose_center" is neither replaced nor added.
		if (center.trim().length()>1) {
			mylists.add(new Subscibe(center, "", "", "98", "1"));//添加省新闻
		}
		mylists.addAll(DbOperation.getMySubAll(resolver, "1"));

		SharedPreferencesUtil.putBoolean(getApplicationContext(), "ist", false);

		horizontalScrollView.scrollTo(0, 0);
		pi = 1;
		// Resetting the adapter makes setCusData build a fresh one when the first page arrives.
		mAdapter=null;
		// comlists and mylists refer to the same list object.
		comlists = mylists;
		subsize = mylists.size();
		title=null;
		title = new String[mylists.size()];
		for (int i = 0; i < mylists.size(); i++) 
		{
			title[i] = mylists.get(i).getcName();
		}
		InItTitle1();
		setSelector(0);
		mListView.CusRefresh();
		httplvfirst();

		list_recommend = DBNews.getRecommend(mContext);
		// The banner carousel starts only when stored recommendations exist. The daemon timer is
		// created once and fires every 5 seconds after an initial 5-second delay.
		if (list_recommend != null && list_recommend.size() > 0) {
			showBannerAD();// 广告轮播图
			if (timer == null) {
				timer = new Timer(true);
				timer.schedule(task, 5000, 5000);
			}
		}
	}

	void issub() {
		if (!SharedPreferencesUtil.getBoolean(getApplicationContext(), "sub",
				false)) {
			// Default subscriptions are inserted once, guarded by the "sub" flag. The flag is set
			// inside the loop, so when getSub() returns nothing it stays false and seeding runs
			// again on the next launch.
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
		re_bgtime = (View) findViewById(R.id.re_bgtime);
		yejian = (View) findViewById(R.id.yejian);
		no_wifi = (ImageView) findViewById(R.id.no_wifi);
		lv = (View) findViewById(R.id.lv);
		daoh = (View) findViewById(R.id.daoh);
		iv_home = (ImageView) findViewById(R.id.iv_home);
		tv_time = (TextView) findViewById(R.id.tv_time);
		mListView = (CustomListView) findViewById(R.id.mListView);
		slidmenu_new_dong_guo = (ImageView) findViewById(R.id.slidmenu_new_dong_guo);
		cate_linearLayout = (LinearLayout) findViewById(R.id.ll_main);
		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		add_new_dong_guo = (ImageView) findViewById(R.id.add_new_dong_guo);

		initSlidingMenu();
	}

	
	void httpTime() {
		GalHttpRequest request = GalHttpRequest.requestWithURL(getBaseContext(),
				"http://open.newsapp.example/Mobile2/index.php/Index/stime");
		request.setWriteTocache(false);
		request.setCacheEnable(false);
		// Request code 66 identifies the server-time response in the shared text callback. Caching
		// is off so the time is always fetched fresh.
		request.startAsynRequestString(this, 66);
	}

	public void showpopwinmiddletop(View v, int size) {

		View view = View.inflate(context, R.layout.layout_toast_new, null);
		TextView tv = (TextView) view.findViewById(R.id.poptv);
		tv.setText("为你推荐了" + size + "条新闻");
		popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true); // 获取焦点事件
		popupWindow.setOutsideTouchable(true); // 点击其他部分的 点评会消失
		// PopupWindow needs a background drawable for outside touches to dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());// 与上句配合
		int[] location = new int[2];
		v.getLocationOnScreen(location); // 获取自身在屏幕上的位置
		popupWindow.showAsDropDown(v);
		// Message 89 is posted 1.5 seconds later on mHandler to close the popup.
		mHandler.sendEmptyMessageDelayed(89, 1500);
	}

	/**
	 * 显示加载对话框
	 */
	public void shouDialog() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_dialog_loading, null);
		// Every show method reassigns mDialog, so button handlers and setCusData act on whichever
		// dialog was created last.
		mDialog = new AlertDialog.Builder(this).create();
		view.setPadding(12, 10, 12, 0);
		// The window content is set after show(), which replaces the dialog's default layout with
		// this view. ColorDrawable(0) makes the window background transparent.
		mDialog.show();
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		mDialog.getWindow().setContentView(view);
		mDialog.setCancelable(true); // 返回键是否关闭对话框
		mDialog.setCanceledOnTouchOutside(false);
		setDivider();
	}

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

	public void showUpdateContent(final AppUpdate app) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_dialog_update_dong_guo_new, null);
		TextView banben=(TextView)view.findViewById(R.id.banben);
		// An empty version string gives the neutral title "提示" instead of a version banner.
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
			// Update notes are separated by ';' and fill up to three lines. For example, "a;b"
			// sets tv1 to "a" and tv2 to "b" and hides tv3. Four or more segments match no case
			// and leave the three views as laid out.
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
		login_confirm.setOnClickListener(new OnClickListener() {
					@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivityNewDongGuo.this,
						UpdateServicedown.class);
						// The AppUpdate is handed to UpdateServicedown through the intent, which
						// then performs the download.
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
							// Exit clears the application's list and the cache directory, kills
							// background processes and resets "isfirst". All of this is issued
							// before the process is killed.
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
						// Confirming resets uId to "0" and clears name, avatar and nickname, then
						// logininfo() refreshes the shown login state.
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

	private void httplv() {
		// The loading dialog appears only for the first page, while no adapter exists.
		if (mAdapter == null) {
			shouDialog();
		}
		String font = spt.readSharedPreferences("fontSize");
		// Loading more on the "头条" tab is also reported as an analytics event.
		if (testss.equals("头条")) {
			MobclickAgent.onEvent(mContext, "头条_上滑");
		}

		NameValuePair cids;
		NameValuePair kws;
		// cid "99" turns the request into a keyword search. The tab title goes in "kw" and "cid"
		// is sent empty. Every other cid sends the cid with an empty "kw".
		if (cid.equals("99")) {
			kws = new BasicNameValuePair("kw", testss);
			cids = new BasicNameValuePair("cid", "");
		} else {
			cids = new BasicNameValuePair("cid", cid);
			kws = new BasicNameValuePair("kw", "");
		}
		NameValuePair imei = new BasicNameValuePair("imei", UtilsNews.getImei(context)+"");
		NameValuePair fontnews = new BasicNameValuePair("font", font+"");
		// pi is the page index sent to the server; onCreate starts it at 1.
		NameValuePair pid = new BasicNameValuePair("pi", pi+"");
		// Only cid "98" and "0" also send "localname", taken from "choose_center".
		if (cid.equals("98")||cid.equals("0")) {
			String str = SharedPreferencesUtil.getString(mContext, "choose_center", "");
			NameValuePair localname = new BasicNameValuePair("localname", str);
			GalHttpRequest request = GalHttpRequest.requestWithURL(context,
					"http://open.newsapp.example/Mobile2/index.php/Index/trunk", cids,
					pid, fontnews, kws, imei, localname);
			request.setWriteTocache(false);
			request.setCacheEnable(false);
			// Request code 2 marks a news page response. Caching is off, so each page index is
			// fetched from the server.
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
}
