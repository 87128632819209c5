/*
 * Lists the geofence (boundary) alerts and lets the user add one, edit one, or switch one on or
 * off. Each onResume fetches the behavior info, stores it in the BehaviorInfoManager singleton,
 * and shows its boundary list with a count footer. Status changes edit the manager's list in place
 * and submit the whole list through the presenter. If the server reports the result as neither
 * success nor failure, a poll asks again every 10 seconds until a final status arrives or the poll
 * runs out. Every final outcome stops the poll and fetches the info again.
 */
package com.solrarel.ui.driveAlert.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solrarel.R;
import androidx.recyclerview.widget.RecyclerView;
import com.solrarel.ui.driveAlert.adapter.BoundaryAdapter;
import com.solrarel.ui.driveAlert.contract.GeofenceContract;
import com.solrarel.ui.driveAlert.entity.BehaviorBoundaryEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorCommonTimeLongBean;
import com.solrarel.ui.driveAlert.entity.BehaviorResultEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSetEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.solrarel.ui.driveAlert.interfaces.IBehaviorSetListener;
import com.solrarel.ui.driveAlert.manager.BehaviorInfoManager;
import com.solrarel.ui.driveAlert.presenter.GeofencePresenter;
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

public class GeofenceActivity extends BaseMvpActivity<GeofencePresenter> implements GeofenceContract.view {
    private RecyclerView rvList;
    private BoundaryAdapter adapter;
    /**
     * Holds the running status poll. It is null whenever no poll is active, and each result
     * handler disposes and clears it so that no later ticks or timeout follow.
     */
    private CompositeDisposable disposable;
    private TextView tvHint;
    private TextView tvAdd;
    private TextView tv_behavior_foot;
    /**
     * The list last shown in the adapter, taken straight from the fetched response.
     */
    private List<BehaviorBoundaryEntity> entityList;

