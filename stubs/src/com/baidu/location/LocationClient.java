// Stand-in for the old Baidu location SDK (not served by a registry; a device is not rebuilt here):
// keeps its settings and listeners; a result reaches the listeners only when a test sets one
// (setTestResult, JSON such as {"content":{"point":{"x":"31.23","y":"121.47"}}}).
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
	private static String testResult;
	private final List<ReceiveListener> listeners = new ArrayList<ReceiveListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public static void setTestResult(String json) {
		testResult = json;
	}

	public void setCoorType(String coorType) {
	}

	public void setTimeSpan(int timeSpan) {
	}

	public void setAddrType(String addrType) {
	}

	public void setServiceMode(LocServiceMode mode) {
	}

	public void addRecerveListener(ReceiveListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		deliver();
	}

	public void stop() {
		started = false;
	}

	/** 0: request accepted; 1: not started; 2: no listener. */
	public int getLocation() {
		if (!started) {
			return 1;
		}
		if (listeners.isEmpty()) {
			return 2;
		}
		deliver();
		return 0;
	}

	private void deliver() {
		final String result = testResult;
		if (result == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (ReceiveListener listener : new ArrayList<ReceiveListener>(listeners)) {
					listener.onReceive(result);
				}
			}
		});
	}
}
