/*
 * Robolectric tests drive the overspeed alert list and its content screen against a backend stub
 * that setUp signs in before each test. Each test opens the list, clicks add or edit, and builds
 * the content screen from the Intent the list started. It then checks the result in the stub's
 * stored "speed" array. Stored data only reflects a save once waitFor has seen the content screen
 * finishing, and the list only shows new data when it is opened again. The seeded vehicle starts
 * with one speed rule, as the "1 / 5" footer shows.
 */
package com.solrarel.ui.driveAlert.activity;

import static com.solrarel.TestBackend.text;
import static com.solrarel.TestBackend.waitFor;
import static com.solrarel.ui.driveAlert.activity.AlertTestSupport.clickMenu;
import static com.solrarel.ui.driveAlert.activity.AlertTestSupport.confirm;
import static com.solrarel.ui.driveAlert.activity.AlertTestSupport.dialog;
import static com.solrarel.ui.driveAlert.activity.AlertTestSupport.lastToast;
import static com.solrarel.ui.driveAlert.activity.AlertTestSupport.pickTime;
import static com.solrarel.ui.driveAlert.activity.AlertTestSupport.row;
import static com.solrarel.ui.driveAlert.activity.AlertTestSupport.signIn;
import static com.solrarel.ui.driveAlert.activity.AlertTestSupport.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solrarel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 超速提醒：列表来自车辆配置；新增（速度、时间段、星期）、编辑、删除后保存并轮询到成功；不合规的设置被拦下
 */
@RunWith(RobolectricTestRunner.class)
public class OverspeedWarningActivityTest {

    /**
     * Fresh per test from signIn; noMoreThanFiveRules edits its state directly before the list
     * loads.
     */
    private BackendStub stub;

    @Before
    public void setUp() {
        stub = signIn();
    }

