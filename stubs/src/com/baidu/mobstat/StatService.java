// Stand-in for Baidu's StatService analytics: does nothing (the served jar sends data to outside hosts).
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
