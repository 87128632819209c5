// Stand-in for the connected-car cloud backend (not the real service): PIN set / verify (SRP-6a) / change / reset by SMS code.
package backend;

import com.google.gson.JsonObject;

import org.mindrot.jbcrypt.BCrypt;
import org.spongycastle.crypto.CryptoException;
import org.spongycastle.crypto.agreement.srp.SRP6Server;
import org.spongycastle.crypto.agreement.srp.SRP6StandardGroups;
import org.spongycastle.crypto.digests.SHA256Digest;
import org.spongycastle.crypto.params.SRP6GroupParameters;

import java.math.BigInteger;
import java.security.SecureRandom;

import backend.Router.ApiError;
import backend.Router.Call;

/**
 * MainService PIN endpoints ({@code ~/v2/account/pin/*}). The app never sends the PIN: set_first / edit_pin / reset_pin
 * carry the SRP verifier v (SRPUtils.encryptData with the salt and group from get_set_params); get_params opens an
 * SRP6Server on the stored v and verify checks the client's proof M1 against it.
 */
final class PinRoutes {
    private PinRoutes() {}

    static final String PIN = "/jeep_app_access_layer/v2/account/pin/";

    /** Codes SetingPinActivity.authenticateError tells apart. */
    static final int PIN_WRONG = 11018;
    static final int PIN_LAST_TRY = 11056;
    static final int PIN_LOCKED = 11051;
    /** Other refusals (the app only checks code != 0). */
    static final int PIN_NOT_SET = 11017;
    static final int PIN_EXISTS = 11016;
    static final int PIN_NOT_ALLOWED = 11019;
    static final int CODE_WRONG = 11021;

