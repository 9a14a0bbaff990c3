/*
 * Loads an interstitial ad (postype 2) on a background thread and keeps it until show puts it on
 * screen in a full-screen translucent dialog. The result is stored on the handler's thread before
 * the listener gets onFail or onAdReceive. show does nothing until a load has stored an ad.
 */
package com.hy.ad.adview;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.ViewGroup;

import com.hy.ad.data.AdData;
import com.hy.ad.tools.Tools;

/**
 * 插屏广告: loadAd 请求, show 在窗口上显示
 */
public class InterstitialAd {

	private Activity activity;
	private String appId;
	private String posId;
	private AdListener adListener;
	private AdData data;
	/**
	 * Created on the thread that constructs this object, so loadAd's results arrive on that
	 * thread's looper.
	 */
	private Handler handler = new Handler();

	public InterstitialAd(Activity activity, String appId, String posId) {
		this.activity = activity;
		this.appId = appId;
		this.posId = posId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd() {
		new Thread() {
			public void run() {
				final AdData ad = Tools.requestAd(activity, appId, posId, 2);
				handler.post(new Runnable() {
					public void run() {
						data = ad;
						if (adListener == null) return;
						if (ad == null) adListener.onFail();
						else adListener.onAdReceive();
					}
				});
			}
		}.start();
	}

	public void show() {
		if (data == null) return;
		BannerView view = new BannerView(activity, handler);
		view.setShowClosebt(true);
		view.setAdListener(adListener);
		view.dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
		// The dialog is set and shown before show(data) builds the content, so the close button's
		// dismiss already has a dialog to act on.
		view.dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		view.dialog.show();
		view.show(data);
	}
}
