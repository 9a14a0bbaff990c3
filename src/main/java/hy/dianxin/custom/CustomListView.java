/*
 * ListView that reveals a header when pulled down at its top and has a footer for loading more. A
 * negative top padding equal to the header's measured height hides the header. onTouchEvent tracks
 * the drag from the point where the list reached its top, halves the distance, and moves the
 * header through PULL and RELEASE; on release it either refreshes or hides the header. The footer
 * asks the load listener for more when it is tapped, or when scrolling stops with the last row in
 * view. This is skipped while a load is running or noMore is set. Callers end each phase with
 * onRefreshComplete or onLoadMoreComplete.
 */
package hy.dianxin.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import hy.dianxin.news.R;

/**
 * ListView with a pull-down refresh header and a load-more footer (click, or scroll to the end).
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	/**
	 * Header states: DONE is hidden, PULL is partly shown, RELEASE is pulled past its full height,
	 * and REFRESHING is fully shown with a spinner.
	 */
	private static final int DONE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

	private View head, foot;
	private TextView headText, footText;
	private ProgressBar headBar, footBar;
	private int headHeight, state;
	/**
	 * Y of the touch where a pull may start, or -1 while the list has not been at its top during
	 * this gesture.
	 */
	private float startY = -1;
	private boolean autoLoading, noMore;
	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadListener;

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		head = inflater.inflate(R.layout.custom_listview_head, this, false);
		headText = (TextView) head.findViewById(R.id.head_text);
		headBar = (ProgressBar) head.findViewById(R.id.head_progress);
		// measure(0, 0) asks for the header's natural size before layout, and that height becomes
		// the offset that hides it.
		head.measure(0, 0);
		headHeight = head.getMeasuredHeight();
		setHeadState(DONE);
		addHeaderView(head, null, false);
		foot = inflater.inflate(R.layout.custom_listview_foot, this, false);
		footText = (TextView) foot.findViewById(R.id.foot_text);
		footBar = (ProgressBar) foot.findViewById(R.id.foot_progress);
		foot.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		addFooterView(foot, null, false);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener l) {
		refreshListener = l;
	}

	public void setOnLoadListener(OnLoadMoreListener l) {
		loadListener = l;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// A new adapter means a fresh list, so the end-of-data mark is cleared.
		noMore = false;
		updateFoot();
		super.setAdapter(adapter);
	}

	private void setHeadState(int s) {
		state = s;
		headBar.setVisibility(s == REFRESHING ? View.VISIBLE : View.GONE);
		headText.setText(s == RELEASE ? "松开立即刷新" : s == REFRESHING ? "正在刷新..." : "下拉刷新");
		// PULL and RELEASE leave the padding alone, because onTouchEvent sets it from the drag.
		if (s == DONE) {
			head.setPadding(0, -headHeight, 0, 0);
		} else if (s == REFRESHING) {
			head.setPadding(0, 0, 0, 0);
		}
	}

	private boolean atTop() {
		// At the top means the first row is shown and not scrolled past the list's upper edge; an
		// empty list counts as at the top.
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = atTop() ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// A gesture that started mid-list can still become a pull once scrolling brings the
			// top into view.
			if (startY < 0 && atTop()) {
				startY = ev.getY();
			}
			if (startY >= 0 && state != REFRESHING && refreshListener != null) {
				// The header moves half the finger distance. For example, with a 60 px header a
				// 150 px drag gives dy 75, which is past 60, so the state is RELEASE with top
				// padding 15.
				int dy = (int) (ev.getY() - startY) / 2;
				if (dy > 0) {
					setHeadState(dy > headHeight ? RELEASE : PULL);
					head.setPadding(0, dy - headHeight, 0, 0);
					// Consuming the move stops the list from scrolling while the header is being
					// pulled.
					return true;
				} else if (state != DONE) {
					// Dragging back above the start point hides the header again.
					setHeadState(DONE);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			if (state == RELEASE || state == PULL) {
				// the list saw no move, so it must not take the release for a tap
				ev.setAction(MotionEvent.ACTION_CANCEL);
				// Only a pull past the header's full height refreshes; a shorter pull just hides
				// the header.
				setHeadState(state == RELEASE ? REFRESHING : DONE);
				if (state == REFRESHING) {
					refreshListener.onRefresh();
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** Shows the header as refreshing without calling the listener (the caller loads itself). */
	public void CusRefresh() {
		setHeadState(REFRESHING);
		setSelection(0);
	}

	/** Puts the header back to its hidden initial state. */
	public void RefreshDown() {
		setHeadState(DONE);
	}

	public void onRefreshComplete() {
		setHeadState(DONE);
	}

	public boolean isMoveToFirstItemAfterRefresh() {
		return false;
	}

	private void updateFoot() {
		footBar.setVisibility(autoLoading ? View.VISIBLE : View.GONE);
		footText.setText(autoLoading ? "正在加载..." : noMore ? "没有更多数据了" : "点击加载更多");
	}

	private void loadMore() {
		if (!autoLoading && !noMore && loadListener != null) {
			loadListener.onLoadMore();
		}
	}

	/** An automatic load-more has started: the footer shows loading until onLoadMoreComplete. */
	public void setOnAutoLoadMore() {
		autoLoading = true;
		updateFoot();
	}

	public boolean isAutoLoadMore() {
		return autoLoading;
	}

	public void onLoadMoreComplete() {
		autoLoading = false;
		updateFoot();
	}

	/** A reload returned nothing: the footer says so and stops loading more until the next adapter. */
	public void setFool() {
		noMore = true;
		updateFoot();
	}

	public boolean isexistlistfoot() {
		return getFooterViewsCount() > 0;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A scroll stop with the final position, the footer, in view counts as a request for more.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
	}
}
