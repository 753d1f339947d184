// Stand-in for the Baidu Map SDK 2.x (not served by a registry; a map engine is not rebuilt here):
// a transit plan of one route.
package com.baidu.mapapi;

public class MKTransitRoutePlan extends MKRoutePlan {
	MKTransitRoutePlan(MKRoute route) {
		super(route);
	}
}
