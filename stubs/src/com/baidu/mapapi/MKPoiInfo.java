// Stand-in for the Baidu Map SDK 2.x (not served by a registry; a map engine is not rebuilt here):
// a place found by a search.
package com.baidu.mapapi;

public class MKPoiInfo {
	public String address;
	public GeoPoint pt;
}
