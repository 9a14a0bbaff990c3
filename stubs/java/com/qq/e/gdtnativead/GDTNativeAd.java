// Stand-in for the GDT native ad SDK: there is no ad service, so nothing loads.
package com.qq.e.gdtnativead;

import android.content.Context;

import java.util.List;

public class GDTNativeAd {
	public interface GDTNativeAdListener {
		void onGDTNativeAdLoaded(List<GDTNativeAdDataRef> ads);
		void onGDTNativeAdFail(int errorCode);
	}

	public GDTNativeAd(Context context, String appId, String posId, GDTNativeAdListener listener) {
	}
}
