// Stand-in for the bluemobi image loader's settings (not served by a registry): placeholder, memory
// cache size, file lifetime and cache folder shared by every ImageDownloader.
package com.bluemobi.imageload;

import android.graphics.drawable.Drawable;

public class ImageDownloadUtil {
	static Drawable drawable;
	static int cache_size = 20;
	static long save_time = 24 * 3600 * 1000L;
	static String fileDirs = "imageCaches";

	public static void setDrawable(Drawable placeholder) {
		drawable = placeholder;
	}

	public static void setCache_size(int size) {
		cache_size = size;
	}

	public static void setSave_time(long millis) {
		save_time = millis;
	}

	public static void setFileDirs(String dirs) {
		fileDirs = dirs;
	}
}
