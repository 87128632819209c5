package com.solrarel.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.BackendStub;
import backend.Model;

import com.beltatra.entity.TokenEntity;
import com.beltatra.postentity.TokenPostEntity;
import com.beltatra.route.DataRoute;
import com.contrarywind.view.WheelView;
import com.solrarel.R;
import com.solrarel.TestBackend;
import com.solrarel.network.TokenCall;
import com.solrarel.ui.home.widget.ReportWheelDialog;
import com.solrarel.utils.CarInfoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * [A-TRIP] Trip report, trip list, trip detail and the report prices, opened the way HomepageActivity opens them
 * (curTripId of the vehicle's latest trip) against the trip stand-in (seed: 13 trips of the PHEV, no default prices).
 */
@RunWith(RobolectricTestRunner.class)
public class TripReportTest {
    private static final String LATEST_TRIP = "TP-0013";
    private BackendStub stub;
    private Application app;

    @Before
    public void setUp() {
        stub = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // what HomepagePresenter leaves behind for the current vehicle (a PHEV: fuel and electricity)
        TokenEntity session = TokenCall.getInstance().getToken(new TokenPostEntity(BackendStub.SEED_USER_TOKEN)).blockingFirst().getData();
        DataRoute.getInstance().insertData("userid", session.getIdentifier());
        DataRoute.getInstance().insertData("token", session.getUsersig());
        DataRoute.getInstance().insertData("vin", BackendStub.SEED_VIN_PHEV);
        DataRoute.getInstance().insertData("din", BackendStub.SEED_DIN_PHEV);
        CarInfoManager.isOli = true;
        CarInfoManager.isElect = true;
        CarInfoManager.isJTMODEL = false;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks the item in the open ReportWheelDialog and confirms it. */
    private static void pick(int item) {
        ReportWheelDialog dialog = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ReportWheelDialog && d.isShowing()) dialog = (ReportWheelDialog) d;
        }
        assertNotNull("no report wheel open", dialog);
        ((WheelView) dialog.findViewById(R.id.wheel)).setCurrentItem(item);
        dialog.findViewById(R.id.tv_sub).performClick();
    }

    private TripReportActivity openReport(String tripId) throws InterruptedException {
        TripReportActivity a = Robolectric.buildActivity(TripReportActivity.class,
                new Intent(app, TripReportActivity.class).putExtra("curTripId", tripId)).setup().get();
        return a;
    }

    @Test
    public void reportShowsTheLatestTripAndAnotherDaysReportWhenPicked() throws InterruptedException {
        TripReportActivity a = openReport(LATEST_TRIP);
        waitFor(() -> !text(a, R.id.total_mileage_text).isEmpty());
        assertEquals("21.6", text(a, R.id.total_mileage_text));      // TP-0013: 21.6 km in 47 min
        assertEquals("47 min ", text(a, R.id.total_time_text));
        assertEquals("28", text(a, R.id.average_speed_text));
        assertEquals("3.5", text(a, R.id.average_oil_text));         // 0.76 L / 21.6 km
        assertTrue(text(a, R.id.date_text).startsWith("2025/03/20"));

        // 日报: the newest day first, then another day from the date wheel
        a.findViewById(R.id.setting_image).performClick();
        pick(1);
        waitFor(() -> "1个行程".equals(text(a, R.id.report_detail_number_text)));
        assertEquals("日报", text(a, R.id.type_name_text));
        assertEquals("2025/03/20", text(a, R.id.date_text));

        a.findViewById(R.id.edit_text).performClick();
        pick(1);                                                     // 2025/03/18: TP-0011 7.4 km + TP-0012 4.2 km
        waitFor(() -> "2个行程".equals(text(a, R.id.report_detail_number_text)));
        assertEquals("11.6", text(a, R.id.total_mileage_text));
        assertEquals("2025/03/18", text(a, R.id.date_text));
    }
}
