/*
 * Shows one news article and the actions around it. The body loads into a WebView from a URL built
 * from the article's nid and the saved font size, theme and image-quality preferences. The native
 * views show the title, source, time, praise and stamp counts, up to five related links and a
 * paged comment list. The NewsBean comes from the intent extras or, when absent, is fetched by the
 * application's nid, and pushLoadData then does the set-up onCreate would have done. Network work
 * runs on plain threads that report to myHandler by message code; its handleMessage runs on the
 * main thread and updates the views. Theme, font size and image mode live in
 * SharedPreferencesTools and each change reloads the page, while horizontal flings walk the
 * application's news list through allIndex; initView must run before initData or the theme code,
 * since those write to the views it binds.
 */
package hy.dianxin.news.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.galhttprequest.GalHttpRequest;
import com.qq.e.ads.AdListener;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;
import com.umeng.analytics.MobclickAgent;

import hy.dianxin.custom.ShareContentCustomizeDemo;
import hy.dianxin.imageload.ImageLoader;
import hy.dianxin.news.ForwordContentActivity;
import hy.dianxin.news.R;
import hy.dianxin.news.adapter.CommentAdapter;
import hy.dianxin.news.application.MyApplication;
import hy.dianxin.news.domain.Advertising;
import hy.dianxin.news.domain.Comment;
import hy.dianxin.news.domain.NewsBean;
import hy.dianxin.news.domain.RelatedBean;
import hy.dianxin.news.frame.title.ParentTitleActivity;
import hy.dianxin.news.net.PostNetRequest;
import hy.dianxin.news.parser.ParserTools;
import hy.dianxin.news.utils.ReadAssets;
import hy.dianxin.news.utils.SharedPreferencesTools;
import hy.dianxin.news.utils.SharedPreferencesUtil;
import hy.dianxin.news.utils.UtilsNews;
import hy.dianxin.news.view.MyListView;
import hy.dianxin.news.view.dialog.ForwardDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppression covers JavaScript being turned on for the article WebView in initView, and
 * myHandler being an anonymous, non-static Handler subclass that holds the activity.
 */
@SuppressLint({"SetJavaScriptEnabled", "HandlerLeak"})
public class ContentActivityNew extends ParentTitleActivity implements View.OnClickListener {
	private static final String TAG = "ContentActivity";

	private Context mContext;
	ImageLoader imgload;

	// Message codes that worker threads send to myHandler. The handler also switches on the
	// literals 108, 109, 3000, 3001 and 5151, and on PUSHGETDATA, which is declared near the
	// bottom of the class, so a new code must not reuse any of these values.
	private static final int DISMISSDIALOG = 0;
	private static final int PRAISEDSTAMP = 1;
	private static final int ALONENEWS = 2;

	private static final int COMMENT = 3;
	private static final int COMMENT_NEXT = 4;
	private static final int PRAISEDSTAMPTWO = 10;
	private static final int FAILURE = 1000;

	// Prefix of the article page address. Callers append the nid and then the font_size, theme and
	// img_quality path segments, and some add an imei segment. For example, nid 123, font "2",
	// theme "0" and quality "1" give prefix + "123/font_size/2/theme/0/img_quality/1". The field
	// is static and not final, so every instance shares one value.
	private static String url = "http://open.portal.example/index.php/Article/detail/id/";

	TextView source_url;

	private MyApplication application;
	private View footerView;
	private ScrollView scroll_view;

	// STAMP is the action value sent when stamping, and praise sends "0". PRAISED is also passed
	// as the request type, which the PRAISEDSTAMP handler compares against before it shows the
	// praise toast.
	private static final String STAMP = "1";
	private static final String PRAISED = "0";

	RadioButton aaa;
	private String acType;
	// posation, index and acType are only copied into the result intent on the exit paths
	// (title_left_btn, btn_back, back and the back key), so the caller gets back whatever they
	// hold.
	private int posation;
	String[] tags;
	String loadurl;

	private Button contentGoodComment;
	private Button contentStampComment;
	private Button contentTransmitComment;
	private Button transmit;
	private TextView txt_related;
	private TextView txt_comment;
	// Vertical fling distance summed across flings. onFling adds each fling's dy and resets it to
	// 0 once a fling has been judged, except when a swipe hits either end of the list.
	int allY;
	private ImageView img_setting;
	EditText comment;
	TextView commentmsg_count;

	private ImageView img_point;
	ImageView red_point;
	private TextView title;
	private TextView source;
	private TextView time;
	TextView read_the_original;
	private TextView remmendNews1;
	private TextView remmendNews2;
	private TextView remmendNews3;
	TextView remmendNews4;
	TextView remmendNews5;
	private Button btn_more;
	private MyListView listView;
	public WebView mWebView;

	private Button readAll;
	private LinearLayout lay_olds;

	private RelativeLayout buttom;
	ImageView img_dd1;
	ImageView img_dd2;
	ImageView img_tgBG;
	ImageView img_imgmod;
	RelativeLayout lay_title;
	private ImageView img_search;

	private boolean isFav = false;
	// isPraised and isStamp become true after a successful praise or stamp for the current
	// article. ClickListener then answers further taps with message 108 or 109 and sends no
	// request. initData sets both back to false for each article it shows.
	private boolean isPraised = false;
	private boolean isStamp = false;

