// Stand-in for the Tencent Weibo SDK's posting API: no service, so add() throws, unless a test's
// own call gave setTestReply the reply to return.
package com.tencent.weibo.api;

import com.tencent.weibo.oauthv2.OAuthV2;

import java.io.IOException;

public class TAPI {
	private static String testReply;

	public static void setTestReply(String json) {
		testReply = json;
	}

	public TAPI(String oauthVersion) {
	}

	public String add(OAuthV2 oauth, String format, String content, String clientip) throws Exception {
		if (testReply == null) throw new IOException("no Tencent Weibo service");
		return testReply;
	}
}
