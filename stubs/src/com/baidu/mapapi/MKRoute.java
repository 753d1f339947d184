// Stand-in for the Baidu Map SDK 2.x (not served by a registry; a map engine is not rebuilt here):
// one route: here the straight line between its two points.
package com.baidu.mapapi;

public class MKRoute {
	final GeoPoint start;
	final GeoPoint end;

	MKRoute(GeoPoint start, GeoPoint end) {
		this.start = start;
		this.end = end;
	}
}
