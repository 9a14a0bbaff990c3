// Stand-in for the XG push SDK: settings (nothing to set without the service).
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
	public static void enableDebug(Context context, boolean debug) {
	}
}
