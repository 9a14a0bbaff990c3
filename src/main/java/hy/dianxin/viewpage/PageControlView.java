/*
 * Dot indicator for a pager. setPageSize rebuilds one ImageView per page and marks the first.
 * setCurrentPageIndex redraws every child so only the one at index uses the selected drawable.
 */
package hy.dianxin.viewpage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import hy.dianxin.news.R;

/** Row of page dots; the current page's dot is highlighted. */
public class PageControlView extends LinearLayout {

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPageSize(int size) {
		removeAllViews();
		for (int i = 0; i < size; i++) {
			ImageView dot = new ImageView(getContext());
			dot.setPadding(4, 0, 4, 0);
			addView(dot);
		}
		// With a size of 0 the row stays empty and this loop does nothing.
		setCurrentPageIndex(0);
	}

	/**
	 * An index outside 0 to childCount-1 leaves every dot in the default drawable.
	 */
	public void setCurrentPageIndex(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			((ImageView) getChildAt(i)).setImageResource(i == index ? R.drawable.point_selete : R.drawable.point_default);
		}
	}
}
