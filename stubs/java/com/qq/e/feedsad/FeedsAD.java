// Stand-in for the GDT feeds ad SDK: there is no ad service, so every load reports failure.
package com.qq.e.feedsad;

import android.app.Activity;

import java.util.Collection;

public class FeedsAD {
	public interface FeedsADListener {
		void onFeedsADLoaded(Collection<FeedsADViewRef> refs);
		void onFeedsADFail(int errorCode);
		void onFeedsADReady(FeedsADViewRef ref);
	}

	private final FeedsADListener listener;

	public FeedsAD(Activity activity, String appId, String posId, FeedsADSetting setting, FeedsADListener listener,
			CustomFeedsViewBuilder builder) {
		this.listener = listener;
	}

	public void loadAD(int count) {
		listener.onFeedsADFail(-1);
	}
}
