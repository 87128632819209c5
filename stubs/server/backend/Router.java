// Stand-in for the connected-car cloud backend (not the real service): method + path routing, auth, and the response envelope.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Maps "METHOD /path" to a handler. A handler gets a {@link Call} and returns the envelope's data
 * (a JsonElement, any Gson-serialisable object, or null), or throws {@link ApiError} for a non-zero code.
 * Paths under {@link #AUTH_PREFIX} need a session (Cookie userid=..;usersig=..) and get {@link Call#user} set.
 */
final class Router {
    static final int OK = 0;
    static final int BAD_REQUEST = 10001;
    static final int TOKEN_INVALID = 11001;
    static final int CAR_NOT_FOUND = 11004;   // the code HomepageActivity answers with the certification screen
    static final int SESSION_INVALID = 12020; // "token失效", as CommonRequestInterceptor knows it
    static final int NO_ROUTE = 40400;

    static final String AUTH_PREFIX = "/jeep_app_access_layer/";

    interface Handler {
        Object handle(Call call);
    }

    @SuppressWarnings("serial")
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request, as a handler sees it. */
    static final class Call {
        final Model model;
        final String method, path;
        final Map<String, String> query;
        final Function<String, String> headers;
        final JsonObject body;
        /** Signed-in user; set for paths under AUTH_PREFIX, else null. */
        Model.User user;

        Call(Model model, String method, String path, Map<String, String> query, Function<String, String> headers, JsonObject body) {
            this.model = model;
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        String header(String name) { return headers.apply(name); }

        String query(String name) { return query.get(name); }

        /** First non-empty string among the given body fields, or null. */
        String bodyString(String... keys) {
            for (String k : keys) {
                String s = body.has(k) && body.get(k).isJsonPrimitive() ? body.get(k).getAsString() : null;
                if (s != null && !s.isEmpty()) return s;
            }
            return null;
        }

        /** The signed-in user's vehicle with this DIN, else CAR_NOT_FOUND. */
        Model.Vehicle ownVehicle(String din) {
            Model.Vehicle v = din == null ? null : model.vehicle(din);
            if (v == null || !v.ownerUin.equals(user.uin)) throw new ApiError(CAR_NOT_FOUND, "车辆不存在或未绑定: " + din);
            return v;
        }

        /** The vehicle named by the "din" header (CommonRequestInterceptor sends the app's current DIN, or "null"). */
        Model.Vehicle headerVehicle() { return ownVehicle(header("din")); }

        boolean isCurrent(Model.Vehicle v) { return v.din().equals(user.currentDin); }
    }

    private final Map<String, Handler> routes = new HashMap<>();

    Router get(String path, Handler h) { routes.put("GET " + path, h); return this; }

    Router post(String path, Handler h) { routes.put("POST " + path, h); return this; }

    Router put(String path, Handler h) { routes.put("PUT " + path, h); return this; }

    Router delete(String path, Handler h) { routes.put("DELETE " + path, h); return this; }

    /** Runs the handler for the request and returns the envelope {code, msg, data}. */
    JsonObject dispatch(Model model, String method, String path, String rawQuery, Function<String, String> headers, String rawBody) {
        try {
            Handler h = routes.get(method + " " + path);
            if (h == null) h = routes.get(method + " " + path.substring(0, path.lastIndexOf('/') + 1) + "*"); // a route ending in "/*" takes any last segment
            if (h == null) throw new ApiError(NO_ROUTE, "stub has no handler for " + method + " " + path);
            Model.User user = path.startsWith(AUTH_PREFIX) ? sessionUser(model, headers.apply("Cookie")) : null;
            Call call = new Call(model, method, path, parseQuery(rawQuery), headers, parseBody(rawBody));
            call.user = user;
            return envelope(OK, "success", BackendStub.GSON.toJsonTree(h.handle(call)));
        } catch (ApiError e) {
            return envelope(e.code, e.getMessage(), null);
        }
    }

    static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private static Model.User sessionUser(Model model, String cookie) {
        Map<String, String> c = new HashMap<>();
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0) c.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        }
        String uin = c.get("userid"), sig = c.get("usersig");
        if (uin == null || sig == null || !uin.equals(model.sessions.get(sig)) || model.user(uin) == null) {
            throw new ApiError(SESSION_INVALID, "token失效");
        }
        return model.user(uin);
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static JsonObject parseBody(String raw) {
        if (raw == null || raw.isBlank()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(raw);
            if (e.isJsonObject()) return e.getAsJsonObject();
            if (e.isJsonArray()) { // a bare list body (MainService.deleteOffRoad's @Body List<String>) is handed over as {"list": [...]}
                JsonObject o = new JsonObject();
                o.add("list", e);
                return o;
            }
        } catch (RuntimeException ignored) {
            // fall through
        }
        throw new ApiError(BAD_REQUEST, "request body is not a JSON object");
    }
}
