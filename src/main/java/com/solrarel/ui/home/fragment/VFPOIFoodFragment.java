/*
 * Searches places near the host activity's saved location with a keyword from string resources,
 * and pages the results into a RecyclerView ten at a time. A tapped result is recorded in a
 * per-user history in shared preferences and then opened in VFActivity. onAttach takes the
 * location, onCreateView finds the views and fires the first search, and the adapter's load-more
 * callback raises mSearchPageIndex and searches again. Each asynchronous reply reaches
 * setSearchResultToView, which may receive a null list and guards each step against it.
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

public class VFPOIFoodFragment extends BaseFragment implements VFPOIContract.view, BaseQuickAdapter.OnItemClickListener {
    private RecyclerView mRv_poi;
    private PoiDataAdapter mPoiAdapter;
    private RelativeLayout mRl_poi_empty;
    /**
     * Page number for the next request, starting at one; each load-more trigger increments it
     * before the search is sent.
     */
    private int mSearchPageIndex = 1;
    private TencentSearch mTencentSearch;
    /**
     * Taken from the host in onAttach; a null value means initMap starts no search.
     */
    private PersonLocation mPersonLocation;
    VFPOIPresenter vfPoiPresenter;

    @Override
    public BaseActivity getCurrentContext() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires a HistorySearchActivity host; the location must be read here, before
        // onCreateView reaches initMap.
        mPersonLocation = ((HistorySearchActivity) context).mPersonLocation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_poi_food, container, false);
        // Finds the views and starts the first search, so the views exist before any reply can
        // arrive.
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initView(View view) {
        mRv_poi = view.findViewById(R.id.rv_poi);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRv_poi.setLayoutManager(linearLayoutManager);
        mRl_poi_empty = view.findViewById(R.id.rl_poi_empty);
        // Runs after both views are found, because the search reply writes to them.
        initMap();
    }

    private void initMap() {
        mTencentSearch = new TencentSearch(getActivity());
        if (mPersonLocation != null) {
            destinationSearch();
        }
    }

    private void initData() {
        // Built only after the first search has already been sent.
        vfPoiPresenter = new VFPOIPresenter(this);
    }

    private void destinationSearch() {
        SearchParam searchParam = new SearchParam();
        searchParam.pageSize(10);
        searchParam.pageIndex(mSearchPageIndex);
        searchParam.keyword(getResources().getString(R.string.search_for_resaurants));
        LatLng latLng = null;
        if (mPersonLocation != null) {
            // Latitude and longitude are kept as text and must parse as decimal numbers.
            latLng = new LatLng(Double.parseDouble(mPersonLocation.getLat()), Double.parseDouble(mPersonLocation.getLog()));
        } else {
            // Used only when no location is present.
            latLng = new LatLng(0, 0);
        }
        //设置周边搜参数
        SearchParam.Region circle = new SearchParam.Region();
        circle.autoExtend(true);
        circle.center(latLng);
        // The city is put on the region only when it is non-empty.
        if (mPersonLocation != null && !TextUtils.isEmpty(mPersonLocation.getCity())) {
            circle.poi(mPersonLocation.getCity());
        }
        searchParam.boundary(circle);
        searchParam.orderby(false);
        searchParam.pageSize(10);
        searchParam.pageIndex(mSearchPageIndex);
        // The reply arrives later on one of the callbacks below.
        mTencentSearch.search(searchParam, new HttpResponseListener() {
            @Override
            public void onSuccess(int i, Object response) {
                SearchResultObject searchResultObject = (SearchResultObject) response;
                // data is passed through unchanged, so it may be null.
                setSearchResultToView(searchResultObject.data);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                Log.e("onFailure", "onFailure" + s);
                // The SDK message is shown as a toast; the page number is not changed here.
                ToastUtils.showUpdateToastNew(getActivity(), s, 1);
            }
        });
    }

    @Override
    public void complete() {

    }

    private void setSearchResultToView(List<SearchResultObject.SearchResultData> data) {
        // With no adapter yet, a null or empty reply shows the empty layout; once the adapter
        // exists, the list stays visible whatever arrives.
        if (mPoiAdapter != null || (data != null && data.size() != 0)) {
            mRv_poi.setVisibility(View.VISIBLE);
            mRl_poi_empty.setVisibility(View.GONE);
            if (mPoiAdapter == null) {
                mPoiAdapter = new PoiDataAdapter(getActivity(), mPersonLocation);
                mPoiAdapter.setOnItemClickListener(this);
                mRv_poi.setAdapter(mPoiAdapter);
            }
            // Replaced on each reply; triggering it advances the page and searches again, and that
            // reply comes back through this method.
            mPoiAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    mSearchPageIndex++;
                    destinationSearch();
                }
            }, mRv_poi);
            // An empty adapter takes the reply as its whole contents; otherwise only a non-null
            // reply is appended.
            if (mPoiAdapter.getData().isEmpty()) {
                mPoiAdapter.setNewData(data);
            } else if (data != null) {
                mPoiAdapter.addData(data);
            }
            // Exactly 10 items re-enables load-more; a null or shorter reply ends it. Example:
            // page 3 returns 4 items, so loadMoreEnd(true) runs and paging stops.
            if (data != null && data.size() == 10) {
                mPoiAdapter.loadMoreComplete();
            } else {
                mPoiAdapter.loadMoreEnd(true);
            }
        } else {
            mRv_poi.setVisibility(View.GONE);
            mRl_poi_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        handlePoiItemClick(position);
    }

    @Override
    public void showError() {
    }

    private void handlePoiItemClick(int position) {
        // The position indexes all loaded pages in the order they were added.
        SearchResultObject.SearchResultData searchResultData = mPoiAdapter.getItem(position);
        addHistory(searchResultData);
        Intent intent = new Intent(getActivity(), VFActivity.class);
        intent.putExtra("from", 12);
        intent.putExtra("poi_title", searchResultData.title);
        intent.putExtra("poi_address", searchResultData.address);
        // Coordinates are turned into strings by concatenation, such as 31.2 into "31.2".
        intent.putExtra("poi_latitude", searchResultData.latLng.latitude + "");
        intent.putExtra("poi_longitude", searchResultData.latLng.longitude + "");
        startActivity(intent);
    }

    /**
     * 添加搜索结果
     */
    private void addHistory(SearchResultObject.SearchResultData data) {
        // History is kept per user as a JSON array under "search_result" plus the user id.
        String searchResult = TXSharedPreferencesUtils.getValue("search_result" + DataRoute.getInstance().getData("userid"));
        if (TextUtils.isEmpty(searchResult)) {
            // The first stored entry skips the size, id and duplicate checks of the other branch.
            List<SearchResultObject.SearchResultData> mList = new ArrayList();
            mList.add(data);
            TXSharedPreferencesUtils.setValue("search_result" + DataRoute.getInstance().getData("userid"), GsonHelper.getGson().toJson(mList));
        } else {
            Type type = null;
            type = new TypeToken<List<SearchResultObject.SearchResultData>>() {
            }.getType();
            List<SearchResultObject.SearchResultData> mList = GsonHelper.getGson().fromJson(searchResult, type);
            // Adding stops once more than 20 entries exist; a list of 20 still takes one more,
            // reaching 21.
            if (mList.size() > 20) {
                return;
            }
            // Without an id a result cannot be compared with stored entries, so it is not added.
            if (TextUtils.isEmpty(data.id)) {
                return;
            }
            String id = data.id;
            // The list is saved again only if no stored entry has the same non-empty id.
            for (SearchResultObject.SearchResultData entity : mList) {
                if (!TextUtils.isEmpty(entity.id) && entity.id.equals(id)) {
                    return;
                }
            }
            mList.add(data);
            TXSharedPreferencesUtils.setValue("search_result" + DataRoute.getInstance().getData("userid"), GsonHelper.getGson().toJson(mList));
        }
    }
}
