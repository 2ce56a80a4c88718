/*
 * Lists contacts by name and avatar, and each row's button sends a friend request for that
 * contact. getView stores the contact's uid as the button's tag on every call, so a recycled row
 * sends the id of the contact it currently shows. The reply goes to the hosting context, which
 * must implement DataServiceResponder.
 */
package com.quanevan.dddc.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanevan.dddc.R;
import com.quanevan.dddc.server.PayService;
import com.quanevan.dddc.utils.BaseDataService;
import com.quanevan.dddc.utils.XmlUtil;
import com.quanevan.dddc.utils.loader.ImageLoader;
import com.quanevan.dddc.view.RoundedImageView;
import com.quanevan.dddc.vo.Contactor;

import java.util.List;

/**
 * 联系人列表;每行的按钮发送好友申请,回复交给页面(SendFriendApply)
 */
public class ContactorAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private List<Contactor> list;
	private ImageLoader loader;

	public ContactorAdapter(Context context, List<Contactor> list) {
		this.context = context;
		this.list = list;
		loader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of failing.
		return list == null ? 0 : list.size();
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
			convertView = View.inflate(context, R.layout.phonebook_item, null);
			// The listener is set once per inflated row; on reuse only the tag changes.
			convertView.findViewById(R.id.btnjia).setOnClickListener(this);
		}
		Contactor contactor = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(contactor.getName());
		loader.DisplayImage(contactor.getAvatar(), (RoundedImageView) convertView.findViewById(R.id.iv_head));
		convertView.findViewById(R.id.btnjia).setTag(contactor.getUid());
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The cast throws ClassCastException if the context given to the constructor is not a
		// responder.
		new PayService((BaseDataService.DataServiceResponder) context, XmlUtil.sendFriendApply((String) v.getTag()),
				"SendFriendApply", context).execute();
	}
}
