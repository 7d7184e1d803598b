/*
 * A ListView that adds pull-to-refresh and load-more on top of its own scrolling. onTouchEvent
 * follows each gesture that starts with the header row visible and updates the header tip while
 * the finger moves. On release past pullDistance it sets refreshing and calls the refresh
 * listener. onScrollStateChanged calls the load-more listener when scrolling stops at the last
 * data row. The refreshing and loadingMore flags block further callbacks until the owner calls
 * setOnRefreshComplete or setOnLoadMoreComplete.
 */
package com.zallenix.icesnow.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zallenix.icesnow.R;

/**
 * 下拉刷新、上拉加载更多的列表：在顶部下拉超过头部高度松手时刷新，滚动到最后一行时加载更多。
 * 头部和底部一直显示到 setOnRefreshComplete / setOnLoadMoreComplete 为止。
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private final View head_tip, refreshAnimView, foot_bar;
	private final int pullDistance;
	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;
	private float downY = -1;
	/**
	 * Each is set before its listener is called and cleared only by the matching complete method,
	 * so one pull or one stop at the end gives exactly one callback.
	 */
	private boolean refreshing, loadingMore;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View header = LayoutInflater.from(context).inflate(R.layout.listview_head_view, this, false);
		View footer = LayoutInflater.from(context).inflate(R.layout.listview_foot_view, this, false);
		head_tip = header.findViewById(R.id.head_tip);
		refreshAnimView = header.findViewById(R.id.refreshAnimView);
		foot_bar = footer.findViewById(R.id.foot_bar);
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
		// This is 50 dp in pixels: at density 2.0 the finger must move more than 100 px below the
		// down point.
		pullDistance = (int) (50 * context.getResources().getDisplayMetrics().density);
		showHeader(false, null);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void setOnRefreshComplete() {
		refreshing = false;
		showHeader(false, null);
	}

	public void setOnLoadMoreComplete() {
		loadingMore = false;
		foot_bar.setVisibility(View.GONE);
	}

	private void showHeader(boolean show, String tip) {
		head_tip.setVisibility(show ? View.VISIBLE : View.GONE);
		// The spinner shows only when refreshing is already true, which is why onTouchEvent sets
		// the flag before calling this.
		refreshAnimView.setVisibility(show && refreshing ? View.VISIBLE : View.GONE);
		((TextView) head_tip).setText(tip);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Position 0 is the header, so only a gesture that starts at the top can pull; -1
				// turns the pull logic off for the rest of that gesture.
				downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!refreshing && downY >= 0) {
					boolean past = ev.getY() - downY > pullDistance;
					// With the finger down at y 200 and pullDistance 100, the tip asks to pull at
					// y 250 and asks to release past y 300; moving above 200 hides the header.
					showHeader(ev.getY() > downY, past ? "松开刷新" : "下拉刷新");
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (!refreshing && downY >= 0) {
					// Without a refresh listener, even a long pull just hides the header again.
					if (ev.getY() - downY > pullDistance && refreshListener != null) {
						refreshing = true;
						showHeader(true, "正在刷新...");
						refreshListener.onRefresh();
					} else {
						showHeader(false, null);
					}
				}
				downY = -1;
				break;
		}
		// Every event still reaches ListView, so the list keeps scrolling during a pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer: with one of each and 10 items the count is 12,
		// so loading starts once the last visible position reaches 10, and an empty list never
		// loads.
		if (scrollState == SCROLL_STATE_IDLE && !loadingMore && loadMoreListener != null
				&& getCount() > getHeaderViewsCount() + getFooterViewsCount()
				&& getLastVisiblePosition() >= getCount() - 1 - getFooterViewsCount()) {
			loadingMore = true;
			foot_bar.setVisibility(View.VISIBLE);
			loadMoreListener.onLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
