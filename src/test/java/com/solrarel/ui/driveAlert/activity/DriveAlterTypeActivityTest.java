/*
 * Checks the drive-alert entry screen. Each of the four rows shows a summary and an on/off icon
 * taken from the PHEV's stored config, and a tap opens that row's screen only once the PIN has
 * been checked. Without a recent check, a tap starts SetingPinActivity for result with request
 * 1000 and pin_type 1. A RESULT_CANCELED reply counts as passed and opens the alert screen, while
 * RESULT_OK leaves the user where they were. pinJustVerified() stores a fresh check time, so the
 * rows open their screens straight away.
 */
package com.solrarel.ui.driveAlert.activity;

import static com.solrarel.TestBackend.text;
import static com.solrarel.TestBackend.waitFor;
import static com.solrarel.ui.driveAlert.activity.AlertTestSupport.pinJustVerified;
import static com.solrarel.ui.driveAlert.activity.AlertTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.solrarel.R;
import com.solrarel.ui.user.SetingPinActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * 驾驶行为提醒入口：各类提醒的开关状态来自车辆配置；点击进入对应页面，PIN 码5分钟内未验证时先验证
 */
@RunWith(RobolectricTestRunner.class)
public class DriveAlterTypeActivityTest {

    @Before
    public void setUp() {
        // The stub's state is not kept here because these tests only look at what the screen shows
        // and starts.
        signIn();
    }

    /** As HomepageActivity opens it (no extras). */
    private static DriveAlterTypeActivity open() throws InterruptedException {
        DriveAlterTypeActivity activity = Robolectric.buildActivity(DriveAlterTypeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DriveAlterTypeActivity.class)).setup().get();
        // Waiting for the speed summary means the vehicle config has loaded and every row is
        // filled in.
        waitFor(() -> text(activity, R.id.tvSpeed).length() > 0);
        return activity;
    }

    private static int icon(Activity activity, int id) {
        // getCreatedFromResId gives the resource the drawable was loaded from, so the icons are
        // compared by resource id instead of by pixels.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheStateOfEachAlertTypeAndOpensItsScreenAfterThePin() throws InterruptedException {
        DriveAlterTypeActivity activity = open();
        // Speed and curfew each have one stored alert, but only speed is switched on, so the two
        // rows share a summary and differ in their icon.
        assertEquals("1 条警报", text(activity, R.id.tvSpeed));
        assertEquals(R.mipmap.icon_drive_alter_on, icon(activity, R.id.ivSpeed));
        assertEquals("1 条警报", text(activity, R.id.tvCurfew));
        assertEquals(R.mipmap.icon_drive_alter_off, icon(activity, R.id.ivCurfew)); // 宵禁警报未开启
        assertEquals("未设置警报", text(activity, R.id.tvBoundary));
        assertEquals(R.mipmap.icon_drive_alter_off, icon(activity, R.id.ivBoundary));
        // The valet row shows its radius instead of a count.
        assertEquals("1.0 km 半径范围", text(activity, R.id.tvValet));
        assertEquals(R.mipmap.icon_drive_alter_on, icon(activity, R.id.ivValet));

        // 未验证过 PIN：先进入 PIN 验证，验证通过（RESULT_CANCELED）后进入超速提醒
        activity.findViewById(R.id.llSpeed).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pin = shadow.getNextStartedActivityForResult();
        assertEquals(SetingPinActivity.class.getName(), pin.intent.getComponent().getClassName());
        assertEquals(1, pin.intent.getIntExtra("pin_type", 0));
        assertEquals(1000, pin.requestCode);
        // receiveResult passes the reply to the screen's onActivityResult, as if the PIN screen
        // had returned.
        shadow.receiveResult(pin.intent, Activity.RESULT_CANCELED, null);
        assertEquals(OverspeedWarningActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPinVerifiedWithinFiveMinutesOpensTheScreensDirectly() throws InterruptedException {
        pinJustVerified();
        DriveAlterTypeActivity activity = open();
        ShadowActivity shadow = shadowOf(activity);
        // The rows and expected screens are paired by index.
        int[] rows = {R.id.llSpeed, R.id.llCurfew, R.id.llBoundary, R.id.llValet};
        Class<?>[] screens = {OverspeedWarningActivity.class, CurfewWarningActivity.class, GeofenceActivity.class, ValetParkingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // screen started by its own tap.
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void closingThePinScreenDoesNotOpenTheAlert() throws InterruptedException {
        DriveAlterTypeActivity activity = open();
        // No PIN was verified in this test, so the valet tap starts the PIN screen first.
        activity.findViewById(R.id.llValet).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pin = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(pin.intent, Activity.RESULT_OK, null); // SetingPinActivity.close()
        // 最近启动的仍是 PIN 页面：没有进入代客泊车
        assertEquals(SetingPinActivity.class.getName(), shadow.peekNextStartedActivity().getComponent().getClassName());
    }
}
