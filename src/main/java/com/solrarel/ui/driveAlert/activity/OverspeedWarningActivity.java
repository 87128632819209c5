/*
 * Shows the user's overspeed alert entries in a list and lets them add one (up to five), open one
 * for editing, or toggle one on and off. Each toggle edits the shared speed list in
 * BehaviorInfoManager and sends the whole list through the presenter. The reply is either final or
 * carries a platformResponseId, which is then polled every ten seconds until a success or failure
 * status arrives or the poll times out. Each outcome cancels polling, hides loading, shows a toast
 * and reloads the config, which onResume also does, so the list and footer are redrawn from the
 * server's reply.
 */
package com.solrarel.ui.driveAlert.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solrarel.R;
import androidx.recyclerview.widget.RecyclerView;
import com.solrarel.ui.driveAlert.adapter.SpeedAdapter;
import com.solrarel.ui.driveAlert.contract.OverspeedWarningContract;
import com.solrarel.ui.driveAlert.entity.BehaviorCommonTimeLongBean;
import com.solrarel.ui.driveAlert.entity.BehaviorResultEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSetEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSpeedEntity;
import com.solrarel.ui.driveAlert.interfaces.IBehaviorSetListener;
import com.solrarel.ui.driveAlert.manager.BehaviorInfoManager;
import com.solrarel.ui.driveAlert.presenter.OverspeedWarningPresenter;
import com.solrarel.ui.driveAlert.utils.BehaviorCheckUtils;
import com.solrarel.ui.driveAlert.utils.MyTimeCommonCheckUtil;
import com.solrarel.ui.home.respone.BehaviorInfoEntity;
import com.solrarel.utils.ToastUtils;
import com.beltatra.net.BaseResponse;
import com.beltatra.pagelet.GeneralHintDialog;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.CustomeDialogUtils;
import com.beltatra.utils.SystemUiUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.List;
import java.util.concurrent.TimeUnit;

/*************************************************************************
 * Description   :   超速提醒页面
 *************************************************************************/
public class OverspeedWarningActivity extends BaseMvpActivity<OverspeedWarningPresenter> implements OverspeedWarningContract.view {

    private TextView tvHint;

    private TextView tvAdd;

    private RecyclerView rvList;

    private SpeedAdapter adapter;

    private TextView tv_behavior_foot;

    /**
     * Holds the last non-empty speed list from the server, which is also the adapter's data.
     */
    private List<BehaviorSpeedEntity> entityList;

    /**
     * Holds the polling subscription and is null when no poll runs. It is set to null after
     * dispose because a disposed CompositeDisposable would also dispose anything added to it
     * later.
     */
    private CompositeDisposable disposable;

    private int count;

    @Override
    protected OverspeedWarningPresenter bindPresenter() {
        return new OverspeedWarningPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_overspeed_warning;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        SystemUiUtils.showActionBar(this, "超速提醒").setHomeAsUpListener(v -> finish());
        tvHint = findViewById(R.id.tvHint);
        tvAdd = findViewById(R.id.tvAdd);
        rvList = findViewById(R.id.rvList);
        tvHint.setOnClickListener(v -> {
            CustomeDialogUtils.showDialog(getResources().getString(R.string.boundary_map_dialog_reset_title), getResources().getString(R.string.curfew_content_dialog), getResources().getString(R.string.dialog_confirm),
                    new GeneralHintDialog.OnClickRightListener() {
                        @Override
                        public void onClickRightListener() {

                        }
                    }).show(OverspeedWarningActivity.this.getFragmentManager(), "a");
        });
        tvAdd.setOnClickListener(v -> {
            // The cap of five is checked against the manager's list, which getBehaviorInfo
            // refreshes, not against the adapter rows.
            if (BehaviorInfoManager.getInstance().getSpeedEntity().size() >= 5) {
                ToastUtils.showUpdateToastNew(this,getResources().getString(R.string.behavior_max_hint),1);
                return;
            }
            Intent intent = new Intent(this,OverspeedWarningContentActivity.class);
            // The add path passes -1 as the position, while the edit path passes the row index.
            intent.putExtra("position",-1);
            startActivity(intent);
        });
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the config on every return, so entries added or edited in
        // OverspeedWarningContentActivity appear here; the list, footer and add button are then
        // set in getBehaviorInfo.
        mPresenter.getBehaviorInfo();
    }

