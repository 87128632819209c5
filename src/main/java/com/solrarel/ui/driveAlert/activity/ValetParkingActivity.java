/*
 * Lets the user switch the valet alert on or off and pick a radius from 0.5 to 8 km in 0.5 km
 * steps. These choices are held in isOpen and kilometre until the toolbar's 完成 button writes them
 * into the loaded BehaviorValetEntity and sends it through the presenter. onResume loads the
 * config, and getBehaviorInfo copies it into these fields or falls back to off at 0.5 km. The save
 * reply is either final or polled by platformResponseId every ten seconds for about two minutes;
 * success closes the screen, while failure or timeout leaves it open with the user's values.
 */
package com.solrarel.ui.driveAlert.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrarel.R;
import com.solrarel.ui.driveAlert.contract.ValetParkingContract;
import com.solrarel.ui.driveAlert.entity.BehaviorResultEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSetEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorValetEntity;
import com.solrarel.ui.driveAlert.manager.BehaviorInfoManager;
import com.solrarel.ui.driveAlert.presenter.ValetParkingPresenter;
import com.solrarel.ui.driveAlert.utils.BehaviorCheckUtils;
import com.solrarel.ui.home.respone.BehaviorInfoEntity;
import com.solrarel.utils.ToastUtils;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.net.BaseResponse;
import com.beltatra.pagelet.IovToolbar;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.SystemUiUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

/*************************************************************************
 * Description   :  代客泊车 activity
 *************************************************************************/
public class ValetParkingActivity extends BaseMvpActivity<ValetParkingPresenter> implements ValetParkingContract.view {

    private ImageView ivStatus;

    private ImageView ivLess;

    private ImageView ivAdd;

    private TextView tvDistance;

    /**
     * Holds the switch state shown by ivStatus; changes stay local until 完成 is pressed.
     */
    private boolean isOpen;

    /**
     * Holds the chosen radius in kilometres, kept between 0.5 and 8 by the +/- buttons.
     */
    private float kilometre;

    /**
     * Sets the step for each +/- tap. Because 0.5 is exact in float, repeated steps land exactly
     * on 0.5 and 8, and the bound checks hold.
     */
    private float kilometreVar = 0.5f;

    /**
     * Read once in initView; skin value 3 selects the white switch icons.
     */
    private int currentSkin;

    /**
     * Stays null until the first config reply, and the save button does nothing while it is null.
     */
    private BehaviorValetEntity entity;

    private CompositeDisposable disposable;

    private int count;

    @Override
    protected ValetParkingPresenter bindPresenter() {
        return new ValetParkingPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_valet_parking;
    }

    @Override
    public void onResume() {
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
    public void initData() {
    }

    @Override
    public void initView() {
        currentSkin = QDSkinManager.getCurrentSkin(this);
        IovToolbar toolbar = SystemUiUtils.showActionBar(this, "代客泊车");
        toolbar.setMenuText("完成");
        // Overwrites the entity with the on-screen values, always in kilometres and with a fixed
        // name, and sends it alone as the valet part of a BehaviorSetEntity.
        toolbar.setMenuClickListener(v -> {
            if (entity == null) {
                return;
            }
            entity.setActive(isOpen);
            entity.setRadius(kilometre);
            entity.setRadiusUnits("KILOMETERS");
            entity.setName("代客泊车");
            showLoading();
            BehaviorSetEntity behaviorSetEntity = new BehaviorSetEntity();
            behaviorSetEntity.setValet(entity);
            mPresenter.setBehaviorStatus(behaviorSetEntity);
        });
        toolbar.setHomeAsUpListener(v -> {
            finish();
        });
        ivStatus = findViewById(R.id.ivStatus);
        ivLess = findViewById(R.id.ivLess);
        ivAdd = findViewById(R.id.ivAdd);
        tvDistance = findViewById(R.id.tvDistance);
        // Sets the starting value before the config arrives; getBehaviorInfo replaces it.
        kilometre = 0.5f;
        ivStatus.setOnClickListener(v -> {
            if (isOpen) {
                isOpen = false;
                ivStatus.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
            } else {
                isOpen = true;
                ivStatus.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);
            }

        });
        ivLess.setOnClickListener(v -> {
            // Taps at the bound still call setDistance, which only redraws. For example, 1.0 goes
            // to 0.5, and ivLess is then hidden.
            if (kilometre > 0.5f) {
                kilometre -= kilometreVar;
            }
            setDistance(kilometre);
        });
        ivAdd.setOnClickListener(v -> {
            // For example, 7.5 goes to 8, and ivAdd is then hidden.
            if (kilometre < 8f) {
                kilometre += kilometreVar;
            }
            setDistance(kilometre);
        });
    }

