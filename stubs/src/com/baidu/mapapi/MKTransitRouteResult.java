// Stand-in for the Baidu Map SDK 2.x (not served by a registry; a map engine is not rebuilt here):
// a transit search's result: one plan from the start node.
package com.baidu.mapapi;

public class MKTransitRouteResult {
	private final MKPlanNode start;
	private final MKTransitRoutePlan plan;

	MKTransitRouteResult(MKPlanNode start, MKPlanNode end) {
		this.start = start;
		this.plan = new MKTransitRoutePlan(new MKRoute(start.pt, end.pt));
	}

	public MKTransitRoutePlan getPlan(int index) {
		return plan;
	}

	public MKPlanNode getStart() {
		return start;
	}
}
