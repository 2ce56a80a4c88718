/*
 * Shows a list of system messages, each row with the poster's avatar, a description and a type
 * label derived from the message's type code. Rows are inflated once and recycled through a
 * ViewHolder kept in the view's tag, and updateListView swaps in a new list and redraws.
 */
package com.quanevan.dddc.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanevan.dddc.R;
import com.quanevan.dddc.utils.loader.ImageLoader;
import com.quanevan.dddc.view.RoundedImageView;
import com.quanevan.dddc.vo.SystemMsg;

import java.util.List;

public class SystemMsgAdapter extends BaseAdapter {
	private List<SystemMsg> list = null;
	private Context mContext;
	private ImageLoader imgLoader;

	public SystemMsgAdapter(Context mContext, List<SystemMsg> list) {
		this.mContext = mContext;
		this.list = list;
		imgLoader = new ImageLoader(mContext);
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * 
	 * @param list
	 */
	public void updateListView(List<SystemMsg> list) {
		// The new list replaces the old reference, and notifyDataSetChanged makes the list view
		// call getCount and getView again.
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		// The list must be non-null, here and after updateListView, since size() is called on it
		// directly.
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();

			view = LayoutInflater.from(mContext).inflate(R.layout.sysmsg_item,
					null);
			holder.head = (RoundedImageView) view.findViewById(R.id.riv_head);
			holder.type = (TextView) view.findViewById(R.id.tv_type);
			holder.content = (TextView) view.findViewById(R.id.tv_content);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		SystemMsg systemMsg = list.get(position);
		holder.content.setText(systemMsg.getDescription());
		// initType sets a label for every code, including empty text for unknown ones, so a
		// recycled row never keeps the previous message's type.
		initType(holder.type, systemMsg);
		imgLoader.DisplayImage(systemMsg.getPosterAvatar(), holder.head);
		return view;

	}

	/**
	 * Maps msgType codes "0" to "5" to labels. Codes "0" and "5" share the same label; any other
	 * code shows no label.
	 */
	private void initType(TextView tv, SystemMsg systemMsg) {
		String type = systemMsg.getMsgType();
		if ("0".equals(type)) {
			tv.setText("系统通知");
		} else if ("1".equals(type)) {
			tv.setText("线路消息");
		} else if ("2".equals(type)) {
			tv.setText("社区消息");
		} else if ("3".equals(type)) {
			tv.setText("认证消息");
		} else if ("4".equals(type)) {
			tv.setText("商品消息");
		} else if ("5".equals(type)) {
			tv.setText("系统通知");
		} else {
			// This empty text clears any label that a recycled row may still show.
			tv.setText("");
		}
	}

	class ViewHolder {
		RoundedImageView head;
		TextView type;
		TextView content;
	}
}
