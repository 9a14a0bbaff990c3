package com.hy.ad.adview;

/**
 * Callbacks an ad reports to its host. The demo activity only logs them, apart from showing the
 * interstitial on onAdReceive.
 */
public interface AdListener
{
	/**
	 * 广告收到
	 */
	 void onAdReceive();
	 
	/**
	 * 加载失败
	 */
	 void onFail();
	 
	 
	 /**
	  * 关闭广告
	  */
	 void onBack();
	 
	 /**
	  * 点击广告
	  */
	 void onClicked();
	 
	 /**
	  * 广告曝光
	  */
	 void onExposure();
}
