/*
 * Drives the date wheel dialog hosted by MallActivity under Robolectric: it opens the dialog from
 * tv_date, confirms with tv_sub and reads the result shown in tv_select_date. The first round
 * confirms the default, and the second drags the year wheel before confirming.
 */
package com.beltatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.solrarel.ui.mall.MallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 基础框架的弹窗：日期滚轮（宿主为 MallActivity）
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkDialogTest {

    private MallActivity open() {
        // setup() runs the activity through create, start and resume, so its views can be clicked.
        return Robolectric.buildActivity(MallActivity.class).setup().get();
    }

    /** 默认选中明天；把年份滚轮往上拖，月、日随之回到该年的1月1日 */
    @Test
    public void dateWheelReportsThePickedDate() {
        MallActivity activity = open();
        TextView selected = activity.findViewById(R.id.tv_select_date);
        activity.findViewById(R.id.tv_date).performClick();
        // The dialog is fetched through Robolectric's record of the most recently shown dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_sub).performClick();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(tomorrow.getTime()), selected.getText().toString());
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.tv_date).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Runs pending main-thread work before the wheel's height is read for the drag.
        ShadowLooper.idleMainLooper();
        WheelView year = dialog.findViewById(R.id.wl_year);
        drag(year, -year.getHeight() / 2f);
        assertTrue(year.getCurrentItem() > 0);
        dialog.findViewById(R.id.tv_sub).performClick();
        // Wheel index 0 is tomorrow's year, so index 2 with tomorrow in year Y expects Y+2
        // followed by -01-01; month and day go back to the first.
        int pickedYear = tomorrow.get(Calendar.YEAR) + year.getCurrentItem();
        assertEquals(pickedYear + "-01-01", selected.getText().toString());
    }

    /** 手指慢慢拖动 dy 像素后抬起 */
    private static void drag(View view, float dy) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 200 ms apart cover dy in equal steps. The up event comes 400 ms after the last
        // move, at the same spot.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 200, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2400, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
