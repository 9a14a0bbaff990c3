package hy.dianxin.news.application;

import android.content.Context;

import java.io.File;

public class ROOTGET {
	private static final String[] SU = { "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su",
			"/vendor/bin/su", "/su/bin/su", "/data/local/xbin/su", "/data/local/bin/su" };

	/** True when an su binary is on one of the usual paths. */
	public static boolean getISROOT(Context context) {
		for (String path : SU) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}
}
