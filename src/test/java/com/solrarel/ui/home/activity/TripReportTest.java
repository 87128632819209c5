/*
 * Runs the trip screens end to end under Robolectric against the test backend: the report opened
 * with a trip id, the paged trip list and its handoff to the detail screen, the detail screen with
 * its cost and map track, and the price settings screen with its input rules. Each test builds
 * activities with Robolectric, waits with waitFor until backend answers reach the views, then
 * checks view text against the seeded trips and, after a save, against stub.state(). setUp signs
 * in with the PHEV and sets the static CarInfoManager fuel and electricity flags, which the
 * trip-detail test changes for the fuel car.
 */
package com.solrarel.ui.home.activity;

import static com.solrarel.TestBackend.text;
import static com.solrarel.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import backend.BackendStub;
import backend.Model;

import com.beltatra.route.DataRoute;
import com.contrarywind.view.WheelView;
import com.solrarel.R;
import com.solrarel.TestBackend;
import androidx.recyclerview.widget.RecyclerView;
import com.solrarel.ui.home.adapter.TripListAdapter;
import com.solrarel.ui.home.widget.ReportWheelDialog;
import com.solrarel.utils.CarInfoManager;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Trip report, trip list, trip detail and the report prices, opened the way HomepageActivity opens them
 * (curTripId of the vehicle's latest trip) against the trip stand-in (seed: 13 trips of the PHEV, no default prices).
 */
@RunWith(RobolectricTestRunner.class)
public class TripReportTest {
    /**
     * Passed as curTripId so the report opens on the newest seeded PHEV trip; the worked figures
     * below (21.6 km, 0.76 L, 1.94 kWh) all belong to it.
     */
    private static final String LATEST_TRIP = "TP-0013";
    /**
     * JUnit creates a new instance for every test method, so this initializer starts the backend
     * once per test; saved settings are later read back through stub.state().
     */
    private final BackendStub stub = TestBackend.start();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // what HomepagePresenter leaves behind for the current vehicle (a PHEV: fuel and electricity)
        TestBackend.signInWithPhev();
        // These fields are static, so their values stay in the class between tests in the same JVM
        // and are set again before each one; isOli and isElect together describe the PHEV's two
        // energy sources.
        CarInfoManager.isOli = true;
        CarInfoManager.isElect = true;
        CarInfoManager.isJTMODEL = false;
    }

    /** Picks the item in the open ReportWheelDialog and confirms it. */
    static void pick(int item) {
        ReportWheelDialog dialog = null;
        // Walks every dialog shown so far and keeps the last one that is a ReportWheelDialog and
        // still showing, so a wheel that was already dismissed is skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ReportWheelDialog && d.isShowing()) dialog = (ReportWheelDialog) d;
        }
        // Fails with a readable message, not a NullPointerException, when the preceding click did
        // not open a wheel.
        assertNotNull("no report wheel open", dialog);
        ((WheelView) dialog.findViewById(R.id.wheel)).setCurrentItem(item);
        // tv_sub confirms the item that setCurrentItem just selected on the wheel.
        dialog.findViewById(R.id.tv_sub).performClick();
    }

    private TripReportActivity openReport(String tripId) throws InterruptedException {
        // setup() runs create, start and resume, so the report starts loading at once; a null
        // tripId puts a null extra, which getStringExtra reads back as null.
        TripReportActivity a = Robolectric.buildActivity(TripReportActivity.class,
                new Intent(app, TripReportActivity.class).putExtra("curTripId", tripId)).setup().get();
        return a;
    }

    @Test
    public void reportShowsTheLatestTripAndAnotherDaysReportWhenPicked() throws InterruptedException {
        TripReportActivity a = openReport(LATEST_TRIP);
        // The mileage text is the sign that the report's backend answer has been applied to the
        // views.
        waitFor(() -> !text(a, R.id.total_mileage_text).isEmpty());
        assertEquals("21.6", text(a, R.id.total_mileage_text));      // TP-0013: 21.6 km in 47 min
        assertEquals("47 min ", text(a, R.id.total_time_text));
        // Average speed is 21.6 km over 47/60 h, which is 27.6 km/h, shown rounded as 28.
        assertEquals("28", text(a, R.id.average_speed_text));
        // 0.76 × 100 / 21.6 = 3.52 L per 100 km, shown with one decimal.
        assertEquals("3.5", text(a, R.id.average_oil_text));         // 0.76 L / 21.6 km
        assertTrue(text(a, R.id.date_text).startsWith("2025/03/20"));

        // 日报: the newest day first, then another day from the date wheel
        a.findViewById(R.id.setting_image).performClick();
        // Item 1 of the report type wheel is the daily report, as the type name check below
        // confirms.
        pick(1);
        // The trip count is waited on as the sign that the daily report's data has arrived; the
        // newest day holds only TP-0013.
        waitFor(() -> "1个行程".equals(text(a, R.id.report_detail_number_text)));
        assertEquals("日报", text(a, R.id.type_name_text));
        assertEquals("2025/03/20", text(a, R.id.date_text));

        // edit_text opens the date wheel of the daily report.
        a.findViewById(R.id.edit_text).performClick();
        pick(1);                                                     // 2025/03/18: TP-0011 7.4 km + TP-0012 4.2 km
        waitFor(() -> "2个行程".equals(text(a, R.id.report_detail_number_text)));
        // 7.4 + 4.2 = 11.6 km, the two trips of the chosen day added up.
        assertEquals("11.6", text(a, R.id.total_mileage_text));
        assertEquals("2025/03/18", text(a, R.id.date_text));
    }

    @Test
    public void tripListPagesToTheEndAndARowOpensTheTripDetail() throws InterruptedException {
        // as TripReportActivity's "check all trips" opens it
        TripListActivity a = Robolectric.buildActivity(TripListActivity.class, new Intent(app, TripListActivity.class)
                .putExtra("din", BackendStub.SEED_DIN_PHEV).putExtra("uid", BackendStub.SEED_UIN).putExtra("type", "4")
                .putExtra("vin", BackendStub.SEED_VIN_PHEV).putExtra("starttime", 0L).putExtra("endtime", 0L)).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // The adapter holds one entry per day, each with its list of trips.
        TripListAdapter adapter = (TripListAdapter) list.getAdapter();
        waitFor(() -> !adapter.getData().isEmpty());                 // first page: the 10 newest trips, by day
        assertEquals("TP-0013", adapter.getData().get(0).getTrips().get(0).getTripId());

        // reaching the end asks for the next page; all rows fit this screen, so it may have asked already
        list.scrollToPosition(adapter.getItemCount() - 1);
        // 13 trips in all, the first page's 10 plus 3 more, so this passes only after the next
        // page has been appended.
        waitFor(() -> trips(adapter) == 13);
        assertEquals(9, adapter.getData().size());                   // 9 days with trips
        // The last trip of the oldest day is the oldest trip overall.
        assertEquals("TP-0001", last(adapter.getData().get(8).getTrips()).getTripId());

        // open the newest day and tap its trip
        list.scrollToPosition(0);
        // Runs pending main-looper work so the RecyclerView binds position 0 after the scroll;
        // before that findViewHolderForAdapterPosition can return null.
        ShadowLooper.idleMainLooper();
        // ll_trike_top is the day header; clicking it expands the day and fills trick_parent with
        // one row per trip.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_trike_top).performClick();
        ShadowLooper.idleMainLooper();
        LinearLayout day = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.trick_parent);
        assertEquals(1, day.getChildCount());
        assertEquals("21.6", ((TextView) day.getChildAt(0).findViewById(R.id.tv_all_trick)).getText().toString());
        day.getChildAt(0).performClick();
        // Robolectric records the started intent instead of launching it; it must name
        // TripDetailActivity and carry the trip id under tripId.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(TripDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("TP-0013", started.getStringExtra("tripId"));
    }

    /**
     * Counts trips over all day groups, since the adapter's data size counts days, not trips.
     */
    private static int trips(TripListAdapter adapter) {
        int n = 0;
        for (com.solrarel.bean.TripListsEntity day : adapter.getData()) n += day.getTrips().size();
        return n;
    }

    private static <T> T last(List<T> list) {
        // Throws IndexOutOfBoundsException when the list is empty.
        return list.get(list.size() - 1);
    }

    @Test
    public void tripDetailShowsTheTripAndDrawsItsTrackOnTheMap() throws InterruptedException {
        // the fuel car: fuel only, default price 7.85 CNY/L in the seed
        DataRoute.getInstance().insertData("vin", BackendStub.SEED_VIN_FUEL);
        DataRoute.getInstance().insertData("din", BackendStub.SEED_DIN_FUEL);
        // isOli stays true from setUp, which leaves a fuel-only vehicle.
        CarInfoManager.isElect = false;
        TripDetailActivity a = Robolectric.buildActivity(TripDetailActivity.class,
                new Intent(app, TripDetailActivity.class).putExtra("tripId", "TF-0003")).setup().get();
        // all_price shows the default-setting label while a trip has no cost (see the last test),
        // so a leading ¥ means the trip and its price have loaded.
        waitFor(() -> text(a, R.id.all_price).startsWith("¥"));
        assertEquals("8.9  km", text(a, R.id.total_mileage_text));
        assertEquals("33 min", text(a, R.id.total_time_text));
        assertEquals("0.7  L", text(a, R.id.all_you));                // 0.69 L
        // 0.69 L × 100 / 8.9 km = 7.75, shown as 7.8.
        assertEquals("7.8  L/100km", text(a, R.id.youhao));
        // 0.69 × 7.85 = 5.42, shown with one decimal.
        assertEquals("¥5.4", text(a, R.id.all_price));                // 0.69 L x 7.85
        assertEquals("上海市静安区静安寺", text(a, R.id.start_dizhi));
        // Checked through waitFor rather than at once, so the test does not depend on which of the
        // two labels fills first.
        waitFor(() -> text(a, R.id.you_price).equals("¥7.85"));       // the price the trip is costed with

        // The map belongs to the SupportMapFragment in map_frag; its map keeps the polylines and
        // markers the screen added, which the test reads back.
        SupportMapFragment map = (SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map_frag);
        List<Polyline> lines = map.getMap().getPolylines();
        assertEquals(1, lines.size());
        // The seeded trip is read from the backend state so the drawn line can be compared point
        // by point with its track.
        Model.Trip trip = stub.state().tripLog(BackendStub.SEED_VIN_FUEL).trip("TF-0003");
        assertEquals(trip.track.size(), lines.get(0).getPoints().size());
        // Each track entry is a two-element array, index 0 latitude and index 1 longitude, as
        // these comparisons show; 1e-9 leaves room only for floating-point round-off.
        assertEquals(trip.track.get(0)[0], lines.get(0).getPoints().get(0).latitude, 1e-9);
        assertEquals(trip.track.get(5)[1], lines.get(0).getPoints().get(5).longitude, 1e-9);
        assertEquals(2, map.getMap().getMarkers().size());           // start and end
    }

    @Test
    public void defaultPricesAreSavedComeBackAndCostTheReport() throws InterruptedException {
        TripReportActivity report = openReport(LATEST_TRIP);
        waitFor(() -> report.findViewById(R.id.total_edit_text).getVisibility() == View.VISIBLE);   // no prices yet: "编辑费用"
        report.findViewById(R.id.total_edit_text).performClick();
        // The report starts the settings screen for a result; the recorded intent is reused below
        // to build that screen, so it gets the same extras.
        Intent edit = shadowOf(report).getNextStartedActivityForResult().intent;
        assertEquals(TripDefaultSettingActivity.class.getName(), edit.getComponent().getClassName());

        TripDefaultSettingActivity s = Robolectric.buildActivity(TripDefaultSettingActivity.class, edit).setup().get();
        // Lets the settings screen finish its queued main-thread work before anything is typed.
        ShadowLooper.idleMainLooper();
        // type() appends one character at a time so the field's input filters judge each one, as
        // the filter test below relies on.
        type(s.findViewById(R.id.oil_edit), "7.56");
        type(s.findViewById(R.id.ecl_edit), "0.6");
        s.findViewById(R.id.update_text).performClick();
        waitFor(s::isFinishing);
        // The report is handed this same code 100 further down.
        assertEquals(100, shadowOf(s).getResultCode());
        // The two prices are saved as the vehicle's default setting in the backend state.
        Model.TripSetting saved = stub.state().tripLog(BackendStub.SEED_VIN_PHEV).defaultSetting;
        assertEquals(7.56, saved.costPerLiter, 1e-9);
        assertEquals(0.6, saved.costPerEnergy, 1e-9);

        // back on the report: the latest trip now has a cost (0.76 L x 7.56 + 1.94 kWh x 0.6)
        shadowOf(report).receiveResult(edit, 100, null);
        waitFor(() -> report.findViewById(R.id.total_expend_text).getVisibility() == View.VISIBLE);
        // 0.76 × 7.56 = 5.75 plus 1.94 × 0.6 = 1.16 gives 6.91, shown as ¥6.9.
        assertEquals("¥6.9", text(report, R.id.total_expend_text));

        // reopened, the screen shows what was saved
        TripDefaultSettingActivity again = Robolectric.buildActivity(TripDefaultSettingActivity.class, edit).setup().get();
        // A second settings screen from the same intent loads the saved prices; the oil field
        // filling marks that the load has finished.
        waitFor(() -> !text(again, R.id.oil_edit).isEmpty());
        assertEquals("7.56", text(again, R.id.oil_edit));
        // The price 0.6 comes back formatted with two decimals.
        assertEquals("0.60", text(again, R.id.ecl_edit));
    }

    /** Types the characters one by one, as the keyboard does (the input filters see each one). */
    private static void type(EditText edit, String chars) {
        // Each append is a separate edit, so a filter looking at the text so far can refuse one
        // character while keeping the others.
        for (char ch : chars.toCharArray()) edit.getText().append(ch);
    }

    @Test
    public void reportWithoutATripOrWithAnUnknownOneShowsNoRecord() throws InterruptedException {
        // With no trip id the error layout is visible right after setup, with no wait, so this
        // case is decided before any backend answer.
        TripReportActivity none = openReport(null);
        assertEquals(View.VISIBLE, none.findViewById(R.id.data_error_layout).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.info_layout).getVisibility());

        // An id the backend does not know: the error layout appears only after the answer, hence
        // the looper idle and the waitFor.
        TripReportActivity unknown = openReport("TP-9999");
        ShadowLooper.idleMainLooper();
        waitFor(() -> unknown.findViewById(R.id.data_error_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, unknown.findViewById(R.id.info_layout).getVisibility());
    }

    @Test
    public void priceInputTakesTwoDecimalsUpTo100AndBothPricesAreNeeded() throws InterruptedException {
        // Opened directly with type 2, without going through the report.
        TripDefaultSettingActivity s = Robolectric.buildActivity(TripDefaultSettingActivity.class,
                new Intent(app, TripDefaultSettingActivity.class).putExtra("type", 2)).setup().get();
        ShadowLooper.idleMainLooper();
        EditText oil = s.findViewById(R.id.oil_edit);
        // Typing the 0 would make 150, above 100, so that character is refused and 15 remains.
        type(oil, "150");
        assertEquals("15", oil.getText().toString());               // not above 100
        oil.setText("");
        // The leading point is refused, 7 and one point are kept, the second point is refused, 5
        // and 6 are kept and the third decimal is refused.
        type(oil, ".7.567");
        assertEquals("7.56", oil.getText().toString());             // no leading point, one point, two decimals
        oil.setText("");
        // The 7 after the leading 0 is refused.
        type(oil, "07");
        assertEquals("0", oil.getText().toString());                // no number after a leading 0

        oil.setText("");
        type(oil, "7.5");
        s.findViewById(R.id.update_text).performClick();            // the electricity price is still empty
        // The refusal is a toast with its own view, whose message sits in tvContent.
        assertEquals("电价一栏格式填写有误，请填入有效的数字",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvContent)).getText().toString());
        // Idling the looper lets any queued save run; defaultSetting still being null shows that
        // nothing was saved.
        ShadowLooper.idleMainLooper();
        assertEquals(null, stub.state().tripLog(BackendStub.SEED_VIN_PHEV).defaultSetting);
    }

    @Test
    public void pricesSetFromATripsDetailCostOnlyThatTripAndMarkItFavourite() throws InterruptedException {
        TripDetailActivity detail = Robolectric.buildActivity(TripDetailActivity.class,
                new Intent(app, TripDetailActivity.class).putExtra("tripId", "TP-0012")).setup().get();
        // Detail labels put two spaces between value and unit, so the wait compares the exact
        // text.
        waitFor(() -> "4.2  km".equals(text(detail, R.id.total_mileage_text)));
        assertEquals("行程默认设置", text(detail, R.id.all_price));    // no cost: no prices anywhere yet
        // iv_set starts the settings screen; the recorded intent carries type 3.
        detail.findViewById(R.id.iv_set).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(3, edit.getIntExtra("type", 0));

        TripDefaultSettingActivity s = Robolectric.buildActivity(TripDefaultSettingActivity.class, edit).setup().get();
        ShadowLooper.idleMainLooper();
        // With type 3 the favourite row is shown; clicking favourite_image marks the trip.
        assertEquals(View.VISIBLE, s.findViewById(R.id.favorite_layout).getVisibility());
        s.findViewById(R.id.favorite_image).performClick();
        type(s.findViewById(R.id.oil_edit), "8");
        type(s.findViewById(R.id.ecl_edit), "1");
        s.findViewById(R.id.update_text).performClick();
        waitFor(s::isFinishing);

        // Saved from a trip's detail, the prices go to that trip's own setting only: TP-0011 and
        // the vehicle default stay null.
        Model.TripLog log = stub.state().tripLog(BackendStub.SEED_VIN_PHEV);
        assertTrue(log.trip("TP-0012").favourite);
        assertEquals(8.0, log.trip("TP-0012").setting.costPerLiter, 1e-9);
        assertEquals(null, log.trip("TP-0011").setting);
        assertEquals(null, log.defaultSetting);

        TripDetailActivity again = Robolectric.buildActivity(TripDetailActivity.class,
                new Intent(app, TripDetailActivity.class).putExtra("tripId", "TP-0012")).setup().get();
        waitFor(() -> text(again, R.id.all_price).startsWith("¥"));
        // 0.15 × 8 = 1.2 plus 0.38 × 1 = 0.38 gives 1.58, shown as ¥1.6.
        assertEquals("¥1.6", text(again, R.id.all_price));           // 0.15 L x 8 + 0.38 kWh x 1
        // collect_img shows the favourite mark set above.
        assertEquals(View.VISIBLE, again.findViewById(R.id.collect_img).getVisibility());
    }
}
