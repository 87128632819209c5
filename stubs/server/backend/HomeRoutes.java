// Stand-in for the connected-car cloud backend (not the real service): home dashboard endpoints no other area serves.
package backend;

import com.google.gson.JsonObject;

import backend.Router.ApiError;
import backend.Router.Call;

/** MainService.getSvlMode, getSvlPhone, curCarIsK8. */
final class HomeRoutes {
    private HomeRoutes() {}

    static void register(Router r) {
        // declared without a leading '/' in MainService: Retrofit resolves it against the host root all the same
        r.get("/jeep_app_access_layer/v1/tsp/device_shadow/svl/mode", HomeRoutes::svlMode)
         .get("/jeep_app_access_layer/v1/tsp/svl/number", HomeRoutes::svlNumber)
         .get("/jeep_app_access_layer/v1/vehicle/k8/phev/check", HomeRoutes::k8Check);
    }

    /** Header din -> SvlResponse {active, lastUpdateTimestamp} of that vehicle. */
    static Object svlMode(Call c) {
        Model.Vehicle v = c.headerVehicle();
        JsonObject o = new JsonObject();
        o.addProperty("active", v.svlActive);
        o.addProperty("lastUpdateTimestamp", v.svlUpdatedOn);
        return o;
    }

    /** Header brand -> SvlPhoneResponse {number}: the call-centre number of that brand. */
    static Object svlNumber(Call c) {
        String number = c.model.svlNumbers.get(c.header("brand"));
        if (number == null) throw new ApiError(Router.BAD_REQUEST, "未知品牌: " + c.header("brand"));
        JsonObject o = new JsonObject();
        o.addProperty("number", number);
        return o;
    }

    /** ?vin= (one of the user's vehicles) -> a bare boolean: is it a K8 PHEV. */
    static Object k8Check(Call c) {
        Model.Vehicle v = c.model.vehicleByVin(c.query("vin"));
        if (v == null) throw new ApiError(Router.CAR_NOT_FOUND, "车辆不存在: " + c.query("vin"));
        return c.ownVehicle(v.din()).k8;
    }
}