    @Override
    protected void onDestroy() {
        // Stops any running poll so no more status requests are sent once the screen is gone.
        super.onDestroy();
        if(disposable != null){
            disposable.dispose();
            disposable = null;
        }
    }

    private void initAdapter() {
        // Starts with no data; getBehaviorInfo fills it.
        adapter = new SpeedAdapter(this,R.layout.item_behavior_speed,null);
        rvList.setAdapter(adapter);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        tv_behavior_foot = findViewById(R.id.tv_behavior_foot);
        // The row index is used directly as an index into the manager's speed list, so the code
        // relies on the row order matching that list.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tvEdit){
                Intent intent = new Intent(this,OverspeedWarningContentActivity.class);
                intent.putExtra("position",position);
                startActivity(intent);
            }else if (view.getId() == R.id.ivStatus){
                changeStatus(position);
            }
        });
    }

    /**
     * Turns the entry at position on or off in the manager's list and then submits the whole list.
     * Switching off needs no check. Switching on first goes through
     * MyTimeCommonCheckUtil.handleDetailPageData, whose listener answers through
     * onHaveAlertConflictHandle or onNoAlertConflictHandle; in both cases the entry ends up active
     * before submit.
     */
    private void changeStatus(int position) {
        showLoading();
        // Guards against a stale row index, e.g. a tap on row 3 after a reload left only three
        // entries (indices 0 to 2); the loading shown just above is hidden again.
        if (BehaviorInfoManager.getInstance().getSpeedEntity().size() <= position){
            hideLoading();
            return;
        }
        BehaviorSpeedEntity entity = BehaviorInfoManager.getInstance().getSpeedEntity().get(position);
        if (entity.isActive()){
            // Changes the entry in place. Since submit sends the manager's list, this edit is what
            // reaches the server.
            BehaviorInfoManager.getInstance().getSpeedEntity().get(position).setActive(false);
            submit();
        }else {
            // Loading is hidden while the check util runs, and each listener callback shows it
            // again before submitting.
            hideLoading();
            MyTimeCommonCheckUtil.handleDetailPageData(this, entity, 1, new IBehaviorSetListener() {
                @Override
                public void onHaveAlertConflictHandle(List<BehaviorCommonTimeLongBean> data) {
                    showLoading();
                    // The entry is taken out while closeAnotherTime(data, 1) runs, then put back
                    // as active at the same index. This way submit sends the list with its order
                    // and size unchanged.
                    BehaviorInfoManager.getInstance().getSpeedEntity().remove(position);
                    MyTimeCommonCheckUtil.closeAnotherTime(data,1);
                    entity.setActive(true);
                    BehaviorInfoManager.getInstance().getSpeedEntity().add(position,entity);
                    submit();
                }

                @Override
                public void onNoAlertConflictHandle() {
                    showLoading();
                    BehaviorInfoManager.getInstance().getSpeedEntity().get(position).setActive(true);
                    submit();
                }
            });
        }
    }


    /**
     * Sends the full speed list, not just the changed entry; the reply arrives in
     * setBehaviorStatus.
     */
    private void submit() {
        BehaviorSetEntity behaviorSetEntity = new BehaviorSetEntity();
        behaviorSetEntity.setSpeed(BehaviorInfoManager.getInstance().getSpeedEntity());
        mPresenter.setBehaviorStatus(behaviorSetEntity);
    }

    @Override
    public void getBehaviorInfo(BaseResponse<BehaviorInfoEntity> response) {
        hideLoading();
        if (response.getCode() == 0) {
            BehaviorInfoManager.getInstance().setEntity(response);
            // A missing or empty list clears the adapter and gives a footer without the "/ 5"
            // part, e.g. "0 " plus the label; with three entries the footer reads "3 / 5 " plus
            // the label.
            if (response.getData() != null && response.getData().getConfig() != null && response.getData().getConfig().getSpeed() != null && response.getData().getConfig().getSpeed().size() != 0){
                entityList = response.getData().getConfig().getSpeed();
                adapter.setNewData(entityList);
                tv_behavior_foot.setText(entityList.size() + " / 5 " + getResources().getString(R.string.speed_number));
            }else {
                adapter.setNewData(null);
                tv_behavior_foot.setText("0 " + getResources().getString(R.string.speed_number));
            }
            // Add is enabled only below five entries, counted from the manager right after
            // setEntity.
            if (BehaviorInfoManager.getInstance().getSpeedEntity().size() < 5){
                BehaviorCheckUtils.setAddStatus(this,tvAdd,true);
            }else {
                BehaviorCheckUtils.setAddStatus(this,tvAdd,false);
            }
        } else {
            ToastUtils.showUpdateToastNew(this,response.getMsg(),1);
        }
    }

    @Override
    public void setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> response) {
        // A non-zero code fails at once with the server's message. With code 0, the returned
        // status chooses between success, failure and polling.
        if (response.getCode() == 0){
            if (BehaviorCheckUtils.checkSetResultIsSucceed(response.getData().getStatus())){
                handleSucceedResult();
            }else if (BehaviorCheckUtils.checkSetResultIsFail(this,response.getData().getStatus())){
                handleFailResult(response.getMsg());
            }else {
                // still pending: poll for the final result
                getBehaviorStatusResult(response.getData().getPlatformResponseId());
            }
        }else {
            handleFailResult(response.getMsg());
        }
    }

    @Override
    public void getBehaviorStatusResult(BaseResponse<BehaviorResultEntity> response) {
        // A status that is neither success nor failure does nothing here, so the poll asks again
        // on the next tick.
        if (response.getCode() == 0){
            if (BehaviorCheckUtils.checkSetResultIsSucceed(response.getData().getStatus())){
                handleSucceedResult();
            }else if (BehaviorCheckUtils.checkSetResultIsFail(this,response.getData().getStatus())){
                handleFailResult(response.getMsg());
            }
        }else if (response.getCode() == 29900){
            handleFailResult(response.getMsg());
        }else {
            handleFailResult(response.getMsg());
        }
    }

    /**
     * Sends one request right away, then interval emits at 0, 10, ... 120 seconds. take(13) ends
     * after the 13th tick, so up to 14 requests go out, and onComplete reports a timeout about 120
     * seconds in unless a final status disposes the poll first.
     */
    private void getBehaviorStatusResult(String id) {
        mPresenter.getBehaviorStatusResult(id);
        if (disposable == null){
            disposable = new CompositeDisposable();
        }
        disposable.add(Observable.interval(0,10, TimeUnit.SECONDS)
                .take(13)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        mPresenter.getBehaviorStatusResult(id);
                    }

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onComplete() {handleTimeOutResult();}
                }));
    }


    /**
     * Each result handler disposes the poll first, so no further status requests or late timeout
     * follow the final answer. It then hides loading, shows a toast and reloads the config so the
     * switch shows the server's state.
     */
    private void handleSucceedResult() {
        if(disposable != null){
            disposable.dispose();
            disposable = null;
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(this,"切换成功",0);
        mPresenter.getBehaviorInfo();
    }

    private void handleFailResult() {
        if(disposable != null){
            disposable.dispose();
            disposable = null;
        }
        ToastUtils.showUpdateToastNew(this,"切换失败",1);
        hideLoading();
        mPresenter.getBehaviorInfo();
    }

    private void handleFailResult(String msg) {
        if(disposable != null){
            disposable.dispose();
            disposable = null;
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(this,msg,1);
        mPresenter.getBehaviorInfo();
    }

    /**
     * Reached only from the poll's onComplete, after 13 ticks without a final status.
     */
    private void handleTimeOutResult(){
        if(disposable != null){
            disposable.dispose();
            disposable = null;
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(this,"请求超时",1);
        mPresenter.getBehaviorInfo();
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
