/*
 * Prepares and drives the tests for the find-car map screen and its search page. start() signs in
 * and seeds preferences, location permissions, a fixed phone location and static CarInfoManager
 * flags. It also routes RxJava's computation scheduler to a TestScheduler and returns that clock.
 * Tests pass the clock to advance() or advanceUntil(), so timed polling only fires when the test
 * moves simulated time and drains the main looper. openVf() and openHistorySearch() open the
 * screens as the app does and wait for their first data; the remaining helpers read markers and
 * list rows. stop() undoes the scheduler override and the test location, so it must run after
 * every start().
 */
package com.solrarel.ui.home.activity;

import static com.solrarel.TestBackend.text;
import static com.solrarel.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStub;

import com.beltatra.network.TXSharedPreferencesUtils;
import com.solrarel.R;
import com.solrarel.utils.CarInfoManager;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * 找车区域测试的公共准备：桩服务端会话与当前车辆、手机定位（外滩）、定位权限，以及替代计时轮询的测试时钟。
 */
final class VfFixture {
    /** 用户所在位置：外滩 */
    static final double PERSON_LAT = 31.240018, PERSON_LNG = 121.490447;

    /**
     * Only static helpers, so the constructor is private and never called.
     */
    private VfFixture() {
    }

    /** 在 TestBackend.start() 之后：首页换取会话并记下当前车辆（同 CarListActivityTest）；手机在外滩；已授权定位。返回轮询用的测试时钟。 */
    static TestScheduler start() {
        com.solrarel.TestBackend.signInWithPhev();
        Application app = RuntimeEnvironment.getApplication();
        TXSharedPreferencesUtils.init(app);
        // The stored "control_time" value is reset to 0 so that no value left by an earlier test
        // carries into this one.
        TXSharedPreferencesUtils.setLongValue("control_time", 0);
        // The "search_result" entry is keyed by the seed user's UIN, so only that user's entry is
        // emptied.
        TXSharedPreferencesUtils.setValue("search_result" + BackendStub.SEED_UIN, "");
        // Robolectric denies runtime permissions until they are granted, so both coarse and fine
        // location are granted before any screen asks for them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        TencentLocationManager.setTestLocation(PERSON_LAT, PERSON_LNG, "上海市黄浦区中山东一路", "外滩", "上海市");
        // These CarInfoManager fields are static and outlive a single activity, so each one is set
        // explicitly instead of relying on whatever an earlier test left behind.
        CarInfoManager.isRHL = true;
        CarInfoManager.isROLIGHTS = true;
        CarInfoManager.isPARENT = false;
        CarInfoManager.SQDFStatus = 0;
        TestScheduler clock = new TestScheduler();
        // From here on, every scheduler RxJava would take from Schedulers.computation() is this
        // clock. Any interval or delay on it stands still until advance() moves it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        return clock;
    }

    static void stop() {
        // Without the reset, later tests would keep the frozen clock, and their timed work would
        // never run.
        RxJavaPlugins.reset();
        TencentLocationManager.clearTestLocation();
    }

    /** 把测试时钟向前拨，并让主线程处理随之而来的请求结果 */
    static void advance(TestScheduler clock, long seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        // Advancing the clock only runs the scheduled work. Results posted back to the main thread
        // need the looper idled before the UI shows them.
        ShadowLooper.idleMainLooper();
    }

    /** 每次等网络应答片刻后把测试时钟拨快一秒，直到条件成立（最多90秒） */
    static void advanceUntil(TestScheduler clock, BooleanSupplier condition) {
        // The worst case is 90 simulated seconds. Each second allows 10 checks 20 ms apart, about
        // 200 ms of real time for network replies, so a timeout costs roughly 18 s.
        for (int second = 0; second < 90; second++) {
            for (int i = 0; i < 10; i++) {
                if (condition.getAsBoolean()) return;
                sleep();
                ShadowLooper.idleMainLooper();
            }
            advance(clock, 1);
        }
        // This runs only after all 90 seconds have passed, and checks the condition once more
        // before failing with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // An interrupt is turned into an AssertionError so the test fails instead of carrying
            // on with a shortened wait.
            throw new AssertionError(e);
        }
    }

    /** 最近一次提示的文字（ToastUtils 的自定义提示布局） */
    static String toast() {
        // Returns null when no toast has been shown. Otherwise it reads tvContent from the toast's
        // custom view, so a toast without that view would throw.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvContent)).getText().toString();
    }

    /** 首页地图点击打开找车页面（HomepageActivity.findCarIntent），等到手机定位 */
    static ActivityController<VFActivity> openVf() {
        // setup() runs create, start, resume and visible in order. The PHEV seed DIN goes in as
        // the "mCurCarDin" extra the screen reads for the current car.
        ActivityController<VFActivity> vf = Robolectric.buildActivity(VFActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VFActivity.class).putExtra("mCurCarDin", BackendStub.SEED_DIN_PHEV)).setup();
        // The map's own location is set only once the test location from start() has been
        // delivered, so this wait fails when start() was skipped.
        waitFor(() -> map(vf.get()).getMyLocation() != null);
        return vf;
    }

    /** 找车页面点搜索框打开位置服务页面（VFActivity.searchHistoryIntent） */
    static HistorySearchActivity openHistorySearch(VFActivity vf) {
        vf.findViewById(R.id.tv_search).performClick();
        // Robolectric records started activities but does not launch them, so the Intent is taken
        // from the queue and the next screen is built by hand.
        Intent intent = shadowOf(vf).getNextStartedActivity();
        assertEquals(HistorySearchActivity.class.getName(), intent.getComponent().getClassName());
        HistorySearchActivity activity = Robolectric.buildActivity(HistorySearchActivity.class, intent).setup().get();
        // Returns only after the company name text has been filled, so callers can assert on
        // loaded data straight away.
        waitFor(() -> text(activity, R.id.tv_company_name).length() > 0);
        return activity;
    }

    static TencentMap map(VFActivity activity) {
        return ((MapView) activity.findViewById(R.id.mv_map)).getMap();
    }

    /** 地图上某类标记（car / poi / xuandian），没有则为 null */
    static Marker marker(VFActivity activity, String desc) {
        // The first marker that matches the description and has not been removed wins, so a
        // removed marker with the same description is skipped. A null desc throws.
        for (Marker m : map(activity).getMarkers()) {
            if (desc.equals(m.getContentDescription()) && !m.isRemoved()) return m;
        }
        return null;
    }

    /** 给列表一个屏幕大小并排版，使其行可被点击 */
    static RecyclerView layout(RecyclerView list) {
        // Both specs are EXACTLY, so the list is forced to 1080 by 1920 whatever its layout params
        // say. This lets the RecyclerView create view holders for the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that was not laid out
        // inside 1080×1920, so asking for a row further down throws NullPointerException.
        return layout(list).findViewHolderForAdapterPosition(position).itemView;
    }
}
