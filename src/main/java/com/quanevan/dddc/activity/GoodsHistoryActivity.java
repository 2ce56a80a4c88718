/*
 * Shows the account's trade history as a paged pull-to-refresh list, with income and expense
 * totals above it. getData requests the current page and advances the counter. Pulling down resets
 * to page 1 and sets isdown so the reply replaces the list, while loading at the end appends the
 * next page. onResult also copies the totals from the first returned record and tells the list
 * whether more data remains.
 */
package com.quanevan.dddc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanevan.dddc.R;
import com.quanevan.dddc.adpter.HistoryAdapter;
import com.quanevan.dddc.application.YztApplication;
import com.quanevan.dddc.server.GetAccountTradeListServer;
import com.quanevan.dddc.utils.BaseDataService;
import com.quanevan.dddc.utils.CommonUtil;
import com.quanevan.dddc.utils.TimeRender;
import com.quanevan.dddc.utils.XmlUtil;
import com.quanevan.dddc.view.PullToRefreshBase;
import com.quanevan.dddc.view.PullToRefreshListView;
import com.quanevan.dddc.vo.AccountManipulate;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 消费历史
 * 
 */

public class GoodsHistoryActivity extends BasicActivity implements
		BaseDataService.DataServiceResponder, PullToRefreshBase.OnRefreshListener<ListView> {

	// 保存消费历史列表
	private PullToRefreshListView history;
	// 保存收入总额和支出总额
	private TextView tvMoney, tvCount;
	// 保存用于填充ListView的数据
	private List<AccountManipulate> list;
	// 保存用于填充ListView的适配器
	private HistoryAdapter adapter;
	// 保存历史记录的页码
	private int page = 1;
	// 是否是下拉刷新，true:刷新 false:加载
	private boolean isdown = false;
	// 保存底部加载
	private RelativeLayout footView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_history);
		initViews();
		getData();
	}

	/** 获取消费历史 */
	private void getData() {
		// page holds the next page to request: the first call sends "1" and leaves page at 2. It
		// advances as soon as the request is sent, not when the reply arrives.
		String xml = XmlUtil.getAccountTradeList("0", page + "");
		GetAccountTradeListServer server = new GetAccountTradeListServer(this,xml, "GetAccountTradeList", this);
		server.execute();
		page++;
	}

	private void initViews() {
		footView = (RelativeLayout) findViewById(R.id.rl_foot);
		footView.setVisibility(View.GONE);
		tvMoney = (TextView) findViewById(R.id.tv_my_money);
		tvCount = (TextView) findViewById(R.id.tv_pay_count);
		CommonUtil.initTitle(this, "消费历史");
		history = (PullToRefreshListView) findViewById(R.id.lv_history);
		history.setPullLoadEnabled(false);
		history.setScrollLoadEnabled(true);
		history.setPullRefreshEnabled(true);
		// The adapter holds this same list instance, so onResult changes it in place and calls
		// notifyDataSetChanged instead of replacing it.
		list = new ArrayList<AccountManipulate>();
		adapter = new HistoryAdapter(list, this);
		history.getRefreshableView().setAdapter(adapter);
		history.setOnRefreshListener(this);
	}

	@Override
	protected void onResume() {
		// Records this screen as the application's current context each time it comes to the
		// front.
		YztApplication.context = this;
		super.onResume();
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onResult(BaseDataService.DataServiceResult result) {
		boolean hasData = false;
		footView.setVisibility(View.GONE);
		if ("GetAccountTradeList".equals(result.action)) {
			if ("200".equals(result.msg)) {
				List<AccountManipulate> accList = (List<AccountManipulate>) result.result;
				// The totals come from the first record of each returned page, so every non-empty
				// page refreshes them.
				if (accList.size() > 0) {
					tvCount.setText(accList.get(0).getOutSum());
					tvMoney.setText(accList.get(0).getInSum());
					hasData = true;
					// After a pull-down the old rows are cleared before page 1 is added; otherwise
					// the rows are appended.
					if (isdown) {
						list.clear();
						list.addAll(accList);
						adapter.notifyDataSetChanged();
					} else {
						list.addAll(accList);
						adapter.notifyDataSetChanged();
					}
				} else {
					hasData = false;
				}
			}
			// Both refresh indicators are ended for every GetAccountTradeList reply, success or
			// not; a reply that is not "200", or an empty page, reports no more data.
			history.setLastUpdatedLabel(TimeRender.freshTime());
			history.onPullUpRefreshComplete();
			history.onPullDownRefreshComplete();
			history.setHasMoreData(hasData);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		isdown = true;
		// Reset before getData so the request asks for page 1 and page becomes 2.
		page = 1;
		getData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		isdown = false;
		getData();
	}
}
