// Stand-in for the Baidu Map SDK 2.x (not served by a registry; a map engine is not rebuilt here):
// an Activity bound to the map engine; nothing is drawn.
package com.baidu.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	protected BMapManager mapManager;

	public boolean initMapActivity(BMapManager manager) {
		mapManager = manager;
		return true;
	}

	protected abstract boolean isRouteDisplayed();
}
