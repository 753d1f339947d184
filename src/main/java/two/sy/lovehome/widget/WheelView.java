/*
 * A View subclass whose only code is the two-argument constructor that layout inflation uses.
 */
package two.sy.lovehome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滚轮控件，由 OnWheelChangedListener 和 OnWheelScrollListener 监听
 */
public class WheelView extends View {
	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
