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
    /** VHR whitelist (GET v1/bss/app_vehicle_white): entries {vin, vhr, vha}; a VIN not listed answers vhr/vha false. */
    public JsonArray vehicleWhitelist = new JsonArray();
    /** Open sessions: usersig -> uin. Filled by checkToken (or {@link #openSession}). */
    public Map<String, String> sessions = new HashMap<>();
    /** Car sharing records (AuthorizeRecord.AuthorizationRecord fields + din), oldest first. */
    public List<Share> shares = new ArrayList<>();
    /**
     * Off-road trips per vehicle: VIN -> trips, newest first (see {@link OffRoadRoutes}). A trip keeps tripId, tripName,
     * startTime/endTime (epoch ms), start/endLocationName, start/endLocation {latitude, longitude}, distance (km),
     * maxRoll/maxPitch (degrees), min/maxAltitude (m), img and pointInfoList (PointInfoListBean fields with
     * time in epoch ms and numbers for roll/pitch/altitude); the routes format them as the app's beans read them.
     */
    public Map<String, List<JsonObject>> offRoadTrips = new HashMap<>();
    /** Trip log per vehicle VIN (TripRoutes): trips and the report's default prices. */
    public Map<String, TripLog> trips = new HashMap<>();
    /** Eco advice texts TripRoutes picks from (see seed.json _comment). */
    public JsonObject ecoTips = new JsonObject();

    /** Billing ({@link FlowRoutes}): FlowEntity fields + vins (vehicles it is offered to), info, warmPromptCn, category. */
    public JsonArray goods = new JsonArray();
    /** Billing: the users' orders {uin, parentNum, orderNum, outTradeNum, vin, goodsId, price, orderStatus, invoiceStatus, needInvoice, email, createTime, payTime}. */
    public JsonArray orders = new JsonArray();
    /** Billing: issued invoices, InvoiceInfoResponse fields + parentNum. */
    public JsonArray invoices = new JsonArray();
    /** Billing: bought products per vehicle {vin, pcrfFlag, packages: [MyProductBean.Package fields; activeStatus is derived]}. */
    public JsonArray products = new JsonArray();
    /** Charge schedule commands (ChargeRoutes): platformResponseId -> the status its polling answers. */
    public Map<String, String> chargeCommands = new HashMap<>();
    /** Monthly health reports (MonthlyHealthReportResponse fields but vin/engineType, which come from the vehicle), keyed by VIN; a VIN without one has no report. */
    public Map<String, JsonObject> monthlyReports = new HashMap<>();
    /** sqdf/sfs texts (HealthDeatilBean.sfs): health item key (e.g. "isTPMIndLmpOnRq") -> color ("red"/"yellow") -> advice. */
    public Map<String, Map<String, String>> healthDetails = new HashMap<>();
    /** SVL (stolen vehicle locator) call-centre number per brand header (SvlPhoneResponse.number). */
    public Map<String, String> svlNumbers = new HashMap<>();
    /** Remote commands by event id (not in the seed). */
    public transient Map<String, RoCommand> roCommands = new HashMap<>();
    /** Drive-alert commands (da/config POST): platformResponseId -> status. Not in the seed. */
    public Map<String, String> daCommands = new HashMap<>();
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
        /** The real-name invoice title real_name_info answers: {invoiceHeaderType ("1" person, "0" company), invoiceHeader, taxpayerId}. */
        public JsonObject invoiceTitle = new JsonObject();
        /**
         * Favourite addresses (VfRoutes), oldest first: {favoriteAddressId, name, address, latitude, longitude, type};
         * type 0 = favourite (CollectResponse.AddressListBean), 1 = home, 2 = company (HomeCompanyResponse beans).
         */
        public JsonArray favoriteAddresses = new JsonArray();
        /** The PIN as SRP keeps it (null until the user sets one): no PIN in the seed. */
        public Pin pin;
        /** PIN calls in progress (not in the seed). */
        public transient PinFlow pinFlow = new PinFlow();
        /** NotifyChannelData fields (get_push_channel / submit_push_channel), kept per user. */
        public JsonObject pushChannel = new JsonObject();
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
        /** ChargingInfoResponse fields: charging state, chargeScheduleMap, chargeSchedulesV2, chargeSchedulesV3 (ChargeRoutes). */
        public JsonObject charge = new JsonObject();
        /**
         * What the vehicle last reported (sqdf/new_vehicle_condition, VehicleConditionResponse fields): reportTimeStamp,
         * dashboardVehicleData (ODO, fuelLevel, gasRange, oilLifeLeft, tirePressure in psi), otherField (batteryVoltage),
         * and the warning lamps by health section (PowerTrain, BrakesAndSuspension, OilAndFluids, Safety: item -> "red"/"yellow").
         * Tyre status and the sections' / overall health are derived when it is read (see HealthRoutes).
         */
        public JsonObject condition = new JsonObject();
        /** SVL (anti-theft tracking) mode of the vehicle's device shadow (SvlResponse {active, lastUpdateTimestamp}); off unless set. */
        public boolean svlActive;
        public long svlUpdatedOn;
        /** A K8 PHEV (MainService.curCarIsK8); false unless set. */
        public boolean k8;
        /** Remote-control state: what ro/ro2 commands change, and what rvs/rvs (and the home status) report. */
        public VehicleState state = new VehicleState();
        /** Set by a test: the status the next remote commands end with instead of SUCCESS (e.g. FAIL, TIMEOUT), and its cn text. */
        public transient String roFailStatus, roFailCn;
        /** Drive-alert config (BehaviorInfoEntity.ConfigBean: geofence, curfew, speed lists and valet), as the app sends it. */
        public JsonObject driveAlerts = AlertRoutes.emptyConfig();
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

    /** A vehicle's trips and its trip-report default prices. */
    public static final class TripLog {
        /** Default prices for trips without their own (null until the app saves them). */
        public TripSetting defaultSetting;
        public List<Trip> list = new ArrayList<>();

        public Trip trip(String tripId) {
            for (Trip t : list) if (t.tripId.equals(tripId)) return t;
            return null;
        }
    }

    /** Report prices as ReportSettingResponse names them: CNY per litre of fuel and per kWh. */
    public static final class TripSetting {
        public Double costPerLiter;
        public Double costPerEnergy;
        public String currency = "CNY";
    }

    /** One recorded trip; the app's figures (speeds, rates, cost, shares) are derived from these in TripRoutes. */
    public static final class Trip {
        public String tripId;
        /** epoch ms */
        public long startTime, endTime;
        public String startAddress, endAddress;
        /** km, litres, kWh, km/h */
        public double distance, fuel, energy, topSpeed;
        /** ms spent idling */
        public long idleTime;
        /** share of the trip driven in daylight, % */
        public double dayDrive;
        /** km driven on electricity only */
        public double evDistance;
        /** grams of CO2 saved */
        public int co2Saved;
        /** eco scores 0..100; above 100 means not applicable to this vehicle */
        public int ecoScore, accelerationScore, decelerationScore, speedScore, regenerationScore, shiftingScore;
        public boolean favourite;
        /** the trip's own prices (set from the trip detail), else null */
        public TripSetting setting;
        /** track points [latitude, longitude] */
        public List<double[]> track = new ArrayList<>();
        /** [from, to] index ranges of track driven on electricity */
        public List<int[]> evSegments = new ArrayList<>();
        public List<TripEvent> events = new ArrayList<>();
        public List<JsonObject> driveStyles = new ArrayList<>();
    }

    /** A driving event on a trip: type is the TripDetailResponse list it belongs to (hardBraking, boundary, ...). */
    public static final class TripEvent {
        public String type, latitude, longitude, distance;
        public long timestamp;
    }

    /** The trip log of a vehicle (an empty one for a vehicle without trips). */
    public TripLog tripLog(String vin) {
        return trips.computeIfAbsent(vin, k -> new TripLog());
    }

    /** The vehicle as remote control leaves it. */
    public static final class VehicleState {
        public boolean doorsLocked = true;
        public boolean engineOn;
        public boolean trunkLocked = true;
        public boolean climateOn;
        public boolean comfortOn;
        /** When the vehicle last reported its state (ms). */
        public long updateTime;
    }

    /** A remote command (ro/ro2) by its event id (platformResponseId): progress as ro/status reports it. */
    public static final class RoCommand {
        public String id, din, type, state;
        /** ro/status calls so far; status ONGOING until the command is done. */
        public int polls;
        public String status = "ONGOING", cn = "";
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

    /**
     * FOR TESTS ONLY: marks an order paid, as the payment provider's notification would. The stand-in itself never calls
     * this: without it every order's pay status (pay_status_ack, order/info) stays unpaid.
     */
    public synchronized void markOrderPaid(String orderNum) {
        FlowRoutes.paid(this, orderNum);
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
