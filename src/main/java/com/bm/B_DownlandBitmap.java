/*
 * Opens a stream on the given URL for the caller to read and close, giving null on any failure.
 */
package com.bm;

import java.io.InputStream;
import java.net.URL;

/**
 * 下载图片
 */
public class B_DownlandBitmap {
	/**
	 * @return 图片的输入流，出错时返回null
	 */
	public static InputStream getImageInputStream(String url) {
		try {
			return new URL(url).openStream();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
