/*
 * Robolectric tests open VehicleConditionInfoActivity the way the home screen does and check its
 * condition and health tabs against a backend stub. homeShows copies a seeded vehicle's service
 * flags into CarInfoManager's static fields and stores its din in DataRoute. Every test calls it,
 * directly or through fuelCar, before building the activity. Some tests edit the stub vehicle's
 * dashboard data and click refresh, then wait until the screen shows the new values. The
 * controller field tracks the last opened activity so tearDown can take it down.
 */
package com.solrarel.ui.home.activity;

import static com.solrarel.TestBackend.text;
import static com.solrarel.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import backend.BackendStub;
import backend.Model;

import com.beltatra.network.TXSharedPreferencesUtils;
import com.beltatra.route.DataRoute;
import com.google.gson.JsonObject;
import com.solrarel.R;
import com.solrarel.TestBackend;
import com.solrarel.ui.home.fragment.VehicleConditionInfoFragment;
import com.solrarel.ui.home.fragment.VehicleHealthFragment;
import com.solrarel.ui.home.widget.ColorArcProgressBar2;
import com.solrarel.utils.CarInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

/**
 * Vehicle condition and health: VehicleConditionInfoActivity opened the way HomepageActivity opens it
 * (plain for the condition tab, {@code toHealth} for the health tab), with the vehicle flags the home screen sets.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleConditionInfoTest {
    /**
     * JUnit makes a new instance for each test, so these initialisers start a fresh stub per test;
     * they run before setUp, so the stub exists before signIn.
     */
    private final BackendStub stub = TestBackend.start();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replaced by each open call; tearDown destroys only the last one, so a test that opens twice
     * must destroy the first itself.
     */
    private ActivityController<VehicleConditionInfoActivity> controller;

    @Before
    public void setUp() {
        com.solrarel.TestBackend.signIn();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /** What HomepageActivity sets from the vehicle's capabilities (getCarByDinSuccess) before the condition screen opens. */
    private Model.Vehicle homeShows(String din) {
        Model.Vehicle v = stub.state().vehicle(din);
        // CarInfoManager's flags are static and outlive a test, so they are cleared before any
        // flag is set from this vehicle.
        CarInfoManager.clearAll();
        CarInfoManager.isPHEV = v.enabled("PHEV");
        CarInfoManager.isPHEVR2 = v.enabled("PHEVR2");
        CarInfoManager.isPHEV2 = v.enabled("PHEV2");
        CarInfoManager.isPHEV3 = v.enabled("PHEV3");
        CarInfoManager.isPARENT2 = v.enabled("PARENT2");
        CarInfoManager.isSQDF = v.enabled("SQDF");
        CarInfoManager.isADA_SQDF = v.enabled("ADA_SQDF");
        // The engine type string from the seeded car record is handed to CarInfoManager alongside
        // the flags.
        CarInfoManager.getInstance().engineStatus(v.car.get("engineType").getAsString());
        // The din is what the screen's requests use; conditionErrorShowsRefreshFailed overwrites
        // it afterwards to point at a vehicle the user does not have.
        DataRoute.getInstance().insertData("din", din);
        return v;
    }

    /** The fuel car as a plain fuel vehicle (its seed also switches on PHEV2/PHEV3/PARENT2 services). */
    private Model.Vehicle fuelCar() {
        Model.Vehicle v = stub.state().vehicle(BackendStub.SEED_DIN_FUEL);
        // These services are switched off on the stub vehicle before homeShows runs, so the flags
        // it copies describe a fuel-only car.
        v.services.put("PHEV2", false);
        v.services.put("PHEV3", false);
        v.services.put("PARENT2", false);
        return homeShows(BackendStub.SEED_DIN_FUEL);
    }

    private VehicleConditionInfoActivity open(boolean toHealth) {
        Intent intent = new Intent(app, VehicleConditionInfoActivity.class);
        // The extra is added only for the health tab; without it the condition tab is the one
        // shown.
        if (toHealth) intent.putExtra("toHealth", true);
        controller = Robolectric.buildActivity(VehicleConditionInfoActivity.class, intent).setup();
        return controller.get();
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F fragment(VehicleConditionInfoActivity a, Class<F> type) throws InterruptedException {
        waitFor(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return (F) a.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    private String getString(int id) {
        return app.getString(id);
    }

    private int color(int id) {
        return ContextCompat.getColor(app, id);
    }

    /**
     * The nested dashboardVehicleData object; edits made to it change what the stub reports on the
     * next refresh.
     */
    private static JsonObject dashboard(Model.Vehicle v) {
        return v.condition.getAsJsonObject("dashboardVehicleData");
    }

    /** Job 1: the condition tab shows tyres, oil life, fuel level and range and the mileage the vehicle reported. */
    @Test
    public void conditionTabShowsWhatTheVehicleReported() throws Exception {
        fuelCar();
        View root = fragment(open(false), VehicleConditionInfoFragment.class).getView();
        // The tyre state text is filled once the condition data has arrived, so it serves as the
        // signal that loading is done.
        waitFor(() -> text(root, R.id.tire_state_text).length() > 0);

        assertEquals("燃油液位", text(root, R.id.oil_title_text));
        assertEquals(View.VISIBLE, root.findViewById(R.id.oil_layout).getVisibility());
        // A reported range of 380 is shown with its KM unit visible.
        assertEquals("380", text(root, R.id.total_rang_text));
        assertEquals("KM", text(root, R.id.tv_rang_unit_2));
        assertEquals("正常", text(root, R.id.oil_state_text));
        assertEquals("35%", text(root, R.id.oil_life_text));
        assertEquals(35, ((ProgressBar) root.findViewById(R.id.oil_life_progress)).getProgress());
        // Mileage is shown with KM appended and no space between.
        assertEquals("56789KM", text(root, R.id.total_distance_text));
        assertEquals(45, ((ProgressBar) root.findViewById(R.id.oil_progress)).getProgress());
        // tyres: psi reported, bar shown (33.35 psi = 2.3 bar, 32.6 psi = 2.24 bar)
        assertEquals("正常", text(root, R.id.tire_state_text));
        assertEquals("2.3 Bar", text(root, R.id.tire_left_front_hint));
        assertEquals("2.3 Bar", text(root, R.id.tire_right_front_hint));
        assertEquals("2.2 Bar", text(root, R.id.tire_left_back_hint));
        assertEquals("2.2 Bar", text(root, R.id.tire_right_back_hint));
        assertEquals(getString(R.string.click_to_refresh), text(root, R.id.tv_tire_pressure_refresh));
        // the fuel arc is drawn for 45 of 100 (a 270° arc)
        ColorArcProgressBar2 arc = root.findViewById(R.id.total_oil_progress);
        // The arc has no size until it is laid out, so it is given 200x200 before it is drawn onto
        // the shadow Canvas.
        arc.layout(0, 0, 200, 200);
        Canvas canvas = new Canvas();
        arc.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals(2, drawn.getArcPaintHistoryCount());
        // Two arcs are recorded; the second sweeps 270 × 45 / 100 = 121.5 degrees in the
        // normal-state colour.
        assertEquals(270f * 45 / 100, drawn.getDrawnArc(1).sweepAngle, 0.01f);
        assertEquals(color(R.color.clr_179103), drawn.getDrawnArc(1).paint.getColor());
    }

    /** Low fuel, a soft tyre and worn oil show the warning state; refreshing reads what the vehicle reports now. */
    @Test
    public void valuesOutOfRangeShowTheWarningStateAfterARefresh() throws Exception {
        Model.Vehicle v = fuelCar();
        View root = fragment(open(false), VehicleConditionInfoFragment.class).getView();
        waitFor(() -> "正常".equals(text(root, R.id.tire_state_text)));

        // All four edits are made while holding the stub state's monitor, so any code that
        // synchronises on the same object sees them as one change.
        synchronized (stub.state()) {
            dashboard(v).addProperty("fuelLevel", 15);
            // A range of "0" is what makes the screen fall back to the fuel level below.
            dashboard(v).addProperty("gasRange", "0");
            dashboard(v).addProperty("oilLifeLeft", "12");
            // The rear-right tyre drops to 20.3 psi while the other three keep their reported
            // values.
            dashboard(v).getAsJsonObject("tirePressure").addProperty("rrTirePressure", 20.3);
        }
        root.findViewById(R.id.ll_tire_pressure_refresh).performClick();
        // The label switches to the refreshing text straight after the click and returns to the
        // click-to-refresh text once the new data is shown.
        assertEquals(getString(R.string.refreshing), text(root, R.id.tv_tire_pressure_refresh));
        waitFor(() -> "建议检查".equals(text(root, R.id.tire_state_text)));

        // 20.3 psi is about 1.40 bar, shown as "1.4 Bar"; only this tyre takes the warning colour,
        // and the others keep the normal grey.
        assertEquals("1.4 Bar", text(root, R.id.tire_right_back_hint));
        assertEquals(color(R.color.clr_fd6802), ((TextView) root.findViewById(R.id.tire_right_back_hint)).getCurrentTextColor());
        assertEquals(color(R.color.clr_dddddd), ((TextView) root.findViewById(R.id.tire_left_back_hint)).getCurrentTextColor());
        assertEquals("建议检查", text(root, R.id.oil_state_text));
        // With a range of "0" the range field shows the fuel level, 15%, and the KM unit is
        // hidden.
        assertEquals("15%", text(root, R.id.total_rang_text)); // no range reported: the fuel level instead
        assertEquals(View.GONE, root.findViewById(R.id.tv_rang_unit_2).getVisibility());
        assertEquals("12%", text(root, R.id.oil_life_text));
        // Oil life of 12 turns the oil-life bar's tint to the warning colour.
        assertEquals(ColorStateList.valueOf(color(R.color.clr_ec5928)),
                ((ProgressBar) root.findViewById(R.id.oil_life_progress)).getProgressTintList());
        assertEquals(getString(R.string.click_to_refresh), text(root, R.id.tv_tire_pressure_refresh));
    }

    /** A PHEV shows the battery and fuel layout (battery values come from phev/status, the charging endpoint). */
    @Test
    public void phevShowsTheBatteryAndFuelLayout() throws Exception {
        // Uses the PHEV seed with its flags as seeded, so the battery layout replaces the
        // fuel-only layout.
        homeShows(BackendStub.SEED_DIN_PHEV);
        View root = fragment(open(false), VehicleConditionInfoFragment.class).getView();
        waitFor(() -> text(root, R.id.tire_state_text).length() > 0);

        assertEquals("电量和燃油续航", text(root, R.id.oil_title_text));
        assertEquals(View.VISIBLE, root.findViewById(R.id.electric_layout).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.oil_layout).getVisibility());
        // The progress bar here shows the PHEV's own level of 65.
        assertEquals(65, ((ProgressBar) root.findViewById(R.id.oil_progress)).getProgress());
        assertEquals("正常", text(root, R.id.tire_state_text));
        assertEquals("2.5 Bar", text(root, R.id.tire_left_front_hint));
    }

    /** A vehicle the backend does not know for the user: the refresh fails and says so. */
    @Test
    public void conditionErrorShowsRefreshFailed() throws Exception {
        fuelCar();
        // The flags still come from the fuel car, but every request now carries a din the backend
        // does not know for this user.
        DataRoute.getInstance().insertData("din", "DIN-NOT-MINE");
        View root = fragment(open(false), VehicleConditionInfoFragment.class).getView();
        waitFor(() -> "数据刷新失败".equals(text(root, R.id.tv_tire_pressure_refresh)));

        // Both refresh labels show the failure text, and the toast quotes the din that failed.
        assertEquals("数据刷新失败", text(root, R.id.tv_oil_and_electric_refresh));
        assertTrue(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvContent)).getText().toString().contains("DIN-NOT-MINE"));
    }

    /** Job 2: the health tab lists the systems with warnings; a warning opens its detail with the advice for it. */
    @Test
    public void healthTabListsFaultsAndOpensTheDetail() throws Exception {
        homeShows(BackendStub.SEED_DIN_PHEV);
        VehicleConditionInfoActivity a = open(true);
        View root = fragment(a, VehicleHealthFragment.class).getView();
        waitFor(() -> text(root, R.id.tv_safe_statue).length() > 0);

        // Opening with toHealth checks the health radio button.
        assertTrue(((RadioButton) a.findViewById(R.id.rb_health)).isChecked());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_power).getVisibility());
        assertEquals("1项建议检查", text(root, R.id.tv_power_statue));
        assertEquals(View.VISIBLE, root.findViewById(R.id.cl_power_engine).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.cl_power_charg).getVisibility());
        // Only systems that have warnings are shown: power and safety appear, brakes and oil are
        // hidden.
        assertEquals(View.GONE, root.findViewById(R.id.ll_break).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ll_oil).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_safe).getVisibility());
        assertEquals("1项建议检查", text(root, R.id.tv_safe_statue));
        assertEquals(View.VISIBLE, root.findViewById(R.id.cl_safe_tire_pressure).getVisibility());

        // The power group is expanded before its engine row is clicked; the detail Intent must
        // carry the mil_on_rq hint text.
        root.findViewById(R.id.cl_power).performClick();
        root.findViewById(R.id.cl_power_engine).performClick();
        assertEquals(getString(R.string.mil_on_rq), shadowOf(a).getNextStartedActivity().getStringExtra(VehicleHealthDetailActivity.EXTR_HINT));

        root.findViewById(R.id.cl_safe).performClick();
        // Clicking the safety header expands its sub-list, which is needed before the
        // tyre-pressure row is clicked.
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_safe_sub).getVisibility());
        root.findViewById(R.id.cl_safe_tire_pressure).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(VehicleHealthDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The Intent carries the state "red" and the item key isTPMIndLmpOnRq; these select the
        // advice text that the detail screen loads.
        assertEquals("red", detail.getStringExtra(VehicleHealthDetailActivity.EXTR_STATE));
        assertEquals("isTPMIndLmpOnRq", detail.getStringExtra(VehicleHealthDetailActivity.EXTR_TYPE_SUB));

        VehicleHealthDetailActivity d = Robolectric.buildActivity(VehicleHealthDetailActivity.class, detail).setup().get();
        waitFor(() -> text(d.getWindow().getDecorView(), R.id.tv_detail).length() > 0);
        assertEquals("安全系统", text(d.getWindow().getDecorView(), R.id.tv_type));
        assertEquals(getString(R.string.tire_pressure_light), text(d.getWindow().getDecorView(), R.id.tv_type_sub));
        // The detail text must equal the stub's advice for that item under "red", and the title
        // uses the red colour.
        assertEquals(stub.state().healthDetails.get("isTPMIndLmpOnRq").get("red"), text(d.getWindow().getDecorView(), R.id.tv_detail));
        assertEquals(color(R.color.clr_d50000), ((TextView) d.findViewById(R.id.tv_type)).getCurrentTextColor());
    }

    /** A healthy vehicle lists no system; a new report (time not seen before) lights the health tab's dot, a seen one does not. */
    @Test
    public void healthyVehicleListsNothingAndOnlyANewReportLightsTheDot() throws Exception {
        fuelCar();
        // Preferences are initialised and the stored health time is reset to 0, so any report time
        // the stub sends counts as new and the dot shows.
        TXSharedPreferencesUtils.init(app);
        TXSharedPreferencesUtils.setLongValue("healthTimeStamp", 0L);
        VehicleConditionInfoActivity a = open(true);
        View root = fragment(a, VehicleHealthFragment.class).getView();
        waitFor(() -> a.findViewById(R.id.newHealth).getVisibility() == View.VISIBLE);
        // A healthy vehicle lists none of the four system groups.
        for (int id : new int[]{R.id.ll_power, R.id.ll_break, R.id.ll_oil, R.id.ll_safe}) {
            assertEquals(View.GONE, root.findViewById(id).getVisibility());
        }
        // The first activity is destroyed by hand because open replaces controller, and tearDown
        // would otherwise reach only the second.
        controller.pause().stop().destroy();

        VehicleConditionInfoActivity again = open(true);
        VehicleHealthFragment f = fragment(again, VehicleHealthFragment.class);
        // The distance text marks that the report has loaded, so the dot check below is made after
        // the report time has been compared.
        waitFor(() -> text(f.getView(), R.id.total_distance_text).length() > 0);
        assertEquals(View.GONE, again.findViewById(R.id.newHealth).getVisibility());
    }

    /** A warning the backend has no advice for: the detail screen says it could not load. */
    @Test
    public void healthDetailErrorIsToasted() throws Exception {
        homeShows(BackendStub.SEED_DIN_PHEV);
        // Built with newInstance for an item key the stub has no advice for; the wait passes only
        // once the failure toast text appears.
        Intent intent = VehicleHealthDetailActivity.newInstance(app, "动力系统", "yellow", "noSuchItem", "");
        Robolectric.buildActivity(VehicleHealthDetailActivity.class, intent).setup();
        waitFor(() -> ShadowToast.getLatestToast() != null
                && "车辆健康详情获取失败，请重试".equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvContent)).getText().toString()));
    }
}
