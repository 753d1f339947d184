/*
 * Checks two custom views without a server: GrideViewAdapter showing one page of a tag list, and
 * ScrollViewExtend letting go of touches once setCanScroll(false) is called. The intercepts helper
 * feeds a whole synthetic upward drag to onInterceptTouchEvent and reports whether any move was
 * claimed.
 */
package com.sy.lovehome.hepler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

	@Test
	public void tagPageShowsItsNineTags() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		List<Map> tags = new ArrayList<Map>();
		// Twenty tags t0 to t19 give nine per page counting from page 0, so page 1 holds t9 to t17
		// and page 2 holds only t18 and t19.
		for (int i = 0; i < 20; i++) {
			Map m = new HashMap();
			m.put("tag", "t" + i);
			tags.add(m);
		}
		GrideViewAdapter page2 = new GrideViewAdapter(a, tags, 1);
		assertEquals(9, page2.getCount());
		assertEquals("t9", ((TextView) page2.getView(0, null, null).findViewById(com.sy.lovehome.R.id.tvNameTag)).getText().toString());
		GrideViewAdapter last = new GrideViewAdapter(a, tags, 2);
		assertEquals(2, last.getCount());
		assertEquals("t19", ((TextView) last.getView(1, null, null).findViewById(com.sy.lovehome.R.id.tvNameTag)).getText().toString());
	}

	private static boolean intercepts(ScrollViewExtend sv) {
		long t = SystemClock.uptimeMillis();
		// The finger goes down at y 200, then moves up in 20-pixel steps from 180 to 60, which is
		// seven moves. The OR keeps a true from any of them.
		sv.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
		boolean r = false;
		for (int y = 180; y >= 60; y -= 20) {
			r |= sv.onInterceptTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		// The up event ends the gesture, so no drag state is carried into the next call.
		sv.onInterceptTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 60, 0));
		return r;
	}

	@Test
	public void scrollViewLetsGoOfTouchesWhileCanScrollIsFalse() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		ScrollViewExtend sv = new ScrollViewExtend(a, null);
		View content = new View(a);
		// Content 2000 pixels tall in a 300-pixel viewport leaves room to scroll, and the touch at
		// y 200 falls inside the child.
		content.setMinimumHeight(2000);
		sv.addView(content);
		// Measuring and laying out give the view and its child real sizes; before this step both
		// are zero.
		sv.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		sv.layout(0, 0, 300, 300);
		assertTrue(intercepts(sv));
		sv.setCanScroll(false);
		assertFalse(intercepts(sv));
	}
}
