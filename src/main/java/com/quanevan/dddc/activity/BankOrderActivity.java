/*
 * Shows the bank card payment screen: it inflates the bank_order layout and sets up the shared
 * title bar, whose back button closes the page.
 */
package com.quanevan.dddc.activity;

import android.os.Bundle;

import com.quanevan.dddc.R;
import com.quanevan.dddc.utils.CommonUtil;

/**
 * 银行卡充值
 */
public class BankOrderActivity extends BasicActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_order);
		CommonUtil.initTitle(this, "银行卡支付");
	}
}
