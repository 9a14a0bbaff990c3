/*
 * Shows one ad as a frame that holds a web view of the ad's HTML and, when set, a close button,
 * and the whole frame handles clicks. load fetches the ad on a new thread with postype 1 and posts
 * the result to the handler given at construction. show replaces any earlier content, keeps the ad
 * for onClick and reports exposure. InterstitialAd sets the dialog field and calls show directly.
 */
package com.hy.ad.adview;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.hy.ad.data.AdData;
import com.hy.ad.tools.Tools;

/**
 * Banner 广告: ADWebView 显示广告页, 点击交给本视图处理
 */
public class BannerView extends FrameLayout implements View.OnClickListener {

	/**
	 * Receives load's result, so the listener calls and view building run on this handler's
	 * thread, which has to be the thread that owns the view.
	 */
	private Handler handler;
	private AdListener adListener;
	private boolean showClosebt;
	private AdData data;
	Dialog dialog;

	public BannerView(Context context, Handler handler) {
		super(context);
		this.handler = handler;
	}

	public void setShowClosebt(boolean showClosebt) {
		this.showClosebt = showClosebt;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void load(final String appId, final String posId) {
		new Thread() {
			public void run() {
				final AdData ad = Tools.requestAd(getContext(), appId, posId, 1);
				handler.post(new Runnable() {
					public void run() {
						if (ad == null) {
							if (adListener != null) adListener.onFail();
							return;
						}
						if (adListener != null) adListener.onAdReceive();
						show(ad);
					}
				});
			}
		}.start();
	}

	void show(AdData ad) {
		// Kept for onClick, which passes it to Tools.click.
		data = ad;
		// Removes the previous ad and close button so that repeated show calls do not stack views.
		removeAllViews();
		ADWebView web = new ADWebView(getContext());
		web.loadDataWithBaseURL(null, ad.getHtml_snippet(), "text/html", "UTF-8", null);
		addView(web, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setOnClickListener(this);
		if (showClosebt) {
			Button close = new Button(getContext());
			close.setText("关闭");
			close.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					setVisibility(View.GONE);
					// Set only when the view sits in an interstitial dialog; closing then
					// dismisses the dialog as well as hiding the view.
					if (dialog != null) dialog.dismiss();
					if (adListener != null) adListener.onBack();
				}
			});
			addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		}
		Tools.logcat("曝光--->" + ad.getViewid());
		if (adListener != null) adListener.onExposure();
	}

	@Override
	public void onClick(View v) {
		if (adListener != null) adListener.onClicked();
		Tools.click(getContext(), data);
	}
}
