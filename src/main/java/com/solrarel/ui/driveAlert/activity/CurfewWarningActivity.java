/*
 * Shows the list of curfew reminders and lets the user add, edit or switch each entry on and off,
 * sending every switch to the server. The list is loaded through the presenter on each resume and
 * stored in BehaviorInfoManager, whose curfew list is the one changed by changeStatus and sent by
 * submit. The answer to a submit is either final, handled by the succeed or fail helpers, or
 * pending, in which case the platform response id is polled every ten seconds until a final status
 * or a timeout. Each of those outcomes disposes the polling subscription, hides the loading state
 * and reloads the list from the server.
 */
package com.solrarel.ui.driveAlert.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solrarel.R;
import androidx.recyclerview.widget.RecyclerView;
import com.solrarel.ui.driveAlert.adapter.CurfewAdapter;
import com.solrarel.ui.driveAlert.contract.CurfewWarningContract;
import com.solrarel.ui.driveAlert.entity.BehaviorCommonTimeLongBean;
import com.solrarel.ui.driveAlert.entity.BehaviorCurfewEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorResultEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSetEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.solrarel.ui.driveAlert.interfaces.IBehaviorSetListener;
import com.solrarel.ui.driveAlert.manager.BehaviorInfoManager;
import com.solrarel.ui.driveAlert.presenter.CurfewWarningPresenter;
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

public class CurfewWarningActivity extends BaseMvpActivity<CurfewWarningPresenter> implements CurfewWarningContract.view {

    private TextView tvHint;
    private TextView tvAdd;
    private RecyclerView rvList;
    private CurfewAdapter adapter;
    /**
     * Curfew entries from the last successful load that held at least one entry; the adapter shows
     * this list.
     */
    private List<BehaviorCurfewEntity> entityList;
    private int count;
    /**
     * Holds the polling subscription. It is null whenever no poll is running, because every result
     * handler disposes it and sets it back to null.
     */
    private CompositeDisposable disposable;
    /**
     * Footer showing how many entries exist, against the limit of five.
     */
    private TextView tv_behavior_foot;

