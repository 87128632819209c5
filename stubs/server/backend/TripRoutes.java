// Stand-in for the connected-car cloud backend (not the real service): trip reports, trip list/detail, report prices, eco scores and advice.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Model.Trip;
import backend.Model.TripLog;
import backend.Model.TripSetting;
import backend.Router.ApiError;
import backend.Router.Call;

/**
 * MainService trip report (requestLatestReport, getReportPageList (home card: the newest trip), getTripReportSelectedData, getReportDetailListData / getTripList,
 * getTripDetail, getReportSettingData, updateReportSetting, updateAllReportSetting) and eco coaching
 * (getTripAll, getHighScore, getTripDateSelection, getDayDrivingScoreTrip, getLastTrip).
 * Everything is computed from the vehicle's trips in {@link Model#trips}; periods (day, Monday-based week, month)
 * are cut in the local time zone. A trip's cost is fuel x price per litre + energy x price per kWh, with the trip's own prices
 * or else the vehicle's default prices; without either it has no cost.
 */
final class TripRoutes {
    private TripRoutes() {}

    static final String TRIP = "/jeep_app_access_layer/v1/tsp/trip/report/";
    static final String ECO = "/jeep_app_access_layer/v1/tsp/eco/";
    /** Periods are cut in the zone of the machine the stand-in runs on (the phone's own, as the app formats dates in it). */
    static final ZoneId ZONE = ZoneId.systemDefault();
    /** Event lists that count as driving-behaviour alerts ("triggers"). */
    static final String[] ALERTS = {"speedViolation", "valetViolation", "boundary", "curfewViolation"};
    static final String[] EVENT_TYPES = {"hardAcceleration", "hardBraking", "hardCornering", "speedViolation", "valetViolation", "boundary", "curfewViolation"};

    static void register(Router r) {
        r.get("/jeep_app_access_layer/v1/tsp/trip/report/index/page/summary/*", TripRoutes::summary)
         .get(TRIP + "selected", TripRoutes::selectedDates)
         .post(TRIP + "page/list", TripRoutes::pageList)
         .post("/jeep_app_access_layer/v1/tsp/trip/index/page", TripRoutes::latest)
         .post(TRIP + "detail/info", TripRoutes::detail)
         .post(TRIP + "setting/info", TripRoutes::settingInfo)
         .post(TRIP + "setting", TripRoutes::updateTripSetting)
         .post(TRIP + "all/setting", TripRoutes::updateDefaultSetting)
         .post(ECO + "tips/all", TripRoutes::ecoTips)
         .get(ECO + "trip/bestScore", TripRoutes::bestScore)
         .get(ECO + "trip/dateSelection", TripRoutes::selectedDates)
         .get(ECO + "trip/lastTrip", TripRoutes::lastTrip)
         .get(ECO + "trip/dayTrip", c -> periodScore(c, "DAY"))
         .get(ECO + "trip/weekTrip", c -> periodScore(c, "WEEK"))
         .get(ECO + "trip/monthTrip", c -> periodScore(c, "MONTH"));
    }

    // ---- trip report ----

