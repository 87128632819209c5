// Stand-in for the Tencent location-based search web service SDK (not served): only the members this project calls.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.param.TranslateParam;
import com.tencent.lbssearch.object.param.WalkingParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.lbssearch.object.result.TranslateResultObject;
import com.tencent.lbssearch.object.result.WalkingResultObject;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.map.tools.net.http.HttpResponseListener;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The search web service, answered locally from its input: places come from the small data file pois.json next
 * to this class (two cities, with gas and charging stations, food, hotels and landmarks). Answers arrive on the
 * main looper: onSuccess(200, result), or onFailure(STATUS_BAD_PARAM, message, null) for a request it cannot
 * answer. Both listener types (this SDK's and the map tools') are accepted.
 */
public class TencentSearch {
    /** Code given to onFailure for a missing or wrong parameter. */
    public static final int STATUS_BAD_PARAM = 1;
    private static final String BAD_PARAM = "请求参数信息有误";
    /** Roads are not straight: a route is taken as this many times the straight-line distance. */
    private static final double ROUTE_FACTOR = 1.3;
    private static final double WALK_SPEED_MPS = 1.2;
    private static final double DRIVE_SPEED_MPS = 10;

    private static List<Poi> pois;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The context is ignored, and no key, network request or server error is involved, unlike the
     * real SDK, which sends each call to the web service.
     */
    public TencentSearch(Context context) {
    }

    /** Places whose title, address or category contain every word of the keyword, within the boundary, one page. */
    public void search(SearchParam param, HttpResponseListener<? super SearchResultObject> listener) {
        if (param == null || param.getKeyword() == null || param.getKeyword().trim().isEmpty()
                || (param.getRegion() == null && param.getNearby() == null)) {
            fail(listener, BAD_PARAM);
            return;
        }
        String[] words = param.getKeyword().trim().toLowerCase(Locale.ROOT).split("\\s+");
        List<Poi> found = new ArrayList<>();
        for (Poi p : pois()) {
            if (p.matches(words)) {
                found.add(p);
            }
        }
        LatLng center;
        if (param.getNearby() != null) {
            SearchParam.Nearby nearby = param.getNearby();
            center = nearby.getCenter();
            if (center == null) {
                fail(listener, BAD_PARAM);
                return;
            }
            List<Poi> inside = new ArrayList<>();
            for (Poi p : found) {
                if (distance(center, p.latLng()) <= nearby.getRadius()) {
                    inside.add(p);
                }
            }
            found = inside;
        } else {
            SearchParam.Region region = param.getRegion();
            center = region.getCenter();
            String city = region.getCity();
            if (city != null && !city.trim().isEmpty()) {
                List<Poi> inCity = new ArrayList<>();
                for (Poi p : found) {
                    if (sameCity(city, p.city)) {
                        inCity.add(p);
                    }
                }
                if (!inCity.isEmpty() || !region.isAutoExtend()) {
                    found = inCity;
                }
            }
        }
        if (center != null) {
            final LatLng c = center;
            found.sort(Comparator.comparingDouble(p -> distance(c, p.latLng())));
        }
        int size = Math.max(1, Math.min(20, param.getPageSize()));
        int from = (Math.max(1, param.getPageIndex()) - 1) * size;
        SearchResultObject result = new SearchResultObject();
        result.data = new ArrayList<>();
        for (int i = from; i < found.size() && i < from + size; i++) {
            result.data.add(found.get(i).toResult());
        }
        succeed(listener, result);
    }

    /**
     * Up to 10 places whose title contains the keyword; those in the region's city first (all cities when none
     * is there), nearest to location first when one is given.
     */
    public void suggestion(SuggestionParam param, HttpResponseListener<? super SuggestionResultObject> listener) {
        if (param == null || param.getKeyword() == null || param.getKeyword().trim().isEmpty()) {
            fail(listener, BAD_PARAM);
            return;
        }
        String word = param.getKeyword().trim().toLowerCase(Locale.ROOT);
        List<Poi> found = new ArrayList<>();
        List<Poi> inCity = new ArrayList<>();
        for (Poi p : pois()) {
            if (p.title.toLowerCase(Locale.ROOT).contains(word)) {
                found.add(p);
                if (param.getRegion() != null && sameCity(param.getRegion(), p.city)) {
                    inCity.add(p);
                }
            }
        }
        if (!inCity.isEmpty()) {
            found = inCity;
        }
        if (param.getLocation() != null) {
            final LatLng c = param.getLocation();
            found.sort(Comparator.comparingDouble(p -> distance(c, p.latLng())));
        }
        SuggestionResultObject result = new SuggestionResultObject();
        result.data = new ArrayList<>();
        for (int i = 0; i < found.size() && i < 10; i++) {
            Poi p = found.get(i);
            SuggestionResultObject.SuggestionData d = new SuggestionResultObject.SuggestionData();
            d.id = p.id;
            d.title = p.title;
            d.address = p.address;
            d.latLng = p.latLng();
            result.data.add(d);
        }
        succeed(listener, result);
    }

