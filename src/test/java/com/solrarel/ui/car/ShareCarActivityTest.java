/*
 * Drives the car-sharing screens under Robolectric against the stub that TestBackend starts,
 * signed in with the PHEV. One test grants a share by filling in a phone number and an end day and
 * confirming dialog "a". It then reads the share list in the stub's state and revokes the share
 * through dialog "b". A second test checks that the start-hour picker still opens when the start
 * day has already passed, and a third checks that the history list shows a share of the current
 * vehicle.
 */
package com.solrarel.ui.car;

import static com.solrarel.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStub;
import backend.Model;

import com.solrarel.R;
import com.solrarel.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 授权用车：发起授权、取消授权、授权历史记录（当前车辆）
 */
@RunWith(RobolectricTestRunner.class)
public class ShareCarActivityTest {

    /**
     * Handle returned by TestBackend.start(); the tests read what the screens sent from
     * stub.state().
     */
    private BackendStub stub;

    @Before
    public void setUp() {
        // Sign-in has to come after start so that the session is made against the stub just
        // started; the PHEV it selects is the vehicle whose din the first test expects on the new
        // share.
        stub = TestBackend.start();
        TestBackend.signInWithPhev();
    }

    // 确认弹窗（tag a 授权 / b 取消授权）的“确定”
    private static void confirm(Activity activity, String tag) {
        // The confirm dialog is added by a fragment transaction that has not run yet after the
        // click; without this call findFragmentByTag returns null and getView() throws.
        activity.getFragmentManager().executePendingTransactions();
        // tvRight is the right-hand (confirm) button of the library's dialog layout, which is why
        // the id comes from com.beltatra.R.
        activity.getFragmentManager().findFragmentByTag(tag).getView().findViewById(com.beltatra.R.id.tvRight).performClick();
    }

    @Test
    public void authorizeStoresTheShareAndCancelEndsIt() throws InterruptedException {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist before the fields are filled.
        ShareCarActivity activity = Robolectric.buildActivity(ShareCarActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.car_share_input_phone)).setText("13900000009");
        // The end day is set one day ahead so the share ends in the future, which the shareEndTime
        // assertion further down depends on.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1)));
        ((TextView) activity.findViewById(R.id.car_share_end_time_day)).setText(tomorrow);
        TextView quest = activity.findViewById(R.id.car_share_quest);
        quest.performClick();
        confirm(activity, "a");
        // The button label switching to 取消授权 is the sign that the grant reply has arrived, so the
        // stub's share list can be read.
        waitFor(() -> "取消授权".equals(quest.getText().toString()));

        List<Model.Share> shares = stub.state().shares;
        // Two entries: the stub already holds one share before the test, and the grant appends the
        // second, which is why index 1 is read.
        assertEquals(2, shares.size());
        Model.Share share = shares.get(1);
        assertEquals(BackendStub.SEED_DIN_PHEV, share.din);
        assertEquals("13900000009", share.phone);
        // shareEndTime is kept as a string of epoch milliseconds.
        assertTrue(Long.parseLong(share.shareEndTime) > System.currentTimeMillis());

        // Without the pause the second tap would fall inside the debounce window and be dropped,
        // so dialog "b" would never appear.
        Thread.sleep(350); // 点击防抖 300ms
        quest.performClick();
        confirm(activity, "b");
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // The same share object is checked again: revoking moves its end time to now or earlier in
        // place instead of removing it from the list.
        assertTrue(Long.parseLong(share.shareEndTime) <= System.currentTimeMillis());
    }

    @Test
    public void aStartDayAlreadyPastStillOpensTheHourPicker() {
        ShareCarActivity activity = Robolectric.buildActivity(ShareCarActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.car_share_start_time_day)).setText("2020-01-15"); // 页面停留过了零点
        activity.findViewById(R.id.car_share_start_time_hour).performClick();
        // getLatestDialog returns the dialog shown most recently, here the one opened by the hour
        // tap; wl_h is its hour wheel.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        assertTrue(picker.findViewById(com.beltatra.R.id.wl_h) != null);
    }

    @Test
    public void historyListsTheSharesOfTheCurrentVehicle() throws InterruptedException {
        ShareHistoryActivity activity = Robolectric.buildActivity(ShareHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The adapter count is polled until the first history entry has been delivered.
        waitFor(() -> list.getAdapter().getItemCount() > 0, 100); // autoRefresh(500) 及其动画
        // The list is never laid out under Robolectric, so it is measured and laid out at
        // 1080x1920 by hand; otherwise findViewHolderForAdapterPosition(0) returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Row 0 shows the name and phone number of the share that the stub held before the test.
        assertEquals("王五", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("13800000003", ((TextView) row.findViewById(R.id.tv_phone)).getText().toString());
    }
}
