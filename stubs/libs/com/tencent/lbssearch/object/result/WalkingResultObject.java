// Stand-in for the Tencent location-based search web service SDK (not served): only the members this project calls.
package com.tencent.lbssearch.object.result;

import java.util.List;

/** walking routes found between two points. */
public class WalkingResultObject {
    public Result result;

    public static class Result {
        public List<Route> routes;
    }

    /** distance in metres, duration in minutes (as the service gives them). */
    public static class Route {
        public float distance;
        public float duration;
    }
}
