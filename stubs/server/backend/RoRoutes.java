// Stand-in for the connected-car cloud backend (not the real service): remote commands (ro, ro2), their status, and the RVS vehicle state.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

import backend.Router.ApiError;
import backend.Router.Call;

/**
 * MainService getRoOperate / controlCar ({@code ~/v1/tsp/ro/{type}}), getRoOperate2 ({@code ~/v1/tsp/ro2/{type}}),
 * getRoState / controlPolling ({@code ~/v1/tsp/ro/status}) and getRvsState ({@code ~/v1/tsp/rvs/rvs}).
 * A command for the vehicle in the "din" header answers ONGOING with an event id (platformResponseId, also as requestId);
 * the first ro/status poll answers ONGOING, the next the result: SUCCESS (the vehicle's {@link Model.VehicleState}
 * changes then), or what a test set in {@link Model.Vehicle#roFailStatus}. A command the vehicle's services do not
 * include answers at once ERROR/NOT_AUTHORIZED.
 */
final class RoRoutes {
    private RoRoutes() {}

    static final String TSP = "/jeep_app_access_layer/v1/tsp/";

    /** Command types as the app names them -> the vehicle service that allows them (null: no switch). */
    private static final Map<String, String> RO_TYPES = Map.of(
            "doors", "RDL",
            "engine", "RES",
            "alarm", "RHL",
            "lights", "ROLIGHTS",
            "trunk_hatch_unlock", "ROTRUNKUNLOCK",
            "climate_on", "",
            "climate_off", "",
            "comfort_on", "",
            "comfort_off", "");
    private static final Map<String, String> RO2_TYPES = Map.of("trunk_hatch", "ROTRUNKUNLOCK");

    /** ro/status polls answered ONGOING before the result. */
    static final int ONGOING_POLLS = 1;

    static void register(Router r) {
        for (String type : RO_TYPES.keySet()) r.post(TSP + "ro/" + type, c -> command(c, type, RO_TYPES.get(type)));
        for (String type : RO2_TYPES.keySet()) r.post(TSP + "ro2/" + type, c -> command(c, type, RO2_TYPES.get(type)));
        r.get(TSP + "ro/status", RoRoutes::status)
         .get(TSP + "rvs/rvs", RoRoutes::rvs);
    }

    /** Header din, body ControlRequest {state, ...} -> RoOperateResponse / ControlResponse {platformResponseId, requestId, status, cn}. */
    static Object command(Call c, String type, String service) {
        Model.Vehicle v = c.headerVehicle();
        Model.RoCommand cmd = new Model.RoCommand();
        cmd.id = "ro-" + UUID.randomUUID();
        cmd.din = v.din();
        cmd.type = type;
        cmd.state = c.bodyString("state");
        if (!service.isEmpty() && !v.enabled(service)) {
            cmd.status = "ERROR/NOT_AUTHORIZED";
            cmd.cn = "车辆不支持该远程控制功能";
        }
        c.model.roCommands.put(cmd.id, cmd);
        return answer(cmd);
    }

    /** Header platformResponseId -> RoStateResponse / ControlPollingResponse {platformResponseId, status, cn}. */
    static Object status(Call c) {
        Model.RoCommand cmd = c.model.roCommands.get(c.header("platformResponseId"));
        if (cmd == null) throw new ApiError(Router.BAD_REQUEST, "指令不存在");
        Model.Vehicle v = c.ownVehicle(cmd.din);
        if ("ONGOING".equals(cmd.status) && ++cmd.polls > ONGOING_POLLS) {
            if (v.roFailStatus != null) {
                cmd.status = v.roFailStatus;
                cmd.cn = v.roFailCn == null ? "" : v.roFailCn;
            } else {
                apply(v.state, cmd.type, cmd.state);
                cmd.status = "SUCCESS";
            }
        }
        return answer(cmd);
    }

    /** Header vin -> RvsStateResponse {updateTime, data: [{DOORLOCKLASTELSTS, ENGINESTS, REARTRUNKENABLELASTELSTS}]}. */
    static Object rvs(Call c) {
        Model.Vehicle v = c.model.vehicleByVin(c.header("vin"));
        if (v == null || !v.ownerUin.equals(c.user.uin)) throw new ApiError(Router.CAR_NOT_FOUND, "车辆不存在或未绑定: " + c.header("vin"));
        if (!v.enabled("RVS")) throw new ApiError(Router.BAD_REQUEST, "车辆不支持RVS");
        JsonObject item = new JsonObject();
        item.addProperty("DOORLOCKLASTELSTS", v.state.doorsLocked ? 0 : 1);
        item.addProperty("ENGINESTS", v.state.engineOn ? 2 : 0);
        item.addProperty("REARTRUNKENABLELASTELSTS", v.state.trunkLocked ? 0 : 1);
        JsonArray data = new JsonArray();
        data.add(item);
        JsonObject r = new JsonObject();
        r.addProperty("updateTime", v.state.updateTime);
        r.add("data", data);
        return r;
    }

    /** What a successful command leaves the vehicle in. */
    private static void apply(Model.VehicleState s, String type, String state) {
        switch (type) {
            case "doors": s.doorsLocked = "LOCKED".equals(state); break;
            case "engine": s.engineOn = "STARTED".equals(state); break;
            case "trunk_hatch":
            case "trunk_hatch_unlock": s.trunkLocked = !"UNLOCKED".equals(state); break;
            case "climate_on":
            case "climate_off": s.climateOn = "ON".equals(state); break;
            case "comfort_on":
            case "comfort_off": s.comfortOn = "AUTO_ON_COMFORT_ALL_START".equals(state); break;
            default: break; // alarm, lights: nothing that stays
        }
        s.updateTime = System.currentTimeMillis();
    }

    private static JsonObject answer(Model.RoCommand cmd) {
        JsonObject o = new JsonObject();
        o.addProperty("platformResponseId", cmd.id);
        o.addProperty("requestId", cmd.id);
        o.addProperty("status", cmd.status);
        o.addProperty("cn", cmd.cn);
        return o;
    }
}
