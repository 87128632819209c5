/*
 * Covers the connectivity module's home screen against the stub backend. This includes start-up
 * from the token and VIN in DataRoute, the feature cards a vehicle's capabilities enable,
 * switching vehicles, where each card leads, the certification and PIN gates, the unread badge,
 * push handling and the home remote-control actions. Each test gets its own stub, and every
 * controller it builds is recorded so tearDown can destroy it and end its polling. Polling tests
 * swap RxJava's computation scheduler for a TestScheduler and step it with VfFixture.advanceUntil,
 * while the other tests wait on real background requests. PIN presence lives in the stub's user
 * record, and the time of the last PIN check lives in DataRoute under CHECK_DATE.
 */
package com.solrarel.ui.home.activity;

import static com.solrarel.TestBackend.text;
import static com.solrarel.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import backend.BackendStub;
import backend.Model;

import com.google.gson.JsonObject;

import com.beltatra.network.TXCacheManager;
import com.beltatra.pagelet.GeneralHintDialog;
import com.beltatra.route.DataRoute;
import com.solrarel.R;
import com.solrarel.TestBackend;
import com.solrarel.ui.car.CarDetailActivity;
import com.solrarel.ui.car.CarListActivity;
import com.solrarel.ui.driveAlert.activity.DriveAlterTypeActivity;
import com.solrarel.ui.user.CertificationFirstActivity;
import com.solrarel.ui.user.SetPinFirstActivity;
import com.solrarel.ui.user.SetingPinActivity;
import com.solrarel.ui.user.UserActivity;
import com.solrarel.utils.CarInfoManager;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * 首页：宿主以 ConnectivitySDK "Connectivity" 打开（DataRoute 带 d2ctoken 与 options.vin），换会话、取用户与车辆，
 * 按车辆功能显示卡片；切换车辆；各卡片跳转；未绑定 / 未设 PIN / PIN 校验过期的拦截；消息角标；推送消息。
 * 卡片数据（车况、充电、行程、越野、驾驶提醒、车辆位置）来自各区域的替身接口；下拉刷新；刷新车辆位置的轮询；
 * 首页远控按钮、立即充电与代客泊车开关（PIN 校验、轮询与结果提示）。轮询计时用 TestScheduler。
 */
@RunWith(RobolectricTestRunner.class)
public class HomepageActivityTest {

