/*
 * Runs DestinationSearchActivity end to end under Robolectric against the BackendStub, reaching it
 * the way the app does: from HistorySearchActivity or from MyCollectActivity. Each test starts
 * from the VFActivity that setUp opens. Picked places go back to VFActivity through newIntent, or
 * end as a result code when home is being set. The row helpers read RecyclerView rows through
 * VfFixture. waitFor holds each assertion until suggestions, searches and saves have arrived,
 * because these are answered asynchronously. favourite() then checks what the app actually stored
 * for the seeded user.
 */
package com.solrarel.ui.home.activity;

import static com.solrarel.TestBackend.text;
import static com.solrarel.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solrarel.R;
import com.solrarel.TestBackend;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 目的地搜索：输入联想、关键字检索、选中地点在找车页面展示并收藏；设置家/公司
 */
@RunWith(RobolectricTestRunner.class)
public class DestinationSearchActivityTest {

    /**
     * Backend handle from TestBackend.start; favourite() reads its shared state to prove what the
     * app saved, not just what it showed.
     */
    private BackendStub stub;
    /**
     * The one VFActivity every test reuses; intents the search page starts for it are handed back
     * through newIntent, as to a running activity.
     */
    private ActivityController<VFActivity> vf;

    @Before
    public void setUp() {
        // Order matters: the backend is started before VfFixture and before the VFActivity that
        // later searches return to.
        stub = TestBackend.start();
        VfFixture.start();
        vf = VfFixture.openVf();
    }

    @After
    public void tearDown() {
        VfFixture.stop();
    }

    /** 位置服务页面点搜索框（HistorySearchActivity.destinationIntent） */
    private DestinationSearchActivity openFromHistorySearch() {
        // The search page is built from the very intent HistorySearchActivity started, so its
        // extras reach the activity as in the app; the class check fails fast if the click opened
        // something else.
        HistorySearchActivity history = VfFixture.openHistorySearch(vf.get());
        history.findViewById(R.id.tv_search).performClick();
        Intent intent = shadowOf(history).getNextStartedActivity();
        assertEquals(DestinationSearchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DestinationSearchActivity.class, intent).setup().get();
    }

    private static RecyclerView list(DestinationSearchActivity activity) {
        return activity.findViewById(R.id.rv_destination);
    }

