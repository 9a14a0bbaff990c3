package hy.dianxin.news.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import hy.dianxin.news.application.Const;

/**
 * String settings in the four preference files named in Const. A key never written reads "0".
 * Built in field initialisers, so the files are opened on first use only.
 */
public class SharedPreferencesTools {
	private Context context;

	public SharedPreferencesTools(Context context) {
		this.context = context;
	}

	private String read(String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "0");
	}

	private void save(String file, String key, String value) {
		SharedPreferences.Editor e = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
		e.putString(key, value);
		e.commit();
	}

	/** flowControl "2" (images on Wi-Fi only) reads as "1" (text only) when the network is not Wi-Fi. */
	public String readSharedPreferences(String key) {
		String v = read(Const.SHAREPREFRENCE, key);
		if (Const.FLOWCONTROL.equals(key) && Const.WIFIIMAGE.equals(v)) {
			NetworkInfo n = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			return n != null && n.getType() == ConnectivityManager.TYPE_WIFI ? v : Const.ALLTEXT;
		}
		return v;
	}

	public void saveSharedPreferences(String key, String value) {
		save(Const.SHAREPREFRENCE, key, value);
	}

	public String readDianXinSharedPreferences(String key) {
		return read(Const.DIANXINSHAREPREFRENCE, key);
	}

	public void saveDianXinSharedPreferences(String key, String value) {
		save(Const.DIANXINSHAREPREFRENCE, key, value);
	}

	public String readSinaSharedPreferences(String key) {
		return read(Const.SINASHAREPREFRENCE, key);
	}

	public void saveSinaSharedPreferences(String key, String value) {
		save(Const.SINASHAREPREFRENCE, key, value);
	}

	public String readTencentSharedPreferences(String key) {
		return read(Const.TENCENTSHAREPREFRENCE, key);
	}

	public void saveTencentSharedPreferences(String key, String value) {
		save(Const.TENCENTSHAREPREFRENCE, key, value);
	}
}
