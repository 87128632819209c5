// Stand-in for the connected-car cloud backend (not the real service): the in-memory state, loaded from seed.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.spongycastle.crypto.agreement.srp.SRP6Server;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Plain mutable state. Handlers read and write it directly, so what one call saves the next call returns.
 * Entity bodies are kept as JSON objects named exactly like the app's bean fields, and are sent back as they are.
 * Tests may read or change it via {@link BackendStub#state()}; lock on this object when requests may run concurrently.
 */
public final class Model {
    public static final String SEED_RESOURCE = "/backend/seed.json";

    public long appid;
    public List<User> users = new ArrayList<>();
    public List<Vehicle> vehicles = new ArrayList<>();
    /** Open sessions: usersig -> uin. Filled by checkToken (or {@link #openSession}). */
    public Map<String, String> sessions = new HashMap<>();
    /** Car sharing records (AuthorizeRecord.AuthorizationRecord fields + din), oldest first. */
    public List<Share> shares = new ArrayList<>();
    /** Vehicle position updates (VfRoutes): requestId -> the update, polled on vf/status. */
    public Map<String, PositionUpdate> positionUpdates = new HashMap<>();

    public static final class User {
        public String uin;
        /** The host app's token (TokenPostEntity.token / d2ctoken) that checkToken exchanges for a session. */
        public String hostToken;
        /** DIN of the current vehicle (UserPostBean.iovCurrentVehicle, CarListResponse.iovCurrentVehicle). */
        public String currentDin;
        public int unreadMsgCount;
        /** UserPostBean fields except carInfo and iovCurrentVehicle, which are derived. */
        public JsonObject profile = new JsonObject();
        /**
         * Favourite addresses (VfRoutes), oldest first: {favoriteAddressId, name, address, latitude, longitude, type};
         * type 0 = favourite (CollectResponse.AddressListBean), 1 = home, 2 = company (HomeCompanyResponse beans).
         */
        public JsonArray favoriteAddresses = new JsonArray();
        /** The PIN as SRP keeps it (null until the user sets one): no PIN in the seed. */
        public Pin pin;
        /** PIN calls in progress (not in the seed). */
        public transient PinFlow pinFlow = new PinFlow();
    }

    /** What set_first / edit_pin / reset_pin store: the SRP verifier v = g^x mod N (decimal) with the BCrypt salt and group x was made with. */
    public static final class Pin {
        public String verifier;
        public String salt;
        public String group;
    }

    /** Per-user state between the PIN calls. */
    public static final class PinFlow {
        /** Salt and group handed out by get_set_params for the next set_first / edit_pin / reset_pin. */
        public String newSalt, newGroup;
        /** Server side of the SRP exchange opened by get_params, used once by verify. */
        public SRP6Server srpServer;
        /** A verify succeeded (edit_pin needs it). */
        public boolean verified;
        /** Consecutive wrong PINs, and the end of the lock (ms) after too many. */
        public int failures;
        public long lockedUntil;
        /** The SMS code last sent by submit_info / resend (what the user receives). */
        public String smsCode;
        /** submit_code accepted the SMS code (reset_pin needs it). */
        public boolean codeChecked;
    }

    public static final class Vehicle {
        public String ownerUin;
        /** Fields shared by CarListBean, CarDetailEntity and UserPostBean.CarInfo (din, vin, carNick, availableStatus...). */
        public JsonObject car = new JsonObject();
        /** CarListBean.flow / notActiveTrafficPackages (lists there, strings in CarDetailEntity, so kept apart). */
        public JsonArray flow = new JsonArray();
        public JsonArray notActiveTrafficPackages = new JsonArray();
        /** CarInfoDataEntity fields other than vin/din/engineType. */
        public JsonObject info = new JsonObject();
        /** Feature switches: CarCapacityResponse.vehicleModelServices.KEY.enable. */
        public Map<String, Boolean> services = new HashMap<>();
        /** Binding steps: BindStatusResponse {submitCarInfo, setPin, submitAuthInfo, activateCar, activateSimCard}. */
        public JsonObject bindSteps = new JsonObject();
        /** The car info the dealer submitted for binding (SubmitCarInfoResponse / CertificationInfoResponse fields); the app's submit updates it. */
        public JsonObject submittedCarInfo = new JsonObject();
        /** OwnerCheckResponse.exist: the user is an existing owner (may finish real-name online). */
        public boolean existingOwner;
        /** CarLocationResponse fields {timestamp, data: {latitude, longitude}}: the position the vehicle last reported (vf/location). */
        public JsonObject location = new JsonObject();
        /** Where the vehicle really is {latitude, longitude}; a position update (vf/update) reports it into location. Tests move the car here. */
        public JsonObject position = new JsonObject();

        public String din() { return str(car, "din"); }
        public String vin() { return str(car, "vin"); }
        public boolean enabled(String service) { return Boolean.TRUE.equals(services.get(service)); }
        public int availableStatus() { return car.has("availableStatus") ? car.get("availableStatus").getAsInt() : 0; }
        /** HomepageActivity treats availableStatus 2 and 3 as bound; 0, 1, 4 send the user to certification. */
        public boolean bound() { return availableStatus() == 2 || availableStatus() == 3; }
        /** Puts the vehicle back at the start of binding: not certified (availableStatus 0), car info not yet confirmed. */
        public void startBinding() {
            car.addProperty("availableStatus", 0);
            bindSteps.addProperty("submitCarInfo", false);
            bindSteps.addProperty("submitAuthInfo", 0);
            bindSteps.addProperty("activateCar", false);
            bindSteps.addProperty("activateSimCard", false);
        }
    }

    /** One authorisation of a vehicle to another phone; times are epoch ms as strings, as the app sends and reads them. */
    public static final class Share {
        public String din;
        public String nation;
        public String phone;
        public String authorizedPersonName;
        public String shareStartTime;
        public String shareEndTime;
        public String shareCreadedTime;
    }

    /** A vehicle position update in progress: its status answers ONGOING once, then SUCCESS (the position is reported then). */
    public static final class PositionUpdate {
        public String din;
        public int polls;
    }

    public static Model loadSeed() {
        try (InputStream in = Model.class.getResourceAsStream(SEED_RESOURCE)) {
            if (in == null) throw new IllegalStateException(SEED_RESOURCE + " not on the classpath (stubs/server must be a test-resource root)");
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Gson().fromJson(r, Model.class);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public User user(String uin) {
        for (User u : users) if (u.uin.equals(uin)) return u;
        return null;
    }

    public User userByHostToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users) if (token.equals(u.hostToken)) return u;
        return null;
    }

    public Vehicle vehicle(String din) {
        for (Vehicle v : vehicles) if (v.din().equals(din)) return v;
        return null;
    }

    public Vehicle vehicleByVin(String vin) {
        for (Vehicle v : vehicles) if (v.vin().equals(vin)) return v;
        return null;
    }

    public List<Vehicle> vehiclesOf(String uin) {
        List<Vehicle> out = new ArrayList<>();
        for (Vehicle v : vehicles) if (v.ownerUin.equals(uin)) out.add(v);
        return out;
    }

    /** Starts a session for the user and returns its usersig (what the app sends as Cookie usersig=...). */
    public String openSession(String uin) {
        String sig = "sig-" + UUID.randomUUID();
        sessions.put(sig, uin);
        return sig;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
