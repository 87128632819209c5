/*
 * Exercises the geofence list, its editor and the map screens. setUp grants location permissions,
 * turns GPS on and fixes the location SDK's test position at LAT/LNG, which is where a new fence
 * is centred. A flow goes from the list to GeofenceContentActivity, past the map help dialog, to
 * GeofenceMapActivity (request 88). There the test drags markers and taps complete, and returnTo
 * hands the map's result back before times are picked and the fence is saved. Started screens are
 * built from their captured intents and their results are delivered by hand. What was saved is
 * read with stored(stub, "geofence").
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

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStub;

import com.beltatra.network.TXSharedPreferencesUtils;
import com.beltatra.route.DataRoute;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solrarel.R;
import com.solrarel.ui.driveAlert.dialog.SearchDialog;
import com.solrarel.ui.driveAlert.dialog.UndoDialog;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * 地理围栏：在地图上画圆形或多边形围栏，命名、设置生效时间后保存，列表显示；删除
 */
@RunWith(RobolectricTestRunner.class)
public class GeofenceActivityTest {

    /** 人民广场, where the phone is. */
    private static final double LAT = 31.231706, LNG = 121.472644;

    /**
     * Kept from signIn() so the saved geofence array and the position-update requests can be
     * checked.
     */
    private BackendStub stub;

    @Before
    public void setUp() {
        stub = signIn();
        // Without these permissions and an enabled GPS provider, the screens cannot get the test
        // location under Robolectric, and the map would have no starting centre.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Every fence drawn in these tests starts at this position, which assertCircleAt checks.
        TencentLocationManager.setTestLocation(LAT, LNG, "上海市黄浦区人民大道", "人民广场", "上海市");
        // 地图帮助与搜索历史存在 TXSharedPreferencesUtils 的静态缓存里：每个测试从头开始
        TXSharedPreferencesUtils.init(app);
        // init binds the utility to the application before the keys are removed. The
        // search-history key ends in the user id stored at sign-in, so clearing it resets the
        // history of this user only.
        TXSharedPreferencesUtils.remove("mapHint");
        TXSharedPreferencesUtils.remove("MapHintDialog");
        TXSharedPreferencesUtils.remove("search_result" + DataRoute.getInstance().getData("userid"));
    }

    @After
    public void tearDown() {
        // Clears the fixed location so that it does not carry over to other test classes.
        TencentLocationManager.clearTestLocation();
    }

