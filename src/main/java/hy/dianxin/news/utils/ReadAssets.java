package hy.dianxin.news.utils;

import android.content.Context;

import hy.dianxin.news.weibo.utils.AssetsProperties;

import java.io.IOException;

public class ReadAssets {
	/** The value of key in the properties file assets/fileName, or null when absent. */
	public static String readAssets(Context context, String fileName, String key) throws IOException {
		return AssetsProperties.readProperties(context.getAssets(), fileName, key);
	}
}