    /**
     * Float concatenation gives text such as "2.5  km"; this call also refreshes which buttons are
     * visible.
     */
    private void setDistance(float distance) {
        tvDistance.setText(distance + "  km");
        setKilometreViewStatus();
    }

    /**
     * Hides rather than disables the buttons at each end, and INVISIBLE keeps their space in the
     * layout. At 0.5 only + shows; at 8 only - shows.
     */
    private void setKilometreViewStatus() {
        if (kilometre >= 8f) {
            ivAdd.setVisibility(View.INVISIBLE);
        } else {
            ivAdd.setVisibility(View.VISIBLE);
        }
        if (kilometre <= 0.5f) {
            ivLess.setVisibility(View.INVISIBLE);
        } else {
            ivLess.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getBehaviorInfo(BaseResponse<BehaviorInfoEntity> response) {
        // Hides the loading shown by onResume.
        hideLoading();
        if (response.getCode() == 0) {
            BehaviorInfoManager.getInstance().setEntity(response);
            // A config counts only if it has a units string and a non-zero radius. Otherwise a
            // fresh entity is made, so the save button can still send one.
            if (response.getData() != null && response.getData().getConfig() != null &&
                    response.getData().getConfig().getValet() != null && !TextUtils.isEmpty(response.getData().getConfig().getValet().getRadiusUnits()) &&
                    response.getData().getConfig().getValet().getRadius() != 0) {
                entity = response.getData().getConfig().getValet();
                kilometre = entity.getRadius();
                isOpen = entity.isActive();
                if (isOpen) {
                    ivStatus.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);
                } else {
                    ivStatus.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
                }
                // Clamps large server radii to the top of the range. A value below 0.5 is kept as
                // it is, and ivLess then stays hidden.
                if (kilometre >= 8f){
                    kilometre = 8f;
                }
            } else {
                entity = new BehaviorValetEntity();
                kilometre = 0.5f;
                isOpen = false;
                ivStatus.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
            }
            setDistance(kilometre);
        } else {
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
        }
    }

    @Override
    public void setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> response) {
        // A failed status ends quietly through handleFailResult(), while a non-zero code shows the
        // server's message.
        if (response.getCode() == 0) {
            if (BehaviorCheckUtils.checkSetResultIsSucceed(response.getData().getStatus())) {
                handleSucceedResult();
            } else if (BehaviorCheckUtils.checkSetResultIsFail(this, response.getData().getStatus())) {
                handleFailResult();
            } else {
                // still pending: poll for the final result
                getBehaviorStatusResult(response.getData().getPlatformResponseId());
            }
        } else {
            handleFailResult(response.getMsg());
        }
    }

    @Override
    public void getBehaviorStatusResult(BaseResponse<BehaviorResultEntity> response) {
        // Acts only on code 0 with a final status. An undecided status leaves the poll running,
        // and any other code fails with the server's message.
        if (response.getCode() == 0) {
            if (response.getCode() == 0) {
                if (BehaviorCheckUtils.checkSetResultIsSucceed(response.getData().getStatus())) {
                    handleSucceedResult();
                } else if (BehaviorCheckUtils.checkSetResultIsFail(this, response.getData().getStatus())) {
                    handleFailResult();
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
     * Sends one request now, then one per tick at 0, 10, ... 120 seconds. take(13) ends after the
     * 13th tick, which fires the timeout about two minutes in unless a final status disposes the
     * poll first.
     */
    private void getBehaviorStatusResult(String id) {
        mPresenter.getBehaviorStatusResult(id);
        if (disposable == null) {
            disposable = new CompositeDisposable();
        }
        disposable.add(Observable.interval(0, 10, TimeUnit.SECONDS)
                .take(13)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        mPresenter.getBehaviorStatusResult(id);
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
     * Sets the composite to null after dispose because a disposed CompositeDisposable would at
     * once dispose any later poll. On success the screen is then closed.
     */
    private void handleSucceedResult() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.behavior_hint),  0);
        finish();
    }

    /**
     * Leaves the screen open with the user's values so they can try again.
     */
    private void handleFailResult() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        hideLoading();
    }

    private void handleFailResult(String msg) {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(this, msg, 1);
    }

    /**
     * Reached only from the poll's onComplete.
     */
    private void handleTimeOutResult(){
        if(disposable != null){
            disposable.dispose();
            disposable = null;
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(this,"请求超时",1);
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
