/*
 * Lists the user's past authorization grants with pull-to-refresh. initData starts a refresh after
 * a short delay, and the refresh listener asks the presenter for the history. The presenter
 * answers through records, which ends the refresh and then either replaces the adapter's rows or
 * shows the server message. The back arrow in the action bar closes the screen.
 */
package com.solrarel.ui.car;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solrarel.R;
import com.solrarel.bean.AuthorizeRecord;
import com.solrarel.ui.home.adapter.AuthRecordAdapter;
import com.solrarel.ui.home.contract.AuthorizeContract;
import com.solrarel.ui.home.presenter.AuthorizePresenter;
import com.solrarel.utils.ToastUtils;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.SystemUiUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * @Description: 授权历史记录
 */
public class ShareHistoryActivity extends BaseMvpActivity<AuthorizePresenter> implements AuthorizeContract.view {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private AuthRecordAdapter mRecordAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.common_refresh_list;
    }

    @Override
    public void initView() {
        SystemUiUtils.showActionBar(this, "授权历史记录")
                .setHomeAsUpListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        refreshLayout = findViewById(R.id.refreshLayout);
        // Every pull, including the one autoRefresh starts, goes through this listener, so this is
        // the one place the history request is made.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            mPresenter.getHistory();
        });
        // Load-more is off, so only a full refresh ever requests data.
        refreshLayout.setEnableLoadMore(false);

        mRecordAdapter = new AuthRecordAdapter(this);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setAdapter(mRecordAdapter);
    }

    @Override
    public void initData() {
        // The 500 is the delay in milliseconds before the refresh starts, which then fires the
        // listener above.
        refreshLayout.autoRefresh(500);
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void authorize(BaseResponse data) {

    }

    @Override
    public void cancel(BaseResponse data) {

    }

    @Override
    protected AuthorizePresenter bindPresenter() {
        return new AuthorizePresenter(this);
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    @Override
    public void records(BaseResponse<AuthorizeRecord> data) {
        // The refresh is ended first so the spinner stops whether or not the request succeeded.
        refreshLayout.finishRefresh();
        if (data.getCode() == 0) {
            // setNewData replaces the adapter's rows with the returned record list rather than
            // appending to them.
            mRecordAdapter.setNewData(data.getData().getAuthorizationRecord());
        } else {
            ToastUtils.showUpdateToastNew(this, data.getMsg(), 1);
        }
    }
}
