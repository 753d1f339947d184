// Stand-in for Umeng's MobclickAgent analytics: does nothing (the served AAR sends data to outside hosts).
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
