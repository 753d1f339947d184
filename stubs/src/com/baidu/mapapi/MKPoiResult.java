// Stand-in for the Baidu Map SDK 2.x (not served by a registry; a map engine is not rebuilt here):
// the places a search found.
package com.baidu.mapapi;

import java.util.ArrayList;

public class MKPoiResult {
	private final ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();

	public int getCurrentNumPois() {
		return pois.size();
	}

	public ArrayList<MKPoiInfo> getAllPoi() {
		return pois;
	}
}
