/*
 * Lists hotels near the user's location in a paged list and opens the chosen hotel in VFActivity.
 * The location is taken from the host HistorySearchActivity in onAttach. Building the view creates
 * the Tencent search client and, when a location exists, requests page 1. Each response is merged
 * into PoiDataAdapter; a full page of 10 keeps pull-up loading active, and loading more bumps
 * mSearchPageIndex and searches again. Tapping a row appends it to a per-user JSON history in
 * shared preferences before the next screen starts.
 */
package com.solrarel.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solrarel.R;
import androidx.recyclerview.widget.RecyclerView;
import com.solrarel.ui.home.activity.HistorySearchActivity;
import com.solrarel.ui.home.activity.VFActivity;
import com.solrarel.ui.home.adapter.PoiDataAdapter;
import com.solrarel.ui.home.contract.VFPOIContract;
import com.solrarel.ui.home.presenter.VFPOIPresenter;
import com.solrarel.ui.home.respone.PersonLocation;
import com.solrarel.utils.GsonHelper;
import com.solrarel.utils.ToastUtils;
import com.beltatra.network.TXSharedPreferencesUtils;
import com.beltatra.route.DataRoute;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseFragment;
import com.google.gson.reflect.TypeToken;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.tools.net.http.HttpResponseListener;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's contract view and as the adapter's item click handler; complete and
 * showError do nothing.
 */
public class VFPOIHotelFragment extends BaseFragment implements VFPOIContract.view, BaseQuickAdapter.OnItemClickListener {
    private RecyclerView rv_poi;
    private PoiDataAdapter mPoiAdapter;
    VFPOIPresenter vfpoiPresenter;
    /**
     * 1-based page of the next search; only the load-more callback increases it, so results pile
     * up instead of reloading.
     */
    private int mSearchPageIndex = 1;
    private RelativeLayout rl_poi_empty;
    /**
     * Taken from the host activity in onAttach; when null, no search starts as the view is built.
     */
    private PersonLocation mPersonLocation;
    private TencentSearch mTencentSearch;

    @Override
    public BaseActivity getCurrentContext() {
        // getActivity() returns null once the fragment is detached.
        return (BaseActivity) getActivity();
    }

