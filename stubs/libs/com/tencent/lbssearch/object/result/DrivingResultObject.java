// Stand-in for the Tencent location-based search web service SDK (not served): only the members this project calls.
package com.tencent.lbssearch.object.result;

import java.util.List;

/** driving routes found between two points. */
public class DrivingResultObject {
    public Result result;

    public static class Result {
        public List<Route> routes;
    }

    /** duration in minutes (as the service gives it). */
    public static class Route {
        public float duration;
    }
}
