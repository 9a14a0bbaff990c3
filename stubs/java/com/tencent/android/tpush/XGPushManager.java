// Stand-in for the XG push SDK: there is no push service, so registering fails, unless a test's
// own call gave setTestToken a device token; then it succeeds with that token.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
	private static String testToken;

	public static void setTestToken(String token) {
		testToken = token;
	}

	public static void registerPush(Context context, XGIOperateCallback callback) {
		if (testToken == null) callback.onFail(null, -1, "no XG push service");
		else callback.onSuccess(testToken, 0);
	}
}
