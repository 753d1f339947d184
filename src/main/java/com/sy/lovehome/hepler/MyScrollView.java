/*
 * Scroll view that, on every scroll change, shows or hides two static views of LoveHomeActivity.
 * The choice depends on whether the content is at the top, at the bottom or between them. Both
 * static fields must be set before scrolling.
 */
package com.sy.lovehome.hepler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.sy.lovehome.LoveHomeActivity;

public class MyScrollView extends ScrollView {
	private static final String TAG = null;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		isTopOrBottom();
	}

	/**
	 * @Description:判断是否是顶部或者底部
	 */
	private void isTopOrBottom() {
		// At the top: content shorter than the view makes both INVISIBLE, otherwise VISIBLE. At
		// the bottom both become GONE, freeing their space. Example: height 800, range 2000,
		// scrollY 1200 gives 2000 >= 2000, so GONE.
		if (getScrollY() == 0) {
			if (getScrollY() + computeVerticalScrollRange() < getHeight()) {
				LoveHomeActivity.linearLayoutTiShi.setVisibility(View.INVISIBLE);
				LoveHomeActivity.ivDouDong.setVisibility(View.INVISIBLE);
			} else {
				LoveHomeActivity.linearLayoutTiShi.setVisibility(View.VISIBLE);
				LoveHomeActivity.ivDouDong.setVisibility(View.VISIBLE);
			}
		} else if (getScrollY() + getHeight() >= computeVerticalScrollRange()) {
			LoveHomeActivity.linearLayoutTiShi.setVisibility(View.GONE);
			LoveHomeActivity.ivDouDong.setVisibility(View.GONE);
		} else {
			LoveHomeActivity.linearLayoutTiShi.setVisibility(View.VISIBLE);
			LoveHomeActivity.ivDouDong.setVisibility(View.VISIBLE);
		}
	}
}
