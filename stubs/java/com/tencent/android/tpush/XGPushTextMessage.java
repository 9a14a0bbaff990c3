// Stand-in for the XG push SDK: a pass-through message, from the broadcast's "customContent" extra.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushTextMessage {
	private final Intent intent;

	XGPushTextMessage(Intent intent) {
		this.intent = intent;
	}

	public String getCustomContent() {
		return intent.getStringExtra("customContent");
	}

	public String toString() {
		return "XGPushTextMessage " + getCustomContent();
	}
}
