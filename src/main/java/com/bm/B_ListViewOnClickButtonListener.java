/*
 * Callback that receives a clicked view, its list index and a clickedImage flag.
 */
package com.bm;

import android.view.View;

public interface B_ListViewOnClickButtonListener {
	public void onListViewClick(View v, int index, boolean clickedImage);
}
