/*
 * Turns a list of account operation records into list rows showing a time, an amount, a status
 * label and a name label, the two labels picked from the record's direction and type codes. Each
 * row view is inflated once, its child views cached in a ViewHolder kept in the view's tag, and
 * then recycled. The current holder lives in a field and is replaced on every getView call.
 */
package com.quanevan.dddc.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanevan.dddc.R;
import com.quanevan.dddc.utils.loader.ImageLoader;
import com.quanevan.dddc.view.RoundedImageView;
import com.quanevan.dddc.vo.AccountManipulate;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
	private List<AccountManipulate> list;
	private Context context;
	private ViewHolder holder;
	private ImageLoader loader;

	public HistoryAdapter(List<AccountManipulate> list, Context context) {
		super();
		this.list = list;
		this.context = context;

		loader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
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
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// lookups cached; otherwise the holder stored in its tag is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.history_item, null);
			holder.head = (RoundedImageView) convertView
					.findViewById(R.id.iv_head);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.amount = (TextView) convertView.findViewById(R.id.tv_ammont);
			holder.month = (TextView) convertView.findViewById(R.id.tv_month);
			holder.status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AccountManipulate acc = list.get(position);
		// Each "T" in the stored time becomes a space, so a value of the form dateTtime displays
		// as date time.
		holder.time.setText(acc.getManipulateTime().replace("T", " "));
		holder.amount.setText(acc.getCurrencyAmount());
		String mani = acc.getManipulateDirection();
		String type = acc.getManipulateType();

		// The direction code sets the status label, and the type code then picks the name. The
		// same type code means different names per direction. Other codes leave both labels empty.
		holder.status.setText("");
		holder.name.setText("");
		// Both labels were cleared just above because a recycled row would otherwise keep the
		// previous record's labels.
		if ("1".equals(mani)) {
			holder.status.setText("进账");
			// Type "0" under direction "1" sets no name, so the name stays empty.
			if ("0".equals(type)) {

			} else if ("1".equals(type)) {
				holder.name.setText("现金支付");
			} else if ("2".equals(type)) {
				holder.name.setText("搭车收入");
			} else if ("3".equals(type)) {
				holder.name.setText("奖励");
			}
		} else if ("2".equals(mani)) {
			holder.status.setText("出账");
			if ("0".equals(type)) {
				holder.name.setText("奖励");
			} else if ("1".equals(type)) {
				holder.name.setText("兑换商品");
			} else if ("2".equals(type)) {
				holder.name.setText("搭车支付");
			}
		} else if ("0".equals(mani)) {

		}
		return convertView;
	}

	class ViewHolder {
		RoundedImageView head;
		TextView name, month, status, amount, time;
	}
}
