/*
 * Application object that holds the Baidu map engine fields and, in static fields, the activities
 * that other screens may need to reach later.
 */
package com.sy.lovehome.hepler;

import android.app.Activity;
import android.app.Application;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;

/**
 * 应用程序：保存百度地图引擎和需要跨界面结束的activity
 */
public class BMapApiApp extends Application {
	private static int isOpen;
	/**
	 * Static, so there is one reference per process. Each setter call replaces the previous
	 * reference, and the getters return null until the first set.
	 */
	private static Activity activity;
	private static Activity activityShopping;

	/**
	 * Public and starts null, so any user must check it before calling into it.
	 */
	public BMapManager mBMapMan = null;
	public String mStrKey = "";

	/** 网络和授权错误回调 */
	public static class MyGeneralListener implements MKGeneralListener {
		@Override
		public void onGetNetworkState(int iError) {
		}

		@Override
		public void onGetPermissionState(int iError) {
		}
	}

	public static void setIsOpen(int open) {
		isOpen = open;
	}

	public static void setActivity(Activity a) {
		activity = a;
	}

	public static Activity getActivity() {
		return activity;
	}

	public static void setActivityShopping(Activity a) {
		activityShopping = a;
	}

	public static Activity getActivityShopping() {
		return activityShopping;
	}
}
