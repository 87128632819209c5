// Stand-in for the Tencent location-based search web service SDK (not served): only the members this project calls.
package com.tencent.lbssearch.object.param;

/** A walking route request from one point to another: the same from/to as DrivingParam. */
public class WalkingParam extends DrivingParam {
}