    /**
     * Collects one TextView's text from each adapter position in order; an empty adapter gives an
     * empty list.
     */
    private static List<String> shown(DestinationSearchActivity activity, int textId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list(activity).getAdapter().getItemCount(); i++) {
            out.add(text(VfFixture.row(list(activity), i), textId));
        }
        return out;
    }

    private static void type(DestinationSearchActivity activity, String keyword, int count) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(keyword);
        // The exact row count is the signal that the answer for this keyword has been shown, not
        // an earlier list.
        waitFor(() -> list(activity).getAdapter().getItemCount() == count);
    }

    /**
     * Returns the first saved address with this name and type, or null. The tests use type 0 for a
     * plain favourite, 1 for home and 2 for company.
     */
    private JsonObject favourite(String name, int type) {
        synchronized (stub.state()) { // the stand-in answers each request under this lock
            // Reads the seeded user's favourites; the match is returned while the lock is still
            // held.
            for (JsonElement e : stub.state().user(BackendStub.SEED_UIN).favoriteAddresses) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("name").getAsString().equals(name) && o.get("type").getAsInt() == type) return o;
            }
        }
        return null;
    }

    @Test
    public void typingListsSuggestionsAndThePickedPlaceShowsAndIsSavedAsAFavourite() {
        DestinationSearchActivity activity = openFromHistorySearch();
        type(activity, "如家", 1); // 只联想所在城市（上海）的地点
        assertEquals(List.of("如家酒店(人民广场店)"), shown(activity, R.id.tv_destination_name));
        assertEquals("上海市黄浦区福州路680号", text(VfFixture.row(list(activity), 0), R.id.tv_destination_address));

        // Picking a suggestion starts VFActivity and finishes the search page instead of keeping
        // it on the stack.
        VfFixture.row(list(activity), 0).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(VFActivity.class.getName(), pick.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The pick is delivered to the existing VFActivity, which then shows the place card and a
        // "poi" marker.
        vf.newIntent(pick);
        waitFor(() -> "如家酒店(人民广场店)".equals(text(vf.get(), R.id.tv_poi_name)));
        // The marker sits at the picked place's latitude, compared with a 1e-9 tolerance.
        assertEquals(31.234045, VfFixture.marker(vf.get(), "poi").getPosition().latitude, 1e-9);

        // The collect icon opens a menu dialog; its add entry saves the place as a type 0
        // favourite, which arrives asynchronously.
        vf.get().findViewById(R.id.iv_poi_collect).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.tv_add_collect).performClick();
        waitFor(() -> favourite("如家酒店(人民广场店)", 0) != null);
        JsonObject saved = favourite("如家酒店(人民广场店)", 0);
        assertEquals("上海市黄浦区福州路680号", saved.get("address").getAsString());
        // The saved latitude is the string "31.234045", matching the marker's 31.234045.
        assertEquals("31.234045", saved.get("latitude").getAsString());
        waitFor(() -> "收藏成功".equals(VfFixture.toast()));
    }

    @Test
    public void searchListsPlacesWithTheirDistanceAndAnEmptyInputShowsTheHistory() {
        DestinationSearchActivity activity = openFromHistorySearch();
        ((EditText) activity.findViewById(R.id.et_search)).setText("充电");
        // The search button runs a keyword search, unlike the suggestions that typing triggers.
        activity.findViewById(R.id.tv_search_btn).performClick();
        // Four rows alone are not enough: the wait also needs the distance prefix (" | ") in the
        // first address, so the distance is filled in before reading.
        waitFor(() -> list(activity).getAdapter().getItemCount() == 4
                && text(VfFixture.row(list(activity), 0), R.id.tv_destination_address).contains(" | "));
        assertEquals("特来电充电站(陆家嘴站)", shown(activity, R.id.tv_destination_name).get(0));
        // Distance and address share one TextView, e.g. "1.3 km | " followed by the address.
        assertEquals("1.3 km | 上海市浦东新区银城中路501号", shown(activity, R.id.tv_destination_address).get(0));

        VfFixture.row(list(activity), 0).performClick(); // 选中的地点记入搜索历史
        // Reopening with an empty input lists the search history, which now holds only the place
        // picked above.
        DestinationSearchActivity again = openFromHistorySearch();
        assertEquals(List.of("特来电充电站(陆家嘴站)"), shown(again, R.id.tv_destination_name));
        // Deleting the single history row empties the list.
        VfFixture.row(list(again), 0).findViewById(R.id.tv_delete).performClick();
        assertEquals(0, list(again).getAdapter().getItemCount());
        // After typing, clearing the input falls back to the history, which is still empty after
        // the delete.
        type(again, "外滩", 1);
        ((EditText) again.findViewById(R.id.et_search)).setText("");
        assertEquals(0, list(again).getAdapter().getItemCount());
    }

    @Test
    public void homeIsSetFromASuggestionAndCompanyIsPickedOnTheMap() {
        HistorySearchActivity history = VfFixture.openHistorySearch(vf.get());
        // ll_home opens the search page for setting home, so a pick ends as a result rather than
        // opening the map.
        history.findViewById(R.id.ll_home).performClick();
        DestinationSearchActivity home = Robolectric.buildActivity(DestinationSearchActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        type(home, "人民广场", 3);
        assertEquals(List.of("如家酒店(人民广场店)", "国家电网充电站(人民广场站)", "人民广场"), shown(home, R.id.tv_destination_name)); // 近者在前
        // Row 2 is the third suggestion, the place named just "人民广场".
        VfFixture.row(list(home), 2).performClick();
        waitFor(home::isFinishing);
        // Setting home finishes with RESULT_COLLECT_SETTING and starts nothing, as the assertNull
        // below confirms.
        assertEquals(DestinationSearchActivity.RESULT_COLLECT_SETTING, shadowOf(home).getResultCode());
        assertEquals("已将人民广场设为家", VfFixture.toast());
        // Home is stored as a type 1 favourite with the picked latitude as a string.
        assertEquals("31.231706", favourite("人民广场", 1).get("latitude").getAsString());
        assertNull(shadowOf(home).getNextStartedActivity());

        history.findViewById(R.id.ll_company).performClick(); // 公司已设置：直接在地图上显示
        // The intent started for the company is discarded; the page is then reached from
        // MyCollectActivity instead.
        shadowOf(history).getNextStartedActivity();
        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        // The company title becomes visible once the favourites have loaded, so the more button
        // below acts on real data.
        waitFor(() -> collect.findViewById(R.id.tv_set_company_title).getVisibility() == View.VISIBLE);
        collect.findViewById(R.id.iv_company_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_modify).performClick(); // 修改公司地址
        DestinationSearchActivity company = Robolectric.buildActivity(DestinationSearchActivity.class,
                shadowOf(collect).getNextStartedActivity()).setup().get();
        // When the company is being changed, the page offers picking on the map.
        assertEquals(View.VISIBLE, company.findViewById(R.id.tv_map_select).getVisibility());
        company.findViewById(R.id.tv_map_select).performClick();
        Intent onMap = shadowOf(company).getNextStartedActivity();
        // The map is opened with from = 11, the value this mode sends.
        assertEquals(11, onMap.getIntExtra("from", 0));
        vf.newIntent(onMap);
        VfFixture.map(vf.get()).performMapClick(new LatLng(31.2411, 121.4891)); // 和平饭店门口
        waitFor(() -> vf.get().findViewById(R.id.ll_map_click).getVisibility() == View.VISIBLE);
        // The name shown for a map click comes from the backend's lookup of the clicked point.
        assertEquals("和平饭店", text(vf.get(), R.id.tv_click_name));
        vf.get().findViewById(R.id.tv_click).performClick();
        // The company is saved as type 2 under the clicked place's name, and no type 2 entry
        // remains under the other name, so the pick replaced the company rather than adding a
        // second one.
        waitFor(() -> favourite("和平饭店", 2) != null);
        assertNull(favourite("东方明珠广播电视塔", 2));
        waitFor(() -> "设置成功".equals(VfFixture.toast()));
    }
}
