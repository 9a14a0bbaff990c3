/*
 * Sends a third-party account's details on a new thread to the registration address read from
 * configure.properties under REG_TO_SINA, and returns at once. On status 1 the uInfo id, name,
 * nickname and avatar are written to the DianXin preferences. Any other status shows the server's
 * msg as a toast. An empty reply or an exception ends the thread without telling the caller.
 */
package hy.dianxin.news.newcallback;

import android.app.Activity;
import android.widget.Toast;

import hy.dianxin.news.application.MyApplication;
import hy.dianxin.news.domain.User;
import hy.dianxin.news.net.PostNetRequest;
import hy.dianxin.news.utils.ReadAssets;
import hy.dianxin.news.utils.SharedPreferencesTools;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Registers a Sina or QQ account with the news server (REG_TO_SINA) and, on status 1, keeps the
 * returned user in the DianXin preferences as LoginActivity does.
 */
public class NewCallBack {
	/**
	 * The constructor keeps none of its arguments; all inputs come through Request.
	 */
	public NewCallBack(Activity activity, MyApplication application, User user) {
	}

	public void Request(final Activity activity, String userName, String nick, String avatar, String tId,
			String tCode, String openid, String access_token, String access_token_secret, String expires_in) {
		// The list is built before the thread starts and is only read by it afterwards.
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", userName));
		params.add(new BasicNameValuePair("nick", nick));
		params.add(new BasicNameValuePair("avatar", avatar));
		params.add(new BasicNameValuePair("tId", tId));
		params.add(new BasicNameValuePair("tCode", tCode));
		params.add(new BasicNameValuePair("openid", openid));
		params.add(new BasicNameValuePair("access_token", access_token));
		params.add(new BasicNameValuePair("access_token_secret", access_token_secret));
		params.add(new BasicNameValuePair("expires_in", expires_in));
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String url = ReadAssets.readAssets(activity, "configure.properties", "REG_TO_SINA");
					String result = PostNetRequest.requestByHttpPost(url, params);
					if (result == null || "".equals(result)) {
						return;
					}
					// A reply without status reads as 0 and takes the toast branch. A reply with
					// status 1 but no uInfo throws, and the error is only printed.
					JSONObject obj0 = new JSONObject(result);
					if (obj0.optInt("status") == 1) {
						JSONObject obj1 = obj0.getJSONObject("uInfo");
						SharedPreferencesTools spt = new SharedPreferencesTools(activity);
						spt.saveDianXinSharedPreferences("uId", obj1.optString("uId"));
						spt.saveDianXinSharedPreferences("uName", obj1.optString("uName"));
						spt.saveDianXinSharedPreferences("uNick", obj1.optString("uNick"));
						spt.saveDianXinSharedPreferences("uAvatar", obj1.optString("uAvatar"));
					} else {
						final String msg = obj0.optString("msg");
						// A Toast has to be shown from the UI thread, so the message is posted
						// there from the worker thread.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
