/*
 * Adapter that shows each map in the list as one row with its "address" and "xiangaddress" values.
 * Rows are recycled through convertView, so both text views are set on every call; otherwise a
 * reused row would show an older row's text.
 */
package com.quanevan.dddc.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanevan.dddc.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 地址列表:地点名和详细地址
 */
public class ChooseAddressAdpter extends BaseAdapter {
	private Context context;
	private ArrayList<HashMap<String, String>> list;

	public ChooseAddressAdpter(Context context, ArrayList<HashMap<String, String>> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list must not be null. It is read live, so call notifyDataSetChanged after changing
		// it.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.chooseaddressitem, null);
		}
		((TextView) convertView.findViewById(R.id.txtaddress)).setText(list.get(position).get("address"));
		((TextView) convertView.findViewById(R.id.textaddress)).setText(list.get(position).get("xiangaddress"));
		return convertView;
	}
}
