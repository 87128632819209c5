// Stand-in for the connected-car cloud backend (not the real service): car sharing (authorisation).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import backend.Router.ApiError;
import backend.Router.Call;

/** MainService.startAuthorization, getAuthHistory, cancelAuthorize (AuthorizePresenter). */
final class ShareRoutes {
    private ShareRoutes() {}

    static final String CAR_AUTHORIZE = "/jeep_app_access_layer/v2/iam_gateway/car_authorize/";

    static void register(Router r) {
        r.post(CAR_AUTHORIZE + "start_authorization", ShareRoutes::start)
         .post(CAR_AUTHORIZE + "get_authorization_history", ShareRoutes::history)
         .post(CAR_AUTHORIZE + "cancel_authorization", ShareRoutes::cancel);
    }

    /**
     * Body AuthorizeRequest {din, nation, phone, shareStartTime, shareEndTime (epoch ms)} -> data null.
     * One authorisation at a time per vehicle; the time window must end in the future.
     */
    static Object start(Call c) {
        Model.Vehicle v = c.ownVehicle(c.bodyString("din"));
        String phone = c.bodyString("phone");
        if (phone == null || !phone.matches("\\d{11}")) throw new ApiError(Router.BAD_REQUEST, "请输入正确的手机号");
        long start = millis(c.bodyString("shareStartTime")), end = millis(c.bodyString("shareEndTime"));
        long now = System.currentTimeMillis();
        if (start < 0 || end <= start || end <= now) throw new ApiError(Router.BAD_REQUEST, "请输入正确的授权时间");
        if (active(c.model, v.din(), now) != null) throw new ApiError(Router.BAD_REQUEST, "该车辆已授权，请先取消授权");

        Model.Share s = new Model.Share();
        s.din = v.din();
        s.nation = c.bodyString("nation");
        s.phone = phone;
        Model.User person = userByPhone(c.model, phone);
        s.authorizedPersonName = person == null ? "" : Model.str(person.profile, "name");
        s.shareStartTime = String.valueOf(start);
        s.shareEndTime = String.valueOf(end);
        s.shareCreadedTime = String.valueOf(now);
        c.model.shares.add(s);
        showOnCar(v, s);
        return null;
    }

    /** Body {din} -> AuthorizeRecord {authorizationRecord: [...]}, newest first, ended and cancelled ones included. */
    static Object history(Call c) {
        Model.Vehicle v = c.ownVehicle(c.bodyString("din"));
        JsonArray list = new JsonArray();
        List<Model.Share> all = new ArrayList<>(c.model.shares);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).din.equals(v.din())) list.add(BackendStub.GSON.toJsonTree(all.get(i)));
        }
        JsonObject r = new JsonObject();
        r.add("authorizationRecord", list);
        return r;
    }

    /** Body {din} -> data null; the running authorisation ends now (it stays in the history). */
    static Object cancel(Call c) {
        Model.Vehicle v = c.ownVehicle(c.bodyString("din"));
        long now = System.currentTimeMillis();
        Model.Share s = active(c.model, v.din(), now);
        if (s == null) throw new ApiError(Router.BAD_REQUEST, "当前车辆没有生效中的授权");
        s.shareEndTime = String.valueOf(now);
        showOnCar(v, null);
        return null;
    }

    private static Model.Share active(Model m, String din, long now) {
        for (Model.Share s : m.shares) {
            if (s.din.equals(din) && millis(s.shareEndTime) > now) return s;
        }
        return null;
    }

    /** CarDetailEntity's authorized* / share* fields follow the running authorisation. */
    private static void showOnCar(Model.Vehicle v, Model.Share s) {
        v.car.addProperty("authorizedPhone", s == null ? "" : s.phone);
        v.car.addProperty("authorizedPersonName", s == null ? "" : s.authorizedPersonName);
        v.car.addProperty("shareStartTime", s == null ? "" : s.shareStartTime);
        v.car.addProperty("shareEndTime", s == null ? "" : s.shareEndTime);
    }

    private static Model.User userByPhone(Model m, String phone) {
        for (Model.User u : m.users) if (phone.equals(Model.str(u.profile, "userPhone"))) return u;
        return null;
    }

    private static long millis(String s) {
        try {
            return s == null ? -1 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
