// Stand-in for the Baidu Map SDK 2.x (not served by a registry; a map engine is not rebuilt here):
// the engine: keeps its started state and one location manager.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	private final MKLocationManager locationManager = new MKLocationManager();
	boolean started;

	public BMapManager(Context context) {
	}

	public boolean init(String key, MKGeneralListener listener) {
		return true;
	}

	public boolean start() {
		started = true;
		return true;
	}

	public boolean stop() {
		started = false;
		return true;
	}

	public MKLocationManager getLocationManager() {
		return locationManager;
	}
}
