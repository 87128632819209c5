/*
 * Robolectric tests drive HistorySearchActivity as it is reached from the find-vehicle screen
 * (VFActivity) through VfFixture, with a backend stub started for each test. A tab helper clicks a
 * category button, waits until that category's fragment has a filled list, and reads the place
 * names from its rows. Tests then click rows or buttons and check the Intents that shadowOf
 * records as started. Some of these Intents are fed back to the find-vehicle controller through
 * newIntent. Two openings within one test share the saved history, so the second opening sees the
 * picks made in the first.
 */
package com.solrarel.ui.home.activity;

import static com.solrarel.TestBackend.text;
import static com.solrarel.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStub;

import com.beltatra.network.TXSharedPreferencesUtils;
import com.beltatra.route.DataRoute;
import com.solrarel.R;
import com.solrarel.TestBackend;
import com.solrarel.ui.home.fragment.VFPOIBatteryFragment;
import com.solrarel.ui.home.fragment.VFPOIFoodFragment;
import com.solrarel.ui.home.fragment.VFPOIHotelFragment;
import com.solrarel.ui.home.fragment.VFPOIOilFragment;
import com.solrarel.ui.home.respone.DestinationLocation;
import com.solrarel.ui.home.respone.HomeCompanyResponse;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置服务（HistorySearchActivity）：周边加油站/充电桩/美食/酒店、搜索历史、家和公司
 */
@RunWith(RobolectricTestRunner.class)
public class HistorySearchActivityTest {

    private BackendStub stub;
    /**
     * Controller for the find-vehicle activity created by the latest openFromVf call; tests
     * deliver picked places to it with newIntent, so openFromVf must run before any such delivery.
     */
    private ActivityController<VFActivity> vf;

    @Before
    public void setUp() {
        // A new stub is started for every test, before VfFixture is started; VfFixture is stopped
        // again in tearDown.
        stub = TestBackend.start();
        VfFixture.start();
    }

    @After
    public void tearDown() {
        VfFixture.stop();
    }

    /**
     * Each call opens a new find-vehicle activity and replaces vf, so a later newIntent reaches
     * the most recent one.
     */
    private HistorySearchActivity openFromVf() {
        vf = VfFixture.openVf();
        return VfFixture.openHistorySearch(vf.get());
    }

    /**
     * Waits until a fragment of the requested type has a view, then returns its rv_poi list; the
     * second fragment lookup is guaranteed non-null only because the wait has already seen it.
     */
    private static RecyclerView poiList(HistorySearchActivity activity, Class<? extends Fragment> type) {
        waitFor(() -> fragment(activity, type) != null);
        return fragment(activity, type).getView().findViewById(R.id.rv_poi);
    }

