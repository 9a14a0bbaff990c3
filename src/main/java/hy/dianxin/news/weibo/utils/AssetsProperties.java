package hy.dianxin.news.weibo.utils;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AssetsProperties {
	/** The value of key in the properties file assets/fileName, or null when absent. */
	public static String readProperties(AssetManager assets, String fileName, String key) throws IOException {
		InputStream in = assets.open(fileName);
		try {
			Properties p = new Properties();
			p.load(in);
			return p.getProperty(key);
		} finally {
			in.close();
		}
	}
}
