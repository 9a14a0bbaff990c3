// Stand-in for the XG push SDK: a registration result, from the broadcast's "token" extra.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushRegisterResult {
	private final Intent intent;

	XGPushRegisterResult(Intent intent) {
		this.intent = intent;
	}

	public String getToken() {
		return intent.getStringExtra("token");
	}
}
