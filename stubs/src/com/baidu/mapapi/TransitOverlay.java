// Stand-in for the Baidu Map SDK 2.x (not served by a registry; a map engine is not rebuilt here):
// the layer of a transit plan; keeps its plan.
package com.baidu.mapapi;

import android.app.Activity;

public class TransitOverlay extends Overlay {
	MKTransitRoutePlan plan;

	public TransitOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKTransitRoutePlan plan) {
		this.plan = plan;
	}
}
