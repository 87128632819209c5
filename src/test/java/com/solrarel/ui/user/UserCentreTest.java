/*
 * Robolectric tests of the user centre and its help pages, run against a stub backend. Each test
 * starts the stub, clears cached car info and moves RxJava io work onto the calling thread, so
 * backend answers are posted before the main looper is idled. Some tests first change the stub
 * state or the stored din, then open UserActivity and read its views and CarInfoManager.isVHR.
 * Menu tests click rows and inspect the intent each click starts. The help and protocol tests
 * build HelpActivity and ProtocolActivity directly and check the title bars and the URL the
 * WebView loaded.
 */
package com.solrarel.ui.user;

import static com.solrarel.TestBackend.text;
import static com.solrarel.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import backend.BackendStub;

import com.beltatra.route.DataRoute;
import com.solrarel.R;
import com.solrarel.TestBackend;
import com.solrarel.network.GetHostUtils;
import com.solrarel.ui.car.CarListActivity;
import com.solrarel.ui.home.activity.ProtocolActivity;
import com.solrarel.utils.CarInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * 个人中心：用户与当前车辆信息、健康月报入口（VHR 白名单）、菜单跳转、帮助与支持
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {
    /**
     * Fresh backend stub for each test; tests edit its state before opening the screen.
     */
    private BackendStub stub;

    @Before
    public void setUp() {
        stub = TestBackend.start();
        // isVHR is read statically through CarInfoManager, so a value left by an earlier test
        // would otherwise make the isVHR assertions meaningless.
        CarInfoManager.clearAll();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline()); // network calls run in place
    }

    @After
    public void tearDown() {
        // Removes the trampoline override so it does not reach other test classes in the same JVM.
        RxJavaPlugins.reset();
    }

    /** Opens the user centre; once the main looper is idle, the user, car, capability and VHR answers are all shown. */
    private UserActivity openUserCentre() {
        UserActivity a = Robolectric.buildActivity(UserActivity.class, new Intent()).setup().get();
        // Runs the main-thread callbacks that the synchronous network calls queued during setup.
        ShadowLooper.idleMainLooper();
        return a;
    }

    @Test
    public void openShowsUserAndCurrentCarAndHealthReportForWhitelistedVehicle() throws Exception {
        UserActivity a = openUserCentre();
        // The VHR row turns visible only after the whitelist answer arrives, so the assertions
        // wait for it first.
        waitFor(() -> a.findViewById(R.id.ll_vhr_report).getVisibility() == View.VISIBLE);
        assertEquals("Stub Driver", text(a, R.id.user_name_txt));
        assertEquals("Stub PHEV SUV", text(a, R.id.my_car_name_txt));
        assertEquals("车牌号：沪A12345", text(a, R.id.my_car_code_txt));
        assertEquals("VIN：" + BackendStub.SEED_VIN_PHEV, text(a, R.id.my_car_vin_txt));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_vhr_report).getVisibility());
        assertTrue(CarInfoManager.isVHR);
    }

    @Test
    public void healthReportHiddenWhenVehicleIsNotOnTheWhitelist() throws Exception {
        // An empty whitelist array lists no vehicle, so the seeded PHEV is no longer on it.
        stub.state().vehicleWhitelist = new com.google.gson.JsonArray();
        UserActivity a = openUserCentre();
        assertTrue(CarInfoManager.isVHR); // the VHR service is on, so the whitelist was asked
        assertEquals(View.GONE, a.findViewById(R.id.ll_vhr_report).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.line_vhr).getVisibility());
    }

    @Test
    public void reopeningWithAnotherDinMakesItCurrentAndHidesHealthReportWithoutVhrService() throws Exception {
        // Signs in and stores the fuel car's din before opening, so the screen starts from that
        // car rather than the stub's current one.
        com.solrarel.TestBackend.signIn();
        DataRoute.getInstance().insertData("din", BackendStub.SEED_DIN_FUEL);

        UserActivity a = openUserCentre();
        // Opening with that din switched the backend's current car for the seeded user.
        assertEquals(BackendStub.SEED_DIN_FUEL, stub.state().user(BackendStub.SEED_UIN).currentDin);
        assertEquals("Stub Fuel SUV", text(a, R.id.my_car_name_txt));
        assertEquals("VIN：" + BackendStub.SEED_VIN_FUEL, text(a, R.id.my_car_vin_txt));
        assertEquals(View.GONE, a.findViewById(R.id.ll_vhr_report).getVisibility());
    }

    /**
     * Clicks a row and returns the intent it started; getNextStartedActivity consumes that intent,
     * so successive calls each see their own click's intent.
     */
    private static Intent click(UserActivity a, int id) throws InterruptedException {
        Thread.sleep(310); // BaseActivity 的点击防抖为 300ms
        // performClick is true only when a click listener ran, so a row without a handler fails
        // here.
        assertTrue(a.findViewById(id).performClick());
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void menuEntriesOpenTheirScreens() throws Exception {
        UserActivity a = openUserCentre();
        // Waiting here matters because the VHR row is clicked later and must be showing by then.
        waitFor(() -> a.findViewById(R.id.ll_vhr_report).getVisibility() == View.VISIBLE);
        Intent pin = click(a, R.id.user_my_vin_ly);
        assertEquals(SetingPinActivity.class.getName(), pin.getComponent().getClassName());
        // 0 is the default when the extra is missing, so a missing pin_type fails this check.
        assertEquals(2, pin.getIntExtra("pin_type", 0));
        assertEquals(MessageSettingActivity.class.getName(), click(a, R.id.user_my_message_ly).getComponent().getClassName());
        assertEquals(HelpActivity.class.getName(), click(a, R.id.ll_help).getComponent().getClassName());
        assertEquals(MyOrderActivity.class.getName(), click(a, R.id.user_my_order_ly).getComponent().getClassName());
        assertEquals(MyProductActivity.class.getName(), click(a, R.id.user_my_shangpin_ly).getComponent().getClassName());
        Intent vhr = click(a, R.id.ll_vhr_report);
        assertEquals(MonthlyHealthReportActivity.class.getName(), vhr.getComponent().getClassName());
        // The report is opened for the current car, here the seeded PHEV.
        assertEquals(BackendStub.SEED_VIN_PHEV, vhr.getStringExtra("vin"));
        assertEquals(CarListActivity.class.getName(), click(a, R.id.ll_my_car).getComponent().getClassName());
    }

    @Test
    public void helpOpensServiceExplainPageWhichShowsTitleAndLoadsHelpCentre() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, new Intent()).setup().get();
        help.findViewById(R.id.ll_service_explain).performClick();
        Intent intent = shadowOf(help).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(GetHostUtils.getHelpCenterUrl(), intent.getStringExtra("load_Url"));

        // Builds the page from the captured intent, so it receives exactly the extras the help
        // screen sent.
        ProtocolActivity page = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
        assertEquals("车联网服务说明列表", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_title2).getVisibility());
        // The WebView loaded the help centre URL that was passed in load_Url.
        assertEquals(GetHostUtils.getHelpCenterUrl(), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void protocolPageTitleDecidesItsTitleBar() {
        ProtocolActivity noTitle = Robolectric.buildActivity(ProtocolActivity.class,
                new Intent().putExtra("title", "").putExtra("load_Url", "https://example.com/p")).setup().get();
        // An empty title shows the plain title bar ll_title and hides rl_title2.
        assertEquals(View.VISIBLE, noTitle.findViewById(R.id.ll_title).getVisibility());
        assertEquals(View.GONE, noTitle.findViewById(R.id.rl_title2).getVisibility());

        ProtocolActivity other = Robolectric.buildActivity(ProtocolActivity.class,
                new Intent().putExtra("title", "隐私政策").putExtra("load_Url", "https://example.com/p")).setup().get();
        // Any other title, such as this one, hides both bars, yet the URL still loads.
        assertEquals(View.GONE, other.findViewById(R.id.ll_title).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.rl_title2).getVisibility());
        assertEquals("https://example.com/p", shadowOf((WebView) other.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
