// Stand-in for the Sina Weibo SDK: following and unfollowing (see WeiboAPI).
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

public class FriendshipsAPI extends WeiboAPI {
	public FriendshipsAPI(Oauth2AccessToken token) {
		super(token);
	}

	public void create(String screenName, RequestListener listener) {
		request(listener);
	}

	public void destroy(String screenName, RequestListener listener) {
		request(listener);
	}
}
