/*
 * Robolectric tests for the off-road trip screens: the paged list, the detail view with its
 * figures and map track, renaming a trip, and deleting trips. Each test signs in with the PHEV
 * seed vehicle and opens the activities with Robolectric. Because loading is asynchronous, each
 * test waits with waitFor until the views fill, then checks them. Backend effects are checked in
 * the stub's stored trips, which storedTrips reads for the PHEV VIN. The adapter and row helpers
 * measure and lay out the RecyclerView so that row views exist to inspect and click.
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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStub;

import com.beltatra.route.DataRoute;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solrarel.R;
import com.solrarel.TestBackend;
import com.solrarel.bean.OffRoadPage;
import com.solrarel.ui.home.adapter.OffRoadPageAdapter;
import com.solrarel.ui.home.widget.OffRoadDeleteHintDialog;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * 越野记录：列表（分页）、详情（数据与地图轨迹）、改名、删除。
 * 入口与 HomepageActivity 的越野卡片相同（不带参数的 Intent）；DataRoute 中是首页留下的会话与当前车辆。
 */
@RunWith(RobolectricTestRunner.class)
public class OffRoadPagesTest {
    /**
     * JUnit creates a new instance for each test method, so start() runs once per test. The stub's
     * state() is the backend record that storedTrips and the assertions read.
     */
    private final BackendStub stub = TestBackend.start();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Signs in with the PHEV seed vehicle before each test. A test may still switch the vin in
        // DataRoute afterwards to ask for another car's trips.
        TestBackend.signInWithPhev();
    }

    private List<JsonObject> storedTrips() {
        // The backend's trips for the PHEV VIN, read after an action to see what the server kept:
        // 12 at the start, 10 after two are deleted.
        return stub.state().offRoadTrips.get(BackendStub.SEED_VIN_PHEV);
    }

    private static OffRoadPageAdapter adapter(Activity list) {
        // getData() holds every trip loaded so far and grows by one page on each load-more.
        return (OffRoadPageAdapter) ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter();
    }

    private static View row(Activity list, int position) {
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        // Robolectric does not lay out the list on its own. The view is measured 1080 wide and a
        // tall 20000 high so every loaded row gets a view holder. A position that is not laid out
        // would give a null holder and fail on itemView.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the list as the home card does and waits for the first page. */
    private OffRoadPagesListActivity openList() throws InterruptedException {
        OffRoadPagesListActivity a = Robolectric.buildActivity(OffRoadPagesListActivity.class,
                new Intent(app, OffRoadPagesListActivity.class)).setup().get();
        // The list counts as loaded when it has rows or when the empty/error state image shows, so
        // the helper also serves cars with no trips or refused requests.
        waitFor(() -> !adapter(a).getData().isEmpty() || a.findViewById(R.id.img_data_state).getVisibility() == View.VISIBLE, 100);
        return a;
    }

    private OffRoadPageActivity openDetail(Intent intent) throws InterruptedException {
        OffRoadPageActivity a = Robolectric.buildActivity(OffRoadPageActivity.class, intent).setup().get();
        // The detail counts as loaded once the trip name is filled in.
        waitFor(() -> !text(a, R.id.tv_name).isEmpty());
        return a;
    }

    private static TencentMap map(Activity detail) {
        return ((MapView) detail.findViewById(R.id.mv_map)).getMap();
    }

    // Job 1
    @Test
    public void listShowsTheVehiclesTripsTenAPage() throws Exception {
        OffRoadPagesListActivity a = openList();

        // The first page holds 10 of the 12 seeded trips, and there is no footer yet because more
        // may follow.
        assertEquals(10, adapter(a).getData().size());
        assertEquals("腾格里沙漠穿越", ((TextView) row(a, 0).findViewById(R.id.tv_title)).getText().toString());
        assertNull(adapter(a).getFooterLayout());

        ((SmartRefreshLayout) a.findViewById(R.id.refreshlayout)).autoLoadMore();
        waitFor(() -> adapter(a).getData().size() == 12, 100);
        assertEquals("首次越野体验", adapter(a).getData().get(11).getTripName());
        assertEquals(1, adapter(a).getFooterLayout().getChildCount()); // the last page: "没有更多了"
    }

    // Job 2
    @Test
    public void tripOpensItsDetailWithFiguresAndTrackOnTheMap() throws Exception {
        OffRoadPagesListActivity list = openList();
        // Outside select mode, a row click starts the detail screen. Its Intent is reused below,
        // so the trip shown is the one the row passed on.
        row(list, 0).findViewById(R.id.rootView).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(OffRoadPageActivity.class.getName(), started.getComponent().getClassName());

        OffRoadPageActivity a = openDetail(started);

        assertEquals("腾格里沙漠穿越", text(a, R.id.tv_name));
        assertEquals("2024/06/15", text(a, R.id.tv_time));
        assertEquals("阿拉善左旗", text(a, R.id.tv_start));
        assertEquals("09:30", text(a, R.id.tv_start_time));
        assertEquals("86.4km", text(a, R.id.tv_mile));
        assertEquals("3小时10分钟", text(a, R.id.tv_duration));
        assertEquals("31°", text(a, R.id.tv_tilt));
        assertEquals("1210m", text(a, R.id.tv_low_ele));
        assertEquals("2070m", text(a, R.id.tv_high_ele2)); // the vehicle's best, from another trip
        assertEquals(R.mipmap.icon_tilt_max, shadowOf(((ImageView) a.findViewById(R.id.img_tilt)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_high_elevation, shadowOf(((ImageView) a.findViewById(R.id.img_high_ele)).getDrawable()).getCreatedFromResId());
        // the track: start, three points, end
        TencentMap map = map(a);
        // One polyline point and one marker per track point: 5 in all. The first point is the
        // start, checked by latitude within 1e-9.
        assertEquals(5, map.getPolylines().get(0).getPoints().size());
        assertEquals(5, map.getMarkers().size());
        assertEquals(38.83, map.getPolylines().get(0).getPoints().get(0).getLatitude(), 1e-9);
    }

    // Job 3
    @Test
    public void renameChangesTheNameOnDetailAndList() throws Exception {
        // OR24001 is the trip shown in row 0, which is why the list is checked at row 0 after the
        // rename.
        OffRoadPageActivity detail = openDetail(OffRoadPageActivity.newInstance(app, "OR24001"));
        detail.findViewById(R.id.tv_name).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(EditOffRoadNameActivity.class.getName(), edit.getComponent().getClassName());

        // The editor opens with the current name filled in.
        EditOffRoadNameActivity e = Robolectric.buildActivity(EditOffRoadNameActivity.class, edit).setup().get();
        EditText name = e.findViewById(R.id.et_name);
        assertEquals("腾格里沙漠穿越", name.getText().toString());
        name.setText("");
        assertFalse(e.findViewById(R.id.tv_update).isEnabled()); // an empty name cannot be saved
        name.setText("沙漠之夜");
        assertTrue(e.findViewById(R.id.tv_update).isEnabled());
        e.findViewById(R.id.tv_update).performClick();
        // Saving finishes the editor with RESULT_OK. Robolectric does not pass results between
        // separately built activities, so receiveResult hands the editor's result Intent to the
        // detail screen.
        assertTrue(e.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());

        shadowOf(detail).receiveResult(edit, Activity.RESULT_OK, shadowOf(e).getResultIntent());
        // Waits for both the new name and a toast, so the rename request has finished before the
        // stub's stored name is checked.
        waitFor(() -> "沙漠之夜".equals(text(detail, R.id.tv_name)) && ShadowToast.getLatestToast() != null);
        assertEquals("沙漠之夜", storedTrips().get(0).get("tripName").getAsString());

        // A freshly opened list loads again and must show the renamed trip.
        OffRoadPagesListActivity list = openList();
        assertEquals("沙漠之夜", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
    }

    // Job 4
    @Test
    public void deleteAsksFirstCancelKeepsConfirmRemoves() throws Exception {
        OffRoadPagesListActivity a = openList();
        ((View) a.getSupportActionBar().getCustomView().findViewById(R.id.ll_menu_container)).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_delete).getVisibility());
        row(a, 0).findViewById(R.id.rootView).performClick();
        row(a, 1).findViewById(R.id.rootView).performClick();
        assertNull(shadowOf(a).getNextStartedActivity()); // selecting, not opening

        a.findViewById(R.id.tv_delete).performClick();
        OffRoadDeleteHintDialog dialog = showingDialog(a);
        // tvLeft cancels: the dialog goes away and nothing is deleted, either in the adapter (10)
        // or in the backend (12).
        dialog.getView().findViewById(R.id.tvLeft).performClick();
        // Applies the dismissal before isAdded() is checked.
        a.getFragmentManager().executePendingTransactions();
        assertFalse(dialog.isAdded());
        assertEquals(10, adapter(a).getData().size());
        assertEquals(12, storedTrips().size());

        a.findViewById(R.id.tv_delete).performClick();
        // tvRight confirms the delete. Both selected trips leave the backend (12 to 10) and the
        // adapter (10 to 8), and the remaining rows come back unselected.
        showingDialog(a).getView().findViewById(R.id.tvRight).performClick();
        waitFor(() -> adapter(a).getData().size() == 8, 100);
        assertEquals(10, storedTrips().size());
        for (JsonObject t : storedTrips()) {
            assertFalse(t.get("tripId").getAsString().equals("OR24001") || t.get("tripId").getAsString().equals("OR24002"));
        }
        for (OffRoadPage p : adapter(a).getData()) assertFalse(p.isSelect());
    }

    private static OffRoadDeleteHintDialog showingDialog(Activity a) {
        // A dialog shown by a click is only added once pending transactions run. It is looked up
        // by its tag on the framework FragmentManager.
        a.getFragmentManager().executePendingTransactions();
        OffRoadDeleteHintDialog dialog = (OffRoadDeleteHintDialog) a.getFragmentManager().findFragmentByTag("aaaccc");
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());
        return dialog;
    }

    @Test
    public void tripsOfOneDayAreJoinedByLines() throws Exception {
        OffRoadPagesListActivity a = openList();
        // rows 1 and 2 are both on 2024/06/08; row 0 and row 3 are alone on their days
        assertEquals(View.INVISIBLE, row(a, 0).findViewById(R.id.bottomline).getVisibility());
        assertEquals(View.VISIBLE, row(a, 1).findViewById(R.id.bottomline).getVisibility());
        assertEquals(View.VISIBLE, row(a, 2).findViewById(R.id.topline).getVisibility());
        assertEquals(View.INVISIBLE, row(a, 3).findViewById(R.id.topline).getVisibility());
    }

    @Test
    public void listShowsEmptyAndErrorStates() throws Exception {
        // Replaces the vin after sign-in, so the list asks for the fuel car, which has no trips,
        // and shows the no-data image.
        DataRoute.getInstance().insertData("vin", BackendStub.SEED_VIN_FUEL); // a car without off-road trips
        OffRoadPagesListActivity empty = openList();
        ImageView state = empty.findViewById(R.id.img_data_state);
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals(R.mipmap.no_offroad_data, shadowOf(state.getDrawable()).getCreatedFromResId());

        // An unknown VIN is refused by the backend, so the list shows the error image and a toast
        // whose text begins with the backend's message.
        DataRoute.getInstance().insertData("vin", "LNOTMYCAR00000000"); // refused by the backend
        OffRoadPagesListActivity refused = openList();
        state = refused.findViewById(R.id.img_data_state);
        assertEquals(R.mipmap.error_offroad_data, shadowOf(state.getDrawable()).getCreatedFromResId());
        assertTrue(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvContent)).getText().toString().startsWith("车辆不存在"));
    }

    @Test
    public void markerOfATrackPointShowsThatPoint() throws Exception {
        OffRoadPageActivity a = openDetail(OffRoadPageActivity.newInstance(app, "OR24001"));
        TencentMap map = map(a);
        Marker second = null, start = null;
        for (Marker m : map.getMarkers()) {
            // Markers are tagged with the index of their track point. 0 is the start and 2 is the
            // middle of the three inner points. equals() on the Integer also works for markers
            // with a null tag.
            if (Integer.valueOf(2).equals(m.getTag())) second = m;
            if (Integer.valueOf(0).equals(m.getTag())) start = m;
        }

        map.performMarkerClick(start);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.cl_point_detail).getVisibility()); // start and end have no card

        map.performMarkerClick(second);
        // Clicking an inner point shows the card for that point's address, pitch and elevation.
        assertEquals(View.VISIBLE, a.findViewById(R.id.cl_point_detail).getVisibility());
        assertEquals("腾格里沙漠天鹅湖", text(a, R.id.tv_address));
        assertEquals("大沙丘", text(a, R.id.tv_city));
        assertEquals("27°", text(a, R.id.tv_road_pitch));
        assertEquals("1580m", text(a, R.id.tv_road_high_ele));

        a.findViewById(R.id.img_close).performClick();
        assertEquals(View.INVISIBLE, a.findViewById(R.id.cl_point_detail).getVisibility());
    }

    @Test
    public void nameLongerThanTwelveChineseCharactersIsRefused() {
        EditOffRoadNameActivity e = Robolectric.buildActivity(EditOffRoadNameActivity.class,
                EditOffRoadNameActivity.toActivity(app, "")).setup().get();
        EditText name = e.findViewById(R.id.et_name);
        assertFalse(e.findViewById(R.id.tv_update).isEnabled());

        name.setText("一二三四五六七八九十壹贰叁"); // 13 Chinese characters count 26
        // 26 counts is over the limit of 24, so the whole input is refused and the field is left
        // empty.
        assertEquals("", name.getText().toString());
        assertEquals("最多可以输入12个中文或者24个英文字母、数字", ShadowToast.getTextOfLatestToast());

        // 12 Chinese characters count exactly 24, the limit, so the name is kept.
        name.setText("一二三四五六七八九十壹贰");
        assertEquals("一二三四五六七八九十壹贰", name.getText().toString());
    }
}
