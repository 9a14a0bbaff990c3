/*
 * Builds an AppUpdate from an update-check reply; missing keys become empty strings or false, and
 * any exception, such as text that is not a JSON object, gives null.
 */
package hy.dianxin.news.parser;

import hy.dianxin.news.domain.AppUpdate;

import org.json.JSONObject;

public class AppUpdateParser {
	/** {"isupdate":true,"appVer":"","content":"a;b;c","url":"apk url"}; null when unreadable. */
	public static AppUpdate getAppUpdateInfo(String json) {
		try {
			JSONObject o = new JSONObject(json);
			AppUpdate app = new AppUpdate(o.optString("url"), o.optString("content"), o.optBoolean("isupdate"));
			app.setAppVer(o.optString("appVer"));
			return app;
		} catch (Exception e) {
			return null;
		}
	}
}
