/*
 * Fetches the user's vehicles through the presenter and keeps only those whose available status is
 * 2. It shows that subset in a list, and tapping an entry opens FlowProductActivity for that
 * vehicle. initView shows the loading indicator and requests page 1. The presenter answers through
 * getCarList, getCarListTimeOut or notNet. Three cases show the empty layout instead of the list:
 * a non-zero response code, a reported total of zero, or no vehicle with status 2.
 */
package com.solrarel.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrarel.R;
import com.solrarel.bean.CarListResponse;
import androidx.recyclerview.widget.RecyclerView;
import com.solrarel.ui.home.adapter.BuyFlowCarRecyclerAdapter;
import com.solrarel.ui.home.contract.FlowCarListContract;
import com.solrarel.ui.home.presenter.FlowCarListPresenter;
import com.solrarel.utils.ToastUtils;
import com.solrarel.utils.VehiclelInfoUtils;
import com.beltatra.net.BaseResponse;
import com.beltatra.pagelet.IovToolbar;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.SystemUiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 流量商品--车辆列表
 */
public class FlowCarListActivity extends BaseMvpActivity<FlowCarListPresenter>
        implements FlowCarListContract.view, BuyFlowCarRecyclerAdapter.ViewClickListener {
    private RecyclerView mCarListRV;
    /**
     * Filtered vehicles handed to the adapter. carItemAction indexes into it with the adapter's
     * position, so it must stay the same list the adapter was given.
     */
    private List<CarListResponse.CarListBean> mCarList;
    private LinearLayout mEmptyLL;
    /**
     * Current-vehicle identifier from the response, passed to the adapter along with the list.
     */
    private String mCurDin;
    private BuyFlowCarRecyclerAdapter mCarAdapter;
    /**
     * Tip text, visible only when the response reports at least one vehicle, even if none survives
     * the status filter.
     */
    private TextView tv_tips;

    @Override
    protected FlowCarListPresenter bindPresenter() {
        return new FlowCarListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_flow_carlist;
    }

    @Override
    public void initView() {
        IovToolbar toolbar = SystemUiUtils.showActionBar(this, "车辆列表");
        toolbar.setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEmptyLL = findViewById(R.id.ll_empty);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        mCarListRV = findViewById(R.id.rv_list_car);
        mCarListRV.setLayoutManager(new LinearLayoutManager(this));
        showLoading();
        // The loading indicator stays up until getCarList or getCarListTimeOut hides it.
        mPresenter.getCarList(1);
    }

    @Override
    public void initData() {

    }

    @Override
    public void getCarList(BaseResponse<CarListResponse> response) {
        hideLoading();
        // Code 0 is success. Any other code shows the empty layout and toasts the server's
        // message.
        if (response.getCode() == 0) {
            handleCarListResponse(response);
        } else {
            mEmptyLL.setVisibility(View.VISIBLE);
            mCarListRV.setVisibility(View.GONE);
            ToastUtils.showUpdateToastNew(this,response.getMsg(),1);
        }
    }

    @Override
    public void getCarListTimeOut() {
        hideLoading();
        // Only the indicator and a toast change here; the list and empty views keep whatever
        // visibility they had.
        ToastUtils.showUpdateToastNew(this,"请求超时。",1);
    }

    @Override
    public void notNet() {
        ToastUtils.showUpdateToastNew(this,"网络请求失败,请连接后重试",1);
    }

    private void handleCarListResponse(BaseResponse<CarListResponse> response) {
        CarListResponse res = response.getData();
        // The reported total decides between list and empty state before any filtering. A total of
        // 3 with no status-2 vehicle still shows the tip, but then ends in the empty layout.
        int size = res.getNumOfTotalCars();
        if (size > 0) {
            tv_tips.setVisibility(View.VISIBLE);
            mCurDin = response.getData().getIovCurrentVehicle();
            // Stores the response in the shared vehicle holder, then reads the car list back from
            // that holder rather than from res.
            VehiclelInfoUtils.getInstance().saveVehicleInfo(res);
            VehiclelInfoUtils infoUtils = VehiclelInfoUtils.getInstance();
            List<CarListResponse.CarListBean> list = infoUtils.getVehicleInfo().getCarList();
            // A fresh list per response, so a repeated callback replaces the previous vehicles
            // instead of appending to them.
            mCarList = new ArrayList<>();
            for (CarListResponse.CarListBean carListBean : list) {
                if (carListBean.getAvailableStatus() == 2) {
                    mCarList.add(carListBean);
                }
            }
            if (mCarList.size() > 0){
                mEmptyLL.setVisibility(View.GONE);
                mCarListRV.setVisibility(View.VISIBLE);
                // A new adapter is built for each response. Listener, list and identifier are set
                // before it is attached.
                mCarAdapter = new BuyFlowCarRecyclerAdapter(this);
                mCarAdapter.setViewClickListener(this);
                mCarAdapter.setmCarList(mCarList);
                mCarAdapter.setmCurDin(mCurDin);
                mCarListRV.setAdapter(mCarAdapter);
            }else {
                mEmptyLL.setVisibility(View.VISIBLE);
                mCarListRV.setVisibility(View.GONE);
            }
        } else {
            tv_tips.setVisibility(View.GONE);
            mEmptyLL.setVisibility(View.VISIBLE);
            mCarListRV.setVisibility(View.GONE);
        }
    }

    @Override
    public void carItemAction(int position) {
        // position refers to the filtered list. The chosen bean reaches the product page under the
        // key carListBean.
        CarListResponse.CarListBean bean=mCarList.get(position);
        Intent intent=new Intent(this,FlowProductActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("carListBean",bean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    @Override
    public void complete() {

    }

    @Override
    public void showError() {

    }
}
