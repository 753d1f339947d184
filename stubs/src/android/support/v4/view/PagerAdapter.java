// Stand-in for the support library's PagerAdapter (served only as AARs that Maven puts on no class
// path): the View-based members that the app's adapter overrides.
package android.support.v4.view;

import android.os.Parcelable;
import android.view.View;

public abstract class PagerAdapter {
	public abstract int getCount();

	public abstract boolean isViewFromObject(View view, Object object);

	public void startUpdate(View container) {
	}

	public Object instantiateItem(View container, int position) {
		throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
	}

	public void destroyItem(View container, int position, Object object) {
		throw new UnsupportedOperationException("Required method destroyItem was not overridden");
	}

	public void finishUpdate(View container) {
	}

	public Parcelable saveState() {
		return null;
	}

	public void restoreState(Parcelable state, ClassLoader loader) {
	}
}
