/*
 * Tests the curfew alert list and its editor against the backend stub. A tap on 新增, or on a row's
 * edit button, records the start of CurfewWarningContentActivity; the test takes that intent and
 * builds the screen itself. It then sets times with the hour wheel, ticks weekdays and presses the
 * toolbar's 完成. Results are checked in the PHEV's stored drive-alert JSON through stored(stub,
 * "curfew"). There, a newly added window sits at index 0 and the seeded 宵禁警报 1 moves to index 1.
 * The cases cover adding, editing and deleting, a save retried after the vehicle refused it, the
 * conflict dialog when an overlapping window is switched on, and a window whose start equals its
 * end.
 */
package com.solrarel.ui.driveAlert.activity;

import static com.solrarel.TestBackend.text;
import static com.solrarel.TestBackend.waitFor;
import static com.solrarel.ui.driveAlert.activity.AlertTestSupport.clickMenu;
import static com.solrarel.ui.driveAlert.activity.AlertTestSupport.confirm;
import static com.solrarel.ui.driveAlert.activity.AlertTestSupport.dialog;
import static com.solrarel.ui.driveAlert.activity.AlertTestSupport.lastToast;
import static com.solrarel.ui.driveAlert.activity.AlertTestSupport.pickTime;
import static com.solrarel.ui.driveAlert.activity.AlertTestSupport.signIn;
import static com.solrarel.ui.driveAlert.activity.AlertTestSupport.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.util.HashMap;

/**
 * 宵禁提醒：新增、编辑、删除时间段并保存；开启与已开启警报时间重叠的宵禁时，确认后关闭被重叠的警报
 */
@RunWith(RobolectricTestRunner.class)
public class CurfewWarningActivityTest {

    /**
     * Kept from signIn() so that each test can read the stored curfew array after saving.
     */
    private BackendStub stub;

    @Before
    public void setUp() {
        stub = signIn();
    }

