// Stand-in for the GDT SDK's logger: writes to the Android log.
package com.qq.e.v2.util;

import android.util.Log;

public class GDTLogger {
	public static void d(String msg) {
		Log.d("GDT", msg);
	}
}
