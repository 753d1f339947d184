package com.bm;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import java.util.HashMap;

/**
 * B_Adapter calls this on the main thread, so implementations may set ImageViews directly.
 */
public interface B_UpdataImageViewBitmapListeren {
	/**
	 * 当异步完成加载图片后的监听器
	 * @param id		对应id的item图像资源
	 * @param bitmap 	已加载的图片，以图片链接为键
	 * @param layout	包含的子layout组件
	 * @param data		该项的列表数据
	 **/
	public void updataBitmap(int id, HashMap<String, Bitmap> bitmap, RelativeLayout layout, B_ListData data);
}
