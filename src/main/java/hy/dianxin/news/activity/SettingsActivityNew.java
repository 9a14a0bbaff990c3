/*
 * A settings screen that shows saved options and writes changes back through
 * SharedPreferencesTools. onCreate sets the layout and runs initView, which calls initButton.
 * initButton checks the radio button that matches the stored "fontSize" and registers this
 * activity as the listener for the buttons and the radio group. onResume reads "nightMode" each
 * time the screen comes back and recolors the views, so a change made in a sub-screen shows on
 * return. onClick opens sub-screens or the guide, and onCheckedChanged saves the chosen font size
 * as "1", "2" or "3".
 */
package hy.dianxin.news.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import hy.dianxin.news.R;
import hy.dianxin.news.application.MyApplication;
import hy.dianxin.news.frame.guide.GuideHomeActivity;
import hy.dianxin.news.frame.title.ParentTitleActivity;
import hy.dianxin.news.utils.SharedPreferencesTools;

import java.math.BigDecimal;
import java.util.Random;

/**
 * Settings Module
 *
 */
@SuppressLint("HandlerLeak")
public class SettingsActivityNew extends ParentTitleActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	
	// 当前界面所处的标签
	private static final String TAG = "SettingsActivity";
	
	// 版本更新的提示
	private ImageView updateverMessage = null;
	
	/**
	 * Title-bar back button; clicking it reaches the title_left_btn case in onClick, which
	 * finishes this screen.
	 */
	private ImageView title_left_btn;
	
	// 服务器返回的消息
	private static final int FAILURE = 0;
	/**
	 * What codes the handler can receive; only FAILURE leads to any action in handleMessage.
	 */
	private static final int SCCUESS = 1;
	
	// 版本更新的标志
	private int update = 0;
	
	// 夜间模式各个控件
	private LinearLayout nightMode;
	
	private String nmode = "0";
	
	// 字体大小
	int checked = 0;
	
	/**
	 * Application object, used to set the shared GUIDE flag before the guide is opened.
	 */
	private MyApplication app;
	
	// 缓存
	private TextView cacheText;
	
	/**
	 * Built with the activity as its context at field initialization, but read only from onResume
	 * and initButton onward.
	 */
	public SharedPreferencesTools spt = new SharedPreferencesTools(this);
	
	/**
	 * Runs on the main thread. Any message first closes loadingDataDialog if it is showing. Only
	 * FAILURE then shows the "msg" string from the message bundle as a toast.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (loadingDataDialog.isShowing()) {
				loadingDataDialog.dismiss();
			}
			
			switch (msg.what) {
			case FAILURE:
				String message = msg.getData().getString("msg");
				Toast.makeText(SettingsActivityNew.this, message, 5000).show();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_settings_new_dong_guo);
		
		app = (MyApplication) getApplicationContext();
		
		// Must follow setContentView, because the findViewById calls in initView and initButton
		// find views only after the layout is set.
		initView();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// "1" selects the dark scheme and "0" the light one; any other value, null included,
		// leaves the views as the layout drew them.
		String nmode = spt.readSharedPreferences("nightMode");
		
		Button seniorSettings = (Button) findViewById(R.id.senior_settings);
		Button flowControl = (Button) findViewById(R.id.flow_control);
		RadioButton large = (RadioButton) findViewById(R.id.large);
		RadioButton middle = (RadioButton) findViewById(R.id.middle);
		RadioButton small = (RadioButton) findViewById(R.id.small);
		RelativeLayout cacheDelete = (RelativeLayout) findViewById(R.id.cache_delete);
		Button newbieGuide = (Button) findViewById(R.id.newbie_guide);
		
		ScrollView settingBg = (ScrollView) findViewById(R.id.setting_bg);
		TextView view = ((TextView) findViewById(R.id.night_lable));
		TextView font_lable = (TextView) findViewById(R.id.font_lable);
		TextView cache_text = (TextView)findViewById(R.id.cache_text);
		TextView cache_delete_lable = (TextView)findViewById(R.id.cache_delete_lable);
		
		// Dark scheme: white text on the night background color, with night variants of the row
		// drawables.
		if ("1".equalsIgnoreCase(nmode)) {
			seniorSettings.setTextColor(Color.WHITE);
			flowControl.setTextColor(Color.WHITE);
			large.setTextColor(Color.WHITE);
			middle.setTextColor(Color.WHITE);
			small.setTextColor(Color.WHITE);
			cache_delete_lable.setTextColor(Color.WHITE);
			newbieGuide.setTextColor(Color.WHITE);
			
			settingBg.setBackgroundResource(R.color.night);
			
			font_lable.setTextColor(Color.WHITE);
			cache_text.setTextColor(Color.WHITE);
			
			seniorSettings.setBackgroundDrawable(getResources().getDrawable(R.drawable.selete_top_default_night));
			flowControl.setBackgroundDrawable(getResources().getDrawable(R.drawable.selete_top_default_night));
			
			RelativeLayout font_layout = (RelativeLayout) findViewById(R.id.font_layout);
			LinearLayout layout = (LinearLayout) findViewById(R.id.updatever);
			font_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_to_night));
			cacheDelete.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_to_night));
			newbieGuide.setBackgroundDrawable(getResources().getDrawable(R.drawable.selete_top_default_night));
			
		} else if ("0".equalsIgnoreCase(nmode)) {
			
			// Light scheme: black text on the general background drawable, with the default row
			// drawables.
			settingBg.setBackgroundDrawable(getResources().getDrawable(R.drawable.content_gerenal_bg));
			
			seniorSettings.setTextColor(Color.BLACK);
			flowControl.setTextColor(Color.BLACK);
			large.setTextColor(Color.BLACK);
			middle.setTextColor(Color.BLACK);
			small.setTextColor(Color.BLACK);
			cache_delete_lable.setTextColor(Color.BLACK);
			newbieGuide.setTextColor(Color.BLACK);
			
			font_lable.setTextColor(Color.BLACK);
			cache_text.setTextColor(Color.BLACK);
			
			seniorSettings.setBackgroundDrawable(getResources().getDrawable(R.drawable.selete_top_default_two));
			flowControl.setBackgroundDrawable(getResources().getDrawable(R.drawable.selete_top_default_two));
			
			RelativeLayout font_layout = (RelativeLayout) findViewById(R.id.font_layout);
			LinearLayout layout = (LinearLayout) findViewById(R.id.updatever);
			font_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.selete_top_default));
			cacheDelete.setBackgroundDrawable(getResources().getDrawable(R.drawable.selete_top_default));
			newbieGuide.setBackgroundDrawable(getResources().getDrawable(R.drawable.selete_top_default_two));
			
		}
		
	}
	
	@Override
	public void onClick(View v) {
		
		// Dispatches on the id of the clicked view; views whose ids have no case fall through to
		// default.
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			
			break;
		case R.id.senior_settings:
			// Each sub-screen runs on top of this one, so onResume runs again when it closes and
			// reapplies the color scheme.
			Intent intent = new Intent(this, SeniorSettingsActivity.class);
			startActivity(intent);
			
			break;
		case R.id.flow_control:
			intent = new Intent(this, FlowControlActivity.class);
			startActivity(intent);
			
			break;
		case R.id.night_mode: {
			
			Button seniorSettings = (Button) findViewById(R.id.senior_settings);
			Button flowControl = (Button) findViewById(R.id.flow_control);
			RadioButton large = (RadioButton) findViewById(R.id.large);
			RadioButton middle = (RadioButton) findViewById(R.id.middle);
			RadioButton small = (RadioButton) findViewById(R.id.small);
			RelativeLayout cacheDelete = (RelativeLayout) findViewById(R.id.cache_delete);
			Button newbieGuide = (Button) findViewById(R.id.newbie_guide);
			Button appRecommend = (Button) findViewById(R.id.app_recommend);
			RelativeLayout fontLayout = (RelativeLayout)findViewById(R.id.font_layout);
			TextView fontLable = (TextView)findViewById(R.id.font_lable);
			TextView updateLayout = (TextView)findViewById(R.id.update_layout);
			TextView cacheText = (TextView)findViewById(R.id.cache_text);
			TextView cacheDeleteLable = (TextView)findViewById(R.id.cache_delete_lable);
			
			break;
		}
		case R.id.cache_delete:
			// 仅重置显示的缓存大小
			cacheText.setText("0");
			Toast.makeText(this, getResources().getString(R.string.delete_cache_ok), 5000).show();
			
			break;
		
		case R.id.newbie_guide:
			// Sets GUIDE to 1 before opening the guide; the splash screen sets it to 0, so the
			// value differs by entry point.
			app.GUIDE = 1;
			intent = new Intent(this, GuideHomeActivity.class);
			startActivity(intent);
			
			break;
		
		default:
			break;
		
		}
		// Every click is passed on to the parent class after the local handling, the back button
		// included.
		super.onClick(v);
		
	}
	
	/**
	 * Wires the back button and the other controls, then rewrites the cache figure. It parses the
	 * layout's text as a float, adds a random value in [0, 1), rounds to two decimals with HALF_UP
	 * and appends "M". For example, "3.5" plus 0.1234 gives 3.6234, which becomes "3.62M". The
	 * starting text must be a plain number, or parseFloat throws.
	 */
	private void initView() {
		
		title_left_btn = (ImageView)findViewById(R.id.title_left_btn);
		title_left_btn.setOnClickListener(this);
		
		initButton();
		
		cacheText = (TextView)findViewById(R.id.cache_text);
		Random ran = new Random();
		float random = ran.nextFloat();
		
		float cacheTemp = Float.parseFloat(cacheText.getText().toString()) + random;
		// The float widens to its exact binary value, so rounding works on that value and not on
		// the decimal that was typed.
		BigDecimal cacheSize = new BigDecimal(cacheTemp);
	    BigDecimal roundedSize = cacheSize.setScale(2, BigDecimal.ROUND_HALF_UP);
	    
	    // Converting back to float and then to String drops trailing zeros: 3.50 prints as "3.5",
	    // which gives "3.5M".
	    float cacheFloat = roundedSize.floatValue();
		String cacheStr = String.valueOf(cacheFloat);
		cacheText.setText(cacheStr + "M");
		
	}
	
	/**
	 * Maps the stored "fontSize" to the radio buttons: "3" is small, "2" is middle and "1" is
	 * large. Any other value, null included, shows an error toast and leaves every button
	 * unchecked.
	 */
	private void initButton() {
		
		Button seniorSettings = (Button) findViewById(R.id.senior_settings);
		Button flowControl = (Button) findViewById(R.id.flow_control);
		RadioGroup contentFontsize = (RadioGroup) findViewById(R.id.content_fontsize);
		RadioButton large = (RadioButton) findViewById(R.id.large);
		RadioButton middle = (RadioButton) findViewById(R.id.middle);
		RadioButton small = (RadioButton) findViewById(R.id.small);
		RelativeLayout cacheDelete = (RelativeLayout) findViewById(R.id.cache_delete);
		Button newbieGuide = (Button) findViewById(R.id.newbie_guide);
		Button appRecommend = (Button) findViewById(R.id.app_recommend);
		
		
		// Read the saved font size
		String fontSizeSharedPreferences = spt.readSharedPreferences("fontSize");

		if ("3".equalsIgnoreCase(fontSizeSharedPreferences)) {
			
			small.setChecked(true);
			middle.setChecked(false);
			large.setChecked(false);
			
		} else if ("2".equalsIgnoreCase(fontSizeSharedPreferences)) {
			
			small.setChecked(false);
			middle.setChecked(true);
			large.setChecked(false);
			
		} else if ("1".equalsIgnoreCase(fontSizeSharedPreferences)) {
			
			small.setChecked(false);
			middle.setChecked(false);
			large.setChecked(true);
			
		} else {
			
			Toast.makeText(this, "正文字号配置文件读取中，参数错误！", 5000).show();
		}
		
		// Listeners are attached only after the checked state is set, so the setChecked calls
		// above do not reach onCheckedChanged and write the preference again.
		seniorSettings.setOnClickListener(this);
		flowControl.setOnClickListener(this);
		contentFontsize.setOnCheckedChangeListener(this);
		cacheDelete.setOnClickListener(this);
		newbieGuide.setOnClickListener(this);

		
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.large:
			spt.saveSharedPreferences("fontSize", "1");
			break;
		case R.id.middle:
			spt.saveSharedPreferences("fontSize", "2");
			
			break;
		case R.id.small:
			spt.saveSharedPreferences("fontSize", "3");
			
			break;
		
		}
	}
	
}
