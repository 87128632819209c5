// Stand-in for the connected-car cloud backend (not the real service): an in-process HTTP server for tests and host examples.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Usage: {@code try (BackendStub stub = BackendStub.start()) { ... stub.baseUrl() ... stub.state() ... }}.
 * Every start() gets its own port and a fresh copy of seed.json, so test classes do not share state;
 * {@link #reset()} reloads the seed for a running instance. Every answer is HTTP 200 with {code, msg, data}.
 * New endpoints go into a routes class per area (see {@link AccountRoutes}, {@link CarRoutes}), registered in the constructor.
 */
public final class BackendStub implements AutoCloseable {
    /** Host token of the seed user (what the host puts in DataRoute "d2ctoken"). */
    public static final String SEED_USER_TOKEN = "seed-user-token";
    public static final String SEED_UIN = "10001";
    /** Seed vehicles: a PHEV (current at start) and a fuel car. */
    public static final String SEED_DIN_PHEV = "DIN0000000000001";
    public static final String SEED_DIN_FUEL = "DIN0000000000002";
    public static final String SEED_VIN_PHEV = "LSTUBPHEV00000001";
    public static final String SEED_VIN_FUEL = "LSTUBFUEL00000002";

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Router router = new Router();
    private final HttpServer http;
    private volatile Model state = Model.loadSeed();

    private BackendStub() throws IOException {
        AccountRoutes.register(router);
        CarRoutes.register(router);
        CertRoutes.register(router);
        PinRoutes.register(router);
        ShareRoutes.register(router);
        UserRoutes.register(router);
        FlowRoutes.register(router);
        ChargeRoutes.register(router);
        OffRoadRoutes.register(router);
        HealthRoutes.register(router);
        TripRoutes.register(router);
        HomeRoutes.register(router);
        RoRoutes.register(router);
        AlertRoutes.register(router);
        VfRoutes.register(router);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
    }

    public static BackendStub start() {
        try {
            return new BackendStub();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() { http.stop(0); }

    @Override
    public void close() { stop(); }

    /** e.g. http://127.0.0.1:41234 (no trailing slash). */
    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    /** The live model; requests lock on it while they run. */
    public Model state() { return state; }

    /** Back to seed.json (drops sessions and all changes). */
    public void reset() { state = Model.loadSeed(); }

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        try (InputStream in = ex.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Model m = state;
            JsonObject envelope;
            synchronized (m) {
                envelope = router.dispatch(m, ex.getRequestMethod(), ex.getRequestURI().getPath(),
                        ex.getRequestURI().getRawQuery(), ex.getRequestHeaders()::getFirst, body);
            }
            out = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) { // a handler bug: still answer in the envelope, but make it visible
            e.printStackTrace();
            out = GSON.toJson(Router.envelope(50000, "stub error: " + e, null)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        // no keep-alive: the app's OkHttp does not retry on a pooled connection the server has meanwhile closed
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