    /** Header vin, path tripId -> LatestReportResponse for that trip (data null when the vehicle has no such trip). */
    static Object summary(Call c) {
        TripLog log = log(c, c.header("vin"));
        Trip t = log.trip(c.path.substring(c.path.lastIndexOf('/') + 1));
        if (t == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("tripId", t.tripId);
        o.addProperty("startTime", t.startTime);
        o.addProperty("duration", String.valueOf(t.endTime - t.startTime));
        o.addProperty("distance", num(t.distance));
        o.addProperty("averageSpeed", num(speed(t.distance, t.endTime - t.startTime)));
        Double cost = cost(log, t);
        o.addProperty("cost", cost == null ? null : num(cost));
        o.addProperty("fuelEfficiency", num(rate(t.fuel, t.distance)));
        o.addProperty("energyEfficiency", num(rate(t.energy, t.distance)));
        o.addProperty("numTriggers", String.valueOf(alerts(t)));
        JsonArray eco = new JsonArray();
        JsonObject score = new JsonObject();
        score.addProperty("ecoScore", t.ecoScore);
        eco.add(score);
        o.add("ecoData", eco);
        return o;
    }

    /** Header vin, ?type=DAY|WEEK|MONTH -> [{startTime, endTime}] of the periods that have trips, newest first. */
    static Object selectedDates(Call c) {
        String type = c.query("type");
        if (!"DAY".equals(type) && !"WEEK".equals(type) && !"MONTH".equals(type)) throw new ApiError(Router.BAD_REQUEST, "type must be DAY, WEEK or MONTH");
        Map<Long, long[]> periods = new LinkedHashMap<>();
        for (Trip t : newestFirst(log(c, c.header("vin")).list)) {
            long[] p = period(type, t.startTime);
            periods.putIfAbsent(p[0], p);
        }
        JsonArray out = new JsonArray();
        for (long[] p : periods.values()) out.add(range(p));
        return out;
    }

    /** Body ReportListRequst {vin, uin, pageNum, pageSize, queryType} -> ReportListBean of the newest trip (data null without trips). */
    static Object latest(Call c) {
        TripLog log = log(c, c.bodyString("vin"));
        List<Trip> list = newestFirst(log.list);
        return list.isEmpty() ? null : listTrip(log, list.get(0));
    }

    /**
     * Body {vin, queryType 1 day / 2 week / 3 month / 4 all (grouped by day), pageNum = offset in trips, pageSize,
     * startTime?, endTime?} -> {numRecords = trips on this page, data = the page's trips grouped by period, newest
     * first, each group with the totals of its whole period (within the time window)}. Answers both
     * ReportDetailListResponse and TripListResponse.
     */
    static Object pageList(Call c) {
        TripLog log = log(c, c.bodyString("vin"));
        String type = periodType(c.bodyString("queryType"));
        boolean window = c.body.has("startTime") && c.body.has("endTime");
        long from = window ? c.body.get("startTime").getAsLong() : Long.MIN_VALUE;
        long to = window ? c.body.get("endTime").getAsLong() : Long.MAX_VALUE;
        List<Trip> all = new ArrayList<>();
        for (Trip t : newestFirst(log.list)) if (t.startTime >= from && t.startTime <= to) all.add(t);
        int offset = intOf(c.bodyString("pageNum"), 0), size = intOf(c.bodyString("pageSize"), 10);
        List<Trip> page = all.subList(Math.min(offset, all.size()), Math.min(offset + size, all.size()));

        Map<Long, List<Trip>> groups = new LinkedHashMap<>();
        for (Trip t : page) groups.computeIfAbsent(period(type, t.startTime)[0], k -> new ArrayList<>()).add(t);
        JsonArray data = new JsonArray();
        for (Map.Entry<Long, List<Trip>> g : groups.entrySet()) {
            long[] p = period(type, g.getKey());
            List<Trip> inPeriod = new ArrayList<>();
            for (Trip t : all) if (t.startTime >= p[0] && t.startTime <= p[1]) inPeriod.add(t);
            JsonObject o = totals(log, inPeriod);
            o.addProperty("startTime", p[0]);
            o.addProperty("endTime", p[1]);
            JsonArray trips = new JsonArray();
            for (Trip t : g.getValue()) trips.add(listTrip(log, t));
            o.add("trips", trips);
            data.add(o);
        }
        JsonObject r = new JsonObject();
        r.addProperty("numRecords", page.size());
        r.add("data", data);
        return r;
    }

    /** Header din, body TripDetailRequest {tripId, vin, uin, detailType} -> TripDetailResponse (data null for an unknown trip). */
    static Object detail(Call c) {
        TripLog log = log(c, c.bodyString("vin"));
        Trip t = log.trip(String.valueOf(c.bodyString("tripId")));
        if (t == null) return null;
        JsonObject trips = new JsonObject();
        trips.addProperty("startTime", t.startTime);
        trips.addProperty("endTime", t.endTime);
        trips.addProperty("travelDate", t.startTime);
        trips.addProperty("duration", t.endTime - t.startTime);
        trips.addProperty("idleTime", t.idleTime);
        trips.addProperty("distance", num(t.distance));
        trips.addProperty("averageSpeed", num(speed(t.distance, t.endTime - t.startTime)));
        trips.addProperty("topSpeed", num(t.topSpeed));
        trips.addProperty("evModePercentage", num(share(t.evDistance, t.distance)));
        trips.addProperty("dayDrive", num(t.dayDrive));
        trips.addProperty("nightDrive", num(100 - t.dayDrive));
        trips.addProperty("totalFuelConsumption", num(t.fuel));
        trips.addProperty("fuelEfficiency", num(rate(t.fuel, t.distance)));
        trips.addProperty("totalEnergyConsumption", num(t.energy));
        trips.addProperty("energyEfficiency", num(rate(t.energy, t.distance)));
        Double cost = cost(log, t);
        trips.addProperty("cost", cost == null ? null : num(cost));
        trips.addProperty("isFavouriteTrip", t.favourite);
        trips.addProperty("hideEnergyEfficiency", t.energy <= 0);
        trips.addProperty("hideTotalEnergyConsumption", t.energy <= 0);
        trips.add("startLocation", point(t.track.get(0)));
        trips.add("endLocation", point(t.track.get(t.track.size() - 1)));
        JsonArray full = new JsonArray();
        for (double[] p : t.track) full.add(point(p));
        trips.add("fullLocation", full);
        if (!t.evSegments.isEmpty()) {
            JsonArray ev = new JsonArray();
            for (int[] seg : t.evSegments) {
                JsonArray pts = new JsonArray();
                for (int i = seg[0]; i <= seg[1]; i++) pts.add(point(t.track.get(i)));
                JsonObject mode = new JsonObject();
                mode.add("locations", pts);
                ev.add(mode);
            }
            trips.add("evMode", ev);
        }
        for (String type : EVENT_TYPES) {
            JsonArray list = new JsonArray();
            for (Model.TripEvent e : t.events) if (type.equals(e.type)) list.add(BackendStub.GSON.toJsonTree(e));
            if (list.size() > 0) trips.add(type, list);
        }
        trips.addProperty("numHardBraking", count(t, "hardBraking"));
        trips.addProperty("numHardCornering", count(t, "hardCornering"));
        trips.addProperty("numHardAcceleration", count(t, "hardAcceleration"));
        trips.addProperty("numBoundary", count(t, "boundary"));
        JsonArray styles = new JsonArray();
        for (JsonObject s : t.driveStyles) styles.add(s.deepCopy());
        trips.add("driveStyles", styles);
        JsonObject r = new JsonObject();
        r.addProperty("startAddress", t.startAddress);
        r.addProperty("endAddress", t.endAddress);
        r.add("trips", trips);
        return r;
    }

    /**
     * Body {tripId, vin, uin} -> ReportSettingResponse. tripId "" asks for the default prices (data null until saved);
     * a trip answers its favourite flag and the prices it is costed with (its own, else the defaults, else none).
     */
    static Object settingInfo(Call c) {
        TripLog log = log(c, c.bodyString("vin"));
        String tripId = c.bodyString("tripId");
        if (tripId == null) {
            return log.defaultSetting == null ? null : BackendStub.GSON.toJsonTree(log.defaultSetting);
        }
        Trip t = trip(log, tripId);
        TripSetting s = t.setting != null ? t.setting : log.defaultSetting;
        JsonObject o = s == null ? new JsonObject() : BackendStub.GSON.toJsonTree(s).getAsJsonObject();
        o.addProperty("isFavorite", t.favourite);
        return o;
    }

    /** Body {tripId, vin, oilPrice, electricityPrice, isFavorite, currency} -> data null; the trip's own prices and favourite flag. */
    static Object updateTripSetting(Call c) {
        TripLog log = log(c, c.bodyString("vin"));
        Trip t = trip(log, c.bodyString("tripId"));
        t.setting = prices(c);
        if (c.body.has("isFavorite")) t.favourite = c.body.get("isFavorite").getAsBoolean();
        return null;
    }

    /** Body {vin, oilPrice, electricityPrice, currency} -> data null; the vehicle's default prices. */
    static Object updateDefaultSetting(Call c) {
        log(c, c.bodyString("vin")).defaultSetting = prices(c);
        return null;
    }

    // ---- eco coaching ----

    /** Header vin -> LastTripResponse of the newest trip (data null without trips). */
    static Object lastTrip(Call c) {
        Model.Vehicle v = vehicle(c, c.header("vin"));
        List<Trip> list = newestFirst(c.model.tripLog(v.vin()).list);
        return list.isEmpty() ? null : ecoTrip(c.model, v, list.get(0));
    }

    /** Header vin -> TripHighScoreResponse: the trip with the best eco score (data null without trips). */
    static Object bestScore(Call c) {
        Model.Vehicle v = vehicle(c, c.header("vin"));
        Trip best = null;
        for (Trip t : newestFirst(c.model.tripLog(v.vin()).list)) if (best == null || t.ecoScore > best.ecoScore) best = t;
        return best == null ? null : ecoTrip(c.model, v, best);
    }

    /** Header vin, ?startTime&endTime -> DrivingScoreDayResponse for the trips in the window (data null when there are none). */
    static Object periodScore(Call c, String type) {
        Model.Vehicle v = vehicle(c, c.header("vin"));
        long from = longOf(c.query("startTime")), to = longOf(c.query("endTime"));
        List<Trip> trips = new ArrayList<>();
        for (Trip t : newestFirst(c.model.tripLog(v.vin()).list)) if (t.startTime >= from && t.startTime <= to) trips.add(t);
        if (trips.isEmpty()) return null;
        trips.sort(Comparator.comparingLong(t -> t.startTime));
        double distance = 0, fuel = 0, ev = 0, co2 = 0;
        long duration = 0;
        for (Trip t : trips) {
            distance += t.distance;
            fuel += t.fuel;
            ev += t.evDistance;
            co2 += t.co2Saved;
            duration += t.endTime - t.startTime;
        }
        JsonObject s = new JsonObject();
        int[] scores = new int[6];
        String[] names = {"ecoScore", "accelerationScore", "decelerationScore", "speedScore", "regenerationScore", "shiftingScore"};
        for (int i = 0; i < names.length; i++) {
            scores[i] = average(trips, i);
            s.addProperty(names[i], scores[i]);
        }
        s.add("fuelConsumptionRateObject", fuelRate(rate(fuel, distance)));
        s.addProperty("averageSpeed", Math.round(speed(distance, duration)));
        s.addProperty("speedUnits", "km/h");
        s.addProperty("elapsedTime", String.valueOf(duration));
        s.addProperty("distanceTravelled", num(distance));
        s.addProperty("distanceUnits", "km");
        s.addProperty("percentDrivenElectricOnly", Math.round(share(ev, distance)));
        s.addProperty("quantityofCO2Saved", Math.round(co2));
        JsonArray days = new JsonArray();
        Map<Long, JsonArray> byDay = new LinkedHashMap<>();
        for (Trip t : trips) {
            JsonObject o = new JsonObject();
            o.addProperty("tripId", t.tripId);
            o.addProperty("travelDate", t.startTime);
            o.addProperty("ecoScore", t.ecoScore);
            byDay.computeIfAbsent(period("DAY", t.startTime)[0], k -> new JsonArray()).add(o);
        }
        byDay.values().forEach(days::add);
        JsonObject r = new JsonObject();
        r.add("summary", s);
        r.addProperty("tips", tip(c.model, v, scores[1], scores[2], scores[3], scores[4], scores[5]));
        r.addProperty("startTime", from);
        r.addProperty("endTime", to);
        r.add("ecoTripScoreList", days);
        return r;
    }

    /**
     * Headers vin, uin; body {ecoScore, accelerationScore, decelerationScore, speedScore, regenerationScore, shiftingScore}
     * -> TripSuggestResponse: per index that applies to the vehicle's engine a SUBTITLE, a SUB evaluation picked by the
     * score band and its SUBOTHER tips; the general SUMOTHER tips with the engine types they apply to.
     */
    static Object ecoTips(Call c) {
        Model.Vehicle v = vehicle(c, c.header("vin"));
        JsonObject tips = c.model.ecoTips;
        JsonArray sub = new JsonArray();
        for (JsonElement idx : tips.getAsJsonArray("indexes")) {
            String index = idx.getAsString();
            if (!applies(tips, index, v)) continue;
            int score = c.body.has(scoreKey(index)) ? c.body.get(scoreKey(index)).getAsInt() : 0;
            sub.add(advice("SUBTITLE", index, tips.getAsJsonObject("subtitle").get(index).getAsString()));
            sub.add(advice("SUB", index, tips.getAsJsonObject("sub").getAsJsonArray(index).get(band(score)).getAsString()));
            for (JsonElement other : tips.getAsJsonObject("subOther").getAsJsonArray(index)) {
                sub.add(advice("SUBOTHER", index, other.getAsString()));
            }
        }
        JsonArray summary = new JsonArray();
        for (JsonElement e : tips.getAsJsonArray("sumOther")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("type", "SUMOTHER");
            summary.add(o);
        }
        JsonObject r = new JsonObject();
        r.add("subSummary", sub);
        r.add("summary", summary);
        return r;
    }

    // ---- helpers ----

    /** The session user's vehicle with this VIN, else CAR_NOT_FOUND. */
    static Model.Vehicle vehicle(Call c, String vin) {
        Model.Vehicle v = vin == null ? null : c.model.vehicleByVin(vin);
        if (v == null || !v.ownerUin.equals(c.user.uin)) throw new ApiError(Router.CAR_NOT_FOUND, "车辆不存在或未绑定: " + vin);
        return v;
    }

    static TripLog log(Call c, String vin) {
        return c.model.tripLog(vehicle(c, vin).vin());
    }

    static Trip trip(TripLog log, String tripId) {
        Trip t = tripId == null ? null : log.trip(tripId);
        if (t == null) throw new ApiError(Router.BAD_REQUEST, "行程不存在: " + tripId);
        return t;
    }

    static List<Trip> newestFirst(List<Trip> trips) {
        List<Trip> out = new ArrayList<>(trips);
        out.sort(Comparator.comparingLong((Trip t) -> t.startTime).reversed());
        return out;
    }

    /** queryType 1/2/3/4 -> DAY/WEEK/MONTH/DAY (the whole list is grouped by day). */
    static String periodType(String queryType) {
        if ("2".equals(queryType)) return "WEEK";
        if ("3".equals(queryType)) return "MONTH";
        if ("1".equals(queryType) || "4".equals(queryType)) return "DAY";
        throw new ApiError(Router.BAD_REQUEST, "queryType must be 1, 2, 3 or 4");
    }

    /** [first ms, last ms] of the day / Monday-based week / month holding the instant, in local time. */
    static long[] period(String type, long time) {
        LocalDate d = Instant.ofEpochMilli(time).atZone(ZONE).toLocalDate();
        LocalDate start, next;
        if ("WEEK".equals(type)) {
            start = d.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
            next = start.plusWeeks(1);
        } else if ("MONTH".equals(type)) {
            start = d.withDayOfMonth(1);
            next = start.plusMonths(1);
        } else {
            start = d;
            next = d.plusDays(1);
        }
        return new long[]{ms(start.atStartOfDay(ZONE)), ms(next.atStartOfDay(ZONE)) - 1};
    }

    static long ms(ZonedDateTime t) {
        return t.toInstant().toEpochMilli();
    }

    static JsonObject range(long[] p) {
        JsonObject o = new JsonObject();
        o.addProperty("startTime", p[0]);
        o.addProperty("endTime", p[1]);
        return o;
    }

    /** Cost in CNY, or null when neither the trip nor the vehicle has prices. */
    static Double cost(TripLog log, Trip t) {
        TripSetting s = t.setting != null ? t.setting : log.defaultSetting;
        if (s == null) return null;
        return t.fuel * (s.costPerLiter == null ? 0 : s.costPerLiter) + t.energy * (s.costPerEnergy == null ? 0 : s.costPerEnergy);
    }

    /** Totals of a period as ReportDetailListEntity / TripListsEntity name them. */
    static JsonObject totals(TripLog log, List<Trip> trips) {
        double distance = 0, fuel = 0, energy = 0, cost = 0, score = 0;
        long duration = 0;
        int triggers = 0, costed = 0, scored = 0;
        for (Trip t : trips) {
            distance += t.distance;
            fuel += t.fuel;
            energy += t.energy;
            duration += t.endTime - t.startTime;
            triggers += alerts(t);
            Double c = cost(log, t);
            if (c != null) {
                cost += c;
                costed++;
            }
            if (t.ecoScore <= 100) {
                score += t.ecoScore;
                scored++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("numTrips", trips.size());
        o.addProperty("numTriggers", triggers);
        o.addProperty("duration", duration);
        o.addProperty("distance", num(distance));
        o.addProperty("averageSpeed", num(speed(distance, duration)));
        o.addProperty("fuelConsumptionRate", num(rate(fuel, distance)));
        o.addProperty("energyConsumptionRate", num(rate(energy, distance)));
        o.addProperty("totalFuelConsumption", num(fuel));
        o.addProperty("totalEnergyConsumption", num(energy));
        JsonObject tripsCost = new JsonObject();
        tripsCost.addProperty("CNY", costed == 0 ? null : num(cost));
        o.add("tripsCost", tripsCost);
        JsonArray eco = new JsonArray();
        if (scored > 0) {
            JsonObject avg = new JsonObject();
            avg.addProperty("averageScore", num(score / scored));
            eco.add(avg);
        }
        o.add("ecoScore", eco);
        return o;
    }

    /** TripEntity. */
    static JsonObject listTrip(TripLog log, Trip t) {
        JsonObject o = new JsonObject();
        o.addProperty("tripId", t.tripId);
        o.addProperty("startTime", t.startTime);
        o.addProperty("endTime", t.endTime);
        o.addProperty("distance", num(t.distance));
        Double cost = cost(log, t);
        o.addProperty("cost", cost == null ? null : num(cost));
        o.addProperty("mapUrl", "");
        o.addProperty("isFavouriteTrip", t.favourite);
        return o;
    }

    /** LastTripResponse / TripHighScoreResponse of one trip. */
    static JsonObject ecoTrip(Model m, Model.Vehicle v, Trip t) {
        long duration = t.endTime - t.startTime;
        JsonObject o = new JsonObject();
        o.addProperty("tripId", t.tripId);
        o.addProperty("travelDate", t.startTime);
        o.addProperty("ecoScore", t.ecoScore);
        o.addProperty("accelerationScore", t.accelerationScore);
        o.addProperty("decelerationScore", t.decelerationScore);
        o.addProperty("speedScore", t.speedScore);
        o.addProperty("regenerationScore", t.regenerationScore);
        o.addProperty("shiftingScore", t.shiftingScore);
        o.addProperty("fuelConsumptionRate", num(rate(t.fuel, t.distance)));
        o.add("fuelConsumptionRateObject", fuelRate(rate(t.fuel, t.distance)));
        o.addProperty("averageSpeed", num(speed(t.distance, duration)));
        o.addProperty("speedUnits", "km/h");
        o.addProperty("elapsedTime", String.valueOf(duration));
        o.addProperty("distanceTravelled", num(t.distance));
        o.addProperty("distanceUnits", "km");
        o.addProperty("percentDrivenElectricOnly", num(share(t.evDistance, t.distance)));
        o.addProperty("quantityofCO2Saved", (double) t.co2Saved);
        o.addProperty("tips", tip(m, v, t.accelerationScore, t.decelerationScore, t.speedScore, t.regenerationScore, t.shiftingScore));
        return o;
    }

    static JsonObject fuelRate(double litresPer100km) {
        JsonObject o = new JsonObject();
        o.addProperty("fuelConsumption", num(litresPer100km));
        o.addProperty("fuelConsumptionUnits", "L/100km");
        return o;
    }

    /** The one-line tip for the weakest index that applies to the vehicle, or the "good" line when all are 70 or more. */
    static String tip(Model m, Model.Vehicle v, int acceleration, int deceleration, int speed, int regeneration, int shifting) {
        JsonObject tips = m.ecoTips;
        String[] indexes = {"Acceleration", "Deceleration", "Speed", "Regeneration", "Gear"};
        int[] scores = {acceleration, deceleration, speed, regeneration, shifting};
        String weakest = "good";
        int lowest = 70;
        for (int i = 0; i < indexes.length; i++) {
            if (applies(tips, indexes[i], v) && scores[i] <= 100 && scores[i] < lowest) {
                lowest = scores[i];
                weakest = indexes[i];
            }
        }
        return tips.getAsJsonObject("tip").get(weakest).getAsString();
    }

    /** Whether the index applies to the vehicle's engine type (ecoTips.engines lists the ones limited to some types). */
    static boolean applies(JsonObject tips, String index, Model.Vehicle v) {
        JsonArray engines = tips.getAsJsonObject("engines").getAsJsonArray(index);
        if (engines == null) return true;
        for (JsonElement e : engines) if (e.getAsString().equals(Model.str(v.car, "engineType"))) return true;
        return false;
    }

    static String scoreKey(String index) {
        switch (index) {
            case "Acceleration": return "accelerationScore";
            case "Deceleration": return "decelerationScore";
            case "Speed": return "speedScore";
            case "Regeneration": return "regenerationScore";
            default: return "shiftingScore";
        }
    }

    /** 0 below 40, 1 from 40 to 69, 2 from 70. */
    static int band(int score) {
        return score < 40 ? 0 : score < 70 ? 1 : 2;
    }

    static JsonObject advice(String type, String index, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("subIndex", index);
        o.addProperty("cn", text);
        return o;
    }

    /** Average of one score (0 eco, 1 acceleration, 2 deceleration, 3 speed, 4 regeneration, 5 shifting) over the trips where it applies; 255 when it applies to none. */
    static int average(List<Trip> trips, int which) {
        int sum = 0, n = 0;
        for (Trip t : trips) {
            int s = new int[]{t.ecoScore, t.accelerationScore, t.decelerationScore, t.speedScore, t.regenerationScore, t.shiftingScore}[which];
            if (s <= 100) {
                sum += s;
                n++;
            }
        }
        return n == 0 ? 255 : Math.round((float) sum / n);
    }

    static TripSetting prices(Call c) {
        TripSetting s = new TripSetting();
        s.costPerLiter = c.body.has("oilPrice") ? c.body.get("oilPrice").getAsDouble() : null;
        s.costPerEnergy = c.body.has("electricityPrice") ? c.body.get("electricityPrice").getAsDouble() : null;
        if ((s.costPerLiter != null && s.costPerLiter < 0) || (s.costPerEnergy != null && s.costPerEnergy < 0)) {
            throw new ApiError(Router.BAD_REQUEST, "价格不能为负数");
        }
        String currency = c.bodyString("currency");
        if (currency != null) s.currency = currency;
        return s;
    }

    static int alerts(Trip t) {
        int n = 0;
        for (String type : ALERTS) n += count(t, type);
        return n;
    }

    static int count(Trip t, String type) {
        int n = 0;
        for (Model.TripEvent e : t.events) if (type.equals(e.type)) n++;
        return n;
    }

    static JsonObject point(double[] p) {
        JsonObject o = new JsonObject();
        o.addProperty("latitude", String.valueOf(p[0]));
        o.addProperty("longitude", String.valueOf(p[1]));
        return o;
    }

    static double speed(double km, long ms) {
        return ms <= 0 ? 0 : km / (ms / 3600000.0);
    }

    /** per 100 km */
    static double rate(double amount, double km) {
        return km <= 0 ? 0 : amount / km * 100;
    }

    static double share(double part, double whole) {
        return whole <= 0 ? 0 : part / whole * 100;
    }

    /** Rounded to 2 decimals. */
    static double num(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static int intOf(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new ApiError(Router.BAD_REQUEST, "not a number: " + s);
        }
    }

    static long longOf(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException | NullPointerException e) {
            throw new ApiError(Router.BAD_REQUEST, "not a time: " + s);
        }
    }
}
