/*
 * Robolectric tests for the remote control screen: the command tabs in the home and more lists,
 * PIN checks, sending a command and polling for its result, rearranging tabs by dragging, and the
 * vehicle status tab. setUp replaces RxJava's computation scheduler with a TestScheduler, so the
 * polling timer moves only when a test triggers or advances it. Static state in CarInfoManager and
 * RoControlActivity.mControlComplete is reset before and after each test. open() sets up the
 * vehicle's features and saved tab lists as the home screen would, then starts the activity.
 * pollUntilResult advances time and watches the stub's poll count until the result panel shows.
 */
package com.solrarel.ui.home.activity;

import static com.solrarel.TestBackend.text;
import static com.solrarel.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStub;
import backend.Model;

import com.beltatra.pagelet.GeneralHintDialog;
import com.beltatra.route.DataRoute;
import com.solrarel.R;
import com.solrarel.TestBackend;
import com.solrarel.bean.TabBean;
import com.solrarel.ui.user.SetingPinActivity;
import com.solrarel.utils.CarInfoManager;
import com.solrarel.utils.DataOperateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * 远程控制页：指令（常用/更多区、PIN校验、下发与轮询结果、拖拽调整）与车辆状态（RVS）。
 * 页面按首页 ll_ro_more 的方式打开：Intent 带 currentCarVin、canClick；常用/更多指令按首页的规则
 * （DataOperateUtil.currentHomeRoList，家长/IOV车型前三个为常用）按车辆存好。轮询计时用 TestScheduler。
 */
@RunWith(RobolectricTestRunner.class)
public class RoControlActivityTest {
    private final BackendStub stub = TestBackend.start();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Virtual clock for the screen's polling and timed work; time moves only when a test calls
     * triggerActions or advanceTimeBy.
     */
    private TestScheduler clock;

    @Before
    public void setUp() {
        clock = new TestScheduler();
        // Every request for a computation scheduler gets this clock. tearDown's
        // RxJavaPlugins.reset removes the handler so it does not reach other tests.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        CarInfoManager.clearAll();
        // This static field is false while a command runs. Resetting it stops a test that ended
        // mid-command from blocking the next one.
        RoControlActivity.mControlComplete = true;
        com.solrarel.TestBackend.signIn();
        // Records a PIN check made just now, so commands are sent without opening the PIN screen.
        // The PIN test overwrites it with an older time.
        passPin();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        CarInfoManager.clearAll();
        RoControlActivity.mControlComplete = true;
    }

    private static void passPin() {
        DataRoute.getInstance().insertData("CHECK_DATE", String.valueOf(System.currentTimeMillis()));
    }

    private Model.Vehicle vehicle(String din) {
        return stub.state().vehicle(din);
    }

    /** The vehicle's feature switches as the home screen sets them from its capabilities. */
    private void useVehicle(Model.Vehicle v) {
        DataRoute.getInstance().insertData("din", v.din());
        DataRoute.getInstance().insertData("vin", v.vin());
        // The feature flags are static and are set before currentHomeRoList is called, since that
        // list follows them. For example, the fuel car gives 上锁, 解锁 and 闪灯, and turning on RES
        // adds 启动 and 熄火.
        CarInfoManager.isPARENT = v.enabled("PARENT");
        CarInfoManager.isJTMODEL = v.enabled("JTMODEL");
        CarInfoManager.isRVS = v.enabled("RVS");
        CarInfoManager.isRES = v.enabled("RES");
        CarInfoManager.isRDL = v.enabled("RDL");
        CarInfoManager.isRHL = v.enabled("RHL");
        CarInfoManager.isROLIGHTS = v.enabled("ROLIGHTS");
        CarInfoManager.isROTRUNKUNLOCK = v.enabled("ROTRUNKUNLOCK");
        // as HomepageActivity.updateLocaltabs keeps them: the first three commands at home, the rest under "more"
        List<TabBean> all = DataOperateUtil.currentHomeRoList();
        // Math.min handles cars with fewer than three commands. With 5 commands, home gets indexes
        // 0–2 and more gets 3–4. With 3, more gets the empty subList(3, 3). Both lists are stored
        // under keys built from the VIN.
        DataOperateUtil.saveListData(app, v.vin() + "HOME_RO", all.subList(0, Math.min(3, all.size())));
        DataOperateUtil.saveListData(app, v.vin() + "ELSE_RO", all.subList(Math.min(3, all.size()), all.size()));
    }

