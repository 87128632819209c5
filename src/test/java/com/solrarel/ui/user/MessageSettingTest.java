/*
 * Robolectric tests of the message-setting screen against a stubbed backend. Each test opens
 * MessageSettingActivity, taps switch views, then checks two things: the switch's background
 * drawable and the pushChannel object the stub holds for the seed user. setUp starts the stub,
 * clears car info and signs in before any activity is built, so the screen's first load reads the
 * stub's channel settings. A switch's state is read from the resource its background was created
 * from, not from a checked flag. Clicks are spaced past the activity's tap debounce, and
 * confirmation dialogs are looked up by fragment tag.
 */
package com.solrarel.ui.user;

import static com.solrarel.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import backend.BackendStub;

import com.beltatra.pagelet.GeneralHintDialog;
import com.google.gson.JsonObject;
import com.solrarel.R;
import com.solrarel.TestBackend;
import com.solrarel.utils.CarInfoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息设置：推送渠道从服务端读取，切换开关即保存，再次进入显示保存后的状态
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSettingTest {
    /**
     * Restarted for every test; its state holds both the saved channel flags and the session map
     * the save requests are checked against.
     */
    private BackendStub stub;

    @Before
    public void setUp() {
        stub = TestBackend.start();
        CarInfoManager.clearAll();
        // 以当前车辆已登录的状态进入（首页已换好会话）
        TestBackend.signIn();
    }

    /**
     * Reads the stub's live pushChannel object on every call, so an assertion made after a click
     * sees the latest save rather than a snapshot.
     */
    private JsonObject stored() {
        return stub.state().user(BackendStub.SEED_UIN).pushChannel;
    }

    /**
     * Robolectric's drawable shadow records the resource id a drawable was inflated from.
     * Comparing it with icon_switch_open or icon_switch_close tells on from off without any
     * checked state on the view.
     */
    private static int switchRes(MessageSettingActivity a, int id) {
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * Builds a fresh activity through resume and blocks until the charge-reminder row turns
     * visible, which these tests use as the sign that the channel settings have arrived.
     */
    private static MessageSettingActivity open() throws InterruptedException {
        MessageSettingActivity a = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        waitFor(() -> a.findViewById(R.id.chongdian_layout).getVisibility() == View.VISIBLE);
        return a;
    }

    private static void click(MessageSettingActivity a, int id) throws InterruptedException {
        // performClick returns true only when a listener is attached. The 10 ms margin keeps
        // back-to-back clicks, including one right after open, from landing inside the debounce
        // window and being swallowed.
        Thread.sleep(310); // BaseActivity 的点击防抖为 300ms
        assertTrue(a.findViewById(id).performClick());
    }

    @Test
    public void switchingChannelsSavesThemAndReopeningShowsThem() throws Exception {
        // The seed data starts the charge reminder with SMS off and APP on; the later steps toggle
        // from this state.
        MessageSettingActivity a = open();
        assertEquals(R.mipmap.icon_switch_close, switchRes(a, R.id.chongdian_message));
        assertEquals(R.mipmap.icon_switch_open, switchRes(a, R.id.chongdian_app));

        click(a, R.id.chongdian_message); // 短信：关 -> 开
        waitFor(() -> switchRes(a, R.id.chongdian_message) == R.mipmap.icon_switch_open);
        assertTrue(stored().get("enableCarChargeSMS").getAsBoolean());
        click(a, R.id.chongdian_app);     // APP：开 -> 关（短信仍开，直接保存）
        waitFor(() -> switchRes(a, R.id.chongdian_app) == R.mipmap.icon_switch_close);
        assertFalse(stored().get("enableCarChargeAPP").getAsBoolean());

        // A second activity reloads from the stub, so its switches reflect what was saved, not the
        // first screen's views.
        MessageSettingActivity again = open();
        assertEquals(R.mipmap.icon_switch_open, switchRes(again, R.id.chongdian_message));
        assertEquals(R.mipmap.icon_switch_close, switchRes(again, R.id.chongdian_app));
    }

    @Test
    public void aSwitchTheServerRefusedIsSentAsTappedNextTime() throws Exception {
        MessageSettingActivity a = open(); // 充电结束提醒：短信关
        Map<String, String> sessions;
        // Copies and then empties the session map under the state's lock, so the next save is
        // refused. The copy is put back once the refusal has been seen.
        synchronized (stub.state()) { // 会话失效：保存被拒
            sessions = new HashMap<>(stub.state().sessions);
            stub.state().sessions.clear();
        }
        // Baseline count; a new toast appearing is how the refused save is detected.
        int toasts = ShadowToast.shownToastCount();
        click(a, R.id.chongdian_message);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // After the refusal the switch still shows off, so the UI did not keep the tapped state.
        assertEquals(R.mipmap.icon_switch_close, switchRes(a, R.id.chongdian_message));
        synchronized (stub.state()) {
            stub.state().sessions.putAll(sessions);
        }

        // With sessions restored, one more tap must turn SMS on and save true. This shows the
        // refused tap left behind no flipped state for this tap to toggle from.
        click(a, R.id.chongdian_message); // 再开一次
        waitFor(() -> switchRes(a, R.id.chongdian_message) == R.mipmap.icon_switch_open);
        assertTrue(stored().get("enableCarChargeSMS").getAsBoolean());
    }

    private static View dialog(MessageSettingActivity a, String tag) {
        // Flushes pending fragment transactions so a dialog shown by the click is attached before
        // the tag lookup; otherwise findFragmentByTag can return null.
        a.getFragmentManager().executePendingTransactions();
        return ((GeneralHintDialog) a.getFragmentManager().findFragmentByTag(tag)).getView();
    }

    private static String content(View dialog) {
        return ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString();
    }

    @Test
    public void closingTheLastChannelOfAFunctionAsksFirstAndCancelKeepsIt() throws Exception {
        // Turning APP off here would leave the charge reminder with no channel on, so the tap
        // opens the confirmation dialog tagged "a" instead of saving.
        MessageSettingActivity a = open(); // 充电结束提醒：短信关、APP开
        click(a, R.id.chongdian_app);
        View ask = dialog(a, "a");
        assertTrue(content(ask).startsWith("完全关闭此功能通知渠道后"));
        // Cancelling must leave the stub's APP flag true, showing that nothing was sent.
        ask.findViewById(R.id.tvLeft).performClick(); // 取消
        assertTrue(stored().get("enableCarChargeAPP").getAsBoolean());

        click(a, R.id.chongdian_app);
        dialog(a, "a").findViewById(R.id.tvRight).performClick(); // 确认关闭
        waitFor(() -> switchRes(a, R.id.chongdian_app) == R.mipmap.icon_switch_close);
        assertFalse(stored().get("enableCarChargeAPP").getAsBoolean());
    }

    @Test
    public void appChannelOfTheftAlertCannotBeClosed() throws Exception {
        MessageSettingActivity a = open();
        // The theft-alert APP switch opens an info dialog tagged "1" and is never switched off in
        // the stub.
        click(a, R.id.beidao_app);
        assertEquals("APP通知渠道默认开启，不可关闭", content(dialog(a, "1")));
        assertTrue(stored().get("enableLostAPP").getAsBoolean());
    }

    @Test
    public void driveAlertChannelsShowOnlyForParentModelsAndChargeNotForJtModel() throws Exception {
        // With the default car flags, the speeding-alert row stays hidden.
        assertEquals(View.GONE, open().findViewById(R.id.chaosu_layout).getVisibility());

        // isJTMODEL is a static flag, so it must be set before the next activity is built. With it
        // set, the drive-alert rows appear and the charge row is hidden.
        CarInfoManager.isJTMODEL = true;
        MessageSettingActivity a = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        waitFor(() -> a.findViewById(R.id.chaosu_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.weilan_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.chongdian_layout).getVisibility());
    }

    @Test
    public void withNotificationsOffASwitchOffersTheSystemSettingsAndSavesNothing() throws Exception {
        MessageSettingActivity a = open();
        // Notifications are disabled after the screen has loaded, so the next switch tap offers
        // the system settings instead of saving.
        shadowOf(a.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        click(a, R.id.chongdian_message);
        dialog(a, "a").findViewById(R.id.tvRight).performClick(); // 前往设置
        // Confirming the dialog launches the system's app-notification settings, and the stored
        // SMS flag stays false.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        assertFalse(stored().get("enableCarChargeSMS").getAsBoolean());
    }
}
