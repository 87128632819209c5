/*
 * Lets the user pick a place by typing. An empty box shows per-user history read from shared
 * preferences, typing triggers Tencent suggestion lookups, and the search button or the IME search
 * action runs a nearby keyword search. All three lists share one SlideRecyclerView, and showList
 * swaps the adapter and toggles the empty view. Every pick goes through onDestinationSelected.
 * With collectType 1 or 2 it sends an add-collect request and finishes with RESULT_COLLECT_SETTING
 * on success; otherwise it records the place in history and opens VFActivity on it.
 */
package com.solrarel.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solrarel.R;
import com.solrarel.ui.home.adapter.DestinationDataAdapter;
import com.solrarel.ui.home.adapter.DestinationSearchAdapter;
import com.solrarel.ui.home.adapter.SuggestDataAdapter;
import com.solrarel.ui.home.contract.DestinationSearchContract;
import com.solrarel.ui.home.presenter.DestinationSearchPresenter;
import com.solrarel.ui.home.request.CollectRequest;
import com.solrarel.ui.home.respone.FavoriteAddressResponse;
import com.solrarel.ui.home.respone.HomeCompanyResponse;
import com.solrarel.ui.home.respone.PersonLocation;
import com.solrarel.ui.home.widget.SlideRecyclerView;
import com.solrarel.utils.GsonHelper;
import com.solrarel.utils.ToastUtils;
import com.beltatra.net.BaseResponse;
import com.beltatra.network.TXSharedPreferencesUtils;
import com.beltatra.route.DataRoute;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.SystemUiUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.map.tools.net.http.HttpResponseListener;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 目的地搜索：输入关键字显示联想地址，点搜索显示周边检索结果，未输入时显示搜索历史。
 * 选中地址后：设置家/公司（collectType 1/2）时保存为常用地址并返回，否则到找车页面展示该地点。
 */
public class DestinationSearchActivity extends BaseMvpActivity<DestinationSearchPresenter> implements DestinationSearchContract.view, View.OnClickListener {

    /**
     * 常用地址设置成功的返回码（MyCollectActivity.onActivityResult）
     */
    public static final int RESULT_COLLECT_SETTING = 1002;

    private EditText et_search;
    private TextView tv_search_btn, tv_map_select;
    private SlideRecyclerView rv_destination;
    private RelativeLayout rl_destination_empty;

    private DestinationDataAdapter mHistoryAdapter;
    private DestinationSearchAdapter mSearchAdapter;
    private SuggestDataAdapter mSuggestAdapter;

    private TencentSearch mTencentSearch;
    /**
     * Caller's position. When it is absent, searches are centred on 0,0 and suggestions get no
     * city.
     */
    private PersonLocation mPersonLocation;
    private HomeCompanyResponse mHomeCompanyResponse;
    /**
     * Centre used for suggestions and keyword search, and passed to both result adapters.
     */
    private LatLng mPersonLatLng;
    //0 搜索目的地，1 设置家，2 设置公司
    private int collectType;
    /**
     * Title of the place being saved, read by the success toast in addCollect after the
     * asynchronous request returns.
     */
    private String mCommonString;
    /**
     * Suffix of the history preference key, so each user has a separate history. If no userid is
     * stored, string concatenation makes the key end in null.
     */
    private String userId;

    @Override
    protected DestinationSearchPresenter bindPresenter() {
        return new DestinationSearchPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.destination_search_activity;
    }

