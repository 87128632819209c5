/*
 * Tests the find-car screen against the test backend, with a TestScheduler clock from VfFixture:
 * the map shows car and phone, a refresh sends a position update that is polled until it succeeds,
 * the horn-and-light command is sent and polled, and navigation hands the car position to an
 * installed map app. setUp starts the backend and the fixture clock before each test and tearDown
 * stops the fixture, so every test opens a fresh VFActivity. The refresh is PIN-gated: tests
 * either store CHECK_DATE in DataRoute as a recent check or pass through the PIN screen, and
 * polling moves only when the test advances the clock.
 */
package com.solrarel.ui.home.activity;

import static com.solrarel.TestBackend.text;
import static com.solrarel.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import backend.BackendStub;
import backend.Model;

import com.beltatra.network.TXSharedPreferencesUtils;
import com.beltatra.pagelet.LoadingDialog;
import com.beltatra.route.DataRoute;
import com.google.gson.JsonObject;
import com.solrarel.R;
import com.solrarel.TestBackend;
import com.solrarel.ui.user.SetingPinActivity;
import com.solrarel.utils.CarInfoManager;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * 找车：车辆与手机位置、步行时间、刷新车辆位置（轮询）、鸣笛闪灯、导航到车
 */
@RunWith(RobolectricTestRunner.class)
public class VFActivityTest {

    private BackendStub stub;
    /**
     * Virtual time for the screen's timers; polling intervals pass only when VfFixture.advance or
     * advanceUntil moves it.
     */
    private TestScheduler clock;

    @Before
    public void setUp() {
        stub = TestBackend.start();
        // VfFixture.start returns the TestScheduler that the polling helpers below advance.
        clock = VfFixture.start();
    }

    @After
    public void tearDown() {
        // Pairs with VfFixture.start in setUp, so each test begins with the fixture freshly
        // started.
        VfFixture.stop();
    }

    private VFActivity open() {
        return VfFixture.openVf().get();
    }

    private static TencentMap map(VFActivity activity) {
        return VfFixture.map(activity);
    }

    private static Marker marker(VFActivity activity, String desc) {
        return VfFixture.marker(activity, desc);
    }

    private void moveCar(double lat, double lng) {
        JsonObject p = new JsonObject();
        p.addProperty("latitude", lat);
        p.addProperty("longitude", lng);
        // Only the backend state changes here; the screen sees the new position after a refresh
        // fetches it.
        stub.state().vehicle(BackendStub.SEED_DIN_PHEV).position = p;
    }

    /** 刷新车辆位置：发出位置更新后每15秒轮询一次（先 ONGOING 后 SUCCESS），成功后取回车辆位置 */
    private void refreshPolledToSuccess(VFActivity activity) {
        // Advances virtual time until a car marker exists, which needs the update polled through
        // to success and the position fetched.
        VfFixture.advanceUntil(clock, () -> marker(activity, "car") != null);
        // Reads the first stored position update and expects two polls, ONGOING then SUCCESS; an
        // empty map throws NoSuchElementException here.
        assertEquals(2, stub.state().positionUpdates.values().iterator().next().polls);
    }