    /**
     * Builds the list with an explicit Intent and waits until the footer count is filled, because
     * the rules arrive asynchronously; opening it again is how a test sees what a save stored.
     */
    private static OverspeedWarningActivity openList() throws InterruptedException {
        OverspeedWarningActivity activity = Robolectric.buildActivity(OverspeedWarningActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OverspeedWarningActivity.class)).setup().get();
        waitFor(() -> text(activity, R.id.tv_behavior_foot).length() > 0);
        return activity;
    }

    private static RecyclerView list(OverspeedWarningActivity activity) {
        return activity.findViewById(R.id.rvList);
    }

    /** Opens the content screen with the Intent the list started. */
    private static OverspeedWarningContentActivity openContent(OverspeedWarningActivity list) {
        // getNextStartedActivity hands back the Intent queued by the preceding click, so this must
        // run right after tvAdd or tvEdit is clicked; the class check fails early if the click
        // started some other screen.
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(OverspeedWarningContentActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(OverspeedWarningContentActivity.class, started).setup().get();
    }

    @Test
    public void addEditAndDeleteARule() throws InterruptedException {
        OverspeedWarningActivity list = openList();
        // One seeded rule out of a limit of five.
        assertEquals("1 / 5 条警报", text(list, R.id.tv_behavior_foot));

        // 新增：85 km/h，周六 01:00 AM - 06:00 AM
        list.findViewById(R.id.tvAdd).performClick();
        OverspeedWarningContentActivity add = openContent(list);
        // The default name is numbered after the existing rules: with one rule stored, the new one
        // is named "速度警报 2".
        assertEquals("速度警报 2", text(add, R.id.etName));
        add.findViewById(R.id.ivAdd).performClick();
        // After one press of ivAdd the speed reads 85, with the unit after two spaces.
        assertEquals("85  km/h", text(add, R.id.tvDistance));
        add.findViewById(R.id.llStartTime).performClick();
        // Picker index 0 yields 01:00 AM and index 5 yields 06:00 AM, as the assertions below
        // show.
        pickTime(add, 0);
        add.findViewById(R.id.llEndTime).performClick();
        pickTime(add, 5);
        assertEquals("01:00 AM", text(add, R.id.tvStartTime));
        assertEquals("06:00 AM", text(add, R.id.tvEndTime));
        ((CheckBox) add.findViewById(R.id.cbWeek6)).setChecked(true);
        clickMenu(add);
        waitFor(add::isFinishing);
        assertEquals("保存成功", lastToast());
        // The new rule is stored at index 0, ahead of the seeded rule.
        JsonArray speed = stored(stub, "speed");
        assertEquals(2, speed.size());
        JsonObject added = speed.get(0).getAsJsonObject();
        assertEquals("速度警报 2", added.get("name").getAsString());
        assertEquals(85, added.get("thresholdAbsolute").getAsInt());
        assertEquals("KILOMETERS", added.get("unitOfMeasure").getAsString());
        assertTrue(added.get("active").getAsBoolean());
        JsonObject saturday = added.getAsJsonArray("times").get(0).getAsJsonObject();
        assertEquals("SATURDAY", saturday.get("day").getAsString());
        // Times are stored in 24-hour "HH:mm" form without the AM/PM suffix the screen shows.
        assertEquals("01:00", saturday.getAsJsonArray("timings").get(0).getAsJsonObject().get("startTime").getAsString());
        assertEquals("06:00", saturday.getAsJsonArray("timings").get(0).getAsJsonObject().get("endTime").getAsString());

        // 列表重新读取后显示新规则
        list = openList();
        assertEquals("2 / 5 条警报", text(list, R.id.tv_behavior_foot));
        View first = row(list(list), 0);
        assertEquals("速度警报 2", ((TextView) first.findViewById(R.id.tvName)).getText().toString());
        assertEquals("85 km/h", ((TextView) first.findViewById(R.id.tvSpeed)).getText().toString());
        assertEquals("星期六", ((TextView) first.findViewById(R.id.tvWeek)).getText().toString());
        assertEquals("01:00 AM - 06:00 AM", ((TextView) first.findViewById(R.id.tvTime)).getText().toString());

        // 编辑第2条（种子规则）：改为永久有效，与“速度警报 2”的时间重叠：确认后关闭后者
        row(list(list), 1).findViewById(R.id.tvEdit).performClick();
        OverspeedWarningContentActivity edit = openContent(list);
        assertEquals("速度警报 1", text(edit, R.id.etName));
        assertEquals("120  km/h", text(edit, R.id.tvDistance));
        assertTrue(((CheckBox) edit.findViewById(R.id.cbWeek1)).isChecked());
        // Toggling ivStatus makes the rule permanent: it is saved with recurringAlert true and
        // seven entries in times.
        edit.findViewById(R.id.ivStatus).performClick();
        clickMenu(edit);
        // The save is held back by a conflict dialog tagged "1111"; the screen stays open until it
        // is confirmed.
        assertEquals("警报时间冲突", ((TextView) dialog(edit, "1111").getView().findViewById(R.id.tvTitle)).getText().toString());
        assertFalse(edit.isFinishing());
        confirm(edit, "1111");
        waitFor(edit::isFinishing);
        speed = stored(stub, "speed");
        assertEquals(2, speed.size());
        JsonObject edited = speed.get(0).getAsJsonObject();
        assertEquals("速度警报 1", edited.get("name").getAsString());
        assertTrue(edited.get("recurringAlert").getAsBoolean());
        assertEquals(7, edited.getAsJsonArray("times").size());
        // Confirming the conflict deactivates the overlapping rule, now at index 1, while the
        // edited rule moves to index 0.
        assertFalse(speed.get(1).getAsJsonObject().get("active").getAsBoolean());

        // 删除第1条
        list = openList();
        assertEquals("永久有效", ((TextView) row(list(list), 0).findViewById(R.id.tvWeek)).getText().toString());
        row(list(list), 0).findViewById(R.id.tvEdit).performClick();
        OverspeedWarningContentActivity delete = openContent(list);
        delete.findViewById(R.id.tv_overspeed_delect).performClick();
        // The delete confirmation is the dialog with the empty tag.
        confirm(delete, "");
        waitFor(delete::isFinishing);
        speed = stored(stub, "speed");
        assertEquals(1, speed.size());
        assertEquals("速度警报 2", speed.get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void aRuleTheChecksRejectIsNotSaved() throws InterruptedException {
        OverspeedWarningActivity list = openList();
        list.findViewById(R.id.tvAdd).performClick();
        OverspeedWarningContentActivity add = openContent(list);
        TextView name = add.findViewById(R.id.etName);

        name.setText("速度警报 1");
        clickMenu(add);
        assertEquals("警报名称不能重复", text(add, R.id.tvNameError));

        name.setText("夜间限速");
        clickMenu(add);
        assertEquals(View.VISIBLE, add.findViewById(R.id.tvStartTimeError).getVisibility());
        assertEquals("请选择开始时间", text(add, R.id.tvStartTimeError));

        add.findViewById(R.id.llStartTime).performClick();
        pickTime(add, 0);
        add.findViewById(R.id.llEndTime).performClick();
        pickTime(add, 0);
        clickMenu(add);
        assertEquals("开始时间与结束时间不能相同", text(add, R.id.tvEndTimeError));

        add.findViewById(R.id.llEndTime).performClick();
        pickTime(add, 5);
        clickMenu(add);
        // No weekday box is checked, so the week error is shown.
        assertEquals(View.VISIBLE, add.findViewById(R.id.tvWeekError).getVisibility());

        assertFalse(add.isFinishing());
        // Nothing reached the stub: only the seeded rule is stored.
        assertEquals(1, stored(stub, "speed").size());
    }

    @Test
    public void noMoreThanFiveRules() throws InterruptedException {
        // Appends under the state's own monitor four copies of the seeded rule (i = 2..5), giving
        // five rules in all, each stored inactive.
        synchronized (stub.state()) {
            JsonArray speed = stub.state().vehicle(BackendStub.SEED_DIN_PHEV).driveAlerts.getAsJsonArray("speed");
            for (int i = 2; i <= 5; i++) {
                JsonObject copy = speed.get(0).getAsJsonObject().deepCopy();
                copy.addProperty("name", "速度警报 " + i);
                copy.addProperty("active", false);
                speed.add(copy);
            }
        }
        OverspeedWarningActivity list = openList();
        assertEquals("5 / 5 条警报", text(list, R.id.tv_behavior_foot));
        list.findViewById(R.id.tvAdd).performClick();
        assertEquals("最多可设置5条警报", lastToast());
        // At the limit the add click shows a toast and starts no screen.
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
