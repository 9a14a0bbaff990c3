package hy.dianxin.news.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.galhttprequest.GalHttpRequest;
import com.qq.e.appwall.GdtAppwall;
import com.umeng.analytics.MobclickAgent;

import hy.dianxin.custom.CustomListView;
import hy.dianxin.news.R;
import hy.dianxin.news.application.MyApplication;
import hy.dianxin.news.domain.Advertising;
import hy.dianxin.news.domain.NewsBean;
import hy.dianxin.news.domain.RecommendBean;
import hy.dianxin.news.domain.Subscibe;
import hy.dianxin.news.utils.SharedPreferencesTools;
import hy.dianxin.news.utils.SharedPreferencesUtil;
import hy.dianxin.news.utils.UtilsNews;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Home screen with a row of tabs on top and a news list below. It handles tab and menu clicks,
 * list refresh and paging, and ad clicks and downloads.
 */
@SuppressLint({ "ResourceAsColor", "CutPasteId" })
public class HomeActivityNewDongGuo extends Activity implements View.OnClickListener,
		GalHttpRequest.GalHttpLoadTextCallBack {
	// ----------------------------------右滑----------------------------
	private ImageView slidmenu_new_dong_guo, iv_home, add_new_dong_guo;
	private Context mContext;
	// ---------------------------------上部分--------------
	private LinearLayout cate_linearLayout;
	private ArrayList<TextView> textViews;
	private ArrayList<ImageView> imgViews;
	private String[] title;// 导航栏信息

	private List<Subscibe> mylists; // 订阅的栏目
	private String testss; // 当前选中标签的名称
	private String cid;
	private CustomListView mListView; // 新闻列表
	List<RecommendBean> list_recommend;
	View mAdvertisingView;
	boolean isshow = false;
	private List<NewsBean> listnews;
	private MyApplication application;
	private Context context;
	public SharedPreferencesTools spt;
	DownloadManager.Request down;
	// 下载管理器
	DownloadManager manager;
	DownloadCompleteReceiver receiver;

	LinearLayout lay_citybutton;

	int titledaohang;
	private int pi;
	boolean isCity;

	// ---------------------

	private void setListening() {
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
				Log.e("HomeActivityNewDongGuo", "onRefresh");
				loadData(0);
			}
		});

		// ----------------上拉加载更多--------------------

		mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				Log.e("HomeActivityNewDongGuo", "onLoad");
				// A pi of -1 means there are no more pages. Both loading states are closed here so
				// the list does not stay stuck showing a spinner.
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
						loadData(1);
					}
				}
			}

		});

		// ----------------点击进入新闻列表进入内容界面
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NewsBean beans = (NewsBean) mListView.getItemAtPosition(position);
				// Items with isAd 0 branch on ad_show: 0 opens the article and reports the ad id,
				// 1 opens ad_url in a viewer, 2 shows a toast, 3 offers a download. Any other
				// value does nothing.
				if (beans.getIsAd() == 0) {
					switch (beans.getAd_show()) {
					case 0:
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("Name", beans.getTitle());
						map.put("Times", "1");
						MobclickAgent.onEvent(mContext, testss, map);

						// The current list and tab name are put on the application before the
						// content screen starts.
						application.setNewListnews(listnews);
						application.setcName(testss);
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
							// The ad id is reported before startActivity, so it is counted even
							// when the launch throws and the exception is caught below.
							requestSUM(beans.getAd_id());
							startActivity(intent2);

						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case 2:
						Toast.makeText(getApplicationContext(), "暂未开放", 0).show();
						break;
					case 3:
						// 下载
						DownloadApp(beans);
						break;
					default:
						break;
					}
				} else {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("Name", beans.getTitle());
					map.put("Times", "1");
					MobclickAgent.onEvent(mContext, testss, map);
					application.setNewListnews(listnews);
					application.setcName(testss);
					Intent intent = new Intent(context, ContentActivityNew.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("news", beans);
					intent.putExtras(bundle);
					startActivity(intent);

				}

			}
		});

	}

	Advertising adv;

	// -----------------------------广告下载----------------
	public void DownloadApp(NewsBean beans) {
		// The file goes to the public Downloads directory, so external storage must be mounted
		// first.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try {
				// adv is filled before the dialog. The download id set after enqueue lands on this
				// same object.
				adv.setAd_id(beans.getAd_id());
				adv.setAd_show(beans.getAd_show());
				adv.setAd_url(beans.getAd_url());
				adv.setApp_name(beans.getApp_name());
				adv.setApp_version(beans.getApp_version());
				adv.setImg_url(beans.getImgUrl());
				final String url = beans.getAd_url();
				final String filename = url.substring(url.lastIndexOf("/") + 1, url.length());
				new AlertDialog.Builder(this).setMessage("是否下载" + beans.getApp_name() + "\n版本:" + beans.getApp_version())
						.setPositiveButton("是", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// ----下载管理器
								manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
								receiver = new DownloadCompleteReceiver();
								down = new DownloadManager.Request(Uri.parse(url));
								down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
										| DownloadManager.Request.NETWORK_WIFI);
								down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
								down.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
								// The id from enqueue is kept on adv.
								long id = manager.enqueue(down);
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
			Toast.makeText(getApplicationContext(), "必须要有SD卡才能下载", 0).show();
		}
	}

	// -------------返回键退出-----------

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always goes to exit(), and super never sees this key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	// ------------------加载数据--------------------

	public void loadData(int type) {
		// A type of 1 loads the next page, and any other value reloads from the top. On the "10"
		// path, start moves forward by count before the request, so start 0 with count 20 becomes
		// 20.
		if (type == 1) {
			if (cid.equals("10")) {
				start = start + count;
				httppic();
			} else {
				httplv();
			}
		} else {
			if (cid.equals("10")) {
				httppictop();
			} else {
				httplvs();
			}
		}
	}

	int start;
	int count;

	// ----- 生成标题
	void InItTitle1() {
		cate_linearLayout.removeAllViews();
		textViews = new ArrayList<TextView>();
		imgViews = new ArrayList<ImageView>();
		// This is screen width divided by 5.55 and truncated. For example, 1080 / 5.55 = 194.59,
		// which gives 194 px per tab.
		int with = (int) (getWindowManager()// 根据页面的大小计算宽度
				.getDefaultDisplay().getWidth() / 5.55);
		for (int i = 0; i < title.length; i++) {
			View view = View.inflate(getApplicationContext(), R.layout.topdaohang, null);
			TextView textViewss = (TextView) view.findViewById(R.id.daohangtv);
			ImageView imgview = (ImageView) view.findViewById(R.id.title_botline);
			textViewss.setText(title[i]);
			textViewss.setTextSize(18);
			textViewss.setTextColor(Color.parseColor("#606060"));
			textViewss.setWidth(with);
			// The view id is the tab index. onClick uses it to index both mylists and title, so
			// the two must be in the same order.
			textViewss.setId(i);
			// This tag is how onClick tells tab views apart from the other clickable views.
			textViewss.setTag("title");
			textViewss.setOnClickListener(this);
			textViews.add(textViewss);
			imgViews.add(imgview);
			cate_linearLayout.addView(view);
		}
	}

	@SuppressLint("ResourceAsColor")
	public void setSelector(int id) {
		titledaohang = id;
		// When title is null, only titledaohang is recorded.
		if (title == null) {
		} else {

			for (int i = 0; i < title.length; i++) {
				if (id == i) {
					String s = title[i];
					// The "keys" preference switches between night and day colors.
					if (SharedPreferencesUtil.getBoolean(getApplicationContext(), "keys", false)) {
						imgViews.get(i).setBackgroundResource(R.drawable.titletxt_night);
						textViews.get(i).setTextColor(Color.parseColor("#8a1a11"));
					} else {
						imgViews.get(i).setBackgroundResource(R.drawable.titletxt);
						textViews.get(i).setTextColor(Color.parseColor("#ff0000"));

					}

					imgViews.get(i).setVisibility(View.VISIBLE);
					testss = new StringBuilder(String.valueOf(title[i])).toString();
					// The tab at index 1 always gets cid "98", whatever its name is.
					if (i == 1) {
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
		Drawable dd = null;
		switch (city_code) {
		case 50:
			dd = getResources().getDrawable(R.drawable.ah);
			break;
		case 51:
			dd = getResources().getDrawable(R.drawable.am);
			break;
		case 52:
			dd = getResources().getDrawable(R.drawable.bj);
			break;
		case 53:
			dd = getResources().getDrawable(R.drawable.cq);
			break;
		case 54:
			dd = getResources().getDrawable(R.drawable.fj);
			break;
		case 55:
			dd = getResources().getDrawable(R.drawable.gb);
			break;
		case 56:
			dd = getResources().getDrawable(R.drawable.gd);
			break;
		case 57:
			dd = getResources().getDrawable(R.drawable.gs);
			break;
		case 58:
			dd = getResources().getDrawable(R.drawable.gx);
			break;
		case 59:
			dd = getResources().getDrawable(R.drawable.gz);
			break;
		case 60:
			dd = getResources().getDrawable(R.drawable.henan);
			break;
		case 61:
			dd = getResources().getDrawable(R.drawable.hlj);
			break;
		case 62:
			dd = getResources().getDrawable(R.drawable.hn);
			break;
		case 63:
			dd = getResources().getDrawable(R.drawable.hubei);
			break;
		case 64:
			dd = getResources().getDrawable(R.drawable.hunan);
			break;
		case 65:
			dd = getResources().getDrawable(R.drawable.jl);
			break;
		case 66:
			dd = getResources().getDrawable(R.drawable.js);
			break;
		case 67:
			dd = getResources().getDrawable(R.drawable.jx);
			break;
		case 68:
			dd = getResources().getDrawable(R.drawable.ln);

			break;
		case 69:
			dd = getResources().getDrawable(R.drawable.nmg);
			break;
		case 70:
			dd = getResources().getDrawable(R.drawable.nx);
			break;
		case 71:
			dd = getResources().getDrawable(R.drawable.qh);
			break;
		case 72:
			dd = getResources().getDrawable(R.drawable.sc);
			break;
		case 73:
			dd = getResources().getDrawable(R.drawable.sd);
			break;
		case 74:
			dd = getResources().getDrawable(R.drawable.sh);
			break;
		case 75:
			dd = getResources().getDrawable(R.drawable.shanxi);
			break;
		case 76:
			dd = getResources().getDrawable(R.drawable.sx);
			break;
		case 77:
			dd = getResources().getDrawable(R.drawable.tj);
			break;
		case 78:
			dd = getResources().getDrawable(R.drawable.tw);
			break;
		case 79:
			dd = getResources().getDrawable(R.drawable.xg);
			break;
		case 80:
			dd = getResources().getDrawable(R.drawable.xj);
			break;
		case 81:
			dd = getResources().getDrawable(R.drawable.xz);
			break;
		case 82:
			dd = getResources().getDrawable(R.drawable.yn);
			break;
		case 83:
			dd = getResources().getDrawable(R.drawable.zj);
			break;
		}

		// 前两个字符替换为城市图标
		SpannableStringBuilder sp = new SpannableStringBuilder("重庆 " + title);
		// city_code must be 50 to 83. Any other value leaves dd null and this call throws.
		dd.setBounds(0, 0, dd.getIntrinsicWidth(), dd.getIntrinsicHeight());
		ImageSpan is = new ImageSpan(dd, ImageSpan.ALIGN_BASELINE);
		sp.setSpan(is, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		txt_title.setText(sp);

	}

	@Override
	public void onClick(View v) {
		// ----------点击了顶部标题导航栏就会触发的事件
		if (v.getTag() != null) {
			if (v.getTag().equals("title")) {
				// A cid of "98" on the clicked subscription shows the city button and sets isCity.
				if (mylists.get(v.getId()).getCid().trim().equals("98")) {
					MobclickAgent.onEvent(mContext, "本地");
					lay_citybutton.setVisibility(View.VISIBLE);
					isCity = true;

				} else {
					lay_citybutton.setVisibility(View.GONE);
					isCity = false;
				}
				if (testss.equals("头条")) {
					MobclickAgent.onEvent(mContext, "头条列表打开");
				} else if (testss.equals("图片")) {
					MobclickAgent.onEvent(mContext, "图片");
				} else if (testss.equals("国内")) {
					MobclickAgent.onEvent(mContext, "国内");
				} else if (testss.equals("国际")) {
					MobclickAgent.onEvent(mContext, "国际");
				} else if (testss.equals("社会")) {
					MobclickAgent.onEvent(mContext, "社会");
				} else if (testss.equals("军事")) {
					MobclickAgent.onEvent(mContext, "军事");
				} else if (testss.equals("体育")) {
					MobclickAgent.onEvent(mContext, "体育");
				} else if (testss.equals("娱乐")) {
					MobclickAgent.onEvent(mContext, "娱乐");
				} else if (testss.equals("女性")) {
					MobclickAgent.onEvent(mContext, "女性");
				} else if (testss.equals("汽车")) {
					MobclickAgent.onEvent(mContext, "汽车");
				} else if (testss.equals("科技")) {
					MobclickAgent.onEvent(mContext, "科技");
				} else if (testss.equals("财经")) {
					MobclickAgent.onEvent(mContext, "财经");
				} else if (testss.equals("历史")) {
					MobclickAgent.onEvent(mContext, "历史");
				}
				setSelector(v.getId());
				// The header is changed only once recommendations are loaded. It is added once for
				// cid "0", with isshow preventing a duplicate, and removed for every other tab.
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
				// (-1).
				pi = 1;
				if (cid.equals("10")) {
					// 图片网络
					httppicdaoh();
				} else {
					System.out.println("来测试来了，这里调用onClick的导航栏重加载");
					httplvss();
				}
			}
		}

		// Tab clicks also reach this switch. Their ids are small indices.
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

}
