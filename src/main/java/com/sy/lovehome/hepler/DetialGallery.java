/*
 * Gallery that turns any fling into a single one-item step by sending a left or right key press,
 * instead of letting the fling scroll freely.
 */
package com.sy.lovehome.hepler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 首页团购广告：一次滑动只翻一张
 */
public class DetialGallery extends Gallery {

	public DetialGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// 向左滑看下一张，向右滑看上一张
		if (e2.getX() < e1.getX()) {
			onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		} else {
			onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		}
		// Super is not called, so no momentum scroll runs; returning true reports the fling as
		// handled.
		return true;
	}
}
