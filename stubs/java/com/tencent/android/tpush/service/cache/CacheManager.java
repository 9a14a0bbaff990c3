// Stand-in for the XG push SDK's cache: there is no push service, so nothing is cached.
package com.tencent.android.tpush.service.cache;

import android.content.Context;

public class CacheManager {
	public static Object getRegisterInfo(Context context) {
		return null;
	}
}
