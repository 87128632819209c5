// Stand-in for the connected-car cloud backend (not the real service): drive alerts (overspeed, curfew, geofence, valet parking).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

import backend.Router.ApiError;
import backend.Router.Call;

/**
 * MainService.getBehaviorInfo / setBehaviorStatus ({@code ~/v1/tsp/da/config}) and getBehaviorStatusResult
 * ({@code ~/v1/tsp/da/command/status}) for the vehicle named by the "din" header. The config is kept per vehicle
 * ({@link Model.Vehicle#driveAlerts}: geofence / curfew / speed lists and the valet object, as the app's
 * BehaviorInfoEntity.ConfigBean names them). A POST replaces the parts its BehaviorSetEntity carries and answers
 * ONGOING with a platformResponseId; the status of that id is SUCCESS.
 */
final class AlertRoutes {
    private AlertRoutes() {}

    static final String DA = "/jeep_app_access_layer/v1/tsp/da/";
    /** The app offers at most 5 alerts of each kind. */
    static final int MAX_ALERTS = 5;

    static void register(Router r) {
        r.get(DA + "config", AlertRoutes::config)
         .post(DA + "config", AlertRoutes::setConfig)
         .get(DA + "command/status", AlertRoutes::commandStatus);
    }

    /** -> BehaviorInfoEntity {uin, din, config {geofence, curfew, speed, valet}, timestamp}. */
    static Object config(Call c) {
        Model.Vehicle v = c.headerVehicle();
        JsonObject o = new JsonObject();
        o.addProperty("uin", c.user.uin);
        o.addProperty("din", v.din());
        o.add("config", v.driveAlerts.deepCopy());
        o.addProperty("timestamp", System.currentTimeMillis());
        return o;
    }

    /** Body BehaviorSetEntity {geofence?, curfew?, speed?, valet?, driveAlertsLog?} -> BehaviorSetResultEntity {status ONGOING, platformResponseId}. */
    static Object setConfig(Call c) {
        Model.Vehicle v = c.headerVehicle();
        JsonObject next = v.driveAlerts.deepCopy();
        for (String kind : new String[]{"geofence", "curfew", "speed"}) {
            JsonElement list = c.body.get(kind);
            if (list == null || list.isJsonNull()) continue;
            if (!list.isJsonArray() || list.getAsJsonArray().size() > MAX_ALERTS) throw new ApiError(Router.BAD_REQUEST, "警报数量超出上限");
            for (JsonElement alert : list.getAsJsonArray()) {
                if (!alert.isJsonObject() || Model.str(alert.getAsJsonObject(), "name").isEmpty()) throw new ApiError(Router.BAD_REQUEST, "警报名称不能为空");
            }
            next.add(kind, list.deepCopy());
        }
        JsonElement valet = c.body.get("valet");
        if (valet != null && valet.isJsonObject()) next.add("valet", valet.deepCopy());
        v.driveAlerts = next;
        String id = "da-" + UUID.randomUUID();
        c.model.daCommands.put(id, "SUCCESS");
        JsonObject o = new JsonObject();
        o.addProperty("status", "ONGOING");
        o.addProperty("platformResponseId", id);
        return o;
    }

    /** Header platformResponseId -> BehaviorResultEntity {status}; an unknown id is refused. */
    static Object commandStatus(Call c) {
        String status = c.model.daCommands.get(c.header("platformResponseId"));
        if (status == null) throw new ApiError(Router.BAD_REQUEST, "指令不存在");
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    /** Seed vehicles without a config start with none set. */
    static JsonObject emptyConfig() {
        JsonObject o = new JsonObject();
        o.add("geofence", new JsonArray());
        o.add("curfew", new JsonArray());
        o.add("speed", new JsonArray());
        return o;
    }
}
