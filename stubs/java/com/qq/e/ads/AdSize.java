// Stand-in for the GDT banner ad SDK: banner sizes.
package com.qq.e.ads;

public enum AdSize {
	BANNER
}