    @Override
    public void initView() {
        // Read before the action bar is built, because both the title and the map-select button
        // depend on it. A missing extra means plain destination search (0).
        collectType = getIntent().getIntExtra("collectType", 0);
        SystemUiUtils.showActionBar(this, collectType == 1 ? "设置家" : collectType == 2 ? "设置公司" : "搜索目的地").setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_search = (EditText) findViewById(R.id.et_search);
        tv_search_btn = (TextView) findViewById(R.id.tv_search_btn);
        tv_map_select = (TextView) findViewById(R.id.tv_map_select);
        rv_destination = (SlideRecyclerView) findViewById(R.id.rv_destination);
        rl_destination_empty = (RelativeLayout) findViewById(R.id.rl_destination_empty);
        rv_destination.setLayoutManager(new LinearLayoutManager(this));
        // Map picking is offered only when saving home or work.
        tv_map_select.setVisibility(collectType > 0 ? View.VISIBLE : View.GONE);

        tv_search_btn.setOnClickListener(this);
        tv_map_select.setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes only the search action; returning false for any other action leaves
                // default IME handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keywordSearch(et_search.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString().trim();
                // Clearing the box returns to history. Any other change fires a new suggestion
                // request, so one request goes out per edit.
                if (TextUtils.isEmpty(keyword)) {
                    showHistory();
                } else {
                    suggestionSearch(keyword);
                }
            }
        });
    }

    @Override
    public void initData() {
        mTencentSearch = new TencentSearch(this);
        userId = (String) DataRoute.getInstance().getData("userid");
        mPersonLocation = (PersonLocation) getIntent().getSerializableExtra("personal_location");
        mHomeCompanyResponse = (HomeCompanyResponse) getIntent().getSerializableExtra("home_company");
        if (mPersonLocation != null) {
            // Latitude and longitude arrive as strings, so a non-numeric value makes
            // Double.parseDouble throw NumberFormatException here.
            mPersonLatLng = new LatLng(Double.parseDouble(mPersonLocation.getLat()), Double.parseDouble(mPersonLocation.getLog()));
        } else {
            // The 0,0 fallback keeps the search parameters and adapters supplied with a non-null
            // centre.
            mPersonLatLng = new LatLng(0, 0);
        }

        mHistoryAdapter = new DestinationDataAdapter(this, mPersonLatLng);
        mHistoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the row selects the place; the delete child removes it instead.
                if (view.getId() == R.id.rv_item) {
                    SearchResultObject.SearchResultData item = mHistoryAdapter.getItem(position);
                    onDestinationSelected(item.id, item.title, item.address, item.latLng);
                } else if (view.getId() == R.id.tv_delete) {
                    rv_destination.closeMenu();
                    mHistoryAdapter.remove(position);
                    // Rewrites the whole saved list from the adapter after the removal, so the
                    // stored history matches what is shown.
                    TXSharedPreferencesUtils.setValue("search_result" + userId, GsonHelper.getGson().toJson(mHistoryAdapter.getData()));
                }
            }
        });
        mSearchAdapter = new DestinationSearchAdapter(this, mPersonLatLng);
        mSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchResultObject.SearchResultData item = mSearchAdapter.getItem(position);
                onDestinationSelected(item.id, item.title, item.address, item.latLng);
            }
        });
        mSuggestAdapter = new SuggestDataAdapter(this);
        mSuggestAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SuggestionResultObject.SuggestionData item = mSuggestAdapter.getItem(position);
                onDestinationSelected(item.id, item.title, item.address, item.latLng);
            }
        });
        // Runs after all adapters exist, since showList compares against mHistoryAdapter.
        showHistory();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_search_btn) {
            keywordSearch(et_search.getText().toString().trim());
        } else if (id == R.id.tv_map_select) {
            //地图选点设置家/公司
            Intent intent = new Intent(this, VFActivity.class);
            // Extra value 11 marks this map-pick flow, distinct from the 12 sent when showing a
            // chosen place.
            intent.putExtra("from", 11);
            intent.putExtra("collectType", collectType);
            if (mHomeCompanyResponse != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("home_company", mHomeCompanyResponse);
                intent.putExtras(bundle);
            }
            startActivity(intent);
            // Finishes so this screen is not left under the map page.
            finish();
        }
    }

    /**
     * 搜索历史
     */
    private void showHistory() {
        String history = TXSharedPreferencesUtils.getValue("search_result" + userId);
        // Stays null when nothing is stored. BaseQuickAdapter replaces null with an empty list, so
        // showList sees empty history and hides the list without the empty-state view.
        List<SearchResultObject.SearchResultData> list = null;
        if (!TextUtils.isEmpty(history)) {
            // The TypeToken keeps the generic element type, so Gson builds SearchResultData
            // objects rather than maps.
            Type type = new TypeToken<List<SearchResultObject.SearchResultData>>() {
            }.getType();
            list = GsonHelper.getGson().fromJson(history, type);
        }
        mHistoryAdapter.setNewData(list);
        showList(mHistoryAdapter);
    }

    /**
     * 输入联想
     */
    private void suggestionSearch(final String keyword) {
        SuggestionParam param = new SuggestionParam(keyword, mPersonLocation != null ? mPersonLocation.getCity() : null);
        param.location(mPersonLatLng);
        mTencentSearch.suggestion(param, new HttpResponseListener<SuggestionResultObject>() {
            @Override
            public void onSuccess(int status, SuggestionResultObject result) {
                //只显示当前输入的联想结果
                if (keyword.equals(et_search.getText().toString().trim())) {
                    // Example: after typing a then ab, if the reply for a arrives last, its
                    // keyword no longer matches the box and the reply is dropped.
                    mSuggestAdapter.setNewData(result.data);
                    showList(mSuggestAdapter);
                }
            }

            @Override
            public void onFailure(int status, String msg, Throwable throwable) {
                // On failure, shows the SDK message and leaves the current list in place.
                ToastUtils.showUpdateToastNew(DestinationSearchActivity.this, msg, 1);
            }
        });
    }

    /**
     * 关键字周边检索
     */
    private void keywordSearch(String keyword) {
        // Blank keywords do nothing, so pressing search on an empty box keeps the history view.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        SearchParam.Region region = new SearchParam.Region();
        // autoExtend lets the SDK widen the search region beyond the given city.
        region.autoExtend(true);
        region.center(mPersonLatLng);
        // The city is applied only when it is known; otherwise only the centre bounds the search.
        if (mPersonLocation != null && !TextUtils.isEmpty(mPersonLocation.getCity())) {
            region.poi(mPersonLocation.getCity());
        }
        SearchParam param = new SearchParam();
        param.keyword(keyword);
        param.boundary(region);
        // Only the first page of up to 20 results is fetched; further pages are never requested.
        param.pageSize(20);
        param.pageIndex(1);
        mTencentSearch.search(param, new HttpResponseListener<SearchResultObject>() {
            @Override
            public void onSuccess(int status, SearchResultObject result) {
                // Results are shown without comparing the keyword to the current text.
                mSearchAdapter.setNewData(result.data);
                showList(mSearchAdapter);
            }

            @Override
            public void onFailure(int status, String msg, Throwable throwable) {
                ToastUtils.showUpdateToastNew(DestinationSearchActivity.this, msg, 1);
            }
        });
    }

    private void showList(BaseQuickAdapter adapter) {
        // Swaps adapters only when changing lists, so refreshing the same list does not reset the
        // RecyclerView.
        if (rv_destination.getAdapter() != adapter) {
            rv_destination.setAdapter(adapter);
        }
        boolean empty = adapter.getData().isEmpty();
        rv_destination.setVisibility(empty ? View.GONE : View.VISIBLE);
        // The empty view appears only for empty suggestion or search results; empty history just
        // hides the list.
        rl_destination_empty.setVisibility(empty && adapter != mHistoryAdapter ? View.VISIBLE : View.GONE);
    }

    /**
     * 选中地址：设置家/公司时保存常用地址，否则记入历史并在找车页面展示
     */
    private void onDestinationSelected(String poiId, String title, String address, LatLng latLng) {
        if (collectType == 1 || collectType == 2) {
            // Kept so addCollect can name the place in its toast once the asynchronous request
            // completes.
            mCommonString = title;
            CollectRequest request = new CollectRequest();
            request.setAddress(address);
            request.setName(title);
            request.setType(collectType);
            // Coordinates are sent as decimal strings; for example, 39.9 becomes "39.9".
            request.setLatitude(latLng.latitude + "");
            request.setLongitude(latLng.longitude + "");
            mPresenter.addCollect(request);
        } else {
            SearchResultObject.SearchResultData data = new SearchResultObject.SearchResultData();
            data.id = poiId;
            data.title = title;
            data.address = address;
            data.latLng = latLng;
            // Written before leaving, so the place is listed the next time the box is empty.
            addHistory(data);
            Intent intent = new Intent(this, VFActivity.class);
            // Value 12 sends the chosen POI to VFActivity for display, with its coordinates passed
            // as strings.
            intent.putExtra("from", 12);
            intent.putExtra("poi_title", title);
            intent.putExtra("poi_address", address);
            intent.putExtra("poi_latitude", latLng.latitude + "");
            intent.putExtra("poi_longitude", latLng.longitude + "");
            startActivity(intent);
            finish();
        }
    }

    /**
     * 记入搜索历史（同一地点只记一次，最多20条）
     */
    private void addHistory(SearchResultObject.SearchResultData data) {
        String history = TXSharedPreferencesUtils.getValue("search_result" + userId);
        List<SearchResultObject.SearchResultData> list = new ArrayList<>();
        if (!TextUtils.isEmpty(history)) {
            Type type = new TypeToken<List<SearchResultObject.SearchResultData>>() {
            }.getType();
            list = GsonHelper.getGson().fromJson(history, type);
        }
        // New entries are appended at the end once past this check; existing entries are never
        // dropped.
        if (list.size() > 20) {
            return;
        }
        for (SearchResultObject.SearchResultData item : list) {
            // Duplicates are matched by POI id only, so entries without an id never block a new
            // one.
            if (!TextUtils.isEmpty(item.id) && item.id.equals(data.id)) {
                return;
            }
        }
        list.add(data);
        // The whole list is reserialized under the same per-user key that showHistory reads.
        TXSharedPreferencesUtils.setValue("search_result" + userId, GsonHelper.getGson().toJson(list));
    }

    @Override
    public void addCollect(BaseResponse<FavoriteAddressResponse> r) {
        if (r.getCode() == 0) {
            // Picks the home or work string and fills in the saved title. collectType is 1 or 2
            // here, since only that branch sends the request.
            ToastUtils.showUpdateToastNew(this, String.format(getResources().getString(collectType == 1 ? R.string.setting_home : R.string.setting_compony), mCommonString), 0);
            // The screen finishes only on success; a failed save keeps it open for another pick.
            setResult(RESULT_COLLECT_SETTING);
            finish();
        } else {
            ToastUtils.showUpdateToastNew(this, r.getMsg(), 1);
        }
    }

    @Override
    public void complete() {
    }

    @Override
    public void showError() {
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }
}
