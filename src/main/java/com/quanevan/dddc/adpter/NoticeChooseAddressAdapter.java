/*
 * Shows each entry of a list of string maps as one text row that joins two of its values, with
 * recycled rows reusing a cached ViewHolder.
 */
package com.quanevan.dddc.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanevan.dddc.R;

import java.util.ArrayList;
import java.util.HashMap;

public class NoticeChooseAddressAdapter extends BaseAdapter {
	public Context context;
	public ArrayList<HashMap<String, String>> tempList;
	public int tempLen;

	public NoticeChooseAddressAdapter(Context context,
			ArrayList<HashMap<String, String>> list) {
		this.context = context;
		this.tempList = list;

	}

	@Override
	public int getCount() {

		// tempList must be non-null, since size() is called on it directly.
		return tempList.size();
	}

	@Override
	public Object getItem(int position) {

		// The row position itself serves as both the item and the id.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.noticechooseaddressitem, null);
			holder.textcity = (TextView) convertView
					.findViewById(R.id.textcity);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each map needs both keys, because a missing key yields null and toString then throws.
		// The parts are joined without a separator, so "A" and "B" display as "AB".
		holder.textcity
				.setText(tempList.get(position).get("address").toString() + tempList
						.get(position).get("xiangaddress").toString());
		return convertView;
	}

	class ViewHolder {
		TextView textcity;
	}
}
