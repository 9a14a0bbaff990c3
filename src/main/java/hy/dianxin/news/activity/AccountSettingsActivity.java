/*
 * Shows the signed-in account's name and nickname, and one button for each Weibo service that is
 * enabled only while that service is unbound. A stored token of "0" counts as unbound. A click
 * starts binding: Sina through the Weibo SDK with keys from configure.properties, and Tencent
 * through TencentLoginActivity with type 1. app.accountSettingHandlerCaseKey records which service
 * was chosen. The handler placed on the application lets that flow refresh the buttons until
 * onDestroy clears it.
 */
package hy.dianxin.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.weibo.sdk.android.Weibo;

import hy.dianxin.news.R;
import hy.dianxin.news.application.MyApplication;
import hy.dianxin.news.utils.SharedPreferencesTools;
import hy.dianxin.news.weibo.authentication.TencentLoginActivity;
import hy.dianxin.news.weibo.other.AuthLoginListener;
import hy.dianxin.news.weibo.utils.AssetsProperties;

/**
 * Shown after registering: the account and its Sina/Tencent bindings. An unbound one can be bound
 * here (type 1 = binding an existing account); the sign-in flow then reports to
 * accountSettingHandler (1 Sina, 2 Tencent), which refreshes the bindings.
 */
public class AccountSettingsActivity extends Activity implements View.OnClickListener {
	private SharedPreferencesTools spt = new SharedPreferencesTools(this);
	private MyApplication app;
	private Button sina, tencent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_settings);
		app = (MyApplication) getApplication();
		((TextView) findViewById(R.id.account_name)).setText("账号：" + spt.readDianXinSharedPreferences("uName")
				+ "\n昵称：" + spt.readDianXinSharedPreferences("uNick"));
		sina = (Button) findViewById(R.id.account_sina);
		tencent = (Button) findViewById(R.id.account_tencent);
		sina.setOnClickListener(this);
		tencent.setOnClickListener(this);
		// Any message refreshes both buttons, so it does not matter which service changed.
		app.accountSettingHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				refresh();
			}
		};
		refresh();
	}

	private void refresh() {
		boolean s = !"0".equals(spt.readSinaSharedPreferences("token"));
		boolean t = !"0".equals(spt.readTencentSharedPreferences("token"));
		sina.setText(s ? "新浪微博：已绑定" : "新浪微博：未绑定，点击绑定");
		sina.setEnabled(!s);
		tencent.setText(t ? "腾讯微博：已绑定" : "腾讯微博：未绑定，点击绑定");
		tencent.setEnabled(!t);
	}

	public void onClick(View v) {
		if (v == sina) {
			app.accountSettingHandlerCaseKey = 1;
			// If reading the properties fails, both values stay null and are still passed to
			// Weibo.getInstance.
			String appkey = null, redirecturl = null;
			try {
				appkey = AssetsProperties.readProperties(getAssets(), "configure.properties", "SINA_CONSUMER_KEY");
				redirecturl = AssetsProperties.readProperties(getAssets(), "configure.properties", "SINA_REDIRECT_URL");
			} catch (Exception e) {
				e.printStackTrace();
			}
			Weibo.getInstance(appkey, redirecturl).authorize(this, new AuthLoginListener(this, 1));
		} else {
			app.accountSettingHandlerCaseKey = 2;
			startActivity(new Intent(this, TencentLoginActivity.class).putExtra("type", 1));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping the handler stops the sign-in flow from refreshing a destroyed screen.
		app.accountSettingHandler = null;
	}
}
