/*
 * Robolectric tests of the PIN screens. PINs are entered by clicking digit keys, and the stub
 * checks them with SRP. givenPin writes a verifier straight into the stub user using the same
 * SRPUtils as the app, and storedPinIs recomputes it to check what the server ended up holding.
 * Each test opens SetingPinActivity with a pin_type extra, or through SetPinFirstActivity, and
 * waits for the user data and PIN status. It then types digits and reads the text of the toast
 * that follows. The cases cover first set, verification, change, SMS reset, going back after the
 * code check, and lockout.
 */
package com.solrarel.ui.user;

import static com.solrarel.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendStub;
import backend.Model;

import com.beltatra.route.DataRoute;
import com.beltatra.utils.SRPUtils;
import com.solrarel.R;
import com.solrarel.TestBackend;
import com.solrarel.utils.UIUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mindrot.jbcrypt.BCrypt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * PIN码：首次设置、校验(pin_type=1)、修改(pin_type=2)、忘记PIN码短信重置；经数字键盘输入，由桩服务端以SRP校验
 */
@RunWith(RobolectricTestRunner.class)
public class SetingPinActivityTest {

    /**
     * Restarted for every test, so PIN and pinFlow state never carry over between tests.
     */
    private BackendStub stub;

    @Before
    public void setUp() {
        stub = TestBackend.start();
    }

    /**
     * The stub's seed user, read live so pin and pinFlow reflect the latest request.
     */
    private Model.User user() {
        return stub.state().user(BackendStub.SEED_UIN);
    }

    /** 经状态设置PIN码：与应用相同的SRP校验值 */
    private void givenPin(String pin) {
        // Each call draws a new BCrypt salt, so the verifier differs from call to call even for
        // the same PIN. Checks therefore go through storedPinIs, never through comparing
        // verifiers.
        Model.Pin p = new Model.Pin();
        p.salt = BCrypt.gensalt();
        p.group = "2048";
        p.verifier = SRPUtils.encryptData(pin, p.salt, p.group);
        user().pin = p;
    }

    private boolean storedPinIs(String pin) {
        Model.Pin p = user().pin;
        // A null pin means none is stored. Otherwise the code recomputes with the stored salt and
        // group and compares to the verifier.
        return p != null && SRPUtils.encryptData(pin, p.salt, p.group).equals(p.verifier);
    }

    /** 打开PIN页，等待用户信息与是否已设置PIN的应答 */
    private SetingPinActivity open(Intent intent) {
        SetingPinActivity activity = Robolectric.buildActivity(SetingPinActivity.class, intent).setup().get();
        View forget = activity.findViewById(R.id.forget_pin);
        // Waits for the "user" entry in DataRoute. If the stub holds a PIN, it also waits for the
        // forget link to show, which marks that the screen has learned a PIN exists.
        waitFor(() -> DataRoute.getInstance().getData("user") != null
                && (user().pin == null || forget.getVisibility() == View.VISIBLE));
        return activity;
    }

