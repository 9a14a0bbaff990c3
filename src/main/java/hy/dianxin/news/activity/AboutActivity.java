/*
 * Shows the app's version name and a button that follows or unfollows one fixed Weibo account, and
 * recolours the page for day or night mode on every resume. A click on the button looks for a user
 * row tagged '1' in the local FinalDb database. If one is found, it builds a FriendshipsAPI from
 * the stored Sina token and calls create or destroy, depending on the saved "isFollowme"
 * preference. If none is found, it starts Weibo authorization instead. Each request callback sets
 * isFollowme and posts a message to handler, which saves the flag, relabels the button and shows a
 * toast.
 */
package hy.dianxin.news.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.weibo.oauthv2.OAuthV2;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.FriendshipsAPI;
import com.weibo.sdk.android.net.RequestListener;

import hy.dianxin.news.R;
import hy.dianxin.news.domain.User;
import hy.dianxin.news.frame.title.ParentTitleActivity;
import hy.dianxin.news.utils.SharedPreferencesTools;
import hy.dianxin.news.weibo.other.AuthLoginListener;
import hy.dianxin.news.weibo.utils.AssetsProperties;

import java.io.IOException;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 关于界面
 */
public class AboutActivity extends ParentTitleActivity implements View.OnClickListener{

	/**
	 * Filled once in initView with the app_version string resource followed by the package's
	 * version name.
	 */
	private TextView appVersion;
	/* 是否关注  */
	private boolean isFollowme = false;
	/**
	 * Label switches between "关注" and "取消关注"; it is set from the saved preference in initView and
	 * after each successful request in handler.
	 */
	private Button sina_attention;
	ImageView title_left_btn;
	
	//新浪微博
	private Weibo mWeibo;
	/**
	 * Both are filled by initWeibo from assets/configure.properties and passed to
	 * Weibo.getInstance; they stay null if that read fails on the first call.
	 */
	private String appkey;
	private String redirecturl;
	
	//腾讯微博
	private OAuthV2 oAuth;
	
	/*  微博认证 成功与失败  */
	private static final int ATT_SUCCESS = 0;
	private static final int ATT_FAIL = 1;
	private static final int TENATT_SUCCESS = 2;
	private static final int TENATT_FAIL = 3;
	
