// Replacement for the SlidingMenu library: a layer laid over the activity's content that shows the
// menu view at the left edge when opened; a tap beside the menu closes it. No dragging.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_CONTENT = 1;

	private View menu;
	private int behindOffset;
	private int behindWidth = -1;

	public SlidingMenu(Context context) {
		super(context);
		setVisibility(GONE);
		setBackgroundColor(0x66000000);
		setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				toggle();
			}
		});
	}

	/**
	 * The mode, touch, shadow and fade setters ignore their arguments, while the SlidingMenu
	 * library applies them.
	 */
	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int mode) {
	}

	public void setShadowWidthRes(int resId) {
	}

	public void setShadowDrawable(int resId) {
	}

	public void setFadeDegree(float degree) {
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		layoutMenu();
	}

	public void setBehindWidth(int width) {
		behindWidth = width;
		layoutMenu();
	}

	/**
	 * slideStyle is ignored, and the menu is laid over the content instead of the library's
	 * sliding content aside.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(this,
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutRes) {
		if (menu != null) removeView(menu);
		menu = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
		menu.setClickable(true);
		addView(menu);
		layoutMenu();
	}

	public View getMenu() {
		return menu;
	}

	public boolean isMenuShowing() {
		return getVisibility() == VISIBLE;
	}

	public void toggle() {
		setVisibility(isMenuShowing() ? GONE : VISIBLE);
	}

	private void layoutMenu() {
		if (menu == null) return;
		menu.setLayoutParams(new LayoutParams(behindWidth >= 0 ? behindWidth
				: getResources().getDisplayMetrics().widthPixels - behindOffset, LayoutParams.MATCH_PARENT, Gravity.LEFT));
	}
}
