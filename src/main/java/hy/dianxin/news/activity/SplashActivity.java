/*
 * A launch screen that starts background work and then routes to the guide or the home screen.
 * onCreate switches off the push library's debug log, registers for push and starts its service,
 * and adds a home-screen shortcut once. It also starts an async category request, whose reply
 * reaches textLoaded and fills the subscription table on the first success. One second later,
 * requestCenter posts to the server on a worker thread and always sends message 99. On the main
 * thread, the handler for message 99 stores the "center" values, branches on the "firstUse" count,
 * raises the count, opens the next screen and finishes.
 */
package hy.dianxin.news.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galhttprequest.GalHttpRequest;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;
import com.tencent.android.tpush.service.cache.CacheManager;
import com.umeng.analytics.MobclickAgent;

import hy.dianxin.imageload.ImageLoader;
import hy.dianxin.news.R;
import hy.dianxin.news.application.MyApplication;
import hy.dianxin.news.db.DbOperation;
import hy.dianxin.news.domain.Subscibe;
import hy.dianxin.news.frame.guide.GuideHomeActivity;
import hy.dianxin.news.parser.SubParse;
import hy.dianxin.news.utils.SharedPreferencesTools;
import hy.dianxin.news.utils.SharedPreferencesUtil;
import hy.dianxin.news.utils.UtilsNews;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the text callback for the category request, through textLoaded and textfail.
 */
