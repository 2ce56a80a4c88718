/* Stand-in for the Baidu map SDK, which no package registry serves: only what the app calls. */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	public BMapManager(Context context) {
	}

	/** Reports the network and the key as usable; the stand-in needs neither. */
	public boolean init(MKGeneralListener listener) {
		listener.onGetNetworkState(0);
		listener.onGetPermissionState(0);
		return true;
	}

	/** The stand-in holds nothing to release. */
	public void destroy() {
	}
}
