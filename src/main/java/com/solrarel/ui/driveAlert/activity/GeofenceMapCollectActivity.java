/*
 * Shows the user's saved favorite addresses from the server as a paged list, page size 10,
 * starting at page 1. Tapping a row sends its coordinates back to the caller and closes. Swiping
 * to delete asks for confirmation before the delete request is sent. The response callbacks either
 * replace or append rows depending on page, and decide whether more pages exist by comparing the
 * server total with the loaded row count. Failed loads step page back so the next load-more asks
 * for the same page again.
 */
package com.solrarel.ui.driveAlert.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solrarel.R;
import com.solrarel.ui.driveAlert.adapter.MapCollectAdapter;
import com.solrarel.ui.driveAlert.contract.GeofenceMapCollectContract;
import com.solrarel.ui.driveAlert.presenter.GeofenceMapCollectPresenter;
import com.solrarel.ui.driveAlert.utils.BehaviorMapUtils;
import com.solrarel.ui.home.request.DeleteCollectRequest;
import com.solrarel.ui.home.respone.CollectResponse;
import com.solrarel.ui.home.widget.SlideRecyclerView;
import com.solrarel.utils.ToastUtils;
import com.beltatra.net.BaseResponse;
import com.beltatra.pagelet.GeneralHintDialog;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.CustomeDialogUtils;
import com.beltatra.utils.SystemUiUtils;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import io.reactivex.disposables.Disposable;

public class GeofenceMapCollectActivity extends BaseMvpActivity<GeofenceMapCollectPresenter> implements GeofenceMapCollectContract.view {

    private SlideRecyclerView rvList;
    private MapCollectAdapter collectAdapter;
    private TextView tvNumber;
    /**
     * Page size sent with every list request.
     */
    private int size = 10;
    /**
     * Page number of the latest list request. The load-more listener raises it before the request,
     * the failure paths lower it again, and the list callback reads it to choose between replacing
     * and appending rows.
     */
    private int page;
    private Disposable disposable;
    /**
     * Adapter position of the row awaiting deletion, or -1 when none is pending. It is set before
     * the confirmation dialog opens so that deleteCollect(BaseResponse) knows which row to remove
     * on success.
     */
    private int mDeleteCollectPosition = -1;
    /**
     * Kept in a field so the cancel listener can dismiss the same dialog instance.
     */
    private GeneralHintDialog dialog;

    @Override
    protected GeofenceMapCollectPresenter bindPresenter() {
        return new GeofenceMapCollectPresenter(this);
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
        return R.layout.activity_geofence_map_collect;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }

    }

    @Override
    public void initView() {
        SystemUiUtils
                .showActionBar(this, "收藏夹")
                .setHomeAsUpListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        rvList = findViewById(R.id.rvList);
        tvNumber = findViewById(R.id.tvNumber);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no rows; the first page fills it in
        // getCollectList(BaseResponse).
        collectAdapter = new MapCollectAdapter(R.layout.item_search, null);
        rvList.setAdapter(collectAdapter);
        collectAdapter.closeLoadAnimation();
       
        collectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap converts the item's latitude and longitude to a LatLng and returns it
                // as the "LatLng" extra with RESULT_OK.
                if (view.getId() == R.id.rv_item) {
                    LatLng latLng = BehaviorMapUtils.getLatLng(collectAdapter.getItem(position).getLatitude(), collectAdapter.getItem(position).getLongitude());
                    Intent intent = new Intent();
                    intent.putExtra("LatLng", latLng);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (view.getId() == R.id.tv_delete) {
                    // Closes the swiped-open menu before the confirmation dialog appears.
                    rvList.closeMenu();
                    mDeleteCollectPosition = position;
                    showDeleteDialog(collectAdapter.getData().get(mDeleteCollectPosition).getFavoriteAddressId());
                }
            }
        });
        collectAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getCollectList(page);
            }
        }, rvList);
       
        // Starting at 1 makes the first response go through setNewData, which replaces any rows.
        page = 1;
        getCollectList(page);
    }


    private void showDeleteDialog(String favoriteAddressId) {
        dialog = CustomeDialogUtils.showDialog("提示", "是否删除此收藏?", "确定", "取消", new GeneralHintDialog.OnClickRightListener() {
            @Override
            public void onClickRightListener() {
                // Only the confirm button sends the delete request; cancel just dismisses the
                // dialog.
                delectCollect(favoriteAddressId);
            }
        }, new GeneralHintDialog.OnClickLeftListener() {
            @Override
            public void onClickLeftListener() {
                dialog.dismissDialog();
            }
        });
        dialog.show(getFragmentManager(), "");
    }

    /**
     * Request-side overload taking an int; it shares its name with the response callback below.
     * Every callback path calls hideLoading to close the loading view opened here.
     */
    private void getCollectList(int page) {
        showLoading();
        mPresenter.getCollectList(page,size);
    }

    private void delectCollect(String favoriteAddressId) {
        showLoading();
        DeleteCollectRequest request = new DeleteCollectRequest(favoriteAddressId);
        mPresenter.deleteCollect(request);
    }

    @Override
    public void getCollectList(BaseResponse<CollectResponse> response) {
        hideLoading();
        // A code of 0 counts as success; any other code takes the failure branch.
        if (response.getCode() == 0) {
            tvNumber.setText(response.getData().getTotal() +" "+ getResources().getString(R.string.boundary_collect_hint2));
           
           
            // Page 1 replaces the list, and later pages are appended to it.
            if (page == 1) {
                collectAdapter.setNewData(response.getData().getAddressList());
               
            } else {
                collectAdapter.addData(response.getData().getAddressList());
            }

            // For a total of 25 with size 10: after page 1 there are 10 rows, 25 > 10, so
            // load-more stays open. After page 2 there are 20 rows and it stays open again. After
            // page 3 there are 25 rows, the test fails, and loading ends with the no-data footer
            // added.
            if (response.getData().getTotal() > collectAdapter.getData().size()) {
                collectAdapter.loadMoreComplete();
                // Clears any earlier no-data footer, so that footer only shows once the whole list
                // is loaded.
                collectAdapter.removeAllFooterView();
            } else {
                collectAdapter.loadMoreEnd(true);
                View view = getLayoutInflater().inflate(R.layout.layout_no_data, null);
                collectAdapter.addFooterView(view);
            }

        } else {
            // On a non-zero code the counter shows 0, and page is rolled back so a retry requests
            // the same page.
            tvNumber.setText("0"+" "+ getResources().getString(R.string.boundary_collect_hint2));
            if (page > 1) {
                page--;
            }
            collectAdapter.loadMoreFail();
            ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.common_request_failed), 1);
        }

    }

    @Override
    public void getCollectListError() {
        hideLoading();
        // Error path: page is rolled back the same way, and the footer is removed as well.
        if (page > 1) {
            page--;
        }
        ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.common_request_failed), 1);
        collectAdapter.loadMoreFail();
        collectAdapter.removeAllFooterView();

    }

    @Override
    public void deleteCollect(BaseResponse response) {
        hideLoading();
        if (response.getCode() == 0) {
            // Removes the row only if a position was recorded when the delete was tapped.
            if (mDeleteCollectPosition != -1) {
                collectAdapter.remove(mDeleteCollectPosition);
            }
            mDeleteCollectPosition = -1;
            ToastUtils.showUpdateToastNew(this, "删除地址成功", 0);
        } else {
            // On failure the server message is shown, and mDeleteCollectPosition is left
            // unchanged.
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
        }
    }
}
