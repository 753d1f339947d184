// Stand-in for the old Baidu location SDK (not served by a registry; a device is not rebuilt here):
// the service modes.
package com.baidu.location;

public enum LocServiceMode {
	Immediat, Background
}
