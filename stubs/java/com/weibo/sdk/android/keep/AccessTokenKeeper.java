// Stand-in for the Sina Weibo sample's AccessTokenKeeper: nothing keeps a token here, so the one read is empty.
package com.weibo.sdk.android.keep;

import android.content.Context;

import com.weibo.sdk.android.Oauth2AccessToken;

public class AccessTokenKeeper {
	public static Oauth2AccessToken readAccessToken(Context context) {
		return new Oauth2AccessToken();
	}
}
