// Stand-in for the Tencent location-based search web service SDK (not served): only the members this project calls.
package com.tencent.lbssearch.object.result;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

/** Converted coordinates, in the order given. */
public class TranslateResultObject {
    public List<LatLng> latLngs;
}