    private static GeofenceActivity openList() throws InterruptedException {
        GeofenceActivity activity = Robolectric.buildActivity(GeofenceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GeofenceActivity.class)).setup().get();
        // A non-empty footer is taken as the sign that the fence list has loaded.
        waitFor(() -> text(activity, R.id.tv_behavior_foot).length() > 0);
        return activity;
    }

    private static View row(GeofenceActivity activity, int position) {
        return AlertTestSupport.row((RecyclerView) activity.findViewById(R.id.rvList), position);
    }

    private static GeofenceContentActivity openContent(GeofenceActivity list) {
        // The list's start request is only recorded, so the intent is taken and used to build the
        // editor with its add or edit extras.
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(GeofenceContentActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(GeofenceContentActivity.class, started).setup().get();
    }

    /** 设置围栏: the first time the map help comes first; closing it opens the map (request 88). */
    private static GeofenceMapActivity openMap(GeofenceContentActivity content) throws InterruptedException {
        content.findViewById(R.id.llSetBoundary).performClick();
        ShadowLooper.idleMainLooper();
        // The help dialog is tagged "aaaaaa", and setUp clears the keys that record it, so each
        // test sees it once; closing it is what starts the map.
        dialog(content, "aaaaaa").getView().findViewById(R.id.ivClose).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult map = shadowOf(content).getNextStartedActivityForResult();
        assertEquals(GeofenceMapActivity.class.getName(), map.intent.getComponent().getClassName());
        // 88 is the request code under which the editor waits for the map's result.
        assertEquals(88, map.requestCode);
        GeofenceMapActivity activity = Robolectric.buildActivity(GeofenceMapActivity.class, map.intent).setup().get();
        // Waiting for a circle or a marker means the map has drawn the starting fence.
        waitFor(() -> !map(activity).getCircles().isEmpty() || !map(activity).getMarkers().isEmpty());
        confirm(activity, "MapHintDialog"); // 首次进入地图的提示
        return activity;
    }

    private static TencentMap map(GeofenceMapActivity activity) {
        // The fences are read and dragged through the map object of the map view, not through
        // screen views.
        return ((MapView) activity.findViewById(R.id.mapView)).getMap();
    }

    private static Marker draggable(TencentMap map, int index) {
        // i is increased only for draggable markers because of short-circuit evaluation, so index
        // 0 is the first draggable marker in getMarkers() order, whatever other markers come
        // before it.
        int i = 0;
        for (Marker m : map.getMarkers()) {
            if (m.isDraggable() && i++ == index) return m;
        }
        throw new AssertionError("no draggable marker " + index);
    }

    /** The answer of {@code answered} handed back to the screen that started it. */
    private static void returnTo(Activity asker, Activity answered) {
        // The answering screen must already have finished; otherwise it set no final result.
        assertTrue(answered.isFinishing());
        // Robolectric finds the pending request code by an intent that is filter-equal (component,
        // action, data and similar, but not extras), so a fresh intent naming the answered class
        // matches the recorded one.
        shadowOf(asker).receiveResult(new Intent(asker, answered.getClass()), shadowOf(answered).getResultCode(), shadowOf(answered).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    private static void assertCircleAt(TencentMap map, double lat, double lng) {
        // Only the first circle is checked; a tolerance of 1e-6 degrees allows for rounding of the
        // coordinates.
        Circle circle = map.getCircles().get(0);
        assertEquals(lat, circle.getCenter().latitude, 1e-6);
        assertEquals(lng, circle.getCenter().longitude, 1e-6);
    }

    private static SearchDialog openSearch(GeofenceMapActivity mapScreen) {
        mapScreen.findViewById(R.id.tvSearch).performClick();
        // The search dialog is shown under the tag "1".
        return dialog(mapScreen, "1");
    }

    @Test
    public void drawACircleFenceSetItsWindowSaveItAndDeleteIt() throws InterruptedException {
        GeofenceActivity list = openList();
        // The count starts at zero, so the default name that follows is numbered 1.
        assertEquals("0 条警报", text(list, R.id.tv_behavior_foot));
        list.findViewById(R.id.tvAdd).performClick();
        GeofenceContentActivity content = openContent(list);
        assertEquals("地理围栏警报 1", text(content, R.id.etName));

        GeofenceMapActivity mapScreen = openMap(content);
        TencentMap map = map(mapScreen);
        assertCircleAt(map, LAT, LNG);
        // 拖动半径点到约1.5公里处：按500米取整
        map.performMarkerDrag(draggable(map, 0), new LatLng(LAT, LNG + 0.0158));
        // Worked value: 0.0158 degrees of longitude at latitude 31.23 is about 0.0158 × 111.32 km
        // × cos(31.23°) ≈ 1.50 km. Rounded to a 500 m step, that gives 1500 m.
        mapScreen.findViewById(R.id.tvComplete).performClick();
        // The result carries type 1 for a circle; the polygon test below expects 2.
        assertEquals(1, shadowOf(mapScreen).getResultIntent().getIntExtra("type", 0));
        assertEquals(1500, shadowOf(mapScreen).getResultIntent().getIntExtra("radius", 0));
        // Gives the editor the map's result, which sets the fence it will save.
        returnTo(content, mapScreen);

        content.findViewById(R.id.llStartTime).performClick();
        // The start stays on 01:00, and the end moves five rows to 06:00.
        pickTime(content, 0);
        content.findViewById(R.id.llEndTime).performClick();
        pickTime(content, 5);
        ((CheckBox) content.findViewById(R.id.cbWeek1)).setChecked(true);
        clickMenu(content);
        waitFor(content::isFinishing);
        assertEquals("保存成功", lastToast());

        JsonArray geofence = stored(stub, "geofence");
        assertEquals(1, geofence.size());
        JsonObject fence = geofence.get(0).getAsJsonObject();
        assertEquals("地理围栏警报 1", fence.get("name").getAsString());
        assertEquals("RADIUS", fence.get("shape").getAsString());
        // The radius is stored in kilometres, so 1500 m becomes 1.5 with radiusUnits KILOMETERS.
        assertEquals(1.5, fence.get("radius").getAsDouble(), 1e-9);
        assertEquals("KILOMETERS", fence.get("radiusUnits").getAsString());
        assertEquals(LAT, fence.getAsJsonObject("center").get("latitude").getAsDouble(), 1e-6);
        // breachType BOTH is what a new fence is saved with, since this flow never changes it.
        assertEquals("BOTH", fence.get("breachType").getAsString());
        assertEquals("MONDAY", fence.getAsJsonArray("times").get(0).getAsJsonObject().get("day").getAsString());

        list = openList();
        // One fence, against a limit of five.
        assertEquals("1 / 5 条警报", text(list, R.id.tv_behavior_foot));
        TextView boundary = row(list, 0).findViewById(R.id.tvBoundary);
        assertEquals(View.VISIBLE, boundary.getVisibility());
        // The row repeats the radius in kilometres with no space before km.
        assertEquals("1.5km 半径范围", boundary.getText().toString());

        row(list, 0).findViewById(R.id.tvEdit).performClick();
        GeofenceContentActivity delete = openContent(list);
        delete.findViewById(R.id.tv_geofence_delect).performClick();
        // The delete confirmation uses the empty tag, as in the curfew editor.
        confirm(delete, "");
        waitFor(delete::isFinishing);
        // The array is empty after the delete, so nothing else was stored.
        assertEquals(0, stored(stub, "geofence").size());
    }

    @Test
    public void theCarPositionIsAskedOnlyAfterThePinIsVerified() throws InterruptedException {
        GeofenceActivity list = openList();
        list.findViewById(R.id.tvAdd).performClick();
        GeofenceMapActivity mapScreen = openMap(openContent(list));
        // control_time is removed so that the car-position tap below starts the PIN screen, which
        // the test expects straight away.
        TXSharedPreferencesUtils.remove("control_time");
        mapScreen.findViewById(R.id.ivCarPosition).performClick();
        ShadowActivity.IntentForResult pin = shadowOf(mapScreen).getNextStartedActivityForResult();
        // 33 is the request under which the map waits for the PIN result.
        assertEquals(33, pin.requestCode);
        shadowOf(mapScreen).receiveResult(pin.intent, Activity.RESULT_OK, null); // 从PIN码页面返回，未校验
        ShadowLooper.idleMainLooper();
        // After RESULT_OK no position update has reached the stub, so nothing was asked of the
        // car.
        assertTrue(stub.state().positionUpdates.isEmpty());

        mapScreen.findViewById(R.id.ivCarPosition).performClick();
        pin = shadowOf(mapScreen).getNextStartedActivityForResult();
        // RESULT_CANCELED counts as passed, so the map now asks for the car position and the stub
        // records an update.
        shadowOf(mapScreen).receiveResult(pin.intent, Activity.RESULT_CANCELED, null); // PIN码校验通过
        waitFor(() -> !stub.state().positionUpdates.isEmpty());
    }

    @Test
    public void drawAPolygonUndoAPointAndSaveItPermanent() throws InterruptedException {
        GeofenceActivity list = openList();
        list.findViewById(R.id.tvAdd).performClick();
        GeofenceContentActivity content = openContent(list);
        GeofenceMapActivity mapScreen = openMap(content);
        TencentMap map = map(mapScreen);
        // Switching to polygon removes the circle before any vertex is placed.
        mapScreen.findViewById(R.id.ivType).performClick(); // 多边形
        assertTrue(map.getCircles().isEmpty());

        // Four corners of a square 0.01 degrees on a side, next to the phone's position.
        LatLng[] corners = {new LatLng(LAT, LNG), new LatLng(LAT + 0.01, LNG), new LatLng(LAT, LNG + 0.01), new LatLng(LAT + 0.01, LNG + 0.01)};
        for (int i = 0; i < corners.length; i++) {
            // Each new vertex is the i-th draggable marker, so draggable(map, i) drags the one
            // just placed.
            mapScreen.findViewById(R.id.tvAdd).performClick(); // 在中心点放一个顶点，再拖到位
            map.performMarkerDrag(draggable(map, i), corners[i]);
        }
        // The polygon follows the dragged markers, one point for each vertex.
        assertEquals(4, map.getPolygons().get(0).getPoints().size());

        mapScreen.findViewById(R.id.tvUndo).performClick();
        // The undo dialog (tag "123") offers the last mark placed, 标记 4; deleting it leaves three
        // points.
        UndoDialog undo = dialog(mapScreen, "123");
        assertEquals("标记 4", ((TextView) undo.getView().findViewById(R.id.tvName)).getText().toString());
        undo.getView().findViewById(R.id.tvDelect).performClick();
        assertEquals(3, map.getPolygons().get(0).getPoints().size());

        mapScreen.findViewById(R.id.tvComplete).performClick();
        // Type 2 marks a polygon.
        assertEquals(2, shadowOf(mapScreen).getResultIntent().getIntExtra("type", 0));
        returnTo(content, mapScreen);
        content.findViewById(R.id.ivStatus).performClick(); // 永久有效
        clickMenu(content);
        waitFor(content::isFinishing);

        // Permanent validity is stored as a recurring alert on all seven days.
        JsonObject fence = stored(stub, "geofence").get(0).getAsJsonObject();
        assertEquals("POLYGON", fence.get("shape").getAsString());
        JsonArray path = fence.getAsJsonArray("path");
        // The path keeps vertex order: index 1 is the second corner (LAT + 0.01) and index 2 the
        // third (LNG + 0.01).
        assertEquals(3, path.size());
        assertEquals(LAT + 0.01, path.get(1).getAsJsonObject().get("latitude").getAsDouble(), 1e-9);
        assertEquals(LNG + 0.01, path.get(2).getAsJsonObject().get("longitude").getAsDouble(), 1e-9);
        assertTrue(fence.get("recurringAlert").getAsBoolean());
        assertEquals(7, fence.getAsJsonArray("times").size());
        TextView boundary = row(openList(), 0).findViewById(R.id.tvBoundary);
        assertEquals(View.VISIBLE, boundary.getVisibility());
        // For a polygon the row shows a label instead of a radius.
        assertEquals("多边形边界", boundary.getText().toString());
    }

    @Test
    public void centreTheFenceOnASearchedPlaceAHistoryEntryOrAFavourite() throws InterruptedException {
        GeofenceActivity list = openList();
        list.findViewById(R.id.tvAdd).performClick();
        GeofenceMapActivity mapScreen = openMap(openContent(list));
        TencentMap map = map(mapScreen);

        // 搜索“外滩”（腾讯搜索），点选结果：圆心移到该地点，并记入搜索历史
        SearchDialog search = openSearch(mapScreen);
        View view = search.getView();
        // The history starts at zero because setUp cleared this user's search-history key.
        assertEquals("0 个", ((TextView) view.findViewById(R.id.tvHistory)).getText().toString());
        view.findViewById(R.id.tvSearch).performClick();
        TextView keyword = view.findViewById(R.id.etSearch);
        keyword.setText("外滩");
        // The search runs on the IME search action, and idling the looper lets the results reach
        // the list.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        RecyclerView results = view.findViewById(R.id.rvList);
        View first = AlertTestSupport.row(results, 0);
        assertEquals("外滩", ((TextView) first.findViewById(R.id.tvName)).getText().toString());
        // Search results show no icon, just as the history and favourite entries checked later
        // show none.
        assertEquals(View.GONE, first.findViewById(R.id.ivIcon).getVisibility());
        first.performClick();
        ShadowLooper.idleMainLooper();
        // Picking the result moves the circle to the coordinates that the search returned for 外滩.
        assertCircleAt(map, 31.240018, 121.490447);

        // 搜索历史记录：选中后回到地图，圆心移到该地点
        mapScreen.findViewById(R.id.ivMyPosition).performClick();
        // Recentring on the phone first means the next move can only come from the history entry.
        assertCircleAt(map, LAT, LNG);
        view = openSearch(mapScreen).getView();
        // The picked result was saved, so the history now counts one.
        assertEquals("1 个", ((TextView) view.findViewById(R.id.tvHistory)).getText().toString());
        view.findViewById(R.id.rlHistory).performClick();
        ShadowActivity.IntentForResult started = shadowOf(mapScreen).getNextStartedActivityForResult();
        // 11 is the request for the history screen.
        assertEquals(11, started.requestCode);
        GeofenceMapHistoryActivity history = Robolectric.buildActivity(GeofenceMapHistoryActivity.class, started.intent).setup().get();
        View entry = AlertTestSupport.row((RecyclerView) history.findViewById(R.id.rvList), 0);
        assertEquals("外滩", ((TextView) entry.findViewById(R.id.tvName)).getText().toString());
        assertEquals(View.GONE, entry.findViewById(R.id.ivIcon).getVisibility());
        entry.findViewById(R.id.rv_item).performClick();
        // The history entry's result moves the circle back to the searched place.
        returnTo(mapScreen, history);
        assertCircleAt(map, 31.240018, 121.490447);

        // 收藏夹：打开收藏页（request 22），选中替身的第二个收藏（南翔馒头店）
        openSearch(mapScreen).getView().findViewById(R.id.rlCollect).performClick();
        started = shadowOf(mapScreen).getNextStartedActivityForResult();
        assertEquals(GeofenceMapCollectActivity.class.getName(), started.intent.getComponent().getClassName());
        // 22 is the request for the favourites screen.
        assertEquals(22, started.requestCode);
        GeofenceMapCollectActivity collect = Robolectric.buildActivity(GeofenceMapCollectActivity.class, started.intent).setup().get();
        RecyclerView favourites = collect.findViewById(R.id.rvList);
        // Favourites arrive after the screen opens; the test waits for at least two because it
        // picks the second.
        waitFor(() -> favourites.getAdapter().getItemCount() > 1);
        View favourite = AlertTestSupport.row(favourites, 1);
        assertEquals("南翔馒头店(豫园店)", ((TextView) favourite.findViewById(R.id.tvName)).getText().toString());
        assertEquals(View.GONE, favourite.findViewById(R.id.ivIcon).getVisibility());
        favourite.findViewById(R.id.rv_item).performClick();
        returnTo(mapScreen, collect);
        // The circle moves to the coordinates of the chosen favourite.
        assertCircleAt(map, 31.227028, 121.492034);
    }

    @Test
    public void theNameIsLimitedAndTheMapRefusesAFenceTooSmallOrWithTooFewPoints() throws InterruptedException {
        GeofenceActivity list = openList();
        list.findViewById(R.id.tvAdd).performClick();
        GeofenceContentActivity content = openContent(list);
        // 名称最多128个单位：汉字算2个
        StringBuilder longName = new StringBuilder();
        // Seventy characters are entered; each counts 2 units against the limit of 128, so 128 / 2
        // = 64 are kept.
        for (int i = 0; i < 70; i++) longName.append('围');
        TextView name = content.findViewById(R.id.etName);
        name.setText(longName);
        assertEquals(64, name.getText().length());
        // '#' is refused as a special character, and the error appears while the text is typed.
        name.setText("围栏#1");
        assertEquals("不能包含特殊字符", text(content, R.id.tvNameError));

        GeofenceMapActivity mapScreen = openMap(content);
        TencentMap map = map(mapScreen);
        map.performMarkerDrag(draggable(map, 0), new LatLng(LAT, LNG + 0.002)); // 约190米
        // A drag to about 190 m is below the 500 m minimum: the hint says so, and complete leaves
        // the map open.
        assertEquals("半径不能小于500米", text(mapScreen, R.id.tvHint));
        mapScreen.findViewById(R.id.tvComplete).performClick();
        assertFalse(mapScreen.isFinishing());

        // In polygon mode, two vertices are too few: complete shows the hint and the screen stays
        // open.
        mapScreen.findViewById(R.id.ivType).performClick();
        mapScreen.findViewById(R.id.tvAdd).performClick();
        mapScreen.findViewById(R.id.tvAdd).performClick();
        mapScreen.findViewById(R.id.tvComplete).performClick();
        assertEquals("请至少设置3个顶点", text(mapScreen, R.id.tvHint));
        assertFalse(mapScreen.isFinishing());
    }
}
