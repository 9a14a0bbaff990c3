// Stand-in for the Sina Weibo SDK: an error reported by the service.
package com.weibo.sdk.android;

public class WeiboException extends Exception {
	public WeiboException(String msg) {
		super(msg);
	}

	public WeiboException(String msg, int statusCode) {
		super(msg + " (" + statusCode + ")");
	}
}
