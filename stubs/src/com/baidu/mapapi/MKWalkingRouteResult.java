// Stand-in for the Baidu Map SDK 2.x (not served by a registry; a map engine is not rebuilt here):
// a walking search's result: one plan from the start node.
package com.baidu.mapapi;

public class MKWalkingRouteResult {
	private final MKPlanNode start;
	private final MKRoutePlan plan;

	MKWalkingRouteResult(MKPlanNode start, MKPlanNode end) {
		this.start = start;
		this.plan = new MKRoutePlan(new MKRoute(start.pt, end.pt));
	}

	public MKRoutePlan getPlan(int index) {
		return plan;
	}

	public MKPlanNode getStart() {
		return start;
	}
}
