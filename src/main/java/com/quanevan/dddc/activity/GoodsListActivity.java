/*
 * Shows a shop product list with the user's balance at the top. Products load page by page:
 * getGoods sends the current page and advances it, pulling down resets to page 1 and replaces the
 * list, and loading at the end appends. The balance is requested in every onResume and again
 * whenever a broadcast with YztApplication.ACTION arrives; both paths reply to onResult as
 * "GetUserAccountList", which reads the balance from the shared UserInfo. Tapping a row opens its
 * detail screen, the top bar opens the shop screen, and the right button opens the history.
 */
package com.quanevan.dddc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanevan.dddc.R;
import com.quanevan.dddc.adpter.ProductionAdapter;
import com.quanevan.dddc.application.YztApplication;
import com.quanevan.dddc.server.GetProductionsService;
import com.quanevan.dddc.server.GetUserAccountList;
import com.quanevan.dddc.utils.BaseDataService;
import com.quanevan.dddc.utils.TimeRender;
import com.quanevan.dddc.utils.XmlUtil;
import com.quanevan.dddc.view.PullToRefreshBase;
import com.quanevan.dddc.view.PullToRefreshListView;
import com.quanevan.dddc.vo.Production;
import com.quanevan.dddc.vo.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class GoodsListActivity extends BasicActivity implements
		BaseDataService.DataServiceResponder, View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	// 保存标题
	private TextView title;
	// 保存用于填充ListView的数据集合
	private List<Production> production;
	// 保存刷新控件
	private PullToRefreshListView goods;
	// 保存用于填充ListView的适配器
	private ProductionAdapter adapter;
	// 保存返回按钮
	private ImageButton back;
	// 保存记录按钮
	private ImageButton ibRight;
	// 保存当前页码
	private int page;
	// 是否是下拉刷新，是：true 否：false
	private boolean isdown = false;

	private TextView tvMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list and page are set before initViews and getGoods, because the adapter is built
		// over this list instance and getGoods reads page.
		production = new ArrayList<Production>();
		page = 1;
		setContentView(R.layout.goods_list);
		initViews();
		getGoods();
		// 注册广播，收到后重新获取账户余额
		registerBalanceReceiver();
	}

	protected void onResume() {
		YztApplication.context = this;
		// 获取账户余额
		new GetUserAccountList(this, this, XmlUtil.ddb("0"), "GetUserAccountList").execute();
		super.onResume();
	};

	private void getGoods() {
		// Same page scheme as the history screen: the first call sends page 1 and leaves page at
		// 2.
		String xml = XmlUtil.getGoodsService(page);
		page++;
		GetProductionsService getGoods = new GetProductionsService(this, xml,
				"GetCommodityList", this);
		getGoods.execute();
	}

	private void initViews() {
		RelativeLayout top = (RelativeLayout) this.findViewById(R.id.ll_top);
		top.setOnClickListener(this);
		tvMoney = (TextView) this.findViewById(R.id.tv_my_money);

		ibRight = (ImageButton) this.findViewById(R.id.ib_right);
		ibRight.setOnClickListener(this);
		ibRight.setVisibility(View.VISIBLE);
		goods = (PullToRefreshListView) this.findViewById(R.id.lv_goods);
		goods.getRefreshableView().setOnItemClickListener(this);
		goods.setPullLoadEnabled(false);
		goods.setScrollLoadEnabled(true);
		goods.setPullRefreshEnabled(true);
		goods.setOnRefreshListener(this);
		adapter = new ProductionAdapter(production, this, sp);
		goods.getRefreshableView().setAdapter(adapter);
		title = (TextView) this.findViewById(R.id.tv_title);
		back = (ImageButton) this.findViewById(R.id.ib_back);
		back.setOnClickListener(this);
		title.setText("叮叮商城");
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onResult(BaseDataService.DataServiceResult result) {
		String action = result.action;
		boolean hasData = false;
		if ("GetCommodityList".equals(action)) {
			if ("200".equals(result.msg)) {
				List<Production> pro = (List<Production>) result.result;
				// A null or empty page reports no more data to the list and leaves the existing
				// rows in place.
				if (pro != null && pro.size() > 0) {
					hasData = true;
					if (isdown) {
						production.clear();
						production.addAll(pro);
						adapter.notifyDataSetChanged();
					} else {
						production.addAll(pro);
						adapter.notifyDataSetChanged();
					}
				} else
					hasData = false;
			}
			// Refresh indicators are closed for every product reply, so neither spinner stays
			// active after an error.
			goods.setLastUpdatedLabel(TimeRender.freshTime());
			goods.onPullUpRefreshComplete();
			goods.onPullDownRefreshComplete();
			goods.setHasMoreData(hasData);
		} else if ("GetUserAccountList".equals(action)) {
			// The label is filled from the shared UserInfo object rather than from result.result,
			// whatever the reply status.
			tvMoney.setText(UserInfo.sharedUserInfo().ddb);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_right:
			Intent history = new Intent(this, GoodsHistoryActivity.class);
			startActivity(history);
			break;
		case R.id.ll_top:
			Intent intent = new Intent(this, ShopActivity.class);
			startActivity(intent);
			break;
		case R.id.ib_back:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Production pro = production.get(position);
		Intent intent = new Intent(this, ProductionDetailActivity.class);
		// The Production is passed whole as an intent extra, so it has to be Serializable or
		// Parcelable.
		intent.putExtra("production", pro);
		startActivity(intent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		isdown = true;
		page = 1;
		getGoods();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		isdown = false;
		getGoods();
	}

	protected void onPause() {
		Log.e("ssss", "zoule");
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// 注销余额刷新广播
		unregisterReceiver(myReceiver);
		super.onDestroy();
	}

	/**
	 * 注册余额刷新广播
	 */
	private void registerBalanceReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(YztApplication.ACTION);
		// The highest priority matters only for ordered broadcasts, where this receiver would run
		// before others.
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(myReceiver, filter);
	}

	/**
	 * Created as a field initializer, so it already exists when onCreate registers it.
	 */
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// This activity is the responder, so the reply reaches onResult as "GetUserAccountList".
			GetUserAccountList list = new GetUserAccountList(context,
					GoodsListActivity.this, XmlUtil.ddb("0"),
					"GetUserAccountList");
			list.execute();
		}
	};
}