    /** The address of the nearest known place; its title (plus "附近" when over 100 m away) is the recommended name. */
    public void geo2address(Geo2AddressParam param, HttpResponseListener<? super Geo2AddressResultObject> listener) {
        if (param == null || param.getLocation() == null) {
            fail(listener, BAD_PARAM);
            return;
        }
        Poi nearest = null;
        double best = Double.MAX_VALUE;
        for (Poi p : pois()) {
            double d = distance(param.getLocation(), p.latLng());
            if (d < best) {
                best = d;
                nearest = p;
            }
        }
        Geo2AddressResultObject result = new Geo2AddressResultObject();
        result.result = new Geo2AddressResultObject.ReverseAddressResult();
        result.result.address = nearest.address;
        result.result.formatted_addresses = new Geo2AddressResultObject.FormattedAddress();
        result.result.formatted_addresses.recommend = best <= 100 ? nearest.title : nearest.title + "附近";
        succeed(listener, result);
    }

    /** One walking route: 1.3 x the straight-line distance, at 1.2 m/s. */
    public void getRoutePlan(WalkingParam param, HttpResponseListener<? super WalkingResultObject> listener) {
        if (param == null || param.getFrom() == null || param.getTo() == null) {
            fail(listener, BAD_PARAM);
            return;
        }
        WalkingResultObject.Route route = new WalkingResultObject.Route();
        route.distance = routeDistance(param.getFrom(), param.getTo());
        route.duration = minutes(route.distance, WALK_SPEED_MPS);
        WalkingResultObject result = new WalkingResultObject();
        result.result = new WalkingResultObject.Result();
        result.result.routes = Collections.singletonList(route);
        succeed(listener, result);
    }

    /** One driving route: 1.3 x the straight-line distance, at 10 m/s. */
    public void getRoutePlan(DrivingParam param, HttpResponseListener<? super DrivingResultObject> listener) {
        if (param == null || param.getFrom() == null || param.getTo() == null) {
            fail(listener, BAD_PARAM);
            return;
        }
        DrivingResultObject.Route route = new DrivingResultObject.Route();
        route.duration = minutes(routeDistance(param.getFrom(), param.getTo()), DRIVE_SPEED_MPS);
        DrivingResultObject result = new DrivingResultObject();
        result.result = new DrivingResultObject.Result();
        result.result.routes = Collections.singletonList(route);
        succeed(listener, result);
    }

    /** The same coordinates back: the stand-in treats every source system as the map's own (GPS ~ GCJ-02). */
    public void translate(TranslateParam param, HttpResponseListener<? super TranslateResultObject> listener) {
        if (param == null || param.getLocations().isEmpty()) {
            fail(listener, BAD_PARAM);
            return;
        }
        TranslateResultObject result = new TranslateResultObject();
        result.latLngs = new ArrayList<>();
        for (LatLng p : param.getLocations()) {
            result.latLngs.add(new LatLng(p.latitude, p.longitude));
        }
        succeed(listener, result);
    }

    private static double distance(LatLng a, LatLng b) {
        return TencentLocationUtils.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude);
    }

    private static float routeDistance(LatLng from, LatLng to) {
        return (float) Math.round(distance(from, to) * ROUTE_FACTOR);
    }

    /** The service gives durations in whole minutes. */
    private static float minutes(float metres, double speed) {
        return Math.round(metres / speed / 60);
    }

    private static boolean sameCity(String a, String b) {
        if (b == null) {
            return false;
        }
        String x = a.trim().replace("市", "");
        String y = b.trim().replace("市", "");
        return !x.isEmpty() && (x.contains(y) || y.contains(x));
    }

    private static <T> void succeed(final HttpResponseListener<? super T> listener, final T result) {
        if (listener == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(200, result);
            }
        });
    }

    private static void fail(final HttpResponseListener<?> listener, final String message) {
        if (listener == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(STATUS_BAD_PARAM, message, null);
            }
        });
    }

    private static synchronized List<Poi> pois() {
        if (pois == null) {
            try (InputStream in = TencentSearch.class.getResourceAsStream("pois.json")) {
                if (in == null) {
                    throw new IllegalStateException("pois.json is not on the classpath");
                }
                pois = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Pois.class).pois;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return pois;
    }

    /** pois.json: its places (its "_about" is not read). */
    private static final class Pois {
        List<Poi> pois;
    }

    /** One entry of pois.json. */
    private static final class Poi {
        String id;
        String title;
        String address;
        String category;
        String city;
        double lat;
        double lng;

        LatLng latLng() {
            return new LatLng(lat, lng);
        }

        boolean matches(String[] words) {
            String text = (title + " " + address + " " + category).toLowerCase(Locale.ROOT);
            for (String w : words) {
                if (!text.contains(w)) {
                    return false;
                }
            }
            return true;
        }

        SearchResultObject.SearchResultData toResult() {
            SearchResultObject.SearchResultData d = new SearchResultObject.SearchResultData();
            d.id = id;
            d.title = title;
            d.address = address;
            d.latLng = latLng();
            return d;
        }
    }
}
