// Replacement for the Sina Weibo SDK's Utility: URL query encoding and parsing, and an alert.
package com.weibo.sdk.android.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.weibo.sdk.android.WeiboParameters;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;

public class Utility {
	public static String encodeUrl(WeiboParameters parameters) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : parameters.entrySet()) {
			if (sb.length() > 0) sb.append('&');
			sb.append(URLEncoder.encode(e.getKey())).append('=')
					.append(e.getValue() == null ? "" : URLEncoder.encode(e.getValue()));
		}
		return sb.toString();
	}

	private static Bundle decodeUrl(String s) {
		Bundle b = new Bundle();
		if (s != null) {
			for (String pair : s.split("&")) {
				String[] kv = pair.split("=", 2);
				if (kv.length == 2) b.putString(URLDecoder.decode(kv[0]), URLDecoder.decode(kv[1]));
			}
		}
		return b;
	}

	public static Bundle parseUrl(String url) {
		int hash = url.indexOf('#');
		String base = hash < 0 ? url : url.substring(0, hash);
		int q = base.indexOf('?');
		Bundle b = decodeUrl(q < 0 ? null : base.substring(q + 1));
		if (hash >= 0) b.putAll(decodeUrl(url.substring(hash + 1)));
		return b;
	}

	public static void showAlert(Context context, String title, String text) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(text).create().show();
	}
}
