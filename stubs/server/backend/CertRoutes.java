// Stand-in for the connected-car cloud backend (not the real service): vehicle certification / binding steps.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import backend.Router.ApiError;
import backend.Router.Call;

/**
 * MainService.getBindStatus, getSubmitCarInfo / getCertificationInfo (one path), getOwnerCheck, submitCarInfo.
 * (getCarInfo, which the binding flow uses to find the DIN of a VIN, is in {@link CarRoutes}.)
 * The binding flow names the vehicle by VIN before the user owns it, so these look up any known vehicle.
 */
final class CertRoutes {
    private CertRoutes() {}

    static void register(Router r) {
        r.post(CarRoutes.CAR_MANAGEMENT + "get_bind_step_status", CertRoutes::bindStatus)
         .post("/jeep_app_access_layer/v1/iam_gateway/car_management/get_d2c_submit_carinfo", CertRoutes::submittedCarInfo)
         .post(CarRoutes.CAR_MANAGEMENT + "submit_carInfo_new", CertRoutes::submitCarInfo)
         .get("/jeep_app_access_layer/v1/existing_owner/check", CertRoutes::ownerCheck);
    }

    /** Body {vin} -> BindStatusResponse. */
    static Object bindStatus(Call c) {
        return vehicle(c, c.bodyString("vin")).bindSteps.deepCopy();
    }

    /** Body {vin} -> SubmitCarInfoResponse (also read as CertificationInfoResponse). */
    static Object submittedCarInfo(Call c) {
        return vehicle(c, c.bodyString("vin")).submittedCarInfo.deepCopy();
    }

    /** ?vin= -> OwnerCheckResponse {vin, exist}. */
    static Object ownerCheck(Call c) {
        Model.Vehicle v = vehicle(c, c.query("vin"));
        JsonObject o = new JsonObject();
        o.addProperty("vin", v.vin());
        o.addProperty("exist", v.existingOwner);
        return o;
    }

    /**
     * Body AuthRequest {vin, vehicleType, bindType, carNick, engineId, plateNumber, drivingLicenseRegTime, reseller}
     * -> AuthDataBean. The confirmed info is kept, the car-info step is done and the vehicle is "认证中" (1) until real-name.
     */
    static Object submitCarInfo(Call c) {
        Model.Vehicle v = vehicle(c, c.bodyString("vin"));
        for (Map.Entry<String, JsonElement> e : c.body.entrySet()) {
            if (e.getValue().isJsonNull()) continue;
            if (e.getKey().equals("vehicleType") || e.getKey().equals("bindType")) { // sent as strings ("1", or "null")
                String n = e.getValue().getAsString();
                if (n.matches("-?\\d+")) v.submittedCarInfo.addProperty(e.getKey(), Integer.parseInt(n));
            } else {
                v.submittedCarInfo.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        v.bindSteps.addProperty("submitCarInfo", true);
        if (v.availableStatus() == 0 || v.availableStatus() == 4) v.car.addProperty("availableStatus", 1);
        // AuthDataBean holds only plain values (its reseller/flow are strings): send the car's plain fields
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : v.car.entrySet()) {
            if (e.getValue().isJsonPrimitive()) o.add(e.getKey(), e.getValue().deepCopy());
        }
        return o;
    }

    private static Model.Vehicle vehicle(Call c, String vin) {
        Model.Vehicle v = vin == null || vin.isEmpty() ? null : c.model.vehicleByVin(vin);
        if (v == null) throw new ApiError(Router.CAR_NOT_FOUND, "车辆不存在: " + vin);
        return v;
    }
}
