// Stand-in for the Sina Weibo SDK: posting a status (see WeiboAPI).
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

public class StatusesAPI extends WeiboAPI {
	public StatusesAPI(Oauth2AccessToken token) {
		super(token);
	}

	public void update(String content, String lat, String lon, RequestListener listener) {
		request(listener);
	}
}
