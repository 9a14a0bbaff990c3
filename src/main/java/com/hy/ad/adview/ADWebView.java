/*
 * A WebView whose touch handling is replaced. Down, move and cancel events return false. Every
 * other action is logged with its coordinates and consumed with true, and super.onTouchEvent is
 * never called, so the WebView's own touch handling does not run.
 */
package com.hy.ad.adview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebView;

@SuppressLint("NewApi")
public class ADWebView extends WebView {

    public ADWebView(Context context) {
        super(context);
    }

    public ADWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Returning false here reports these actions as unhandled by this view.
        if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_DOWN
                || action == MotionEvent.ACTION_CANCEL) {
            return false;
        }

        int ex = (int) ev.getX();
        int ey = (int) ev.getY();

        // 屏幕Y坐标在广告高度内
        if (ey > getY() && ey < getY()
                + getHeight()) {
            Log.e("hyad", "触笔点击坐标:(" + getY()
                    + ":" + getHeight()
                    + ":" + Integer.toString(ex)
                    + "," + Integer.toString(ey)
                    + ")");
        }

        Log.e("hyad", "页面宽:" + getLeft()
                + "页面高:");

        return true;
    }
}