    private SetingPinActivity openWithType(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetingPinActivity.class);
        intent.putExtra("pin_type", type);
        return open(intent);
    }

    /**
     * Indexed by digit, so KEYS[d] is the key for d; type() depends on this order.
     */
    private static final int[] KEYS = {R.id.set_pin_txt0, R.id.set_pin_txt1, R.id.set_pin_txt2, R.id.set_pin_txt3,
            R.id.set_pin_txt4, R.id.set_pin_txt5, R.id.set_pin_txt6, R.id.set_pin_txt7, R.id.set_pin_txt8, R.id.set_pin_txt9};

    private static void type(Activity activity, String digits) {
        for (char c : digits.toCharArray()) {
            // c - '0' maps '0' to '9' onto 0 to 9. Any other character would index outside the
            // array.
            activity.findViewById(KEYS[c - '0']).performClick();
        }
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.set_pin_title)).getText().toString();
    }

    /** 键入后等待下一条提示并返回其文字 */
    private static String typeAndToast(Activity activity, String digits) {
        // The baseline is taken before typing, so only a toast caused by these digits ends the
        // wait.
        int before = ShadowToast.shownToastCount();
        type(activity, digits);
        waitFor(() -> ShadowToast.shownToastCount() > before);
        // The toast uses a custom view, so its text is read from tvContent rather than the toast's
        // own text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvContent)).getText().toString();
    }

    @Test
    public void firstPinIsSetFromTheFirstScreenAfterTwoMatchingEntries() {
        SetPinFirstActivity first = Robolectric.buildActivity(SetPinFirstActivity.class).setup().get();
        first.findViewById(R.id.set_pin_first_go).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(SetingPinActivity.class.getName(), next.getComponent().getClassName());

        SetingPinActivity activity = open(next);
        assertEquals("设置PIN码", title(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.forget_pin).getVisibility());
        type(activity, "1234");
        assertEquals("请再次确认PIN码", title(activity));
        // A mismatched confirmation sends the screen back to the first entry and leaves the stub
        // with no PIN.
        assertEquals("两次输入的PIN码不一致", typeAndToast(activity, "1235"));
        assertEquals("设置PIN码", title(activity));
        assertNull(user().pin);

        type(activity, "1234");
        // Typing the fourth digit of the matching confirmation submits the PIN, with no separate
        // confirm key.
        assertEquals("PIN码设置成功", typeAndToast(activity, "1234"));
        assertTrue(activity.isFinishing());
        assertTrue(storedPinIs("1234"));
        assertEquals("com.solrarel.ui.user.CertificationFirstActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void verifyAcceptsTheRightPinAndStampsTheCheckTime() {
        givenPin("2580");
        SetingPinActivity activity = openWithType(SetingPinActivity.TYPE_INPUT);
        assertEquals("请输入PIN码", title(activity));

        assertEquals("PIN码输入错误，请重新输入", typeAndToast(activity, "2581"));
        assertFalse(activity.isFinishing());
        // A wrong PIN leaves the check pending and keeps the screen open.
        assertTrue(UIUtil.isCheckPin());

        type(activity, "2580");
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertFalse(UIUtil.isCheckPin());
        // Moves CHECK_DATE back to now − 300000 − 1 ms, just past five minutes, which makes
        // isCheckPin true again. The right PIN clears the need to check only for that window.
        DataRoute.getInstance().insertData("CHECK_DATE", String.valueOf(System.currentTimeMillis() - 5 * 60 * 1000 - 1));
        assertTrue(UIUtil.isCheckPin());
    }

    @Test
    public void changePinAsksTheOldPinThenTheNewOneTwice() {
        givenPin("1111");
        SetingPinActivity activity = openWithType(SetingPinActivity.TYPE_UPDATE);
        assertEquals("请输入原PIN码", title(activity));

        type(activity, "1111");
        // Checking the old PIN takes a round trip, so the test waits for the title to switch to
        // the new-PIN step.
        waitFor(() -> "设置PIN码".equals(title(activity)));
        type(activity, "9876");
        assertEquals("PIN码修改成功", typeAndToast(activity, "9876"));
        assertTrue(activity.isFinishing());
        assertTrue(storedPinIs("9876"));
        assertFalse(storedPinIs("1111"));
    }

    @Test
    public void forgottenPinIsResetWithTheSmsCode() {
        givenPin("1357");
        SetingPinActivity activity = openWithType(SetingPinActivity.TYPE_INPUT);
        activity.findViewById(R.id.forget_pin).performClick();
        assertEquals("设置新PIN码", title(activity));
        // Tapping forget requests an SMS. The wait covers both the stub generating the code and
        // the code dialog appearing.
        waitFor(() -> user().pinFlow.smsCode != null && ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("已发送验证码到  13800000001", ((TextView) dialog.findViewById(R.id.phone_number)).getText().toString());
        EditText input = dialog.findViewById(R.id.input);

        // 错误的验证码被拒
        String wrong = user().pinFlow.smsCode.equals("000000") ? "111111" : "000000";
        input.setText(wrong);
        waitFor(() -> dialog.findViewById(R.id.code_error).getVisibility() == View.VISIBLE);
        assertFalse(user().pinFlow.codeChecked);

        // 倒计时结束后重新获取：新验证码
        TextView reget = dialog.findViewById(R.id.reget);
        // One simulated second leaves 59s on the resend countdown. Another 59 seconds ends it and
        // re-enables the resend text.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("重新获取(59s)", reget.getText().toString());
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertEquals("重新获取", reget.getText().toString());
        String sent = user().pinFlow.smsCode;
        reget.performClick();
        // The resent code must replace the old one in the stub.
        waitFor(() -> !sent.equals(user().pinFlow.smsCode));

        // Filling in the right code submits it without a button. The flow then moves to setting a
        // new PIN, closes the dialog and hides the forget link.
        input.setText(user().pinFlow.smsCode);
        waitFor(() -> "设置PIN码".equals(title(activity)));
        assertFalse(dialog.isShowing());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.forget_pin).getVisibility());

        type(activity, "2468");
        assertEquals("PIN码重置成功", typeAndToast(activity, "2468"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(storedPinIs("2468"));
    }

    @Test
    public void backFromTheNewPinAfterOneCodeCheckAsksForTheOldPinAgain() {
        givenPin("1357");
        SetingPinActivity activity = openWithType(SetingPinActivity.TYPE_INPUT);
        activity.findViewById(R.id.forget_pin).performClick();
        waitFor(() -> user().pinFlow.smsCode != null && ShadowDialog.getLatestDialog() != null);
        // Clears the logs so only requests made by entering the code are counted.
        ShadowLog.reset();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input)).setText(user().pinFlow.smsCode);
        waitFor(() -> "设置PIN码".equals(title(activity)));
        // Counts POST lines for /submit_code in the OkHttp log. Exactly one means entering the
        // code sent a single check.
        long checks = ShadowLog.getLogsForTag("OkHttpClient_log").stream()
                .filter(item -> item.msg.startsWith("--> POST") && item.msg.contains("/submit_code")).count();
        assertEquals(1, checks);

        // Back from the new-PIN step returns to entering the current PIN. The old PIN still works
        // because the reset never saved a new one.
        activity.onBackPressed();
        assertEquals("请输入PIN码", title(activity));
        type(activity, "1357");
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(storedPinIs("1357"));
    }

    @Test
    public void repeatedWrongPinsWarnThenLockEvenTheRightPin() {
        givenPin("4321");
        SetingPinActivity activity = openWithType(SetingPinActivity.TYPE_INPUT);
        // The first three wrong entries give a plain error, the fourth warns of a ten-minute lock,
        // and the fifth locks. After that, even the right PIN is refused, and the stub records a
        // lockedUntil time.
        for (int i = 0; i < 3; i++) {
            assertEquals("PIN码输入错误，请重新输入", typeAndToast(activity, "0000"));
        }
        assertEquals("PIN码错误，如再次输错此功能将被锁定10分钟", typeAndToast(activity, "0000"));
        assertEquals("PIN码连续多次输入错误，请于10分钟后重试", typeAndToast(activity, "0000"));
        assertEquals("PIN码连续多次输入错误，请于10分钟后重试", typeAndToast(activity, "4321"));
        assertFalse(activity.isFinishing());
        assertNotEquals(0L, user().pinFlow.lockedUntil);
    }
}
