/*
 * Tests the favourites screen reached from HistorySearchActivity inside the VF fixture: paged
 * listing, swipe-to-delete, setting home through DestinationSearchActivity, deleting the company
 * entry from a dialog, and opening a favourite on the VF map. setUp starts the backend, then
 * VfFixture, then opens VFActivity; tearDown stops the fixture. Favourites live in the seed user's
 * array in BackendStub state, so tests add rows there before opening the screen and check the
 * array after each action. Started activities are built by hand from recorded intents, and results
 * are delivered with receiveResult.
 */
package com.solrarel.ui.home.activity;

import static com.solrarel.TestBackend.text;
import static com.solrarel.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solrarel.R;
import com.solrarel.TestBackend;
import com.solrarel.ui.home.respone.DestinationLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * 收藏夹：分页列出收藏地址、左滑删除、设置与删除家和公司、打开收藏的地点
 */
@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {

    private BackendStub stub;
    /**
     * Kept for the whole test so the last test can deliver an intent to the same VFActivity with
     * newIntent.
     */
    private ActivityController<VFActivity> vf;

    @Before
    public void setUp() {
        stub = TestBackend.start();
        VfFixture.start();
        vf = VfFixture.openVf();
    }

    @After
    public void tearDown() {
        VfFixture.stop();
    }

    /** 位置服务页面点“收藏夹”（HistorySearchActivity.collectIntent） */
    private ActivityController<MyCollectActivity> openFromHistorySearch() {
        HistorySearchActivity history = VfFixture.openHistorySearch(vf.get());
        history.findViewById(R.id.tv_collect).performClick();
        Intent intent = shadowOf(history).getNextStartedActivity();
        assertEquals(MyCollectActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MyCollectActivity> collect = Robolectric.buildActivity(MyCollectActivity.class, intent).setup();
        // Returns only once the list has an adapter, so callers can read rows immediately.
        waitFor(() -> list(collect.get()).getAdapter() != null);
        return collect;
    }

    private static RecyclerView list(MyCollectActivity activity) {
        return activity.findViewById(R.id.rv_collect_list);
    }

    private JsonArray favourites() {
        // The live array the backend serves; additions here show up on the next load, and
        // deletions by the app are visible in later assertions.
        return stub.state().user(BackendStub.SEED_UIN).favoriteAddresses;
    }

    /**
     * Appends entries FAVX1..FAVXn named 收藏1..收藏n with the same coordinates and type 0; they
     * follow the seed rows, so with 3 seed rows, count 9 puts 收藏9 at index 11.
     */
    private void addFavourites(int count) {
        for (int i = 1; i <= count; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("favoriteAddressId", "FAVX" + i);
            o.addProperty("name", "收藏" + i);
            o.addProperty("address", "上海市黄浦区" + i + "号");
            o.addProperty("latitude", "31.23");
            o.addProperty("longitude", "121.48");
            o.addProperty("type", 0);
            favourites().add(o);
        }
    }

    /** 手指在列表第一行上向左滑 */
    private static void swipeLeft(RecyclerView list, View row) {
        // One gesture sharing downTime t: x goes 700 → 650 → 550 → 450 → 300 in moves 30 ms apart,
        // then lifts at t+200, a 400-pixel leftward drag along the row's vertical centre in list
        // coordinates.
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        float[] xs = {700, 650, 550, 450, 300};
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], y, 0));
        for (int i = 1; i < xs.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30L * i, MotionEvent.ACTION_MOVE, xs[i], y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));
    }

    @Test
    public void favouritesAreListedByPagesDeletedBySlidingAndHomeIsSet() {
        addFavourites(9); // 种子3条 + 9条 = 12条：两页
        ActivityController<MyCollectActivity> controller = openFromHistorySearch();
        MyCollectActivity activity = controller.get();
        RecyclerView list = list(activity);
        // Each poll lays the list out again, so reaching the bottom can trigger the next page;
        // polling stops when the adapter holds all 12 rows.
        waitFor(() -> {
            VfFixture.layout(list); // 滚到底部时加载下一页
            return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 12;
        });
        // Seed rows come first (外滩 at 0) and the added ones last (收藏9 at 11).
        assertEquals("外滩", text(VfFixture.row(list, 0), R.id.tv_histroy_name));
        assertEquals("收藏9", text(VfFixture.row(list, 11), R.id.tv_histroy_name));

        View first = VfFixture.row(list, 0);
        swipeLeft(list, first);
        View delete = first.findViewById(R.id.tv_delete);
        // A full swipe scrolls the row by exactly the delete button's width.
        assertEquals(delete.getWidth(), first.getScrollX()); // 露出删除按钮
        delete.performClick();
        waitFor(() -> "删除地址成功".equals(VfFixture.toast()));
        // After deletion the row scroll resets to 0, and the next seed row moves up to index 0.
        assertEquals(0, first.getScrollX());
        assertEquals("南翔馒头店(豫园店)", text(VfFixture.row(list, 0), R.id.tv_histroy_name));
        assertEquals(12, favourites().size()); // 11条收藏 + 公司
        for (JsonElement e : favourites()) assertEquals(false, "FAV0001".equals(e.getAsJsonObject().get("favoriteAddressId").getAsString()));

        activity.findViewById(R.id.iv_home_more).performClick(); // 家未设置：去搜索设置
        Intent setHome = shadowOf(activity).getNextStartedActivity();
        // collectType 1 marks the search as setting home.
        assertEquals(1, setHome.getIntExtra("collectType", 0));
        DestinationSearchActivity search = Robolectric.buildActivity(DestinationSearchActivity.class, setHome).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("和平饭店");
        RecyclerView suggestions = search.findViewById(R.id.rv_destination);
        // The query yields a single suggestion; clicking it saves home and finishes the search.
        waitFor(() -> suggestions.getAdapter().getItemCount() == 1);
        VfFixture.row(suggestions, 0).performClick();
        waitFor(search::isFinishing);
        // The result code is delivered with no data; the pause and resume cycle follows, after
        // which the home section shows the chosen place.
        shadowOf(activity).receiveResult(setHome, DestinationSearchActivity.RESULT_COLLECT_SETTING, null);
        controller.pause().resume(); // 回到收藏夹
        waitFor(() -> activity.findViewById(R.id.tv_set_home_title).getVisibility() == View.VISIBLE);
        assertEquals("家 和平饭店", text(activity, R.id.tv_set_home_title));
        assertEquals("上海市黄浦区南京东路20号", text(activity, R.id.tv_home_name));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_click_set_home).getVisibility());
    }

    @Test
    public void companyCanBeDeletedAndAFavouriteOpensOnTheMap() {
        MyCollectActivity activity = openFromHistorySearch().get();
        waitFor(() -> activity.findViewById(R.id.tv_set_company_title).getVisibility() == View.VISIBLE);
        assertEquals("公司 东方明珠广播电视塔", text(activity, R.id.tv_set_company_title));

        activity.findViewById(R.id.iv_company_more).performClick();
        // The company's more icon opens a dialog whose delete button removes the company setting.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        waitFor(() -> activity.findViewById(R.id.tv_click_set_company).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_set_company_title).getVisibility());
        // After the delete, every stored entry has type 0, so none is still marked as the company.
        for (JsonElement e : favourites()) assertEquals(0, e.getAsJsonObject().get("type").getAsInt());

        VfFixture.row(list(activity), 2).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The place is sent to the map screen as "from" = 16 with a serialized DestinationLocation
        // under "destination_guide".
        assertEquals(16, open.getIntExtra("from", 0));
        DestinationLocation place = (DestinationLocation) open.getSerializableExtra("destination_guide");
        assertEquals("和平饭店", place.getTitle());
        // The recorded intent is delivered to the running VFActivity, which then places a "poi"
        // marker at the favourite's position.
        vf.newIntent(open);
        waitFor(() -> VfFixture.marker(vf.get(), "poi") != null);
        assertEquals("和平饭店", text(vf.get(), R.id.tv_poi_name));
        assertEquals(121.489037, VfFixture.marker(vf.get(), "poi").getPosition().longitude, 1e-9);
        // 已收藏的地点：星标为已收藏，再点一次取消收藏
        ImageView star = vf.get().findViewById(R.id.iv_poi_collect);
        // Drawable resource ids are read through Robolectric's shadow; the star must first show
        // the collected icon before it is clicked.
        waitFor(() -> star.getDrawable() != null && shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.icon_vf_collection_star);
        star.performClick();
        waitFor(() -> "取消收藏成功".equals(VfFixture.toast()));
        assertEquals(R.mipmap.icon_vf_uncollection_star, shadowOf(star.getDrawable()).getCreatedFromResId());
        // Un-favouriting removes the entry from the backend array, leaving two.
        assertEquals(2, favourites().size());
    }
}
