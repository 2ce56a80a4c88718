/*
 * Generic picker list. The "flag" extra chooses vehicle models passed as a Parcelable list under
 * "data", a fixed list of ID document kinds, or a fixed list of colours, and their labels go to a
 * SelectAdapter. Tapping a row returns RESULT_OK with a "select" extra and finishes: the whole
 * VehicleType for models, otherwise the label string.
 */
package com.quanevan.dddc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quanevan.dddc.R;
import com.quanevan.dddc.adpter.SelectAdapter;
import com.quanevan.dddc.cfg.YztConfig;
import com.quanevan.dddc.utils.CommonUtil;
import com.quanevan.dddc.vo.VehicleType;

import java.util.ArrayList;
import java.util.List;

public class SelectActivity extends BasicActivity implements android.widget.AdapterView.OnItemClickListener{
	/**
	 * Defaults to -1 when the extra is absent; a flag matching no branch leaves the list empty.
	 */
	private int flag;
	/**
	 * Row labels. In model mode, label i comes from vehs element i because they are added in list
	 * order.
	 */
	private List<String> selectKinds;
	private ListView select;
	private ArrayList<VehicleType> vehs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select);
		flag=getIntent().getIntExtra("flag", -1);
		selectKinds=new ArrayList<String>();
		select=(ListView)findViewById(R.id.lv_select);
		if(flag==YztConfig.FLAG_TYPE_CAR_MODEL){
			//车辆型号
			vehs = getIntent().getParcelableArrayListExtra("data");
			CommonUtil.initTitle(this, "车辆型号");
			selectKinds.clear();
			// A missing data list gives an empty picker instead of a crash.
			if(vehs!=null){
				for(VehicleType veh:vehs){
					selectKinds.add(veh.getVehicleName());
				}
			}
		}else if(flag==YztConfig.FLAG_TYPE_CARD_KINDS){
			//证件类型
			CommonUtil.initTitle(this, "证件类型");
			initCard();
		}else if(flag==YztConfig.FLAG_TYPE_COLOR){
			//颜色
			CommonUtil.initTitle(this, "车辆颜色");
			initColor();
		}
		
		SelectAdapter adapter=new SelectAdapter(selectKinds, this);
		select.setAdapter(adapter);
		select.setOnItemClickListener(this);
	}
	
	/**
	 * * 
	 * 方法描述:<初始化颜色>
	 * 方法名---initColor (void)
	 */
	private void initColor(){
		selectKinds.clear();
		selectKinds.add("白色");
		selectKinds.add("黑色");
		selectKinds.add("灰色");
		selectKinds.add("棕色");
		selectKinds.add("红色");
		selectKinds.add("蓝色");
		selectKinds.add("绿色");
		selectKinds.add("黄色");
		selectKinds.add("紫色");
		selectKinds.add("金色");
		selectKinds.add("银色");
	}
	
	/**
	 * * 
	 * 方法描述:<初始化证件>
	 * 方法名---initCard (void)
	 */
	private void initCard(){
		selectKinds.clear();
		selectKinds.add("身份证");
		selectKinds.add("驾照");
		selectKinds.add("军官证");
		selectKinds.add("护照");
		selectKinds.add("港澳通行证");
		selectKinds.add("入台证");
		selectKinds.add("其他");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes selectKinds in the same order the adapter shows them.
		String kinds=selectKinds.get(position);
		Intent intent=new Intent();
		if(flag==YztConfig.FLAG_TYPE_CAR_MODEL){
			//型号返回整个车辆类型
			intent.putExtra("select", vehs.get(position));
		}else{
			intent.putExtra("select", kinds);
		}
		setResult(RESULT_OK, intent);
		finish();
	}
	
}
