/*
 * Shows the current user's search history, kept only on the device as JSON in shared preferences
 * under "search_result" followed by the user id. Tapping an entry returns its latLng to the caller
 * as the "LatLng" extra with RESULT_OK. Deleting an entry, after confirmation, removes it from the
 * in-memory list, writes the list back under the same key and refreshes the adapter.
 */
package com.solrarel.ui.driveAlert.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solrarel.R;
import com.solrarel.ui.driveAlert.adapter.MapHistoryAdapter;
import com.solrarel.ui.driveAlert.contract.GeofenceMapHistoryContract;
import com.solrarel.ui.driveAlert.presenter.GeofenceMapHistoryPresenter;
import com.solrarel.ui.home.widget.SlideRecyclerView;
import com.solrarel.utils.GsonHelper;
import com.beltatra.network.TXSharedPreferencesUtils;
import com.beltatra.pagelet.GeneralHintDialog;
import com.beltatra.route.DataRoute;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.CustomeDialogUtils;
import com.beltatra.utils.SystemUiUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.lbssearch.object.result.SearchResultObject;

import java.lang.reflect.Type;
import java.util.List;

public class GeofenceMapHistoryActivity extends BaseMvpActivity<GeofenceMapHistoryPresenter> implements GeofenceMapHistoryContract.view {

    private SlideRecyclerView rvList;
    /**
     * One list object backs both the adapter and the stored JSON, so deletions change it in place
     * and re-save it.
     */
    private List<SearchResultObject.SearchResultData> addSearchList;
    private MapHistoryAdapter historyAdapter;
    /**
     * Read once in initView, then reused as the storage key suffix for both loading and saving.
     */
    private String userId;
    private GeneralHintDialog dialog;

    @Override
    protected GeofenceMapHistoryPresenter bindPresenter() {
        return new GeofenceMapHistoryPresenter(this);
    }

    @Override
    public void complete() {

    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    @Override
    public void showError() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_geofence_map_history;
    }

    @Override
    public void initView() {
        SystemUiUtils
                .showActionBar(this, "搜索历史记录")
                .setHomeAsUpListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        rvList = findViewById(R.id.rvList);
        userId = (String) DataRoute.getInstance().getData("userid");
        String json = TXSharedPreferencesUtils.getValue("search_result" + userId);
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds a List of
        // SearchResultData rather than raw maps.
        Type type = new TypeToken<List<SearchResultObject.SearchResultData>>() {
        }.getType();
        // Gson returns null when the stored string is null or empty.
        addSearchList = GsonHelper.getGson().fromJson(json, type);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new MapHistoryAdapter(R.layout.item_search, addSearchList);
        rvList.setAdapter(historyAdapter);
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.rv_item) {
                    Intent intent = new Intent();
                    intent.putExtra("LatLng", historyAdapter.getData().get(position).latLng);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (view.getId() == R.id.tv_delete) {
                    rvList.closeMenu();
                    // The position is captured when the row is tapped and later used as the index
                    // to remove.
                    showDeleteDialog(position);
                }
            }
        });
    }

    
    private void showDeleteDialog(int position) {
        dialog = CustomeDialogUtils.showDialog("提示", "是否删除此记录?", "确定", "取消", new GeneralHintDialog.OnClickRightListener() {
            @Override
            public void onClickRightListener() {
                // Removes the entry, saves the list, then refreshes, so storage and screen stay in
                // step. For example, deleting position 1 of [A, B, C] stores and shows [A, C].
                addSearchList.remove(position);
                TXSharedPreferencesUtils.setValue("search_result" + userId, GsonHelper.getGson().toJson(addSearchList));
                historyAdapter.setNewData(addSearchList);
            }
        }, new GeneralHintDialog.OnClickLeftListener() {
            @Override
            public void onClickLeftListener() {
                dialog.dismissDialog();
            }
        });
        dialog.show(getFragmentManager(), "");
    }
}
