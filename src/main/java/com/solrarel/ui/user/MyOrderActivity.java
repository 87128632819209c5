/*
 * Shows the user's orders as a paged list and lets the user open, cancel or delete an order
 * through confirmation dialogs. Every resume resets to page one and asks the presenter for a page.
 * The presenter's callbacks (getOrderList, cancelOrder, delOrder, notNet) hide the loading
 * indicator and update the adapter. The adapter's load-more listener requests the next page with
 * isRefresh cleared, and setDataToView then replaces or appends rows according to that flag. A row
 * button click stores its index in mCurPosition, which the dialogs, requests and result callbacks
 * later read to find the affected order.
 */
package com.solrarel.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solrarel.R;
import com.solrarel.bean.MyOrderBean;
import androidx.recyclerview.widget.RecyclerView;
import com.solrarel.ui.home.activity.PayOrderDetailActivity;
import com.solrarel.ui.user.adapter.MyOrderAdapter;
import com.solrarel.ui.user.contract.MyOrderContract;
import com.solrarel.ui.user.presenter.MyOrderPresenter;
import com.solrarel.ui.user.request.DelOrderRequest;
import com.solrarel.ui.user.response.MyOrderListResponse;
import com.solrarel.utils.ToastUtils;
import com.beltatra.net.BaseResponse;
import com.beltatra.pagelet.GeneralHintDialog;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.CustomeDialogUtils;
import com.beltatra.utils.SystemUiUtils;

import java.util.List;

public class MyOrderActivity extends BaseMvpActivity<MyOrderPresenter> implements MyOrderContract.view, BaseQuickAdapter.OnItemChildClickListener {
    private RecyclerView mListRV;
    private LinearLayout mEmptyLL;

    private MyOrderAdapter mAdapter;
    /**
     * Next page to request. It starts at 1, onResume resets it, and it goes up by one after each
     * page that returns rows.
     */
    private int mCurPage = 1;
    private int mPageSize = 10;
    /**
     * True while the pending request should replace the list rather than append to it; onResume
     * sets it and the load-more listener clears it.
     */
    private boolean isRefresh = true;
    /**
     * Index of the row whose button was last clicked. Cancel and delete results act on this index,
     * so the list must not shift between the click and the response.
     */
    private int mCurPosition;
    private GeneralHintDialog cancelDialog;
    private GeneralHintDialog deleteDialog;

    @Override
    protected MyOrderPresenter bindPresenter() {
        return new MyOrderPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the list each time the screen comes back into view, such as
        // after the detail screen, and restarts paging from the first page.
        isRefresh = true;
        mCurPage = 1;
        loadData();
    }

    @Override
    public void initView() {
        SystemUiUtils.showActionBar(this, "我的订单")
                .setHomeAsUpListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        mListRV = findViewById(R.id.rv_list);
        mEmptyLL = findViewById(R.id.ll_empty);
        mListRV.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
    }

    private void loadData(){
        showLoading();
        mPresenter.getOrderList(mCurPage, mPageSize);
    }

