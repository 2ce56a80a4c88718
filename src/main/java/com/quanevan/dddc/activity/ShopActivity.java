/*
 * Recharge screen. Three radio buttons pick 50, 100 or 200; each click unchecks the other two,
 * recolours the texts and updates tvRmb and price. The Alipay row starts Pay with the preferences,
 * this activity, "1" and the price as text, and the bank row opens BankOrderActivity. onResult
 * toasts only for a "Recharge" reply with msg "200".
 */
package com.quanevan.dddc.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanevan.dddc.R;
import com.quanevan.dddc.application.YztApplication;
import com.quanevan.dddc.pay.Pay;
import com.quanevan.dddc.utils.BaseDataService;
import com.quanevan.dddc.utils.CommonUtil;
import com.quanevan.dddc.vo.OrderInfoEntity;

/**
 *
 * 商城具体页面
 * 类名--ShopActivity
 */
public class ShopActivity extends BasicActivity implements View.OnClickListener, BaseDataService.DataServiceResponder{

	private TextView tvRmb;
	
	private RadioButton rb50;
	private RadioButton rb100;
	private RadioButton rb200;
	
	private RelativeLayout paZhifubao;
	private RelativeLayout paBank;
	
	/**
	 * Starts at 50, so paying before any selection uses the 50 option; each amount click
	 * overwrites it.
	 */
	private int  price = 50;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_dd);
		CommonUtil.initTitle(this, "叮叮商城");
		initViews();
	}
	
	private void initViews() {
		tvRmb=(TextView)findViewById(R.id.tv_rmb);
		
		rb50=(RadioButton)findViewById(R.id.rbtn_50);
		rb50.setOnClickListener(this);
		
		rb100=(RadioButton)findViewById(R.id.rbtn_100);
		rb100.setOnClickListener(this);
		
		rb200=(RadioButton)findViewById(R.id.rbtn_200);
		rb200.setOnClickListener(this);
		
		paZhifubao=(RelativeLayout)findViewById(R.id.rl_pay_zhifubao);
		paZhifubao.setOnClickListener(this);
		
		paBank=(RelativeLayout)findViewById(R.id.rl_pay_yinhang);
		paBank.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		YztApplication.context=this;
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rbtn_50:
			//50
			tvRmb.setText("￥50元");
			// The other two are unchecked by hand in each case, so only the clicked amount stays
			// selected.
			rb100.setChecked(false);
			rb200.setChecked(false);
			
			// The chosen amount's text turns white and the other two share the same hex colour.
			rb50.setTextColor(Color.WHITE);
			rb100.setTextColor(Color.parseColor("#64b9d5"));
			rb200.setTextColor(Color.parseColor("#64b9d5"));
			
			price = 50;
			break;
		case R.id.rbtn_100:
			//100
			tvRmb.setText("￥100元");
			rb50.setChecked(false);
			rb200.setChecked(false);
			
			rb100.setTextColor(Color.WHITE);
			rb50.setTextColor(Color.parseColor("#64b9d5"));
			rb200.setTextColor(Color.parseColor("#64b9d5"));
			
			price = 100;
			break;
		case R.id.rbtn_200:
			//200
			tvRmb.setText("￥200元");
			rb100.setChecked(false);
			rb50.setChecked(false);
			
			rb200.setTextColor(Color.WHITE);
			rb50.setTextColor(Color.parseColor("#64b9d5"));
			rb100.setTextColor(Color.parseColor("#64b9d5"));
			
			price = 200;
			break;
		case R.id.rl_pay_zhifubao:
			//支付宝支付
			Pay.getInstance(this.sp, this, "1", price+"").startPay(this, new OrderInfoEntity("示范商户充值"));
			break;
		case R.id.rl_pay_yinhang:
			Intent i=new Intent(this, BankOrderActivity.class);
			startActivity(i);
			break;
		}
		
	}

	@Override
	public void onFailure() {
		
	}

	@Override
	public void onResult(BaseDataService.DataServiceResult result) {
		// Other actions and non-"200" messages produce no feedback.
		if("Recharge".equals(result.action)){//充值返回
			if("200".equals(result.msg)){
				CommonUtil.showToast(this, "充值成功");
			}
		}
	}

}
