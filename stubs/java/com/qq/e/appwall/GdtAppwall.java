// Stand-in for the GDT app wall: there is no ad service, so nothing is shown.
package com.qq.e.appwall;

import android.content.Context;

public class GdtAppwall {
	public GdtAppwall(Context context, String appId, String posId, boolean testMode) {
	}

	public void doShowAppWall() {
	}
}
