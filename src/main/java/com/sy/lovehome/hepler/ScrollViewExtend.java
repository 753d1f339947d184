/*
 * Scroll view that intercepts a touch gesture only while it moves mostly vertically, leaving
 * horizontal drags to child views. onInterceptTouchEvent feeds events to a GestureDetector whose
 * YScrollDetector sets canScroll. setCanScroll lets a caller switch interception off until the
 * finger lifts.
 */
package com.sy.lovehome.hepler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ScrollViewExtend extends ScrollView{

    public ScrollViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    private GestureDetector mGestureDetector = new GestureDetector(
            new YScrollDetector());
    private boolean canScroll =true;
    View.OnTouchListener mGestureListener;

    /**
     * false 时不再拦截触摸，让里面的输入框自己滚动；抬手时恢复
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	if(ev.getAction()==MotionEvent.ACTION_UP){
    		canScroll=true;
    	}
        // Intercepts only when both are true. Because of &&, the detector sees the event only when
        // the ScrollView would intercept.
        return super.onInterceptTouchEvent(ev)
                && mGestureDetector.onTouchEvent(ev);
    }
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                float distanceY) {
            // Once false, canScroll stays false until ACTION_UP resets it. Example: distanceX 10
            // and distanceY 4 give false.
            if(canScroll){
            // Y轴距离大于X轴的距离，则触发内层控件的滚动效果（按需设置）
            if (Math.abs(distanceY) >= Math.abs(distanceX)) {
                canScroll = true;
            } else {
                canScroll = false;
            }
        }
        return canScroll;
        }
        
    }
}
