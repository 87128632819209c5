/*
 * Robolectric tests for the charging plan screens of two seeded vehicles. The PHEV seed keeps a
 * weekday/weekend chargeScheduleMap, and the JL seed keeps air and charge plans in
 * chargeSchedulesV2 and PHEV3 plans in chargeSchedulesV3. setUp starts the stub, signs in and
 * clears CarInfoManager. useVehicle must then select a car and set the static CarInfoManager flags
 * before any screen opens, since the screens read them. Screens are built by open from Intents
 * that clickForActivity takes from the previous screen. Saved data is compared against deep copies
 * of the stub's charge JSON once the editing screen has finished.
 */
package com.solrarel.ui.home.activity;

import static com.solrarel.TestBackend.text;
import static com.solrarel.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStub;
import backend.Model;

import com.beltatra.route.DataRoute;
import com.contrarywind.view.WheelView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solrarel.R;
import com.solrarel.TestBackend;
import com.solrarel.ui.home.respone.ChargingInfoResponse;
import com.solrarel.utils.CarInfoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Charging plans (PHEV/PHEVR2 weekday-weekend, PHEV3 plans) and the JL air &amp; charge plans, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargingPlanTest {
    /**
     * The weekday/weekend seed, whose charge data names head unit VP2R.
     */
    private static final String PHEV = BackendStub.SEED_DIN_PHEV;   // PHEV + PHEVR2, head unit VP2R
    /**
     * The seed with air and charge plans; onlyPhev3 narrows it to PHEV3.
     */
    private static final String JL = BackendStub.SEED_DIN_FUEL;     // PARENT2 + PHEV2 + PHEV3

    private BackendStub stub;
    /**
     * Overwritten by every open call, so a test that wants to pause and resume a screen later must
     * copy it right after opening that screen.
     */
    private static ActivityController<?> lastOpened;

    @Before
    public void setUp() {
        stub = TestBackend.start();
        com.solrarel.TestBackend.signIn();
        // The CarInfoManager flags are static and would otherwise carry over from the previous
        // test.
        CarInfoManager.clearAll();
    }

    // ---------- jobs ----------

    @Test
    public void viewPlans_phev3ShowsItsChargePlansWithDaysTimesAndSwitch() throws Exception {
        onlyPhev3(JL);
        ChargingPlanActivity a = openPlanList();

        assertEquals("计划1", text(a, R.id.plan_one_name));
        assertEquals("周日,周六", text(a, R.id.plan_one_day));
        assertEquals("01:00 AM - 05:00 AM", text(a, R.id.plan_one_time));
        // The switch state is read from the resource the ImageView drawable was created from.
        assertEquals(R.mipmap.icon_switch_open, imageRes(a, R.id.plan_one_switch));
        // only CHARGE plans are listed: the CLIMATE plan leaves plan 2 free to add
        assertEquals(View.VISIBLE, a.findViewById(R.id.plan_two_add).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.plan_two_day).getVisibility());
    }

    @Test
    public void editSchedule_pickDaysAndTimes_savesPollsToSuccessAndListShowsIt() throws Exception {
        onlyPhev3(JL);
        ChargingPlanActivity list = openPlanList();
        ActivityController<?> listScreen = lastOpened;
        ChargingPlanScheduleActivity edit = open(ChargingPlanScheduleActivity.class, clickForActivity(list, R.id.plan_two_add));
        assertEquals("计划2", text(edit, R.id.schedule_name));

        // Positions 1 and 3 of the week list become Monday and Wednesday, shown as "周一,周三" and
        // stored as monday true.
        clickDay(edit, 1);
        clickDay(edit, 3);
        // Hour 2 shows as "02:00 AM" and is stored as 200: times are saved as hour × 100 +
        // minutes, so 06:00 becomes 600.
        pickTime(edit, R.id.start_date_layout, 2);
        pickTime(edit, R.id.end_date_layout, 6);
        assertEquals("02:00 AM", text(edit, R.id.start_date_text));
        clickMenu(edit);
        waitFor(edit::isFinishing);

        JsonArray v3 = charge(JL).getAsJsonArray("chargeSchedulesV3");
        // Index 1 of the V3 array holds plan 2.
        JsonObject saved = v3.get(1).getAsJsonObject();
        assertEquals(200, saved.get("startTime").getAsInt());
        assertEquals(600, saved.get("endTime").getAsInt());
        assertTrue(saved.getAsJsonObject("scheduledDays").get("monday").getAsBoolean());
        assertFalse(saved.getAsJsonObject("scheduledDays").get("tuesday").getAsBoolean());
        assertEquals("CLIMATE", v3.get(2).getAsJsonObject().get("scheduleType").getAsString()); // other plans go back as they were

        // Pausing and resuming the list, captured before the edit screen was opened, makes it
        // reload the plans.
        listScreen.pause().resume(); // back on the list, which reloads the plans
        waitFor(() -> list.findViewById(R.id.plan_two_time).getVisibility() == View.VISIBLE);
        assertEquals("周一,周三", text(list, R.id.plan_two_day));
        assertEquals("02:00 AM - 06:00 AM", text(list, R.id.plan_two_time));
    }

    @Test
    public void switchPlanOffFromList_askForPinThenStandInKeepsIt() throws Exception {
        onlyPhev3(JL);
        ChargingPlanActivity a = openPlanList();
        a.findViewById(R.id.plan_one_switch).performClick();
        assertEquals(R.mipmap.icon_switch_close, imageRes(a, R.id.plan_one_switch));

        // Saving a switched-off plan first starts the PIN screen with pin_type 1, and nothing is
        // stored before its result arrives.
        Intent pin = clickForActivity(a, R.id.save_text);
        assertEquals("com.solrarel.ui.user.SetingPinActivity", pin.getComponent().getClassName());
        assertEquals(1, pin.getIntExtra("pin_type", 0));
        assertTrue(charge(JL).getAsJsonArray("chargeSchedulesV3").get(0).getAsJsonObject().get("enableScheduleType").getAsBoolean());

        // SetingPinActivity answers RESULT_CANCELED once the PIN is verified
        shadowOf(a).receiveResult(pin, Activity.RESULT_CANCELED, null);
        waitFor(a::isFinishing);
        assertFalse(charge(JL).getAsJsonArray("chargeSchedulesV3").get(0).getAsJsonObject().get("enableScheduleType").getAsBoolean());
    }

    @Test
    public void jlPlans_listChooseTypeAddAirPlanEditChargePlanAndHelpLink() throws Exception {
        useVehicle(JL);
        JLAirChargePlanActivity list = open(JLAirChargePlanActivity.class, new Intent());
        // The plan count is filled only once the plans have loaded.
        waitFor(() -> text(list, R.id.tv_plan_count).length() > 0);
        assertEquals("2/3 个计划已设置", text(list, R.id.tv_plan_count));
        assertEquals("空调计划", text(list, R.id.tv_plan1_type));
        assertEquals("就绪时间 07:30 AM", text(list, R.id.tv_plan1_time));
        assertEquals("周一,周二,周三,周四,周五", text(list, R.id.tv_plan1_weekdays));
        assertEquals("充电计划", text(list, R.id.tv_plan2_type));
        assertEquals("23:00 PM - 06:00 AM", text(list, R.id.tv_plan2_time));

        Intent help = clickForActivity(list, R.id.tv_help);
        assertEquals("com.solrarel.ui.home.activity.ProtocolActivity", help.getComponent().getClassName());
        assertNotNull(help.getStringExtra("load_Url"));

        // add: choose the air-conditioning type, then a plan ready at 12:00 on the default single run
        Intent choose = clickForActivity(list, R.id.iv_add_plan);
        // The add Intent carries 3 as edit_plan, and the new plan is titled "计划3".
        assertEquals(3, choose.getIntExtra("edit_plan", 0));
        JLChoosePlanTypeActivity type = open(JLChoosePlanTypeActivity.class, choose);
        type.findViewById(R.id.iv_air_radio).performClick();
        clickMenu(type);
        Intent airIntent = shadowOf(type).getNextStartedActivity();
        assertEquals(JLAirPlanEditActivity.class.getName(), airIntent.getComponent().getClassName());
        JLAirPlanEditActivity air = open(JLAirPlanEditActivity.class, airIntent);
        assertEquals("计划3", text(air, R.id.tv_plan_no));
        clickMenu(air);
        waitFor(air::isFinishing);
        // A saved air plan finishes its editor and starts the list screen again.
        assertEquals(JLAirChargePlanActivity.class.getName(), shadowOf(air).getNextStartedActivity().getComponent().getClassName());

        JLAirChargePlanActivity list2 = open(JLAirChargePlanActivity.class, new Intent());
        // Waits until the reopened list counts the third plan.
        waitFor(() -> text(list2, R.id.tv_plan_count).startsWith("3/3"));
        assertEquals("空调计划", text(list2, R.id.tv_plan3_type));
        assertEquals("就绪时间 12:00 PM", text(list2, R.id.tv_plan3_time));
        assertEquals("单次计划", text(list2, R.id.tv_plan3_weekdays));

        // edit the charge plan: charge until full; the start after the end asks to confirm the cross-day plan
        Intent chargeIntent = clickForActivity(list2, R.id.tv_plan2_edit);
        JLChargingPlanEditActivity charge = open(JLChargingPlanEditActivity.class, chargeIntent);
        charge.findViewById(R.id.iv_until_full).performClick();
        clickMenu(charge);
        // The start (23:00) lies after the end, so the save waits for the cross-day confirmation.
        confirmDialog(charge);
        waitFor(charge::isFinishing);
        JsonArray v2 = charge(JL).getAsJsonArray("chargeSchedulesV2");
        // The V2 array now holds the two seeded plans plus the added air plan.
        assertEquals(3, v2.size());
        assertTrue(v2.get(1).getAsJsonObject().get("chargeToFull").getAsBoolean());

        JLAirChargePlanActivity list3 = open(JLAirChargePlanActivity.class, new Intent());
        waitFor(() -> text(list3, R.id.tv_plan2_time).endsWith("直到充满"));
        assertEquals("23:00 PM - 直到充满", text(list3, R.id.tv_plan2_time));
    }

    // ---------- rules and branches ----------

    @Test
    public void jlChargePlanIsSavedWhileAnotherPlanHasNoWeekdays() throws Exception {
        useVehicle(JL);
        // Removes the weekday data from plan 1 under the state's lock before the list loads it.
        synchronized (stub.state()) { // 空调计划1：单次计划，无星期数据
            stub.state().vehicle(JL).charge.getAsJsonArray("chargeSchedulesV2").get(0).getAsJsonObject().remove("scheduledDays");
        }
        JLAirChargePlanActivity list = open(JLAirChargePlanActivity.class, new Intent());
        waitFor(() -> text(list, R.id.tv_plan_count).length() > 0);
        JLChargingPlanEditActivity charge = open(JLChargingPlanEditActivity.class, clickForActivity(list, R.id.tv_plan2_edit));
        charge.findViewById(R.id.iv_until_full).performClick();
        clickMenu(charge);
        confirmDialog(charge);
        waitFor(charge::isFinishing);
        JsonArray v2 = charge(JL).getAsJsonArray("chargeSchedulesV2");
        // The charge plan saves with the weekday-less plan still present, so the array keeps its
        // two entries.
        assertEquals(2, v2.size());
        assertTrue(v2.get(1).getAsJsonObject().get("chargeToFull").getAsBoolean());
    }


    @Test
    public void vp2ShowsWeekdayAndWeekend_closePlanDisablesBothSchedules() throws Exception {
        useVehicle(PHEV);
        // Writes the timestamp that stands for a recently verified PIN, so closing the plans does
        // not start the PIN screen.
        passPin();
        ChargingPlanActivity a = openPlanList();
        assertEquals("工作日", text(a, R.id.plan_one_name));
        assertEquals("周一至周五", text(a, R.id.plan_one_day));
        assertEquals("22:30 PM - 06:00 AM", text(a, R.id.weekday_text));
        assertEquals("23:00 PM - 直到充满", text(a, R.id.weekend_text));

        // Closing disables both the WEEKDAY and WEEKEND entries but keeps their times, such as the
        // 2230 start.
        a.findViewById(R.id.close_plan_text).performClick();
        waitFor(a::isFinishing);
        JsonObject map = charge(PHEV).getAsJsonObject("chargeScheduleMap");
        assertEquals("DISABLE_SCHEDULE", map.getAsJsonObject("WEEKDAY").get("enableChargeSchedule").getAsString());
        assertEquals("DISABLE_SCHEDULE", map.getAsJsonObject("WEEKEND").get("enableChargeSchedule").getAsString());
        assertEquals(2230, map.getAsJsonObject("WEEKDAY").get("scheduleStartTime").getAsInt());
    }

    @Test
    public void vp2EditAcrossMidnightAsksToConfirmThenSaves() throws Exception {
        useVehicle(PHEV);
        ChargingPlanActivity list = openPlanList();
        Intent i = clickForActivity(list, R.id.weekday_right);
        ChargingPlanScheduleActivity edit = open(ChargingPlanScheduleActivity.class, i);
        assertEquals("工作日日程", text(edit, R.id.schedule_name));
        assertEquals("22:30 PM", text(edit, R.id.start_date_text));

        // Moving the start to 23:00 puts it after the 06:00 end.
        pickTime(edit, R.id.start_date_layout, 23);
        clickMenu(edit);
        // Until the cross-midnight dialog is confirmed, the stub still holds the old 2230 start.
        assertEquals(2230, charge(PHEV).getAsJsonObject("chargeScheduleMap").getAsJsonObject("WEEKDAY").get("scheduleStartTime").getAsInt());
        confirmDialog(edit);
        waitFor(edit::isFinishing);
        JsonObject weekday = charge(PHEV).getAsJsonObject("chargeScheduleMap").getAsJsonObject("WEEKDAY");
        assertEquals(2300, weekday.get("scheduleStartTime").getAsInt());
        assertEquals(600, weekday.get("scheduleEndTime").getAsInt());
        // After this save the WEEKEND entry is stored as DISABLE_SCHEDULE.
        assertEquals("DISABLE_SCHEDULE", charge(PHEV).getAsJsonObject("chargeScheduleMap").getAsJsonObject("WEEKEND").get("enableChargeSchedule").getAsString());
    }

    @Test
    public void editingAPlanKeepsItsOwnOnOffState() throws Exception {
        // PHEVR2 with a head unit other than VP2: the enabled weekday schedule stays enabled
        stub.state().vehicle(PHEV).charge.addProperty("huModel", "VP4");
        useVehicle(PHEV);
        ChargingPlanActivity r2 = openPlanList();
        assertEquals("22:30 PM - 06:00 AM", text(r2, R.id.plan_one_day));
        assertEquals(R.mipmap.icon_switch_open, imageRes(r2, R.id.plan_one_switch));
        Intent weekday = clickForActivity(r2, R.id.plan_one_edit);
        // The edit Intent carries the plan's switch state as isStartPlan, and the editor saves
        // that state back.
        assertTrue(weekday.getBooleanExtra("isStartPlan", false));
        ChargingPlanScheduleActivity edit = open(ChargingPlanScheduleActivity.class, weekday);
        clickMenu(edit);
        confirmDialog(edit);
        waitFor(edit::isFinishing);
        assertEquals("ENABLE_SCHEDULE", charge(PHEV).getAsJsonObject("chargeScheduleMap").getAsJsonObject("WEEKDAY").get("enableChargeSchedule").getAsString());

        // PHEV3: plan 2 is off while plan 1 is on; editing plan 2 leaves it off
        onlyPhev3(JL);
        // Adds a switched-off copy of plan 1 running 03:00–04:00 (300 to 400) as plan 2.
        JsonArray v3 = stub.state().vehicle(JL).charge.getAsJsonArray("chargeSchedulesV3");
        JsonObject off = v3.get(0).getAsJsonObject().deepCopy();
        off.addProperty("enableScheduleType", false);
        off.addProperty("startTime", 300);
        off.addProperty("endTime", 400);
        v3.add(off);
        ChargingPlanActivity p3 = openPlanList();
        assertEquals(R.mipmap.icon_switch_close, imageRes(p3, R.id.plan_two_switch));
        Intent planTwo = clickForActivity(p3, R.id.plan_two_edit);
        assertFalse(planTwo.getBooleanExtra("isStartPlan", true));
        ChargingPlanScheduleActivity edit3 = open(ChargingPlanScheduleActivity.class, planTwo);
        assertEquals("03:00 AM", text(edit3, R.id.start_date_text));
        clickMenu(edit3);
        waitFor(edit3::isFinishing);
        JsonArray saved = charge(JL).getAsJsonArray("chargeSchedulesV3");
        assertTrue(saved.get(0).getAsJsonObject().get("enableScheduleType").getAsBoolean());
        assertFalse(saved.get(1).getAsJsonObject().get("enableScheduleType").getAsBoolean());
    }

    @Test
    public void newScheduleWithoutTimesOrDaysIsRefused() throws Exception {
        onlyPhev3(JL);
        ChargingPlanActivity list = openPlanList();
        ChargingPlanScheduleActivity edit = open(ChargingPlanScheduleActivity.class, clickForActivity(list, R.id.plan_two_add));
        // A string snapshot of the whole charge object, so any change by a refused save would
        // show.
        String before = charge(JL).toString();

        clickMenu(edit);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tv_starttime_warning).getVisibility());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tv_endtime_warning).getVisibility());

        pickTime(edit, R.id.start_date_layout, 2);
        // Turning on until-full removes the need for an end time, leaving only the missing
        // weekdays.
        edit.findViewById(R.id.switch_image).performClick(); // until full: no end time needed
        clickMenu(edit);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tv_weekday_warning).getVisibility());
        // Runs posted work, so a save that slipped through would have finished the screen before
        // the checks below.
        idle();
        assertFalse(edit.isFinishing());
        assertEquals(before, charge(JL).toString());
    }

    @Test
    public void jlSwitchChangedFromListIsSavedForAllPlans() throws Exception {
        useVehicle(JL);
        JLAirChargePlanActivity list = open(JLAirChargePlanActivity.class, new Intent());
        waitFor(() -> text(list, R.id.tv_plan_count).length() > 0);
        assertEquals(R.mipmap.icon_switch_open, imageRes(list, R.id.iv_plan1_switch));
        list.findViewById(R.id.iv_plan1_switch).performClick();
        list.findViewById(R.id.iv_plan2_switch).performClick();
        // Saving from the list stores the new switch states for every plan and then starts
        // HomepageActivity.
        list.findViewById(R.id.tv_save).performClick();
        waitFor(list::isFinishing);
        assertEquals("com.solrarel.ui.home.activity.HomepageActivity", shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        JsonArray v2 = charge(JL).getAsJsonArray("chargeSchedulesV2");
        assertFalse(v2.get(0).getAsJsonObject().get("enableScheduleType").getAsBoolean());
        assertTrue(v2.get(1).getAsJsonObject().get("enableScheduleType").getAsBoolean());
        // The other fields of each plan are kept, such as the 22 °C climate setting of plan 1.
        assertEquals("22", v2.get(0).getAsJsonObject().getAsJsonObject("climateSettings").get("celsius").getAsString());
    }

    // ---------- helpers ----------

    /** The current vehicle and the feature switches HomepageActivity derives from its services and charging info. */
    private void useVehicle(String din) {
        // Makes din the current vehicle for every screen that reads it from DataRoute.
        DataRoute.getInstance().insertData("din", din);
        Model.Vehicle v = stub.state().vehicle(din);
        CarInfoManager.isPHEV = v.enabled("PHEV");
        CarInfoManager.isPHEVR2 = v.enabled("PHEVR2");
        CarInfoManager.isPHEV2 = v.enabled("PHEV2");
        CarInfoManager.isPHEV3 = v.enabled("PHEV3");
        CarInfoManager.isPARENT2 = v.enabled("PARENT2");
        // Copied from the stub's charge JSON, so edits to huModel must come before this call.
        CarInfoManager.HU_MODEL = v.charge.get("huModel").getAsString();
    }

    /** The JL seed vehicle as a plain PHEV3 car (HomepageActivity opens ChargingPlanActivity for it). */
    private void onlyPhev3(String din) {
        // Turns off the PHEV2 and PARENT2 services in the stub before useVehicle reads them,
        // leaving PHEV3 enabled.
        Model.Vehicle v = stub.state().vehicle(din);
        v.services.put("PHEV2", false);
        v.services.put("PARENT2", false);
        useVehicle(din);
    }

    /** What SetingPinActivity leaves after a verified PIN: no PIN asked for five minutes. */
    private static void passPin() {
        // Stores the current time under CHECK_DATE.
        DataRoute.getInstance().insertData("CHECK_DATE", String.valueOf(System.currentTimeMillis()));
    }

    private JsonObject charge(String din) {
        synchronized (stub.state()) {
            // Copies the JSON while holding the state's lock, so assertions work on a snapshot
            // that later requests cannot change.
            return stub.state().vehicle(din).charge.deepCopy();
        }
    }

    /** Opened as HomepageActivity does (with its last charging info as "data"); waits for the plans. */
    private ChargingPlanActivity openPlanList() throws Exception {
        // Passes an empty ChargingInfoResponse as "data", then waits for the asynchronously loaded
        // plan names.
        ChargingPlanActivity a = open(ChargingPlanActivity.class, new Intent().putExtra("data", new ChargingInfoResponse()));
        waitFor(() -> text(a, R.id.plan_one_name).length() > 0);
        return a;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass overwrites the Intent's component, so both a bare new Intent and an Intent
        // captured from getNextStartedActivity can be used. setup() takes the activity through
        // create, start and resume.
        ActivityController<T> c = Robolectric.buildActivity(type, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), type)).setup();
        lastOpened = c;
        // Flushes main-looper tasks posted during setup before the activity is handed back.
        idle();
        return c.get();
    }

    private static Intent clickForActivity(Activity a, int id) {
        a.findViewById(id).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        // Fails here if the click started no screen, rather than with a null Intent later.
        assertNotNull(i);
        return i;
    }

    private static int imageRes(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void clickMenu(AppCompatActivity a) {
        // The menu button lives in the action bar's custom view; the idle afterwards runs whatever
        // the click posted.
        a.getSupportActionBar().getCustomView().findViewById(R.id.ll_menu_container).performClick();
        idle();
    }

    private static void clickDay(Activity a, int position) {
        // Lets the RecyclerView lay out first, because findViewHolderForAdapterPosition returns
        // null for a row that has not been laid out yet.
        idle();
        RecyclerView rv = a.findViewById(R.id.week_recyclerview);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Opens the time wheel of a row, turns the hour wheel to {@code hour} (minutes go back to 00) and confirms. */
    private static void pickTime(Activity a, int rowId, int hour) {
        a.findViewById(rowId).performClick();
        // The time wheel opens as the most recent dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        WheelView h = d.findViewById(R.id.wl_h);
        int slop = ViewConfiguration.get(a).getScaledTouchSlop();
        // Each drag starts one pixel beyond the touch slop, so the wheel treats it as a drag
        // rather than a tap.
        int step = slop + 1, lastDir = 0;
        // Loops at most 500 times, one synthetic down-move-up drag per pass, until the wheel shows
        // the wanted hour; the assertion after the loop catches a wheel that never got there.
        for (int i = 0; i < 500 && h.getCurrentItem() != hour; i++) {
            int before = h.getCurrentItem();
            int dir = before < hour ? 1 : -1;
            // A change of direction means the wheel overshot. The step is halved but kept above
            // the slop: with slop 8 the step starts at 9, and halving gives max(9, 4) = 9.
            if (dir != lastDir && lastDir != 0) step = Math.max(slop + 1, step / 2); // went past: smaller drags
            lastDir = dir;
            // A positive direction moves the finger up (y goes from 500 to 500 − dy), which
            // advances the wheel to higher items.
            float dy = dir * step;
            long t = SystemClock.uptimeMillis();
            h.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
            h.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, 500 - dy, 0));
            h.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 500 - dy, 0));
            if (h.getCurrentItem() == before) step += slop; // the wheel settles back: drag further
        }
        assertEquals(hour, h.getCurrentItem());
        // tv_sub confirms the picked time, and the idle runs the resulting update.
        d.findViewById(R.id.tv_sub).performClick();
        idle();
    }

    /** Presses the only button of the GeneralHintDialog on screen. */
    private static void confirmDialog(Activity a) {
        // Runs pending transactions on the framework fragment manager so the dialog fragment just
        // shown can be found by its empty tag.
        a.getFragmentManager().executePendingTransactions();
        DialogFragment f = (DialogFragment) a.getFragmentManager().findFragmentByTag("");
        assertNotNull(f);
        f.getDialog().findViewById(R.id.tvOnlyRight).performClick();
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper, which the save and load callbacks need before
        // assertions.
        ShadowLooper.idleMainLooper();
    }
}
