// Stand-in for ShareSDK: the account a platform signed in with.
package cn.sharesdk.framework;

public class PlatformDb {
	private final String userId, userName, userIcon, token;

	PlatformDb(String userId, String userName, String userIcon, String token) {
		this.userId = userId;
		this.userName = userName;
		this.userIcon = userIcon;
		this.token = token;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public String getToken() {
		return token;
	}

	public String getTokenSecret() {
		return "";
	}

	/**
	 * Fixed at 0 here; ShareSDK reports the stored token expiry.
	 */
	public long getExpiresIn() {
		return 0;
	}
}
