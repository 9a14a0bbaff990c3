// Stand-in for the GDT feeds ad SDK: there is no ad service. loadAD(count) hands back count plain ads
// ("广告 1", "广告 2", ... with no images, score, players or package), whose views the builder given here makes.
package com.qq.e.feedsad;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class FeedsAD {
	public interface FeedsADListener {
		void onFeedsADLoaded(Collection<FeedsADViewRef> refs);
		void onFeedsADFail(int errorCode);
		void onFeedsADReady(FeedsADViewRef ref);
	}

	private final FeedsADListener listener;
	private final FeedsADSetting setting;
	private final CustomFeedsViewBuilder builder;

	public FeedsAD(Activity activity, String appId, String posId, FeedsADSetting setting, FeedsADListener listener,
			CustomFeedsViewBuilder builder) {
		this.listener = listener;
		this.setting = setting;
		this.builder = builder;
	}

	public void loadAD(int count) {
		Collection<FeedsADViewRef> refs = new ArrayList<FeedsADViewRef>();
		for (int i = 1; i <= count; i++) {
			final Map<String, Object> adInfo = new HashMap<String, Object>();
			adInfo.put("icon", "");
			adInfo.put("img", "");
			adInfo.put("desc", "");
			adInfo.put("text", "广告 " + i);
			adInfo.put("score", 0);
			adInfo.put("players", 0);
			adInfo.put("pkgname", "");
			adInfo.put("appstatus", 0);
			refs.add(new FeedsADViewRef() {
				public View getView(View convertView, Activity activity) {
					return builder.build(adInfo, convertView, setting);
				}
			});
		}
		listener.onFeedsADLoaded(refs);
	}
}
