// Stand-in for the GDT banner ad SDK: the banner's callbacks.
package com.qq.e.ads;

public interface AdListener {
	void onNoAd();
	void onBannerClosed();
	void onAdReceiv();
	void onAdExposure();
	void onAdClicked();
}
