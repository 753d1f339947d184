// Stand-in for the Baidu Map SDK 2.x (not served by a registry; a map engine is not rebuilt here):
// a route's end point.
package com.baidu.mapapi;

public class MKPlanNode {
	public GeoPoint pt;
}
