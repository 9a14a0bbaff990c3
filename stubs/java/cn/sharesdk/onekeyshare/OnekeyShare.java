// Stand-in for ShareSDK's one-key share: there is no share service, so show() does nothing.
package cn.sharesdk.onekeyshare;

import android.content.Context;

/**
 * Every setter here ignores its argument; ShareSDK keeps these settings for show().
 */
public class OnekeyShare {
	public void setTitle(String title) {
	}

	public void setTitleUrl(String url) {
	}

	public void setText(String text) {
	}

	public void setImageUrl(String url) {
	}

	public void setUrl(String url) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String url) {
	}

	public void setSilent(boolean silent) {
	}

	public void setShareFromQQAuthSupport(boolean support) {
	}

	public void setPlatform(String platform) {
	}

	public void setDialogMode() {
	}

	public void disableSSOWhenAuthorize() {
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
	}

	public void show(Context context) {
	}
}
