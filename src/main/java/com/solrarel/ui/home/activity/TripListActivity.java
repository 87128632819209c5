/*
 * Shows a paged list of trips grouped into day entries, loaded through the presenter with query
 * settings from the launching intent and from DataRoute. onResume clears everything and restarts
 * at offset 0. getTrips sends the request, and the presenter answers in getTripList, which merges
 * each page into data through buildData and then sets up load-more to advance the offset by 10.
 * buildData joins a page's first group onto the last shown group when both fall on the same day,
 * and marks connector lines between groups on consecutive days. A switch toggles the list between
 * all loaded groups and only the groups that hold a favourite trip.
 */
package com.solrarel.ui.home.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.solrarel.R;
import com.solrarel.bean.TripEntity;
import com.solrarel.bean.TripListsEntity;
import androidx.recyclerview.widget.RecyclerView;
import com.solrarel.ui.home.adapter.TripListAdapter;
import com.solrarel.ui.home.contract.TripListContract;
import com.solrarel.ui.home.presenter.TripListPresenter;
import com.solrarel.ui.home.respone.TripListResponse;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.net.BaseResponse;
import com.beltatra.pagelet.GeneralHintDialog;
import com.beltatra.pagelet.IovToolbar;
import com.beltatra.route.DataRoute;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.CustomeDialogUtils;
import com.beltatra.utils.DateTimeUtils;
import com.beltatra.utils.SystemUiUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TripListActivity extends BaseMvpActivity<TripListPresenter> implements TripListContract.view {
    private LinearLayout ll_empty;
    private RecyclerView recyclerView;
    private String type;
    private IovToolbar iovToolbar;
    private TripListAdapter adapter;
    /**
     * Every group loaded so far across all pages, in the order received; the adapter shows this
     * list whenever the favourite switch is off.
     */
    private List<TripListsEntity> data = new ArrayList<>();
    /**
     * Rebuilt from data each time the switch is turned on, holding only the groups that contain at
     * least one favourite trip.
     */
    private List<TripListsEntity> collectData = new ArrayList<>();
    private String mCarDin;
    private int currentSkin;
    /**
     * True while the favourite-only list is shown.
     */
    private boolean isSwitch;
    private View timeLayout;
    private TextView timeView;
    private ImageView switchView;

    /**
     * Both times come from intent extras and default to 0; getTrips sends them only when type is
     * not "4".
     */
    private long endtime;
    private long starttime;
    private ImageView iv_empty;

    private String vin;
    private String userid;
    /**
     * Taken from the last successful non-empty response and compared with 10 to decide whether
     * another page may follow.
     */
    private int numRecords;

    /**
     * An item offset rather than a page index: each load-more request adds 10, giving 0, 10, 20
     * and so on, and the value is sent as "pageNum".
     */
    private int pageNumber = 0;


    @Override
    protected TripListPresenter bindPresenter() {
        return new TripListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_trip_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads from scratch, including the return from the settings screen. This
        // relies on adapter having been created in initView.
        data.clear();
        if (adapter.getData() != null) {
            adapter.getData().clear();
        }
        adapter.notifyDataSetChanged();
        // Resetting the offset makes the first request after a resume ask for the first 10 records
        // again.
        pageNumber = 0;
        getTrips();
    }

    @Override
    public void initView() {
        iovToolbar = SystemUiUtils.showActionBar(this, "行程列表");
        iovToolbar.setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        currentSkin = QDSkinManager.getCurrentSkin(this);
        ll_empty = findViewById(R.id.ll_empty);
        iv_empty = findViewById(R.id.iv_empty);
        recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        timeLayout = findViewById(R.id.time_layout);
        timeView = findViewById(R.id.time);
        switchView = findViewById(R.id.switcher);
        // The adapter receives the same data list object, so groups that buildData appends become
        // visible once notifyDataSetChanged runs.
        adapter = new TripListAdapter(R.layout.item_trip_list, data);
        adapter.setContext(this);
        adapter.setFavoriteSwitch(false);
        // Custom load-more row; the end-of-list marker comes from layout_trip_list_footer, which
        // getTripList sets as a footer.
        adapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.layout_trip_loadmore;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.load_more_loading_view;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.load_more_load_fail_view;
            }

            @Override
            protected int getLoadEndViewId() {
                return 0;
            }
        });
        recyclerView.setAdapter(adapter);

        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("data--", "data的size: " + data.size());
                // Turning the switch off puts the full data list back and clears the favourite
                // flag on the adapter.
                if (isSwitch) {
                    isSwitch = false;
                    switchView.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
                    adapter.setNewData(data);
                    adapter.setFavoriteSwitch(false);
                    adapter.notifyDataSetChanged();
                } else {
                    // Turning it on rebuilds the filter from scratch. For example, if only one of
                    // three groups has a trip flagged favourite, collectData holds just that one
                    // group.
                    collectData.clear();
                    for (TripListsEntity tripListsEntity : data) {
                        boolean isHas = false;
                        for (TripEntity tripEntity : tripListsEntity.getTrips()) {
                            if (tripEntity.getIsFavouriteTrip()) {
                                isHas = true;
                            }
                        }
                        if (isHas) {
                            collectData.add(tripListsEntity);
                        }
                    }

                    // When no loaded group has a favourite, only a notice dialog appears, and
                    // isSwitch stays false.
                    if (collectData == null || collectData.size() <= 0) {

                        CustomeDialogUtils
                                .showDialog("温馨提示", "暂无收藏行程。", getResources().getString(R.string.ensure), new GeneralHintDialog.OnClickRightListener() {
                                    @Override
                                    public void onClickRightListener() {
                                    }
                                })
                                .show(getFragmentManager(), "");


                    } else {
                        isSwitch = true;
                        switchView.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);
                        adapter.setNewData(collectData);
                        adapter.setFavoriteSwitch(true);
                        adapter.notifyDataSetChanged();

                    }
                }
                // In the favourite view, load-more is ended so the filtered list does not fetch
                // further pages.
                if (isSwitch) {
                    adapter.loadMoreEnd(false);
                }
            }
        });
    }

    @Override
    public void initData() {
        // vin and userid come from the shared DataRoute store and are sent as "vin" and "uin".
        vin = (String) DataRoute.getInstance().getData("vin");
        userid = (String) DataRoute.getInstance().getData("userid");
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        mCarDin = intent.getStringExtra("din");
        starttime = intent.getLongExtra("starttime", 0);
        endtime = intent.getLongExtra("endtime", 0);
        // Type "4" hides the date bar and adds a settings menu. Any other type shows the date bar:
        // "1" and "3" show the start day, "2" shows start and end days on two lines.
        if (TextUtils.equals("4", type)) {
            timeLayout.setVisibility(View.GONE);
            Drawable drawable = getResources().getDrawable(currentSkin == 3 ? R.mipmap.icon_trip_setting_white : R.mipmap.icon_trip_setting);
            iovToolbar.setMenuIcon(drawable);
            iovToolbar.setMenuText(getString(R.string.common_setting));
            iovToolbar.setMenuClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TripListActivity.this, TripDefaultSettingActivity.class);
                    intent.putExtra("type", 2);
                    // Request code 1000 gets no handling in onActivityResult, but coming back
                    // resumes this screen, and onResume reloads the list.
                    startActivityForResult(intent, 1000);
                }
            });
        } else {
            timeLayout.setVisibility(View.VISIBLE);
            if (TextUtils.equals("1", type)) {
                timeView.setText(DateTimeUtils.getDateTime(starttime, "yyyy/MM/dd"));
            } else if (TextUtils.equals("2", type)) {
                timeView.setText(DateTimeUtils.getDateTime(starttime, "yyyy/MM/dd")+"\n" + DateTimeUtils.getDateTime(endtime, "yyyy/MM/dd"));
            } else if (TextUtils.equals("3", type)) {
                timeView.setText(DateTimeUtils.getDateTime(starttime, "yyyy/MM/dd"));
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void complete() {

    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    @Override
    public void getTripList(BaseResponse<TripListResponse> baseResponse) {
        // Handles every page response: it merges data on success, shows an empty or error image
        // when nothing is loaded, and sets load-more or the footer.
        hideLoading();

        // The check uses numRecords from the previous response. For example, pageNumber 10 against
        // a previous numRecords of 10 marks the load-more request complete.
        if (pageNumber >= numRecords) {
            adapter.loadMoreComplete();
        }
        if (baseResponse.getCode() == 0) {
            if (baseResponse.getData() != null && baseResponse.getData().getData() != null &&
                    baseResponse.getData().getData().size() > 0
            ) {
                ll_empty.setVisibility(View.GONE);
                ArrayList<TripListsEntity> nextData = baseResponse.getData().getData();
                for (TripListsEntity tripListsEntity : nextData) {
                    // For query type "1", every group arrives already open.
                    if (type.equals("1"))
                        tripListsEntity.setOpen(true);
                }
                numRecords = baseResponse.getData().getNumRecords();
                // Merging must come before setNewData, so the adapter receives the updated data
                // list.
                buildData(nextData);
                adapter.setNewData(data);
                adapter.notifyDataSetChanged();

                // Registered again after each successful page. The listener ignores requests while
                // nothing is loaded or when numRecords is below 10; otherwise it advances the
                // offset by 10 and fetches the next page.
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        if (data == null || data.size() <= 0) {
                            return;
                        }
                        if (numRecords < 10) {
                            return;
                        }
                        pageNumber += 10;
                        getTrips();
                    }
                }, recyclerView);

                // Only exactly 10 records keeps load-more enabled. Any other count, such as 7,
                // turns it off and adds the list footer.
                if (numRecords == 10) {
                    adapter.setEnableLoadMore(true);
                } else {
                    adapter.setEnableLoadMore(false);
                    View footerView = LayoutInflater.from(this).inflate(R.layout.layout_trip_list_footer, null);
                    adapter.setFooterView(footerView);
                }
            } else {
                // An empty page with nothing loaded shows the no-trip image. An empty page after
                // earlier pages means the end was reached, so the footer is added and load-more
                // stops.
                if (data.size() == 0) {
                    ll_empty.setVisibility(View.VISIBLE);
                    iv_empty.setImageDrawable(getResources().getDrawable(currentSkin == 3 ? R.mipmap.icon_triplist_no_trip_white : R.mipmap.icon_triplist_no_trip));
                } else {
                    ll_empty.setVisibility(View.GONE);
                    View footerView = LayoutInflater.from(this).inflate(R.layout.layout_trip_list_footer, null);
                    adapter.setFooterView(footerView);
                    adapter.loadMoreEnd(false);
                    adapter.setEnableLoadMore(false);
                }
            }
        } else {
            // A non-zero code shows the network error image only when nothing is loaded yet, so
            // already shown groups stay on screen.
            if (data.size() <= 0) {
                ll_empty.setVisibility(View.VISIBLE);
                iv_empty.setImageDrawable(getResources().getDrawable(currentSkin == 3 ? R.mipmap.icon_triplist_net_eror_white : R.mipmap.icon_triplist_net_eror));
            }
        }
    }

    @Override
    public void showError() {

    }

    private void buildData(ArrayList<TripListsEntity> nextData) {
        // Removing from this shallow copy leaves nextData intact, and nextData.get(0) is still
        // needed below. getTripList only calls this with a non-empty page.
        ArrayList<TripListsEntity> nextData2 = (ArrayList<TripListsEntity>) nextData.clone();
        if (data != null && data.size() > 0) {

            // Compares the day of the first trip in the last shown group with the day of the first
            // trip in the new page's first group. If both are on the same day and hold 3 and 2
            // trips, the last group ends up with 5 trips and the remaining new groups are
            // appended. Each group must have at least one trip.
            TripListsEntity lastData = data.get(data.size() - 1);
            if (DateTimeUtils.getDateTime2(lastData.getTrips().get(0).getStartTime()).equals(DateTimeUtils.getDateTime2(nextData.get(0).getStartTime()))) {
                nextData2.remove(0);
                lastData.getTrips().addAll(nextData.get(0).getTrips());
                data.addAll(nextData2);
            } else {
                data.addAll(nextData);
            }
        } else {
            data.addAll(nextData);
        }

        // The flags are recomputed over the whole list after every page, so the groups on either
        // side of a page boundary are updated too. A group gets a top line if the group before it
        // is on the adjacent day, and a bottom line if the group after it is.
        if (data.size() > 1) {
            for (int i = 0, size = data.size(); i < size; i++) {
                if (i == 0) {
                    //最前面
                    data.get(i).setNeedShowTopLine(false);
                    // isRunningDays(i, i + 1) is true only when group i starts exactly one
                    // calendar day later than group i + 1.
                    if (isRunningDays(data.get(i).getStartTime(), data.get(i + 1).getStartTime())) {
                        //连续
                        data.get(i).setNeedShowBottomLine(true);
                    } else {
                        data.get(i).setNeedShowBottomLine(false);
                    }
                } else if (i == size - 1) {
                    //最后面
                    data.get(i).setNeedShowBottomLine(false);
                    if (isRunningDays(data.get(i - 1).getStartTime(), data.get(i).getStartTime())) {
                        //连续
                        data.get(i).setNeedShowTopLine(true);
                    } else {
                        data.get(i).setNeedShowTopLine(false);

                    }
                } else {
                    //中间
                    if (isRunningDays(data.get(i - 1).getStartTime(), data.get(i).getStartTime())) {
                        //连续
                        data.get(i).setNeedShowTopLine(true);
                    } else {
                        data.get(i).setNeedShowTopLine(false);

                    }
                    if (isRunningDays(data.get(i).getStartTime(), data.get(i + 1).getStartTime())) {
                        //连续
                        data.get(i).setNeedShowBottomLine(true);
                    } else {
                        data.get(i).setNeedShowBottomLine(false);
                    }
                }
            }
        } else {
            // A single group gets neither line.
            data.get(0).setNeedShowTopLine(false);
            data.get(0).setNeedShowBottomLine(false);
        }
    }

    /**
     * 是不是连续的两天
     */
    private boolean isRunningDays(long startTime, long startTime2) {

        // Both times are reduced to day strings, so the time of day is dropped before comparing.
        String time1 = DateTimeUtils.getDateTime2(startTime);
        String time2 = DateTimeUtils.getDateTime2(startTime2);

        long uimTime = getLongTime(time1);
        long comTime = getLongTime(time2);
        // Both values are seconds at local midnight, so the pair counts as consecutive only when
        // the first day is exactly 86400 seconds after the second; the reverse order gives false.
        if ((uimTime - comTime) == 3600 * 24) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Parses a day string with pattern "yyyy-MM-dd" and returns local midnight in epoch seconds. A
     * string that does not parse returns 0.
     */
    private long getLongTime(String time1) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(time1);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            long time = calendar.getTimeInMillis() / 1000;

            return time;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取行程列表
     */
    private void getTrips() {
        // pageNum and pageSize are sent as strings. startTime and endTime stay longs and are
        // omitted for type "4".
        Map<String, Object> maps = new HashMap<>();
        maps.put("pageNum", "" + pageNumber);
        maps.put("pageSize", "10");
        maps.put("queryType", type);
        maps.put("uin", userid);
        maps.put("vin", vin);
        if (!TextUtils.equals("4", type)) {
            maps.put("startTime", starttime);
            maps.put("endTime", endtime);
        }
        // The vehicle din is handed to the adapter before each request.
        adapter.setDin(mCarDin);
        mPresenter.getTripList(maps);

    }
}