    @Test
    public void findVehicleShowsCarAndPersonAndRefreshMovesTheCar() {
        // A check time of now counts as a recent PIN check, so the refresh goes to the backend
        // without the PIN page.
        DataRoute.getInstance().insertData("CHECK_DATE", String.valueOf(System.currentTimeMillis())); // 刚校验过PIN码
        moveCar(31.234045, 121.479012); // 车已开到如家酒店(人民广场店)，尚未上报
        VFActivity activity = open();
        // Before any refresh, the map's own location is the phone position the fixture sets.
        assertEquals(VfFixture.PERSON_LAT, map(activity).getMyLocation().getLatitude(), 1e-9);

        activity.findViewById(R.id.iv_car).performClick();
        refreshPolledToSuccess(activity);

        Marker car = marker(activity, "car");
        assertEquals(31.234045, car.getPosition().latitude, 1e-9);
        assertEquals(121.479012, car.getPosition().longitude, 1e-9);
        // waitFor covers the time between the marker moving and the address text filling.
        waitFor(() -> !text(activity, R.id.tv_car_address_detail).isEmpty());
        assertEquals("如家酒店(人民广场店)", text(activity, R.id.tv_car_location_name));
        assertEquals("上海市黄浦区福州路680号", text(activity, R.id.tv_car_address_detail));
        assertEquals("23分钟", text(activity, R.id.tv_walk_time));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_result_control).getVisibility());
        assertEquals("查找车辆成功", text(activity, R.id.tv_control_categroy));

        // Clicking the car marker opens the car panel ll_car.
        map(activity).performMarkerClick(car);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_car).getVisibility());
    }

    /** 桩服务端收到的请求（OkHttp 日志，见 Zygote） */
    private static boolean requestSent(String line) {
        // Scans the OkHttp log lines Robolectric captured under that tag; callers reset ShadowLog
        // first so only requests after their click can match.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OkHttpClient_log")) {
            if (item.msg.contains(line)) return true;
        }
        return false;
    }

    @Test
    public void hornAndFlashAfterThePinGatedRefreshSendsTheCommandAndShowsTheResult() {
        // false selects the horn-and-flash variant, as the label check below confirms.
        CarInfoManager.isROLIGHTS = false; // 鸣笛闪灯车型
        VFActivity activity = open();
        assertEquals("鸣笛闪灯", text(activity, R.id.tv_beer));

        activity.findViewById(R.id.iv_car).performClick(); // 未校验过PIN码：先进PIN码页面
        ShadowActivity.IntentForResult pin = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SetingPinActivity.class.getName(), pin.intent.getComponent().getClassName());
        // pin_type 1 is the value the screen sends for this check.
        assertEquals(1, pin.intent.getIntExtra("pin_type", 0));
        // While the PIN page is open, no position update has been sent.
        assertTrue(stub.state().positionUpdates.isEmpty());
        // The check time is written before the result is delivered, so it is already recent when
        // the screen handles the return.
        DataRoute.getInstance().insertData("CHECK_DATE", String.valueOf(System.currentTimeMillis()));
        shadowOf(activity).receiveResult(pin.intent, Activity.RESULT_CANCELED, null); // PIN码校验通过
        refreshPolledToSuccess(activity);
        // Four virtual seconds, more than the three-second notice, so the refresh result is gone
        // before the marker click.
        VfFixture.advance(clock, 4); // 刷新结果提示3秒后收起
        map(activity).performMarkerClick(marker(activity, "car"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_car).getVisibility());

        // Clears earlier log lines so requestSent matches only the command request.
        ShadowLog.reset();
        activity.findViewById(R.id.ll_beer).performClick();
        waitFor(() -> requestSent("--> POST " + stub.baseUrl() + "/jeep_app_access_layer/v1/tsp/ro/alarm"));
        // 结果：RoRoutes 答 ONGOING，30秒后每10秒轮询 ro/status（先 ONGOING 后 SUCCESS）
        View result = activity.findViewById(R.id.ll_result_control);
        // The result panel appears only after the ONGOING then SUCCESS polls, which run as the
        // virtual clock advances.
        VfFixture.advanceUntil(clock, () -> result.getVisibility() == View.VISIBLE);
        // Only one command has been sent, so the first stored command is that one.
        Model.RoCommand command = stub.state().roCommands.values().iterator().next();
        assertEquals("alarm", command.type);
        assertEquals("ON", command.state);
        assertEquals("SUCCESS", command.status);
        assertEquals(2, command.polls);
        assertEquals("成功", text(activity, R.id.tv_control_status));
        assertEquals("鸣笛闪灯成功", text(activity, R.id.tv_control_categroy));
    }

    private static boolean loading() {
        // True while the newest dialog is a LoadingDialog that is still showing.
        return ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void refreshAsksForThePinOnlyWhenNotVerifiedWithinFiveMinutes() {
        VFActivity activity = open();
        activity.findViewById(R.id.iv_car).performClick();
        ShadowActivity.IntentForResult pin = shadowOf(activity).getNextStartedActivityForResult();
        // 10000 is the request code the screen uses for the PIN page.
        assertEquals(10000, pin.requestCode);
        // Returning with RESULT_OK and no stored check time does not start the refresh.
        shadowOf(activity).receiveResult(pin.intent, Activity.RESULT_OK, null); // 从PIN码页面返回，未校验
        waitFor(() -> !loading()); // 页面处理完返回：刷新时加载框会一直显示到轮询结束
        assertTrue(stub.state().positionUpdates.isEmpty());

        // A PIN check four minutes ago lies inside the five-minute window, so no PIN page is
        // started and an update is sent.
        TXSharedPreferencesUtils.setLongValue("control_time", System.currentTimeMillis() - 4 * 60 * 1000L); // 4分钟前校验过
        activity.findViewById(R.id.iv_car).performClick();
        // null here means no activity was started for a result this time.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        waitFor(() -> !stub.state().positionUpdates.isEmpty());
    }

    @Test
    public void lightsOnlyVehicleFlashesTheLights() {
        // With isRHL false the button is lights-only and sends ro/lights instead of ro/alarm.
        CarInfoManager.isRHL = false;
        VFActivity activity = open();
        assertEquals("闪灯", text(activity, R.id.tv_beer));
        ShadowLog.reset();
        activity.findViewById(R.id.ll_beer).performClick();
        waitFor(() -> requestSent("--> POST " + stub.baseUrl() + "/jeep_app_access_layer/v1/tsp/ro/lights"));
    }

    @Test
    public void navigationOffersTheMapAppsAndHandsTheCarPositionToTheInstalledOne() {
        Application app = RuntimeEnvironment.getApplication();
        // With checkActivities(true), starting an intent that no registered activity resolves
        // throws instead of being recorded, as on a phone without that app.
        shadowOf(app).checkActivities(true); // 未安装的应用无法打开
        ComponentName gaode = new ComponentName("com.autonavi.minimap", "com.autonavi.map.activity.NewMapActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("amapuri");
        // Registers one map app activity with a filter for VIEW intents of the amapuri scheme, so
        // that app is the only one installed.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(gaode);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(gaode, filter);
        DataRoute.getInstance().insertData("CHECK_DATE", String.valueOf(System.currentTimeMillis()));
        VFActivity activity = open();
        activity.findViewById(R.id.iv_car).performClick();
        refreshPolledToSuccess(activity);
        waitFor(() -> !text(activity, R.id.tv_car_location_name).isEmpty());
        map(activity).performMarkerClick(marker(activity, "car"));

        activity.findViewById(R.id.ll_guide_chrome).performClick();
        Dialog maps = ShadowDialog.getLatestDialog();
        assertTrue(maps.isShowing());
        // The other map app has no activity registered, so the screen shows a toast instead of
        // starting it.
        maps.findViewById(R.id.tv_tencent_map).performClick(); // 腾讯地图未安装
        assertEquals("请安装腾讯地图", VfFixture.toast());
        maps.findViewById(R.id.tv_gaode_map).performClick();
        Intent handOff = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, handOff.getAction());
        // dlat and dlon carry the car position from the refresh and dname its place name.
        assertEquals("amapuri://route/plan/?dlat=31.231706&dlon=121.472644&dname=人民广场&dev=0&t=0", handOff.getData().toString());
    }

    @Test
    public void navigationIsRefusedNextToTheCar() {
        // Puts the phone on the car's own coordinates, the same ones the navigation URI in the
        // test above carries.
        TencentLocationManager.setTestLocation(31.231706, 121.472644, "上海市黄浦区人民大道", "人民广场", "上海市");
        DataRoute.getInstance().insertData("CHECK_DATE", String.valueOf(System.currentTimeMillis()));
        VFActivity activity = open();
        activity.findViewById(R.id.iv_car).performClick();
        refreshPolledToSuccess(activity);
        map(activity).performMarkerClick(marker(activity, "car"));
        // Kept to show that no new dialog opens, so no map chooser appears.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.ll_guide_chrome).performClick();
        assertEquals("您就在目的地附近，无法发起导航", VfFixture.toast());
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}