    /** Opens the screen as HomepageActivity's ll_ro_more does. */
    private RoControlActivity open(Model.Vehicle v) {
        useVehicle(v);
        Intent intent = new Intent(app, RoControlActivity.class);
        intent.putExtra("currentCarVin", v.vin());
        intent.putExtra("canClick", false);
        RoControlActivity a = Robolectric.buildActivity(RoControlActivity.class, intent).setup().get();
        // Runs the work posted during setup so the tab lists are bound before the tests read them.
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static List<String> texts(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Reads only the attached child views, in layout order, so it shows what is on screen
        // rather than the adapter's data.
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv)).getText().toString());
        }
        return out;
    }

    private static List<String> texts(List<TabBean> tabs) {
        List<String> out = new ArrayList<>();
        for (TabBean t : tabs) out.add(t.getText());
        return out;
    }

    private static View tab(Activity a, int rvId, String text) {
        RecyclerView rv = a.findViewById(rvId);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            if (text.equals(((TextView) child.findViewById(R.id.tv)).getText().toString())) return child;
        }
        // Fails with the tab texts that are shown, to make a missing tab easy to see.
        throw new AssertionError("no tab " + text + " in " + texts(rv));
    }

    private static String latestToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvContent)).getText().toString();
    }

    /** The lock/unlock/trunk confirmation: "确定". */
    private static void confirm(Activity a) {
        // Makes sure the dialog shown by the tab click has been added before the search. If there
        // are several, the last GeneralHintDialog found is used.
        a.getFragmentManager().executePendingTransactions();
        GeneralHintDialog dialog = null;
        for (android.app.Fragment f : a.getFragmentManager().getFragments()) {
            if (f instanceof GeneralHintDialog) dialog = (GeneralHintDialog) f;
        }
        assertNotNull("no confirmation", dialog);
        // tvRight is the confirm button.
        dialog.getView().findViewById(R.id.tvRight).performClick();
    }

    private int polls() {
        // Total number of result polls the stub has received for all commands; it goes up by one
        // for each poll the screen makes.
        return stub.state().roCommands.values().stream().mapToInt(c -> c.polls).sum();
    }

    /** Lets the polling timer tick (the first poll at once, then one every 2 s) until the result shows. */
    private void pollUntilResult(RoControlActivity a) {
        View result = a.findViewById(R.id.ll_ro_result);
        // At most 10 rounds. Each round triggers due actions until a new poll arrives or the
        // result shows, then moves the clock on 2 s so the next poll is due. The reply may come
        // back asynchronously, which is why triggerActions is retried inside waitFor.
        for (int i = 0; i < 10 && result.getVisibility() != View.VISIBLE; i++) {
            int before = polls();
            waitFor(() -> {
                clock.triggerActions();
                return polls() > before || result.getVisibility() == View.VISIBLE;
            });
            clock.advanceTimeBy(2, TimeUnit.SECONDS);
        }
        // The last poll's reply may still be on its way when the loop stops.
        waitFor(() -> result.getVisibility() == View.VISIBLE);
    }

    // Job 1
    @Test
    public void commandTabsFollowTheFeaturesAndUnlockRunsToSuccess() {
        Model.Vehicle car = vehicle(BackendStub.SEED_DIN_FUEL); // 家长车型：远程上下锁、鸣笛闪灯
        RoControlActivity a = open(car);
        // The fuel car has exactly three commands, so all of them go to home and more is empty.
        // The status tab stays hidden without RVS.
        assertEquals(List.of("上锁", "解锁", "闪灯"), texts((RecyclerView) a.findViewById(R.id.rv)));
        assertEquals(List.of(), texts((RecyclerView) a.findViewById(R.id.rv_ro)));
        assertEquals(View.GONE, a.findViewById(R.id.rb_status).getVisibility());

        ImageView icon = tab(a, R.id.rv, "解锁").findViewById(R.id.iv);
        tab(a, R.id.rv, "解锁").performClick();
        confirm(a);
        // Once confirmed, the tab shows the loading animation and mControlComplete is false until
        // a result arrives.
        assertNotNull(icon.getAnimation());
        assertEquals(R.mipmap.icon_chekuang_loading, shadowOf(icon.getBackground()).getCreatedFromResId());
        assertFalse(RoControlActivity.mControlComplete);

        pollUntilResult(a);
        assertEquals("成功", text(a, R.id.tv_ro_result_status));
        assertEquals("车门解锁成功", text(a, R.id.tv_ro_result_desc));
        // The stub's vehicle state shows that the unlock was carried out.
        assertFalse(car.state.doorsLocked);
        assertNull(icon.getAnimation());
        assertTrue(RoControlActivity.mControlComplete);

        // Three seconds after the result, the panel is hidden again.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, a.findViewById(R.id.ll_ro_result).getVisibility());
    }

    /** Long-presses the tab and drags it by dy pixels (out of its list when dy passes the list's edge), then lets go. */
    private static void drag(Activity a, int rvId, String text, float dy) {
        RecyclerView rv = a.findViewById(rvId);
        View child = tab(a, rvId, text);
        // The centre of the tab in the list's coordinates, where the gesture starts.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idles past the long-press timeout so the drag begins.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // long press
        for (int step = 1; step <= 10; step++) {
            // Ten moves of dy/10 each. For dy = 400, the finger goes 40, 80, …, 400 px below the
            // start.
            rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * step / 10, 0));
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            rv.draw(new Canvas(Bitmap.createBitmap(rv.getWidth(), rv.getHeight(), Bitmap.Config.ARGB_8888))); // Robolectric lays out but does not draw frames
        }
        // Lets go at the final position; the idle after it runs the drop handling.
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    // Job 3
    @Test
    public void draggingATabBetweenHomeAndMoreIsSavedForTheVehicle() {
        Model.Vehicle car = vehicle(BackendStub.SEED_DIN_FUEL);
        RoControlActivity a = open(car);
        RecyclerView home = a.findViewById(R.id.rv), more = a.findViewById(R.id.rv_ro);

        // Dragging 100 px past the bottom of home moves the tab into more, and both lists are
        // saved for this VIN right away.
        drag(a, R.id.rv, "闪灯", home.getHeight() + 100);
        assertEquals(List.of("上锁", "解锁"), texts(home));
        assertEquals(List.of("闪灯"), texts(more));
        // what the home screen reads for this vehicle
        assertEquals(List.of("上锁", "解锁"), texts(DataOperateUtil.homeRoList(app, car.vin())));
        assertEquals(List.of("闪灯"), texts(DataOperateUtil.elseRoList(app, car.vin())));

        // 闪灯 goes back to home, then 上锁 moves out, so home ends as 解锁, 闪灯.
        drag(a, R.id.rv_ro, "闪灯", -(more.getHeight() + 100));
        drag(a, R.id.rv, "上锁", home.getHeight() + 100);
        assertEquals(List.of("解锁", "闪灯"), texts(DataOperateUtil.homeRoList(app, car.vin())));
        assertEquals(List.of("上锁"), texts(DataOperateUtil.elseRoList(app, car.vin())));

        // the next visit shows the saved arrangement
        a.finish();
        // Reopens without useVehicle, so the saved lists are not overwritten and the screen must
        // show the arrangement it stored.
        Intent intent = new Intent(app, RoControlActivity.class).putExtra("currentCarVin", car.vin()).putExtra("canClick", false);
        RoControlActivity again = Robolectric.buildActivity(RoControlActivity.class, intent).setup().get();
        assertEquals(List.of("解锁", "闪灯"), texts((RecyclerView) again.findViewById(R.id.rv)));
        assertEquals(List.of("上锁"), texts((RecyclerView) again.findViewById(R.id.rv_ro)));
    }

    @Test
    public void homeKeepsOneToThreeCommands() {
        Model.Vehicle car = vehicle(BackendStub.SEED_DIN_FUEL);
        car.services.put("RES", true); // 启动、熄火、上锁 常用；解锁、闪灯 更多
        RoControlActivity a = open(car);
        RecyclerView home = a.findViewById(R.id.rv), more = a.findViewById(R.id.rv_ro);
        assertEquals(List.of("启动", "熄火", "上锁"), texts(home));

        // A fourth home command is refused with a message, and the screen and the saved more list
        // stay as they were.
        drag(a, R.id.rv_ro, "解锁", -(more.getHeight() + 100));
        assertEquals("常用远控指令最多设置三个", text(a, R.id.tv_ro_result_desc));
        assertEquals(List.of("启动", "熄火", "上锁"), texts(home));
        assertEquals(List.of("解锁", "闪灯"), texts(more));
        assertEquals(List.of("解锁", "闪灯"), texts(DataOperateUtil.elseRoList(app, car.vin())));

        drag(a, R.id.rv, "熄火", home.getHeight() + 100);
        drag(a, R.id.rv, "上锁", home.getHeight() + 100);
        assertEquals(List.of("启动"), texts(home));
        // Taking out the last home command is refused, and the saved home list keeps 启动.
        drag(a, R.id.rv, "启动", home.getHeight() + 100);
        assertEquals("常用远控指令至少保留一个", text(a, R.id.tv_ro_result_desc));
        assertEquals(List.of("启动"), texts(DataOperateUtil.homeRoList(app, car.vin())));
    }

    // Job 4
    @Test
    public void statusTabShowsTheVehicleStateAfterACommand() {
        Model.Vehicle car = vehicle(BackendStub.SEED_DIN_FUEL);
        // RVS makes the status tab available.
        car.services.put("RVS", true);
        RoControlActivity a = open(car);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rb_status).getVisibility());
        tab(a, R.id.rv, "解锁").performClick();
        confirm(a);
        pollUntilResult(a);

        a.findViewById(R.id.rb_status).performClick();
        ShadowLooper.idleMainLooper();
        // The status reflects the stub's state after the unlock.
        waitFor(() -> "已解锁".equals(text(a, R.id.door_state)));
        assertEquals("已关闭", text(a, R.id.engine_state));
        assertEquals("已上锁", text(a, R.id.trunk_state));
        assertTrue(text(a, R.id.update_text).startsWith("更新于 "));
        assertEquals("车辆状态更新成功", latestToast());
    }

    @Test
    public void pinGateOpensThePinScreenUnlessCheckedWithinFiveMinutes() {
        // The last PIN check was 6 minutes ago, outside the five-minute window, so the tap opens
        // the PIN screen.
        DataRoute.getInstance().insertData("CHECK_DATE", String.valueOf(System.currentTimeMillis() - 6 * 60 * 1000));
        Model.Vehicle car = vehicle(BackendStub.SEED_DIN_FUEL);
        RoControlActivity a = open(car);
        tab(a, R.id.rv, "闪灯").performClick();
        Intent pin = shadowOf(a).getNextStartedActivity();
        assertEquals(SetingPinActivity.class.getName(), pin.getComponent().getClassName());
        // No command has reached the backend before the PIN is given.
        assertEquals(1, pin.getIntExtra("pin_type", 0));
        assertTrue(stub.state().roCommands.isEmpty());

        // SetingPinActivity finishes with RESULT_CANCELED (0) once the PIN is verified
        shadowOf(a).receiveResult(pin, Activity.RESULT_CANCELED, null);
        // After the PIN result, the held command is sent and polled. For 闪灯 the backend records
        // the type alarm.
        pollUntilResult(a);
        assertEquals("灯光闪烁成功", text(a, R.id.tv_ro_result_desc));
        assertEquals("alarm", stub.state().roCommands.values().iterator().next().type);
    }

    // Job 2
    @Test
    public void failedCommandShowsTheVehicleMessageAndResetsTheTab() {
        Model.Vehicle car = vehicle(BackendStub.SEED_DIN_FUEL);
        // The stub's failure fields: the status chosen here and the message the screen shows.
        car.roFailStatus = "FAIL";
        car.roFailCn = "车辆未响应，请稍后重试";
        RoControlActivity a = open(car);
        ImageView icon = tab(a, R.id.rv, "解锁").findViewById(R.id.iv);
        tab(a, R.id.rv, "解锁").performClick();
        confirm(a);
        pollUntilResult(a);

        assertEquals("失败", text(a, R.id.tv_ro_result_status));
        assertEquals("车辆未响应，请稍后重试", text(a, R.id.tv_ro_result_desc));
        // On failure, the tab goes back to its unlock icon without animation, and the doors stay
        // locked.
        assertEquals(R.mipmap.icon_ro_unlock, shadowOf(icon.getBackground()).getCreatedFromResId());
        assertNull(icon.getAnimation());
        assertTrue(RoControlActivity.mControlComplete);
        assertTrue(car.state.doorsLocked);
    }

    @Test
    public void timedOutAndNotAllowedCommandsShowTheirTexts() {
        Model.Vehicle car = vehicle(BackendStub.SEED_DIN_FUEL);
        // The stub replies TIMEOUT. 闪灯 needs no confirmation, so polling starts right after the
        // tap.
        car.roFailStatus = "TIMEOUT";
        RoControlActivity a = open(car);
        tab(a, R.id.rv, "闪灯").performClick();
        pollUntilResult(a);
        assertEquals("超时", text(a, R.id.tv_ro_result_status));
        assertEquals("灯光闪烁请求超时，请重试", text(a, R.id.tv_ro_result_desc));

        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        car.services.put("RHL", false); // the vehicle no longer has 鸣笛闪灯: refused at once, nothing to poll
        tab(a, R.id.rv, "闪灯").performClick();
        // The refusal shows a result without any polling.
        waitFor(() -> a.findViewById(R.id.ll_ro_result).getVisibility() == View.VISIBLE);
        assertEquals("失败", text(a, R.id.tv_ro_result_status));
        assertEquals("灯光闪烁未执行成功，请重试", text(a, R.id.tv_ro_result_desc));
        assertTrue(RoControlActivity.mControlComplete);
    }

    @Test
    public void whileACommandRunsOtherTabsAndBackAreRefused() {
        RoControlActivity a = open(vehicle(BackendStub.SEED_DIN_FUEL));
        tab(a, R.id.rv, "闪灯").performClick();
        // A second tap while a command runs is refused with a toast, and back does not close the
        // screen.
        tab(a, R.id.rv, "上锁").performClick();
        assertEquals("正在执行远程控制，请稍后再试", latestToast());
        a.findViewById(R.id.iv_back).performClick();
        assertFalse(a.isFinishing());

        pollUntilResult(a);
        // Once the result has arrived, back closes the screen.
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }
}
