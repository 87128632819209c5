/*
 * Calls ConnectivitySDK as the uni-app host does, with a plain Activity wrapped in an
 * AbsSDKInstance as the host and the backend stub behind the network. Pages the SDK opens are read
 * back as intents started on the host. Result callbacks are delivered by calling onActivityResult
 * by hand, and events sent to the host come from getFiredEvents. DataRoute is the store the SDK
 * writes to and the tests read.
 */
package com.d2c.uniplugin_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.BackendStub;
import backend.Model;

import com.beltatra.route.DataRoute;
import com.beltatra.utils.SRPUtils;
import com.solrarel.R;
import com.solrarel.TestBackend;
import com.solrarel.ui.home.activity.HomepageActivity;
import com.solrarel.ui.mall.MallActivity;
import com.solrarel.ui.message.MessageDetailActivity;
import com.solrarel.ui.user.CertificationFirstActivity;
import com.solrarel.ui.user.SetingPinActivity;
import com.solrarel.ui.user.UserActivity;
import com.solrarel.utils.CarInfoManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mindrot.jbcrypt.BCrypt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.feature.uniapp.AbsSDKInstance;

/**
 * ConnectivitySDK called as the uni-app host calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectivitySDKTest {
    private BackendStub stub;
    private Activity host;
    private ConnectivitySDK sdk;

    @Before
    public void setUp() {
        // Resets the stub's data and DataRoute and seeds "d2ctoken" with the host token, so each
        // test starts from the same session state.
        stub = TestBackend.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = new ConnectivitySDK();
        sdk.mUniSDKInstance = new AbsSDKInstance(host);
    }

    private Intent show(String info) {
        // getNextStartedActivity consumes the recorded intent, so each call sees only what this
        // showPageWithOptions started, or null if it started nothing.
        sdk.showPageWithOptions(info);
        return shadowOf(host).getNextStartedActivity();
    }

    private static String page(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent.getComponent().getClassName();
    }

    @Test
    public void showPageWithOptionsOpensTheNamedPage() throws Exception {
        page(HomepageActivity.class, show("{\"pageName\":\"Connectivity\",\"options\":{\"vin\":\"" + BackendStub.SEED_VIN_FUEL + "\"}}"));
        // Opening Connectivity with a vin also stores that vin in DataRoute.
        assertEquals(BackendStub.SEED_VIN_FUEL, DataRoute.getInstance().getData("vin"));
        page(HomepageActivity.class, show("{\"pageName\":\"GoGackToConnectivity\"}"));
        page(UserActivity.class, show("{\"pageName\":\"Me\"}"));
        page(MallActivity.class, show("{\"pageName\":\"Mall\"}"));
        page(CertificationFirstActivity.class, show("{\"pageName\":\"VehicleAuth\"}"));

        // The whole options object, not just its inner data, must come back unchanged as the
        // string extra "data".
        String options = new JSONObject().put("type", 30).put("data", new JSONObject().put("type", 30).put("orderNo", "ON1717171200001")).toString();
        Intent message = show(new JSONObject().put("pageName", "MessageDetail").put("options", new JSONObject(options)).toString());
        page(MessageDetailActivity.class, message);
        assertEquals(options, message.getStringExtra("data"));

        Intent other = show("{\"pageName\":\"MessageDetail\",\"options\":{\"type\":2,\"data\":{\"type\":2}}}");
        // A type 2 message may start nothing or an intent without a component, and both pass;
        // empty or malformed JSON must start nothing without throwing.
        assertNull(other == null ? null : other.getComponent());
        assertNull(show(""));
        assertNull(show("{not json"));
    }

    @Test
    public void pinVerificationPageAnswersTheJsCallbackAfterAVerifiedPin() {
        Model.Pin pin = new Model.Pin();
        pin.salt = BCrypt.gensalt();
        pin.group = "2048";
        // Gives the seed user a verifier for PIN 2468, built from a fresh bcrypt salt.
        pin.verifier = SRPUtils.encryptData("2468", pin.salt, pin.group);
        stub.state().user(BackendStub.SEED_UIN).pin = pin;
        List<Object> answers = new ArrayList<>();
        sdk.showPinCodeVerificationPageWithResult(answers::add);

        // The SDK must start the PIN screen for a result, with REQUEST_PIN_CODE and pin_type 1.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ConnectivitySDK.REQUEST_PIN_CODE, started.requestCode);
        assertEquals(1, started.intent.getIntExtra("pin_type", 0));
        // Robolectric only records the started intent, so the screen is built from that intent
        // here.
        SetingPinActivity pinScreen = Robolectric.buildActivity(SetingPinActivity.class, started.intent).setup().get();
        View forget = pinScreen.findViewById(R.id.forget_pin);
        // Waits until forget_pin shows, which the test takes as the sign that the screen has
        // loaded before keys are pressed.
        TestBackend.waitFor(() -> forget.getVisibility() == View.VISIBLE);
        int[] keys = {R.id.set_pin_txt2, R.id.set_pin_txt4, R.id.set_pin_txt6, R.id.set_pin_txt8};
        // Four key presses complete the PIN entry.
        for (int key : keys) {
            pinScreen.findViewById(key).performClick();
        }
        // waitFor lets the stub answer and the main looper run until the screen finishes itself.
        TestBackend.waitFor(pinScreen::isFinishing);
        // Hands the screen's result code and intent back to the SDK.
        sdk.onActivityResult(started.requestCode, shadowOf(pinScreen).getResultCode(), shadowOf(pinScreen).getResultIntent());
        assertEquals(1, answers.size());
        // Exactly one answer must arrive, as JSON with result 1 and an empty flag.
        assertEquals("{\"result\":1,\"flag\":\"\"}", answers.get(0).toString());

        // A repeated result with null data must not answer the callback a second time.
        sdk.onActivityResult(started.requestCode, Activity.RESULT_OK, null);
        assertEquals(1, answers.size());
    }

    @Test
    public void updateUserInfoStoresTheTokenAndLogoutClearsIt() {
        DataRoute.getInstance().insertData("userid", "stale");
        // The host's usertoken becomes "d2ctoken", and the stale "userid" is dropped; userLogout
        // then clears the token.
        sdk.updateUserInfo("{\"usertoken\":\"new-host-token\"}");
        assertEquals("new-host-token", DataRoute.getInstance().getData("d2ctoken"));
        assertNull(DataRoute.getInstance().getData("userid"));
        sdk.userLogout("");
        assertNull(DataRoute.getInstance().getData("d2ctoken"));
    }

    @Test
    public void loginAndMessageListPagesAreAskedOfTheHost() {
        sdk.showLoginPage();
        sdk.showMsgListPage();
        // Both pages are asked for through host events, in call order. The login event carries a
        // map whose "key" is "showLogin".
        List<Object[]> events = sdk.mUniSDKInstance.getFiredEvents();
        assertEquals("EventShowLoginPage", events.get(0)[0]);
        assertEquals("showLogin", ((java.util.Map<?, ?>) events.get(0)[1]).get("key"));
        assertEquals("EventShowMsgListPage", events.get(1)[0]);
    }

    @Test
    public void pushMessageReachesTheOpenHomeScreen() throws Exception {
        stub.state().user(BackendStub.SEED_UIN).pin = new Model.Pin(); // with a PIN set, home loads the vehicle
        Intent intent = show("{\"pageName\":\"Connectivity\",\"options\":{\"vin\":\"" + BackendStub.SEED_VIN_PHEV + "\"}}");
        ActivityController<HomepageActivity> controller = Robolectric.buildActivity(HomepageActivity.class, intent).setup();
        HomepageActivity home = controller.get();
        // The home screen is ready once ll_vehicle_find turns visible. It must then be
        // CarInfoManager's callback listener, which is how the push reaches it.
        TestBackend.waitFor(() -> home.findViewById(R.id.ll_vehicle_find).getVisibility() == View.VISIBLE);
        assertSame(home, CarInfoManager.getInstance().getCallbackListener());

        // The payload is JSON text nested twice: "data" holds a string, and inside it "type3data"
        // is a string too.
        JSONObject data = new JSONObject().put("type", 3).put("type3data", new JSONObject().put("eventTrigger", "CHARGE_FAULTED").toString());
        sdk.msgChannel(new JSONObject().put("data", data.toString()).toString());
        // Runs the main-thread work the push posted, so the toast exists before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("车辆充电故障,请检查",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvContent)).getText().toString());
        controller.pause().stop().destroy(); // onDestroy ends the polls and requests
    }
}
