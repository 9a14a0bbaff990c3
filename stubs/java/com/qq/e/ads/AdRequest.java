// Stand-in for the GDT banner ad SDK: a banner request (its settings change nothing).
package com.qq.e.ads;

public class AdRequest {
	public void setRefresh(int seconds) {
	}
}
