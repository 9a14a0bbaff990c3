// Stand-in for the XG push SDK: a clicked (0) or cleared (2) notification, from the broadcast's
// "actionType" (long) and "customContent" extras.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushClickedResult {
	private final Intent intent;

	XGPushClickedResult(Intent intent) {
		this.intent = intent;
	}

	public long getActionType() {
		return intent.getLongExtra("actionType", 0);
	}

	public String getCustomContent() {
		return intent.getStringExtra("customContent");
	}
}
