/*
 * A demo activity that exercises the ad classes in three ways. showCpAd builds an InterstitialAd,
 * and its listener calls show only once the ad has arrived. showBanner adds a BannerView on top of
 * the activity's own content. showBanner2 puts a BannerView in a separate window and keeps it in
 * windowBanner, so only one such window exists at a time and onDestroy can remove it. All three
 * pass appId, plus either cpId or bannerId, and log each listener callback under the tag "hyad".
 */
package com.hy.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.hy.ad.adview.AdListener;
import com.hy.ad.adview.BannerView;
import com.hy.ad.adview.InterstitialAd;
import com.hy.ad.tools.Tools;

import hy.dianxin.news.R;

public class MainActivity extends Activity {
    public Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh);
        // Set in onCreate, so the flag is already in place before any of the show methods can run.
        Tools.isdebug = false;

    }

    /**
     * appId goes to all three ad requests; cpId is used only by the interstitial, and bannerId
     * only by the two banners.
     */
    public String appId = "YOUR_APP_ID";
    public String cpId = "YOUR_CP_ID";
    public String bannerId = "YOUR_BANNER_ID";

    /** The banner showBanner2 put in its own window: removed before the next one and at destroy. */
    private BannerView windowBanner;


    public void showCpAd(View v){

        // Declared final so that the anonymous listener below can call show on this same instance.
        final InterstitialAd interstitialAd = new InterstitialAd(MainActivity.this,appId,cpId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onFail() {
                Log.d("hyad","插屏广告加载失败");
            }

            @Override
            public void onExposure() {
                Log.d("hyad","插屏广告曝光显示");
            }

            @Override
            public void onClicked() {
                Log.d("hyad","插屏广告点击");
            }

            @Override
            public void onBack() {
                Log.d("hyad","插屏广告关闭");

            }

            @Override
            public void onAdReceive() {
                Log.d("hyad","插屏广告加载成功");
                // Showing the ad inside onAdReceive means show runs only after loadAd has
                // delivered an ad; on failure, onFail just logs and nothing is shown.
                interstitialAd.show();
            }
        });
        // The listener is registered before loading starts, so every callback from this load has a
        // receiver.
        interstitialAd.loadAd();
    }

    public void showBanner(View v){
        // The new Handler binds to the looper of the calling thread, which is the UI thread when
        // this runs as a click handler.
        final BannerView adv = new BannerView(MainActivity.this, new Handler());
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.gravity = Gravity.TOP;
        // addContentView stacks the banner over the existing layout, and nothing here removes it,
        // so each call adds one more banner.
        addContentView(adv, p);
        adv.setShowClosebt(true);
        adv.setAdListener(new AdListener() {
            @Override
            public void onFail() {
                Log.d("hyad","Banner广告加载失败");
            }

            @Override
            public void onExposure() {
                Log.d("hyad","Banner广告曝光");
            }

            @Override
            public void onClicked() {
                Log.d("hyad","Banner广告点击");
            }

            @Override
            public void onBack() {
                Log.d("hyad","Banner广告关闭");
            }

            @Override
            public void onAdReceive() {
                Log.d("hyad","Banner广告加载成功");
            }
        });
        adv.load(this.appId, this.bannerId);
    }
    public void showBanner2(View v){

        final BannerView adv = new BannerView(MainActivity.this, new Handler());
        adv.setShowClosebt(true);
        // The activity's own WindowManager is used, so the added window is tied to this activity
        // and has to be removed before the activity is destroyed.
        WindowManager mWindowManager = (WindowManager) MainActivity.this.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams mWmParams = new WindowManager.LayoutParams();
        // FLAG_NOT_FOCUSABLE leaves key input with the activity, and FLAG_NOT_TOUCH_MODAL passes
        // touches outside the banner to the windows behind it.
        mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mWmParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mWmParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mWmParams.alpha = 1.0f;
        mWmParams.format = PixelFormat.RGBA_8888;
        mWmParams.gravity = Gravity.TOP | Gravity.CENTER;
        // The previous banner window is removed before the new one is added, so pressing this
        // button twice leaves one window and not two.
        if (windowBanner != null) mWindowManager.removeView(windowBanner);
        mWindowManager.addView(adv, mWmParams);
        windowBanner = adv;
        adv.setAdListener(new AdListener() {
            @Override
            public void onFail() {
                Log.d("hyad","Banner广告加载失败");
            }

            @Override
            public void onExposure() {
                Log.d("hyad","Banner广告曝光");
            }

            @Override
            public void onClicked() {
                Log.d("hyad","Banner广告点击");
            }

            @Override
            public void onBack() {
                Log.d("hyad","Banner广告关闭");
            }

            @Override
            public void onAdReceive() {
                Log.d("hyad","Banner广告加载成功");
            }
        });
        adv.load(this.appId, this.bannerId);
    }

    @Override
    protected void onDestroy() {
        // Removing the window before super.onDestroy keeps it from outliving the activity, which
        // Android reports as a leaked window.
        if (windowBanner != null) ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(windowBanner);
        super.onDestroy();
    }
}
