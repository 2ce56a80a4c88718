/*
 * Runs a top-up in two steps. startPay builds the order string and calls PayTask on a new thread,
 * then posts the result back to the main thread. There a paid result sends a "Recharge" request
 * through PayService. The context must implement DataServiceResponder, since it gets that
 * request's reply.
 */
package com.quanevan.dddc.pay;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.quanevan.dddc.server.PayService;
import com.quanevan.dddc.utils.BaseDataService;
import com.quanevan.dddc.utils.CommonUtil;
import com.quanevan.dddc.utils.XmlUtil;
import com.quanevan.dddc.vo.OrderInfoEntity;

/**
 * 充值:先经支付宝付款,付款成功后向服务器充值(Recharge),结果交给context
 */
public class Pay {
	/** 支付宝的付款成功状态 */
	private static final String PAID = "resultStatus={9000}";
	private SharedPreferences sp;
	private Context context;
	private String type;
	private String price;

	private Pay(SharedPreferences sp, Context context, String type, String price) {
		this.sp = sp;
		this.context = context;
		this.type = type;
		this.price = price;
	}

	public static Pay getInstance(SharedPreferences sp, Context context, String type, String price) {
		return new Pay(sp, context, type, price);
	}

	public void startPay(final Activity activity, OrderInfoEntity order) {
		// Passes the current time in milliseconds, the saved username (or an empty string if none
		// is saved) and the price.
		final String orderInfo = order.getOrderInfo(String.valueOf(System.currentTimeMillis()),
				sp.getString("username", ""), price);
		// The handler is bound to the main looper, so onPayResult can show toasts and start the
		// AsyncTask on the UI thread while pay blocks on the worker thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String result = new PayTask(activity).pay(orderInfo, true);
				handler.post(new Runnable() {
					@Override
					public void run() {
						onPayResult(result);
					}
				});
			}
		}).start();
	}

	private void onPayResult(String result) {
		// Success is judged by this prefix only. Any other result string, including a cancelled
		// payment, just shows a toast.
		if (result.startsWith(PAID)) {
			new PayService((BaseDataService.DataServiceResponder) context, XmlUtil.recharge(type, price), "Recharge",
					context).execute();
		} else {
			CommonUtil.showToast(context, "支付未完成");
		}
	}
}
