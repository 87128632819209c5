// Stand-in for the connected-car cloud backend (not the real service): PHEV charging state, charging schedules and air-conditioning plans.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Set;
import java.util.UUID;

import backend.Router.ApiError;
import backend.Router.Call;

/**
 * MainService.getChargingInfo / getChargingInfoPHEV2 / getChargingInfoPHEV3 / getChargingInfoPHEVJL,
 * reservationCharging / reservationChargingPHEV2 / reservationChargingPHEV3 / reservationChargingPHEVJL,
 * immediateCharge / immediateChargePHEV2 / immediateChargePHEV3 ("charge now": the vehicle's chargeStatus becomes CHARGING),
 * getCommandStatusInfo / getCommandStatusInfoPHEV2 / getCommandStatusInfoPHEV3.
 * Each vehicle keeps one ChargingInfoResponse object (Model.Vehicle.charge): the charging state plus
 * chargeScheduleMap (PHEV/PHEVR2 weekday/weekend), chargeSchedulesV2 (PHEV2 and the JL air &amp; charge plans)
 * and chargeSchedulesV3 (PHEV3). A schedule post replaces the list it carries and returns an event id;
 * polling that id on any phev command status answers SUCCESS.
 */
final class ChargeRoutes {
    private ChargeRoutes() {}

    static final String TSP = "/jeep_app_access_layer/v1/tsp/";
    private static final Set<String> PHEV = Set.of("PHEV", "PHEVR2");
    private static final Set<String> PHEV2 = Set.of("PHEV2", "PARENT2");
    private static final Set<String> PHEV3 = Set.of("PHEV3", "PARENT2");
    /** The JL list page shows at most three plans. */
    static final int MAX_JL_PLANS = 3;

    static void register(Router r) {
        r.get(TSP + "phev/status", c -> status(c, PHEV))
         .get(TSP + "phev2/status", c -> status(c, PHEV2))
         .get(TSP + "phev3/status", c -> status(c, PHEV3))
         .get(TSP + "phev2/new_status", c -> status(c, Set.of("PARENT2")))
         .post(TSP + "phev/charge/schedule", ChargeRoutes::scheduleR2)
         .post(TSP + "phev2/charge/schedule", c -> schedulePlans(c, PHEV2, "chargeSchedulesV2", Integer.MAX_VALUE))
         .post(TSP + "phev3/charge/schedule", c -> schedulePlans(c, PHEV3, "chargeSchedulesV3", Integer.MAX_VALUE))
         .post(TSP + "phev2/charge/new_schedule", c -> schedulePlans(c, Set.of("PARENT2"), "chargeSchedulesV2", MAX_JL_PLANS))
         .post(TSP + "phev/charge", c -> charge(c, PHEV))
         .post(TSP + "phev2/charge", c -> charge(c, PHEV2))
         .post(TSP + "phev3/charge", c -> charge(c, PHEV3))
         .get(TSP + "phev/command/status", ChargeRoutes::commandStatus)
         .get(TSP + "phev2/command/status", ChargeRoutes::commandStatus)
         .get(TSP + "phev3/command/status", ChargeRoutes::commandStatus);
    }

    /** -> ChargingInfoResponse of the header vehicle. */
    static Object status(Call c, Set<String> services) {
        return chargeOf(c, services).deepCopy();
    }

    /** Body ChargeScheduleRequest.chargeSchedules [{scheduleType WEEKDAY|WEEKEND, ...}] -> chargeScheduleMap, ChargeScheduleResponse. */
    static Object scheduleR2(Call c) {
        JsonObject charge = chargeOf(c, PHEV);
        JsonArray list = listOf(c, "chargeSchedules");
        JsonObject map = new JsonObject();
        for (JsonElement e : list) {
            JsonObject s = e.getAsJsonObject();
            String type = Model.str(s, "scheduleType");
            if (!type.equals("WEEKDAY") && !type.equals("WEEKEND")) throw new ApiError(Router.BAD_REQUEST, "计划类型错误: " + type);
            checkTime(s, "scheduleStartTime");
            checkTime(s, "scheduleEndTime");
            map.add(type, s.deepCopy());
        }
        charge.add("chargeScheduleMap", map);
        return command(c);
    }

