/*
 * Stacks a text header above a scrolling child view that the subclass creates, and turns vertical
 * drags into refresh and load-more callbacks. onInterceptTouchEvent takes a move only when the
 * child is at its top for a downward drag or at its bottom for an upward one. onTouchEvent then
 * grows the header and, on release, starts a refresh, starts a load or collapses the header. The
 * refreshing and loading flags block further callbacks until the owner calls the matching complete
 * method.
 */
package com.quanevan.dddc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器:顶部是刷新头,下面是可刷新的控件
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final TextView header;
	private final T refreshableView;
	private final int touchSlop;
	/** 松开即刷新的下拉距离 */
	private final int refreshDistance;
	private OnRefreshListener<T> listener;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled;
	private boolean scrollLoadEnabled;
	/**
	 * When false, startLoading does nothing until setHasMoreData(true) is called.
	 */
	private boolean hasMoreData = true;
	private boolean refreshing;
	private boolean loading;
	private float downY;
	/**
	 * Signed drag since the last down event, positive downward; it is reset to 0 on release.
	 */
	private float pulled;
	private CharSequence lastUpdated = "";

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60 dp in pixels, e.g. 120 at density 2.
		refreshDistance = (int) (60 * getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setHeight(0);
		addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// This call runs inside this constructor, before the subclass's field initializers, so the
		// subclass must not rely on them here.
		refreshableView = createRefreshableView(context, attrs);
		// Height 0 with weight 1 lets the child fill the space below the header.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 可刷新控件已在顶部 */
	protected abstract boolean isReadyForPullDown();

	/** 可刷新控件已到底部 */
	protected abstract boolean isReadyForPullUp();

	/** 显示底部加载状态 */
	protected abstract void showFooter(String text);

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		pullRefreshEnabled = enabled;
	}

	public void setPullLoadEnabled(boolean enabled) {
		pullLoadEnabled = enabled;
	}

	public void setScrollLoadEnabled(boolean enabled) {
		scrollLoadEnabled = enabled;
	}

	public boolean isScrollLoadEnabled() {
		return scrollLoadEnabled;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		lastUpdated = label;
	}

	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
		// true clears the footer; false shows the no-more-data message.
		showFooter(hasMoreData ? "" : "没有更多数据了");
	}

	public void onPullDownRefreshComplete() {
		refreshing = false;
		header.setHeight(0);
	}

	public void onPullUpRefreshComplete() {
		loading = false;
		showFooter("");
	}

	/**
	 * 开始加载下一页:正在加载或没有更多数据时不加载
	 */
	protected void startLoading() {
		if (loading || refreshing || !hasMoreData || listener == null) {
			return;
		}
		loading = true;
		showFooter("正在加载...");
		listener.onPullUpToRefresh(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only records the start point, so taps and the child's own scrolling still work.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			return false;
		}
		float dy = ev.getY() - downY;
		// For example, with touchSlop 8, a 10 px downward move while the list is at its top is
		// taken, and nothing is taken while a refresh runs.
		return ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing
				&& ((dy > touchSlop && pullRefreshEnabled && isReadyForPullDown())
						|| (dy < -touchSlop && pullLoadEnabled && isReadyForPullUp()));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			pulled = ev.getY() - downY;
			if (pulled > 0 && pullRefreshEnabled) {
				// The header grows at half the finger distance: a 300 px drag gives 150 px, which
				// is above 120 px at density 2, so the text says release to refresh.
				header.setHeight((int) pulled / 2);
				header.setText((pulled / 2 > refreshDistance ? "松开刷新" : "下拉刷新") + "\n最后更新:" + lastUpdated);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A downward release uses the halved drag and an upward one the full drag. At density
			// 2, 250 px down refreshes, 130 px up loads, and anything shorter collapses the header
			// unless a refresh is running.
			if (pulled / 2 > refreshDistance && pullRefreshEnabled && listener != null) {
				refreshing = true;
				// The header stays at this height until onPullDownRefreshComplete is called.
				header.setHeight(refreshDistance);
				header.setText("正在刷新...");
				listener.onPullDownToRefresh(this);
			} else if (pulled < -refreshDistance && pullLoadEnabled) {
				startLoading();
			} else if (!refreshing) {
				header.setHeight(0);
			}
			pulled = 0;
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
