// Stand-in for the GDT native ad SDK: a loaded native ad (none are ever loaded here).
package com.qq.e.gdtnativead;

public interface GDTNativeAdDataRef {
}
