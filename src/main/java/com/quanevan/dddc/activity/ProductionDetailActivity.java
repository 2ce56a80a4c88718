/*
 * Detail page for an exchangeable product passed in as the "production" Serializable extra.
 * initViews fills the title, image and texts from it, and initMoney turns confirm off when the
 * user's ddb balance is below the product's commodity number. getDetail requests
 * GetCommodityDetail. Confirm opens a dialog of type 0, and its confirm callback sends a "Pay"
 * request and dismisses it; onResult toasts the returned text for Pay replies.
 */
package com.quanevan.dddc.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.dddc.R;
import com.quanevan.dddc.application.YztApplication;
import com.quanevan.dddc.server.GetCommodityDetail;
import com.quanevan.dddc.server.PayService;
import com.quanevan.dddc.utils.BaseDataService;
import com.quanevan.dddc.utils.CommonUtil;
import com.quanevan.dddc.utils.XmlUtil;
import com.quanevan.dddc.utils.loader.ImageLoader;
import com.quanevan.dddc.vo.Production;
import com.quanevan.dddc.vo.UserInfo;

/**
 *
 * 兑换商品的详情页面
 * 类名--ProductionDetailActivity
 */
public class ProductionDetailActivity extends BasicActivity implements BaseDataService.DataServiceResponder, View.OnClickListener, CommonUtil.DialogInterface{
	private TextView title;//标题
	private TextView des;//描述
	private Button confirm;//确定
	private ImageView pic;//图片
	/**
	 * Set in initViews from the intent; initMoney and getDetail read it, so initViews must run
	 * first.
	 */
	private Production pro;//商品
	private ImageButton back;//返回
	private TextView content;//介绍
	/**
	 * A new dialog is created on each confirm click; confirm and cancel dismiss the latest one.
	 */
	private Dialog dialog;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.production_detail);
		initViews();
		// Must follow initViews, because setOnClickListener there makes the button clickable
		// again, which would undo setClickable(false).
		initMoney();
		//请求详情
		getDetail();
	}
	
	/**
	 * 
	 * 方法描述:<检查用户拥有钱够不够>
	 * 方法名---initMoney (void)
	 */
	private void initMoney(){
		// Both values are parsed as ints, e.g. ddb "30" and commodity number "50" give 30<50, so
		// the button stops taking clicks. A non-numeric or null value throws and is caught,
		// leaving the button clickable.
		try{
			int cur=Integer.parseInt(UserInfo.sharedUserInfo().ddb);
			int goodNum=Integer.parseInt(pro.getCommodityNum());
			if(cur<goodNum){
				confirm.setClickable(false);
			}else{
				confirm.setClickable(true);
			}
		}catch(Exception e){
			
		}
	}
	
	@Override
	protected void onResume() {
		YztApplication.context=this;
		super.onResume();
	}

	private void initViews(){
		// Without the extra this is null, and the getters below throw.
		pro=(Production) getIntent().getSerializableExtra("production");
		back=(ImageButton) findViewById(R.id.ib_back);
		back.setOnClickListener(this);
		
		title=(TextView) findViewById(R.id.tv_title);
		title.setText(pro.getCommodityName());
		
		pic=(ImageView) findViewById(R.id.iv_pic);
		ImageLoader loader=new ImageLoader(this);
		loader.DisplayImage(pro.getLogo(), pic);
		
		des=(TextView) findViewById(R.id.tv_description);
		// The description view shows the commodity name, the same text as the title.
		des.setText(pro.getCommodityName());
		
		content=(TextView) findViewById(R.id.tv_content);
		content.setText(pro.getDescription());
		
		confirm=(Button) findViewById(R.id.btn_confirm);
		confirm.setOnClickListener(this);
	}
	
	/**
	 * 
	 * 方法描述:<从后台获取商品的详情,各项数据>
	 * 方法名---getDetail (void)
	 */
	private void getDetail(){
		// The request is keyed by the product's cid.
		String xml=XmlUtil.getGoodsDetail(pro.getCid());
		GetCommodityDetail server=new GetCommodityDetail(this, xml, "GetCommodityDetail", this);
		server.execute();
	}

	/**
	 * 请求失败
	 * 方法名---onFailure (void)
	 */
	@Override
	public void onFailure() {
		
	}

	@Override
	public void onResult(BaseDataService.DataServiceResult result) {
		if("GetCommodityDetail".equals(result.action)){//商品详情返回
			if(result.msg.equals("200") ){
				Production pd=(Production) result.result;
			}
		}else if("Pay".equals(result.action)){
			if("200".equals(result.msg)){
				// Both branches toast result.result cast to a String, so the server's text is
				// shown whether or not the exchange succeeded.
				CommonUtil.showToast(this, (String) result.result);
			}else{
				CommonUtil.showToast(this, (String) result.result);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			//确定
			dialog=CommonUtil.myDialogWhite(this, "确定兑换吗？", 0,this,"","","","","");
			dialog.show();
			break;
		case R.id.ib_back:
			//返回
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void confirm(int type) {
		// Types other than 0 do nothing and leave the dialog open.
		switch (type) {
		case 0:
			//兑换
			String xml=XmlUtil.pay("1", pro.getCurrencyAmount(),pro.getCid());
			PayService pay=new PayService(this, xml, "Pay", this);
			pay.execute();
			dialog.dismiss();
			break;

		default:
			break;
		}
	}

	@Override
	public void cancel(int type) {
		switch (type) {
		case 0:
			dialog.dismiss();
			break;

		default:
			break;
		}
	}
}
