/* Stand-in for the Baidu map SDK, which no package registry serves: only what the app calls. */
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int state);

	void onGetPermissionState(int state);
}
