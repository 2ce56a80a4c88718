/*
 * Runs a point-of-interest search in a fixed city for a keyword and collects each hit as a map
 * row. search() creates and initializes a map manager, binds a search object to it with a
 * listener, starts the query and hands back the list field. The listener's onGetPoiResult later
 * appends rows to that same list object when a result is delivered.
 */
package com.quanevan.dddc.activity.publicsh;

import android.content.Context;
import android.util.Log;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.map.MapView;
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

import java.util.ArrayList;
import java.util.HashMap;

public class ChooseAddress{
    private Context context;
    BMapManager mBMapMan = null;
    MapView mMapView = null;   
    String mStrKey = "YOUR_BAIDU_MAP_KEY";
    MKSearch mSearch = null;
    private String address;
    /**
     * Never cleared, so rows from every search run on this instance build up in one list.
     */
    private ArrayList<HashMap<Object, Object>> list=new ArrayList<HashMap<Object, Object>>();
    public ArrayList<HashMap<Object, Object>> search(final String address,Context context){
    	this.context=context;
    	this.address=address;
    	mBMapMan = new BMapManager(context);
    	 mBMapMan.init(new MKGeneralListener() {
				
				@Override
				public void onGetPermissionState(int state) {
					Log.e("State",state+"=====");
					
				}
				
				@Override
				public void onGetNetworkState(int state) {
					
				} 
			});
    	 mSearch = new MKSearch();
    	 mSearch.init(mBMapMan, new MKSearchListener() {
				
				@Override
				public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {
					
				}
				
				@Override
				public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {
					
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
					// With zero POIs nothing is added; each POI gives one row with its name,
					// detail address, and latitude and longitude in E6 form as strings, e.g. a
					// latitude of 39.915 degrees is stored as "39915000".
					if (res.getCurrentNumPois() > 0) {
						int nSize=res.getCurrentNumPois(); 
						for(int i=0;i<nSize;i++){
						 HashMap<Object, Object> map=new HashMap<Object, Object>();
						 map.put("address",res.getPoi(i).name);
						 map.put("xiangaddress", res.getPoi(i).address);
						 map.put("jing", String.valueOf(res.getPoi(i).pt.getLatitudeE6()));
						 map.put("wei", String.valueOf(res.getPoi(i).pt.getLongitudeE6()));
						 list.add(map);
						}
						// Logs the row count joined to the first row's name and detail address;
						// the list is non-empty here because at least one row was just added.
						Log.e("list",list.size()+list.get(0).get("address").toString()+list.get(0).get("xiangaddress").toString());
					}
				}
				
				@Override
				public void onGetPoiDetailSearchResult(int type, int error) {
					
				}
				
				@Override
				public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
					
				}
				
				@Override
				public void onGetBusDetailResult(MKBusLineResult result, int error) {
					
				}
				
				@Override
				public void onGetAddrResult(MKAddrInfo result, int error) {
					
				}
			});
    	// Results come back through the listener above, not from this call, so the returned
    	// reference is the list that the callback fills.
    	mSearch.poiSearchInCity("北京", address);
    	return list;
    }
}
