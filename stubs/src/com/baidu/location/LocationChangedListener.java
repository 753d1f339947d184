// Stand-in for the old Baidu location SDK (not served by a registry; a device is not rebuilt here):
// told when the location changed.
package com.baidu.location;

public interface LocationChangedListener {
	void onLocationChanged();
}
