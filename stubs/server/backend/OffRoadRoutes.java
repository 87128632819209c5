// Stand-in for the connected-car cloud backend (not the real service): off-road trip records.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import backend.Router.ApiError;
import backend.Router.Call;

/**
 * MainService.getOffRoadList, offRoadDetail, editOffRoadName, deleteOffRoad and getLatestOffRoad, over
 * {@link Model#offRoadTrips} (per VIN, newest first). The vehicle must be the signed-in user's. Times are shown in
 * Beijing time; figures carry their units (km, °, m), as the screens show them as they come.
 */
final class OffRoadRoutes {
    private OffRoadRoutes() {}

    static final String OFF_ROAD = "/jeep_app_access_layer/v1/off-road/trip/";

    static void register(Router r) {
        r.get(OFF_ROAD + "list", OffRoadRoutes::list)
         .get(OFF_ROAD + "detail", OffRoadRoutes::detail)
         .post(OFF_ROAD + "update/tripName", OffRoadRoutes::rename)
         .post(OFF_ROAD + "del", OffRoadRoutes::delete)
         .get(OFF_ROAD + "latest", OffRoadRoutes::latest);
    }

    /** ?pageSize=&pageNum=&vin=&uin= -> PageBean {totalPage, totalSie, data: [OffRoadPage {tripId, tripName, startTime (ms), startLocation}]}. */
    static Object list(Call c) {
        List<JsonObject> trips = trips(c, c.query("vin"), c.query("uin"));
        int size = intQuery(c, "pageSize"), num = intQuery(c, "pageNum");
        if (size <= 0 || num <= 0) throw new ApiError(Router.BAD_REQUEST, "分页参数错误");
        JsonArray data = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(trips.size(), num * size); i++) {
            JsonObject t = trips.get(i), o = new JsonObject();
            o.addProperty("tripId", Model.str(t, "tripId"));
            o.addProperty("tripName", Model.str(t, "tripName"));
            o.addProperty("startTime", Model.str(t, "startTime"));
            o.add("startLocation", t.get("startLocation").deepCopy());
            data.add(o);
        }
        JsonObject page = new JsonObject();
        page.addProperty("totalPage", (trips.size() + size - 1) / size);
        page.addProperty("totalSie", trips.size());
        page.add("data", data);
        return page;
    }

    /** ?vin=&uin=&tripId= -> OffRoadDetailBean: the trip's figures, its track and the vehicle's best figures. */
    static Object detail(Call c) {
        List<JsonObject> trips = trips(c, c.query("vin"), c.query("uin"));
        JsonObject t = trip(trips, c.query("tripId"));
        JsonObject best = best(trips);
        JsonObject o = new JsonObject();
        o.addProperty("tripId", Model.str(t, "tripId"));
        o.addProperty("tripName", Model.str(t, "tripName"));
        long start = t.get("startTime").getAsLong(), end = t.get("endTime").getAsLong();
        o.addProperty("time", format("yyyy/MM/dd", start));
        o.addProperty("startTime", format("HH:mm", start));
        o.addProperty("endTime", format("HH:mm", end));
        o.addProperty("duration", duration(end - start));
        o.addProperty("startLocationName", Model.str(t, "startLocationName"));
        o.addProperty("endLocationName", Model.str(t, "endLocationName"));
        o.add("startLocation", t.get("startLocation").deepCopy());
        o.add("endLocation", t.get("endLocation").deepCopy());
        o.addProperty("distanceTraveled", num(t.get("distance")) + "km");
        o.add("tripPerformanceMap", performance(t));
        o.add("bestPerformanceMap", performance(best));
        o.addProperty("isMaxRoll", same(t, best, "maxRoll"));
        o.addProperty("isMaxPitch", same(t, best, "maxPitch"));
        o.addProperty("isMaxAltitude", same(t, best, "maxAltitude"));
        o.addProperty("minAltitude", same(t, best, "minAltitude"));
        JsonArray points = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("pointInfoList")) {
            JsonObject p = e.getAsJsonObject(), q = new JsonObject();
            q.addProperty("latitude", Model.str(p, "latitude"));
            q.addProperty("longitude", Model.str(p, "longitude"));
            q.addProperty("address", Model.str(p, "address"));
            q.addProperty("recommend", Model.str(p, "recommend"));
            q.addProperty("time", format("HH:mm", p.get("time").getAsLong()));
            q.addProperty("roll", num(p.get("roll")) + "°");
            q.addProperty("pitch", num(p.get("pitch")) + "°");
            q.addProperty("altitude", num(p.get("altitude")) + "m");
            points.add(q);
        }
        o.add("pointInfoList", points);
        return o;
    }

    /** Body EditOffRoadNameRequest {tripName, uin, vin, tripId}: the trip gets the new name. */
    static Object rename(Call c) {
        JsonObject t = trip(trips(c, c.bodyString("vin"), c.bodyString("uin")), c.bodyString("tripId"));
        String name = c.bodyString("tripName");
        if (name == null || name.trim().isEmpty()) throw new ApiError(Router.BAD_REQUEST, "越野名称不能为空");
        t.addProperty("tripName", name);
        return null;
    }

    /** Header vin, body a list of tripIds: those trips are removed (ids not found are skipped). */
    static Object delete(Call c) {
        List<JsonObject> trips = trips(c, c.header("vin"), null);
        JsonElement list = c.body.get("list");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().isEmpty()) {
            throw new ApiError(Router.BAD_REQUEST, "请选择要删除的越野记录");
        }
        Set<String> ids = new HashSet<>();
        for (JsonElement e : list.getAsJsonArray()) ids.add(e.getAsString());
        trips.removeIf(t -> ids.contains(Model.str(t, "tripId")));
        return null;
    }

    /** ?uin=&vin= -> LatestOffRoadResponse of the newest trip (null when the vehicle has none). */
    static Object latest(Call c) {
        List<JsonObject> trips = trips(c, c.query("vin"), c.query("uin"));
        if (trips.isEmpty()) return null;
        JsonObject t = trips.get(0), o = performance(t);
        o.addProperty("tripName", Model.str(t, "tripName"));
        o.addProperty("img", Model.str(t, "img"));
        o.addProperty("startTime", format("yyyy/MM/dd HH:mm", t.get("startTime").getAsLong()));
        return o;
    }

    /** The trips of the signed-in user's vehicle with this VIN (the live list). */
    private static List<JsonObject> trips(Call c, String vin, String uin) {
        if (uin != null && !uin.equals(c.user.uin)) throw new ApiError(Router.BAD_REQUEST, "uin与登录用户不符");
        Model.Vehicle v = vin == null || vin.isEmpty() ? null : c.model.vehicleByVin(vin);
        if (v == null || !v.ownerUin.equals(c.user.uin)) throw new ApiError(Router.CAR_NOT_FOUND, "车辆不存在或未绑定: " + vin);
        return c.model.offRoadTrips.computeIfAbsent(vin, k -> new ArrayList<>());
    }

    private static JsonObject trip(List<JsonObject> trips, String tripId) {
        for (JsonObject t : trips) if (Model.str(t, "tripId").equals(tripId)) return t;
        throw new ApiError(Router.BAD_REQUEST, "越野记录不存在: " + tripId);
    }

    /** The vehicle's best figures: largest roll, pitch and altitude, lowest altitude. */
    private static JsonObject best(List<JsonObject> trips) {
        JsonObject b = new JsonObject();
        for (JsonObject t : trips) {
            for (String k : new String[]{"maxRoll", "maxPitch", "maxAltitude", "minAltitude"}) {
                boolean lower = k.startsWith("min");
                if (!b.has(k) || (lower ? value(t, k) < value(b, k) : value(t, k) > value(b, k))) b.add(k, t.get(k));
            }
        }
        return b;
    }

    /** PerformanceMapBean {maxRoll, maxPitch, minAltitude, maxAltitude} with units. */
    private static JsonObject performance(JsonObject t) {
        JsonObject o = new JsonObject();
        if (!t.has("maxRoll")) return o;
        o.addProperty("maxRoll", num(t.get("maxRoll")) + "°");
        o.addProperty("maxPitch", num(t.get("maxPitch")) + "°");
        o.addProperty("minAltitude", num(t.get("minAltitude")) + "m");
        o.addProperty("maxAltitude", num(t.get("maxAltitude")) + "m");
        return o;
    }

    private static boolean same(JsonObject t, JsonObject best, String key) {
        return best.has(key) && value(t, key) == value(best, key);
    }

    private static double value(JsonObject o, String key) {
        return o.get(key).getAsDouble();
    }

    private static String num(JsonElement e) {
        return new BigDecimal(e.getAsString()).stripTrailingZeros().toPlainString();
    }

    private static int intQuery(Call c, String name) {
        try {
            return Integer.parseInt(c.query(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String duration(long ms) {
        long minutes = ms / 60000;
        return minutes >= 60 ? minutes / 60 + "小时" + minutes % 60 + "分钟" : minutes + "分钟";
    }

    private static String format(String pattern, long ms) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date(ms));
    }
}
