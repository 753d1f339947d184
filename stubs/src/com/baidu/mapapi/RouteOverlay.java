// Stand-in for the Baidu Map SDK 2.x (not served by a registry; a map engine is not rebuilt here):
// the layer of a driving or walking route; keeps its route.
package com.baidu.mapapi;

import android.app.Activity;

public class RouteOverlay extends Overlay {
	MKRoute route;

	public RouteOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKRoute route) {
		this.route = route;
	}
}