    @Override
    public void complete() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host is a HistorySearchActivity; only the reference
        // is read here, so a later reassignment of the activity's field is not seen.
        mPersonLocation = ((HistorySearchActivity)context).mPersonLocation;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_poi_hotel, container, false);
        // initView runs before the view is returned, so the first search can start before
        // onViewCreated creates the presenter.
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initView(View view) {
        rv_poi = view.findViewById(R.id.rv_poi);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_poi.setLayoutManager(layoutManager);
        rl_poi_empty = view.findViewById(R.id.rl_poi_empty);
        // Must follow the findViewById calls, since a search response writes to both rv_poi and
        // rl_poi_empty.
        initMap();
    }

    /**
     * 初始化检索对象，已有定位时发起检索
     */
    private void initMap() {
        mTencentSearch= new TencentSearch(getActivity());
        if (mPersonLocation != null) {
            // Without a location nothing is requested, and the list and empty view keep the
            // visibility the layout gives them.
            destinationSearch();
        }
    }

    private void initData() {
        // Created after onCreateView, so it does not exist yet when the first search is sent.
        vfpoiPresenter = new VFPOIPresenter(VFPOIHotelFragment.this);
    }

    /**
     * 搜索酒店
     */
    private void destinationSearch() {
        SearchParam poiParam = new SearchParam();
        // The page size of 10 must match the check in setSearchResultToView, which treats exactly
        // 10 results as a sign that more pages may follow.
        poiParam.pageSize(10);
        poiParam.pageIndex(mSearchPageIndex);
        poiParam.keyword(getResources().getString(R.string.search_for_hotels));
        LatLng location;
        if (mPersonLocation != null) {
            // A lat or log string that is not numeric makes Double.parseDouble throw
            // NumberFormatException.
            location = new LatLng(Double.parseDouble(mPersonLocation.getLat()),
                    Double.parseDouble(mPersonLocation.getLog()));
        } else {
            // Centre of (0, 0) is used when no location is held.
            location = new LatLng(0, 0);
        }

        SearchParam.Region nearbyRegion = new SearchParam.Region();
        // The region is centred on the user with auto-extend on, and the city name is passed
        // through poi only when it is non-empty.
        nearbyRegion.autoExtend(true);
        nearbyRegion.center(location);
        if (mPersonLocation != null && !TextUtils.isEmpty(mPersonLocation.getCity())) {
            nearbyRegion.poi(mPersonLocation.getCity());
        }
        poiParam.boundary(nearbyRegion);
        poiParam.orderby(false);
        poiParam.pageSize(10);
        poiParam.pageIndex(mSearchPageIndex);
        //输入检索参数发起检索
        mTencentSearch.search(poiParam, new HttpResponseListener() {
            @Override
            public void onSuccess(int status, Object responseObj) {
                // The cast assumes a SearchResultObject; its data may be null, which
                // setSearchResultToView allows.
                SearchResultObject searchResultObject = (SearchResultObject) responseObj;
                List<SearchResultObject.SearchResultData> dataList = searchResultObject.data;
                setSearchResultToView(dataList);
            }

            @Override
            public void onFailure(int status, String responseString, Throwable throwable) {
                Log.e("onFailure", "onFailure" + responseString);
                // The raw response text goes to the user, and mSearchPageIndex is not rolled back,
                // so the next load-more asks for the page after the one that failed.
                ToastUtils.showUpdateToastNew(getActivity(), responseString, Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * 将搜索结果设置给列表
     */
    private void setSearchResultToView(final List<SearchResultObject.SearchResultData> dataList) {
        // The empty view appears only while no adapter exists; once rows are shown, an empty later
        // page keeps the list and just ends loading.
        if (mPoiAdapter == null && (dataList == null || dataList.size() == 0)) {
            rv_poi.setVisibility(View.GONE);
            rl_poi_empty.setVisibility(View.VISIBLE);
        } else {
            rv_poi.setVisibility(View.VISIBLE);
            rl_poi_empty.setVisibility(View.GONE);
            // Built once, on the first non-empty response, with this fragment as click handler and
            // the location passed to its rows.
            if (mPoiAdapter == null) {
                mPoiAdapter = new PoiDataAdapter(getActivity(), mPersonLocation);
                mPoiAdapter.setOnItemClickListener(this);
                rv_poi.setAdapter(mPoiAdapter);
            }
            /*
             * 上拉加载
             */
            mPoiAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    mSearchPageIndex++;
                    destinationSearch();
                }
            }, rv_poi);
            // The first batch replaces the adapter's list, later batches are appended, and a null
            // batch adds nothing.
            if (mPoiAdapter.getData().isEmpty()) {
                mPoiAdapter.setNewData(dataList);
            } else if (dataList != null) {
                mPoiAdapter.addData(dataList);
            }
            // Example: page 1 returns 10 items, so loadMoreComplete keeps loading active; page 2
            // returns 4, so loadMoreEnd(true) stops further requests.
            if (dataList != null && dataList.size() == 10) {
                mPoiAdapter.loadMoreComplete();
            } else {
                mPoiAdapter.loadMoreEnd(true);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        handlePoiItemClick(position);
    }

    /**
     * 从地址列表选择地址
     */
    private void handlePoiItemClick(int position) {
        // data.latLng must be non-null for the coordinate extras below.
        SearchResultObject.SearchResultData data = mPoiAdapter.getItem(position);
        addHistory(data);
        Intent intent = new Intent(getActivity(), VFActivity.class);
        // VFActivity receives from = 12 plus the POI fields; the coordinates are turned into
        // strings by appending "".
        intent.putExtra("from", 12);
        intent.putExtra("poi_title", data.title);
        intent.putExtra("poi_address", data.address);
        intent.putExtra("poi_latitude", data.latLng.latitude + "");
        intent.putExtra("poi_longitude", data.latLng.longitude+ "");
        startActivity(intent);
    }

    private void addHistory(SearchResultObject.SearchResultData data) {
        // The key is "search_result" followed by the user id from DataRoute, so each user keeps a
        // separate JSON list.
        String string = TXSharedPreferencesUtils.getValue("search_result" + DataRoute.getInstance().getData("userid"));
        // With no stored history, a new one-item list is saved without any id check.
        if (TextUtils.isEmpty(string)) {
            List<SearchResultObject.SearchResultData> dataList = new ArrayList<>();
            dataList.add(data);
            TXSharedPreferencesUtils.setValue("search_result" + DataRoute.getInstance().getData("userid"), GsonHelper.getGson().toJson(dataList));
        } else {
            Type type = new TypeToken<List<SearchResultObject.SearchResultData>>() {
            }.getType();
            List<SearchResultObject.SearchResultData> dataList = GsonHelper.getGson().fromJson(string, type);
            // Saves only when the stored list holds at most 20 entries and the item has an id; a
            // list of 20 can grow to 21, and after that nothing more is added.
            if (dataList.size() <= 20 && !TextUtils.isEmpty(data.id)) {
                for (SearchResultObject.SearchResultData resultData : dataList) {
                    if (!TextUtils.isEmpty(resultData.id)) {
                        // On a duplicate id it returns without saving, so the existing entry keeps
                        // its place.
                        if (resultData.id.equals(data.id)) {
                            return;
                        }
                    }
                }
            } else {
                return;
            }
            // New entries go at the end, and the whole list is written back as JSON.
            dataList.add(data);
            TXSharedPreferencesUtils.setValue("search_result" + DataRoute.getInstance().getData("userid"), GsonHelper.getGson().toJson(dataList));
        }
    }
}
