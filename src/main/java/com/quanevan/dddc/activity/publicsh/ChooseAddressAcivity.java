/*
 * Screen for picking an address: it starts with stored rows from AddressService, runs a POI search
 * in a fixed city on each text change, and returns the chosen row's name, detail address and
 * coordinates to the caller. onCreate builds the map manager before address() binds the search
 * listener to it. That listener clears and refills the shared list field, which the adapter
 * displays. The "tag" extra decides whether a tap updates a stored slot or returns a result, and
 * YztApplication.type marks whether the shown rows came from a search or from storage. The voice
 * button opens another screen whose result is passed straight back to the caller.
 */
package com.quanevan.dddc.activity.publicsh;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.quanevan.dddc.R;
import com.quanevan.dddc.activity.BasicActivity;
import com.quanevan.dddc.adpter.ChooseAddressAdpter;
import com.quanevan.dddc.application.YztApplication;
import com.quanevan.dddc.service.AddressService;
import com.quanevan.dddc.utils.CommonUtil;
import com.quanevan.dddc.utils.Logs;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择地址
 *
 */
public class ChooseAddressAcivity extends BasicActivity {

	private Button btnreturn;
	private ListView addresslistview;
	private Button btnok;
	private ChooseAddressAdpter addressAdpter;
	MKSearch mSearch = null;
	private Intent intent;
	/**
	 * Shared by the adapter and the search callback and changed in place, so every change must be
	 * followed by notifyDataSetChanged; rows use the keys "address", "xiangaddress", "jingdu" and
	 * "weidu", and search rows also carry "uid".
	 */
	private ArrayList<HashMap<String, String>> list;
	private EditText edtaddress;
	private Button btnvoice;
	private ProgressDialog ps;// 加载框
	private Button btnremove;

	BMapManager mBMapMan = null;

	private String type = "1";

	private AddressService addressService = new AddressService(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWindow();
		setContentView(R.layout.chooseaddress);
		YztApplication.type = true;
		// One dialog for the whole screen: shown when a search starts, dismissed when the result
		// callback runs.
		ps=CommonUtil.myProgressDialog(ChooseAddressAcivity.this, "查询中...");
		intent = getIntent();
		mSearch = new MKSearch();
		// The manager must be initialized here, before address() passes it to mSearch.init.
		mBMapMan = new BMapManager(getApplication());
		mBMapMan.init(new MKGeneralListener() {
			@Override
			public void onGetPermissionState(int state) {
			}

			@Override
			public void onGetNetworkState(int state) {
			}
		});
		// init() reads the intent stored above, so getIntent must come first; address() runs after
		// the views and adapter exist because its callback touches both.
		init();
		onclick();
		address();
	}

	private void init() {
		edtaddress = (EditText) findViewById(R.id.edtaddress);
		btnreturn = (Button) findViewById(R.id.btnreturn);
		btnvoice = (Button) findViewById(R.id.btnvoice);
		btnremove=(Button) findViewById(R.id.btn_remove);
		list=new ArrayList<HashMap<String, String>>();
		// With no "tag" the list is replaced by the stored addresses before the adapter is built,
		// so the adapter holds the replacement object; history rows are appended in both cases.
		if (intent.getStringExtra("tag")==null) {
			YztApplication.type = true;
			list=addressService.query();
		} else {
			YztApplication.type = false;
		}
		list.addAll(addressService.queryhistory());
		Logs.logE("listlistlistlist", String.valueOf(list.size()));
		addresslistview = (ListView) findViewById(R.id.addresslistview);
		addressAdpter = new ChooseAddressAdpter(ChooseAddressAcivity.this, list);
		addresslistview.setAdapter(addressAdpter);
	}

