// Stand-in for the GDT feeds ad SDK: the updates a custom feeds ad view receives.
package com.qq.e.feedsad;

public interface CustomFeedsViewInterface {
	void updateAppStatus(String pkg, int appStatus);
	void updateBackGround(int color);
	void updateStyle(String styleId);
}