@SuppressLint("HandlerLeak")
public class SplashActivity extends Activity implements
		GalHttpRequest.GalHttpLoadTextCallBack {
	
	private static final String TAG = "SplashActivity";
	
	public SharedPreferencesTools spt = new SharedPreferencesTools(this);
	
	/**
	 * Page name passed to the analytics page start and end calls in onResume and onPause.
	 */
	private final String mPageName = "SplashActivity(Begin)";
	
	FrameLayout container;
	private ImageLoader imgload;
	private ImageView img_ad;
	private Context mContext;
	/**
	 * Start as empty strings, so an empty or unparsable reply stores "" under both keys.
	 */
	String center="",center_list="";
	private MyApplication app;
	
	/**
	 * Written on the worker thread before message 99 is sent, and read only by the handler after
	 * that message arrives.
	 */
	String centerReply="";
	private String imgad_url="";
	
	/**
	 * Runs on the main thread; the message code picks the action.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent intent;
			
			switch (msg.what) {
			case 10086:
				// Loads the image at imgad_url into img_ad, passing the splash drawable as well.
				imgload.displayImage(imgad_url, SplashActivity.this, img_ad,R.drawable.splash);
				break;
			// Counts the launch and opens the home screen without finishing this activity.
			case 1:

				// Save the times that the user uses this app, and 
				// determine whether the first use
				saveUseAppCount();
				
				intent = new Intent(SplashActivity.this,
						HomeActivityNewDongGuo.class);
				startActivity(intent);
				
				break;

			// Counts the launch and opens the guide without finishing this activity.
			case 0:
				
				// Save the times that the user uses this app, and 
				// determine whether the first use
				saveUseAppCount();
				
				intent = new Intent(SplashActivity.this,
						GuideHomeActivity.class);
				
				startActivity(intent);
				
				break;
			// Main route, reached after requestCenter succeeds, fails or times out.
			case 99:
				// Parsing is skipped for an empty reply; on JSONException the fields keep whatever
				// they held before.
				if (centerReply.length()>0) {
					try {
						JSONObject json = new JSONObject(centerReply);
						 center=json.getString("name"); 
						 center_list=json.getString("data");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
				// Stored on every launch, even when the values are empty.
				SharedPreferencesUtil.putString(getApplicationContext(), "center", center);
				SharedPreferencesUtil.putString(getApplicationContext(), "center_list", center_list);
				// Read before saveUseAppCount raises it. On a fresh count of "0", the defaults are
				// reset, the guide opens and the count becomes 1. On the next launch "1" leads to
				// the home screen and the count becomes 2.
				String res = spt.readSharedPreferences("firstUse");
				// The launch path sets GUIDE to 0, while the settings screen sets it to 1 before
				// opening the guide.
				app.GUIDE = 0;
				if ("0".equalsIgnoreCase(res)) {
					initSharedPreferences();
					// Save the times that the user uses this app, and 
					// determine whether the first use
					saveUseAppCount();
					
					 intent = new Intent(SplashActivity.this,
							GuideHomeActivity.class);
					 startActivity(intent);
					
				} else {
					// Save the times that the user uses this app, and 
					// determine whether the first use
					saveUseAppCount();
					
					 intent = new Intent(SplashActivity.this,
						HomeActivityNewDongGuo.class);
					startActivity(intent);
					
				}
				// Removes the splash screen from the back stack, so pressing back from the next
				// screen does not return here.
				finish();
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		MobclickAgent.updateOnlineConfig(mContext); 
		 setContentView(R.layout.frame_splash);
		 
		// 关闭信鸽的调试日志
		 XGPushConfig.enableDebug(this, false);
		 // 注册信鸽推送的回调
		 XGIOperateCallback xgCallback = new XGIOperateCallback() {
		 @Override
		 public void onSuccess(Object data, int flag) {
		 System.out.println("+++ register push sucess. token:" + data);
		 // Called with the application context once push registration succeeds.
		 CacheManager.getRegisterInfo(getApplicationContext());
		 }
		 @Override
		 public void onFail(Object data, int errCode, String msg) {
		 System.out.println("+++ register push fail. token:" + data
		 + ", errCode:" + errCode + ",msg:" + msg);
		 }
		 };
		 
		 // 注册接口
		 Context context = getApplicationContext();
		 // Registers with the application context so the callback is not tied to this activity.
		 XGPushManager.registerPush(context.getApplicationContext(),xgCallback);
		 
		 Intent service = new Intent(context,XGPushService.class);
		 context.startService(service);
		 // 如果没有添加,则添加快捷方式到桌面
		 if (!isAddShortCut()) {
		 addShortCut();
		 }
		
		container=(FrameLayout)findViewById(R.id.splashcontainer);
		
		imgload = new ImageLoader(this);
		
		img_ad = (ImageView)findViewById(R.id.img_ad);
		
		
		// Async request with the device IMEI in the query and caching off for both reading and
		// writing. Request id 1; the result arrives at textLoaded or textfail.
		GalHttpRequest request = GalHttpRequest.requestWithURL(getBaseContext(), "http://open.newsportal.example/Mobile2/index.php/Category/index?imei="+UtilsNews.getImei(this));
		request.setWriteTocache(false);
		request.setCacheEnable(false);
		request.startAsynRequestString(this, 1);
		
		app = (MyApplication) getApplicationContext();
		
		 // One-shot timer. Cancelling inside run ends its thread after the single run, and
		 // requestCenter then starts its own thread.
		 final Timer timer = new Timer();
		 timer.schedule(new TimerTask() {  
		      @Override  
		      public void run() {  
		    	  timer.cancel();
		    	  requestCenter();
		      }  
		  }, 1000);  
	}
	/**
	 * POSTs an empty GBK form with 2-second connect and read timeouts. A 200 reply stores the body
	 * in centerReply; any other status leaves it as it was. Message 99 is sent on success and on
	 * any exception, so navigation goes ahead even without a network.
	 */
	private void requestCenter() {
		new Thread() {
			@Override
			public void run() {
				HttpPost hp = new HttpPost("http://open.newsportal.example/Mobile2/index.php/Category/islocal");
				List<NameValuePair> params =new ArrayList<NameValuePair>();
				try {
					hp.setEntity(new UrlEncodedFormEntity(params, "GBK"));
					HttpParams httpParameters = new BasicHttpParams();
					HttpConnectionParams.setConnectionTimeout(httpParameters, 2000);
					HttpConnectionParams.setSoTimeout(httpParameters, 2000);
					DefaultHttpClient hc = new DefaultHttpClient(httpParameters);
					HttpResponse response = hc.execute(hp);
					if (response.getStatusLine().getStatusCode() == 200) {
						centerReply = EntityUtils.toString(response.getEntity());
					}
					myHandler.sendEmptyMessage(99);
				} catch (Exception e) {
					e.printStackTrace();
					myHandler.sendEmptyMessage(99);
				}
			}
		}.start();
	}

	@Override
	public void onResume() {
		super.onResume();
		 MobclickAgent.onPageStart(mPageName); // 统计页面
		 MobclickAgent.onResume(mContext); // 统计时长
	}
	
	@Override
	public void onPause() {
		super.onPause();
		 MobclickAgent.onPageEnd(mPageName);
		 MobclickAgent.onPause(mContext);
	}
	
	/**
	 * Reads "firstUse", adds 1 and writes it back as a string. Integer.parseInt throws if the
	 * stored value is not a number.
	 */
	public void saveUseAppCount() {
		
		if (spt != null) {
			
			int count = Integer.parseInt(spt.readSharedPreferences("firstUse"));
			count++;
			
			Log.i(TAG, "Count: " + count);
			
			spt.saveSharedPreferences("firstUse", String.valueOf(count));
			
		}
		
	}
	
	/**
	 * Writes "0" into every login field of both account stores and sets the app defaults. These
	 * include day mode ("nightMode" "0") and middle font ("fontSize" "2"), the values the settings
	 * screen reads.
	 */
	public void initSharedPreferences() {
		
		spt.saveSinaSharedPreferences("wUserName", "0");
		spt.saveSinaSharedPreferences("wNickName", "0");
		spt.saveSinaSharedPreferences("wUserAvatar", "0");
		spt.saveSinaSharedPreferences("weboId", "0");
		spt.saveSinaSharedPreferences("wUserId", "0");
		spt.saveSinaSharedPreferences("platform", "0");
		spt.saveSinaSharedPreferences("openid", "0");
		spt.saveSinaSharedPreferences("token", "0");
		spt.saveSinaSharedPreferences("access_token_secret", "0");
		spt.saveSinaSharedPreferences("expires_in", "0");
		
		spt.saveTencentSharedPreferences("wUserName", "0");
		spt.saveTencentSharedPreferences("wNickName", "0");
		spt.saveTencentSharedPreferences("wUserAvatar", "0");
		spt.saveTencentSharedPreferences("weboId", "0");
		spt.saveTencentSharedPreferences("wUserId", "0");
		spt.saveTencentSharedPreferences("platform", "0");
		spt.saveTencentSharedPreferences("openid", "0");
		spt.saveTencentSharedPreferences("token", "0");
		spt.saveTencentSharedPreferences("access_token_secret", "0");
		spt.saveTencentSharedPreferences("expires_in", "0");
		
		spt.saveSharedPreferences("closeArticle", "0");
		spt.saveSharedPreferences("leftRightBrowse", "0");
		spt.saveSharedPreferences("allScreenBrowse", "0");
		spt.saveSharedPreferences("mainPush", "0");
		spt.saveSharedPreferences("flowControl", "2");
		spt.saveSharedPreferences("compressImage", "0");
		spt.saveSharedPreferences("nightMode", "0");
		spt.saveSharedPreferences("fontSize", "2");
		
	}

	/**
	 * Parses the subscription list and inserts it only while the "sub" flag is false. The flag is
	 * set inside the loop, so an empty or null list leaves it false and the insert is tried again
	 * on the next launch. A JSONException is logged and leaves the flag unchanged.
	 */
	@Override
	public void textLoaded(String text, int requestId) {
		
		try {
			List<Subscibe> lists=SubParse.getSubLists(text);
			if(lists!=null&&!SharedPreferencesUtil.getBoolean(getApplicationContext(), "sub", false))
			{
				for(Subscibe item:lists)
				{
					 SharedPreferencesUtil.putBoolean(getApplicationContext(), "sub", true);
					 DbOperation.insertSub(getContentResolver(), item.getcName(), item.getIcon(), item.getIsexist(), item.getCid(),"1");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
	}

	/**
	 * Failures are ignored, and because the "sub" flag stays false, the next launch requests the
	 * list again.
	 */
	@Override
	public void textfail(int errorCode, Exception exception) {
	}
	/**
	 * Synchronous POST of an empty GBK form with 2-second timeouts. It returns the body on status
	 * 200, and null on any other status or on an exception. It blocks the caller for up to the
	 * timeouts.
	 */
	public String getAD() {
		String result=null;
		HttpPost hp = new HttpPost("http://open.newsportal.example/Mobile2/index.php/Ad/index");
		List<NameValuePair> params =new ArrayList<NameValuePair>();
		try {
			hp.setEntity(new UrlEncodedFormEntity(params, "GBK"));
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 2000);
			HttpConnectionParams.setSoTimeout(httpParameters, 2000);
			DefaultHttpClient hc = new DefaultHttpClient(httpParameters);
			HttpResponse response = hc.execute(hp);
			if (response.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(response.getEntity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	 /**
	  * Reads the "iconInstall" flag from the private "dxNews" preferences; it is false until
	  * addShortCut has run.
	  */
	 public boolean isAddShortCut() {
			SharedPreferences read_icon = getSharedPreferences("dxNews", MODE_PRIVATE);  
			return read_icon.getBoolean("iconInstall", false);
		}
		
		/**
		 * Broadcasts the launcher's install-shortcut action with the app name, the icon and
		 * "duplicate" set to false. Then it records "iconInstall" as true, so onCreate sends the
		 * broadcast only once while that flag stays stored.
		 */
		public void addShortCut() {
			Intent shortcut = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");
			
			shortcut.putExtra(
					Intent.EXTRA_SHORTCUT_NAME,
					getResources().getString(R.string.app_name));
			// 快捷方式的图标
			Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
					.fromContext(getApplicationContext(), R.drawable.icon);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, iconRes);
			// 不允许重复创建
			shortcut.putExtra("duplicate", false);
			
			Parcelable icon = Intent.ShortcutIconResource
					.fromContext(SplashActivity.this,
							R.drawable.icon);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			// The shortcut relaunches this splash screen as a launcher entry, so it runs the same
			// start-up path as the app icon.
			intent.setClass(SplashActivity.this, SplashActivity.class);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
			// 发送广播
			sendBroadcast(shortcut);
			 
			SharedPreferences user_write = this.getSharedPreferences("dxNews", MODE_PRIVATE);  
	        SharedPreferences.Editor editor = user_write.edit();  
	        // commit writes the flag to storage before the method returns.
	        editor.putBoolean("iconInstall", true);  
	        editor.commit();  
			
		}
}
