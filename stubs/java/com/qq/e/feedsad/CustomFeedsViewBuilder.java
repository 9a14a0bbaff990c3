// Stand-in for the GDT feeds ad SDK: builds the view of a feeds ad from its data.
package com.qq.e.feedsad;

import android.view.View;

import java.util.Map;

public interface CustomFeedsViewBuilder {
	View build(Map<String, Object> adInfo, View convertView, FeedsADSetting setting);
}
