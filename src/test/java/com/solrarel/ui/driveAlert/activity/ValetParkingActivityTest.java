/*
 * Tests the valet parking screen against a signed-in backend stub. It checks the on/off switch and
 * radius loaded from the vehicle configuration, and that a save stores active, radius and
 * radiusUnits in the stub. The screen is opened with a bare Intent and then reads the current
 * vehicle itself. The seeded PHEV vehicle starts with valet mode on and a 1.0 km radius. Saved
 * values are read with storedValet only after waitFor has seen the screen finishing.
 */
package com.solrarel.ui.driveAlert.activity;

import static com.solrarel.TestBackend.text;
import static com.solrarel.TestBackend.waitFor;
import static com.solrarel.ui.driveAlert.activity.AlertTestSupport.clickMenu;
import static com.solrarel.ui.driveAlert.activity.AlertTestSupport.lastToast;
import static com.solrarel.ui.driveAlert.activity.AlertTestSupport.signIn;
import static com.solrarel.ui.driveAlert.activity.AlertTestSupport.storedValet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import backend.BackendStub;

import com.beltatra.route.DataRoute;
import com.google.gson.JsonObject;
import com.solrarel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 代客泊车：开关与半径来自车辆配置，完成后保存（指令轮询到成功）
 */
@RunWith(RobolectricTestRunner.class)
public class ValetParkingActivityTest {

    private BackendStub stub;

    @Before
    public void setUp() {
        stub = signIn();
    }

    /** As DriveAlterTypeActivity opens it (no extras). */
    private static ValetParkingActivity open() throws InterruptedException {
        ValetParkingActivity activity = Robolectric.buildActivity(ValetParkingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ValetParkingActivity.class)).setup().get();
        // Waits until the asynchronously loaded radius is shown.
        waitFor(() -> text(activity, R.id.tvDistance).length() > 0);
        return activity;
    }

    /**
     * Compares the mipmap the switch drawable was created from, which is how open and closed
     * states are told apart.
     */
    private static int switchIcon(ValetParkingActivity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.ivStatus)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void turnsValetModeOffAndShowsTheSavedState() throws InterruptedException {
        ValetParkingActivity activity = open();
        assertEquals(R.mipmap.icon_switch_open, switchIcon(activity));
        assertEquals("1.0  km", text(activity, R.id.tvDistance));

        activity.findViewById(R.id.ivStatus).performClick();
        // One press of ivLess takes the radius from 1.0 km to 0.5 km.
        activity.findViewById(R.id.ivLess).performClick();
        clickMenu(activity);
        waitFor(activity::isFinishing);
        assertEquals("设置成功", lastToast());
        JsonObject valet = storedValet(stub);
        assertFalse(valet.get("active").getAsBoolean());
        // The radius is compared as a double within 0.001.
        assertEquals(0.5, valet.get("radius").getAsDouble(), 0.001);
        assertEquals("KILOMETERS", valet.get("radiusUnits").getAsString());

        // Opened again, the screen shows the values it just stored.
        ValetParkingActivity again = open();
        assertEquals(R.mipmap.icon_switch_close, switchIcon(again));
        assertEquals("0.5  km", text(again, R.id.tvDistance));

        again.findViewById(R.id.ivStatus).performClick();
        clickMenu(again);
        waitFor(again::isFinishing);
        assertTrue(storedValet(stub).get("active").getAsBoolean());
    }

    @Test
    public void radiusStaysBetweenHalfAndEightKilometres() throws InterruptedException {
        // Selects the fuel seed vehicle as the current "din"; it has no valet settings, so the
        // screen falls back to off and 0.5 km, with ivLess hidden at the minimum.
        DataRoute.getInstance().insertData("din", BackendStub.SEED_DIN_FUEL); // 未设置过代客泊车
        ValetParkingActivity activity = open();
        assertEquals(R.mipmap.icon_switch_close, switchIcon(activity));
        assertEquals("0.5  km", text(activity, R.id.tvDistance));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ivLess).getVisibility());
        // At 0.5 km per step, 15 presses reach 8.0 km; the extra presses check that the radius
        // stops there and ivAdd is hidden.
        for (int i = 0; i < 20; i++) {
            activity.findViewById(R.id.ivAdd).performClick();
        }
        assertEquals("8.0  km", text(activity, R.id.tvDistance));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ivAdd).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivLess).getVisibility());
    }
}