    /** Wrong PINs in a row before the lock; the one before the last gets PIN_LAST_TRY. */
    static final int MAX_FAILURES = 5;
    static final long LOCK_MS = 10 * 60 * 1000L;
    /** The group name the app's SRPData maps to RFC 5054 2048-bit. */
    static final String GROUP = "2048";

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Router r) {
        r.post(PIN + "check_exist", PinRoutes::checkExist)
         .post(PIN + "get_set_params", PinRoutes::setParams)
         .post(PIN + "set_first", PinRoutes::setFirst)
         .post(PIN + "get_params", PinRoutes::params)
         .post(PIN + "verify", PinRoutes::verify)
         .post(PIN + "edit_pin", PinRoutes::editPin)
         .post(PIN + "submit_info", PinRoutes::submitInfo)
         .post(PIN + "resend", PinRoutes::resend)
         .post(PIN + "submit_code", PinRoutes::submitCode)
         .post(PIN + "reset_pin", PinRoutes::resetPin);
    }

    /** -> CheckExistEntity {exist}. */
    static Object checkExist(Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("exist", c.user.pin != null);
        return o;
    }

    /** -> PinGetParamsEntity {salt, group}: a fresh BCrypt salt, kept for the next set_first / edit_pin / reset_pin. */
    static Object setParams(Call c) {
        Model.PinFlow f = c.user.pinFlow;
        f.newSalt = BCrypt.gensalt();
        f.newGroup = GROUP;
        JsonObject o = new JsonObject();
        o.addProperty("salt", f.newSalt);
        o.addProperty("group", f.newGroup);
        return o;
    }

    /** Body PinRequest {pin: v}: the first PIN; refused when one exists. */
    static Object setFirst(Call c) {
        if (c.user.pin != null) throw new ApiError(PIN_EXISTS, "PIN码已设置");
        storeNewPin(c);
        return null;
    }

    /** Body PinRequest {pin: v}: a new PIN after the old one was verified. */
    static Object editPin(Call c) {
        Model.PinFlow f = c.user.pinFlow;
        if (c.user.pin == null || !f.verified) throw new ApiError(PIN_NOT_ALLOWED, "请先验证原PIN码");
        storeNewPin(c);
        f.verified = false;
        return null;
    }

    /** Body PinRequest {pin: v}: a new PIN after the SMS code was accepted; clears the lock. */
    static Object resetPin(Call c) {
        Model.PinFlow f = c.user.pinFlow;
        if (!f.codeChecked) throw new ApiError(PIN_NOT_ALLOWED, "请先完成短信验证");
        storeNewPin(c);
        f.codeChecked = false;
        f.failures = 0;
        f.lockedUntil = 0;
        return null;
    }

    private static void storeNewPin(Call c) {
        Model.PinFlow f = c.user.pinFlow;
        String v = c.bodyString("pin");
        if (f.newSalt == null || v == null || !v.matches("[0-9]+")) throw new ApiError(Router.BAD_REQUEST, "PIN参数无效");
        Model.Pin pin = new Model.Pin();
        pin.verifier = v;
        pin.salt = f.newSalt;
        pin.group = f.newGroup;
        c.user.pin = pin;
        f.newSalt = null;
        f.newGroup = null;
    }

    /** -> GetOldParamsEntity {salt, group, B}: the stored salt and group and the public value of a new SRP6Server on v. */
    static Object params(Call c) {
        Model.Pin pin = c.user.pin;
        if (pin == null) throw new ApiError(PIN_NOT_SET, "未设置PIN码");
        SRP6Server server = new SRP6Server();
        server.init(group(pin.group), new BigInteger(pin.verifier), new SHA256Digest(), RANDOM);
        BigInteger b = server.generateServerCredentials();
        c.user.pinFlow.srpServer = server;
        JsonObject o = new JsonObject();
        o.addProperty("salt", pin.salt);
        o.addProperty("group", pin.group);
        o.addProperty("B", b.toString());
        return o;
    }

    /** Body VerifyPinPostEntity {A, M}: M1 checked by the server of the last get_params -> VerifyEntity {ret: "true"}; wrong -> 11018 / 11056 / 11051. */
    static Object verify(Call c) {
        Model.PinFlow f = c.user.pinFlow;
        SRP6Server server = f.srpServer;
        f.srpServer = null; // one proof per get_params
        String a = c.bodyString("A"), m1 = c.bodyString("M");
        if (c.user.pin == null || server == null || a == null || m1 == null) throw new ApiError(Router.BAD_REQUEST, "请先获取PIN码参数");
        if (System.currentTimeMillis() < f.lockedUntil) throw new ApiError(PIN_LOCKED, "PIN码连续多次输入错误，请于10分钟后重试");
        boolean ok;
        try {
            server.calculateSecret(new BigInteger(a));
            ok = server.verifyClientEvidenceMessage(new BigInteger(m1));
        } catch (CryptoException | NumberFormatException e) {
            ok = false;
        }
        if (!ok) {
            f.failures++;
            if (f.failures >= MAX_FAILURES) {
                f.failures = 0;
                f.lockedUntil = System.currentTimeMillis() + LOCK_MS;
                throw new ApiError(PIN_LOCKED, "PIN码连续多次输入错误，请于10分钟后重试");
            }
            if (f.failures == MAX_FAILURES - 1) throw new ApiError(PIN_LAST_TRY, "PIN码错误，如再次输错此功能将被锁定10分钟");
            throw new ApiError(PIN_WRONG, "PIN码输入错误，请重新输入");
        }
        f.failures = 0;
        f.verified = true;
        JsonObject o = new JsonObject();
        o.addProperty("ret", "true");
        return o;
    }

    /** Body VerificationCodeRequest {nation, phone}: the user's own phone gets a new 6-digit code (kept in PinFlow.smsCode). */
    static Object submitInfo(Call c) {
        String phone = c.bodyString("phone");
        if (phone == null || !phone.equals(Model.str(c.user.profile, "userPhone"))) throw new ApiError(Router.BAD_REQUEST, "手机号与账号不符");
        sendCode(c.user.pinFlow);
        return null;
    }

    /** No body: a new code for the reset in progress (the previous one stops working). */
    static Object resend(Call c) {
        if (c.user.pinFlow.smsCode == null) throw new ApiError(Router.BAD_REQUEST, "请先获取验证码");
        sendCode(c.user.pinFlow);
        return null;
    }

    private static void sendCode(Model.PinFlow f) {
        f.smsCode = String.format("%06d", RANDOM.nextInt(1_000_000));
        f.codeChecked = false;
    }

    /** Body SubmitVerificationCodeRequest {nation, phone, code}: the last sent code allows one reset_pin; another is refused. */
    static Object submitCode(Call c) {
        Model.PinFlow f = c.user.pinFlow;
        String code = c.bodyString("code"), phone = c.bodyString("phone");
        if (f.smsCode == null || !f.smsCode.equals(code) || !Model.str(c.user.profile, "userPhone").equals(phone)) {
            throw new ApiError(CODE_WRONG, "验证码错误");
        }
        f.smsCode = null;
        f.codeChecked = true;
        return null;
    }

    /** The stand-in hands out only GROUP (RFC 5054 2048-bit). */
    static SRP6GroupParameters group(String name) {
        if (!GROUP.equals(name)) throw new ApiError(Router.BAD_REQUEST, "unknown SRP group " + name);
        return SRP6StandardGroups.rfc5054_2048;
    }
}
