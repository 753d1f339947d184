// Stand-in for the Baidu Map SDK 2.x (not served by a registry; a map engine is not rebuilt here):
// a reverse-geocoding result.
package com.baidu.mapapi;

public class MKAddrInfo {
	public MKGeocoderAddressComponent addressComponents;
}