    private void initAdapter(){
        mAdapter = new MyOrderAdapter(this);
        mAdapter.setOnItemChildClickListener(this);
        mListRV.setAdapter(mAdapter);
        // Passing the RecyclerView lets the adapter fire this listener when the user scrolls near
        // the end; the request uses the current mCurPage.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                loadData();
            }
        }, mListRV);
    }
    /**
     * Opens the order detail screen for the row at mCurPosition, passing a fixed origin code and
     * that row's order number.
     */
    private void orderIntent(){
        MyOrderBean bean = mAdapter.getData().get(mCurPosition);
        Intent intent = new Intent(this, PayOrderDetailActivity.class);
        intent.putExtra("from", 14);
        intent.putExtra("orderNum", bean.getOrderNum());
        startActivity(intent);
    }

    /**
     * Cancellation is keyed by the order's parent number, while deletion and the detail screen use
     * the order number.
     */
    private void sendCancleOrderRequest() {
        showLoading();
        MyOrderBean bean = mAdapter.getData().get(mCurPosition);

        mPresenter.cancelOrder(bean.getParentNum());
    }


    private void sendDelOrderRequest() {
        showLoading();
        MyOrderBean bean = mAdapter.getData().get(mCurPosition);
        DelOrderRequest request = new DelOrderRequest();
        request.setOrderNum(bean.getOrderNum());
        mPresenter.delOrder(bean.getOrderNum());
    }

    private void cancleOrderDialog() {
        // The dialog is kept in a field so its own button listeners can dismiss it. The right
        // button sends the request before closing; the left one only closes.
        cancelDialog = CustomeDialogUtils.showDialog("温馨提示", "订单尚未支付成功，是否确认取消订单？", "确定", "取消", new GeneralHintDialog.OnClickRightListener() {
            @Override
            public void onClickRightListener() {
                sendCancleOrderRequest();
                cancelDialog.dismissDialog();
            }
        }, new GeneralHintDialog.OnClickLeftListener() {
            @Override
            public void onClickLeftListener() {
                cancelDialog.dismissDialog();
            }
        });
        cancelDialog.show(getFragmentManager(), "");
    }
    private void delOrderDialog() {
        deleteDialog = CustomeDialogUtils.showDialog("温馨提示", "删除后您无法查看此订单详情是否确认删除订单?", "确定", "取消", new GeneralHintDialog.OnClickRightListener() {
            @Override
            public void onClickRightListener() {
                sendDelOrderRequest();
                deleteDialog.dismissDialog();
            }
        }, new GeneralHintDialog.OnClickLeftListener() {
            @Override
            public void onClickLeftListener() {
                deleteDialog.dismissDialog();
            }
        });
        deleteDialog.show(getFragmentManager(), "");
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        this.mCurPosition = position;
        // The pay button has two roles: orders with status "1" open the detail screen, and any
        // other status asks to delete the order.
        if (view.getId() == R.id.ll_cancle) {
            cancleOrderDialog();
        } else if(view.getId() == R.id.tv_pay){
            MyOrderBean bean = mAdapter.getData().get(position);
            if (bean.getOrderStatus().equals("1")) {
                orderIntent();
            } else {
                delOrderDialog();
            }
        } else if(view.getId() == R.id.all_layout){
            orderIntent();
        }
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
    public void getOrderList(BaseResponse<MyOrderListResponse> response) {
        hideLoading();
        // A total above zero means rows arrived. A zero total while rows are already shown means a
        // load-more found nothing, so paging ends instead of showing the empty view.
        if (response.getCode() == 0) {
            if (response.getData().getTotal() > 0) {
                mEmptyLL.setVisibility(View.GONE);
                setDataToView(response.getData().getList());
            } else {
                if (mAdapter.getData().isEmpty()) {
                    mEmptyLL.setVisibility(View.VISIBLE);
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        } else {
            // Any non-zero code shows the server message and the empty view, even when earlier
            // pages are still listed.
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
            mEmptyLL.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void cancelOrder(BaseResponse response) {
        hideLoading();
        if (response.getCode() == 0) {
            // The row is switched to status "3" in place instead of reloading, so the scroll
            // position and loaded pages are kept.
            mAdapter.getData().get(mCurPosition).setOrderStatus("3");
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
        }
    }

    @Override
    public void delOrder(BaseResponse response) {
        hideLoading();
        if (response.getCode() == 0) {
            mAdapter.remove(mCurPosition);
        } else {
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
        }
    }

    /**
     * An empty adapter or a pending refresh replaces the data, and otherwise the rows are
     * appended. A page of exactly 10 rows keeps load-more enabled. For example, 23 orders arrive
     * as 10, 10 and 3, and the third page ends paging with the footer hidden.
     */
    private void setDataToView(List<MyOrderBean> list){
        ++mCurPage;
        if (mAdapter.getData().isEmpty()) {
            mAdapter.setNewData(list);
        } else if (isRefresh) {
            isRefresh = false;
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }

        if(list.size() == 10){
            mAdapter.loadMoreComplete();
        }else{
            mAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void notNet(String exception) {
        hideLoading();
        // Only a failed load-more needs the adapter told, so its footer can offer a retry; a
        // failed refresh just shows the toast.
        if (!isRefresh) {
            mAdapter.loadMoreFail();
        }
        ToastUtils.showUpdateToastNew(this, "网络请求失败,请连接后重试", 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initView has created the adapter.
        if (mAdapter != null) {
            mAdapter.destroy();
        }
    }
}