    /**
     * Fragments without a view are skipped, so null means no fragment of that type is ready yet;
     * the first ready match wins.
     */
    private static Fragment fragment(HistorySearchActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f;
        }
        return null;
    }

    /**
     * Binds every adapter position through VfFixture.row and keeps only rows that contain
     * tv_poi_name, so rows of any other layout are left out; a null adapter gives an empty list.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            View row = VfFixture.row(list, i);
            if (row.findViewById(R.id.tv_poi_name) != null) out.add(text(row, R.id.tv_poi_name));
        }
        return out;
    }

    /**
     * Because it waits for at least one item, a category that returned nothing would keep waitFor
     * waiting instead of returning an empty list.
     */
    private static List<String> tab(HistorySearchActivity activity, int tab, Class<? extends Fragment> type) {
        activity.findViewById(tab).performClick();
        RecyclerView list = poiList(activity, type);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vp_poi).getVisibility());
        return titles(list);
    }

    @Test
    public void categoryTabsListNearbyPlacesAndAPickShowsOnTheFindVehicleMap() {
        HistorySearchActivity activity = openFromVf();
        assertEquals(List.of("中国石化加油站(世纪大道站)", "中国石化加油站(中山北路站)", "中国石油加油站(延安西路站)", "壳牌加油站(龙阳路站)"),
                tab(activity, R.id.rb_oil, VFPOIOilFragment.class));
        // Choosing the fuel tab also writes that category's word into the search field.
        assertEquals("加油站", text(activity, R.id.tv_search));
        assertEquals(List.of("特来电充电站(陆家嘴站)", "国家电网充电站(人民广场站)", "星星充电站(徐家汇站)", "蔚来换电站(虹桥枢纽)"),
                tab(activity, R.id.rb_battery, VFPOIBatteryFragment.class));
        assertEquals(List.of("和平饭店", "如家酒店(人民广场店)", "锦江之星(陆家嘴店)", "全季酒店(虹桥枢纽店)"),
                tab(activity, R.id.rb_hotel, VFPOIHotelFragment.class));
        List<String> food = tab(activity, R.id.rb_food, VFPOIFoodFragment.class);
        assertEquals(List.of("老正兴菜馆(福州路店)", "南翔馒头店(豫园店)", "鼎泰丰(新天地店)", "小杨生煎(吴江路店)"), food);
        // Distance and address share one view, joined by " | ", with the distance given in km to
        // one decimal place.
        assertEquals("1.1 km | 上海市黄浦区福州路556号",
                text(VfFixture.row(poiList(activity, VFPOIFoodFragment.class), 0), R.id.tv_poi_distance_and_address));

        // Clicking a row starts an activity with from=12; that Intent is then passed to the
        // find-vehicle controller as the pick.
        VfFixture.row(poiList(activity, VFPOIFoodFragment.class), 0).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(12, pick.getIntExtra("from", 0));
        vf.newIntent(pick); // 找车页面为 singleTask，经 onNewIntent 收到所选地点
        waitFor(() -> vf.get().findViewById(R.id.ll_poi_item).getVisibility() == View.VISIBLE);
        assertEquals("老正兴菜馆(福州路店)", text(vf.get(), R.id.tv_poi_name));
        assertEquals("上海市黄浦区福州路556号", text(vf.get(), R.id.tv_poi_address));
        // The marker looked up under "poi" must sit on the picked place's coordinates, compared to
        // within 1e-9 degrees.
        Marker poi = VfFixture.marker(vf.get(), "poi");
        assertEquals(31.235017, poi.getPosition().latitude, 1e-9);
        assertEquals(121.480026, poi.getPosition().longitude, 1e-9);
    }

    @Test
    public void pickedPlacesAreKeptAsHistoryWhichCanBeReopenedOrDeleted() {
        HistorySearchActivity first = openFromVf();
        // Picks a hotel (row 1) and then a fuel station (row 0), so the history should hold the
        // station first.
        tab(first, R.id.rb_hotel, VFPOIHotelFragment.class);
        VfFixture.row(poiList(first, VFPOIHotelFragment.class), 1).performClick();
        tab(first, R.id.rb_oil, VFPOIOilFragment.class);
        VfFixture.row(poiList(first, VFPOIOilFragment.class), 0).performClick();

        HistorySearchActivity activity = openFromVf();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sv_history).getVisibility());
        RecyclerView history = activity.findViewById(R.id.rv_history_list);
        // Both picks are kept, and the newest pick is listed at position 0.
        assertEquals(2, history.getAdapter().getItemCount());
        View latest = VfFixture.row(history, 0);
        assertEquals("中国石化加油站(世纪大道站)", text(latest, R.id.tv_histroy_name));

        // Deleting row 1, the hotel, must shrink the list and also rewrite the cache stored under
        // "search_result" plus the user id.
        VfFixture.row(history, 1).findViewById(R.id.tv_delete).performClick();
        assertEquals(1, history.getAdapter().getItemCount());
        String cached = TXSharedPreferencesUtils.getValue("search_result" + DataRoute.getInstance().getData("userid"));
        assertTrue(cached.contains("中国石化加油站(世纪大道站)") && !cached.contains("如家酒店"));

        // Reopening from history sends from=12 like a fresh pick, with title and latitude as
        // string extras.
        VfFixture.row(history, 0).findViewById(R.id.rv_item).performClick();
        Intent reopen = shadowOf(activity).getNextStartedActivity();
        assertEquals(12, reopen.getIntExtra("from", 0));
        assertEquals("中国石化加油站(世纪大道站)", reopen.getStringExtra("poi_title"));
        assertEquals("31.230512", reopen.getStringExtra("poi_latitude"));
    }

    /** Before its first location fix the find-vehicle map opens the search with no personal location. */
    @Test
    public void withoutAPersonalLocationTheHistoryAndTheFavouritesStillShow() {
        HistorySearchActivity first = openFromVf();
        tab(first, R.id.rb_hotel, VFPOIHotelFragment.class);
        VfFixture.row(poiList(first, VFPOIHotelFragment.class), 0).performClick();

        // Built directly with a bare Intent, so none of the location extras the find-vehicle
        // screen would add are present.
        HistorySearchActivity activity = Robolectric.buildActivity(HistorySearchActivity.class,
                new Intent(first, HistorySearchActivity.class)).setup().get();
        // History saved by the first opening must still appear when there is no location.
        assertEquals("和平饭店", text(VfFixture.row(activity.findViewById(R.id.rv_history_list), 0), R.id.tv_histroy_name));

        activity.findViewById(R.id.tv_collect).performClick();
        // The favourites button starts MyCollectActivity; that recorded Intent is used to build it
        // so its list can be checked.
        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView favourites = collect.findViewById(R.id.rv_collect_list);
        waitFor(() -> favourites.getAdapter() != null && favourites.getAdapter().getItemCount() > 0);
        assertTrue(text(VfFixture.row(favourites, 0), R.id.tv_histroy_name).length() > 0);
    }

    @Test
    public void homeOpensTheAddressSetterWhileASetCompanyOpensOnTheMap() {
        HistorySearchActivity activity = openFromVf();
        // Home has no address, so its placeholder label shows, while the company already has a
        // name.
        assertEquals("点击设置", text(activity, R.id.tv_home_name));
        assertEquals("东方明珠广播电视塔", text(activity, R.id.tv_company_name));

        activity.findViewById(R.id.ll_home).performClick();
        Intent setHome = shadowOf(activity).getNextStartedActivity();
        assertEquals(DestinationSearchActivity.class.getName(), setHome.getComponent().getClassName());
        // An unset home opens DestinationSearchActivity with collectType 1 and a
        // HomeCompanyResponse extra whose home address is null.
        assertEquals(1, setHome.getIntExtra("collectType", 0));
        assertEquals(null, ((HomeCompanyResponse) setHome.getSerializableExtra("home_company")).getHomeAddress());

        activity.findViewById(R.id.ll_company).performClick();
        Intent company = shadowOf(activity).getNextStartedActivity();
        // A set company goes to the map instead, with from=16, intentionType 2 and the coordinates
        // as string fields.
        assertEquals(16, company.getIntExtra("from", 0));
        assertEquals(2, company.getIntExtra("intentionType", 0));
        assertEquals("31.239703", ((DestinationLocation) company.getSerializableExtra("destination_guide")).getLat());
        // After delivery the company appears on the find-vehicle screen as the shown place.
        vf.newIntent(company);
        assertEquals("东方明珠广播电视塔", text(vf.get(), R.id.tv_poi_name));
        assertEquals(View.VISIBLE, vf.get().findViewById(R.id.ll_poi_item).getVisibility());
    }
}
