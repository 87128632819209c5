package com.solrarel.ui.driveAlert.activity;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStub;

import com.beltatra.route.DataRoute;
import com.contrarywind.view.WheelView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solrarel.R;
import com.solrarel.TestBackend;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** What the drive-alert tests share: a signed-in session on the PHEV, waiting, the toolbar, dialogs, the stored config. */
final class AlertTestSupport {
    /**
     * Only static helpers; not meant to be instantiated.
     */
    private AlertTestSupport() {}

    /** Resets the stand-in and signs in as the home screen does; the PHEV is the current vehicle. */
    static BackendStub signIn() {
        BackendStub stub = TestBackend.start();
        TestBackend.signInWithPhev();
        return stub;
    }

    /** A PIN verified just now: UIUtil.isCheckPin() is false for 5 minutes. */
    static void pinJustVerified() {
        // The current time stored as CHECK_DATE is read as the moment of the last PIN check.
        DataRoute.getInstance().insertData("CHECK_DATE", String.valueOf(System.currentTimeMillis()));
    }

    /** The drive-alert part of the stored config of the PHEV: "speed", "curfew", "geofence" (arrays) or "valet". */
    static JsonArray stored(BackendStub stub, String kind) {
        // Reads while holding the state's lock. The deep copy is a snapshot that later saves
        // cannot change under the test's assertions.
        synchronized (stub.state()) {
            return stub.state().vehicle(BackendStub.SEED_DIN_PHEV).driveAlerts.getAsJsonArray(kind).deepCopy();
        }
    }

    static JsonObject storedValet(BackendStub stub) {
        synchronized (stub.state()) {
            return stub.state().vehicle(BackendStub.SEED_DIN_PHEV).driveAlerts.getAsJsonObject("valet").deepCopy();
        }
    }

    /** Taps the toolbar's right-hand text ("完成"). */
    static void clickMenu(AppCompatActivity activity) {
        // Idles the main looper so work posted by the click runs before the caller asserts.
        activity.getSupportActionBar().getCustomView().findViewById(R.id.ll_menu_container).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String lastToast() {
        // Returns null when no toast was shown. The text is read from the toast's custom view, not
        // from the toast itself.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvContent)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static <T extends DialogFragment> T dialog(Activity activity, String tag) {
        // Pending fragment transactions run first; otherwise a dialog shown just now is not yet
        // findable by its tag.
        ShadowLooper.idleMainLooper();
        T dialog = (T) activity.getFragmentManager().findFragmentByTag(tag);
        assertNotNull("dialog " + tag, dialog);
        return dialog;
    }

    /** Taps the right-hand (confirm) button of the GeneralHintDialog shown with this tag. */
    static void confirm(Activity activity, String tag) {
        View view = dialog(activity, tag).getView();
        View right = view.findViewById(R.id.tvRight);
        (right.getVisibility() == View.VISIBLE && right.isShown() ? right : view.findViewById(R.id.tvOnlyRight)).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** In the TimeSelectDialog that is open: turns the hour wheel down by {@code hourRows} rows (from 01) and confirms. */
    static void pickTime(Activity activity, int hourRows) {
        View view = dialog(activity, "TimeSelectDialog").getView();
        WheelView hours = view.findViewById(R.id.wvTime1);
        if (hourRows > 0) {
            // Takes seven visible rows. With a height of 700 px a row is 100 px, and hourRows 4
            // drags up 400 px, from 01 to 05.
            float row = hours.getHeight() / 7f;
            float x = hours.getWidth() / 2f, y = hours.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            hours.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            // Ten moves 200 ms apart, then the release at 2400 ms, make a slow, even drag upward
            // to later hours.
            for (int i = 1; i <= 10; i++) {
                hours.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 200, MotionEvent.ACTION_MOVE, x, y - hourRows * row * i / 10, 0));
            }
            hours.dispatchTouchEvent(MotionEvent.obtain(t, t + 2400, MotionEvent.ACTION_UP, x, y - hourRows * row, 0));
        }
        view.findViewById(R.id.tv_complete).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Lays a list out so its rows exist, and returns row {@code position}. */
    static View row(RecyclerView list, int position) {
        // Rows exist only after layout, and only rows inside the 1080×1920 area get a holder; a
        // position beyond it gives null here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
