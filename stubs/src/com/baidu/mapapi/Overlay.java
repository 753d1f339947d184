// Stand-in for the Baidu Map SDK 2.x (not served by a registry; a map engine is not rebuilt here):
// a layer over the map.
package com.baidu.mapapi;

public class Overlay {
}
