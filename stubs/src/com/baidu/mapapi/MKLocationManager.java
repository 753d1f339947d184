// Stand-in for the Baidu Map SDK 2.x (not served by a registry; a map engine is not rebuilt here):
// no device here: a fix reaches the listeners only when a test sets one with setTestLocation.
package com.baidu.mapapi;

import java.util.ArrayList;
import java.util.List;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

public class MKLocationManager {
	private static Location testLocation;
	private final List<LocationListener> listeners = new ArrayList<LocationListener>();

	public static void setTestLocation(Location location) {
		testLocation = location;
	}

	public void requestLocationUpdates(final LocationListener listener) {
		listeners.add(listener);
		final Location fix = testLocation;
		if (fix != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					if (listeners.contains(listener)) {
						listener.onLocationChanged(fix);
					}
				}
			});
		}
	}

	public void removeUpdates(LocationListener listener) {
		listeners.remove(listener);
	}
}
