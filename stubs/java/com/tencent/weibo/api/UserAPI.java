// Stand-in for the Tencent Weibo SDK's user API: no service, so info() throws, unless a test's own
// call gave setTestInfo the reply to return.
package com.tencent.weibo.api;

import com.tencent.weibo.oauthv2.OAuthV2;

import java.io.IOException;

public class UserAPI {
	private static String testInfo;

	public static void setTestInfo(String json) {
		testInfo = json;
	}

	public UserAPI(String oauthVersion) {
	}

	public String info(OAuthV2 oauth, String format) throws Exception {
		if (testInfo == null) throw new IOException("no Tencent Weibo service");
		return testInfo;
	}

	public void shutdownConnection() {
	}
}
