/*
 * Adapter that shows a list of strings, one per row of select_item, and reuses convertView when
 * the list view offers one.
 */
package com.quanevan.dddc.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanevan.dddc.R;

import java.util.List;

/**
 * 选择列表,每行一个文字
 */
public class SelectAdapter extends BaseAdapter {
	private List<String> list;
	private Context context;

	public SelectAdapter(List<String> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The list must not be null. It is read directly, so changes show only after
		// notifyDataSetChanged.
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
			convertView = View.inflate(context, R.layout.select_item, null);
		}
		((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position));
		return convertView;
	}
}
