/*
 * Home screen with five entries. ENTRIES and SCREENS are parallel arrays, so a click on the view
 * at ENTRIES[i] opens SCREENS[i] through startIntent.
 */
package com.quanevan.dddc.activity;

import android.os.Bundle;
import android.view.View;

import com.quanevan.dddc.R;
import com.quanevan.dddc.activity.publicsh.ChooseAddressAcivity;
import com.quanevan.dddc.application.YztApplication;
import com.quanevan.dddc.utils.CommonUtil;

/**
 * 主页面
 */
public class MainActivity extends BasicActivity implements View.OnClickListener {
	/**
	 * Keep both arrays the same length and in the same order; an entry added to one but not the
	 * other shifts or breaks the mapping.
	 */
	private static final int[] ENTRIES = { R.id.rel1, R.id.rel2, R.id.rel3, R.id.rel4, R.id.rel5 };
	private static final Class<?>[] SCREENS = { GoodsListActivity.class, SystemMsgActivity.class,
			ContactorActivity.class, StrategyActivity.class, ChooseAddressAcivity.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		CommonUtil.initTitle(this, getString(R.string.app_name));
		for (int id : ENTRIES) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		// Each time this screen comes to the front, it records itself as the current screen in the
		// shared static context.
		YztApplication.context = this;
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < ENTRIES.length; i++) {
			if (ENTRIES[i] == v.getId()) {
				startIntent(this, SCREENS[i]);
			}
		}
	}
}