    @Override
    protected CurfewWarningPresenter bindPresenter() {
        return new CurfewWarningPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_curfew_warning;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume, not just once in initData, makes entries added or edited in
        // CurfewWarningContentActivity appear when the user returns here.
        showLoading();
        mPresenter.getBehaviorInfo();


    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending status poll so its timer no longer calls the presenter or touches views
        // after the activity is destroyed.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void initView() {
        SystemUiUtils.showActionBar(this, "\u5bb5\u7981\u63d0\u9192")
                .setHomeAsUpListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        tvHint = findViewById(R.id.tvHint);
        tvAdd = findViewById(R.id.tvAdd);
        rvList = findViewById(R.id.rvList);

        tvHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CustomeDialogUtils.showDialog(getResources().getString(R.string.boundary_map_dialog_reset_title),
                        getResources().getString(R.string.curfew_content_dialog),getResources().getString(R.string.dialog_confirm), new GeneralHintDialog.OnClickRightListener() {
                            @Override
                            public void onClickRightListener() {

                            }
                        }).show(getFragmentManager(),"a");
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Caps the list at five entries, the same limit used by the footer and the add
                // button state. The count comes from the manager's list, not from the adapter.
                if (BehaviorInfoManager.getInstance().getCurfewEntity().size() >= 5) {
                    ToastUtils.showUpdateToastNew(CurfewWarningActivity.this , getResources().getString(R.string.behavior_max_hint), 1);
                    return;
                }
                Intent intent = new Intent(CurfewWarningActivity.this, CurfewWarningContentActivity.class);
                // Position -1 is passed instead of an item index; the edit path below passes the
                // index of the tapped row.
                intent.putExtra("position", -1);
                startActivity(intent);
            }
        });



        initAdapter();
    }

    private void initAdapter() {
        adapter = new CurfewAdapter(CurfewWarningActivity.this, R.layout.item_behavior_curfew, null);
        rvList.setAdapter(adapter);
        rvList.setLayoutManager(new LinearLayoutManager(this));

        tv_behavior_foot = findViewById(R.id.tv_behavior_foot);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Edit opens the content screen for the tapped row, while the status icon switches
                // that entry at once and sends the change to the server.
                if (view.getId() == R.id.tvEdit) {
                    Intent intent = new Intent(CurfewWarningActivity.this, CurfewWarningContentActivity.class);
                    intent.putExtra("position", position);
                    startActivity(intent);
                } else if (view.getId() == R.id.ivStatus) {

                    changeStatus(position);

                }
            }
        });
    }

    /**
     * Flips the active flag of the entry at the given position in the manager's list and submits
     * the whole list. Turning an entry off needs no check. Turning one on first asks
     * MyTimeCommonCheckUtil about clashes, with 3 passed as the type there and to
     * closeAnotherTime. A position past the end, such as 3 in a list of three entries, only clears
     * the loading state again.
     */
    private void changeStatus(final int position) {
        showLoading();
        if(BehaviorInfoManager.getInstance().getCurfewEntity().size() <= position){
            hideLoading();
            return;
        }

        BehaviorCurfewEntity entity = BehaviorInfoManager.getInstance().getCurfewEntity().get(position);
        if (entity.isActive()) { //开启转关闭，不用判断闹钟冲突
            BehaviorInfoManager.getInstance().getCurfewEntity().get(position).setActive(false);
            submit();
        } else { //关闭转开启，需判断是否闹钟冲突
            // Loading is hidden while the clash check runs; each callback shows it again just
            // before submitting.
            hideLoading();
            MyTimeCommonCheckUtil.handleDetailPageData(this, entity, 3,
                    new IBehaviorSetListener() {
                        @Override
                        public void onHaveAlertConflictHandle(List<BehaviorCommonTimeLongBean> bindAlerts) {
                            showLoading();
                            // On a clash, the entry is taken out, the clashing alerts are switched
                            // off, and the same entry object is put back at the same index as
                            // active. The submitted list therefore keeps its order.
                            BehaviorInfoManager.getInstance().getCurfewEntity().remove(position);
                            //修改绑定的闹钟及提示
                            MyTimeCommonCheckUtil.closeAnotherTime(bindAlerts, 3);

                            entity.setActive(true);
                            BehaviorInfoManager.getInstance().getCurfewEntity().add(position, entity);
                            submit();
                        }

                        @Override
                        public void onNoAlertConflictHandle() {
                            showLoading();
                            BehaviorInfoManager.getInstance().getCurfewEntity().get(position).setActive(true);
                            submit();
                        }
                    });
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void initData() {

    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    @Override
    public void complete() {

    }

    @Override
    public void getBehaviorInfo(BaseResponse<BehaviorInfoEntity> data) {

        hideLoading();

        if (data.getCode() == 0) {
            BehaviorInfoManager.getInstance().setEntity(data);
            // A missing data, config or curfew level counts as no entries, the same as an empty
            // list, and the footer then shows 0 without the /5 limit.
            if ((data.getData()==null)||(data.getData().getConfig()==null)||data.getData().getConfig().getCurfew()==null||data.getData().getConfig().getCurfew().size() == 0) {
                adapter.setNewData(null);
                tv_behavior_foot.setText("0" + " " + getResources().getString(R.string.speed_number));
            } else {
                entityList = data.getData().getConfig().getCurfew();
                adapter.setNewData(entityList);

                for (BehaviorCurfewEntity entity : entityList) {
                    boolean isActive = entity.isActive();
                }

                // With three entries, for example, the footer reads "3 / 5" followed by the count
                // label.
                tv_behavior_foot.setText(entityList.size() + " / " + 5 + " " + getResources().getString(R.string.speed_number));
            }

            // The add button state is read from the manager's list after setEntity has run, to
            // match the five-entry check in the add click handler.
            if (BehaviorInfoManager.getInstance().getCurfewEntity().size() < 5) {
                BehaviorCheckUtils.setAddStatus(CurfewWarningActivity.this, tvAdd, true);
            } else {
                BehaviorCheckUtils.setAddStatus(CurfewWarningActivity.this, tvAdd, false);
            }

        } else {
            ToastUtils.showUpdateToastNew(this, data.getMsg(), 1);
        }
    }

    /**
     * Handles the answer to submit. The status picks succeeded, failed, or neither, and only the
     * last case starts polling with the platform response id. A non-zero code fails at once with
     * the server's message.
     */
    @Override
    public void setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> data) {
        if (data.getCode() == 0) {
            if (BehaviorCheckUtils.checkSetResultIsSucceed(data.getData().getStatus())) {
                //成功
                handleSucceedResult();
            } else if (BehaviorCheckUtils.checkSetResultIsFail(this, data.getData().getStatus())) {
                //失败
                handleFailResult(data.getMsg());
            } else {
                getBehaviorStatusResult(data.getData().getPlatformResponseId());
            }
        } else {
            handleFailResult(data.getMsg());
        }
    }

    /**
     * Handles each poll answer. A status that is neither success nor failure does nothing, so
     * polling goes on to the next tick or the timeout. Any non-zero code ends polling as a
     * failure.
     */
    @Override
    public void getBehaviorStatusResult(BaseResponse<BehaviorResultEntity> data) {
        if (data.getCode() == 0) {
            if (data.getCode() == 0) {
                if (BehaviorCheckUtils.checkSetResultIsSucceed(data.getData().getStatus())) {
                    handleSucceedResult();
                } else if (BehaviorCheckUtils.checkSetResultIsFail(this, data.getData().getStatus())) {
                    handleFailResult(data.getMsg());
                }
            } else if (data.getCode() == 29900) {
                handleFailResult(data.getMsg());
            } else {
                handleFailResult(data.getMsg());
            }
        } else {
            handleFailResult(data.getMsg());
        }
    }

    /**
     * Starts polling a pending setting. One query goes out directly, and interval with an initial
     * delay of 0 sends another at once, then one every 10 seconds. take(13) allows 13 ticks, at 0,
     * 10 and so on up to 120 seconds, after which onComplete reports a timeout. A final answer
     * before then disposes the subscription, so the later ticks and the timeout never run.
     */
    private void getBehaviorStatusResult(final String platform_request_id) {
        mPresenter.getBehaviorStatusResult(platform_request_id);
        if (disposable == null) {
            disposable = new CompositeDisposable();
        }


        disposable.add(Observable.interval(0, 10L, TimeUnit.SECONDS)
                .take(13L)//设置循环次数
                .observeOn(AndroidSchedulers.mainThread())//最后在防止主线程
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long value) {
                        mPresenter.getBehaviorStatusResult(platform_request_id);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        handleTimeOutResult();
                    }
                }));
    }

    /**
     * Sends the full curfew list from BehaviorInfoManager, not only the changed entry, so every
     * entry goes out with its current active flag.
     */
    private void submit() {
        BehaviorSetEntity entity = new BehaviorSetEntity();
        entity.setCurfew(BehaviorInfoManager.getInstance().getCurfewEntity());
        mPresenter.setBehaviorStatus(entity);
    }

    /**
     * Ends a switch as successful: it stops polling, confirms with a toast and reloads so the list
     * shows what the server now holds.
     */
    private void handleSucceedResult() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(CurfewWarningActivity.this, "\u5207\u6362\u6210\u529f", 0);
        mPresenter.getBehaviorInfo();
    }

    private void handleFailResult() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        ToastUtils.showUpdateToastNew(CurfewWarningActivity.this, "\u5207\u6362\u5931\u8d25", 1);
        hideLoading();
        mPresenter.getBehaviorInfo();
    }

    //设置服务器失败状态，验证请求结束
    private void handleFailResult(String msg) {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(CurfewWarningActivity.this, msg, 1);
        mPresenter.getBehaviorInfo();
    }

    /**
     * Runs after all 13 poll ticks pass with no final status. Reloading replaces the adapter's
     * list with the server's, which drops the locally flipped flag.
     */
    private void handleTimeOutResult() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(CurfewWarningActivity.this, "\u8bf7\u6c42\u8d85\u65f6", 0);
        mPresenter.getBehaviorInfo();
    }
}