	/**
	 * Preferences helper shared by initView and handler; onClick and onActivityResult create their
	 * own local instances instead.
	 */
	private SharedPreferencesTools fts = new SharedPreferencesTools(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Drops the window's default background so that only the backgrounds set on the layout are
		// drawn.
		getWindow().setBackgroundDrawable(null);
		setContentView(R.layout.layout_about);
		// Must come after setContentView, because initView looks up views in that layout.
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so a mode change made on another screen shows when the user comes
		// back; any value other than "0" or "1" leaves the layout's own drawables and colours.
		String nmode = spt.readSharedPreferences("nightMode");
		LinearLayout settingBg = (LinearLayout) findViewById(R.id.setting_bg);
		
		RelativeLayout layout_one =(RelativeLayout)findViewById(R.id.layout_one);
		RelativeLayout sina_layout =(RelativeLayout)findViewById(R.id.sina_layout);//新浪微博
		RelativeLayout qq_layout =(RelativeLayout)findViewById(R.id.qq_layout);//腾讯微博
		
		TextView weixin_lable =(TextView)findViewById(R.id.weixin_lable);
		TextView sina_lable =(TextView)findViewById(R.id.sina_lable);//新浪微博
		TextView qq_lable =(TextView)findViewById(R.id.qq_lable);//腾讯微博
		
		
		
		//0表白天模式
		if ("0".equalsIgnoreCase(nmode)) {
			settingBg.setBackgroundDrawable(getResources().getDrawable(R.drawable.content_gerenal_bg));
			layout_one.setBackgroundDrawable(getResources().getDrawable(R.drawable.selete_top_default));
			sina_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.selete_top_default));
			qq_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.selete_top_default));
			weixin_lable.setTextColor(Color.BLACK);
			sina_lable.setTextColor(Color.BLACK);
			qq_lable.setTextColor(Color.BLACK);
		}
		
		//1表夜间模式
		else if ("1".equalsIgnoreCase(nmode)) {
			settingBg.setBackgroundResource(R.color.night);
			layout_one.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_to_night));
			sina_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_to_night));
			qq_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_to_night));
			weixin_lable.setTextColor(Color.WHITE);
			sina_lable.setTextColor(Color.WHITE);
			qq_lable.setTextColor(Color.WHITE);
			
		}
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.sina_attention:
			FinalDb finalDb=FinalDb.create(this,"dianxin_db",true);
			// A non-empty result means a user is already signed in with Sina, so the token and
			// expiry stored in preferences can be used directly.
			List<User> userList= finalDb.findAllByWhere(User.class, "tag='1'"); 
			
			
			if(userList!=null&&userList.size()!=0)
			{
				SharedPreferencesTools fts = new SharedPreferencesTools(this);
				FriendshipsAPI friendsApi = new FriendshipsAPI(new Oauth2AccessToken(fts.readSinaSharedPreferences("token"), fts.readSinaSharedPreferences("expires_in")));
				/* 获取当前关注状态  */
				String followState =fts.readDianXinSharedPreferences("isFollowme");
				// The saved state decides the request: "0" or "false" sends a follow (create),
				// "true" sends an unfollow (destroy), and any other value sends nothing.
				if("0".equals(followState)){
					friendsApi.create("example_account_", new RequestListener() {
								
								@Override
								public void onIOException(IOException e) {
									handler.sendEmptyMessage(ATT_FAIL);
								}
								
								@Override
								public void onError(WeiboException e) {
									
									try {
										JSONObject  json = new JSONObject(e.getMessage());
										String error_code = json.optString("error_code");
										// 20506：已经关注过，按关注成功处理
										if("20506".equals(error_code)){
											Message msg=handler.obtainMessage();
											msg.what=ATT_SUCCESS;
											isFollowme = true;
											handler.sendMessage(msg);
										} else {
											handler.sendEmptyMessage(ATT_FAIL);
										}
									} catch (JSONException e1) {
										e1.printStackTrace();
										handler.sendEmptyMessage(ATT_FAIL);
									}
									
								}
								
								@Override
								public void onComplete(String response) {
									JSONObject  json;
									try {
										json = new JSONObject(response);
										String error = json.optString("error");
										Message msg=handler.obtainMessage();
										// optString returns "" when the key is absent, so a reply
										// without an "error" field counts as success and a
										// non-empty one as failure.
										if(!"".equals(error)&&error!=null){
											msg.what = ATT_FAIL;
										}else {
											msg.what = ATT_SUCCESS;
											isFollowme = true;
										}
										handler.sendMessage(msg);
									} catch (Exception e) {
										e.printStackTrace();
									}
									
								}
							});
				}
				else if("true".equals(followState)){
					// On success this sets isFollowme to false, so handler saves "false", shows
					// the unfollow toast and relabels the button "关注".
					friendsApi.destroy("example_account_", new RequestListener() {
								
								@Override
								public void onIOException(IOException e) {
									handler.sendEmptyMessage(ATT_FAIL);
								}
								
								@Override
								public void onError(WeiboException e) {
									handler.sendEmptyMessage(ATT_FAIL);
								}
								
								@Override
								public void onComplete(String response) {
									JSONObject  json;
									try {
										json = new JSONObject(response);
										String error = json.optString("error");
										Message msg=handler.obtainMessage();
										if(!"".equals(error)&&error!=null){
											msg.what = ATT_FAIL;
										}else {
											msg.what = ATT_SUCCESS;
											isFollowme = false;
										}
										handler.sendMessage(msg);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
					
				}
				else if("false".equals(followState)){
					// Same follow request as the "0" branch, except that onError has no 20506
					// case, so every error body counts as a failure.
					friendsApi.create("example_account_", new RequestListener() {
								
								@Override
								public void onIOException(IOException e) {
									handler.sendEmptyMessage(ATT_FAIL);
								}
								
								@Override
								public void onError(WeiboException e) {
									System.out.println(e.getMessage());
									handler.sendEmptyMessage(ATT_FAIL);
								}
								
								@Override
								public void onComplete(String response) {
									JSONObject  json;
									try {
										json = new JSONObject(response);
										String error = json.optString("error");
										Message msg=handler.obtainMessage();
										if(!"".equals(error)&&error!=null){
											msg.what = ATT_FAIL;
										}else {
											msg.what = ATT_SUCCESS;
											isFollowme = true;
										}
										handler.sendMessage(msg);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
					
				}
			}
			else
			{
				//显示授权登陆
			    initWeibo();
				// initWeibo has to run first, because it creates mWeibo from the configured key
				// and redirect URL.
				mWeibo.authorize(this, new AuthLoginListener(AboutActivity.this, 2));
			}
			
			break;
		default:
			break;
		}
	}

	/**
	 * Created on the main thread, so handleMessage runs there even when the request callbacks post
	 * from elsewhere; it reads isFollowme, which the callback sets just before posting.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ATT_SUCCESS:
				System.out.println("===============================================");
				// Saves "true" or "false", which the next click and initView read back; after the
				// first success, a stored "0" is replaced this way.
				fts.saveDianXinSharedPreferences("isFollowme",isFollowme+"");
				if(isFollowme == true){
					sina_attention.setText("取消关注");
					Toast.makeText(AboutActivity.this, "关注成功！",200).show();
				}else{
					Toast.makeText(AboutActivity.this, "取消关注成功！",200).show();
					sina_attention.setText("关注");
				}
				break;
			case ATT_FAIL:
				Toast.makeText(AboutActivity.this, "关注失败！",200).show();
				break;
			// Code 1000 is posted only by the onError path in onActivityResult and shows the same
			// failure toast as ATT_FAIL.
			case 1000:
				Toast.makeText(AboutActivity.this, "关注失败！",200).show();
				break;
			default:
				break;
			}

		};
	};
	
	/**
	 * Only a saved "true" shows the unfollow label; "0", "false" or any other value shows "关注" and
	 * clears isFollowme.
	 */
	private void initView() {
		appVersion = (TextView) findViewById(R.id.app_version);
		sina_attention = (Button) findViewById(R.id.sina_attention);
		appVersion.setText(getResources().getString(R.string.app_version) + getAppVersionName(this));
		title_left_btn = (ImageView) findViewById(R.id.title_left_btn);
		title_left_btn.setOnClickListener(this);
		sina_attention.setOnClickListener(this);
		/* 获取当前关注状态  */
		String followState =fts.readDianXinSharedPreferences("isFollowme");
		if("true".equals(followState)){
			sina_attention.setText("取消关注");
			isFollowme = true;
		}else{
			sina_attention.setText("关注");
			isFollowme = false;
		}
	}
	/**
	 * 初始化凭证
	 */
	void initWeibo() {
		try {
			// An IOException here is swallowed, and Weibo.getInstance is still called with
			// whatever the fields hold at that point.
			appkey = AssetsProperties.readProperties(getAssets(), "configure.properties", "SINA_CONSUMER_KEY");
			redirecturl = AssetsProperties.readProperties(getAssets(), "configure.properties", "SINA_REDIRECT_URL");
		} catch (IOException e) {

		}
		mWeibo	 = Weibo.getInstance(appkey, redirecturl);

	}	
	/** 
     * 获取当前版本名 
     * @param context 
     * @return 版本名，获取失败时为空串 
     */  
    public  String getAppVersionName(Context context) {  
        // Starts as an empty string, so any exception below ends with "" being returned.
        String versionName = "";  
        try {  
            // 获取packagemanager的实例  
            PackageManager packageManager = context.getPackageManager();  
            PackageInfo packInfo;  
            
            packInfo = packageManager.getPackageInfo(context.getPackageName(),0);  
            versionName = packInfo.versionName;   
            // A null or empty versionName is turned into "", so the caller never appends "null".
            if(versionName==null || versionName.length() <= 0){  
                return  "";  
            }  
        } catch (Exception e) {  
            Log.e("VersionInfo", "Exception", e);  
        }  
        return versionName;  
    }
    
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 sends a follow request straight away with the stored token; it does not
		// check resultCode or the saved follow state.
		switch (requestCode) {
		case 0:
			SharedPreferencesTools fts = new SharedPreferencesTools(this);
			FriendshipsAPI friendsApi = new FriendshipsAPI(new Oauth2AccessToken(fts.readSinaSharedPreferences("token"), fts.readSinaSharedPreferences("expires_in")));
			
			friendsApi.create("example_account_", new RequestListener() {
						
						@Override
						public void onIOException(IOException e) {
							handler.sendEmptyMessage(ATT_FAIL);
						}
						
						@Override
						public void onError(WeiboException e) {
							// Any error whose message parses as JSON posts 1000, whatever its
							// error_code is.
							try {
								System.out.println("失败");
								JSONObject json = new JSONObject(e.getMessage());
								json.optInt("error_code");
								handler.sendEmptyMessage(1000);
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
						}
						
						@Override
						public void onComplete(String response) {
							JSONObject  json;
							try {
								json = new JSONObject(response);
								String error = json.optString("error");
								Message msg=handler.obtainMessage();
								// Same reading of the reply as in onClick: an absent or empty
								// "error" field means success and sets isFollowme to true.
								if(!"".equals(error)&&error!=null){
									msg.what = ATT_FAIL;
								}else {
									System.out.println("------------------");
									msg.what = ATT_SUCCESS;
									isFollowme = true;
								}
								handler.sendMessage(msg);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
			
			break;

		default:
			break;
		}
	}
}