    /**
     * Each call builds a fresh list screen, so it reloads and shows whatever the last save stored.
     */
    private static CurfewWarningActivity openList() throws InterruptedException {
        CurfewWarningActivity activity = Robolectric.buildActivity(CurfewWarningActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CurfewWarningActivity.class)).setup().get();
        // The test takes a non-empty footer as the sign that the list has loaded, so row lookups
        // afterwards do not find an empty adapter.
        waitFor(() -> text(activity, R.id.tv_behavior_foot).length() > 0);
        return activity;
    }

    private static View row(CurfewWarningActivity activity, int position) {
        // Delegates to the shared helper, which lays the RecyclerView out so the requested row's
        // view holder exists.
        return AlertTestSupport.row((RecyclerView) activity.findViewById(R.id.rvList), position);
    }

    private static CurfewWarningContentActivity openContent(CurfewWarningActivity list) {
        // Robolectric only records started activities; getNextStartedActivity takes the intent the
        // list sent, and building from it gives the editor the extras for add or edit.
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(CurfewWarningContentActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(CurfewWarningContentActivity.class, started).setup().get();
    }

    private static String name(JsonArray curfew, int i) {
        return curfew.get(i).getAsJsonObject().get("name").getAsString();
    }

    /** Adds 宵禁警报 2: Monday 01:00 - 05:00. */
    private void addMondayNight(CurfewWarningActivity list) throws InterruptedException {
        // The default name 宵禁警报 2 follows from the one window already stored.
        list.findViewById(R.id.tvAdd).performClick();
        CurfewWarningContentActivity add = openContent(list);
        assertEquals("宵禁警报 2", text(add, R.id.etName));
        add.findViewById(R.id.llStartTime).performClick();
        // pickTime(add, 0) leaves the hour wheel on 01, and pickTime(add, 4) moves it four rows
        // down from 01 to 05, giving the window 01:00 - 05:00.
        pickTime(add, 0);
        add.findViewById(R.id.llEndTime).performClick();
        pickTime(add, 4);
        ((CheckBox) add.findViewById(R.id.cbWeek1)).setChecked(true);
        clickMenu(add);
        // The editor finishes only after the save reply, so the toast checked next is the one from
        // that reply.
        waitFor(add::isFinishing);
        assertEquals("保存成功", lastToast());
    }

    @Test
    public void addEditAndDeleteACurfewWindow() throws InterruptedException {
        addMondayNight(openList());
        JsonArray curfew = stored(stub, "curfew");
        // Two windows: the new one is at index 0, ahead of the seeded one.
        assertEquals(2, curfew.size());
        JsonObject monday = curfew.get(0).getAsJsonObject().getAsJsonArray("times").get(0).getAsJsonObject();
        assertEquals("MONDAY", monday.get("day").getAsString());
        assertEquals("01:00", monday.getAsJsonArray("timings").get(0).getAsJsonObject().get("startTime").getAsString());
        assertEquals("05:00", monday.getAsJsonArray("timings").get(0).getAsJsonObject().get("endTime").getAsString());

        CurfewWarningActivity list = openList();
        // The footer counts stored windows against a limit of five.
        assertEquals("2 / 5 条警报", text(list, R.id.tv_behavior_foot));
        assertEquals("星期一", ((TextView) row(list, 0).findViewById(R.id.tvWeek)).getText().toString());
        // The row shows times in 12-hour form, so 01:00 appears as 01:00 AM.
        assertEquals("01:00 AM - 05:00 AM", ((TextView) row(list, 0).findViewById(R.id.tvTime)).getText().toString());

        // 编辑：改到星期二
        row(list, 0).findViewById(R.id.tvEdit).performClick();
        CurfewWarningContentActivity edit = openContent(list);
        // The editor opens with the stored Monday already ticked, which shows that the row's data
        // reached it.
        assertTrue(((CheckBox) edit.findViewById(R.id.cbWeek1)).isChecked());
        ((CheckBox) edit.findViewById(R.id.cbWeek1)).setChecked(false);
        ((CheckBox) edit.findViewById(R.id.cbWeek2)).setChecked(true);
        clickMenu(edit);
        waitFor(edit::isFinishing);
        curfew = stored(stub, "curfew");
        // Editing replaces the window in place: the count stays at two, and the name and position
        // are kept while the day becomes TUESDAY.
        assertEquals(2, curfew.size());
        assertEquals("宵禁警报 2", name(curfew, 0));
        assertEquals("TUESDAY", curfew.get(0).getAsJsonObject().getAsJsonArray("times").get(0).getAsJsonObject().get("day").getAsString());

        // 删除
        list = openList();
        row(list, 0).findViewById(R.id.tvEdit).performClick();
        CurfewWarningContentActivity delete = openContent(list);
        delete.findViewById(R.id.tv_curfew_delect).performClick();
        // The delete confirmation dialog is registered under the empty tag.
        confirm(delete, "");
        waitFor(delete::isFinishing);
        curfew = stored(stub, "curfew");
        // Only the seeded 宵禁警报 1 is left after the delete.
        assertEquals(1, curfew.size());
        assertEquals("宵禁警报 1", name(curfew, 0));
    }

    @Test
    public void anEditSavedAgainAfterTheVehicleRefusedItReplacesOnlyThatWindow() throws InterruptedException {
        CurfewWarningActivity list = openList();
        list.findViewById(R.id.tvAdd).performClick();
        CurfewWarningContentActivity add = openContent(list); // 宵禁警报 2：星期三 01:00 - 05:00
        add.findViewById(R.id.llStartTime).performClick();
        pickTime(add, 0);
        add.findViewById(R.id.llEndTime).performClick();
        pickTime(add, 4);
        ((CheckBox) add.findViewById(R.id.cbWeek3)).setChecked(true);
        clickMenu(add);
        waitFor(add::isFinishing);

        list = openList();
        // Row 1 is the seeded window 1, because the list shows the newest window first.
        row(list, 1).findViewById(R.id.tvEdit).performClick();
        CurfewWarningContentActivity edit = openContent(list); // 宵禁警报 1
        ((CheckBox) edit.findViewById(R.id.cbWeek3)).setChecked(true);
        // Replacing daCommands makes the first put, made while the map is still empty, record
        // FAIL_VEHICLE_NOT_CONNECTED; every later put keeps its real status, so only the first
        // save fails.
        stub.state().daCommands = new HashMap<String, String>() { // 车辆未连接：第一次保存失败
            @Override
            public String put(String id, String status) {
                return super.put(id, isEmpty() ? "FAIL_VEHICLE_NOT_CONNECTED" : status);
            }
        };
        clickMenu(edit);
        // Window 1 runs past midnight, so each save first shows the cross-day hint, which has to
        // be confirmed.
        confirm(edit, ""); // 跨天提示
        waitFor(() -> "车辆未连接，请稍后重试".equals(lastToast()));
        // The second save goes through the same hint and now receives a success status.
        clickMenu(edit);
        confirm(edit, "");
        waitFor(edit::isFinishing);
        JsonArray curfew = stored(stub, "curfew");
        // The retried edit must replace only window 1: there are still two entries, neither is
        // duplicated or overwritten, and the order is unchanged.
        assertEquals(2, curfew.size());
        assertEquals("宵禁警报 1", name(curfew, 0));
        assertEquals("宵禁警报 2", name(curfew, 1));
    }

    @Test
    public void switchingOnAnOverlappingWindowSwitchesTheOtherOneOff() throws InterruptedException {
        addMondayNight(openList());
        // 宵禁警报 1（周六、周日 23:00 - 05:00，跨天到周一凌晨）与 宵禁警报 2 重叠
        CurfewWarningActivity list = openList();
        // Row 1 is window 1, which is stored inactive; switching it on clashes with the Monday
        // window just added.
        row(list, 1).findViewById(R.id.ivStatus).performClick();
        // The conflict dialog is registered under the tag "1111".
        assertEquals("警报时间冲突", ((TextView) dialog(list, "1111").getView().findViewById(R.id.tvTitle)).getText().toString());
        confirm(list, "1111");
        // 跨天且不足一周：提示可能收到告警的日期
        assertEquals("设置的时间存在跨天，您可能在星期一收到告警通知",
                ((TextView) dialog(list, "").getView().findViewById(R.id.tvContent)).getText().toString());
        confirm(list, "");
        // The toast 切换成功 marks the end of the switch, after which the stored flags are read.
        waitFor(() -> "切换成功".equals(lastToast()));
        JsonArray curfew = stored(stub, "curfew");
        // Confirming the conflict turns off the window it overlaps (index 0) and turns on window 1
        // (index 1).
        assertFalse(curfew.get(0).getAsJsonObject().get("active").getAsBoolean());
        assertTrue(curfew.get(1).getAsJsonObject().get("active").getAsBoolean());
    }

    @Test
    public void theSameStartAndEndTimeIsRefused() throws InterruptedException {
        CurfewWarningActivity list = openList();
        list.findViewById(R.id.tvAdd).performClick();
        CurfewWarningContentActivity add = openContent(list);
        add.findViewById(R.id.llStartTime).performClick();
        // Both wheels are moved two rows from 01, so start and end are both 03:00, which the
        // editor refuses.
        pickTime(add, 2);
        add.findViewById(R.id.llEndTime).performClick();
        pickTime(add, 2);
        ((CheckBox) add.findViewById(R.id.cbWeek3)).setChecked(true);
        clickMenu(add);
        // The error shows at once on 完成, before any request: the editor stays open and the stored
        // count stays at the seeded one.
        assertEquals(View.VISIBLE, add.findViewById(R.id.tvEndTimeError).getVisibility());
        assertEquals("开始时间与结束时间不能相同", text(add, R.id.tvEndTimeError));
        assertFalse(add.isFinishing());
        assertEquals(1, stored(stub, "curfew").size());
    }
}
