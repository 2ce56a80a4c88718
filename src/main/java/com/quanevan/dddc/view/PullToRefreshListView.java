/*
 * Supplies a ListView with a non-selectable footer row that shows load status. When scroll loading
 * is on, onScroll also starts loading the next page.
 */
package com.quanevan.dddc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可下拉刷新的ListView,滚动到最后一行时加载下一页
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {
	private TextView footer;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		// Assigned here because this method runs from the base constructor; the field has no
		// initializer that would overwrite it afterwards.
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 20, 0, 20);
		listView.addFooterView(footer, null, false);
		listView.setOnScrollListener(this);
		return listView;
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView lv = getRefreshableView();
		// An empty list counts as being at the top.
		return lv.getFirstVisiblePosition() == 0 && (lv.getChildCount() == 0 || lv.getChildAt(0).getTop() >= 0);
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView lv = getRefreshableView();
		// getCount includes the footer, so 10 rows give 11 and the list is ready once the last
		// visible position reaches 10; with no rows it is never ready.
		return lv.getCount() > lv.getFooterViewsCount() && lv.getLastVisiblePosition() >= lv.getCount() - 1;
	}

	@Override
	protected void showFooter(String text) {
		footer.setText(text);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// onScroll is called often while scrolling; startLoading's flags stop repeated loads.
		if (isScrollLoadEnabled() && isReadyForPullUp()) {
			startLoading();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
