// Stand-in for the connected-car cloud backend (not the real service): account and user endpoints.
package backend;

import com.google.gson.JsonObject;

import backend.Router.ApiError;
import backend.Router.Call;

/** TokenService.getToken, MainService.getUserInfo, MainService.getMsgCount. */
final class AccountRoutes {
    private AccountRoutes() {}

    static void register(Router r) {
        r.post("/v1/account/user/checkToken", AccountRoutes::checkToken)
         .post("/jeep_app_access_layer/v2/profile/personal_center/get_personal_info", AccountRoutes::userInfo)
         .get("/jeep_app_access_layer/v1/user/msg/count", AccountRoutes::msgCount);
    }

    /** Body TokenPostEntity {token} (d2ctoken also accepted) -> TokenEntity {appid, identifier, usersig, isReg}. */
    static Object checkToken(Call c) {
        Model.User u = c.model.userByHostToken(c.bodyString("token", "d2ctoken"));
        if (u == null) throw new ApiError(Router.TOKEN_INVALID, "d2ctoken无效或已过期");
        JsonObject t = new JsonObject();
        t.addProperty("appid", c.model.appid);
        t.addProperty("identifier", u.uin);
        t.addProperty("usersig", c.model.openSession(u.uin));
        t.addProperty("isReg", true);
        return t;
    }

    /** -> UserPostBean: the stored profile plus iovCurrentVehicle and carInfo (the current vehicle). */
    static Object userInfo(Call c) {
        JsonObject o = c.user.profile.deepCopy();
        o.addProperty("iovCurrentVehicle", c.user.currentDin);
        Model.Vehicle cur = c.model.vehicle(c.user.currentDin);
        o.add("carInfo", cur == null ? null : cur.car.deepCopy());
        return o;
    }

    /** ?uin= -> the unread count as a bare number (HomepagePresenter formats data with DecimalFormat). */
    static Object msgCount(Call c) {
        String uin = c.query("uin");
        if (uin != null && !uin.equals(c.user.uin)) throw new ApiError(Router.BAD_REQUEST, "uin与登录用户不符");
        return c.user.unreadMsgCount;
    }
}
