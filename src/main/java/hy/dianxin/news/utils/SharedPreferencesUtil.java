/*
 * Static getters and setters over one private preference file. Each call fetches the file again
 * from the given context, and puts use commit, which writes before returning.
 */
package hy.dianxin.news.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags and strings kept in one preference file, "config".
 */
public class SharedPreferencesUtil {
	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return sp(context).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		// The boolean result of commit is discarded, so a failed write goes unnoticed by callers.
		sp(context).edit().putBoolean(key, value).commit();
	}

	public static String getString(Context context, String key, String defValue) {
		return sp(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		sp(context).edit().putString(key, value).commit();
	}
}
