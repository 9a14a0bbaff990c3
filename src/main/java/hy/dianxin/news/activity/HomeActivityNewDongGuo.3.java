package hy.dianxin.news.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.andy.bitmap.AsyncTaskPool;
import com.andy.bitmap.ImageAsyncTaskInterface;
import com.galhttprequest.GalHttpRequest;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.umeng.analytics.MobclickAgent;

import hy.dianxin.custom.CustomListView;
import hy.dianxin.news.R;
import hy.dianxin.news.application.MyApplication;
import hy.dianxin.news.db.DBNews;
import hy.dianxin.news.db.DbOperation;
import hy.dianxin.news.domain.NewsBean;
import hy.dianxin.news.domain.Subscibe;
import hy.dianxin.news.parser.NewParser;
import hy.dianxin.news.utils.ConfigCacheUtil;
import hy.dianxin.news.utils.ImageUtil;
import hy.dianxin.news.utils.SharedPreferencesTools;
import hy.dianxin.news.utils.SharedPreferencesUtil;
import hy.dianxin.news.utils.UtilsNews;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint({ "ResourceAsColor", "CutPasteId" }) 
public class HomeActivityNewDongGuo extends Activity implements View.OnClickListener,
		GalHttpRequest.GalHttpLoadTextCallBack {
	
	private Handler mHandler;
	public SharedPreferencesTools spt;
	private List<Subscibe> mylists;
	private List<Subscibe> comlists;
	private MyApplication application;
	private HorizontalScrollView horizontalScrollView;
	private Context context;

	private List<NewsBean> listhttp;
	int start;
	int count;
	private CustomListAdapter mAdapter;
	private int subsize;
	private String cid;
	private String[] title;
	
	private int pi;
	private ContentResolver resolver;
	private ImageView no_wifi;
    DownloadCompleteReceiver receiver;
    boolean choose;
	boolean isCreate;
	private ImageView tx_slidingmenu;
	private TextView tv_loginName;
	ImageView iv_yejian;
	private ImageView iv_exitnew;
	private ArrayList<TextView> textViews;
	public static SlidingMenu menu;
	private Context mContext;
	private String testss;
	private CustomListView mListView;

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

			
			 kws=new BasicNameValuePair("kw", testss);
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
		
	
	private void httplvss() {
		//请求
		String font = spt.readSharedPreferences("fontSize");
		MobclickAgent.onEvent(mContext, testss);
		
		clostlistview();
		
		mListView.setSelection(0);
		shouDialog();
		NameValuePair kws;
		NameValuePair cids;
		if (cid.equals("99")) {

			 kws=new BasicNameValuePair("kw", testss);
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

	private void httplvs() {
		String font = spt.readSharedPreferences("fontSize");
		if (testss.equals("头条")) {
			MobclickAgent.onEvent(mContext, "头条_下拉刷新");
		}
			    NameValuePair kws;
			    NameValuePair cids;
			    if (cid.equals("99")) {

				 kws=new BasicNameValuePair("kw", testss);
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
  
	
	void httppic(){
		if (start==0) {
			shouDialog();
 		}
		NameValuePair kws=new BasicNameValuePair("start", start+"");
		NameValuePair fontnews=new BasicNameValuePair("count", count+"");
		NameValuePair pid=new BasicNameValuePair("max_id", "");

		GalHttpRequest request = GalHttpRequest.requestWithURL(context,
				"http://api.news.example/index.php/Article/imagelist",pid, fontnews,kws);
		request.setWriteTocache(false);
		request.setCacheEnable(false);
		request.startAsynRequestString(this, 77);
	}



	
	void httppictop(){
		
		GalHttpRequest request = GalHttpRequest.requestWithURL(context,
				"http://api.news.example/index.php/Article/imagelistrefresh");
		request.setWriteTocache(false);
		request.setCacheEnable(false);
		request.startAsynRequestString(this, 75);
	}
		
	
	void httppicdaoh(){
		MobclickAgent.onEvent(mContext, testss);
		shouDialog();

		start=0;
		NameValuePair kws=new BasicNameValuePair("start", start+"");
		NameValuePair fontnews=new BasicNameValuePair("count", count+"");
		NameValuePair pid=new BasicNameValuePair("max_id", "");

		GalHttpRequest request = GalHttpRequest.requestWithURL(context,
				"http://api.news.example/index.php/Article/imagelist",pid, fontnews,kws);
		request.setWriteTocache(false);
		request.setCacheEnable(false);
		request.startAsynRequestString(this, 80);
	}

	void updateApp(){
		showUpdatLoading();
		// 获取当前版本号
				PackageManager manager = this.getPackageManager();
				// 获取PackageInfo对象：
				PackageInfo info = null;
				try {
					info = manager.getPackageInfo(this.getPackageName(), 0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				   
		NameValuePair kws=new BasicNameValuePair("ver", info.versionName );
		
	//发送请求
	GalHttpRequest request = GalHttpRequest.requestWithURL(context,
			"http://api.news.example/Mobile2/index.php/Index/appupdate",kws);
	request.setWriteTocache(false);
	request.setCacheEnable(false);
	request.startAsynRequestString(this, 99);
	}
	
	
	
	void updateApp_ht(){
		// 获取当前版本号
				PackageManager manager = this.getPackageManager();
				// 获取PackageInfo对象：
				PackageInfo info = null;
				try {
					info = manager.getPackageInfo(this.getPackageName(), 0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				   
		NameValuePair kws=new BasicNameValuePair("ver", info.versionName );
		
	//发送请求
	GalHttpRequest request = GalHttpRequest.requestWithURL(context,
			"http://api.news.example/Mobile2/index.php/Index/appupdate",kws);
	request.setWriteTocache(false);
	request.setCacheEnable(false);
	request.startAsynRequestString(this, 100);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HomeActivityNewDongGuo(Home)");
		MobclickAgent.onPause(mContext);
	}
	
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
		
		MobclickAgent.onPageStart("HomeActivityNewDongGuo(Home)"); // 统计页面
		MobclickAgent.onResume(mContext);
		try {
			listhttp =DBNews.getNews(mContext);
			
			if (listhttp!=null) {
				setCusData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(isCreate){
			isCreate=false;
		}else{
			
			checkconnection();
		}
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
		choose = SharedPreferencesUtil.getBoolean(mContext, "choose", false);
		if (choose) {
			
			String temp = SharedPreferencesUtil.getString(mContext, "choose_center", "");
			
			mylists.get(1).setcName(temp);
			textViews.get(1).setText(temp);
			
			SharedPreferencesUtil.putBoolean(
					getApplicationContext(), "choose", false);
			choose=false;
			
			httplvss();

			
		}
		//适配侧栏头像昵称
		logininfo();
		
	}
	public void next(){
		if (UtilsNews.checkNetIsConn(context, this)){
			if(mAdapter == null&&!testss.equals("头条")){
				no_wifi.setVisibility(View.VISIBLE);
			}
			
			Toast.makeText(getApplicationContext(), "你的网络不给力呀!", 0).show();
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
			Toast.makeText(getApplicationContext(), "你的网络不给力呀!", 0).show();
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
				Toast.makeText(getApplicationContext(), "你的网络不给力呀!", 0).show();
			}else{
				no_wifi.setVisibility(View.INVISIBLE);
			
				httplvfirst();
			}
		}
	
	}
	
	 void nonetdata(){
		if(!SharedPreferencesUtil.getBoolean(mContext, "isfirst", false)&&testss.equals("头条")){
	     	
			 String cacheshuju=ConfigCacheUtil.getUrlCache("toutiao",ConfigCacheUtil.ConfigCacheModel.CONFIG_CACHE_MODEL_ML, this);
	   if(cacheshuju==null) {
		   if (!testss.equals("头条")) {
		   no_wifi.setVisibility(View.VISIBLE);
		}
	 }else{
	 
		 listhttp=new ArrayList<NewsBean>();
		 NewParser news=new NewParser(cacheshuju);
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
				
	  if(!("0".equals(uId))){
		  
		iv_exitnew.setVisibility(View.VISIBLE);
		
		tv_loginName.setText(uNick.toString().trim());
		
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

		 long   Width= wManager.getDefaultDisplay().getWidth(); 
		 menu.setBehindWidth((int) (( Width)*0.8));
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
	
}
