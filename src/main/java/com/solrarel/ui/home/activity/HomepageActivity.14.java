package com.solrarel.ui.home.activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrarel.MyEnum.OperationStatusEnum;
import com.solrarel.R;
import com.solrarel.bean.ChargingPlanDateBean;
import com.solrarel.ui.driveAlert.entity.BehaviorBoundaryEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorCurfewEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorResultEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSpeedEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorValetEntity;
import com.solrarel.ui.driveAlert.manager.BehaviorInfoManager;
import com.solrarel.ui.driveAlert.utils.BehaviorCheckUtils;
import com.solrarel.ui.home.contract.HomepageContract;
import com.solrarel.ui.home.presenter.HomepagePresenter;
import com.solrarel.ui.home.respone.BehaviorInfoEntity;
import com.solrarel.ui.home.respone.CarPositionUpdateResponse;
import com.solrarel.ui.home.respone.ChargingInfoResponse;
import com.solrarel.ui.home.respone.SvlResponse;
import com.solrarel.utils.CarInfoManager;
import com.solrarel.utils.ToastUtils;
import com.beltatra.net.BaseResponse;
import com.beltatra.pagelet.ObservableScrollView;
import com.beltatra.ui.BaseMvpActivity;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import pub.devrel.easypermissions.EasyPermissions;

public class HomepageActivity extends BaseMvpActivity<HomepagePresenter> implements HomepageContract.view, View.OnClickListener, ObservableScrollView.ScrollViewListener, CarInfoManager.MessageCallbackListener, EasyPermissions.PermissionCallbacks {

    private TencentMap mTencentMap;
    private int mControlType;

    private LinearLayout ll_car_function;
    private LinearLayout ll_lost_alarm;
    private ImageView iv_overspeed_switch;
    private ImageView iv_curfew_switch;
    private ImageView iv_geofence_switch;

    private ImageView iv_valet_parking_switch;
    private TextView tv_valet_parking_distance;
    private boolean isSvlMode = false;

    private String roErrorMsg;

    private int currentSkin;

    private boolean mHomeControlComplete = false;
    private CompositeDisposable timeDisposable;

    private BehaviorValetEntity valet;

    private boolean vfLooping = false;

    private CompositeDisposable mCarLocationPollingDisposable;

