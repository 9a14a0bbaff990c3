// Stand-in for the XG push SDK: there is no push service, so registering fails.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
	public static void registerPush(Context context, XGIOperateCallback callback) {
		callback.onFail(null, -1, "no XG push service");
	}
}
