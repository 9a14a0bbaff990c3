// Stand-in for the Tencent Weibo SDK's posting API: there is no service, so add() throws.
package com.tencent.weibo.api;

import com.tencent.weibo.oauthv2.OAuthV2;

import java.io.IOException;

public class TAPI {
	public TAPI(String oauthVersion) {
	}

	public String add(OAuthV2 oauth, String format, String content, String clientip) throws Exception {
		throw new IOException("no Tencent Weibo service");
	}
}
