// Stand-in for ShareSDK: no service; a platform signs in only with an account a test supplied.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
	static final Map<String, PlatformDb> TEST_ACCOUNTS = new HashMap<String, PlatformDb>();

	public static void setTestAccount(String platformName, String userId, String userName, String userIcon,
			String token) {
		if (userId == null) TEST_ACCOUNTS.remove(platformName);
		else TEST_ACCOUNTS.put(platformName, new PlatformDb(userId, userName, userIcon, token));
	}

	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(String name) {
		return new Platform(name);
	}
}
