/*
 * Loads the friend list once when the screen opens and shows it sorted. getDataSource posts a
 * GetFriendsList request with argument "0". On a "200" reply, onResult replaces dateList with the
 * returned contacts, sorts them with FileUtil.sort and builds a fresh adapter. A "SendFriendApply"
 * reply that reaches this responder is shown as a toast.
 */
package com.quanevan.dddc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.quanevan.dddc.R;
import com.quanevan.dddc.adpter.ContactorAdapter;
import com.quanevan.dddc.server.GetFriendsListServer;
import com.quanevan.dddc.utils.BaseDataService;
import com.quanevan.dddc.utils.CommonUtil;
import com.quanevan.dddc.utils.FileUtil;
import com.quanevan.dddc.utils.XmlUtil;
import com.quanevan.dddc.vo.Contactor;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人页面
 */
public class ContactorActivity extends BasicActivity implements
		BaseDataService.DataServiceResponder, View.OnClickListener {

	// 保存ListView控件
	private ListView sortListView;
	// 保存用于填充ListView的数据
	private List<Contactor> dateList;
	// 保存用于填充ListView的适配器
	private ContactorAdapter adapter;
	//保存右侧按钮
	private ImageButton right;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactor);
		CommonUtil.initTitle(this, "联系人");
		initView();
	}

	/**
	 * 初始化控件并加载数据
	 */
	private void initView() {
		right = (ImageButton)findViewById(R.id.ib_right);
		right.setOnClickListener(this);
		sortListView = (ListView) findViewById(R.id.country_lvcountry);

		// dateList starts as an empty list so it is non-null until a reply replaces it.
		dateList = new ArrayList<Contactor>();
		getDataSource();

	}

	/**
	 * 获取数据源
	 */
	private void getDataSource() {
		String xml = XmlUtil.getFriendsList("0");
		GetFriendsListServer server = new GetFriendsListServer(this, this, xml,
				"GetFriendsList");
		server.execute();
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onResult(BaseDataService.DataServiceResult result) {
		if ("GetFriendsList".equals(result.action)) {
			if ("200".equals(result.msg)) {
				// A reply that is not "200" leaves the list without an adapter, so no rows appear.
				dateList = (List<Contactor>) result.result;
				FileUtil.sort(dateList);
				adapter = new ContactorAdapter(this, dateList);
				sortListView.setAdapter(adapter);
			}
		} else if("SendFriendApply".equals(result.action)) {
				// The message is shown for any SendFriendApply reply, whatever its status code.
				CommonUtil.showToast(this, (String) result.result);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_right:
			break;
		}
	}

}
