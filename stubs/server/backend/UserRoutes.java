// Stand-in for the connected-car cloud backend (not the real service): user centre (VHR whitelist, notification channels).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import backend.Router.ApiError;
import backend.Router.Call;

/** MainService.checkVHRStatus, getPushChannel, submitPushChannel. */
final class UserRoutes {
    private UserRoutes() {}

    static final String PERSONAL_CENTER = "/jeep_app_access_layer/v2/profile/personal_center/";

    static void register(Router r) {
        r.get("/jeep_app_access_layer/v1/bss/app_vehicle_white", UserRoutes::vhrStatus)
         .post(PERSONAL_CENTER + "get_push_channel", UserRoutes::pushChannel)
         .post(PERSONAL_CENTER + "submit_push_channel", UserRoutes::submitPushChannel);
    }

    /** ?vin= -> VHRStatusResponse {vin, vhr, vha}: the whitelist entry, or vhr/vha false for a VIN not on it. */
    static Object vhrStatus(Call c) {
        String vin = c.query("vin");
        if (vin == null || vin.isEmpty()) throw new ApiError(Router.BAD_REQUEST, "vin不能为空");
        for (JsonElement e : c.model.vehicleWhitelist) {
            JsonObject o = e.getAsJsonObject();
            if (vin.equals(Model.str(o, "vin"))) return o.deepCopy();
        }
        JsonObject o = new JsonObject();
        o.addProperty("vin", vin);
        o.addProperty("vhr", false);
        o.addProperty("vha", false);
        return o;
    }

    /** -> NotifyChannelData: the signed-in user's stored channels. */
    static Object pushChannel(Call c) {
        return c.user.pushChannel.deepCopy();
    }

    /** Body NotifyChannelData -> data null; the fields sent replace the stored ones (fields not sent stay). */
    static Object submitPushChannel(Call c) {
        for (Map.Entry<String, JsonElement> e : c.body.entrySet()) {
            if (!e.getValue().isJsonNull()) c.user.pushChannel.add(e.getKey(), e.getValue().deepCopy());
        }
        return null;
    }
}
