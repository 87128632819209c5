// Stand-in for the Tencent map SDK (not served): only the members this project calls.
package com.tencent.tencentmap.mapsdk.maps.model;

/** An icon for the map; the stand-in draws nothing, so it holds nothing. */
public class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
