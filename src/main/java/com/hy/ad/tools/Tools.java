/*
 * Builds and sends the ad request, turns the JSON reply into AdData, and carries out ad clicks.
 * getParameter gathers device, screen, network and app facts. requestAd flattens them, together
 * with the position id, into a GET query, reads the whole reply and returns an AdData only when
 * its adok flag is true. click either queues a download and reports a conversion, or opens the
 * ad's address in a viewer app. logcat writes only while isdebug is set.
 */
package com.hy.ad.tools;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import com.hy.ad.data.AdData;
import com.hy.ad.data.GetAdDataParameter;
import com.hy.ad.http.ConversionPost;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 广告请求、点击与日志
 */
public class Tools {

	public static boolean isdebug = true;

	public static final String AD_URL = "http://open.portal.example/Mobile2/index.php/Ad/hyad";

	public static void logcat(String log) {
		if (isdebug) {
			Log.d("hyad", log);
		}
	}

	/** postype 1 banner, 2 插屏 */
	private static GetAdDataParameter getParameter(Context ctx, String appId, int postype) {
		GetAdDataParameter p = new GetAdDataParameter();
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		p.setApiver("1.0");
		p.setAppid(appId);
		p.setC_os("android");
		p.setC_osver(Build.VERSION.RELEASE);
		p.setC_device(Build.MODEL);
		p.setC_pkgname(ctx.getPackageName());
		// Orientation is sent as an angle: landscape is 90, and anything else, portrait or
		// undefined, is 0.
		p.setC_ori(ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 90 : 0);
		p.setMuidtype(2);
		p.setMuid(Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID));
		NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// Connection code: no active network gives 0, Wi-Fi gives 3, and any other network type
		// gives 2.
		p.setConn(info == null ? 0 : info.getType() == ConnectivityManager.TYPE_WIFI ? 3 : 2);
		p.setC_w(dm.widthPixels);
		p.setC_h(dm.heightPixels);
		p.setScreen_density(String.valueOf(dm.density));
		p.setPostype(postype);
		// inline_full_screen is true only for interstitials (postype 2).
		p.setInline_full_screen(postype == 2);
		return p;
	}

	/** 请求广告, 无广告或出错返回 null */
	public static AdData requestAd(Context ctx, String appId, String posId, int postype) {
		GetAdDataParameter p = getParameter(ctx, appId, postype);
		try {
			// Free-text fields are URL-encoded; apiver, c_os, the package name, muid and the
			// numeric values are appended as they are.
			String url = AD_URL + "?posid=" + URLEncoder.encode(posId, "UTF-8")
					+ "&apiver=" + p.getApiver() + "&appid=" + URLEncoder.encode(p.getAppid(), "UTF-8")
					+ "&c_os=" + p.getC_os() + "&c_osver=" + URLEncoder.encode(p.getC_osver(), "UTF-8")
					+ "&c_device=" + URLEncoder.encode(p.getC_device(), "UTF-8") + "&c_pkgname=" + p.getC_pkgname()
					+ "&c_ori=" + p.getC_ori() + "&muidtype=" + p.getMuidtype() + "&muid=" + p.getMuid()
					+ "&conn=" + p.getConn() + "&c_w=" + p.getC_w() + "&c_h=" + p.getC_h()
					+ "&screen_density=" + p.getScreen_density() + "&postype=" + p.getPostype()
					+ "&inline_full_screen=" + p.isInline_full_screen();
			logcat("请求广告--->" + url);
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(6000);
			conn.setReadTimeout(6000);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// read blocks until it has at least one byte or reaches the end of the stream, so the
			// loop ends only at the end of the stream.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			JSONObject json = new JSONObject(out.toString("UTF-8"));
			AdData data = new AdData();
			data.setAdok(json.optBoolean("adok"));
			data.setHtml_snippet(json.optString("html_snippet"));
			data.setActtype(json.optString("acttype"));
			data.setTargetid(json.optString("targetid"));
			data.setRl(json.optString("rl"));
			data.setViewid(json.optString("viewid"));
			// Missing keys become false or empty strings through optBoolean and optString, so a
			// reply without adok counts as no ad.
			return data.isAdok() ? data : null;
		} catch (Exception e) {
			logcat("广告请求失败--->" + e);
			return null;
		}
	}

	/** 点击: acttype 1 下载应用并上报, 其余打开链接 */
	public static void click(Context ctx, AdData data) {
		// acttype "1" is a download ad: rl is the file to fetch, and ConversionPost reports it
		// with the target and view ids.
		if ("1".equals(data.getActtype())) {
			DownloadManager dm = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
			dm.enqueue(new DownloadManager.Request(Uri.parse(data.getRl())));
			new ConversionPost().starPost(5, data.getTargetid(), data.getViewid());
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getRl()));
			// Needed because ctx may not be an Activity, and an activity started from a
			// non-activity context needs a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);
		}
	}
}
