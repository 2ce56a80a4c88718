/* Stand-in for the Baidu map SDK, which no package registry serves: only what the app calls. */
package com.baidu.mapapi.search;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches a small POI table of its own in place of the map service. The listener is answered
 * before poiSearchInCity returns; a search that finds nothing answers an empty result with an error code.
 */
public class MKSearch {
	/** The error code for a search that finds nothing. */
	public static final int ERROR_RESULT_NOT_FOUND = 100;

	/** city, name, address, uid, latitude and longitude in microdegrees */
	private static final String[][] POIS = {
			{ "北京", "天安门", "北京市东城区长安街", "poi001", "39908692", "116397477" },
			{ "北京", "北京西站", "北京市丰台区莲花池东路118号", "poi002", "39894902", "116321477" },
			{ "北京", "北京南站", "北京市丰台区永外大街车站路12号", "poi003", "39865246", "116378517" },
			{ "北京", "北京大学", "北京市海淀区颐和园路5号", "poi004", "39992790", "116310570" },
			{ "北京", "清华大学", "北京市海淀区双清路30号", "poi005", "40003050", "116326830" },
			{ "北京", "首都国际机场", "北京市顺义区机场路", "poi006", "40079850", "116603110" },
			{ "北京", "中关村", "北京市海淀区中关村大街", "poi007", "39983420", "116316140" },
			{ "上海", "上海虹桥站", "上海市闵行区申贵路1500号", "poi101", "31194020", "121320930" } };

	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	/** Lets go of the listener. */
	public void destory() {
		listener = null;
	}

	/** Finds the city's POIs whose name or address holds every word of key. */
	public int poiSearchInCity(String city, String key) {
		List<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
		String[] words = key.trim().split("\\s+");
		for (String[] row : POIS) {
			boolean match = row[0].equals(city) && !key.trim().isEmpty();
			for (String word : words) {
				match &= row[1].contains(word) || row[2].contains(word);
			}
			if (match) {
				MKPoiInfo poi = new MKPoiInfo();
				poi.name = row[1];
				poi.address = row[2];
				poi.uid = row[3];
				poi.pt = new GeoPoint(Integer.parseInt(row[4]), Integer.parseInt(row[5]));
				found.add(poi);
			}
		}
		listener.onGetPoiResult(new MKPoiResult(found), 0, found.isEmpty() ? ERROR_RESULT_NOT_FOUND : 0);
		return 0;
	}
}
