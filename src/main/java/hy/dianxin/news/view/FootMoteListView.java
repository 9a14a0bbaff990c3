/*
 * ListView with a footer row that works as a "load more" button. A click while idle puts the
 * footer into a loading state and calls the registered OnRefreshLoadingMoreListener. The caller
 * must then call onLoadMoreComplete to return the footer to idle or mark it finished. Both
 * constructors inflate and attach the footer through initDragListView, and showFoot hides it when
 * the first page holds ten items or fewer.
 */
package hy.dianxin.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import hy.dianxin.news.R;

public class FootMoteListView extends ListView implements
		android.widget.AbsListView.OnScrollListener, View.OnClickListener {
	private ProgressBar mLoadingView = null;
	private TextView mLoadMoreTextView;
	private DListViewLoadingMore loadingMoreState = DListViewLoadingMore.LV_NORMAL;// 加载尾初始状态为正常状态
	private OnRefreshLoadingMoreListener onRefreshLoadingMoreListener;// 加载更多监听
	private View mLoadMoreView;
	/**
	 * Root of the inflated footer layout. mLoadMoreView is a child of it and is the part that
	 * takes clicks.
	 */
	private View mFootView;

	public FootMoteListView(Context context) {
		super(context, null);
		initDragListView(context);
	}

	public FootMoteListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDragListView(context);
	}

	public void setOnRefreshListener(
			OnRefreshLoadingMoreListener onRefreshLoadingMoreListener) {
		this.onRefreshLoadingMoreListener = onRefreshLoadingMoreListener;
	}

	/**
	 * 注册监听
	 * 
	 * @param context
	 */
	public void initDragListView(Context context) {
		initLoadMoreView(context);
		// The list registers itself as its own scroll listener; both scroll callbacks have empty
		// bodies.
		setOnScrollListener(this);
	}

	/**
	 * 初始化加载尾
	 * 
	 * @param context
	 */
	private void initLoadMoreView(Context context) {
		mFootView = LayoutInflater.from(context).inflate(
				R.layout.footer, null);
		mLoadMoreView = mFootView.findViewById(R.id.load_more_view);
		mLoadMoreTextView = (TextView) mFootView
				.findViewById(R.id.more_txt);
		mLoadingView = (ProgressBar) mFootView.findViewById(R.id.loading);
		mLoadMoreView.setOnClickListener(this);
		// Added during construction, so the footer is in place before any adapter is set.
		this.addFooterView(mFootView);
	}
	
	/**
	 * Acts only when preSize is 0, meaning the first page. A countSize of 11 shows the footer and
	 * makes it clickable, while 10 or fewer hides it with GONE. For any nonzero preSize the footer
	 * keeps its current state.
	 */
	public void showFoot(int countSize,int preSize){
		if (preSize == 0) {
			if (countSize > 10) {
				mFootView.setClickable(true);
				mFootView.setVisibility(View.VISIBLE);
			}else{
				mFootView.setClickable(false);
				mFootView.setVisibility(View.GONE);
				
			}
		}
	}

	/**
	 * Must be called after each onLoadMore to leave LV_LOADING; until then onClick ignores clicks.
	 * Passing true sets LV_OVER, which no later click can leave.
	 */
	public void onLoadMoreComplete(boolean isOver) {
		if (isOver) {
			updateLoadMoreViewState(DListViewLoadingMore.LV_OVER);
		} else {
			updateLoadMoreViewState(DListViewLoadingMore.LV_NORMAL);
		}
	}

	/**
	 * 更新加载尾
	 */
	private void updateLoadMoreViewState(DListViewLoadingMore state) {
		switch (state) {
		case LV_NORMAL:
			mLoadingView.setVisibility(View.GONE);
			mLoadMoreTextView.setText("查看更多");
			break;
		case LV_LOADING: // 正在加载
			mLoadingView.setVisibility(View.VISIBLE);
			mLoadMoreTextView.setText("正在加载......");
			break;
		case LV_OVER:
			mLoadingView.setVisibility(View.GONE);
			mLoadMoreTextView.setText("加载完毕");
			break;
		default:
			break;
		}
		// The state is stored after the views are updated, and onClick reads it to decide whether
		// a click starts a load.
		loadingMoreState = state;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onClick(View v) {
		if (onRefreshLoadingMoreListener != null) {
			// Only LV_NORMAL starts a load, so clicks while loading or after LV_OVER do nothing.
			// With no listener set, a click leaves the state unchanged.
			if (loadingMoreState == DListViewLoadingMore.LV_NORMAL) {
				// The state moves to loading before the callback runs, so a listener that calls
				// onLoadMoreComplete synchronously still ends in the state it chose.
				updateLoadMoreViewState(DListViewLoadingMore.LV_LOADING);
				onRefreshLoadingMoreListener.onLoadMore();
			}
		}
	}

	/**
	 * 加载尾状态
	 */
	private enum DListViewLoadingMore {
		/**
		 * 正常状态,可点击
		 */
		LV_NORMAL,
		/**
		 * 正在加载
		 */
		LV_LOADING,
		/**
		 * 加载完毕
		 */
		LV_OVER
	}

	/**
	 * 刷新接口
	 */
	public interface OnRefreshLoadingMoreListener {
		/**
		 * 加载更多响应函数
		 */
		public void onLoadMore();
	}
	public void initFootView(){
		// Changes only the text. The state and the progress bar stay as they were, so a click
		// still starts a load while the state is LV_NORMAL.
		mLoadMoreTextView.setText("正在获取数据!请稍等.......");
	}

}
