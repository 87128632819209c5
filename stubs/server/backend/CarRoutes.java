// Stand-in for the connected-car cloud backend (not the real service): vehicle list, detail, current vehicle, capabilities, info.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import backend.Router.ApiError;
import backend.Router.Call;

/** MainService.getCarList, getCarDetail, setCurrentCar, getCarByDin, getCarInfo. */
final class CarRoutes {
    private CarRoutes() {}

    static final String CAR_MANAGEMENT = "/jeep_app_access_layer/v2/iam_gateway/car_management/";

    static void register(Router r) {
        r.post(CAR_MANAGEMENT + "get_all_car_status", CarRoutes::carList)
         .post(CAR_MANAGEMENT + "get_car_detail", CarRoutes::carDetail)
         .post(CAR_MANAGEMENT + "set_current_vehicle", CarRoutes::setCurrent)
         .post("/jeep_app_access_layer/v2/iam_gateway/get_vehicle_model/query_by_din", CarRoutes::capabilities)
         .get("/jeep_app_access_layer/v1/vehicle/info", CarRoutes::carInfo);
    }

    /** Header needFlow (1 = include flow packages) -> CarListResponse with all of the user's vehicles. */
    static Object carList(Call c) {
        boolean withFlow = "1".equals(c.header("needFlow"));
        JsonArray list = new JsonArray();
        int bound = 0, authFail = 0;
        for (Model.Vehicle v : c.model.vehiclesOf(c.user.uin)) {
            JsonObject o = car(c, v);
            o.remove("reseller"); // a String in CarListEntity (CarService.getCarList2), absent from CarListBean
            o.addProperty("enableRsv", v.enabled("RVS"));
            if (withFlow) {
                o.add("flow", v.flow.deepCopy());
                o.add("notActiveTrafficPackages", v.notActiveTrafficPackages.deepCopy());
            }
            list.add(o);
            if (v.bound()) bound++;
            if (v.availableStatus() == 4) authFail++;
        }
        Model.Vehicle cur = c.model.vehicle(c.user.currentDin);
        JsonObject r = new JsonObject();
        r.addProperty("personalAuthCarNum", bound);
        r.addProperty("numOfTotalCars", list.size());
        r.addProperty("iovCurrentVehicle", c.user.currentDin);
        r.addProperty("numOfAuthFail", authFail);
        r.addProperty("authName", Model.str(c.user.profile, "name"));
        r.addProperty("enableRsv", cur != null && cur.enabled("RVS"));
        r.add("carList", list);
        return r;
    }

    /** Body GetCarDetailPostEntity {din} -> CarDetailEntity (+ isDefault when it is the current vehicle). */
    static Object carDetail(Call c) {
        return car(c, c.ownVehicle(c.bodyString("din")));
    }

    /** Body {din} -> data null; the vehicle becomes the user's current one. */
    static Object setCurrent(Call c) {
        c.user.currentDin = c.ownVehicle(c.bodyString("din")).din();
        return null;
    }

    /** Header din -> CarCapacityResponse {vehicleModelServices: {KEY: {enable}}}. */
    static Object capabilities(Call c) {
        JsonObject services = new JsonObject();
        for (Map.Entry<String, Boolean> e : c.headerVehicle().services.entrySet()) {
            JsonObject s = new JsonObject();
            s.addProperty("enable", Boolean.TRUE.equals(e.getValue()));
            services.add(e.getKey(), s);
        }
        JsonObject r = new JsonObject();
        r.add("vehicleModelServices", services);
        return r;
    }

    /** ?vin= (or ?din=) -> CarInfoDataEntity. Looks up any known vehicle, as the binding flow asks before it owns one. */
    static Object carInfo(Call c) {
        String vin = c.query("vin"), din = c.query("din");
        Model.Vehicle v = vin != null && !vin.isEmpty() ? c.model.vehicleByVin(vin) : din != null ? c.model.vehicle(din) : null;
        if (v == null) throw new ApiError(Router.CAR_NOT_FOUND, "车辆不存在: " + (vin != null ? vin : din));
        JsonObject o = v.info.deepCopy();
        o.addProperty("vin", v.vin());
        o.addProperty("din", v.din());
        o.add("engineType", v.car.get("engineType"));
        return o;
    }

    private static JsonObject car(Call c, Model.Vehicle v) {
        JsonObject o = v.car.deepCopy();
        o.addProperty("isDefault", c.isCurrent(v));
        return o;
    }
}
