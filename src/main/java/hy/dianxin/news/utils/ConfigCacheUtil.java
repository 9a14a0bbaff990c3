package hy.dianxin.news.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A file cache of server replies, one file per URL (or key) under cachepath. A file older than
 * its model's age counts as missing while the device is online; offline any stored copy is used.
 */
public class ConfigCacheUtil {
	public static String cachepath = Environment.getExternalStorageDirectory().getPath() + "/dianxin/cache/";

	public enum ConfigCacheModel {
		CONFIG_CACHE_MODEL_SHORT(60 * 60 * 1000L), CONFIG_CACHE_MODEL_ML(24 * 60 * 60 * 1000L);
		final long maxAge;

		ConfigCacheModel(long maxAge) {
			this.maxAge = maxAge;
		}
	}

	private static File file(String url) {
		return new File(cachepath, Integer.toHexString(url.hashCode()));
	}

	/** The cached content for url, or null when there is none or it is too old. */
	public static String getUrlCache(String url, ConfigCacheModel model, Context context) {
		File f = file(url);
		if (!f.isFile() || (System.currentTimeMillis() - f.lastModified() > model.maxAge
				&& UtilsNews.isNetworkAvailable(context))) {
			return null;
		}
		try {
			FileInputStream in = new FileInputStream(f);
			try {
				byte[] b = new byte[(int) f.length()];
				int n = 0;
				while (n < b.length) {
					int r = in.read(b, n, b.length - n);
					if (r < 0) break;
					n += r;
				}
				return new String(b, 0, n, "UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	public static void setUrlCache(String content, String url) {
		File f = file(url);
		f.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(f);
			try {
				out.write(content.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Removes the cached copy of url. */
	public static void deletefall(String url, Context context) {
		file(url).delete();
	}

	/** Deletes the file or folder at path with everything in it. */
	public static void deletefile(String path) {
		delete(new File(path));
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}
}
