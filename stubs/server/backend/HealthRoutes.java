// Stand-in for the connected-car cloud backend (not the real service): vehicle condition, health details and monthly health reports.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import backend.Router.ApiError;
import backend.Router.Call;

/** MainService.getVehicleCondition / getHomeVehicleHealth, getVehicleHealthDetail, getMonthlyHealthReport. */
final class HealthRoutes {
    private HealthRoutes() {}

    static final String TSP = "/jeep_app_access_layer/v1/tsp/";
    /** Tyre pressure (psi) the vehicle reports as NORMAL; below is LOW, above is HIGH. */
    static final double TIRE_MIN_PSI = 29.0, TIRE_MAX_PSI = 44.0;
    static final String[] TIRES = {"fl", "fr", "rl", "rr"};
    static final String[] SECTIONS = {"PowerTrain", "BrakesAndSuspension", "OilAndFluids", "Safety"};

    static void register(Router r) {
        r.get(TSP + "sqdf/new_vehicle_condition", HealthRoutes::condition)
         .get(TSP + "sqdf/sfs", HealthRoutes::detail)
         .get(TSP + "vhr/month/report/detail", HealthRoutes::monthlyReport);
    }

    /** Header din -> VehicleConditionResponse: the stored condition with tyre status and health worked out. */
    static Object condition(Call c) {
        Model.Vehicle v = c.headerVehicle();
        JsonObject o = v.condition.deepCopy();
        o.add("engineType", v.car.get("engineType"));
        if (o.has("dashboardVehicleData") && o.getAsJsonObject("dashboardVehicleData").has("tirePressure")) {
            tireStatus(o.getAsJsonObject("dashboardVehicleData").getAsJsonObject("tirePressure"));
        }
        boolean healthy = true;
        for (String section : SECTIONS) {
            if (!o.has(section)) continue;
            JsonObject s = o.getAsJsonObject(section);
            String worst = "green";
            for (Map.Entry<String, JsonElement> item : s.entrySet()) {
                String color = item.getValue().isJsonNull() ? "" : item.getValue().getAsString();
                if ("red".equals(color)) worst = "red";
                else if ("yellow".equals(color) && !"red".equals(worst)) worst = "yellow";
            }
            s.addProperty("health", worst);
            healthy &= "green".equals(worst);
        }
        o.addProperty("health", healthy);
        return o;
    }

    /** Headers color, field -> HealthDeatilBean with the advice for that warning. */
    static Object detail(Call c) {
        String field = c.header("field"), color = c.header("color");
        Map<String, String> byColor = field == null ? null : c.model.healthDetails.get(field);
        String sfs = byColor == null || color == null ? null : byColor.get(color);
        if (sfs == null) throw new ApiError(Router.BAD_REQUEST, "无此健康项: " + field + "/" + color);
        JsonObject o = new JsonObject();
        o.addProperty("field", field);
        o.addProperty("color", color);
        o.addProperty("language", "zh_CN");
        o.addProperty("msg", "");
        o.addProperty("sfs", sfs);
        o.addProperty("updateTime", System.currentTimeMillis());
        return o;
    }

    /** ?vin= (one of the user's vehicles) -> MonthlyHealthReportResponse, or data null when the vehicle has no report. */
    static Object monthlyReport(Call c) {
        String vin = c.query("vin");
        Model.Vehicle v = vin == null ? null : c.model.vehicleByVin(vin);
        if (v == null || !v.ownerUin.equals(c.user.uin)) throw new ApiError(Router.CAR_NOT_FOUND, "车辆不存在或未绑定: " + vin);
        JsonObject report = c.model.monthlyReports.get(vin);
        if (report == null) return null;
        JsonObject o = report.deepCopy();
        o.addProperty("vin", vin);
        o.add("engineType", v.car.get("engineType"));
        if (o.has("dashboardVehicleData") && o.getAsJsonObject("dashboardVehicleData").has("tirePressure")) {
            tireStatus(o.getAsJsonObject("dashboardVehicleData").getAsJsonObject("tirePressure"));
        }
        return o;
    }

    /** Sets xxTireSts (NORMAL / LOW / HIGH) from each reported xxTirePressure. */
    private static void tireStatus(JsonObject tires) {
        for (String t : TIRES) {
            JsonElement p = tires.get(t + "TirePressure");
            if (p == null || p.isJsonNull()) continue;
            double psi = p.getAsDouble();
            tires.addProperty(t + "TireSts", psi < TIRE_MIN_PSI ? "LOW" : psi > TIRE_MAX_PSI ? "HIGH" : "NORMAL");
        }
    }
}
