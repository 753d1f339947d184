package com.bm;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * B_Adapter asks this for each item's view.
 */
public interface B_AdapterListeren {
	/**
	 * 生成列表项的监听器
	 * @param position	列表项的位置
	 * @param data		该项的列表数据
	 * @param layout	已有的子layout组件，可能为null
	 **/
	public View getView(int position, B_ListData data, RelativeLayout layout);
}
