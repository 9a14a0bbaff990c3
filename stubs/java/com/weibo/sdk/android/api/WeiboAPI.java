// Stand-in for the Sina Weibo SDK's API base: no service, so a request fails with an IOException
// unless a test's own call gave setTestReply a reply, which then completes every request.
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

public class WeiboAPI {
	private static String testReply;

	public static void setTestReply(String reply) {
		testReply = reply;
	}

	WeiboAPI(Oauth2AccessToken token) {
	}

	void request(RequestListener listener) {
		if (testReply != null) listener.onComplete(testReply);
		else listener.onIOException(new IOException("no Weibo service"));
	}
}
