// Stand-in for the (patched) Sina Weibo SDK entry point: authorize() keeps the listener in
// Weibo.listener and opens the app's SinaAuthorizeActivity (request code 0 from an activity),
// whose redirect handling reports to that listener.
package com.weibo.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Weibo {
	public static String redirecturl;
	public static WeiboAuthListener listener;
	private final String appKey;

	private Weibo(String appKey) {
		this.appKey = appKey;
	}

	public static Weibo getInstance(String appKey, String redirectUrl) {
		redirecturl = redirectUrl;
		return new Weibo(appKey);
	}

	public void authorize(Context context, WeiboAuthListener listener) {
		Weibo.listener = listener;
		Intent intent = new Intent().setClassName(context, "hy.dianxin.news.weibo.authentication.SinaAuthorizeActivity")
				.putExtra("client_id", appKey).putExtra("response_type", "token")
				.putExtra("redirect_uri", redirecturl).putExtra("display", "mobile");
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, 0);
		} else {
			context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
