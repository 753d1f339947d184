// Stand-in for the support library's ViewPager (served only as AARs that Maven puts on no class path):
// a frame that shows one page of its adapter at a time and tells its listener which page is shown.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}

	private PagerAdapter adapter;
	private OnPageChangeListener listener;
	private int current = -1;
	private Object page;

	public ViewPager(Context context) {
		super(context);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(PagerAdapter adapter) {
		if (page != null) {
			this.adapter.destroyItem(this, current, page);
			page = null;
		}
		this.adapter = adapter;
		current = -1;
		setCurrentItem(0);
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}

	public int getCurrentItem() {
		return current;
	}

	public void setCurrentItem(int item) {
		if (adapter == null || item < 0 || item >= adapter.getCount() || item == current) {
			return;
		}
		adapter.startUpdate(this);
		if (page != null) {
			adapter.destroyItem(this, current, page);
		}
		current = item;
		page = adapter.instantiateItem(this, item);
		adapter.finishUpdate(this);
		if (listener != null) {
			listener.onPageSelected(item);
		}
	}
}
