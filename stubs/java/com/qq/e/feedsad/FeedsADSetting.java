// Stand-in for the GDT feeds ad SDK: display settings handed to the view builder.
package com.qq.e.feedsad;

public class FeedsADSetting {
	private int adBackGroundColor;

	public void setAdBackGroundColor(int color) {
		adBackGroundColor = color;
	}

	public int getAdBackGroundColor() {
		return adBackGroundColor;
	}

	public String getStyleID() {
		return null;
	}
}
