// Stand-in for the Baidu Map SDK 2.x (not served by a registry; a map engine is not rebuilt here):
// keeps the point the map was centred on.
package com.baidu.mapapi;

public class MapController {
	GeoPoint center;

	public void animateTo(GeoPoint point) {
		center = point;
	}
}