    /** Body ChargeScheduleRequest.<key> [{scheduleType CHARGE|CLIMATE, startTime, endTime, ...}] -> replaces that list, ChargeScheduleResponse. */
    static Object schedulePlans(Call c, Set<String> services, String key, int max) {
        JsonObject charge = chargeOf(c, services);
        JsonArray list = listOf(c, key);
        if (list.size() > max) throw new ApiError(Router.BAD_REQUEST, "计划数量超出上限: " + list.size());
        for (JsonElement e : list) {
            JsonObject s = e.getAsJsonObject();
            String type = Model.str(s, "scheduleType");
            if (!type.equals("CHARGE") && !type.equals("CLIMATE")) throw new ApiError(Router.BAD_REQUEST, "计划类型错误: " + type);
            checkTime(s, "startTime");
            checkTime(s, "endTime");
        }
        charge.add(key, list.deepCopy());
        return command(c);
    }

    /** Body {state START_CHARGE} ("charge now") -> RoOperateResponse {platformResponseId, status}; a plugged-in vehicle starts charging. */
    static Object charge(Call c, Set<String> services) {
        JsonObject charge = chargeOf(c, services);
        if (!"START_CHARGE".equals(c.bodyString("state"))) throw new ApiError(Router.BAD_REQUEST, "充电指令错误: " + c.bodyString("state"));
        JsonElement plugged = charge.get("pluggedIn");
        if (plugged == null || !plugged.getAsBoolean()) throw new ApiError(Router.BAD_REQUEST, "未插充电枪");
        charge.addProperty("chargeStatus", "CHARGING");
        return command(c);
    }

    /** Header platformResponseId -> RoStateResponse {platformResponseId, status}. */
    static Object commandStatus(Call c) {
        String id = c.header("platformResponseId");
        String status = id == null ? null : c.model.chargeCommands.get(id);
        if (status == null) throw new ApiError(Router.BAD_REQUEST, "指令不存在: " + id);
        JsonObject o = new JsonObject();
        o.addProperty("platformResponseId", id);
        o.addProperty("status", status);
        return o;
    }

    private static JsonObject chargeOf(Call c, Set<String> services) {
        Model.Vehicle v = c.headerVehicle();
        boolean enabled = false;
        for (String s : services) enabled |= v.enabled(s);
        if (!enabled || v.charge == null || v.charge.size() == 0) throw new ApiError(Router.BAD_REQUEST, "车辆不支持该充电服务");
        return v.charge;
    }

    private static JsonArray listOf(Call c, String key) {
        JsonElement e = c.body.get(key);
        if (e == null || !e.isJsonArray()) throw new ApiError(Router.BAD_REQUEST, "缺少 " + key);
        return e.getAsJsonArray();
    }

    /** HHmm as the app sends it (StringUtils.planStringToDate): 0..2359 with minutes below 60. */
    private static void checkTime(JsonObject s, String key) {
        JsonElement e = s.get(key);
        int t = e == null || e.isJsonNull() ? -1 : e.getAsInt();
        if (t < 0 || t > 2359 || t % 100 > 59) throw new ApiError(Router.BAD_REQUEST, "时间格式错误: " + key + "=" + e);
    }

    /** A new command: its event id polls to SUCCESS. -> ChargeScheduleResponse {platformResponseId, status}. */
    private static JsonObject command(Call c) {
        String id = "evt-" + UUID.randomUUID();
        c.model.chargeCommands.put(id, "SUCCESS");
        JsonObject o = new JsonObject();
        o.addProperty("platformResponseId", id);
        o.addProperty("status", "ONGOING");
        return o;
    }
}
