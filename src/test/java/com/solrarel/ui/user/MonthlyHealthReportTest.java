/*
 * Robolectric tests of the monthly health report screen. The activity is built from an Intent with
 * a "vin" extra, the way its callers open it. open() waits until either the data container or the
 * empty-state container is visible, then each test checks which one shows and what the values
 * read. The first two tests use the stub's seeded data: a report for the PHEV VIN and none for the
 * fuel VIN. The third puts a hand-built report for the fuel VIN into monthlyReports before
 * opening, so the activity's first request finds it.
 */
package com.solrarel.ui.user;

import static com.solrarel.TestBackend.text;
import static com.solrarel.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import backend.BackendStub;

import com.beltatra.utils.DateTimeUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrarel.R;
import com.solrarel.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Monthly health report, opened the way UserActivity (VHR report row) and MessageDetailActivity (monthly
 * report message) open it: an Intent with the vehicle's "vin".
 */
@RunWith(RobolectricTestRunner.class)
public class MonthlyHealthReportTest {
    /**
     * Field initializers run on each new test instance, so every test gets a freshly started stub
     * before setUp signs in.
     */
    private final BackendStub stub = TestBackend.start();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Signing in first gives the report request a session to send.
        com.solrarel.TestBackend.signIn();
    }

    private MonthlyHealthReportActivity open(String vin) throws InterruptedException {
        MonthlyHealthReportActivity a = Robolectric.buildActivity(MonthlyHealthReportActivity.class,
                new Intent(app, MonthlyHealthReportActivity.class).putExtra("vin", vin)).setup().get();
        // Either container becoming visible means the report request has finished. Waiting on both
        // lets one helper serve the report case and the no-report case.
        waitFor(() -> a.findViewById(R.id.cl_data).getVisibility() == View.VISIBLE
                || a.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        return a;
    }

    /** Job 3: the vehicle's report shows its month, mileage, battery/fuel and the tyre that needs checking. */
    @Test
    public void reportOfTheVehicleIsShown() throws Exception {
        MonthlyHealthReportActivity a = open(BackendStub.SEED_VIN_PHEV);

        assertEquals(View.VISIBLE, a.findViewById(R.id.cl_data).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_empty).getVisibility());
        // The expected period is built with DateTimeUtils in yyyy/MM/dd from the same start and
        // end timestamps the stub reports, joined with " 至 ". The expectation therefore follows
        // the runtime time zone instead of a fixed string.
        assertEquals(DateTimeUtils.getDateTime(1714492800000L, "yyyy/MM/dd") + " 至 " + DateTimeUtils.getDateTime(1717171199000L, "yyyy/MM/dd"),
                text(a, R.id.tv_report_period));
        assertEquals("1024KM", text(a, R.id.tv_month_drive_distance));
        assertEquals("12345KM", text(a, R.id.tv_total_drive_distance));
        assertEquals("电量和燃油续航", text(a, R.id.oil_title_text));
        // Hybrid figures from the seeded PHEV report: total range, electric-only range, and the
        // two arcs at 76 and 65.
        assertEquals("520", text(a, R.id.total_rang_text));
        assertEquals("纯电续航 58KM", text(a, R.id.mileage_text));
        assertEquals(76, ((ProgressBar) a.findViewById(R.id.elc_progress)).getProgress());
        assertEquals(65, ((ProgressBar) a.findViewById(R.id.oil_progress)).getProgress());
        assertEquals("正常", text(a, R.id.oil_state_text));
        assertEquals("80%", text(a, R.id.oil_life_text));
        // the right rear tyre at 26.1 psi (1.8 bar) is below range
        assertEquals("建议检查", text(a, R.id.tire_state_text));
        // Pressures are shown in bar to one decimal. Only the right rear tyre is below range, so
        // only its label takes the clr_fd6802 colour.
        assertEquals("1.8 Bar", text(a, R.id.tire_right_back_hint));
        assertEquals(a.getColor(R.color.clr_fd6802), ((TextView) a.findViewById(R.id.tire_right_back_hint)).getCurrentTextColor());
        assertEquals("2.5 Bar", text(a, R.id.tire_left_front_hint));
    }

    /** A vehicle without a monthly report shows the empty state. */
    @Test
    public void vehicleWithoutReportShowsEmptyState() throws Exception {
        MonthlyHealthReportActivity a = open(BackendStub.SEED_VIN_FUEL);

        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_empty).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.cl_data).getVisibility());
    }

    /** A fuel vehicle's report shows the fuel arc; below 20% it warns about the fuel. */
    @Test
    public void fuelVehicleReportWarnsOnLowFuel() throws Exception {
        // This fuel-only report carries no battery fields. Its fuelLevel of 12 sits under the 20%
        // warning line, and monthlyODO is given as the string "800".
        JsonObject report = JsonParser.parseString("{\"reportTimestamp\": 1717214400000, \"startTimestamp\": 1714492800000,"
                + " \"endTimestamp\": 1717171199000, \"monthlyODO\": \"800\", \"dashboardVehicleData\": {\"ODO\": \"56789\", \"fuelLevel\": 12}}").getAsJsonObject();
        // Written under the stub state's lock, as the other writes in these tests are, and before
        // the activity is built so the first load sees it.
        synchronized (stub.state()) {
            stub.state().monthlyReports.put(BackendStub.SEED_VIN_FUEL, report);
        }
        MonthlyHealthReportActivity a = open(BackendStub.SEED_VIN_FUEL);

        assertEquals("燃油液位", text(a, R.id.oil_title_text));
        assertEquals(View.VISIBLE, a.findViewById(R.id.oil_layout).getVisibility());
        // Without battery data the electric arc, the tv_zhxh view and the oil-life block are
        // hidden, leaving only the fuel arc.
        assertEquals(View.GONE, a.findViewById(R.id.electric_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_zhxh).getVisibility());
        assertEquals("注意油量", text(a, R.id.oil_state_text));
        assertEquals("800KM", text(a, R.id.tv_month_drive_distance));
        assertEquals(View.GONE, a.findViewById(R.id.oil_life_layout).getVisibility());
    }
}
