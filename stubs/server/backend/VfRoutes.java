// Stand-in for the connected-car cloud backend (not the real service): find the vehicle (location, position update) and favourite addresses.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

import backend.Router.ApiError;
import backend.Router.Call;

/**
 * MainService.carLocation / getCarLocation, carPositonUpdate, carPositonUpdatePolling (also CarService's copies),
 * collectList / getCollectList, addCollect, favoriteAddressCollect, deleteAddressCollect / deleteCollect, commonlyAddress.
 * <p>
 * Vehicle: Model.Vehicle.location is what vf/location answers; vf/update starts a position update whose event id
 * (requestId) answers ONGOING on the first vf/status poll and SUCCESS on the next, when the vehicle's real position
 * (Model.Vehicle.position) becomes its reported location with the current time.
 * <p>
 * Favourites: Model.User.favoriteAddresses, one list per user; type 0 entries are the favourites (paged list), type 1
 * and 2 the home and company address (at most one each: setting one replaces the old). Horn and flash (ro/*) are
 * RoRoutes'.
 */
final class VfRoutes {
    private VfRoutes() {}

    static final String VF = "/jeep_app_access_layer/v1/tsp/vf/";
    static final int HOME = 1, COMPANY = 2;

    static void register(Router r) {
        r.get(VF + "location", VfRoutes::location)
         .get(VF + "update", VfRoutes::update)
         .get(VF + "status", VfRoutes::status)
         .get(VF + "favorite_address/list", VfRoutes::list)
         .post(VF + "favorite_address/add", VfRoutes::add)
         .get(VF + "favorite_address", VfRoutes::byName)
         .post(VF + "favorite_address/delete", VfRoutes::delete)
         .get(VF + "commonly_address", VfRoutes::commonly);
    }

    /** Header din -> CarLocationResponse {timestamp, data: {latitude, longitude}}; data null before any report. */
    static Object location(Call c) {
        Model.Vehicle v = c.headerVehicle();
        JsonObject o = v.location.deepCopy();
        if (!o.has("data")) o.add("data", null);
        return o;
    }

    /** Header din -> CarPositionUpdateResponse {requestId, status ONGOING}. */
    static Object update(Call c) {
        Model.Vehicle v = c.headerVehicle();
        Model.PositionUpdate u = new Model.PositionUpdate();
        u.din = v.din();
        String id = "vf-" + UUID.randomUUID();
        c.model.positionUpdates.put(id, u);
        return updateStatus(id, "ONGOING");
    }

    /** Header platformResponseId -> CarPositionUpdateResponse {requestId, status}: ONGOING once, then SUCCESS. */
    static Object status(Call c) {
        String id = c.header("platformResponseId");
        Model.PositionUpdate u = id == null ? null : c.model.positionUpdates.get(id);
        if (u == null) throw new ApiError(Router.BAD_REQUEST, "指令不存在: " + id);
        Model.Vehicle v = c.ownVehicle(u.din);
        if (u.polls++ == 0) return updateStatus(id, "ONGOING");
        if (u.polls == 2) { // the vehicle answers: its position becomes the reported location
            JsonObject location = new JsonObject();
            location.addProperty("timestamp", System.currentTimeMillis());
            location.add("data", v.position.deepCopy());
            v.location = location;
        }
        return updateStatus(id, "SUCCESS");
    }

    /** ?pageNum (from 1) &pageSize -> CollectResponse {total, addressList} of the user's favourites (type 0), oldest first. */
    static Object list(Call c) {
        int pageNum = intQuery(c, "pageNum", 1), pageSize = intQuery(c, "pageSize", 10);
        if (pageNum < 1 || pageSize < 1) throw new ApiError(Router.BAD_REQUEST, "分页参数错误");
        JsonArray favourites = new JsonArray();
        for (JsonElement e : c.user.favoriteAddresses) {
            if (type(e.getAsJsonObject()) == 0) favourites.add(e);
        }
        JsonArray page = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < favourites.size() && i < pageNum * pageSize; i++) {
            page.add(favourites.get(i).deepCopy());
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", favourites.size());
        o.add("addressList", page);
        return o;
    }

    /**
     * Body CollectRequest {address, name, type, latitude, longitude} -> FavoriteAddressResponse (the stored entry).
     * A favourite with a name already saved is not saved twice; a home or company address replaces the old one.
     */
    static Object add(Call c) {
        String name = c.bodyString("name"), lat = c.bodyString("latitude"), lng = c.bodyString("longitude");
        int type = c.body.has("type") ? c.body.get("type").getAsInt() : 0;
        if (name == null || type < 0 || type > COMPANY || !isNumber(lat) || !isNumber(lng)) {
            throw new ApiError(Router.BAD_REQUEST, "收藏地址参数错误");
        }
        JsonArray list = c.user.favoriteAddresses;
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject e = list.get(i).getAsJsonObject();
            if (type == 0 && type(e) == 0 && name.equals(Model.str(e, "name"))) return e.deepCopy();
            if (type != 0 && type(e) == type) list.remove(i);
        }
        JsonObject e = new JsonObject();
        e.addProperty("favoriteAddressId", "FAV-" + UUID.randomUUID());
        e.addProperty("name", name);
        e.addProperty("address", c.bodyString("address"));
        e.addProperty("latitude", lat);
        e.addProperty("longitude", lng);
        e.addProperty("type", type);
        list.add(e);
        return e.deepCopy();
    }

    /** ?name -> FavoriteAddressResponse of the favourite (type 0) with that name, or data null when it is not saved. */
    static Object byName(Call c) {
        String name = c.query("name");
        for (JsonElement e : c.user.favoriteAddresses) {
            JsonObject o = e.getAsJsonObject();
            if (type(o) == 0 && name != null && name.equals(Model.str(o, "name"))) return o.deepCopy();
        }
        return null;
    }

    /** Body DeleteCollectRequest {favoriteAddressId} -> data null; removes a favourite, home or company address. */
    static Object delete(Call c) {
        String id = c.bodyString("favoriteAddressId");
        JsonArray list = c.user.favoriteAddresses;
        for (int i = 0; i < list.size(); i++) {
            if (Model.str(list.get(i).getAsJsonObject(), "favoriteAddressId").equals(id)) {
                list.remove(i);
                return null;
            }
        }
        throw new ApiError(Router.BAD_REQUEST, "收藏地址不存在: " + id);
    }

    /** -> HomeCompanyResponse {homeAddress, companyAddress}, each null when not set. */
    static Object commonly(Call c) {
        JsonObject o = new JsonObject();
        o.add("homeAddress", null);
        o.add("companyAddress", null);
        for (JsonElement e : c.user.favoriteAddresses) {
            int type = type(e.getAsJsonObject());
            if (type == HOME) o.add("homeAddress", e.deepCopy());
            if (type == COMPANY) o.add("companyAddress", e.deepCopy());
        }
        return o;
    }

    private static JsonObject updateStatus(String id, String status) {
        JsonObject o = new JsonObject();
        o.addProperty("requestId", id);
        o.addProperty("status", status);
        return o;
    }

    private static int type(JsonObject e) {
        return e.has("type") ? e.get("type").getAsInt() : 0;
    }

    private static int intQuery(Call c, String name, int dflt) {
        String v = c.query(name);
        try {
            return v == null || v.isEmpty() ? dflt : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new ApiError(Router.BAD_REQUEST, "参数错误: " + name);
        }
    }

    private static boolean isNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