	// tapping the comment count scrolls the page to the comment section
	private void setscroll()
	{
		// Both positions are read once, when setscroll runs from the COMMENT handler right after
		// the adapter is set, not at click time, so later layout changes are not reflected.
		int[] location = new int[2];
		int[] location1 = new int[2];
		txt_comment.getLocationInWindow(location);
		txt_comment.getLocationOnScreen(location1);
		final int x=location[0];
		final int	y=location[1];
		final int	x1=location1[0];
		final int	y1=location1[1];
		commentmsg_count.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("x:"+x+"   y:"+y+"    x1:"+x1+"   y1:"+y1);
				// Scrolls to whichever reading has the larger y. For example, a window y of 1180
				// and a screen y of 1230 give scrollTo(x1, 1230). Both values are offsets from the
				// window or screen, not from the ScrollView's content.
				if(y1>y){
				scroll_view.scrollTo(x1,y1);
				}else{
				scroll_view.scrollTo(x,y);
				}
			}
		});
		
	}
	
	
	// Chooses the comment list divider from the "keysyejian" flag, which the btn_night case sets
	// to true for night mode and to false for day mode. The default is false, so the day divider
	// is used when the flag was never written.
	private void setDiv() {
		if (SharedPreferencesUtil.getBoolean(getApplicationContext(),
				"keysyejian", false)) {
			listView.setDivider(getResources().getDrawable(
					R.drawable.content_point_light));
		} else {
			listView.setDivider(getResources().getDrawable(
					R.drawable.content_point));
		}
	}

	// Set only when no NewsBean arrived in the extras, from application.getNid(). onKeyDown later
	// treats a nid longer than one character as the sign that the article was opened by id.
	String nid = "";
	private NewsBean news;
	// Set-up runs in two ways. With a NewsBean in the extras everything is built here; without
	// one, requestNews fetches the article and pushLoadData finishes the set-up later. The banner
	// ad is started either way.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.layout_new_content_new);
		MyApplication.getInstance().addActivity(this);
		MobclickAgent.onEvent(mContext, "详情页");
		imgload = new ImageLoader(this);
		application = MyApplication.getInstance();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// A non-empty "push" extra changes behaviour elsewhere: the exit paths go to the home
		// screen instead of returning a result, and dispatchTouchEvent stops feeding the fling
		// detector.
		push = bundle.getString("push");
		news = (NewsBean) bundle.getSerializable("news");
		
		// initView must come first because every later step, including the theme colouring and
		// initData, writes to the views it binds.
		initView();

	// With no NewsBean, only the id-based fetch starts here. The PUSHGETDATA message then runs
	// pushLoadData on the main thread once news has been filled in.
	if(news==null)
	{
   	nid = application.getNid();
   	System.out.println("ContentActivityNew nid="+nid);
   	requestNews(mContext, nid);
	}
	else
	{
		// Finds this article's position in the application's list by comparing titles. The loop
		// does not stop at a match, so the last equal title wins: matches at 2 and 5 give allIndex
		// 5. With no match or a null list, allIndex keeps its previous value, 0 for a new
		// activity.
		List<NewsBean> allNes = application.getNewListnews();
		if (allNes != null) {
			for (int i = 0; i < allNes.size(); i++) {
				NewsBean n = allNes.get(i);
				if (n != null && n.getTitle().equals(news.getTitle())) {
					allIndex = i;
				}
			}
		}
		// initData fills the native header and related links from news before the theme is
		// applied, so the colours set below are laid over text that is already in place.
		initData("正在获取数据!请稍等.......",0);
		nightMode = spt.readSharedPreferences("nightMode");
		String fontSize = spt.readSharedPreferences("fontSize");

		String img_quality = spt.readSharedPreferences("flowControl");
		// nightMode "1" selects the night drawables and colours; any other stored value, including
		// an unset one, takes the day branch.
		if (nightMode.equals("1")) {
			lay_title.setBackgroundColor(Color.parseColor("#181818"));
			lay_olds.setBackgroundColor(Color.parseColor("#535353"));
			contentGoodComment
					.setBackgroundResource(R.drawable.btn_taidu_night);
			contentGoodComment.setTextColor(Color.parseColor("#AAAAAA"));
			contentStampComment
					.setBackgroundResource(R.drawable.btn_taidu_night);
			contentStampComment.setTextColor(Color.parseColor("#AAAAAA"));

			txt_related.setTextColor(Color.WHITE);
			txt_comment.setTextColor(Color.WHITE);
			buttom.setBackgroundResource(R.drawable.content_buttom_bg_night);
			back.setBackgroundResource(R.drawable.content_new_selector_night);
			img_titleline.setBackgroundColor(Color.parseColor("#272727"));
			img_titleline2.setBackgroundColor(Color.parseColor("#272727"));
			img_setting.setBackgroundResource(R.drawable.cont_setting_night);
			img_search.setBackgroundResource(R.drawable.home_title_search_night);
			transmit.setBackgroundResource(R.drawable.transmit_checkbox_selector_night);

			bg_more_top.setBackgroundResource(R.drawable.more_top_night);
			bg_line.setBackgroundResource(R.drawable.more_line_night);
			bg_line1.setBackgroundResource(R.drawable.more_line_night);
			bg_line3.setBackgroundResource(R.drawable.more_line_night);
			bg_cenner.setBackgroundResource(R.drawable.more_cenner_night);
			bg_last.setBackgroundResource(R.drawable.more_last_night);
			bg_bottom.setBackgroundResource(R.drawable.more_bottom_night);
			btn_night.setBackgroundResource(R.drawable.more_imgmode_night);
			btn_noimg.setBackgroundResource(R.drawable.more_imgmode_night);

			img_tgBG.setBackgroundResource(R.drawable.adv_border_night);
			img_dd1.setBackgroundResource(R.drawable.adv_liststyle_night);
			img_dd2.setBackgroundResource(R.drawable.adv_liststyle_night);

			remmendNews4.setTextColor(Color.parseColor("#032a6d"));
			remmendNews5.setTextColor(Color.parseColor("#032a6d"));
		} else {
			buttom.setBackgroundResource(R.drawable.content_buttom_bg);
			back.setBackgroundResource(R.drawable.content_new_selector);
			lay_title.setBackgroundColor(Color.parseColor("#ffffff"));
			txt_related.setTextColor(Color.BLACK);
			txt_comment.setTextColor(Color.BLACK);
			img_titleline.setBackgroundColor(Color.parseColor("#dadada"));
			img_titleline2.setBackgroundColor(Color.parseColor("#dadada"));
			img_setting.setBackgroundResource(R.drawable.cont_setting);
			img_search.setBackgroundResource(R.drawable.home_title_search);
			transmit.setBackgroundResource(R.drawable.transmit_checkbox_selector);
			bg_more_top.setBackgroundResource(R.drawable.more_top);
			bg_line.setBackgroundResource(R.drawable.more_line);
			bg_line1.setBackgroundResource(R.drawable.more_line);
			bg_line3.setBackgroundResource(R.drawable.more_line);
			bg_cenner.setBackgroundResource(R.drawable.more_cenner);
			bg_last.setBackgroundResource(R.drawable.more_last);
			bg_bottom.setBackgroundResource(R.drawable.more_bottom);
			btn_night.setBackgroundResource(R.drawable.more_imgmode);
			btn_noimg.setBackgroundResource(R.drawable.more_imgmode);

			img_tgBG.setBackgroundResource(R.drawable.adv_border);
			img_dd1.setBackgroundResource(R.drawable.adv_liststyle);
			img_dd2.setBackgroundResource(R.drawable.adv_liststyle);

			remmendNews4.setTextColor(Color.parseColor("#2b61c0"));
			remmendNews5.setTextColor(Color.parseColor("#2b61c0"));
		}
		// fontSize "1" is the largest title (28sp), "2" medium (26sp) and "3" the smallest (22sp).
		// Any other value keeps the layout's size. The txt_1/txt_2/txt_3 handlers write these same
		// values.
		if ("1".equals(fontSize)) {
			title.setTextSize(28);
		} else if ("2".equals(fontSize)) {
			title.setTextSize(26);
		} else if ("3".equals(fontSize)) {
			title.setTextSize(22);
		}
		// The "web" flag stays false until the page reports more than 10% progress or fails. The
		// comment handlers dismiss the loading dialog only when it is true, so the dialog stays up
		// until the page has started showing.
		SharedPreferencesUtil.putBoolean(getApplicationContext(), "web", false);
		String imei = UtilsNews.getImei(mContext);
		// The imei segment is added here, in pushLoadData and in the font-size handlers, but not
		// in loadweburl or onFling. The final string is kept in loadurl, which showShare also uses
		// as the title link.
		loadurl=url + news.getNid() + "/font_size/"
				+ fontSize + "/theme/" + nightMode + "/img_quality/"
				+ img_quality + "/imei/" + imei;
		mWebView.loadUrl(loadurl);

		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Every progress report above 10 dismisses the loading dialog and sets "web" to
				// true; repeated reports just repeat these steps.
				if (newProgress > 10) {
					if (loadingDataDialog != null) {
						loadingDataDialog.dismiss();
						SharedPreferencesUtil.putBoolean(getApplicationContext(), "web", true);
						String res = new SharedPreferencesTools(ContentActivityNew.this).readSharedPreferences("firstDet");
						// When "firstDet" is "0", a one-time hint overlay is shown. Its first
						// touch hides it and stores "1" so it does not come back. Returning false
						// lets that touch continue to the views below.
						if ("0".equalsIgnoreCase(res)) {
							img_point = (ImageView) findViewById(R.id.img_point);
							img_point.setVisibility(View.VISIBLE);
							img_point.setOnTouchListener(new View.OnTouchListener() {
								
								@Override
								public boolean onTouch(View arg0, MotionEvent arg1) {
									img_point.setVisibility(View.GONE);
									spt.saveSharedPreferences(
											"firstDet", "1");
									return false;
								}
							});
						}
					}
				}
			}
		});
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Toast.makeText(getApplicationContext(), "网络连接失败",
						Toast.LENGTH_SHORT).show();
				if (loadingDataDialog != null) {
					loadingDataDialog.dismiss();
					SharedPreferencesUtil.putBoolean(getApplicationContext(), "web", true);
				}
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				startActivity(intent);
				return true;
			}
		});
		// Read once here; dispatchTouchEvent uses this copy, so a change to the "closeArticle"
		// preference takes effect only in a new activity.
		closeArticleSharedPreferences = spt.readSharedPreferences("closeArticle");
		layout_bg = (RelativeLayout) findViewById(R.id.layout_bg);
		// Only "0" and "1" recolour the background and title; any other value leaves the layout's
		// colours.
		if ("0".equalsIgnoreCase(nightMode)) {
			layout_bg.setBackgroundColor(getResources().getColor(R.color.white));
			title.setTextColor(Color.BLACK);
		} else if ("1".equalsIgnoreCase(nightMode)) {
			title.setTextColor(Color.WHITE);
			layout_bg.setBackgroundColor(getResources().getColor(R.color.night_item_bg));
		}
	   }
		// Runs on both paths, so the banner appears even while the article is still being fetched
		// by id.
		showBannerAD();
	}

	private AdView bannerAD;
	private RelativeLayout bannerContainer;

	// Builds a banner AdView, places it in bannerContainer and starts fetching. The listener only
	// logs each ad event, so a failed ad just leaves the container empty.
	private void showBannerAD() {
		bannerAD = new AdView(this, AdSize.BANNER, "YOUR_AD_APP_ID", "YOUR_AD_POSITION_ID");
		AdRequest adr = new AdRequest();
		adr.setRefresh(0);
		bannerAD.setAdListener(new AdListener() {
			@Override
			public void onNoAd() {
				Log.i("admsg:", "Banner AD LoadFail");
			}
			@Override
			public void onBannerClosed() {
				Log.i("admsg:", "Banner AD Closed");
			}
			@Override
			public void onAdReceiv() {
				Log.i("admsg:", "Banner AD Ready to show");
			}
			@Override
			public void onAdExposure() {
				Log.i("admsg:", "Banner AD Exposured");
			}
			@Override
			public void onAdClicked() {
				Log.i("admsg:", "Banner AD Clicked");
			}
		});
		// Clearing the container first means a repeated call leaves a single banner instead of
		// stacking views.
		bannerContainer.removeAllViews();
		bannerContainer.addView(bannerAD);
		bannerAD.fetchAd(adr);
	}

	ImageView img_titleline;
	ImageView img_titleline2;
	ImageView img_line1;
	ImageView img_line2;
	ImageView img_line3;

	RelativeLayout lay_mode;
	ImageView img_nightmod;
	TextView txt_night;
	TextView txt_noimg;

	ImageView bg_more_top;
	ImageView bg_line;
	ImageView bg_line1;
	ImageView bg_line3;
	ImageView bg_cenner;
	ImageView bg_last;
	ImageView bg_bottom;

	RelativeLayout btn_night;
	RelativeLayout btn_noimg;

	TextView txt_1;
	TextView txt_2;
	TextView txt_3;

	LinearLayout lay_adv;
	LinearLayout lay_more;

	ImageView img_txtsize;

	// Binds every view by id and wires the clicks. Most clicks go to this activity's onClick,
	// while the praise and stamp buttons get a ClickListener with no related item. pushLoadData
	// calls this again, which rebinds the same views and replaces their listeners.
	void initView() {

		bannerContainer = (RelativeLayout) findViewById(R.id.bannercontainer);
		img_tgBG=(ImageView)findViewById(R.id.img_tgBG);
		img_dd1=(ImageView)findViewById(R.id.img_dd1);
		img_dd2=(ImageView)findViewById(R.id.img_dd2);
		img_txtsize=(ImageView)findViewById(R.id.img_txtsize);
		bg_more_top=(ImageView)findViewById(R.id.bg_more_top);
		bg_line=(ImageView)findViewById(R.id.bg_line);
		bg_line1=(ImageView)findViewById(R.id.bg_line1);
		bg_line3=(ImageView)findViewById(R.id.bg_line3);
		bg_cenner=(ImageView)findViewById(R.id.bg_cenner);
		bg_last=(ImageView)findViewById(R.id.bg_last);
		bg_bottom=(ImageView)findViewById(R.id.bg_bottom);

		lay_more=(LinearLayout)findViewById(R.id.lay_more);
        // Vertical slide animations of 500 px: down over 200 ms for animation_load and back up
        // over 300 ms for animation_exit.
        animation_load= new TranslateAnimation(0, 0, 0, 500);
        animation_load.setDuration(200);
        animation_exit = new TranslateAnimation(0, 0, 500, 0);
        animation_exit.setDuration(300);
		img_titleline=(ImageView)findViewById(R.id.img_titleline);
		img_titleline2=(ImageView)findViewById(R.id.img_titleline2);
		img_line1=(ImageView)findViewById(R.id.img_line1);
		img_line2=(ImageView)findViewById(R.id.img_line2);
		img_line3=(ImageView)findViewById(R.id.img_line3);
		lay_mode=(RelativeLayout)findViewById(R.id.lay_mode);
		// lay_mode is the layer behind the settings menu. Alpha 150 of 255 makes its background
		// about 59% opaque, and tapping it closes the menu through the lay_mode case in onClick.
		lay_mode.getBackground().setAlpha(150);
		lay_mode.setOnClickListener(this);
		img_nightmod = (ImageView)findViewById(R.id.img_nightmod);
		txt_night = (TextView)findViewById(R.id.txt_night);
		img_imgmod = (ImageView)findViewById(R.id.img_imgmod);
		txt_noimg = (TextView)findViewById(R.id.txt_noimg);
		btn_night = (RelativeLayout)findViewById(R.id.btn_night);
		btn_noimg = (RelativeLayout)findViewById(R.id.btn_noimg);
		
		txt_1=(TextView)findViewById(R.id.txt_1);
		txt_2=(TextView)findViewById(R.id.txt_2);
		txt_3=(TextView)findViewById(R.id.txt_3);

		lay_adv=(LinearLayout)findViewById(R.id.lay_adv);

		img_search = (ImageView) findViewById(R.id.img_search);
		img_setting = (ImageView) findViewById(R.id.img_setting);

		img_setting.setOnClickListener(this);
		img_search.setOnClickListener(this);

		btn_night.setOnClickListener(this);
		btn_noimg.setOnClickListener(this);
		findViewById(R.id.btn_fav).setOnClickListener(this);
		txt_1.setOnClickListener(this);
		txt_2.setOnClickListener(this);
		txt_3.setOnClickListener(this);

		red_point = (ImageView) findViewById(R.id.red_point);
		img_nocommd = (ImageView) findViewById(R.id.img_nocommd);

		back = (ImageView) findViewById(R.id.back);
		txt_related = (TextView) findViewById(R.id.txt_related);
		txt_comment = (TextView) findViewById(R.id.txt_comment);
		lay_olds = (LinearLayout) findViewById(R.id.lay_olds);
		lay_title = (RelativeLayout) findViewById(R.id.lay_title);
		source_url = (TextView) findViewById(R.id.source_url);
		source_url.setOnClickListener(this);
		back.setOnClickListener(this);
		// The detector receives events from dispatchTouchEvent, so it sees touches before the
		// ScrollView and WebView handle them, and also from onTouchEvent.
		gestureDetector = new GestureDetector(this, onGestureListener);
		scroll_view = (ScrollView) findViewById(R.id.scroll_view);
		comment = (EditText) findViewById(R.id.comment);

		commentmsg_count = (TextView) findViewById(R.id.commentmsg_count);
		transmit = (Button) findViewById(R.id.transmit);

		title = (TextView) findViewById(R.id.title);
		source = (TextView) findViewById(R.id.source);
		time = (TextView) findViewById(R.id.time);
		read_the_original = (TextView) findViewById(R.id.read_the_original);
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		// JavaScript is needed by the article page. UTF-8 is the fallback encoding when the page
		// declares none.
		mWebView.getSettings().setJavaScriptEnabled(true);
		contentGoodComment = (Button) findViewById(R.id.content_good_comment);
		contentStampComment = (Button) findViewById(R.id.content_stamp_comment);
		remmendNews1 = (TextView) findViewById(R.id.remmend_news1);
		remmendNews2 = (TextView) findViewById(R.id.remmend_news2);
		remmendNews3 = (TextView) findViewById(R.id.remmend_news3);
		remmendNews4 = (TextView) findViewById(R.id.remmend_news4);
		remmendNews5 = (TextView) findViewById(R.id.remmend_news5);
		listView = (MyListView) findViewById(R.id.listView);
		buttom = (RelativeLayout) findViewById(R.id.buttom);


		read_the_original.setOnClickListener(this);
		comment.setOnClickListener(this);
		transmit.setOnClickListener(this);
		img_nocommd.setOnClickListener(this);
		// The related item is null for these two buttons. ClickListener reads related only in the
		// related-link cases, so null is never dereferenced on this path.
		contentGoodComment.setOnClickListener(new ClickListener(null));
		contentStampComment.setOnClickListener(new ClickListener(null));

	}

	// Position of the current article in application.getNewListnews(). It is set by title match on
	// open, moved by flings, used by onKeyDown and the praise count update, and reset to 0 in
	// onDestroy.
	private int allIndex;

	// Ends the analytics page started in onResume; both calls use the same mPageName so the visit
	// is paired.
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(mContext);
	}

	private final String mPageName = "ContentActivityNew";
	// Built during field initialisation with the activity as context, so it is ready before
	// onCreate reads any preference.
	public SharedPreferencesTools spt = new SharedPreferencesTools(this);
	// Counts ACTION_UP events while "closeArticle" is "1". The timer in dispatchTouchEvent sets it
	// back to 0 every 300 ms, so it only reaches high values for taps that come close together.
	private int touchCount = 0;
	private String closeArticleSharedPreferences;
	// Theme last applied to the page. onCreate, pushLoadData and loadweburl write it, and
	// btn_night and the font-size handlers read it, while several methods use a local of the same
	// name that shadows it.
	String nightMode = "";
	// Runs on first show and after returning from another screen, such as the comment or search
	// screen, so the full-screen bar and the theme-dependent views are refreshed from the saved
	// preferences each time.
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(mContext);
		String allScreenBrowseSharedPreferences = spt
				.readSharedPreferences("allScreenBrowse");
		// In full-screen mode the bottom bar is hidden on resume. If isShow is false, the bar is
		// shown, isShow becomes true, and 2000 ms later the bar is hidden and isShow set back to
		// false. If isShow is already true, the bar is hidden and isShow flips to false.
		if ("1".equalsIgnoreCase(allScreenBrowseSharedPreferences)) {
			buttom.setVisibility(View.GONE);
			if (!isShow) {
				buttom.setVisibility(View.VISIBLE);
				isShow = !isShow;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						buttom.setVisibility(View.GONE);
						isShow = false;
					}
				}, 2000);
			} else {
				buttom.setVisibility(View.GONE);
				isShow = !isShow;
			}
		}
		// The local nightMode shadows the field; this method neither reads nor updates the field.
		String nightMode = spt.readSharedPreferences("nightMode");
		RelativeLayout layout_bg = (RelativeLayout) findViewById(R.id.layout_bg);
		if ("0".equalsIgnoreCase(nightMode)) {
			layout_bg.setBackgroundColor(getResources().getColor(R.color.white));
			title.setTextColor(Color.BLACK);

			img_line1.setBackgroundColor(Color.parseColor("#DDDDDD"));
			img_line2.setBackgroundColor(Color.parseColor("#DDDDDD"));
			img_line3.setBackgroundColor(Color.parseColor("#DDDDDD"));

			comment.setBackgroundResource(R.drawable.input_selector);
			listView.setDivider(getResources().getDrawable(
					R.drawable.content_point));

			
			img_nightmod.setBackgroundResource(R.drawable.nights);
			// flowControl "1" gets the image-mode icon and label and "0" the no-image ones; any
			// other value leaves the current icon and text.
			if (spt.readSharedPreferences("flowControl").equals("1")) {
				img_imgmod.setBackgroundResource(R.drawable.map);
				txt_noimg.setText("图文模式");
			} else if (spt.readSharedPreferences("flowControl").equals("0")) {
				img_imgmod.setBackgroundResource(R.drawable.nomap);
				txt_noimg.setText("无图模式");
			}

			img_txtsize.setImageResource(R.drawable.fontsize);
			txt_night.setText("夜间模式");
		} else if ("1".equalsIgnoreCase(nightMode)) {
			title.setTextColor(getResources().getColor(R.color.light_list_title));
			layout_bg.setBackgroundColor(getResources().getColor(R.color.listitem_night));

		
			img_line1.setBackgroundColor(Color.parseColor("#292931"));
			img_line2.setBackgroundColor(Color.parseColor("#292931"));
			img_line3.setBackgroundColor(Color.parseColor("#292931"));

			comment.setBackgroundResource(R.drawable.input_selector_night);
			listView.setDivider(getResources().getDrawable(
					R.drawable.content_point_light));

			img_nightmod.setBackgroundResource(R.drawable.day);
			if (spt.readSharedPreferences("flowControl").equals("1")) {
				img_imgmod.setBackgroundResource(R.drawable.map_night);
				txt_noimg.setText("图文模式");
			} else if (spt.readSharedPreferences("flowControl").equals("0")) {
				img_imgmod.setBackgroundResource(R.drawable.nomap_night);
				txt_noimg.setText("无图模式");
			}

			img_txtsize.setImageResource(R.drawable.fontsize_night);
			txt_night.setText("白天模式");
		}
		
		

	}

	// Fills everything that depends on the current news: source line, praise and stamp counts,
	// title, time, related links and the comment area. It also resets the per-article praise and
	// stamp state. It is called from onCreate, pushLoadData and both fling directions, so anything
	// it sets must belong to the article now in news.
	private void initData(String type,int init) {
		read_the_original.setText("内容来源自" + news.getSource() + ",点击查看原文");
		source_url.setText(news.getSource_url());
		setShowText("正在获取数据!请稍等.......");
		
		
		if(application.getPutongnids()!=null){
		if(application.getPutongnids().contains(news.getNid())){
		}
		if(application.getPutongnids().contains(news.getNid())){
		}}

		// Resetting all four flags and the two icons lets the praise and stamp buttons accept one
		// new tap for this article, with the normal drawables showing.
		isStamp = false;
		isPraised = false;
		isDing = false;
		isCai = false;
		contentGoodComment.setCompoundDrawablesWithIntrinsicBounds(
				getResources().getDrawable(R.drawable.toolbar_good), null, null,
				null);
		contentStampComment.setCompoundDrawablesWithIntrinsicBounds(
				getResources().getDrawable(R.drawable.cai), null, null, null);

	
		contentGoodComment.setText(news.getPraised() + "");
		contentStampComment.setText(news.getStamp() + "");
		title.setText(Html.fromHtml(news.getTitle()));
		source.setText(news.getSource());
		// The editor is appended only when non-blank. For example, time "10:20" with edit "X"
		// shows "10:20    责任编辑:X"; a null or all-space edit shows just the time.
		if (news.getEdit() != null && news.getEdit().trim().length() > 0) {
			time.setText(news.getTime() + "    责任编辑:" + news.getEdit());
		} else {
			time.setText(news.getTime());
		}

		
		setTags();
		
    
		// An article, also one swiped to, starts without the comments of the one before.
		comment_adapterlist.clear();
		// Taking the footer off lets the COMMENT handler decide again whether the more-comments
		// button belongs. Notifying the old adapter after the clear empties the visible list at
		// once.
		listView.removeFooterView(footerView);
		if (commentAdapter != null) {
			commentAdapter.notifyDataSetChanged();
		}
    
		// Right after the clear the size is 0, so this shows the count 0 and the no-comment image.
		// The COMMENT handler replaces them with the server total when the fetch returns.
		if (comment_adapterlist.size() > 0) {
			red_point.setVisibility(View.VISIBLE);
			commentmsg_count.setVisibility(View.VISIBLE);
			commentmsg_count.setText(comment_adapterlist.size() + "");
		} else {
			red_point.setVisibility(View.GONE);
			commentmsg_count.setText("0");
		}
         if(comment_adapterlist.size()>0){
        	 img_nocommd.setVisibility(View.GONE);
         }else{
        	 img_nocommd.setVisibility(View.VISIBLE);
         }
         
		

		// Fills one related slot per item for lists of one to five. An empty list, or one of more
		// than five, fills nothing. Slots beyond the list's size keep their earlier text and
		// listener. Each listener carries its own RelatedBean for newsClick.
		List<RelatedBean> beans = news.getrList();
		if (beans.size() == 0) {
		} else if (beans.size() == 1) {
			remmendNews1.setText(beans.get(0).getTitle());
			remmendNews1.setOnClickListener(new ClickListener(beans.get(0)));

		} else if (beans.size() == 2) {

			remmendNews1.setText(beans.get(0).getTitle());
			remmendNews1.setOnClickListener(new ClickListener(beans.get(0)));
			remmendNews2.setText(beans.get(1).getTitle());
			remmendNews2.setOnClickListener(new ClickListener(beans.get(1)));

		} else if (beans.size() == 3) {
			remmendNews1.setText(beans.get(0).getTitle());
			remmendNews1.setOnClickListener(new ClickListener(beans.get(0)));
			remmendNews2.setText(beans.get(1).getTitle());
			remmendNews2.setOnClickListener(new ClickListener(beans.get(1)));
			remmendNews3.setText(beans.get(2).getTitle());
			remmendNews3.setOnClickListener(new ClickListener(beans.get(2)));

		} else if (beans.size() == 4) {
			remmendNews1.setText(beans.get(0).getTitle());
			remmendNews1.setOnClickListener(new ClickListener(beans.get(0)));
			remmendNews2.setText(beans.get(1).getTitle());
			remmendNews2.setOnClickListener(new ClickListener(beans.get(1)));
			remmendNews3.setText(beans.get(2).getTitle());
			remmendNews3.setOnClickListener(new ClickListener(beans.get(2)));
			remmendNews4.setOnClickListener(new ClickListener(beans.get(3)));
			remmendNews4.setText(beans.get(3).getTitle());

		} else if (beans.size() == 5) {
			remmendNews1.setText(beans.get(0).getTitle());
			remmendNews1.setOnClickListener(new ClickListener(beans.get(0)));
			remmendNews2.setText(beans.get(1).getTitle());
			remmendNews2.setOnClickListener(new ClickListener(beans.get(1)));
			remmendNews3.setText(beans.get(2).getTitle());
			remmendNews3.setOnClickListener(new ClickListener(beans.get(2)));
			remmendNews4.setOnClickListener(new ClickListener(beans.get(3)));
			remmendNews5.setOnClickListener(new ClickListener(beans.get(4)));
			remmendNews4.setText(beans.get(3).getTitle());
			remmendNews5.setText(beans.get(4).getTitle());
		}
		
		// The first page is requested only when the article reports comments: start "0", count
		// "15" and an empty pi. With a count of 0 the list stays empty and no request is made.
		if (news.getComCound() > 0) {
			getCommentList(news.getNid()+"", "0", "15","");
		}

		
		// In night mode all five links use light_list_title. In day mode the first three are black
		// and the last two blue, matching the colours onCreate and setNightMode give them.
		String nightMode = spt.readSharedPreferences("nightMode");
		if ("0".equalsIgnoreCase(nightMode)) {
			remmendNews1.setTextColor(Color.BLACK);
			remmendNews2.setTextColor(Color.BLACK);
			remmendNews3.setTextColor(Color.BLACK);
			remmendNews4.setTextColor(Color.parseColor("#2b61c0"));
			remmendNews5.setTextColor(Color.parseColor("#2b61c0"));
		} else if ("1".equalsIgnoreCase(nightMode)) {
			
	
			remmendNews1.setTextColor(getResources().getColor(R.color.light_list_title));
			remmendNews2.setTextColor(getResources().getColor(R.color.light_list_title));
			remmendNews3.setTextColor(getResources().getColor(R.color.light_list_title));
			remmendNews4.setTextColor(getResources().getColor(R.color.light_list_title));
			remmendNews5.setTextColor(getResources().getColor(R.color.light_list_title));

			txt_comment.setTextColor(getResources().getColor(R.color.light_list_title));
			txt_related.setTextColor(getResources().getColor(R.color.light_list_title));
		
		}
		
		
		

	}
 private void setTags(){
	
	 
 }
	// Highlights one font-size option and resets the other two to a transparent background with
	// grey #474747 text. The option numbers run opposite to the stored values: Change(1) marks
	// txt_1, which saves fontSize "3", and Change(3) marks txt_3, which saves "1". Values other
	// than 1 to 3 change nothing.
	private void Change(int i) {
		String nightMode = spt.readSharedPreferences("nightMode");
		switch (i) {
		case 1:

			if ("0".equalsIgnoreCase(nightMode)) {
				txt_1.setBackgroundResource(R.drawable.fong_bg);
			} else {
				txt_1.setBackgroundResource(R.drawable.font_bg_night);
			}
			
			txt_1.setTextColor(Color.parseColor("#ffffff"));

			txt_2.setBackgroundColor(Color.parseColor("#00000000"));
			txt_2.setTextColor(Color.parseColor("#474747"));
			txt_3.setBackgroundColor(Color.parseColor("#00000000"));
			txt_3.setTextColor(Color.parseColor("#474747"));
			break;
		case 2:
			if ("0".equalsIgnoreCase(nightMode)) {
				txt_2.setBackgroundResource(R.drawable.fong_bg);
			} else {
				txt_2.setBackgroundResource(R.drawable.font_bg_night);
			}
			txt_2.setTextColor(Color.parseColor("#ffffff"));

			txt_1.setBackgroundColor(Color.parseColor("#00000000"));
			txt_1.setTextColor(Color.parseColor("#474747"));
			txt_3.setBackgroundColor(Color.parseColor("#00000000"));
			txt_3.setTextColor(Color.parseColor("#474747"));

			break;
		case 3:
			if ("0".equalsIgnoreCase(nightMode)) {
				txt_3.setBackgroundResource(R.drawable.fong_bg);
			} else {
				txt_3.setBackgroundResource(R.drawable.font_bg_night);
			}
			txt_3.setTextColor(Color.parseColor("#ffffff"));

			txt_1.setBackgroundColor(Color.parseColor("#00000000"));
			txt_1.setTextColor(Color.parseColor("#474747"));
			txt_2.setBackgroundColor(Color.parseColor("#00000000"));
			txt_2.setTextColor(Color.parseColor("#474747"));
			
			break;

		default:
			break;
		}
	}
	 // Reloads the page after a theme or image-mode change, re-reading all three preferences and
	 // updating the nightMode field. Unlike onCreate, it adds no imei segment.
	 private void loadweburl() {  
	
		String img_quality = spt.readSharedPreferences("flowControl");
       nightMode = spt.readSharedPreferences("nightMode");
   	String fontsize=spt.readSharedPreferences("fontSize");

    loadurl = url +news.getNid() + "/font_size/"
			+ fontsize + "/theme/" + nightMode + "/img_quality/"
			+ img_quality;
	mWebView.loadUrl(loadurl);
	 }
	// Restyles every themed view: code "1" uses the night set and any other value the day set. It
	// does not store the preference; the btn_night handler saves it first and then calls
	// loadweburl to reload the page.
	private void setNightMode(String code) {
		MobclickAgent.onEvent(mContext, "详情_夜间模式");
		if (code.equals("1")) {
			lay_title.setBackgroundColor(Color.parseColor("#181818"));
			lay_olds.setBackgroundColor(Color.parseColor("#535353"));
			contentGoodComment
					.setBackgroundResource(R.drawable.btn_taidu_night);
			contentGoodComment.setTextColor(Color.parseColor("#AAAAAA"));
			contentStampComment
					.setBackgroundResource(R.drawable.btn_taidu_night);
			contentStampComment.setTextColor(Color.parseColor("#AAAAAA"));

			txt_related.setTextColor(Color.WHITE);
			txt_comment.setTextColor(Color.WHITE);
			buttom.setBackgroundResource(R.drawable.content_buttom_bg_night);
			
			title.setTextColor(getResources().getColor(R.color.light_list_title));
			txt_comment.setTextColor(getResources().getColor(R.color.light_list_title));
			txt_related.setTextColor(getResources().getColor(R.color.light_list_title));
			layout_bg.setBackgroundColor(getResources().getColor(R.color.listitem_night));
			remmendNews1.setTextColor(getResources().getColor(R.color.light_list_title));
			remmendNews2.setTextColor(getResources().getColor(R.color.light_list_title));
			remmendNews3.setTextColor(getResources().getColor(R.color.light_list_title));
			remmendNews4.setTextColor(Color.parseColor("#032a6d"));
			remmendNews5.setTextColor(Color.parseColor("#032a6d"));

			img_line1.setBackgroundColor(Color.parseColor("#292931"));
			img_line2.setBackgroundColor(Color.parseColor("#292931"));
			img_line3.setBackgroundColor(Color.parseColor("#292931"));

			img_tgBG.setBackgroundResource(R.drawable.adv_border_night);
			img_dd1.setBackgroundResource(R.drawable.adv_liststyle_night);
			img_dd2.setBackgroundResource(R.drawable.adv_liststyle_night);
			// btn_more exists only after the COMMENT handler has inflated the comment footer.
			// Before then the call throws on null, and the empty catch lets the rest of the
			// restyling continue.
			try {
				btn_more.setBackgroundResource(R.drawable.btn_more_night);
			} catch (Exception e) {
			}
  
			comment.setBackgroundResource(R.drawable.input_selector_night);
			listView.setDivider(getResources().getDrawable(
					R.drawable.content_point_light));
			back.setBackgroundResource(R.drawable.content_new_selector_night);
			
			img_titleline.setBackgroundColor(Color.parseColor("#272727"));
			img_titleline2.setBackgroundColor(Color.parseColor("#272727"));
			img_setting.setBackgroundResource(R.drawable.cont_setting_night);
			img_search.setBackgroundResource(R.drawable.home_title_search_night);
			transmit.setBackgroundResource(R.drawable.transmit_checkbox_selector_night);

			bg_more_top.setBackgroundResource(R.drawable.more_top_night);
			bg_line.setBackgroundResource(R.drawable.more_line_night);
			bg_line1.setBackgroundResource(R.drawable.more_line_night);
			bg_line3.setBackgroundResource(R.drawable.more_line_night);
			bg_cenner.setBackgroundResource(R.drawable.more_cenner_night);
			bg_last.setBackgroundResource(R.drawable.more_last_night);
			bg_bottom.setBackgroundResource(R.drawable.more_bottom_night);
			btn_night.setBackgroundResource(R.drawable.more_imgmode_night);
			btn_noimg.setBackgroundResource(R.drawable.more_imgmode_night);
			
			img_nightmod.setBackgroundResource(R.drawable.day);
			if (spt.readSharedPreferences("flowControl").equals("1")) {
				img_imgmod.setBackgroundResource(R.drawable.map_night);
				txt_noimg.setText("图文模式");
			} else if (spt.readSharedPreferences("flowControl").equals("0")) {
				img_imgmod.setBackgroundResource(R.drawable.nomap_night);
				txt_noimg.setText("无图模式");
			}
			img_txtsize.setImageResource(R.drawable.fontsize_night);

		} else {
			bg_more_top.setBackgroundResource(R.drawable.more_top);
			bg_line.setBackgroundResource(R.drawable.more_line);
			bg_line1.setBackgroundResource(R.drawable.more_line);
			bg_line3.setBackgroundResource(R.drawable.more_line);
			bg_cenner.setBackgroundResource(R.drawable.more_cenner);
			bg_last.setBackgroundResource(R.drawable.more_last);
			bg_bottom.setBackgroundResource(R.drawable.more_bottom);
			btn_night.setBackgroundResource(R.drawable.more_imgmode);
			btn_noimg.setBackgroundResource(R.drawable.more_imgmode);
			
			
			lay_title.setBackgroundColor(Color.parseColor("#ffffff"));
			lay_olds.setBackgroundColor(Color.parseColor("#ffffff"));
			
			
			layout_bg.setBackgroundColor(getResources().getColor(R.color.white));
			title.setTextColor(Color.BLACK);
           
			img_setting.setBackgroundResource(R.drawable.cont_setting);
			img_search.setBackgroundResource(R.drawable.home_title_search);
			transmit.setBackgroundResource(R.drawable.transmit_checkbox_selector);
			
			
			contentGoodComment
			.setBackgroundResource(R.drawable.btn_taidu);
			contentGoodComment.setTextColor(Color.BLACK);
	contentStampComment
			.setBackgroundResource(R.drawable.btn_taidu);
	contentStampComment.setTextColor(Color.BLACK);
	
	buttom.setBackgroundResource(R.drawable.content_buttom_bg);
	remmendNews1.setTextColor(Color.BLACK);
	remmendNews2.setTextColor(Color.BLACK);
	remmendNews3.setTextColor(Color.BLACK);
	remmendNews4.setTextColor(Color.parseColor("#2b61c0"));
	remmendNews5.setTextColor(Color.parseColor("#2b61c0"));
	

	img_tgBG.setBackgroundResource(R.drawable.adv_border);
	img_dd1.setBackgroundResource(R.drawable.adv_liststyle);
	img_dd2.setBackgroundResource(R.drawable.adv_liststyle);
	
	try {
		btn_more.setBackgroundResource(R.drawable.btn_more);
	} catch (Exception e) {
	}
	
	
	
	img_line1.setBackgroundColor(Color.parseColor("#DDDDDD"));
	img_line2.setBackgroundColor(Color.parseColor("#DDDDDD"));
	img_line3.setBackgroundColor(Color.parseColor("#DDDDDD"));
	
	
	comment.setBackgroundResource(R.drawable.input_selector);
	listView.setDivider(getResources().getDrawable(
			R.drawable.content_point));
	back.setBackgroundResource(R.drawable.content_new_selector);



	img_titleline.setBackgroundColor(Color.parseColor("#dadada"));
	img_titleline2.setBackgroundColor(Color.parseColor("#dadada"));

	
	img_nightmod.setBackgroundResource(R.drawable.nights);
	if (spt.readSharedPreferences("flowControl").equals("1")) {
		img_imgmod.setBackgroundResource(R.drawable.map);
		txt_noimg.setText("图文模式");
	} else if (spt.readSharedPreferences("flowControl").equals("0")) {
		img_imgmod.setBackgroundResource(R.drawable.nomap);
		txt_noimg.setText("无图模式");
	}

	img_txtsize.setImageResource(R.drawable.fontsize);

		}
		
		// Redraws the existing comment rows after the theme change; there is nothing to redraw
		// before the first comment page has arrived.
		if (commentAdapter != null) {

			commentAdapter.notifyDataSetChanged();
		
		}
	
	}

	// One listener class serves the praise button, the stamp button and the five related links,
	// telling them apart by view id. related is read only in the related-link cases.
	class ClickListener implements View.OnClickListener {

		String url;
		RelatedBean related;
		ClickListener(RelatedBean related) {
			this.related = related;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.content_stamp_comment:
				// A second stamp on the same article is refused: message 109 shows the
				// already-stamped toast and no request is sent.
				if (isStamp) {
					myHandler.sendEmptyMessage(109);
					return;
				}
				if (loadingDataDialog != null) {
					setShowText("正在提交数据......");
					loadingDataDialog.show();
				}

				try {

					// A stored uid of "0" is sent as an empty uid; any other value is sent as it
					// is.
					String uId = spt.readDianXinSharedPreferences("uId");
					if ("0".equals(uId)) {
						// Arguments are uid, type PRAISED, nid and action STAMP ("1"). The praise
						// case below sends action "0", and the handler branches on that value
						// through msg.arg1.
						requestPraisedStamp("",
								PRAISED, news.getNid() + "", STAMP);
					} else {
						requestPraisedStamp(uId,
								PRAISED, news.getNid() + "", STAMP);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				// The button stays disabled until requestPraisedStamp's thread has received a
				// response or failed, which stops double submission.
				contentStampComment.setClickable(false);
				break;
			case R.id.content_good_comment:
				// Praise works the same way as stamp: message 108 after a first success, otherwise
				// a request with action "0", and the button is disabled until the worker thread
				// answers.
				if (isPraised) {
					myHandler.sendEmptyMessage(108);
					return;
				}
				if (loadingDataDialog != null) {
					setShowText("正在提交数据......");
					loadingDataDialog.show();
				}

				try {
					String uId = spt.readDianXinSharedPreferences("uId");
					if ("0".equals(uId)) {
						requestPraisedStamp("",
								PRAISED, news.getNid() + "", "0");
					} else {
						requestPraisedStamp(uId,
								PRAISED, news.getNid() + "", "0");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				contentGoodComment.setClickable(false);
				break;
			// Each related link has its own ClickListener instance, so the same code in all five
			// cases acts on the item bound to the tapped link.
			case R.id.remmend_news1:
				MobclickAgent.onEvent(mContext, "详情_相关阅读");
				newsClick(related);
				break;
			case R.id.remmend_news2:
				MobclickAgent.onEvent(mContext, "详情_相关阅读");
				newsClick(related);
				break;
			case R.id.remmend_news3:
				MobclickAgent.onEvent(mContext, "详情_相关阅读");
				newsClick(related);
				break;
			case R.id.remmend_news4:
				MobclickAgent.onEvent(mContext, "详情_相关阅读");
				newsClick(related);
				break;
			case R.id.remmend_news5:
				MobclickAgent.onEvent(mContext, "详情_相关阅读");
				newsClick(related);
				break;
			default:
				break;
			}
		}
	}

	// The uid is read for every click, although only the favourite case uses it.
	@Override
	public void onClick(View v) {
		String uId = spt.readDianXinSharedPreferences("uId");
		switch (v.getId()) {
		case R.id.btn_fav:
			// Favourite toggles on whether the application's list of favourite nids holds this
			// article. The 3000 and 3001 handler cases update that list after a success, so the
			// next tap performs the opposite request.
			if (application.getPutongnids().contains(news.getNid())) {
				requestRemoveFavoriteData(uId, news.getNid() + "");
			} else {
				requestAddFavoriteData(uId, news.getNid() + "");
			}
			break;
		case R.id.title_left_btn:
			MobclickAgent.onEvent(mContext, "详情_返回");
			// When opened from a push, leaving starts HomeActivityNewDongGuo first if
			// application.homeHandler is null, then finishes. Otherwise the result intent carries
			// news, with any praise and stamp counts changed here, under RESULT_CANCELED.
			if(!"".equals(push)&&push!=null){
				if(application.homeHandler==null){
					Intent it = new Intent(ContentActivityNew.this,HomeActivityNewDongGuo.class);
		            startActivity(it);
				}
				ContentActivityNew.this.finish();
			}else{
			Intent intent = new Intent();
			intent.putExtra("news", news);
			intent.putExtra("posation", posation);
			intent.putExtra("index", index);
			intent.putExtra("acType", acType);
			setResult(RESULT_CANCELED, intent);
			ContentActivityNew.this.finish();
			}
			break;
		case R.id.title_right_btn:

			// Refresh: empties the list and shows the loading dialog; the first page reloads and
			// the COMMENT handler rebuilds the adapter.
			comment_adapterlist.clear();
			if (loadingDataDialog != null) {
				loadingDataDialog.show();
			}
			getCommentList(news.getNid()+"", "0", "15","");
			break;

		// Small text: highlights txt_1, saves fontSize "3", reloads the page with font_size 3 and
		// the nightMode field, sets the native title to 22sp and closes the menu. The medium and
		// large cases below differ only in the stored value (2 and 1) and the title size (26 and
		// 28).
		case R.id.txt_1:
			MobclickAgent.onEvent(mContext, "详情_小号字");
			
			Change(1);
			spt.saveSharedPreferences("fontSize", "3");
			String img_quality2 = spt.readSharedPreferences("flowControl");
			String imei2 = UtilsNews.getImei(mContext);
		loadurl=	url + news.getNid() + "/font_size/" + "3"
					+ "/theme/" + nightMode + "/img_quality/"
					+ img_quality2+ "/imei/" + imei2;
			mWebView.loadUrl(loadurl);

			lay_more.setVisibility(View.GONE);
			lay_mode.setVisibility(View.GONE);

			title.setTextSize(22);
			
			menuisShow = false;
			break;
		case R.id.txt_2:
			MobclickAgent.onEvent(mContext, "详情_中号字");
			
			Change(2);
			
			spt.saveSharedPreferences("fontSize", "2");
			
			String img_quality3 = spt.readSharedPreferences("flowControl");
			String imei3 = UtilsNews.getImei(mContext);
			loadurl=	url + news.getNid() + "/font_size/" + "2"
						+ "/theme/" + nightMode + "/img_quality/"
						+ img_quality3+ "/imei/" + imei3;
			mWebView.loadUrl(loadurl);

			lay_more.setVisibility(View.GONE);
			lay_mode.setVisibility(View.GONE);

			title.setTextSize(26);
			
			menuisShow = false;
			break;
		case R.id.txt_3:
			
		MobclickAgent.onEvent(mContext, "详情_大号字");
			
			Change(3);
			spt.saveSharedPreferences("fontSize", "1");
			
			String img_quality4 = spt.readSharedPreferences("flowControl");
			String imei4 = UtilsNews.getImei(mContext);
			loadurl=	url + news.getNid() + "/font_size/" + "1"
						+ "/theme/" + nightMode + "/img_quality/"
						+ img_quality4+ "/imei/" + imei4;
			mWebView.loadUrl(loadurl);

			lay_more.setVisibility(View.GONE);
			lay_mode.setVisibility(View.GONE);

			title.setTextSize(28);
			
			menuisShow = false;
			break;

		case R.id.btn_back:
			if(!"".equals(push)&&push!=null){
				if(application.homeHandler==null){
					Intent it = new Intent(ContentActivityNew.this,HomeActivityNewDongGuo.class);
		            startActivity(it);
				}
				ContentActivityNew.this.finish();
			}else{
				Intent it = new Intent();
				it.putExtra("news", news);
				it.putExtra("posation", posation);
				it.putExtra("index", index);
				it.putExtra("acType", acType);
				setResult(RESULT_CANCELED, it);
				ContentActivityNew.this.finish();
			}
			
			break;

		case R.id.comment: {
			MobclickAgent.onEvent(mContext, "详情_评论");
			spt.readDianXinSharedPreferences("uId");
				Intent intent = new Intent(this, CommentActivity_NEW.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("news", news);
				intent.putExtra("count", news.getComCound());
				intent.putExtra("news", bundle);
				startActivityForResult(intent, 0);

			break;
		}
		case R.id.transmit:
			showShare(false, null, false);
			break;
		case R.id.read_the_original:
			MobclickAgent.onEvent(mContext, "详情_查看原文");
			startBrower(this, news.getSource_url());
			break;

		case R.id.img_nocommd:
		try {
	
				Intent intent = new Intent(this, CommentActivity_NEW.class);
				Bundle bundle2 = new Bundle();
				bundle2.putSerializable("news", news);
				intent.putExtra("count", news.getComCound());
				intent.putExtra("news", bundle2);
				startActivityForResult(intent, 0);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		break;
		
case R.id.lay_mode:
	
	lay_mode.setVisibility(View.GONE);
	lay_more.setVisibility(View.GONE);
	menuisShow = false;
	
	break;
		case R.id.btn_night:

			// The toggle reads the nightMode field. loadweburl, called after the new value is
			// saved, refreshes that field, so the next tap sees the opposite theme.
			if (this.nightMode.equals("1")) {
				spt.saveSharedPreferences("nightMode", "0");
				setNightMode("0");
        
				// "keysyejian" is what setDiv reads to choose the comment divider.
				SharedPreferencesUtil.putBoolean(getApplicationContext(), "keysyejian", false);
				SharedPreferencesUtil.putBoolean(getApplicationContext(), "keys", false);
				
				txt_related.setTextColor(Color.BLACK);
				txt_comment.setTextColor(Color.BLACK);
				img_nightmod.setBackgroundResource(R.drawable.nights);
				txt_night.setText("夜间模式");
			} else {

				spt.saveSharedPreferences("nightMode", "1");
				setNightMode("1");
				SharedPreferencesUtil.putBoolean(getApplicationContext(), "keysyejian", true);
				SharedPreferencesUtil.putBoolean(getApplicationContext(), "keys", true);
				
				img_nightmod.setBackgroundResource(R.drawable.day);
				txt_night.setText("白天模式");

			}
			// Must come after saveSharedPreferences, because loadweburl builds the page address
			// from the stored theme and image mode.
			loadweburl();
			lay_more.setVisibility(View.GONE);
			lay_mode.setVisibility(View.GONE);
			menuisShow = false;
			break;

		case R.id.btn_noimg:

			MobclickAgent.onEvent(mContext, "详情_无图模式");
			try {
				String nightMode = spt.readSharedPreferences("nightMode");
				// Flips flowControl: "1" becomes "0", and any other stored value becomes "1". The
				// icon uses the night variant unless the stored theme is "0". The page is then
				// reloaded with the new quality.
				if (spt.readSharedPreferences("flowControl").equals("1")) {
					spt.saveSharedPreferences("flowControl", "0");
					if("0".equalsIgnoreCase(nightMode)){
					img_imgmod.setBackgroundResource(R.drawable.nomap);
					}else{
						img_imgmod.setBackgroundResource(R.drawable.nomap_night);
					}
					
					txt_noimg.setText("无图模式");
				} else {
					spt.saveSharedPreferences("flowControl", "1");

					if("0".equalsIgnoreCase(nightMode)){
						img_imgmod.setBackgroundResource(R.drawable.map);
						}else{
							img_imgmod.setBackgroundResource(R.drawable.map_night);
						}
					
					txt_noimg.setText("图文模式");
				}
				loadweburl();
			 lay_more.setVisibility(View.GONE);
		lay_mode.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			menuisShow = false;
			break;

		// Same exit as the title_left_btn and btn_back cases, plus the analytics event.
		case R.id.back:
			MobclickAgent.onEvent(mContext, "详情_返回");
			if(!"".equals(push)&&push!=null){
				if(application.homeHandler==null){
					Intent it = new Intent(ContentActivityNew.this,HomeActivityNewDongGuo.class);
		            startActivity(it);
				}
				ContentActivityNew.this.finish();
			}else{
				Intent it = new Intent();
				it.putExtra("news", news);
				it.putExtra("posation", posation);
				it.putExtra("index", index);
				it.putExtra("acType", acType);
				setResult(RESULT_CANCELED, it);
				ContentActivityNew.this.finish();
			}
			
			break;
		case R.id.source_url:
			MobclickAgent.onEvent(mContext, "详情_查看原文");
			startBrower(this, news.getSource_url());
			break;
		case R.id.img_search:
			
			startActivity(new Intent(this, SearchActivityNew.class));
			
			break;
		case R.id.img_setting:
			// The settings icon toggles the menu. When opening, it marks the option that matches
			// the stored size, so fontSize "1" highlights txt_3 and "3" highlights txt_1.
			if(menuisShow){
				lay_more.setVisibility(View.GONE);
				lay_mode.setVisibility(View.GONE);
				
				menuisShow = false;
			}else{
			
			MobclickAgent.onEvent(mContext, "详情_模式设置");
				
				lay_mode.setVisibility(View.VISIBLE);
				lay_more.setVisibility(View.VISIBLE);
			
			
			String fontSize = spt.readSharedPreferences("fontSize");
			if ("1".equals(fontSize)) {
				Change(3);
			} else if ("2".equals(fontSize)) {
				Change(2);
			} else if ("3".equals(fontSize)) {
				Change(1);
			}
			
			menuisShow = true;
			}
			
			break;

		default:
			break;
		}
	}

	// FLAG_ACTIVITY_NEW_TASK lets the view intent start even when the context passed in is not an
	// activity.
	void startBrower(Context context, String uri) {
		Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			Uri content_url1 = Uri.parse(uri);
			intent.setData(content_url1);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
	}
	// ad_show picks the action: 0 loads the related article in a new copy of this screen, 1 opens
	// the ad link in a browser and reports the click, 2 shows a not-yet-available toast, and 3
	// offers to download an app. Other values do nothing.
	void newsClick(RelatedBean related){
		
		System.out.println("ad_show="+related.getAd_show());
		switch (related.getAd_show()) {
		case 0:
			loadingDataDialog.show();
			String url = related.getUrl();
			getAloneNews(url);
			break;
		case 1:{
			try {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			Uri content_url = Uri.parse(related.getAd_url());
			intent.setData(content_url);
			// The click is reported on its own thread before the browser opens, so a failure to
			// open the link does not stop the report.
			requestSUM(related.getAd_id());
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
			break;
		case 2:
			Toast.makeText(getApplicationContext(), "暂未开放", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			DownloadApp(related);
			break; 
		default:
			break;
		}
		
	}
	// Fetches the related article on a worker thread and stores it in news. ALONENEWS then opens a
	// fresh ContentActivityNew with it and finishes this one. A failure sends FAILURE, which
	// dismisses the dialog and shows the default error toast.
	void getAloneNews(final String uri) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String resultJson = requestAloneNewsData(uri);
					if (resultJson != null || "".equals(resultJson)) {
						Map<String, Object> result = ParserTools
								.aloneNewsParserNews(resultJson);
						news = (NewsBean) result.get("news");
						myHandler.sendEmptyMessage(ALONENEWS);
					}

				} catch (Exception e) {
					e.printStackTrace();
					myHandler.sendEmptyMessage(FAILURE);
				}
			}
		}).start();
	}
	
		void httpxiagnguan(String url) {
			GalHttpRequest.requestWithURL(getBaseContext(), url);
		}
	
	// POSTs to the related item's url with an empty form; the returned JSON is parsed by
	// ParserTools.aloneNewsParserNews.
	String requestAloneNewsData(String uri) throws Exception {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		return PostNetRequest.requestByHttpPost(uri,
				nameValuePairs);
	}
	
	private boolean isDing=false;
	private boolean isCai =false;
	private String articlePraisedStampUrl;
	// Sends a praise or stamp and reads code, msg and data.count from the reply. The count goes to
	// the matching list item. Code 1 sends FAILURE with the server's msg; any other code sends
	// PRAISEDSTAMP with arg1 set to the action, arg2 to the count and obj to the type.
	void requestPraisedStamp(final String uid, final String type,
			final String nid, final String action	) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String resultJson = requestPraisedStampData(uid, nid,action);
					// Both buttons are re-enabled as soon as a reply string exists, before it is
					// parsed, so a malformed reply does not leave them disabled.
					contentGoodComment.setClickable(true);
					contentStampComment.setClickable(true);
					if (resultJson != null || "".equals(resultJson)) {
						JSONObject resultObj = new JSONObject(resultJson);
						int code = resultObj.optInt("code");
						String msg = resultObj.optString("msg");
						resultObj.optString("max_id");
						
						// getJSONObject throws when "data" is missing. The catch then re-enables
						// the buttons and sends FAILURE, which shows the default network error
						// text.
						JSONObject dataObj=resultObj.getJSONObject("data");
					
						int count=dataObj.optInt("count");
						
						// Only the list item that is this article takes the count.
						List<NewsBean> all = application.getNewListnews();
						if (all != null && allIndex < all.size() && all.get(allIndex).getNid() == news.getNid()) {
						// Action "1" updates the stamp count and anything else the praise count,
						// matching the arg1 branches of the PRAISEDSTAMP handler.
						if(action.equals("1")){
							all.get(allIndex).setStamp(count);
						}else{
							all.get(allIndex).setPraised(count);
						}
						}
						
						// Code 1 is the server's failure signal here. Its msg is passed in the
						// bundle so the FAILURE toast shows it instead of the default text.
						if(code==1){
							Message message = new Message();
							Bundle bundle = new Bundle();
							message.what = FAILURE;
							bundle.putString("msg", msg);
							message.setData(bundle);
							myHandler.sendMessage(message);
						}else{
							Message message = new Message();
							message.what = PRAISEDSTAMP;
							message.arg1 = Integer.valueOf(action);
							message.arg2 = count;
							message.obj = type;
							myHandler.sendMessage(message);
						}
						
					}
				} catch (Exception e) {
					e.printStackTrace();
					contentGoodComment.setClickable(true);
					contentStampComment.setClickable(true);
					myHandler.sendEmptyMessage(FAILURE);
				}
			}
		}).start();
	}
	
		// Posts uid, nid and action. The endpoint address is read from the assets file
		// configure.properties: the ARTICLEGOODSTAMP key while the flag tested in the chosen
		// branch is false, and ARTICLEGOODCANCLE once the handler has flipped it.
		String requestPraisedStampData(String uid, String nid, String action) throws Exception {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("uid", uid));
			nameValuePairs.add(new BasicNameValuePair("nid", nid));
			nameValuePairs.add(new BasicNameValuePair("action", action));
			if(action=="0"){
			  if(!isDing){
				  articlePraisedStampUrl = ReadAssets.readAssets(this, "configure.properties", "ARTICLEGOODSTAMP");
				  }else{
					  articlePraisedStampUrl = ReadAssets.readAssets(this, "configure.properties", "ARTICLEGOODCANCLE");
				  }
			}else{
			   if(!isCai){
				  articlePraisedStampUrl = ReadAssets.readAssets(this, "configure.properties", "ARTICLEGOODSTAMP");
				   }
			   else{
				   articlePraisedStampUrl = ReadAssets.readAssets(this, "configure.properties", "ARTICLEGOODCANCLE");
			   }
			  }
			return PostNetRequest.requestByHttpPost(articlePraisedStampUrl,nameValuePairs);
		}
		
		
		// Comment-level praise or stamp. On a non-failure reply it sends PRAISEDSTAMPTWO with the
		// action, count, list position and msg, then posts showPmt for the row's holder. On an
		// exception it only prints the trace and sends no message.
		void requestPraisedStampTwo(final String uid, final String action, final String type,
				final String pid,final String commentId,final String index,final CommentAdapter.Holder holder,final boolean isOp	) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						String resultJson = requestPraisedStampData(uid, action,pid ,commentId,index,isOp);
						if (resultJson != null || "".equals(resultJson)) {
							JSONObject resultObj = new JSONObject(resultJson);
							int code = resultObj.optInt("code");
							String msg = resultObj.optString("msg");
							resultObj.optString("max_id");
							
							JSONObject dataObj=resultObj.getJSONObject("data");
						
							int count=dataObj.optInt("count");
		
								if(code==1){
									Message message = new Message();
									Bundle bundle = new Bundle();
									message.what = FAILURE;
									bundle.putString("msg", msg);
									message.setData(bundle);
									myHandler.sendMessage(message);
								}else{
									Message message = new Message();
									message.what = PRAISEDSTAMPTWO;
									message.obj = type;
									Bundle bundle = new Bundle();
									bundle.putInt("action", Integer.valueOf(action));
									bundle.putInt("count", count);
									bundle.putString("index", index);
									bundle.putString("msg", msg);
									message.setData(bundle);
									myHandler.sendMessage(message);
									// The handler gets PRAISEDSTAMPTWO first and this runnable
									// after it, both on the main queue, so the adapter's maps are
									// already updated when showPmt runs.
									myHandler.post(new Runnable() {
										
										@Override
										public void run() {
											commentAdapter.showPmt(holder,action,isOp);
										}
									});
								}
							}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	// Comment variant: posts uid, action, pid and the comment id. Both branches choose the key by
	// isOp alone: COMMENDAGREECANCLE when isOp is true and COMMENDAGREE otherwise.
	String requestPraisedStampData(String uid,String action,String pid,String commentId,String index,boolean isOp) throws Exception {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("uid", uid));
		nameValuePairs.add(new BasicNameValuePair("action", action));
		nameValuePairs.add(new BasicNameValuePair("pid", pid));
		nameValuePairs.add(new BasicNameValuePair("id", commentId));
		String articlePraisedStampUrl;
		if(action=="0"){
			   if(isOp){
				   articlePraisedStampUrl = ReadAssets.readAssets(this, "configure.properties", "COMMENDAGREECANCLE");
			}else{
				articlePraisedStampUrl = ReadAssets.readAssets(this, "configure.properties", "COMMENDAGREE");
			}
		}else{
		   if(isOp){
			   articlePraisedStampUrl = ReadAssets.readAssets(this, "configure.properties", "COMMENDAGREECANCLE");
			}else{
				articlePraisedStampUrl = ReadAssets.readAssets(this, "configure.properties", "COMMENDAGREE");
			}
		  }
		
		return PostNetRequest.requestByHttpPost(articlePraisedStampUrl,
				nameValuePairs);
	}
	

	// Posts nid, start, count and pi to the COMMENTLIST address from configure.properties. The
	// caller passes pi as a string, empty for the first page.
	String requestCommentListData(String nid, String start, String count,String pi)
			throws Exception {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("nid", nid));
		nameValuePairs.add(new BasicNameValuePair("start", start));
		nameValuePairs.add(new BasicNameValuePair("count", count));
		nameValuePairs.add(new BasicNameValuePair("pi",pi));
		String commentListUrl = ReadAssets.readAssets(this, "configure.properties", "COMMENTLIST");								
		return PostNetRequest.requestByHttpPost(commentListUrl,nameValuePairs);
	}
	// Single-argument detail request using the ARTICLEDETAIL key; requestNews uses the
	// two-argument getNews near the end of the class.
	String getNews(String nid)
			throws Exception {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("nid", nid));
		String articledetailUrl = ReadAssets.readAssets(this, "configure.properties", "ARTICLEDETAIL");								
		return PostNetRequest.requestByHttpPost(articledetailUrl,nameValuePairs);
	}
	// Loads one page of comments on a worker thread. ParserTools.commentParser returns a map with
	// code, msg, pi, total and the comments. A non-failure code sends COMMENT carrying these, and
	// a JSON error is only logged.
	void getCommentList(final String nid, final String start, final String count,final String pi) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String resultJson = requestCommentListData(nid, start, count,pi);
					if (resultJson != null || "".equals(resultJson)) {
						Map<String, Object> result = ParserTools.commentParser(resultJson);
						int code = (Integer) result.get("code");
						String msg = (String) result.get("msg");
						Log.i(TAG, "=======================" + msg);
						Message message = new Message();
						Bundle bundle = new Bundle();
						// Code 1 sends message 2000 and closes the loading dialog only if the page
						// has already started showing ("web" true).
						if (1 == code) {
							message.what = 2000;
							myHandler.sendMessage(message);
						
							if( SharedPreferencesUtil.getBoolean(
									getApplicationContext(), "web", false)){
							if (loadingDataDialog.isShowing()) {
								loadingDataDialog.dismiss();
							}
							}
						} else {
							bundle.putString("msg", msg);
							// pi and total are copied from the parsed map. The handler turns pi
							// into an int with Integer.parseInt, so a missing or non-numeric pi
							// throws there on the main thread.
							bundle.putString("pi", (String) result.get("pi"));
							bundle.putInt("total", (Integer) result.get("total"));
							message.setData(bundle);
							message.what = COMMENT;
							result.get("total");
							result.get("currentIndex");
							List<Comment> coms = (List<Comment>) result.get("comments");

							message.obj = coms;
							myHandler.sendMessage(message);
						}
					}
				} catch (JSONException e) {
					Log.w(TAG, "评论解析错误，请检查JSON格式是否正确！");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
		// Same request as getCommentList, but it sends COMMENT_NEXT without a total. Its handler
		// appends to the current list instead of replacing it.
		void getCommentList_next(final String nid, final String start, final String count,final String pi) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						String resultJson = requestCommentListData(nid, start, count,pi);
						if (resultJson != null || "".equals(resultJson)) {
							Map<String, Object> result = ParserTools.commentParser(resultJson);
							int code = (Integer) result.get("code");
							String msg = (String) result.get("msg");
							Message message = new Message();
							Bundle bundle = new Bundle();
							if (1 == code) {
								message.what = 2000;
								myHandler.sendMessage(message);
								if( SharedPreferencesUtil.getBoolean(
										getApplicationContext(), "web", false)){
								if (loadingDataDialog.isShowing()) {
									loadingDataDialog.dismiss();
								}
								}
							} else {
								bundle.putString("msg", msg);
								System.out.println("评论列表加载更多："+resultJson);
								bundle.putString("pi", (String) result.get("pi"));
								message.setData(bundle);
								message.what = COMMENT_NEXT;
								result.get("total");
								result.get("currentIndex");
								List<Comment> coms = (List<Comment>) result.get("comments");

								message.obj = coms;
								myHandler.sendMessage(message);
							}
						}
					} catch (JSONException e) {
						Log.w(TAG, "评论解析错误，请检查JSON格式是否正确！");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	// POSTs uid, nid and ispic "1" to the add-favourite address; requestRemoveFavorite uses the
	// same form for removal.
	String requestAddFavorite(String uid, String nid)
			throws Exception {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("uid", uid));
		nameValuePairs.add(new BasicNameValuePair("nid", nid));
		nameValuePairs.add(new BasicNameValuePair("ispic", "1"));
		String addFavoriteUrl= "http://open.portal.example/Mobile2/index.php/User/collect/action/add";
		return PostNetRequest.requestByHttpPost(addFavoriteUrl,nameValuePairs);
	}

	// A reply with success true sends 3000 with the server's msg. A false success, a JSON error or
	// any other exception closes the loading dialog and sends 5151, the favourite-error toast.
	void requestAddFavoriteData(final String uid, final String nid) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String resultJson = requestAddFavorite(uid, nid);
					if (resultJson != null || "".equals(resultJson)) {
						Map<String, Object> result = ParserTools.gerenalMsgParser(resultJson);

						boolean success = (Boolean) result.get("success");
						if (success) {
							String msg = (String) result.get("msg");
							Message message = new Message();
							Bundle bundle = new Bundle();
							bundle.putString("msg", msg);
							message.setData(bundle);
							message.what = 3000;
							myHandler.sendMessage(message);
						} else {
							if (loadingDataDialog != null) {
								if (loadingDataDialog.isShowing()) {
									loadingDataDialog.dismiss();
								}
							}
							myHandler.sendEmptyMessage(5151);
						}
					}
				} catch (JSONException e) {
					Log.w(TAG, "添加收藏解析错误，请检查JSON格式是否正确！");
					if (loadingDataDialog != null) {
						if (loadingDataDialog.isShowing()) {
							loadingDataDialog.dismiss();
						}
					}
					myHandler.sendEmptyMessage(5151);
				} catch (Exception e) {
					e.printStackTrace();
					if (loadingDataDialog != null) {
						if (loadingDataDialog.isShowing()) {
							loadingDataDialog.dismiss();
						}
					}
					myHandler.sendEmptyMessage(5151);
				}
			}
		}).start();
	}
	
		String requestRemoveFavorite(String uid, String nid)
				throws Exception {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("uid", uid));
			nameValuePairs.add(new BasicNameValuePair("nid", nid));
			nameValuePairs.add(new BasicNameValuePair("ispic", "1"));
			String addFavoriteUrl ="http://open.portal.example/Mobile2/index.php/User/collect/action/remove";
			return PostNetRequest.requestByHttpPost(addFavoriteUrl,nameValuePairs);
		}
		// Mirror of requestAddFavoriteData, with success reported as 3001, which removes the nid
		// from the application's favourite list.
		void requestRemoveFavoriteData(final String uid, final String nid) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						String resultJson = requestRemoveFavorite(uid, nid);
						if (resultJson != null || "".equals(resultJson)) {
							Map<String, Object> result = ParserTools.gerenalMsgParser(resultJson);

							boolean success = (Boolean) result.get("success");
							if (success) {
								String msg = (String) result.get("msg");
								Message message = new Message();
								Bundle bundle = new Bundle();
								bundle.putString("msg", msg);
								message.setData(bundle);
								message.what = 3001;
								myHandler.sendMessage(message);
							} else {
								if (loadingDataDialog != null) {
									if (loadingDataDialog.isShowing()) {
										loadingDataDialog.dismiss();
									}
								}
								myHandler.sendEmptyMessage(5151);
							}
						}
					} catch (JSONException e) {
						Log.w(TAG, "移除收藏解析错误，请检查JSON格式是否正确！");
						if (loadingDataDialog != null) {
							if (loadingDataDialog.isShowing()) {
								loadingDataDialog.dismiss();
							}
						}
						myHandler.sendEmptyMessage(5151);
					} catch (Exception e) {
						if (loadingDataDialog != null) {
							if (loadingDataDialog.isShowing()) {
								loadingDataDialog.dismiss();
							}
						}
						myHandler.sendEmptyMessage(5151);
						e.printStackTrace();
					}
				}
			}).start();
		}

	// Created with the no-argument Handler constructor while the activity is constructed on the
	// main thread, so it uses the main Looper and handleMessage can touch views. Codes with no
	// case fall through to default and are ignored.
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
	
			// A related article opens as a new instance of this activity, and this one finishes so
			// back does not return to the previous article. The new intent has no push extra.
			case ALONENEWS:
				if (loadingDataDialog != null && loadingDataDialog.isShowing()) {
					loadingDataDialog.dismiss();
				}
				Intent intent = new Intent(ContentActivityNew.this, ContentActivityNew.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("news", news);
				intent.putExtras(bundle);
				startActivity(intent);
				ContentActivityNew.this.finish();
				break;
			case COMMENT:
				Bundle bundles = msg.getData();
				 // pi 0 from the server becomes -1, which means no more-comments footer. For
				 // example, "2" keeps 2 and adds the footer, while "0" gives -1 and no footer.
				 pi = Integer.parseInt(bundles.getString("pi"));
				if (pi == 0) {
				    pi = -1;
				}
				int countNum = bundles.getInt("total");
				if( SharedPreferencesUtil.getBoolean(
						getApplicationContext(), "web", false)){
				if (loadingDataDialog != null && loadingDataDialog.isShowing()) {
					loadingDataDialog.dismiss();
				}
				}
				// The old list is emptied before the field points at the parsed list. The previous
				// adapter, if any, is replaced further down.
				if (comment_adapterlist != null && comment_adapterlist.size() > 0) {
					comment_adapterlist.clear();
				}
			
				comment_adapterlist = (List<Comment>) msg.obj;
		
		// The badge shows the server's total, not the number loaded; a total of 37 with 15 rows
		// shows 37.
		if (countNum > 0) {
			red_point.setVisibility(View.VISIBLE);

			commentmsg_count.setVisibility(View.VISIBLE);
			commentmsg_count.setText(countNum + "");
		} else {
			
			red_point.setVisibility(View.GONE);
			commentmsg_count.setText("0");
		}
		
         if(comment_adapterlist.size()>0){
        	 img_nocommd.setVisibility(View.GONE);
         }else{
        	 img_nocommd.setVisibility(View.VISIBLE);
         }
				// A new adapter is built for every first page, holding the new list and the
				// current news. CommentOpration turns its row taps into praise or stamp requests.
				commentAdapter = new CommentAdapter(getBaseContext(), comment_adapterlist,news,ContentActivityNew.this);
				commentAdapter.setRequestServer(new CommentOpration());
				// The loading footer is inflated again on each COMMENT; it replaces the
				// more-comments footer while a next page is loading.
				loadView = getLayoutInflater().inflate(R.layout.list_footer_load, null);
				// The footer is inflated only once per activity and reused afterwards. Its button
				// asks for the next page with start "0", count "15" and the current pi, and swaps
				// the button for the loading view until COMMENT_NEXT arrives.
				if (pi != -1 && footerView == null) {
					footerView = getLayoutInflater().inflate(R.layout.list_comm_foot, null);
					 btn_more = (Button) footerView.findViewById(R.id.btn_more);
					if (nightMode.equals("1")) {
						btn_more.setBackgroundResource(R.drawable.btn_more_night);
					} else {
						btn_more.setBackgroundResource(R.drawable.btn_more);
					}

					btn_more.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							getCommentList_next(news.getNid()+"", "0", "15",pi+"");
							listView.removeFooterView(footerView);
							listView.addFooterView(loadView);
						}
					});
					listView.addFooterView(footerView);

				} else if (pi != -1) {
					// Back after the last page took it off or another article had none; once.
					listView.removeFooterView(footerView);
					listView.addFooterView(footerView);
				}
			
				listView.setAdapter(commentAdapter);
			
				setDiv();
				setscroll();

				break;
			// Takes the loading footer off, appends the new rows to the existing list and takes
			// the new pi. A non-zero pi, such as 3, brings the more-comments button back; 0 means
			// the last page has been loaded.
			case COMMENT_NEXT:
				listView.removeFooterView(loadView);
				if( SharedPreferencesUtil.getBoolean(
						getApplicationContext(), "web", false)){
				if (loadingDataDialog != null && loadingDataDialog.isShowing()) {
					loadingDataDialog.dismiss();
				}
				}
				List<Comment> nList = (List<Comment>) msg.obj;
				if (nList != null && nList.size() > 0) {
					for (int i = 0; i < nList.size(); i++) {
						comment_adapterlist.add(nList.get(i));
					}
				}
				commentAdapter.notifyDataSetChanged();
				pi = Integer.parseInt(msg.getData().getString("pi"));
				if (pi != 0) {
					listView.addFooterView(footerView);
				}

				break;

			// arg1 0 is a praise and 1 a stamp, as set by requestPraisedStamp. The count shown
			// comes from the server, and news is updated so the result intent carries it.
			case PRAISEDSTAMP:

				if (loadingDataDialog != null) {
					loadingDataDialog.dismiss();
				}
				
				// isDing flips on each successful praise and chooses between the +1 icon and toast
				// and the -1 ones. isPraised becomes true, so later taps get the already-praised
				// toast.
				if (msg.arg1 == 0) {
					
					isDing = !isDing;
			
					contentGoodComment.setText(msg.arg2 + "");
			      news.setPraised(msg.arg2);
					String type = (String) msg.obj;
		isPraised = true;

					if (isDing) {
						if (PRAISED.equals(type)) {
							Toast.makeText(ContentActivityNew.this, "赞+1", 2000).show();
			
						}
						
		
						contentGoodComment.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.toolbar_good_push),null, null, null);
					
						getResources().getDrawable(R.drawable.good);
				
					} else {
						
						if (PRAISED.equals(type)) {
							Toast.makeText(ContentActivityNew.this, "赞-1",
									2000).show();
						}
					
						contentGoodComment.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.toolbar_good),null, null, null);
						getResources().getDrawable(R.drawable.good_small_normal);
				
					}
					
				} else if (msg.arg1 == 1) {
					// The stamp follows the same pattern with isCai and isStamp. Only the pushed
					// icon is set here; the -1 branch leaves the stamp icon as it was.
					isCai = !isCai;
					
					contentStampComment.setText(msg.arg2 + "");
					  news.setStamp(msg.arg2);
					  isStamp = true;
					  if (isCai) {
						contentStampComment
								.setCompoundDrawablesWithIntrinsicBounds(
										getResources().getDrawable(
												R.drawable.cai_push), null,
										null, null);
						
						Toast.makeText(ContentActivityNew.this, "踩+1",
								2000).show();
					} else {
						Toast.makeText(ContentActivityNew.this, "踩-1",
								2000).show();
					}
				
				}

				break;

			// index is the row position sent as a string by requestPraisedStampTwo. It picks the
			// comment whose id is toggled in the adapter's ding or cai map: present is removed,
			// absent is set true, so two successes on one comment cancel out.
			case PRAISEDSTAMPTWO:
				if (loadingDataDialog != null) {
					loadingDataDialog.dismiss();
				}
				Bundle bund = msg.getData();
				int action = bund.getInt("action");
				int count = bund.getInt("count");
				String index = bund.getString("index");
				bund.getString("msg");
				// Stale if the list was replaced while the request was running, and throws when
				// the position is beyond the current list.
				int id = comment_adapterlist.get(Integer.valueOf(index)).getId();
				if (action == 0) {
					
					comment_adapterlist.get(Integer.valueOf(index)).setPraised(count);
					if(commentAdapter.ding.containsKey(id+"")){
						commentAdapter.ding.remove(id+"");
					}else{
					   commentAdapter.ding.put(id+"", true);
					}
					
				} else {
					
					if(commentAdapter.cai.containsKey(id+"")){
						commentAdapter.cai.remove(id+"");
						}else{
							commentAdapter.cai.put(id+"", true);
						}
					
				}
				commentAdapter.notifyDataSetChanged();
				break;
			case 108:

				Toast.makeText(ContentActivityNew.this,"已赞过", 2000).show();
				break;
			case 109:

				Toast.makeText(ContentActivityNew.this,"已踩过", 2000).show();
				break;
			// Worker threads that fail call sendEmptyMessage, whose bundle has no "msg", so the
			// default network error text is shown. The server-failure path supplies its own msg.
			case FAILURE:
				if (loadingDataDialog != null) {
					loadingDataDialog.dismiss();
				}
				Toast.makeText(ContentActivityNew.this, msg.getData().getString("msg", "网络出错，请重新加载"), 5000).show();
				
				break;

			// Recording the nid in the application's favourite list makes the next tap on btn_fav
			// send a remove request.
			case 3000:

				if (loadingDataDialog != null) {
					loadingDataDialog.dismiss();
				}
				Toast.makeText(ContentActivityNew.this,
						msg.getData().getString("msg"),
						Toast.LENGTH_SHORT).show();
				List<Integer> addedNids = new ArrayList<Integer>();
				addedNids.add(news.getNid());
				application.addputongitem(addedNids);
				break;
			case 3001:
				if (loadingDataDialog != null) {
					loadingDataDialog.dismiss();
				}
				Toast.makeText(ContentActivityNew.this,
						msg.getData().getString("msg"),
						Toast.LENGTH_SHORT).show();
				List<Integer> removedNids = new ArrayList<Integer>();
				removedNids.add(news.getNid());
				application.removeputongitem(removedNids);
				break;
			case 5151:
				Toast.makeText(getApplicationContext(), "收藏出错", Toast.LENGTH_SHORT).show(); 
				break;

			// Posted by requestNews once news holds the fetched article, so pushLoadData runs on
			// the main thread.
			case PUSHGETDATA:
				pushLoadData();
				break;
			default:
				break;
			}
		}

	};
	// Receives row taps from CommentAdapter as an Object array: [0] the Integer action type, [1]
	// the Integer row position, [2] the row Holder and [3] the Boolean isOp. The position indexes
	// comment_adapterlist to get the pid and id sent with the request.
	private class CommentOpration implements CommentAdapter.RequstServer{

		@Override
		public void opration(Object... obj) {
			// A uid of "0" is sent as empty, as for article praise; the type string passed on is
			// always "1".
			toComment = 1;
			int position = (Integer)obj[1];
			int type = (Integer)obj[0];
			String uId = spt.readDianXinSharedPreferences("uId");
			if ("0".equals(uId)) {
				requestPraisedStampTwo("",type+"", "1", comment_adapterlist.get(position).getPid()+"",comment_adapterlist.get(position).getId()+"",position+"",(CommentAdapter.Holder)obj[2],(Boolean)obj[3]);
			} else {
				requestPraisedStampTwo(uId,type+"",  "1", comment_adapterlist.get(position).getPid()+"",comment_adapterlist.get(position).getId()+"",position+"",(CommentAdapter.Holder)obj[2],(Boolean)obj[3]);
			}
		}
		
	}
	// Value of the "pi" field from the latest comment reply; -1 means no further page. It is sent
	// back as the pi parameter when the more-comments button asks for the next page.
	private int pi = -1;
	private View loadView;
	// Shared by the adapter and the handlers. COMMENT swaps in a new list, while COMMENT_NEXT and
	// PRAISEDSTAMPTWO change it in place. onDestroy sets it to null.
	private List<Comment> comment_adapterlist = new ArrayList<Comment>();
	private int index;
	private static final int PUSHGETDATA = 5;
	private float newProgress;
	private CommentAdapter commentAdapter;

	// Request 0 is the comment screen. A "count" extra other than -1 reloads the first page with
	// the dialog showing, while a missing extra or no data does nothing. Request 1 reloads
	// whenever data comes back.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			if (data != null) {
				int count = data.getIntExtra("count", -1);
				if (count != -1 ) {
					loadingDataDialog.show();
					getCommentList(news.getNid()+"", "0", "15","");
				}
			}
			break;
		case 1:
			if (data != null) {
				getCommentList(news.getNid()+"", "0", "15","");
			}
			break;
		default:
			break;
		}

	}

	// A fling counts as an article swipe only when it moves at least 200 px sideways and the
	// summed vertical travel in allY stays within 100 px. For example, dx -250 with dy 40 moves to
	// the next article, while dx 150 is ignored and resets allY.
	GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			boolean result = false;
			float slipping_x = e2.getX() - e1.getX();
			float slipping_y = e2.getY() - e1.getY();
			float slipping_x_abs = Math.abs(slipping_x);
			allY = (int) (allY + slipping_y);
			float slipping_y_abs = Math.abs(allY);
			if (slipping_x_abs < 200) {
				allY = 0;
			}else if (slipping_y_abs  > 100) {
				allY = 0;
			 
			} else {
				// a mostly horizontal swipe moves to the next or previous article in the list
				if (slipping_x < 0) {
					MobclickAgent.onEvent(mContext, "详情_左滑");
					// A left swipe moves to the next article unless allIndex is already the last
					// position. At the end of the list allY is not reset, so that vertical travel
					// carries into the next fling.
					if (allIndex < application.getNewListnews().size() - 1) {
						scroll_view.scrollTo(0, 0);
						allY = 0;
						allIndex++;
						if (allIndex < application.getNewListnews().size()) {
							NewsBean news = application.getNewListnews().get(allIndex);
							ContentActivityNew.this.news = news;
							String nightMode = spt.readSharedPreferences("nightMode");
							String fontSize = spt
									.readSharedPreferences("fontSize");

							String img_quality = spt
									.readSharedPreferences("flowControl");
							loadurl=url + news.getNid() + "/font_size/"
									+ fontSize + "/theme/" + nightMode + "/img_quality/"
									+ img_quality;
							scroll_view.scrollTo(0, 0);
							mWebView.setMinimumHeight(0);
							mWebView.loadUrl(null);
							mWebView.loadUrl(loadurl);
	
				            // initData clears the old comments and resets the praise and stamp
				            // state for the newly selected article; the page reload above uses no
				            // imei segment.
				            initData("正在加载下一页!请稍等......",1);
							
						}
					}
					result = true;
				} else if (slipping_x > 0) {
					MobclickAgent.onEvent(mContext, "详情_右滑");
					// A right swipe steps back while allIndex is above 0, mirroring the left
					// swipe.
					if (allIndex > 0) {
						scroll_view.scrollTo(0, 0);
						allIndex--;
						allY = 0;
						if (allIndex < application.getNewListnews().size()) {
							NewsBean news = application.getNewListnews().get(allIndex);
							ContentActivityNew.this.news = news;
						
							String nightMode = spt.readSharedPreferences("nightMode");
							String fontSize = spt
									.readSharedPreferences("fontSize");

							String img_quality = spt
									.readSharedPreferences("flowControl");
							loadurl=url + news.getNid() + "/font_size/"
									+ fontSize + "/theme/" + nightMode + "/img_quality/"
									+ img_quality;
							scroll_view.scrollTo(0, 0);
							mWebView.setMinimumHeight(0);
							mWebView.loadUrl(null);
							mWebView.loadUrl(loadurl);
			         
							initData("正在加载上一页!请稍等......",1);
						
						}
					}
					result = true;

				}
				// Counts are refreshed from whichever news is now current. The comment list is
				// empty after initData, so the badge shows 0 until the COMMENT message arrives.
				contentGoodComment.setText(news.getPraised() + "");
				contentStampComment.setText(news.getStamp() + "");
			
				if (comment_adapterlist != null) {
					if (comment_adapterlist.size() > 0) {
						red_point.setVisibility(View.VISIBLE);
						commentmsg_count.setVisibility(View.VISIBLE);
						commentmsg_count.setText(comment_adapterlist.size() + "");
					} else {
						red_point.setVisibility(View.GONE);
						commentmsg_count.setText("0");
					}
					
			        if(comment_adapterlist.size()>0){
			        	 img_nocommd.setVisibility(View.GONE);
			         }else{
			        	 img_nocommd.setVisibility(View.VISIBLE);
			         }
				}
			}
			return result;
		}
	};

	// isShow tracks whether the full-screen bottom bar is showing; onResume and dispatchTouchEvent
	// flip it, and menuisShow tracks the settings menu.
	private boolean isShow = false;
	boolean menuisShow = false;
	private ImageView img_nocommd;
	
	// Every touch passes through here before the child views get it, so the close-article tap
	// counter, the fling detector and the full-screen bar toggle all see touches that the
	// ScrollView or WebView would otherwise consume. The event is always passed on afterwards.
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if ("1".equalsIgnoreCase(closeArticleSharedPreferences)) {
			if (action == MotionEvent.ACTION_UP) {
				++touchCount;
				Log.i(TAG, "touchCount: " + touchCount);
			}

			// The timer is created once and zeroes touchCount every 300 ms, starting 300 ms after
			// the first touch; onDestroy cancels it.
			if (timer == null) {
				timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						touchCount = 0;
					}
				}, 300, 300);
			}
		}
		Intent intent = getIntent();
		String push = intent.getExtras().getString("push");
		// Swipe navigation needs a non-push open and the "leftRightBrowse" preference set to "1".
		// Both are read again on every touch, so a changed preference applies at once.
		if (("".equals(push) || push == null)
				&& "1".equals(spt
						.readSharedPreferences("leftRightBrowse"))) {
			gestureDetector.onTouchEvent(ev);
		}
		String allScreenBrowseSharedPreferences = spt
				.readSharedPreferences("allScreenBrowse");

		// In full-screen mode each finger lift toggles the bottom bar between visible and
		// INVISIBLE, flipping isShow to match.
		if ((action == MotionEvent.ACTION_UP)
				&& "1".equalsIgnoreCase(allScreenBrowseSharedPreferences)) {
			if (!isShow) {
				isShow = !isShow;
				buttom.setVisibility(View.VISIBLE);
			} else {
				buttom.setVisibility(View.INVISIBLE);
				isShow = !isShow;
			}
		}

		return super.dispatchTouchEvent(ev);
	}

	// Touches that reach the activity unhandled are also given to the fling detector.
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	private GestureDetector gestureDetector = null;
	RelativeLayout layout_bg;
	ImageView back;

	private Timer timer;

	// Stops the timer, unregisters any download receiver still registered and resets allIndex. The
	// comment list field is set to null, so nothing may use it after this point.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		comment_adapterlist.clear();
		comment_adapterlist = null;
		if (timer != null) {
			timer.cancel();
		}
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		System.gc();
		allIndex = 0;
	}

	// Before any key is handled, the title colour of the list item at allIndex is set to #BEBEBE;
	// an empty or null list is caught and printed. Back first closes an open settings menu and
	// consumes the key; otherwise it leaves the screen.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		try {
			NewsBean al = application.getNewListnews().get(allIndex);
			al.setTitlecolor("#BEBEBE");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (lay_more.isShown()) {
				lay_more.setVisibility(View.GONE);
				lay_mode.setVisibility(View.GONE);
				ret = true;
			} else {
				// Push opens go home first when application.homeHandler is null, then finish. A
				// first, non-repeated back press otherwise takes the nid or result path below, and
				// super.onKeyDown still runs afterwards.
				if(!"".equals(push)&&push!=null){
				 if(application.homeHandler==null){
					Intent it = new Intent(ContentActivityNew.this,HomeActivityNewDongGuo.class);
			        startActivity(it);
				}
				ContentActivityNew.this.finish();
				}else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 ) {
					 // An article opened by id (nid longer than one character) asks
					 // application.HomeisTrue(): true just finishes, false starts
					 // HomeActivityNewDongGuo. Otherwise the result intent is set as on the other
					 // exit paths.
					 if(nid!=null&&nid.length()>1)
					 {
						 application.HomeisTrue();
						 if(application.HomeisTrue())
						 {
							 System.out.println("111111111111");
							 ContentActivityNew.this.finish();
							 
						 }else
						 {
							 System.out.println("222222222222");
							 Intent it = new Intent(ContentActivityNew.this,HomeActivityNewDongGuo.class);
				             startActivity(it); 
						 }
					 }
					 else{
					 Intent it = new Intent();
					 it.putExtra("news", news);
					 it.putExtra("posation", posation);
					 it.putExtra("index", index);
					 it.putExtra("acType", acType);
					 setResult(RESULT_CANCELED, it);
					 }
			         ContentActivityNew.this.finish(); 
				}
				ret = super.onKeyDown(keyCode, event);
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	// Builds the share sheet: the title links to the current page address, and the text is a fixed
	// prefix plus the title plus the article's url, or nothing after the title when that url is
	// null or empty. It opens in dialog mode with single sign-on turned off for authorisation, and
	// ShareContentCustomizeDemo can adjust the content per platform.
	private void showShare(boolean silent, String platform, boolean captureView) {
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(news.getTitle());
		oks.setTitleUrl(loadurl);
		String s = news.getUrl();
		String endStr;
		// The empty-string test runs before the null test; both lead to endStr "", which is also
		// used as the site link.
		if (!"".equals(s) && s != null) {
			endStr = s;
		} else {
			endStr = "";
		}
		oks.setText("//分享今日资讯:" + news.getTitle() + endStr);
		oks.setImageUrl("http://img.portal.example/Data/upload/article/thumb/2014/11/07/index_3a_07545c5dde54ea388.png");
		oks.setUrl("http://m.portal.example/index.php?m=Index&a=detail&id=" + news.getNid());
		oks.setSite(getBaseContext().getString(R.string.app_name));
		oks.setSiteUrl(endStr);
		oks.setSilent(silent);
		oks.setShareFromQQAuthSupport(false);
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.setDialogMode();

		oks.disableSSOWhenAuthorize();

		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
		oks.show(getBaseContext());
	}

    String push =null;
    private int toComment = 0;
	// Completes set-up for an article fetched by id. It runs on the main thread from PUSHGETDATA
	// and repeats the title search, initView, initData, theme, font size, page load and WebView
	// clients that onCreate runs when news came in the extras.
	private   void  pushLoadData(){
		List<NewsBean> allNes = application.getNewListnews();
		if (allNes != null) {
			for (int i = 0; i < allNes.size(); i++) {
				NewsBean n = allNes.get(i);
				if (n != null && n.getTitle().equals(news.getTitle())) {
					allIndex = i;
				}
			}
		}
		// initView runs again here even though onCreate already bound the views, which also
		// replaces the click listeners.
		initView();
		
		initData("正在获取数据!请稍等.......",0);
		nightMode = spt.readSharedPreferences("nightMode");
		String fontSize = spt.readSharedPreferences("fontSize");

		String img_quality = spt.readSharedPreferences("flowControl");
		if (nightMode.equals("1")) {
			lay_title.setBackgroundColor(Color.parseColor("#181818"));
			lay_olds.setBackgroundColor(Color.parseColor("#535353"));
			contentGoodComment
					.setBackgroundResource(R.drawable.btn_taidu_night);
			contentGoodComment.setTextColor(Color.parseColor("#AAAAAA"));
			contentStampComment
					.setBackgroundResource(R.drawable.btn_taidu_night);
			contentStampComment.setTextColor(Color.parseColor("#AAAAAA"));

			txt_related.setTextColor(Color.WHITE);
			txt_comment.setTextColor(Color.WHITE);
			buttom.setBackgroundResource(R.drawable.content_buttom_bg_night);
			back.setBackgroundResource(R.drawable.content_new_selector_night);
			img_titleline.setBackgroundColor(Color.parseColor("#272727"));
			img_titleline2.setBackgroundColor(Color.parseColor("#272727"));

			img_setting.setBackgroundResource(R.drawable.cont_setting_night);
			img_search.setBackgroundResource(R.drawable.home_title_search_night);
			transmit.setBackgroundResource(R.drawable.transmit_checkbox_selector_night);

			bg_more_top.setBackgroundResource(R.drawable.more_top_night);
			bg_line.setBackgroundResource(R.drawable.more_line_night);
			bg_line1.setBackgroundResource(R.drawable.more_line_night);
			bg_line3.setBackgroundResource(R.drawable.more_line_night);
			bg_cenner.setBackgroundResource(R.drawable.more_cenner_night);
			bg_last.setBackgroundResource(R.drawable.more_last_night);
			bg_bottom.setBackgroundResource(R.drawable.more_bottom_night);
			btn_night.setBackgroundResource(R.drawable.more_imgmode_night);
			btn_noimg.setBackgroundResource(R.drawable.more_imgmode_night);
		
		} else {
			buttom.setBackgroundResource(R.drawable.content_buttom_bg);
			back.setBackgroundResource(R.drawable.content_new_selector);
			lay_title.setBackgroundColor(Color.parseColor("#ffffff"));
			txt_related.setTextColor(Color.BLACK);
			txt_comment.setTextColor(Color.BLACK);
			img_titleline.setBackgroundColor(Color.parseColor("#dadada"));
			img_titleline2.setBackgroundColor(Color.parseColor("#dadada"));

			img_setting.setBackgroundResource(R.drawable.cont_setting);
			img_search.setBackgroundResource(R.drawable.home_title_search);
			transmit.setBackgroundResource(R.drawable.transmit_checkbox_selector);

			bg_more_top.setBackgroundResource(R.drawable.more_top);
			bg_line.setBackgroundResource(R.drawable.more_line);
			bg_line1.setBackgroundResource(R.drawable.more_line);
			bg_line3.setBackgroundResource(R.drawable.more_line);
			bg_cenner.setBackgroundResource(R.drawable.more_cenner);
			bg_last.setBackgroundResource(R.drawable.more_last);
			bg_bottom.setBackgroundResource(R.drawable.more_bottom);
			btn_night.setBackgroundResource(R.drawable.more_imgmode);
			btn_noimg.setBackgroundResource(R.drawable.more_imgmode);
			
		}
		if ("1".equals(fontSize)) {
			title.setTextSize(28);
		} else if ("2".equals(fontSize)) {
			title.setTextSize(26);
		} else if ("3".equals(fontSize)) {
			title.setTextSize(22);
		}
		SharedPreferencesUtil.putBoolean(getApplicationContext(), "web", false);
		String imei = UtilsNews.getImei(mContext);
		loadurl=url + news.getNid() + "/font_size/"
				+ fontSize + "/theme/" + nightMode + "/img_quality/"
				+ img_quality + "/imei/" + imei;
		mWebView.loadUrl(loadurl);

		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress > 10) {
					if (loadingDataDialog != null) {
						loadingDataDialog.dismiss();
						SharedPreferencesUtil.putBoolean(getApplicationContext(), "web", true);
						String res = new SharedPreferencesTools(ContentActivityNew.this).readSharedPreferences("firstDet");
						if ("0".equalsIgnoreCase(res)) {
							img_point = (ImageView) findViewById(R.id.img_point);
							img_point.setVisibility(View.VISIBLE);
							img_point.setOnTouchListener(new View.OnTouchListener() {
								
								@Override
								public boolean onTouch(View arg0, MotionEvent arg1) {
									img_point.setVisibility(View.GONE);
									spt.saveSharedPreferences(
											"firstDet", "1");
									return false;
								}
							});
						}
					}
				}
			}
		});
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Toast.makeText(getApplicationContext(), "网络连接失败",
						Toast.LENGTH_SHORT).show();
				if (loadingDataDialog != null) {
					loadingDataDialog.dismiss();
					SharedPreferencesUtil.putBoolean(getApplicationContext(), "web", true);
				}
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				startActivity(intent);
				return true;
			}
		});
		closeArticleSharedPreferences = spt.readSharedPreferences("closeArticle");
		layout_bg = (RelativeLayout) findViewById(R.id.layout_bg);
		if ("0".equalsIgnoreCase(nightMode)) {
			layout_bg.setBackgroundColor(getResources().getColor(R.color.white));
			title.setTextColor(Color.BLACK);
		} else if ("1".equalsIgnoreCase(nightMode)) {
			title.setTextColor(Color.WHITE);
			layout_bg.setBackgroundColor(getResources().getColor(R.color.night_item_bg));
		}
		
	}

	TranslateAnimation animation_load;
	TranslateAnimation animation_exit;
	Advertising adv = new Advertising();
	Advertising adv_details;

	// Reacts to the DownloadManager completion broadcast. Only the id stored in adv matches, so a
	// toast appears only for the latest download started from this screen.
	class DownloadCompleteReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				long downId = intent.getLongExtra(
						DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				// EXTRA_DOWNLOAD_ID falls back to -1 when absent.
				if (adv.getDownloadId() == downId) {
					System.out.println("*******************id:" + downId + "           " + adv.getApp_name() + "下载完成");
					Toast.makeText(
							getApplicationContext(),
							adv.getApp_name() + "下载完成",
							Toast.LENGTH_SHORT)
							.show();
					DownloadManager.Query query = new DownloadManager.Query().setFilterById(downId);
					manager.query(query);

				}
			}
		}
	}
	DownloadManager manager;
	DownloadCompleteReceiver receiver;
	DownloadManager.Request down;

	// Offers to download the app behind a related item, but only with external storage mounted;
	// otherwise a toast asks for an SD card. The item's fields are copied into the single adv
	// object, so a later download replaces what the receiver matches against.
	public void DownloadApp(final RelatedBean beans) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			try {
				adv.setAd_id(beans.getAd_id());
				adv.setAd_show(beans.getAd_show());
				adv.setAd_url(beans.getAd_url());
				adv.setApp_name(beans.getApp_name());
				adv.setApp_version(beans.getApp_version());
				final String url = beans.getAd_url();
				// The file name is everything after the last '/', so an address ending in
				// "/dl/app.apk" saves as "app.apk".
				final String filename = url.substring(url.lastIndexOf("/") + 1,
						url.length());
				new AlertDialog.Builder(ContentActivityNew.this)
						.setMessage(
								"是否下载" + beans.getApp_name() + "\n版本:"
										+ beans.getApp_version())
						.setPositiveButton("是",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
										// Unregistering the previous receiver before creating a
										// new one keeps only one registered at a time; onDestroy
										// unregisters the last one.
										if (receiver != null) unregisterReceiver(receiver);
										receiver = new DownloadCompleteReceiver();
										System.out.println("下载文件url:" + url);
										down = new DownloadManager.Request(
												Uri.parse(url));
										// The download may use mobile or Wi-Fi, shows a
										// notification while running and after it completes, and
										// is saved in the public Downloads folder.
										down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE| DownloadManager.Request.NETWORK_WIFI);
										down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
										System.out.println("下载的文件名:" + filename);

										down.setDestinationInExternalPublicDir(
												Environment.DIRECTORY_DOWNLOADS,
												filename);
										// enqueue returns the id that the receiver later compares.
										// The click report and the receiver registration follow,
										// so the completion broadcast is caught.
										long id = manager.enqueue(down);
										adv.setDownloadId(id);
										requestSUM(beans.getAd_id());
										registerReceiver(receiver,
												new IntentFilter(
														DownloadManager.ACTION_DOWNLOAD_COMPLETE));
									}
								})
						.setNegativeButton("否",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create().show();

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(getApplicationContext(), "必须要有SD卡才能下载", Toast.LENGTH_SHORT).show();
		}
	}

	// Shows the loading dialog and fetches the article by id on a worker thread. A reply with code
	// 0 is copied field by field into a new NewsBean, then PUSHGETDATA hands it to pushLoadData.
	// Any exception closes the dialog, opens HomeActivityNewDongGuo and finishes this screen.
	void requestNews(final Context context, final String nid) {
		loadingDataDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String resultJson = getNews(context, nid);
					System.out.println("_resultJson：" + resultJson);
					if (resultJson == null && !"".equals(resultJson)) {
						Intent it = new Intent(ContentActivityNew.this,HomeActivityNewDongGuo.class);
						startActivity(it);
						ContentActivityNew.this.finish();
					} else {
						
						JSONObject resultObj=new JSONObject(resultJson);
						int code=resultObj.optInt("code");
						JSONObject dataObj=resultObj.optJSONObject("data");
						if(code==0){
							 NewsBean nb=new NewsBean();
						    nb.setTitle(dataObj.optString("title", ""));
			                nb.setSource(dataObj.optString("source", ""));
			                nb.setNid(dataObj.optInt("nid", 0));
			                nb.setSource_url(dataObj.optString("source_url", ""));
			                
			                nb.setUrl(dataObj.optString("url", ""));
			                nb.setComCound(dataObj.optInt("comCound", 0));
			                nb.setTime(dataObj.optString("time", ""));

							// refTime is the device's current time as hours and minutes, for
							// example "14:05", not a value from the reply.
							SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm");
							String date = sDateFormat.format(new Date());
							nb.setRefTime(date);
			                nb.setContent(dataObj.optString("content", ""));
			                // The keys "parised" and "comCound" are read exactly as spelled, and a
			                // missing key gives 0.
			                nb.setPraised(dataObj.optInt("parised", 0));
			                nb.setStamp(dataObj.optInt("stamp", 0));
			                nb.setDomain_url(dataObj.optString("domain_url", ""));
			                
			                // getJSONArray throws when "related" is absent, which sends the fetch
			                // into the catch, so the screen returns home.
			                JSONArray arrays=dataObj.getJSONArray("related");
			                
			                List<RelatedBean> relatedList=new ArrayList<RelatedBean>();
			                for(int j=0;j<arrays.length();j++){
				                RelatedBean re=new RelatedBean();
				                JSONObject item=arrays.getJSONObject(j);
				                re.setTitle(item.optString("title", ""));
				                re.setUrl(item.optString("url", ""));
				                re.setAd_id(item.optInt("ad_id"));
				                re.setAd_show(item.optInt("ad_show"));
				                re.setAd_url(item.optString("ad_url"));
				                re.setApp_name(item.optString("app_name"));
				                re.setApp_version(item.optString("app_version"));
				                relatedList.add(re);
			                }
                            nb.setrList(relatedList);
			                news = nb;
			                
			                // news is assigned before the message is sent, so pushLoadData sees
			                // the fetched article.
			                Message message=new Message();
							message.what=PUSHGETDATA;
							myHandler.sendMessage(message);
							if (loadingDataDialog != null) {
								loadingDataDialog.dismiss();
							}
                            

						}
						}
				} catch (Exception e) {
					if (loadingDataDialog != null) {
						loadingDataDialog.dismiss();
					}
					Intent it = new Intent(ContentActivityNew.this,HomeActivityNewDongGuo.class);
		            startActivity(it);
					ContentActivityNew.this.finish();
					e.printStackTrace();
				}
			}
		}).start();
	}

	// The nid is sent twice: as the id query parameter in the address and as the "nid" form field.
	String getNews(Context context, String nid)
			throws Exception {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("nid", nid));
	String articledetailUrl = "http://open.portal.example/Mobile2/index.php/article/detail?id="+ nid;
		return PostNetRequest.requestByHttpPost(articledetailUrl, nameValuePairs);
	}

		// Reports an ad click on its own thread by POSTing the imei and ad_id as a GBK-encoded
		// form, with 2-second connect and read timeouts. The reply is only logged when the status
		// is 200, and errors are printed and otherwise ignored.
		private void requestSUM(final int ad_id) {
			new Thread() {
				@Override
				public void run() {
					HttpPost request = new HttpPost(
							"http://open.portal.example/Mobile2/index.php/Ad/click");
					String imei = UtilsNews.getImei(mContext);
					System.out.println("到了记录点");
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("imei", imei));
					params.add(new BasicNameValuePair("ad_id", ad_id + ""));
					try {
						// UrlEncodedFormEntity throws UnsupportedEncodingException for an unknown
						// charset, which the catch below absorbs.
						request.setEntity(new UrlEncodedFormEntity(params, "GBK"));
						HttpParams httpParameters = new BasicHttpParams();
						HttpConnectionParams.setConnectionTimeout(httpParameters, 2000);
						HttpConnectionParams.setSoTimeout(httpParameters, 2000);
						HttpResponse response = new DefaultHttpClient(httpParameters)
						.execute(request);
						if (response.getStatusLine().getStatusCode() == 200) {
							String MSG = EntityUtils.toString(response.getEntity());
							System.out.println("记录点返回MSG:" + MSG);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	
	// Fetches ad details on a worker thread. When "success" is true, it copies ad_id, ad_url,
	// ad_show, img_url, app_name and app_version into adv_details and sends message 10086. Any
	// missing key makes getInt or getString throw, and the JSON catch only logs it.
	void getAD() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					String resultJson = PostNetRequest.requestByHttpPost("http://open.portal.example/Mobile2/index.php/Ad/detail", nameValuePairs);	
					System.out.println("广告：" + resultJson);  				   
					if (resultJson != null || "".equals(resultJson)) {
						ParserTools.commentParser(resultJson);
						JSONObject json = new JSONObject(resultJson);
						Message message = new Message();
						if(json.getBoolean("success")){
							adv_details = new Advertising();
							adv_details.setAd_id(json.getInt("ad_id"));
							adv_details.setAd_url(json.getString("ad_url"));
							adv_details.setAd_show(json.getInt("ad_show"));
							adv_details.setImg_url(json.getString("img_url"));
							adv_details.setApp_name(json.getString("app_name"));
							adv_details.setApp_version(json.getString("app_version"));
							message.what = 10086;
							myHandler.sendMessage(message);
							if(SharedPreferencesUtil.getBoolean(getApplicationContext(), "web",false)){
								if (loadingDataDialog.isShowing()) {
									loadingDataDialog.dismiss();
								}	
							}	
						}
					}
				} catch (JSONException e) {
					Log.w(TAG, "广告解析错误，请检查JSON格式是否正确！");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	// Forward-dialog callback: args[0] of 0, 1 or 2 opens ForwordContentActivity with lx "2", that
	// type and the current news, and any other value does nothing.
	private class MyActivityListener implements ForwardDialog.ActivityCallBackInterface {
		Intent intent = null;

		@Override
		public void option(Object... args) {
			int type = (Integer) args[0];
			switch (type) {
			case 0:
				intent = new Intent(ContentActivityNew.this, ForwordContentActivity.class);
				intent.putExtra("lx", "2");
				intent.putExtra("type", 0);
				intent.putExtra("news", news);
				startActivity(intent);
				break;
			case 1:
				intent = new Intent(ContentActivityNew.this, ForwordContentActivity.class);
				intent.putExtra("lx", "2");
				intent.putExtra("type", 1);
				intent.putExtra("news", news);
				startActivity(intent);
				break;
			case 2:
				intent = new Intent(ContentActivityNew.this, ForwordContentActivity.class);
				intent.putExtra("lx", "2");
				intent.putExtra("type", 2);
				intent.putExtra("news", news);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}
	
}
