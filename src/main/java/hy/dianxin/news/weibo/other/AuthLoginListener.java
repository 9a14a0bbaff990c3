/*
 * Weibo SDK callback for Sina authorisation. On success it saves the token and expiry in the Sina
 * preferences, writes a local User row through FinalDb, and may start a server registration
 * through NewCallBack. It then signals the account settings screen through the application's
 * handler. The other three callbacks only show a toast.
 */
package hy.dianxin.news.weibo.other;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

import hy.dianxin.news.application.MyApplication;
import hy.dianxin.news.domain.User;
import hy.dianxin.news.newcallback.NewCallBack;
import hy.dianxin.news.utils.SharedPreferencesTools;

import net.tsz.afinal.FinalDb;

/**
 * Sina sign-in result: keeps the token, stores the account as a tag '1' User and, for type 0 or
 * 1 with no DianXin user yet, registers it with the server as TencentLoginActivity does for QQ.
 */
public class AuthLoginListener implements WeiboAuthListener {
	private Activity activity;
	/**
	 * Selects whether a successful sign-in also registers with the server: only 0 and 1 do.
	 */
	private int type;

	public AuthLoginListener(Activity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onComplete(Bundle values) {
		String token = values.getString("access_token");
		String expires_in = values.getString("expires_in");
		String uid = values.getString("uid");
		SharedPreferencesTools spt = new SharedPreferencesTools(activity);
		spt.saveSinaSharedPreferences("token", token);
		spt.saveSinaSharedPreferences("expires_in", expires_in);
		// Reads "0" when no DianXin id was ever saved, which is the value tested below.
		String dianxinid = spt.readDianXinSharedPreferences("uId");
		User user = new User();
		user.setUserName(uid);
		user.setUid(uid);
		user.setNickName(uid);
		user.setUserAvatar("");
		user.setTag("1");
		// An unsaved id reads "0", not "", so in that case the user carries "0" here.
		if (!"".equals(dianxinid)) {
			user.setDianXinId(dianxinid);
		}
		// The row is saved before any registration request is made.
		FinalDb.create(activity, "dianxin_db", true).save(user);
		MyApplication application = (MyApplication) activity.getApplication();
		// Registration is requested only when no DianXin id is saved and type is 0 or 1. The Sina
		// uid fills the user name, nickname and uid arguments.
		if ("0".equals(dianxinid) && (type == 0 || type == 1)) {
			new NewCallBack(activity, application, user).Request(activity, uid, uid, "", uid, "sina", "", token, "",
					expires_in);
		}
		// A key of 1 requests one refresh message. The key is reset even when no handler is set,
		// so at most one message goes out per request.
		if (application.accountSettingHandlerCaseKey == 1) {
			if (application.accountSettingHandler != null) {
				application.accountSettingHandler.sendEmptyMessage(1);
			}
			application.accountSettingHandlerCaseKey = 0;
		}
		Toast.makeText(activity, "授权成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel() {
		Toast.makeText(activity, "已取消授权", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(WeiboDialogError e) {
		Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
	}
}