    @Override
    protected GeofencePresenter bindPresenter() {
        return new GeofencePresenter(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_geofence;
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoading();
        mPresenter.getBehaviorInfo();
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
        SystemUiUtils.showActionBar(this, "地理围栏").setHomeAsUpListener(new View.OnClickListener() {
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
                // The confirm button's handler is empty, so this dialog only shows information.
                CustomeDialogUtils.showDialog(getResources().getString(R.string.boundary_map_dialog_reset_title), getResources().getString(R.string.curfew_content_dialog), getResources().getString(R.string.dialog_confirm), new GeneralHintDialog.OnClickRightListener() {
                    @Override
                    public void onClickRightListener() {
                    }
                }).show(getFragmentManager(), "a");
            }
        });

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit of 5 is checked against the manager's list, not the adapter, so it
                // matches the data from the last fetch.
                if (BehaviorInfoManager.getInstance().getBoundaryEntity().size() >= 5) {
                    ToastUtils.showUpdateToastNew(GeofenceActivity.this, getResources().getString(R.string.behavior_max_hint), 1);
                } else {
                    Intent intent = new Intent(GeofenceActivity.this, GeofenceContentActivity.class);
                    // A position of -1 tells the content screen to create a new entry. The edit
                    // path below passes a real index.
                    intent.putExtra("position", -1);
                    startActivity(intent);
                }
            }
        });
        initAdapter();
    }

    private void initAdapter() {
        // Starts with no data; getBehaviorInfo fills the adapter once the fetch returns.
        adapter = new BoundaryAdapter(this, R.layout.item_behavior_boundary, null);
        rvList.setAdapter(adapter);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        tv_behavior_foot = findViewById(R.id.tv_behavior_foot);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter position doubles as the index into the manager's boundary list,
                // which only holds while both come from the same fetch.
                if (view.getId() == R.id.tvEdit) {
                    Intent intent = new Intent(GeofenceActivity.this, GeofenceContentActivity.class);
                    intent.putExtra("position", position);
                    startActivity(intent);

                } else if (view.getId() == R.id.ivStatus) {
                    changeStatus(position);
                }
            }
        });
    }

    /**
     * Switching off submits straight away. Switching on first runs the shared time-conflict check
     * (type code 2), and submits only from one of its two callbacks. Loading is hidden before that
     * check and shown again only in the callback that goes on to submit.
     */
    private void changeStatus(int position) {
        showLoading();
        // Returns without doing anything if the position is past the end of the manager's list.
        if (BehaviorInfoManager.getInstance().getBoundaryEntity().size() <= position) {
            hideLoading();
            return;
        }
        BehaviorBoundaryEntity entity = BehaviorInfoManager.getInstance().getBoundaryEntity().get(position);

        if (entity.isActive()) {
            // The flag is changed on the manager's own entry, so the submitted list carries the
            // change.
            BehaviorInfoManager.getInstance().getBoundaryEntity().get(position).setActive(false);
            submit();
        } else {
            hideLoading();
            MyTimeCommonCheckUtil.handleDetailPageData(this, entity, 2, new IBehaviorSetListener() {
                @Override
                public void onHaveAlertConflictHandle(List<BehaviorCommonTimeLongBean> couldNotCloseList) {

                    showLoading();
                    // On a conflict, the entry is taken out and the conflicting alerts listed by
                    // the check are turned off. The entry is then turned on and put back at the
                    // same index before the whole list is submitted.
                    BehaviorInfoManager.getInstance().getBoundaryEntity().remove(position);
                    MyTimeCommonCheckUtil.closeAnotherTime(couldNotCloseList, 2);
                    entity.setActive(true);
                    BehaviorInfoManager.getInstance().getBoundaryEntity().add(position, entity);
                    submit();

                }

                @Override
                public void onNoAlertConflictHandle() {
                    showLoading();
                    BehaviorInfoManager.getInstance().getBoundaryEntity().get(position).setActive(true);
                    submit();
                }
            });
        }
    }

    /**
     * Always sends the manager's complete boundary list with its current flags, not just the entry
     * that changed.
     */
    private void submit() {
        BehaviorSetEntity entity = new BehaviorSetEntity();
        entity.setBoundary(BehaviorInfoManager.getInstance().getBoundaryEntity());
        mPresenter.setBehaviorStatus(entity);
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
    public void getBehaviorInfo(BaseResponse<BehaviorInfoEntity> response) {
        hideLoading();
        if (response.getCode() == 0) {
            // The response is stored in the manager before the empty check, so the manager matches
            // the server even when it has no boundaries.
            BehaviorInfoManager.getInstance().setEntity(response);
            // An empty result clears the list, and the footer shows a bare "0 " count without the
            // "/ 5" limit.
            if (response.getData() == null || response.getData().getConfig() == null || response.getData().getConfig().getBoundary() == null || response.getData().getConfig().getBoundary().size() == 0) {
                adapter.setNewData(null);
                tv_behavior_foot.setText("0 " + getResources().getString(R.string.speed_number));
            } else {
                entityList = response.getData().getConfig().getBoundary();
                adapter.setNewData(entityList);
                for (BehaviorBoundaryEntity bean : entityList) {
                    bean.isActive();
                }

                // Example: 3 boundaries give "3 / 5 " followed by the speed_number string.
                tv_behavior_foot.setText(entityList.size() + " / 5 " + getResources().getString(R.string.speed_number));
            }

            // The add button is enabled only while fewer than 5 boundaries exist.
            if (BehaviorInfoManager.getInstance().getBoundaryEntity().size() < 5) {
                BehaviorCheckUtils.setAddStatus(this, tvAdd, true);
            } else {
                BehaviorCheckUtils.setAddStatus(this, tvAdd, false);
            }
        } else {
            ToastUtils.showUpdateToastNew(GeofenceActivity.this, response.getMsg(), 1);
        }
    }

    @Override
    public void setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> response) {
        // The set call can report success, failure, or neither. In the last case the status is
        // polled using the platform response id.
        if (response.getCode() == 0) {
            if (BehaviorCheckUtils.checkSetResultIsSucceed(response.getData().getStatus())) {
                handleSucceedResult();
            } else if (BehaviorCheckUtils.checkSetResultIsFail(this, response.getData().getStatus())) {
                handleFailResult(response.getMsg());
            } else {
                getBehaviorStatusResult(response.getData().getPlatformResponseId());
            }
        } else {
            handleFailResult(response.getMsg());
        }
    }

    @Override
    public void getBehaviorStatusResult(BaseResponse<BehaviorResultEntity> response) {
        // A final success or failure ends the poll. Any other status does nothing, so the next
        // tick asks again.
        if (response.getCode() == 0) {
            if (response.getCode() == 0) {
                if (BehaviorCheckUtils.checkSetResultIsSucceed(response.getData().getStatus())) {
                    handleSucceedResult();
                } else if (BehaviorCheckUtils.checkSetResultIsFail(this, response.getData().getStatus())) {
                    handleFailResult(response.getMsg());
                }
            } else if (response.getCode() == 29900) {
                handleFailResult(response.getMsg());
            } else {
                handleFailResult(response.getMsg());
            }
        } else {
            handleFailResult(response.getMsg());
        }

    }


    /**
     * Sends one query at once and starts the timer. The timer's first tick also fires at 0
     * seconds, so two queries go out at the start.
     */
    private void getBehaviorStatusResult(final String id) {
        mPresenter.getBehaviorStatusResult(id);
        if (disposable == null)
            disposable = new CompositeDisposable();

        // interval(0, 10s).take(13) ticks at 0, 10, … 120 seconds, 13 ticks in all. onComplete
        // then runs right after the last tick, so with no final status the timeout fires about 120
        // seconds after the request.
        disposable.add(Observable.interval(0, 10, TimeUnit.SECONDS)
                .take(13)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long value) {
                        mPresenter.getBehaviorStatusResult(id);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Runs only if no handler disposed the poll before the 13th tick.
                        handleTimeOutResult();
                    }

                }));
    }


    /**
     * Stops the poll, confirms the switch, and fetches again so the list shows what the server
     * saved.
     */
    private void handleSucceedResult() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }

        hideLoading();
        ToastUtils.showUpdateToastNew(this, "切换成功", 0);

        mPresenter.getBehaviorInfo();
    }

    /**
     * Same as the overload below, but shows a fixed failure text in place of the server's message.
     */
    private void handleFailResult() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        ToastUtils.showUpdateToastNew(this, "切换失败", 1);
        hideLoading();
        mPresenter.getBehaviorInfo();
    }

    /**
     * The fetch that follows replaces the locally changed flags with the server's current state.
     */
    private void handleFailResult(String msg) {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(this, msg, 1);
        mPresenter.getBehaviorInfo();
    }


    /**
     * After the timeout toast, the list is fetched again, so the user sees whatever state the
     * server holds.
     */
    private void handleTimeOutResult() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(this, "请求超时", 1);
        mPresenter.getBehaviorInfo();
    }
}
