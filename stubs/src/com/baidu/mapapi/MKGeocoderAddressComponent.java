// Stand-in for the Baidu Map SDK 2.x (not served by a registry; a map engine is not rebuilt here):
// the parts of an address.
package com.baidu.mapapi;

public class MKGeocoderAddressComponent {
	public String city;
}