	private void onclick() {
		btnreturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Any edit marks the rows as search results, so a later tap saves the row and returns it
		// instead of treating it as a stored address.
		edtaddress.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				YztApplication.type = false;
				if (TextUtils.isEmpty(edtaddress.getText().toString().trim())) {
					YztApplication.type = false;
				}
				// Dismissing first keeps only one dialog showing when edits arrive quickly.
				ps.dismiss();
				// Emptied text starts no search and leaves the current rows; each non-empty edit
				// starts a new search, e.g. typing "ab" searches "a" then "ab", and whichever
				// result arrives last fills the list.
				if (!"".equals(edtaddress.getText().toString())) {
					ps.show();
					// Old rows are removed before the query so they are not shown while waiting.
					list.clear();
					addressAdpter.notifyDataSetChanged();
					mSearch.poiSearchInCity("北京", edtaddress.getText()
							.toString());
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		addresslistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.e("ssss", "yi");
				// Tags "1", "2" and "3" store the tapped row into the matching slot, with name and
				// detail address joined into one string; no result is set and the screen just
				// finishes.
				if ("1".equals(intent.getStringExtra("tag"))) {
					addressService.update("1", list.get(position).get("address")+list.get(position).get("xiangaddress").toString(), list.get(position)
							.get("jingdu").toString(), list.get(position).get(
							"weidu").toString());
				} else if ("2".equals(intent.getStringExtra("tag"))) {
					addressService.update("2", list.get(position).get("address")+list.get(position).get("xiangaddress").toString(), list.get(position)
							.get("jingdu").toString(), list.get(position).get(
							"weidu").toString());
				} else if ("3".equals(intent.getStringExtra("tag"))) {
					addressService.update("3", list.get(position).get("address")+list.get(position).get("xiangaddress").toString(), list.get(position)
							.get("jingdu").toString(), list.get(position).get(
							"weidu").toString());
				} else {
					if (YztApplication.type == false) {
						// A search row is saved with its uid before being returned.
						addressService.save(list.get(position).get("uid").toString(),list.get(position).get("address").toString(), list
								.get(position).get("xiangaddress").toString(),
								list.get(position).get("jingdu").toString(),
								list.get(position).get("weidu").toString());
						// Reusing the launch intent means the caller also gets back its original
						// extras, such as "tag", alongside dizhi, jing and wei.
						Intent intent = getIntent();
						Bundle bundle = new Bundle();
						bundle.putString("dizhi", list.get(position).get("address").toString()
								+ list.get(position).get("xiangaddress").toString());
						bundle.putString("jing", list.get(position).get("jingdu")
								.toString());
						bundle.putString("wei", list.get(position).get("weidu")
								.toString());
						intent.putExtras(bundle);
						setResult(RESULT_OK, intent);
					} else {
						// A stored row whose address is the placeholder text returns early, so the
						// screen stays open and nothing is returned.
						if("未设置".equals(list.get(position).get("address")
								.toString())){
							return;
						}
						Intent intent = getIntent();
						Bundle bundle = new Bundle();
						bundle.putString("dizhi",list.get(position).get("address").toString()
								+ list.get(position).get("xiangaddress").toString());
						bundle.putString("jing",
								list.get(position).get("jingdu").toString());
						bundle.putString("wei",
								list.get(position).get("weidu").toString());
						intent.putExtras(bundle);
						setResult(RESULT_OK, intent);
					}
				}
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				// Reached for every tap except the placeholder row.
				ChooseAddressAcivity.this.finish();
			}
		});

		// Request code 1 is what onActivityResult checks to pass the chosen address on.
		btnvoice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ChooseAddressAcivity.this,
						NoticeChooseActivity.class);
				startActivityForResult(intent, 1);
			}
		});
	}

	private void address() {
		mSearch.init(mBMapMan, new MKSearchListener() {

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult result,
					int error) {

			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult result,
					int error) {

			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult result, int error) {

			}

			@Override
			public void onGetShareUrlResult(MKShareUrlResult result, int type,
					int error) {

			}

			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {
				// The dialog is dismissed and old rows are cleared for every outcome. An error or
				// a null result leaves the list empty and shows a toast.
				ps.dismiss();
				list.clear();
				// An error code of 0 with a non-null result is handled as success; anything else
				// keeps the list empty and shows a toast.
				if (error == 0 && res != null) {
					if (res.getCurrentNumPois() > 0) {
						int nSize = res.getCurrentNumPois();
						for (int i = 0; i < nSize; i++) {
							GeoPoint geoPoint=res.getPoi(i).pt;
							if(geoPoint!=null){
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("address", res.getPoi(i).name);
							map.put("xiangaddress", res.getPoi(i).address);
							Logs.logE(String.valueOf(res.getPoi(i).uid));
							 map.put("uid", res.getPoi(i).uid);
							// jingdu gets the latitude in degrees and weidu the longitude, each E6
							// value divided by 1E6, e.g. 39915000 becomes "39.915".
							map.put("jingdu", String.valueOf(geoPoint.getLatitudeE6() / 1E6));
							map.put("weidu", String.valueOf(res.getPoi(i).pt.getLongitudeE6() / 1E6));
							list.add(map);
							}
						}
						// POIs without a location are skipped, so the list may still be empty
						if (!list.isEmpty()) {
						Log.e("list", list.size()
								+ list.get(0).get("address").toString()
								+ list.get(0).get("xiangaddress").toString());
						}
					}
					// Needed on both paths because the list was cleared above even when no rows
					// are added.
					addressAdpter.notifyDataSetChanged();
				} else {
					addressAdpter.notifyDataSetChanged();
					Toast.makeText(ChooseAddressAcivity.this, "没有此条地点", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onGetPoiDetailSearchResult(int type, int error) {

			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult result,
					int error) {

			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int error) {

			}

			@Override
			public void onGetAddrResult(MKAddrInfo result, int error) {

			}
		});
	}

	@Override
	protected void onResume() {
		// Publishes this screen as the application's current context each time it comes to the
		// front.
		YztApplication.context = this;
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// 释放搜索和地图管理器
		mSearch.destory();
		// The search object is released before the manager it was bound to.
		mBMapMan.destroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK is handled; other results leave this screen open.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			if (resultCode == RESULT_CANCELED) {
				this.setTitle("cancle");
			} else if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				// The returned address fields are copied into this screen's own result and the
				// screen closes; a missing bundle leaves it open.
				if (bundle != null) {
					Intent intent = getIntent();
					Bundle bundle2 = new Bundle();
					bundle2.putString("dizhi", bundle.getString("dizhi"));
					bundle2.putString("jing", bundle.getString("jing"));
					bundle2.putString("wei", bundle.getString("wei"));
					intent.putExtras(bundle2);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		}
	}
}
