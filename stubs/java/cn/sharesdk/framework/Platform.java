// Stand-in for ShareSDK: showUser completes only with the account a test gave ShareSDK.setTestAccount
// for this platform's name, and otherwise reports an error.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
	public static final int ACTION_USER_INFOR = 8;

	public static class ShareParams {
	}

	private final String name;
	private PlatformDb db = new PlatformDb(null, null, null, null);
	private boolean valid;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isValid() {
		return valid;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void SSOSetting(boolean disable) {
	}

	public void showUser(String account) {
		PlatformDb a = ShareSDK.TEST_ACCOUNTS.get(name);
		if (listener == null) return;
		if (a == null) {
			listener.onError(this, ACTION_USER_INFOR, new IllegalStateException("no ShareSDK service"));
			return;
		}
		db = a;
		valid = true;
		listener.onComplete(this, ACTION_USER_INFOR, new HashMap<String, Object>());
	}
}
