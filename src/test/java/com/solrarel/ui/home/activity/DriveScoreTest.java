/*
 * Tests DriveScoreActivity and the screens it opens (DrivingAdviceActivity, IndexAdviceActivity),
 * plus AboutTripReportActivity, against the seeded trip data served by TestBackend. setUp signs in
 * with the PHEV and sets the static CarInfoManager flags that the screens read. Each screen is
 * opened from an intent naming curTripId. waitFor holds the assertions until the asynchronously
 * loaded scores fill the views. The fuel-car test switches vehicle by overwriting the stored vin
 * and din and clearing isElect, and then points the vin at an unknown car to reach the error
 * state.
 */
package com.solrarel.ui.home.activity;

import static com.solrarel.TestBackend.text;
import static com.solrarel.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStub;

import com.beltatra.route.DataRoute;
import com.solrarel.R;
import com.solrarel.TestBackend;
import com.solrarel.utils.CarInfoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Driving score (eco coaching) and the advice screens, opened as HomepageActivity opens DriveScoreActivity,
 * against the trip stand-in (seed: the PHEV's 13 scored trips; latest TP-0013 scores 86, best TP-0006 scores 90).
 */
@RunWith(RobolectricTestRunner.class)
public class DriveScoreTest {
    /**
     * Context for the intents these tests build themselves.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.signInWithPhev();
        // The flags are static and outlive a test, so each setUp sets all of them again; isElect =
        // false from the fuel test would otherwise carry into the next test.
        CarInfoManager.isOli = true;
        CarInfoManager.isElect = true;
        CarInfoManager.isJTMODEL = false;
        CarInfoManager.isPARENT2 = false;
        CarInfoManager.isECOCOACHING20 = true;
    }

    /**
     * Opens the score page for trip TP-0013 and waits until both the total and the best score are
     * filled, so later assertions do not read a half-loaded page.
     */
    private DriveScoreActivity openScore() throws InterruptedException {
        DriveScoreActivity a = Robolectric.buildActivity(DriveScoreActivity.class,
                new Intent(app, DriveScoreActivity.class).putExtra("curTripId", "TP-0013")).setup().get();
        waitFor(() -> !text(a, R.id.total_score_text).isEmpty() && !text(a, R.id.tv_best_score).isEmpty());
        return a;
    }

    @Test
    public void scoreShowsTheLatestTripAndTheBestAndSwitchingPeriodLoadsItsScores() throws InterruptedException {
        DriveScoreActivity a = openScore();
        assertEquals("86", text(a, R.id.total_score_text));
        assertEquals("90", text(a, R.id.tv_best_score));
        // Mileage of the latest trip, shown with one decimal.
        assertEquals("21.6", text(a, R.id.mileage_text));
        assertEquals("驾驶表现很好，继续保持经济驾驶。", text(a, R.id.suggest_title_text));

        // setting_image opens the period picker; TripReportTest.pick chooses an entry in it by
        // index.
        a.findViewById(R.id.setting_image).performClick();
        TripReportTest.pick(2);                                       // 周报: the newest week, 2025/03/17 - 03/23
        // The week averages to 317 / 4 = 79.25, which the page shows as "79".
        waitFor(() -> "79".equals(text(a, R.id.total_score_text)));  // (69 + 88 + 74 + 86) / 4
        // A week period shows its start and end dates on two lines.
        assertEquals("2025/03/17\n2025/03/23", text(a, R.id.date_text));
        // The acceleration bar for the week reads 78.
        assertEquals(78, ((ProgressBar) a.findViewById(R.id.speed_up_progress)).getProgress());
        assertEquals(View.VISIBLE, a.findViewById(R.id.trip_layout).getVisibility());
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.score_recyclerview)).getAdapter().getItemCount());  // 3 days

        // edit_text reopens the choice of which week; pick(1) is the week before the newest.
        a.findViewById(R.id.edit_text).performClick();
        TripReportTest.pick(1);                                       // the week before
        // 304 / 4 = 76 exactly, so no rounding is involved here.
        waitFor(() -> "76".equals(text(a, R.id.total_score_text)));  // (90 + 55 + 76 + 83) / 4
        assertEquals("2025/03/10\n2025/03/16", text(a, R.id.date_text));

        a.findViewById(R.id.setting_image).performClick();
        TripReportTest.pick(3);                                       // 月报: March, 11 trips
        waitFor(() -> "78".equals(text(a, R.id.total_score_text)));
        // A month period shows only year and month.
        assertEquals("2025/03", text(a, R.id.date_text));
    }

    @Test
    public void adviceScreensShowTheEcoTipsForTheScoresAndTheIndex() throws InterruptedException {
        DriveScoreActivity score = openScore();
        // The suggestion row opens DrivingAdviceActivity; the started intent is checked and then
        // used to build it.
        score.findViewById(R.id.suggest_layout).performClick();
        Intent toAdvice = shadowOf(score).getNextStartedActivity();
        assertEquals(DrivingAdviceActivity.class.getName(), toAdvice.getComponent().getClassName());

        DrivingAdviceActivity advice = Robolectric.buildActivity(DrivingAdviceActivity.class, toAdvice).setup().get();
        RecyclerView evaluation = advice.findViewById(R.id.trip_evaluation_recyclerview);
        RecyclerView others = advice.findViewById(R.id.other_recyclerview);
        waitFor(() -> evaluation.getAdapter().getItemCount() > 0);
        assertEquals("驾驶表现很好，继续保持经济驾驶。", text(advice, R.id.tips_text));
        assertEquals(4, evaluation.getAdapter().getItemCount());     // acceleration, deceleration, speed, regeneration (a PHEV)
        assertEquals(5, others.getAdapter().getItemCount());         // general tips and the electric ones
        // Idling lets the RecyclerView lay out its rows; findViewHolderForAdapterPosition returns
        // null for a position with no bound view.
        ShadowLooper.idleMainLooper();
        View first = evaluation.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("加速指数", ((TextView) first.findViewById(R.id.type_text)).getText().toString());
        assertEquals("本次行程加速平稳，继续保持。", ((TextView) first.findViewById(R.id.content_text)).getText().toString());  // 84

        // The deceleration row opens IndexAdviceActivity with type 2, whose title and 87 score
        // below are the deceleration ones.
        score.findViewById(R.id.speed_down_layout).performClick();
        Intent toIndex = shadowOf(score).getNextStartedActivity();
        assertEquals(2, toIndex.getIntExtra("type", 0));
        IndexAdviceActivity index = Robolectric.buildActivity(IndexAdviceActivity.class, toIndex).setup().get();
        waitFor(() -> !text(index, R.id.index_title).isEmpty());
        assertEquals("提前预判，减少急减速", text(index, R.id.index_title));
        assertEquals("本次行程减速平稳，继续保持。", text(index, R.id.index_content));   // 87
        assertEquals(2, ((RecyclerView) index.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertEquals(87, ((ProgressBar) index.findViewById(R.id.progress)).getProgress());

        // Opened with from = "driveScore": the first section shows, and the second stays hidden
        // until layout_parent2 is clicked.
        AboutTripReportActivity about = Robolectric.buildActivity(AboutTripReportActivity.class,
                new Intent(app, AboutTripReportActivity.class).putExtra("from", "driveScore")).setup().get();
        assertTrue(text(about, R.id.tv_desc).startsWith("驾驶报告由行程报告和驾驶评分组成"));
        assertEquals(View.VISIBLE, about.findViewById(R.id.layout1).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.layout2).getVisibility());
        about.findViewById(R.id.layout_parent2).performClick();
        assertEquals(View.VISIBLE, about.findViewById(R.id.layout2).getVisibility());
    }

    @Test
    public void fuelCarHasNoRegenerationButGearAdviceAndAnUnknownVehicleShowsTheErrorState() throws InterruptedException {
        // The stored vin and din decide which car the score is loaded for; here they are switched
        // to the fuel car.
        DataRoute.getInstance().insertData("vin", BackendStub.SEED_VIN_FUEL);
        DataRoute.getInstance().insertData("din", BackendStub.SEED_DIN_FUEL);
        CarInfoManager.isElect = false;
        DriveScoreActivity score = openScore();
        assertEquals("79", text(score, R.id.total_score_text));      // TF-0003, also the best
        // A fuel car shows no braking (regeneration) row.
        assertEquals(View.GONE, score.findViewById(R.id.braking_layout).getVisibility());

        score.findViewById(R.id.suggest_layout).performClick();
        DrivingAdviceActivity advice = Robolectric.buildActivity(DrivingAdviceActivity.class,
                shadowOf(score).getNextStartedActivity()).setup().get();
        RecyclerView evaluation = advice.findViewById(R.id.trip_evaluation_recyclerview);
        waitFor(() -> evaluation.getAdapter().getItemCount() > 0);
        ShadowLooper.idleMainLooper();
        assertEquals(4, evaluation.getAdapter().getItemCount());     // acceleration, deceleration, speed, gear
        // Row 3 starts off screen, so it is scrolled in and laid out before its view holder is
        // read.
        evaluation.scrollToPosition(3);
        ShadowLooper.idleMainLooper();
        assertEquals("换挡指数", ((TextView) evaluation.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.type_text)).getText().toString());
        assertEquals(3, ((RecyclerView) advice.findViewById(R.id.other_recyclerview)).getAdapter().getItemCount());  // only the general tips

        // A vin the backend does not know makes the score page show pageState instead of scores.
        DataRoute.getInstance().insertData("vin", "LUNKNOWN000000000");
        DriveScoreActivity unknown = Robolectric.buildActivity(DriveScoreActivity.class,
                new Intent(app, DriveScoreActivity.class).putExtra("curTripId", "TP-0013")).setup().get();
        waitFor(() -> unknown.findViewById(R.id.pageState).getVisibility() == View.VISIBLE);
        // The message is the second child of pageState.
        TextView message = (TextView) ((android.view.ViewGroup) unknown.findViewById(R.id.pageState)).getChildAt(1);
        assertEquals("数据暂不可用，请稍后再试。", message.getText().toString());
    }
}
