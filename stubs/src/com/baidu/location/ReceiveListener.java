// Stand-in for the old Baidu location SDK (not served by a registry; a device is not rebuilt here):
// receives a location result as JSON text.
package com.baidu.location;

public interface ReceiveListener {
	void onReceive(String strData);
}
