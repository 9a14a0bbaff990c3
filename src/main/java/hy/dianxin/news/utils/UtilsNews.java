/*
 * Device and network helpers plus a fixed table of built-in news channels. NAMES, CIDS and ICONS
 * are parallel arrays indexed alike. indexOf on a name gives the position used for both the cid
 * and the icon lookup, and getSub builds the default subscription list from the same table.
 */
package hy.dianxin.news.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import hy.dianxin.news.R;
import hy.dianxin.news.domain.Subscibe;

import java.util.ArrayList;
import java.util.List;

public class UtilsNews {
	/** The built-in channels with their cids and icons; "头条" (0) and "图片" (10) are handled apart. */
	private static final String[] NAMES = { "国内", "国际", "社会", "军事", "体育", "娱乐", "女性", "汽车", "科技", "财经", "历史", "健康" };
	/**
	 * Must keep the length and order of NAMES and ICONS: "体育" at index 4 maps to cid "5" and to
	 * R.drawable.love5.
	 */
	private static final String[] CIDS = { "1", "2", "38", "3", "5", "4", "6", "42", "8", "9", "7", "43" };
	private static final int[] ICONS = { R.drawable.love1, R.drawable.love2, R.drawable.love3, R.drawable.love4,
			R.drawable.love5, R.drawable.love6, R.drawable.love7, R.drawable.love8, R.drawable.love9,
			R.drawable.love10, R.drawable.love11, R.drawable.love12 };

	/** The device id, else the Android id, else "". */
	public static String getImei(Context context) {
		String id = null;
		// Any exception here, such as a missing permission, is swallowed so the Android id can be
		// tried instead.
		try {
			id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
		}
		if (id == null || id.length() == 0) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id == null ? "" : id;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No connectivity service and no active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** True when there is NO connection. */
	public static boolean checkNetIsConn(Context context, Activity activity) {
		return !isNetworkAvailable(context);
	}

	/** The built-in channels, all subscribed (isexist "1"). */
	public static List<Subscibe> getSub() {
		List<Subscibe> list = new ArrayList<Subscibe>();
		// "图片" with cid "10" comes first; "头条" is not in the list.
		list.add(new Subscibe("图片", "", "1", "10", "1"));
		for (int i = 0; i < NAMES.length; i++) {
			list.add(new Subscibe(NAMES[i], "", "1", CIDS[i], "1"));
		}
		return list;
	}

	/** "头条" → "0", "图片" → "10", a built-in name → its cid, anything else is a keyword: "99". */
	public static String getCidByName(String name) {
		if ("头条".equals(name)) {
			return "0";
		}
		if ("图片".equals(name)) {
			return "10";
		}
		int i = indexOf(name);
		// Example: "体育" gives index 4 and so "5", while a name not in NAMES gives -1 and so "99".
		return i < 0 ? "99" : CIDS[i];
	}

	public static int geticonIdByName(String name) {
		int i = indexOf(name);
		// Names outside NAMES, including "头条" and "图片", get the index_new icon.
		return i < 0 ? R.drawable.index_new : ICONS[i];
	}

	/**
	 * Exact-match linear search; a null name never matches and yields -1.
	 */
	private static int indexOf(String name) {
		for (int i = 0; i < NAMES.length; i++) {
			if (NAMES[i].equals(name)) {
				return i;
			}
		}
		return -1;
	}
}
