/*
 * Lists products, each row showing a title, an image, and the price on one of two buttons chosen
 * by comparing the user's balance with the product's number, and lets the user redeem one. A click
 * on the pay button stores the row position in a field and opens a confirmation dialog. On confirm
 * the adapter builds a payment XML for that product and runs a PayService with itself as
 * responder, so the result returns through onResult or onFailure. The dialog and stored position
 * are shared by onClick, confirm and cancel, so confirm depends on onClick having run first.
 */
package com.quanevan.dddc.adpter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanevan.dddc.R;
import com.quanevan.dddc.application.YztApplication;
import com.quanevan.dddc.server.PayService;
import com.quanevan.dddc.utils.BaseDataService;
import com.quanevan.dddc.utils.CommonUtil;
import com.quanevan.dddc.utils.XmlUtil;
import com.quanevan.dddc.utils.loader.ImageLoader;
import com.quanevan.dddc.view.RoundedImageView;
import com.quanevan.dddc.vo.Production;
import com.quanevan.dddc.vo.UserInfo;

import java.util.List;

public class ProductionAdapter extends BaseAdapter implements View.OnTouchListener,
		View.OnClickListener, BaseDataService.DataServiceResponder, CommonUtil.DialogInterface {
	private List<Production> list;
	private ViewHolder holder;
	private Context context;
	private ImageLoader loader;
	private SharedPreferences sp;
	private Dialog dialog;
	/**
	 * Position of the row whose pay button was clicked last, read back in confirm to pick the
	 * product.
	 */
	private int tag;

	public ProductionAdapter(List<Production> list, Context context,
			SharedPreferences sp) {
		super();
		this.list = list;
		this.context = context;
		this.sp = sp;
		loader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.goods_item, null);
			holder.head = (RoundedImageView) convertView
					.findViewById(R.id.iv_head);
			holder.kinds = (TextView) convertView.findViewById(R.id.tv_kinds);
			holder.llKinds = (LinearLayout) convertView
					.findViewById(R.id.ll_kinds);
			holder.rlGoods = (RelativeLayout) convertView
					.findViewById(R.id.rl_goods);
			holder.money = (Button) convertView.findViewById(R.id.btn_pay);
			// The adapter itself handles clicks for every row's pay button; the clicked row is
			// known only through the button's tag, not through this listener.
			holder.money.setOnClickListener(this);
			holder.noPay = (Button) convertView.findViewById(R.id.btn_pay_no);
			holder.title = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The pay button carries the current row position, also on recycled views
		holder.money.setTag(position);
		Production goods = list.get(position);

		// Only the first row shows the kinds section, and recycled views must reset it, hence both
		// branches.
		if (position == 0) {
			holder.llKinds.setVisibility(View.VISIBLE);
		} else {
			holder.llKinds.setVisibility(View.GONE);
		}
		// If the balance is below the product's number, for example 50 against 80, only the noPay
		// button shows. A value that does not parse as an int skips both branches, so the buttons
		// keep whatever visibility the inflated layout or the view's previous row left them.
		try {
			int cur = Integer.parseInt(UserInfo.sharedUserInfo().ddb);
			int goodNum = Integer.parseInt(goods.getCommodityNum());
			if (cur < goodNum) {
				holder.money.setVisibility(View.GONE);
				holder.noPay.setVisibility(View.VISIBLE);
			} else {
				holder.money.setVisibility(View.VISIBLE);
				holder.noPay.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
		holder.llKinds.setOnTouchListener(this);

		holder.title.setText(goods.getCommodityName());
		holder.money.setText(goods.getCurrencyAmount());
		holder.noPay.setText(goods.getCurrencyAmount());
		loader.DisplayImage(goods.getAvatar(), holder.head);
		return convertView;
	}

	class ViewHolder {
		RoundedImageView head;
		TextView title;
		TextView kinds;
		Button noPay;
		LinearLayout llKinds;
		Button money;
		RelativeLayout rlGoods;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean consumed = false;
		// Returning true for the kinds section consumes its touch events so they go no further.
		switch (v.getId()) {
		case R.id.ll_kinds:
			consumed = true;
			break;
		default:
			break;
		}
		return consumed;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pay:
			// The state 1 passed here is the code that confirm and cancel later switch on.
			dialog = CommonUtil.myDialogWhite(context, "确定兑换吗？", 1, this, "", "",
					"", "", "");
			dialog.show();
			tag = (Integer) v.getTag();
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailure() {
		CommonUtil.showToast(context, "网络异常");
	}

	@Override
	public void onResult(BaseDataService.DataServiceResult result) {
		// A msg of "200" also broadcasts the application's ACTION intent. Both outcomes show
		// result.result as a toast, so it must be a String.
		if ("200".equals(result.msg)) {
			CommonUtil.showToast(context, (String) result.result);
			context.sendBroadcast(new Intent(YztApplication.ACTION));
		} else {
			CommonUtil.showToast(context, (String) result.result);
		}
	}

	@Override
	public void confirm(int state) {
		switch (state) {
		case 1:
			Production pro = list.get(tag);
			// XmlUtil.pay gets a fixed first argument of "1", the product's amount and its id.
			String xml = XmlUtil.pay("1", pro.getCurrencyAmount(), pro.getCid());
			PayService pay = new PayService(this, xml, "Pay", context);
			pay.execute();
			dialog.dismiss();
			break;
		}
	}

	@Override
	public void cancel(int state) {
		switch (state) {
		case 1:
			dialog.dismiss();
			break;
		}
	}

}
