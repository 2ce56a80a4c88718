/*
 * System message box: init finds the list view, and getData sends a GetSysMsgList request built
 * with "0". When the reply for that action has msg "200", its result is shown through a new
 * SystemMsgAdapter. Other replies leave the list blank.
 */
package com.quanevan.dddc.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.quanevan.dddc.R;
import com.quanevan.dddc.adpter.SystemMsgAdapter;
import com.quanevan.dddc.server.GetSysMsgListServer;
import com.quanevan.dddc.utils.BaseDataService;
import com.quanevan.dddc.utils.CommonUtil;
import com.quanevan.dddc.utils.XmlUtil;
import com.quanevan.dddc.vo.SystemMsg;

import java.util.List;

/**
 *
 * 系统消息(消息盒子)
 * 类名--SystemMsgActivity
 */
public class SystemMsgActivity extends BasicActivity implements BaseDataService.DataServiceResponder{
	private ListView sysMsg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_msg);
		CommonUtil.initTitle(this, "系统消息");
		init();
	}
	
	private void init(){
		sysMsg=(ListView) findViewById(R.id.lv_sysmsg);
		getData();
	}
	
	/**
	 * 
	 * 方法描述:<从服务器获取系统消息列表>
	 * 方法名---getData (void)
	 */
	private void getData(){
		String xml=XmlUtil.getSysMsgList("0");
		// This activity is both context and responder, so the reply arrives in onResult.
		GetSysMsgListServer task=new GetSysMsgListServer(this, this, xml, "GetSysMsgList");
		task.execute();
	}
	
	@Override
	public void onFailure() {
		
	}

	@Override
	public void onResult(BaseDataService.DataServiceResult result) {
		if("GetSysMsgList".equals(result.action)){
			if("200".equals(result.msg)){
				// Unchecked cast; the server task must deliver a List of SystemMsg for this
				// action.
				List<SystemMsg> msgs=(List<SystemMsg>) result.result;
				//创建数据容器
				SystemMsgAdapter adapter=new SystemMsgAdapter(this, msgs);
				sysMsg.setAdapter(adapter);
			}
		}
	}

}
