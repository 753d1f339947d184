// Stand-in for the Baidu Map SDK 2.x (not served by a registry; a map engine is not rebuilt here):
// route searches answer on the main looper from their two input points (a straight line), or with
// error 100 when a point is missing.
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

public class MKSearch {
	static final int ERROR_NOT_FOUND = 100;
	private MKSearchListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public int drivingSearch(String startCity, final MKPlanNode start, String endCity, final MKPlanNode end) {
		handler.post(new Runnable() {
			public void run() {
				if (found(start, end)) {
					listener.onGetDrivingRouteResult(new MKDrivingRouteResult(start, end), 0);
				} else {
					listener.onGetDrivingRouteResult(null, ERROR_NOT_FOUND);
				}
			}
		});
		return 0;
	}

	public int transitSearch(String city, final MKPlanNode start, final MKPlanNode end) {
		handler.post(new Runnable() {
			public void run() {
				if (found(start, end)) {
					listener.onGetTransitRouteResult(new MKTransitRouteResult(start, end), 0);
				} else {
					listener.onGetTransitRouteResult(null, ERROR_NOT_FOUND);
				}
			}
		});
		return 0;
	}

	public int walkingSearch(String startCity, final MKPlanNode start, String endCity, final MKPlanNode end) {
		handler.post(new Runnable() {
			public void run() {
				if (found(start, end)) {
					listener.onGetWalkingRouteResult(new MKWalkingRouteResult(start, end), 0);
				} else {
					listener.onGetWalkingRouteResult(null, ERROR_NOT_FOUND);
				}
			}
		});
		return 0;
	}

	private static boolean found(MKPlanNode start, MKPlanNode end) {
		return start != null && end != null && start.pt != null && end.pt != null;
	}
}