    /**
     * JUnit creates a new instance for each test method, so every test starts a fresh stub before
     * setUp runs.
     */
    private final BackendStub stub = TestBackend.start();
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<HomepageActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // The cache and the CarInfoManager feature flags are static and survive between tests in
        // the same process. Resetting them makes the cards follow only the vehicle loaded in this
        // test.
        TXCacheManager.getInstance().clear();
        CarInfoManager.clearAll();
        CarInfoManager.isSQDF = CarInfoManager.isADA_SQDF = CarInfoManager.isTRIPREPORT = false;
        CarInfoManager.isECOCOACHING20 = CarInfoManager.isOFFROAD = CarInfoManager.isVF = false;
        // ConnectivitySDK.showPageWithOptions {"pageName":"Connectivity","options":{"vin":...}}
        DataRoute.getInstance().insertData("vin", BackendStub.SEED_VIN_PHEV);
        // Tests run with a PIN already set by default. The no-PIN test clears it before building
        // the screen.
        pin(true);
    }

    @After
    public void tearDown() {
        for (ActivityController<HomepageActivity> home : opened) home.pause().stop().destroy(); // onDestroy ends the polls and requests
        // Removes the scheduler hook so a TestScheduler installed by one test does not drive the
        // timers of the next.
        RxJavaPlugins.reset();
    }

    /** Polling timers (Observable.interval on the computation scheduler) run on a test clock from here on. */
    private static TestScheduler testClock() {
        TestScheduler clock = new TestScheduler();
        // Every request for the computation scheduler now gets this clock, so interval timers fire
        // only when the test advances it. It must be installed before home is opened for home's
        // polls to use it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        return clock;
    }

    private static void passPin() {
        // Stores the current time as the last PIN check. The position test shows that a check six
        // minutes old requires the PIN again, while a fresh one lets the action run directly.
        DataRoute.getInstance().insertData("CHECK_DATE", String.valueOf(System.currentTimeMillis()));
    }

    /** SetingPinActivity opened for requestCode, then left after a verified PIN (RESULT_CANCELED, as it does). */
    private static void pinGate(HomepageActivity home, int requestCode) {
        // Consumes the for-result Intent and checks its request code. Each action uses its own
        // code: 101 for the unlock tab, 102 for charge now, 103 for the position refresh and 105
        // for the valet switch.
        ShadowActivity.IntentForResult pin = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SetingPinActivity.class.getName(), pin.intent.getComponent().getClassName());
        assertEquals(requestCode, pin.requestCode);
        shadowOf(home).receiveResult(pin.intent, Activity.RESULT_CANCELED, null);
    }

    private static int progress(Activity a, int id) {
        return ((ProgressBar) a.findViewById(id)).getProgress();
    }

    private static int icon(Activity a, int id) {
        // Returns the resource id the drawable was inflated from, so a test can compare it with
        // R.mipmap ids instead of comparing bitmaps.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The home command tab (ll_ro_tab1..7) showing this command. */
    private static View roTab(Activity a, String command) {
        // tabs and texts are parallel arrays, where entry i of texts is the label inside entry i
        // of tabs. The tab is matched by its label because the order of commands on the tabs is
        // not fixed here.
        int[] tabs = {R.id.ll_ro_tab1, R.id.ll_ro_tab2, R.id.ll_ro_tab3, R.id.ll_ro_tab4, R.id.ll_ro_tab5, R.id.ll_ro_tab6, R.id.ll_ro_tab7};
        int[] texts = {R.id.tv_ro_tab1, R.id.tv_ro_tab2, R.id.tv_ro_tab3, R.id.tv_ro_tab4, R.id.tv_ro_tab5, R.id.tv_ro_tab6, R.id.tv_ro_tab7};
        for (int i = 0; i < tabs.length; i++) {
            if (command.equals(text(a, texts[i]))) return a.findViewById(tabs[i]);
        }
        throw new AssertionError("no home tab " + command);
    }

    private static boolean requestSent(String line) {
        // Requests are detected through the HTTP client's log lines under this tag by substring.
        // Clearing ShadowLog before an action keeps earlier requests from matching.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OkHttpClient_log")) {
            if (item.msg.contains(line)) return true;
        }
        return false;
    }

    private void pin(boolean set) {
        // A non-null Pin on the stub user means a PIN has been set, and null means the user has
        // none.
        stub.state().user(BackendStub.SEED_UIN).pin = set ? new Model.Pin() : null;
    }

    private ActivityController<HomepageActivity> build() {
        // Each controller is added to opened, so tearDown can destroy it even when the test fails
        // partway.
        ActivityController<HomepageActivity> home = Robolectric.buildActivity(HomepageActivity.class, new Intent(app, HomepageActivity.class));
        opened.add(home);
        return home;
    }

    /** Opens home and waits until the current vehicle's name and the feature cards it enables are shown. */
    private HomepageActivity open(String carType, int featureCard) throws InterruptedException {
        HomepageActivity home = build().setup().get();
        // Both conditions are polled together, so the helper returns only once the vehicle is
        // loaded and its capabilities have been applied to the cards.
        waitFor(() -> carType.equals(text(home, R.id.tv_car_name))
                && home.findViewById(featureCard).getVisibility() == View.VISIBLE);
        return home;
    }

    private HomepageActivity openPhev() throws InterruptedException {
        return open("Stub PHEV SUV", R.id.ll_vehicle_find);
    }

    private static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static String toast() {
        // Toasts use a custom layout, so the message is read from its tvContent view rather than
        // from the toast's text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvContent)).getText().toString();
    }

    private static GeneralHintDialog dialogSaying(Activity a, String content) {
        // A dialog that has just been shown is still a pending transaction. Running pending
        // transactions attaches it, so the search below can find its view. The result is null when
        // no attached dialog shows exactly this text.
        a.getFragmentManager().executePendingTransactions();
        for (android.app.Fragment f : a.getFragmentManager().getFragments()) {
            if (f instanceof GeneralHintDialog && f.getView() != null
                    && content.equals(((TextView) f.getView().findViewById(R.id.tvContent)).getText().toString())) {
                return (GeneralHintDialog) f;
            }
        }
        return null;
    }

    /** The push payload ConnectivitySDK.msgChannel forwards: {"data": "{type, type<N>data: "{...}"}"}. */
    private static String push(int type, JSONObject typeData) throws JSONException {
        // The payload is JSON nested inside JSON strings. For push(7, {"status":"SUCCESS"}), the
        // data value is the string form of {"type":7,"type7data":"{\"status\":\"SUCCESS\"}"}.
        JSONObject data = new JSONObject().put("type", type).put("type" + type + "data", typeData.toString());
        return new JSONObject().put("data", data.toString()).toString();
    }

    private static Intent click(HomepageActivity home, int id) {
        home.findViewById(id).performClick();
        // Returns null when the click started nothing, which the assertNull checks rely on.
        return shadowOf(home).getNextStartedActivity();
    }

    private static void assertOpens(HomepageActivity home, int id, Class<?> screen) {
        Intent started = click(home, id);
        // When nothing was started, the comparison fails with a null class name instead of
        // throwing a NullPointerException.
        assertEquals(screen.getName(), started == null ? null : started.getComponent().getClassName());
    }

    // 1
    @Test
    public void openingShowsTheCurrentVehicleAndTheCardsItsFeaturesEnable() throws InterruptedException {
        HomepageActivity home = openPhev();

        // Start-up exchanged the host token for a session. The user id, the user and the current
        // vehicle's din are now in DataRoute, and the stub also records the PHEV as the current
        // vehicle.
        assertEquals(BackendStub.SEED_UIN, DataRoute.getInstance().getData("userid"));
        assertTrue(DataRoute.getInstance().getData("user") != null);
        assertEquals(BackendStub.SEED_DIN_PHEV, DataRoute.getInstance().getData("din"));
        assertEquals(BackendStub.SEED_DIN_PHEV, stub.state().user(BackendStub.SEED_UIN).currentDin);
        assertEquals("Stub PHEV SUV", text(home, R.id.tv_car_name));
        waitFor(() -> text(home, R.id.tv_car_count).length() > 0);
        // The count is shown in parentheses. The stub account holds two vehicles.
        assertEquals("(2)", text(home, R.id.tv_car_count));
        // PHEV 车辆：SQDF + H 发动机 → 油电卡片与胎压；VF → 车辆位置；TRIPREPORT → 行程报告；ORPPLUS → 越野；PHEVR2 → 充电计划
        assertEquals(View.VISIBLE, visibility(home, R.id.hsv_car_info));
        assertEquals(View.VISIBLE, visibility(home, R.id.ll_power));
        assertEquals(View.VISIBLE, visibility(home, R.id.tire_info_layout));
        assertEquals(View.GONE, visibility(home, R.id.iol_layout));
        assertEquals(View.VISIBLE, visibility(home, R.id.cl_trip_report));
        assertEquals("行程报告", text(home, R.id.tv_trip_report_title));
        assertEquals(View.GONE, visibility(home, R.id.cl_trip_score));
        assertEquals(View.VISIBLE, visibility(home, R.id.cl_offRoad));
        assertEquals(View.VISIBLE, visibility(home, R.id.charging_plan_layout));
        assertEquals(View.GONE, visibility(home, R.id.cl_drive_alert));

        // 车况（sqdf/new_vehicle_condition）、充电状态（phev/status）、最近行程（trip/index/page）、越野（off-road/trip/latest）
        waitFor(() -> text(home, R.id.total_h_range).equals("620") && text(home, R.id.tire_pressure_state).length() > 0
                && text(home, R.id.tv_trip_distance).equals("21.6") && text(home, R.id.tv_road_title).length() > 0);
        assertEquals("620", text(home, R.id.total_h_range));
        assertEquals(68, progress(home, R.id.elc_progress));
        assertEquals(65, progress(home, R.id.oil_progress));
        assertEquals("已插充电枪", text(home, R.id.elc_rang));
        assertEquals("立即充电", text(home, R.id.charging_now_text));
        assertEquals("正常", text(home, R.id.tire_pressure_state));
        assertEquals("异常", text(home, R.id.tv_health_state)); // 替身车况有红/黄项 → health false
        assertEquals(R.mipmap.icon_health_error, icon(home, R.id.img_health_state));
        // The trip time is formatted in the JVM's default time zone, so the expected text is built
        // with the same pattern and not written out.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(1742433300000L)), text(home, R.id.tv_trip_date));
        assertEquals("21.6", text(home, R.id.tv_trip_distance));
        assertEquals("腾格里沙漠穿越", text(home, R.id.tv_road_title));
        assertEquals("31°", text(home, R.id.tv_tilt));
    }

    @Test
    public void withoutAVinFromTheHostOrAStoredOneHomeCloses() {
        DataRoute.getInstance().clearData(); // 宿主未给 vin，之前也没存过
        DataRoute.getInstance().insertData("d2ctoken", BackendStub.SEED_USER_TOKEN);
        HomepageActivity home = build().setup().get();
        // With neither a VIN nor a token-driven load to run, the activity finishes during setup
        // itself.
        assertTrue(home.isFinishing());
    }

    @Test
    public void aHostTokenTheServerRefusesEndsWithAHint() throws InterruptedException {
        DataRoute.getInstance().insertData("d2ctoken", "expired-host-token");
        HomepageActivity home = build().setup().get();
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("获取token失败,请稍后再试", toast());
        // After the refused token nothing loads: the car name stays empty and no user id is
        // stored.
        assertEquals("", text(home, R.id.tv_car_name));
        assertNull(DataRoute.getInstance().getData("userid"));
    }

    @Test
    public void inAntiTheftModeTheCallCentreCardReplacesTheControlsAndDialsTheServersNumber() throws InterruptedException {
        // Puts the stub vehicle into anti-theft mode.
        stub.state().vehicle(BackendStub.SEED_DIN_PHEV).svlActive = true;
        // The permission is granted up front so that confirming the dialog can start an
        // ACTION_CALL Intent.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        HomepageActivity home = openPhev();
        waitFor(() -> home.findViewById(R.id.ll_lost_alarm).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, visibility(home, R.id.ll_car_function));

        String question = "是否拨打呼叫中心电话\n400-650-0118"; // 号码在 SVL 模式返回后才取
        // The click is repeated inside the wait because a click made before the number arrives
        // shows no matching dialog. The loop ends once a dialog asks about the expected number.
        waitFor(() -> {
            home.findViewById(R.id.ll_call_user_center).performClick();
            return dialogSaying(home, question) != null;
        });
        // Pressing the dialog's right button starts the call to the number it showed.
        dialogSaying(home, question).getView().findViewById(R.id.tvRight).performClick();
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-650-0118", call.getDataString());
    }

    // 2
    @Test
    public void pullingToRefreshReloadsTheStatusAndShowsTheStandInsChangedValues() throws InterruptedException {
        HomepageActivity home = openPhev();
        // The value the stub first reported is awaited, so the change below can be told apart from
        // it.
        waitFor(() -> progress(home, R.id.oil_progress) == 65);
        Model.Vehicle phev = stub.state().vehicle(BackendStub.SEED_DIN_PHEV);
        // The stub's vehicle records are changed in place, so the next fetch returns 15 for fuel
        // and the new model name.
        phev.condition.getAsJsonObject("dashboardVehicleData").addProperty("fuelLevel", 15);
        phev.car.addProperty("carType", "Stub PHEV SUV 2024");

        ((SmartRefreshLayout) home.findViewById(R.id.smartRefresh)).autoRefresh();
        waitFor(() -> progress(home, R.id.oil_progress) == 15 && text(home, R.id.tv_car_name).equals("Stub PHEV SUV 2024"));
        assertEquals(15, progress(home, R.id.oil_progress));
        assertEquals("Stub PHEV SUV 2024", text(home, R.id.tv_car_name));
    }

    // 3
    @Test
    public void switchingTheCurrentVehicleShowsTheOtherVehicleAndItsFeatures() throws InterruptedException {
        // The controller is kept so the test can move home through its lifecycle while another
        // screen is in front.
        ActivityController<HomepageActivity> controller = build().setup();
        HomepageActivity home = controller.get();
        waitFor(() -> home.findViewById(R.id.ll_vehicle_find).getVisibility() == View.VISIBLE);

        // 车辆列表 → 车辆详情 → 设为当前车辆，再回到首页
        controller.pause().stop();
        CarDetailActivity detail = Robolectric.buildActivity(CarDetailActivity.class,
                new Intent(app, CarDetailActivity.class).putExtra("din", BackendStub.SEED_DIN_FUEL).putExtra("status", 2))
                .setup().get();
        // The set-current button is enabled once the detail screen has loaded the vehicle.
        waitFor(() -> detail.findViewById(R.id.car_detail_set_current).isEnabled());
        detail.findViewById(R.id.car_detail_set_current).performClick();
        // Setting the current vehicle changes the VIN in DataRoute, and home reads that VIN when
        // it comes back.
        waitFor(() -> BackendStub.SEED_VIN_FUEL.equals(DataRoute.getInstance().getData("vin")));
        // Restarting and resuming is what makes home reload with the fuel vehicle.
        controller.restart().resume();

        waitFor(() -> "Stub Fuel SUV".equals(text(home, R.id.tv_car_name))
                && home.findViewById(R.id.cl_drive_alert).getVisibility() == View.VISIBLE);
        assertEquals("Stub Fuel SUV", text(home, R.id.tv_car_name));
        assertEquals(BackendStub.SEED_DIN_FUEL, stub.state().user(BackendStub.SEED_UIN).currentDin);
        // 燃油车：PARENT → 驾驶提醒；无 VF / ORPPLUS；只有 ECOCOACHING20 → 只显示驾驶行为评分
        assertEquals(View.VISIBLE, visibility(home, R.id.cl_drive_alert));
        assertEquals(View.GONE, visibility(home, R.id.ll_vehicle_find));
        assertEquals(View.GONE, visibility(home, R.id.cl_offRoad));
        assertEquals("驾驶行为评分", text(home, R.id.tv_trip_report_title));
        assertEquals(View.GONE, visibility(home, R.id.cl_trip_view));
        assertEquals(View.VISIBLE, visibility(home, R.id.cl_trip_score));
        waitFor(() -> "正常".equals(text(home, R.id.tv_health_state)));
        assertEquals("正常", text(home, R.id.tv_health_state)); // 燃油车各系统皆绿 → health true
    }

    // 5
    @Test
    public void eachCardOpensTheScreenTheCodeNames() throws InterruptedException {
        HomepageActivity home = openPhev();

        // Each assertOpens consumes the Intent its click started, so every card is checked on its
        // own.
        assertOpens(home, R.id.ll_car_list, CarListActivity.class);
        assertOpens(home, R.id.car_setting_text, UserActivity.class);
        assertOpens(home, R.id.tv_flow_service, FlowCarListActivity.class);
        assertOpens(home, R.id.ll_power, VehicleConditionInfoActivity.class);
        assertOpens(home, R.id.tire_info_layout, VehicleConditionInfoActivity.class);
        Intent health = click(home, R.id.health_layout);
        assertEquals(VehicleConditionInfoActivity.class.getName(), health.getComponent().getClassName());
        assertTrue(health.getBooleanExtra("toHealth", false));
        assertOpens(home, R.id.cl_trip_view, TripReportActivity.class);
        assertOpens(home, R.id.cl_trip_score, DriveScoreActivity.class);
        assertOpens(home, R.id.cl_trip_report, TripReportActivity.class);
        assertOpens(home, R.id.cl_offRoad, OffRoadPagesListActivity.class);
        assertOpens(home, R.id.cl_drive_alert, DriveAlterTypeActivity.class);
        assertOpens(home, R.id.ll_drive_alert_curfew, DriveAlterTypeActivity.class);
        assertOpens(home, R.id.ll_charging_plan, ChargingPlanActivity.class);

        Intent car = click(home, R.id.iv_homepage_car);
        assertEquals(CarDetailActivity.class.getName(), car.getComponent().getClassName());
        assertEquals(BackendStub.SEED_DIN_PHEV, car.getStringExtra("din"));
        assertEquals(2, car.getIntExtra("status", -1));

        home.findViewById(R.id.ll_ro_more).performClick();
        ShadowActivity.IntentForResult ro = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(RoControlActivity.class.getName(), ro.intent.getComponent().getClassName());
        // The remote-control page is opened for a result with request code 100 and receives the
        // current VIN.
        assertEquals(100, ro.requestCode);
        assertEquals(BackendStub.SEED_VIN_PHEV, ro.intent.getStringExtra("currentCarVin"));

        Intent find = click(home, R.id.ll_map_border);
        assertEquals(VFActivity.class.getName(), find.getComponent().getClassName());
        assertEquals(BackendStub.SEED_DIN_PHEV, find.getStringExtra("mCurCarDin"));
        ((MapView) home.findViewById(R.id.mv_map)).getMap().performMapClick(new LatLng(31.23, 121.47));
        assertEquals(VFActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chargingPlanAndTripCardsFollowTheVehiclesFeatures() throws InterruptedException {
        // Storing the fuel VIN before opening makes home load the fuel vehicle instead of the
        // PHEV.
        DataRoute.getInstance().insertData("vin", BackendStub.SEED_VIN_FUEL);
        HomepageActivity home = open("Stub Fuel SUV", R.id.cl_drive_alert);
        // PARENT2 → 空调&充电计划（JL）；只有 ECOCOACHING20 → 驾驶行为评分
        assertOpens(home, R.id.charging_plan_one, JLAirChargePlanActivity.class);
        assertOpens(home, R.id.cl_trip_report, DriveScoreActivity.class);

        // 既无 PARENT2 也无 PHEVR2/PHEV2/PHEV3：充电计划卡不跳转
        CarInfoManager.isPARENT2 = CarInfoManager.isPHEVR2 = CarInfoManager.isPHEV2 = CarInfoManager.isPHEV3 = false;
        assertNull(click(home, R.id.ll_charging_plan));
    }

    // 6
    @Test
    public void aVehicleThatIsNotBoundSendsTheUserToCertification() throws InterruptedException {
        // availableStatus 0 marks the vehicle as not bound to the user.
        stub.state().vehicle(BackendStub.SEED_DIN_PHEV).car.addProperty("availableStatus", 0);
        HomepageActivity home = build().setup().get();
        Intent[] started = {null};
        // The array lets the lambda keep the Intent. getNextStartedActivity consumes it, so it has
        // to be stored on the same call that finds it.
        waitFor(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(CertificationFirstActivity.class.getName(), started[0].getComponent().getClassName());
    }

    @Test
    public void aVehicleNoLongerOnTheAccountSendsTheUserToCertification() throws InterruptedException {
        stub.state().vehicle(BackendStub.SEED_DIN_PHEV).ownerUin = "20002"; // car detail answers 11004
        HomepageActivity home = build().setup().get();
        Intent[] started = {null};
        waitFor(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(CertificationFirstActivity.class.getName(), started[0].getComponent().getClassName());
    }

    @Test
    public void aUserWithoutAPinSetsOneFirstAndHomeLoadsWhenTheyComeBack() throws InterruptedException {
        pin(false);
        HomepageActivity home = build().setup().get();
        ShadowActivity.IntentForResult[] started = {null};
        waitFor(() -> (started[0] = shadowOf(home).getNextStartedActivityForResult()) != null);
        assertEquals(SetPinFirstActivity.class.getName(), started[0].intent.getComponent().getClassName());
        // SetPinFirstActivity is started for result 10086, and home loads no vehicle until the
        // user returns from it.
        assertEquals(10086, started[0].requestCode);
        assertEquals("", text(home, R.id.tv_car_name));

        // Coming back, even with RESULT_CANCELED, lets home carry on and load the vehicle.
        shadowOf(home).receiveResult(started[0].intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> "Stub PHEV SUV".equals(text(home, R.id.tv_car_name)));
        assertEquals("Stub PHEV SUV", text(home, R.id.tv_car_name));
    }

    // 4
    @Test
    public void refreshingThePositionPollsUntilDoneAndMovesTheCarMarkerToItsNewAddress() throws InterruptedException {
        // The clock is installed before home opens, so the refresh and status polls run on it.
        TestScheduler clock = testClock();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        JsonObject moved = new JsonObject(); // 车已开到如家酒店(人民广场店)，尚未上报
        moved.addProperty("latitude", 31.234045);
        moved.addProperty("longitude", 121.479012);
        // The stub now reports the new coordinates, which the marker must end up at after the
        // refresh.
        stub.state().vehicle(BackendStub.SEED_DIN_PHEV).position = moved;
        HomepageActivity home = openPhev();
        // A fresh PIN check lets the refresh go ahead without the PIN screen.
        passPin();

        home.findViewById(R.id.ll_map_refresh).performClick();
        // vf/update，15 秒后起轮询 vf/status（先 ONGOING 后 SUCCESS），成功后取 vf/location 并标出车辆
        VfFixture.advanceUntil(clock, () -> !((MapView) home.findViewById(R.id.mv_map)).getMap().getMarkers().isEmpty());
        Marker car = ((MapView) home.findViewById(R.id.mv_map)).getMap().getMarkers().get(0);
        assertEquals(31.234045, car.getPosition().latitude, 1e-9);
        assertEquals(121.479012, car.getPosition().longitude, 1e-9);
        // Exactly two status polls reached the stub, so polling stopped at the first success.
        assertEquals(2, stub.state().positionUpdates.values().iterator().next().polls);
        assertEquals("上海市黄浦区福州路680号", text(home, R.id.tv_car_location_name));
        assertEquals(View.VISIBLE, visibility(home, R.id.ll_result_control));
        assertEquals("查找车辆成功", text(home, R.id.tv_control_categroy));
    }

    @Test
    public void refreshingTheVehiclePositionAsksForThePinWhenTheLastCheckIsOlderThanFiveMinutes() throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        HomepageActivity home = openPhev();
        // This check is six minutes old, past the five-minute window, so the refresh has to ask
        // for the PIN again.
        DataRoute.getInstance().insertData("CHECK_DATE", String.valueOf(System.currentTimeMillis() - 6 * 60 * 1000L));

        home.findViewById(R.id.ll_map_refresh).performClick();
        ShadowActivity.IntentForResult pin = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SetingPinActivity.class.getName(), pin.intent.getComponent().getClassName());
        // The refresh asks for the PIN with pin_type 1 and request code 103. Until the PIN screen
        // returns, no refresh is running.
        assertEquals(1, pin.intent.getIntExtra("pin_type", 0));
        assertEquals(103, pin.requestCode);
        assertFalse("正在刷新车辆位置…".equals(text(home, R.id.tv_car_location_refreshing)));

        // SetingPinActivity 校验通过后以 RESULT_CANCELED 返回：发出位置刷新请求
        shadowOf(home).receiveResult(pin.intent, Activity.RESULT_CANCELED, null);
        // The refreshing text is set as soon as the result arrives, without any wait.
        assertEquals("正在刷新车辆位置…", text(home, R.id.tv_car_location_refreshing));
    }

    // 7
    @Test
    public void theBadgeShowsTheUnreadCountAndTheIconAsksTheHostForItsList() throws InterruptedException {
        HomepageActivity home = openPhev();
        waitFor(() -> home.findViewById(R.id.tv_msg_count).getVisibility() == View.VISIBLE);
        // The stub's default unread count is 3.
        assertEquals("3", text(home, R.id.tv_msg_count));

        // BaseActivity.showMsgList 经反射调 ConnectivitySDK.showMsgListPage（宿主侧的消息列表，不开原生页面）
        assertNull(click(home, R.id.rl_msg));
    }

    @Test
    public void theBadgeShows99PlusAboveNinetyNineAndHidesAtZero() throws InterruptedException {
        // 120 is above 99, so the badge is capped at the text 99+.
        stub.state().user(BackendStub.SEED_UIN).unreadMsgCount = 120;
        ActivityController<HomepageActivity> controller = build().setup();
        HomepageActivity home = controller.get();
        waitFor(() -> home.findViewById(R.id.tv_msg_count).getVisibility() == View.VISIBLE);
        assertEquals("99+", text(home, R.id.tv_msg_count));

        stub.state().user(BackendStub.SEED_UIN).unreadMsgCount = 0;
        // Pausing and resuming makes home fetch the count again, and a count of 0 hides the badge.
        controller.pause().resume(); // 回到首页时重新取
        waitFor(() -> home.findViewById(R.id.tv_msg_count).getVisibility() == View.GONE);
        assertEquals(View.GONE, visibility(home, R.id.tv_msg_count));
    }

    // 8（收到的推送经 ConnectivitySDK.msgChannel 到首页：见 ConnectivitySDKTest.pushMessageReachesTheOpenHomeScreen）
    @Test
    public void otherOrMalformedPushMessagesLeaveHomeAsItIs() throws Exception {
        openPhev();
        // The toast count is recorded as a baseline. Neither the type 7 message nor the non-JSON
        // text may add a toast.
        int shown = ShadowToast.shownToastCount();
        // 位置刷新结果（type 7）只在刷新轮询中才处理
        CarInfoManager.getInstance().setMessageData(push(7, new JSONObject().put("status", "SUCCESS")));
        CarInfoManager.getInstance().setMessageData("not json");
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void aHomeCommandTabPassesThePinGatePollsAndShowsTheResult() throws InterruptedException {
        // Installed before home opens, so the command's result polling runs on the test clock.
        TestScheduler clock = testClock();
        HomepageActivity home = openPhev();

        roTab(home, "解锁").performClick();
        // The unlock tab first shows a warning to stay near the vehicle, and its right button goes
        // on to the PIN gate.
        dialogSaying(home, "请确保您在车辆附近，以免造成财产损失。").getView().findViewById(R.id.tvRight).performClick();
        pinGate(home, 101);
        VfFixture.advanceUntil(clock, () -> home.findViewById(R.id.ll_result_control).getVisibility() == View.VISIBLE);
        assertEquals("成功", text(home, R.id.tv_control_status));
        assertEquals("车门解锁成功", text(home, R.id.tv_control_categroy));
        // The stub recorded the unlock as a doors command that ended in SUCCESS, and the vehicle's
        // doors are now unlocked.
        Model.RoCommand command = stub.state().roCommands.values().iterator().next();
        assertEquals("doors", command.type);
        assertEquals("SUCCESS", command.status);
        assertFalse(stub.state().vehicle(BackendStub.SEED_DIN_PHEV).state.doorsLocked);
    }

    @Test
    public void chargeNowSendsThePhevGenerationsCommandAndShowsTheVehicleCharging() throws InterruptedException {
        TestScheduler clock = testClock();
        HomepageActivity home = openPhev();
        VfFixture.advanceUntil(clock, () -> "已插充电枪".equals(text(home, R.id.elc_rang))); // phev/status 每 5 秒
        // Clearing the log after the first status polls means requestSent only sees the charge
        // request.
        ShadowLog.reset();

        home.findViewById(R.id.charging_now_layout).performClick();
        pinGate(home, 102);
        VfFixture.advanceUntil(clock, () -> home.findViewById(R.id.ll_result_control).getVisibility() == View.VISIBLE);
        // The full path, prefixed with the stub's base URL, confirms which charge endpoint was
        // chosen for this vehicle.
        assertTrue(requestSent("--> POST " + stub.baseUrl() + "/jeep_app_access_layer/v1/tsp/phev/charge")); // PHEVR2
        assertEquals("立即充电操作成功", text(home, R.id.tv_control_categroy));
        assertEquals(R.mipmap.icon_charging_now, icon(home, R.id.charging_now_image));
        // A further status poll turns the card into the charging state and shows the estimated
        // time to full.
        VfFixture.advanceUntil(clock, () -> "充电中…".equals(text(home, R.id.charging_now_text)));
        assertEquals("预计 1h35min 充满", text(home, R.id.elc_rang));
    }

    @Test
    public void theValetSwitchPassesThePinGateAndShowsTheDriveAlertConfigItSet() throws InterruptedException {
        JsonObject valet = new JsonObject();
        valet.addProperty("name", "代客泊车");
        valet.addProperty("active", false);
        valet.addProperty("radius", 0.5);
        valet.addProperty("radiusUnits", "KILOMETERS");
        // An inactive valet alert with a 0.5 km radius is seeded on the fuel vehicle before home
        // loads it.
        stub.state().vehicle(BackendStub.SEED_DIN_FUEL).driveAlerts.add("valet", valet);
        DataRoute.getInstance().insertData("vin", BackendStub.SEED_VIN_FUEL);
        HomepageActivity home = open("Stub Fuel SUV", R.id.cl_drive_alert);
        // The radius text starts with 0.5 once the drive alert config has loaded, and the switch
        // shows closed for an inactive alert.
        waitFor(() -> text(home, R.id.tv_valet_parking_distance).startsWith("0.5"));
        assertEquals(R.mipmap.icon_switch_close, icon(home, R.id.iv_valet_parking_switch));

        home.findViewById(R.id.iv_valet_parking_switch).performClick();
        // The first toggle has no recent PIN check, so it goes through the PIN gate with request
        // code 105.
        pinGate(home, 105);
        waitFor(() -> icon(home, R.id.iv_valet_parking_switch) == R.mipmap.icon_switch_open);
        assertEquals(R.mipmap.icon_switch_open, icon(home, R.id.iv_valet_parking_switch));
        assertTrue(stub.state().vehicle(BackendStub.SEED_DIN_FUEL).driveAlerts.getAsJsonObject("valet").get("active").getAsBoolean());

        passPin(); // 5 分钟内再关：不再校验 PIN
        home.findViewById(R.id.iv_valet_parking_switch).performClick();
        // Within the window no PIN screen is started, and the toggle goes straight to the backend.
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        waitFor(() -> icon(home, R.id.iv_valet_parking_switch) == R.mipmap.icon_switch_close);
        assertEquals(R.mipmap.icon_switch_close, icon(home, R.id.iv_valet_parking_switch));
        // The stub confirms the alert was switched back to inactive.
        assertFalse(stub.state().vehicle(BackendStub.SEED_DIN_FUEL).driveAlerts.getAsJsonObject("valet").get("active").getAsBoolean());
    }
}