    private void moveMapCenter(LatLng latLng) {
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(latLng, 16));
        mTencentMap.moveCamera(update);
    }

    @Override
    public void carPositonUpdatePolling(BaseResponse<CarPositionUpdateResponse> response) {
        if (response.getCode() == 0) {
            if (response.getData() != null) {
                CarPositionUpdateResponse data = response.getData();
                if (!data.getStatus().equals(OperationStatusEnum.ONGOING.getStatus())) {
                    if (mCarLocationPollingDisposable != null) {
                        mCarLocationPollingDisposable.clear();
                    }
                }

                if (data.getStatus().equals(OperationStatusEnum.ERROR.getStatus())) {
                    //指令失败
                    roErrorMsg = response.getMsg();
                    handleRefreshFail();
                    handelControlComplete(OperationStatusEnum.ERROR.getStatus());
                } else if (data.getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                    //指令成功
                    mPresenter.getCarLocation();
                    handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
                } else if (data.getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                    //指令轮询超时
                    handleRefreshFail();
                    handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                } else if (data.getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                    //车辆未连接
                    handleRefreshFail();
                    handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus());
                }
            } else {  //当请求结果没有data时候
                mHomeControlComplete = true;
                handleRefreshFail();
            }
        } else { //当请求结果没有成功
            mHomeControlComplete = true;
            handleRefreshFail();
            CarPositionUpdateResponse data = response.getData();
            if (data != null) {
                if (data.getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                    //指令成功
                    handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
                } else if (data.getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                    //指令轮询超时
                    handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                } else if (data.getStatus().equals(OperationStatusEnum.ERROR.getStatus())) {
                    //指令失败
                    handelControlComplete(OperationStatusEnum.ERROR.getStatus());
                } else if (data.getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                    handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus());
                }
            }
        }
    }

    @Override
    public void getBehaviorInfo(BaseResponse<BehaviorInfoEntity> response) {
        if (response.getCode() == 0) {
            if (response.getData() != null) {
                valet = response.getData().getConfig() != null ? response.getData().getConfig().getValet() : null;
                //保存数据
                BehaviorInfoManager.getInstance().setEntity(response);
                if (response.getData() == null || response.getData().getConfig() == null) {
                    showErrorView();
                } else {
                    setBoundaryView(response);
                    setSpeedView(response);
                    setCurfewView(response);
                    setValetView(response);
                }
            } else {
                showErrorView();
            }
        } else {
            showErrorView();
        }
    }

    @Override
    public void setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> response) {
        if (response.getCode() == 0) {
            if (BehaviorCheckUtils.checkSetResultIsSucceed(response.getData().getStatus())) {
                handleSucceedResult();
            } else if (BehaviorCheckUtils.checkSetResultIsFail(this, response.getData().getStatus())) {
                handleFailResult();
            } else {
                pollingGetBehaviorStatusResult(response.getData().getPlatformResponseId());
            }
        } else {
            handleFailResult(response.getMsg());
        }
    }

    @Override
    public void getBehaviorStatusResult(BaseResponse<BehaviorResultEntity> response) {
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

    @Override
    public void getBehaviorStatusResultError() {
        hideLoading();
        handleFailResult();
        showErrorView();
    }

    @Override
    public void getSvlMode(BaseResponse<SvlResponse> response) {
        if (response.getCode() == 0) {
            SvlResponse data = response.getData();
            if (data != null && data.isActive()) {
                isSvlMode = true;
                ll_lost_alarm.setVisibility(View.VISIBLE);
                ll_car_function.setVisibility(View.GONE);
                mPresenter.getSvlPhone();
            } else {
                isSvlMode = false;
                ll_lost_alarm.setVisibility(View.GONE);
                ll_car_function.setVisibility(View.VISIBLE);
            }
        }
    }

    private void handleSucceedResult() {
        if (timeDisposable != null) {
            timeDisposable.dispose();
            timeDisposable = null;
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(HomepageActivity.this, getResources().getString(R.string.behavior_hint), Toast.LENGTH_SHORT);
        mPresenter.getBehaviorInfo();
    }

    private void handleFailResult() {
        if (timeDisposable != null) {
            timeDisposable.dispose();
            timeDisposable = null;
        }
        hideLoading();
    }

    private void handleFailResult(String msg) {
        if (timeDisposable != null) {
            timeDisposable.dispose();
            timeDisposable = null;
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(HomepageActivity.this, msg, Toast.LENGTH_LONG);
    }

    private void handleTimeOutResult() {
        if (timeDisposable != null) {
            timeDisposable.dispose();
            timeDisposable = null;
        }
        hideLoading();
        ToastUtils.showUpdateToastNew(HomepageActivity.this, "请求超时", Toast.LENGTH_LONG);
    }

    private void pollingGetBehaviorStatusResult(final String platformResponseId) {
        getBehaviorStatusResult(platformResponseId);
        if (timeDisposable == null) {
            timeDisposable = new CompositeDisposable();
        }
        timeDisposable.add(Observable.interval(0, 10, TimeUnit.SECONDS)
                .take(13)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long value) {
                        getBehaviorStatusResult(platformResponseId);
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

    private void getBehaviorStatusResult(String platformResponseId) {
        mPresenter.getBehaviorStatusResult(platformResponseId);
    }

    private void setSpeedView(BaseResponse<BehaviorInfoEntity> response) {
        boolean isActive = false;
        if (response.getData().getConfig().getSpeed() != null && response.getData().getConfig().getSpeed().size() > 0) {
            for (BehaviorSpeedEntity entity : response.getData().getConfig().getSpeed()) {
                if (entity.isActive()) {
                    isActive = true;
                    iv_overspeed_switch.setImageResource(currentSkin == 3 ? R.mipmap.icon_drive_alter_on_white : R.mipmap.icon_drive_alter_on);
                    break;
                }
            }
            if (!isActive) {
                iv_overspeed_switch.setImageResource(currentSkin == 3 ? R.mipmap.icon_drive_alter_off_white : R.mipmap.icon_drive_alter_off);
            }
        } else {
            iv_overspeed_switch.setImageResource(currentSkin == 3 ? R.mipmap.icon_drive_alter_off_white : R.mipmap.icon_drive_alter_off);
        }
    }

    private void setBoundaryView(BaseResponse<BehaviorInfoEntity> response) {
        boolean isActive = false;
        if (response.getData().getConfig().getBoundary() != null && response.getData().getConfig().getBoundary().size() > 0) {
            for (BehaviorBoundaryEntity entity : response.getData().getConfig().getBoundary()) {
                if (entity.isActive()) {
                    isActive = true;
                    //显示开启状态
                    iv_geofence_switch.setImageResource(currentSkin == 3 ? R.mipmap.icon_drive_alter_on_white : R.mipmap.icon_drive_alter_on);
                    break;
                }
            }
            //显示关闭状态
            if (!isActive) {
                iv_geofence_switch.setImageResource(currentSkin == 3 ? R.mipmap.icon_drive_alter_off_white : R.mipmap.icon_drive_alter_off);
            }


        } else {
            iv_geofence_switch.setImageResource(currentSkin == 3 ? R.mipmap.icon_drive_alter_off_white : R.mipmap.icon_drive_alter_off);
        }
    }

    private void setCurfewView(BaseResponse<BehaviorInfoEntity> response) {
        boolean isActive = false;
        if (response.getData().getConfig().getCurfew() != null && response.getData().getConfig().getCurfew().size() > 0) {
            for (BehaviorCurfewEntity entity : response.getData().getConfig().getCurfew()) {
                if (entity.isActive()) {
                    isActive = true;
                    iv_curfew_switch.setImageResource(currentSkin == 3 ? R.mipmap.icon_drive_alter_on_white : R.mipmap.icon_drive_alter_on);
                    break;
                }
            }
            if (!isActive) {
                iv_curfew_switch.setImageResource(currentSkin == 3 ? R.mipmap.icon_drive_alter_off_white : R.mipmap.icon_drive_alter_off);
            }
        } else {
            iv_curfew_switch.setImageResource(currentSkin == 3 ? R.mipmap.icon_drive_alter_off_white : R.mipmap.icon_drive_alter_off);
        }
    }

    private void setValetView(BaseResponse<BehaviorInfoEntity> response) {
        //设置泊车状态 & 半径
        BehaviorValetEntity valet = null;
        if (response.getData() != null) {
            if (response.getData().getConfig() != null) {
                if (response.getData().getConfig().getValet() != null) {
                    valet = response.getData().getConfig().getValet();
                    if (iv_valet_parking_switch != null) {
                        if (valet.isActive()) {
                            iv_valet_parking_switch.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_open_white : R.mipmap.icon_switch_open);
                        } else {
                            iv_valet_parking_switch.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
                        }
                    }
                    if (valet != null && valet.getRadius() > 0) {
                        tv_valet_parking_distance.setText(valet.getRadius() + " " + "km" + " " + getResources().getString(R.string.behavior_home_4_hint));
                    } else {
                        tv_valet_parking_distance.setText("--" + " " + "km" + " " + getResources().getString(R.string.behavior_home_4_hint));
                    }
                } else {
                    if (iv_valet_parking_switch != null) {
                        iv_valet_parking_switch.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
                    }
                    tv_valet_parking_distance.setText("--" + " " + "km" + " " + getResources().getString(R.string.behavior_home_4_hint));
                }
            } else {
                if (iv_valet_parking_switch != null) {
                    iv_valet_parking_switch.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
                }
                tv_valet_parking_distance.setText("--" + " " + "km" + " " + getResources().getString(R.string.behavior_home_4_hint));
            }

        } else {
            if (iv_valet_parking_switch != null) {
                iv_valet_parking_switch.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_close_white : R.mipmap.icon_switch_close);
            }
            tv_valet_parking_distance.setText("--" + " " + "km" + " " + getResources().getString(R.string.behavior_home_4_hint));
        }
    }

    private void showErrorView() {
        if (iv_overspeed_switch != null) {
            iv_overspeed_switch.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_default_white : R.mipmap.icon_switch_default);
        }
        if (iv_curfew_switch != null) {
            iv_curfew_switch.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_default_white : R.mipmap.icon_switch_default);
        }
        if (iv_geofence_switch != null) {
            iv_geofence_switch.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_default_white : R.mipmap.icon_switch_default);
        }
        if (iv_valet_parking_switch != null) {
            iv_valet_parking_switch.setImageResource(currentSkin == 3 ? R.mipmap.icon_switch_default_white : R.mipmap.icon_switch_default);
        }
        if (tv_valet_parking_distance != null) {
            tv_valet_parking_distance.setText("--" + " " + "km" + " " + getResources().getString(R.string.behavior_home_4_hint));
        }
    }

    @Override
    public void onMessageData(String data) {
        Log.i("HomepageActivity", "onMessageData(): data: " + data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject jsonData = new JSONObject(jsonObject.getString("data"));
            int type = jsonData.getInt("type");
            String typeData = jsonData.getString("type" + jsonData.getInt("type") + "data");
            JSONObject jsonDataData = new JSONObject(typeData);

            if (type == 7 && vfLooping) {
                if (mCarLocationPollingDisposable != null) {
                    mCarLocationPollingDisposable.clear();
                }
                vfLooping = false;
                mControlType = 6;
                if (jsonDataData.getString("status").equals(OperationStatusEnum.SUCCESS.getStatus())) {
                    mPresenter.getCarLocation();
                } else {
                    // 指令未成功
                    handelControlComplete(jsonDataData.getString("status"));
                    handleRefreshFail();
                }
            } else if (type == 3) {
                if (!TextUtils.isEmpty(jsonDataData.getString("eventTrigger"))) {
                    if (jsonDataData.getString("eventTrigger").equals("CHARGE_FAULTED")) {
                        ToastUtils.showUpdateToastNew(HomepageActivity.this, "车辆充电故障,请检查", Toast.LENGTH_LONG);
                    } else if (jsonDataData.getString("eventTrigger").equals("CHARGE_INTERRUPTED")) {
                        ToastUtils.showUpdateToastNew(HomepageActivity.this, "车辆充电中断,请检查", Toast.LENGTH_LONG);
                    }
                }
                mPresenter.getChargingInfo();
            }

        } catch (Exception e) {

        }
    }

    // 充电计划的每周日期
    private List<ChargingPlanDateBean> v2PlanDays(ChargingInfoResponse.ChargeSchedulesV2Bean.ScheduledDaysBean data) {
        List<ChargingPlanDateBean> planDays = new ArrayList<>();
        if (data == null) return planDays;
        for (int i = 0; i < 7; i++) {
            ChargingPlanDateBean dateBean = new ChargingPlanDateBean();
            if (i == 0) {
                dateBean.setWeekDay("日");
                dateBean.setType(data.getSunday() ? 1 : 0);
            } else if (i == 1) {
                dateBean.setWeekDay("一");
                dateBean.setType(data.getMonday() ? 1 : 0);
            } else if (i == 2) {
                dateBean.setWeekDay("二");
                dateBean.setType(data.getTuesday() ? 1 : 0);
            } else if (i == 3) {
                dateBean.setWeekDay("三");
                dateBean.setType(data.getWednesday() ? 1 : 0);
            } else if (i == 4) {
                dateBean.setWeekDay("四");
                dateBean.setType(data.getThursday() ? 1 : 0);
            } else if (i == 5) {
                dateBean.setWeekDay("五");
                dateBean.setType(data.getFriday() ? 1 : 0);
            } else {
                dateBean.setWeekDay("六");
                dateBean.setType(data.getSaturday() ? 1 : 0);
            }
            planDays.add(dateBean);
        }
        return planDays;
    }

    private List<ChargingPlanDateBean> v3PlanDays(ChargingInfoResponse.ChargeSchedulesV3Bean.ScheduledDaysBean data) {
        List<ChargingPlanDateBean> planDays = new ArrayList<>();
        if (data == null) return planDays;
        for (int i = 0; i < 7; i++) {
            ChargingPlanDateBean dateBean = new ChargingPlanDateBean();
            if (i == 0) {
                dateBean.setWeekDay("日");
                dateBean.setType(data.getSunday() ? 1 : 0);
            } else if (i == 1) {
                dateBean.setWeekDay("一");
                dateBean.setType(data.getMonday() ? 1 : 0);
            } else if (i == 2) {
                dateBean.setWeekDay("二");
                dateBean.setType(data.getTuesday() ? 1 : 0);
            } else if (i == 3) {
                dateBean.setWeekDay("三");
                dateBean.setType(data.getWednesday() ? 1 : 0);
            } else if (i == 4) {
                dateBean.setWeekDay("四");
                dateBean.setType(data.getThursday() ? 1 : 0);
            } else if (i == 5) {
                dateBean.setWeekDay("五");
                dateBean.setType(data.getFriday() ? 1 : 0);
            } else {
                dateBean.setWeekDay("六");
                dateBean.setType(data.getSaturday() ? 1 : 0);
            }
            planDays.add(dateBean);
        }
        return planDays;
    }
}
