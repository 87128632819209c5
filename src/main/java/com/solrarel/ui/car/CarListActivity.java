/*
 * Shows the user's cars as a vertical list and opens a detail screen for the tapped car. Each time
 * the screen resumes it shows a loading state and asks the presenter for the list. The presenter
 * answers through getCarList2, which refills the list the adapter reads and refreshes it. A tapped
 * row passes its din and available status to CarDetailActivity as intent extras.
 */
package com.solrarel.ui.car;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solrarel.R;
import com.solrarel.bean.CarListResponse;
import com.solrarel.ui.car.contract.CarListContract;
import com.solrarel.ui.car.presenter.CarListPresenter;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

public class CarListActivity extends BaseMvpActivity<CarListPresenter> implements CarListContract.view {

    private static final String TAG = "CarListActivity";
    private RecyclerView carListView;

    /**
     * Backing list shared with the adapter by reference; it is cleared and refilled in place,
     * never reassigned, so the adapter always reads the current rows.
     */
    private List<CarListResponse.CarListBean> dataList = new ArrayList<>();
    private CarListAdapter adapter;

    @Override
    protected CarListPresenter bindPresenter() {
        return new CarListPresenter(this);
    }

    @Override
    public boolean fullScreen() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_list;
    }

    @Override
    public void initView() {
        carListView = findViewById(R.id.car_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        carListView.setLayoutManager(layoutManager);
        adapter = new CarListAdapter(R.layout.adapter_car_list_item, dataList);
        adapter.setContext(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CarListActivity.this, CarDetailActivity.class);
                // The click position indexes dataList directly, which holds because the adapter
                // was built on this same list instance.
                intent.putExtra("din", dataList.get(position).getDin());
                intent.putExtra("status", dataList.get(position).getAvailableStatus());
                startActivity(intent);
            }
        });

        carListView.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not once in initData, so coming back to this screen reloads the
        // list.
        showLoading();
        mPresenter.getCarList();
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }


    @Override
    public void getCarList2(BaseResponse<CarListResponse> data) {
        hideLoading();
        // Only a non-null response with code 0 and a non-null body updates the list. A null
        // response, any other code or a missing body shows the net_error view instead. A null car
        // list inside a good body leaves the list empty.
        if (data != null && data.getCode() == 0) {
            if (data.getData() != null) {
                List<CarListResponse.CarListBean> list = data.getData().getCarList();
                dataList.clear();
                if (list != null) {
                    dataList.addAll(list);
                }
                adapter.notifyDataSetChanged();
            } else {
                setViewVisible(R.id.net_error, true);
            }
        } else {
            setViewVisible(R.id.net_error, true);
        }
    }

}
