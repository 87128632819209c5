package com.solrarel.ui.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.solrarel.MyEnum.OperationStatusEnum;
import com.solrarel.R;
import com.solrarel.bean.CarDetailEntity;
import com.solrarel.bean.CarListResponse;
import com.solrarel.bean.GetCarDetailPostEntity;
import com.solrarel.bean.RoStateResponse;
import com.solrarel.ui.home.contract.HomepageContract;
import com.solrarel.ui.home.presenter.HomepagePresenter;
import com.solrarel.ui.home.request.ControlRequest;
import com.solrarel.ui.home.respone.CarLocationResponse;
import com.solrarel.ui.home.respone.CarPositionUpdateResponse;
import com.solrarel.ui.user.CertificationFirstActivity;
import com.solrarel.ui.user.SetPinFirstActivity;
import com.solrarel.utils.CarInfoManager;
import com.solrarel.utils.GsonHelper;
import com.solrarel.utils.ToastUtils;
import com.solrarel.utils.UIUtil;
import com.beltatra.net.BaseResponse;
import com.beltatra.network.TXSharedPreferencesUtils;
import com.beltatra.pagelet.ObservableScrollView;
import com.beltatra.route.DataRoute;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.AnimationUtils;
import com.beltatra.utils.ImageLoadUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import java.util.concurrent.TimeUnit;
import pub.devrel.easypermissions.EasyPermissions;

public class HomepageActivity extends BaseMvpActivity<HomepagePresenter> implements HomepageContract.view, View.OnClickListener, ObservableScrollView.ScrollViewListener, CarInfoManager.MessageCallbackListener, EasyPermissions.PermissionCallbacks {
    private int mControlType;
    private String vin;
    private String mEngineType;
    private String mCurCarDin;
    private String mPlatformResponseId;
    private CompositeDisposable mControlPollingDisposable;
    private CompositeDisposable mSvlDisposable;
    private String roErrorMsg;

    //------------------remote control--------------------------------start---------------------------------------
    private boolean mHomeControlComplete;
    private boolean clickCharge;
    private Long curALong;
    private CompositeDisposable roCompositeDisposable;
    private BaseResponse<RoStateResponse> mLastResponse;
    private int curCarStatus;
    private boolean canClick;
    
    private LinearLayout ll_result_control;
    private ImageView iv_control_status;
    private View v_bottom_line;
    private TextView tv_control_status;
    private TextView tv_control_categroy;
    private int currentSkin;
    private ImageView iv_homepage_car;
    private TextView tv_car_name;
    //------------------remote control--------------------------------end---------------------------------------
    
    private ImageView mCurLoadingIV;
    private ImageView charging_now_image;
    private CarLocationResponse mCarLocation;
    private CarPositionUpdateResponse mCarPositionUpdateResponse;
    private FrameLayout mMapRefreshV;
    private TextView tv_msg_count;

    private void roPollingCountDown() {
        if (mControlPollingDisposable == null) {
            mControlPollingDisposable = new CompositeDisposable();
        }
        mControlPollingDisposable.add(
                Observable.interval(0, 2, TimeUnit.SECONDS)
                        .take(75)
                        .observeOn(AndroidSchedulers.mainThread())//UI线程
                        .subscribeWith(new DisposableObserver<Long>() {
                            @Override
                            public void onNext(Long aLong) {
                                curALong = aLong;
                                Log.i("HomepageActivity", "curALong" + curALong);
                                if (mControlType == 1001) {//立即充电
                                    requestChargingCommandStatus(mPlatformResponseId);
                                } else {
                                    if (aLong == 15 || aLong == 30 || aLong == 45 || aLong == 70) {
                                        ToastUtils.showUpdateToastNew(HomepageActivity.this, "远控命令执行预计需要2-3分钟，请耐心等待。", 0);
                                    }
                                    mPresenter.getRoState(mPlatformResponseId);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                mHomeControlComplete = true;
                            }

                            @Override
                            public void onComplete() {
                                if (mControlPollingDisposable != null) {
                                    mControlPollingDisposable.clear();
                                }
                                if (mControlType == 1001) {
                                    handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                                } else {
                                    if (null != mLastResponse) {
                                        handelControlComplete(mLastResponse.getData().getStatus());
                                    } else {
                                        handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                                    }

                                }
                            }
                        })
        );

    }
    
    private void resetState() {
        mHomeControlComplete = true;
        if (mCurLoadingIV != null) {
            mCurLoadingIV.clearAnimation();
            if (mControlType == 5) {
                if (canClick) {
                    mCurLoadingIV.setImageResource(UIUtil.setRoImageResource(this, mControlType, true));
                } else {
                    mCurLoadingIV.setImageResource(UIUtil.setRoImageResource(this, mControlType, false));
                }
            } else {
                mCurLoadingIV.setImageResource(UIUtil.setRoImageResource(this, mControlType, true));
            }

            Log.i("HomepageActivity", "mControlType: 旋转loading已经改为ro图" + mControlType);
        }
    }


    private void loadingAnimation(ImageView iv){
        iv.setImageResource(currentSkin == 3 ? R.mipmap.icon_chekuang_loading_white:R.mipmap.icon_chekuang_loading);
        iv.startAnimation(AnimationUtils.getRotateAnimationByCenter(3000L));
    }

    private void loadingChargeAnimation(ImageView iv) {
        iv.setImageResource(R.mipmap.icon_charging_loading);
        iv.startAnimation(AnimationUtils.getRotateAnimationByCenter(3000L));
    }

    /**
     * 显示远控完成情况
     */
    public void showRoResultPop(int type,String command) {
        if (ll_result_control.getVisibility() == View.GONE || ll_result_control.getVisibility() == View.INVISIBLE) {
            ll_result_control.setVisibility(View.VISIBLE);
            Log.i("HomepageActivity", "showRoResultPop(): mControlType: " + type + "  status: " + command);
            if (!TextUtils.isEmpty(command)) {
                if (command.equals(OperationStatusEnum.SUCCESS.getStatus())) {
                    iv_control_status.setImageDrawable(ContextCompat.getDrawable(HomepageActivity.this, R.mipmap.ro_result_success));
                    v_bottom_line.setBackgroundColor(getResources().getColor(R.color.clr_179103));
                    tv_control_status.setText("成功");
                    tv_control_categroy.setText(UIUtil.roStateSuccessContent(type, HomepageActivity.this));
                } else if (command.equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                    iv_control_status.setImageDrawable(ContextCompat.getDrawable(HomepageActivity.this, R.mipmap.ro_result_overtime));
                    v_bottom_line.setBackgroundColor(getResources().getColor(R.color.clr_fa6400));
                    tv_control_status.setText(R.string.time_out);
                    tv_control_categroy.setText(UIUtil.roStateTimeOutContent(type, HomepageActivity.this));
                } else if(command.equals(OperationStatusEnum.FAIL.getStatus())){
                    iv_control_status.setImageDrawable(ContextCompat.getDrawable(HomepageActivity.this, R.mipmap.ro_result_fail));
                    v_bottom_line.setBackgroundColor(getResources().getColor(R.color.clr_d50000));
                    tv_control_status.setText("执行失败");
                    tv_control_categroy.setText("查找车辆位置请求失败");
                } else {
                    iv_control_status.setImageDrawable(ContextCompat.getDrawable(HomepageActivity.this, R.mipmap.ro_result_fail));
                    v_bottom_line.setBackgroundColor(getResources().getColor(R.color.clr_d50000));
                    tv_control_status.setText(R.string.fail);
                    if(command.equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())){
                        tv_control_categroy.setText("车辆未连接");
                    }else if(command.equals(OperationStatusEnum.ERROR.getStatus())||command.equals(OperationStatusEnum.NOT_AUTHORIZED.getStatus())){
                        tv_control_categroy.setText(UIUtil.roStateFailContent(type, HomepageActivity.this));
                    }else{
                        tv_control_categroy.setText(roErrorMsg);
                    }
                }

                if(type == 1001){
                    if (charging_now_image!=null){
                        charging_now_image.clearAnimation();
                    }
                    clickCharge = false;
                    if(command.equals(OperationStatusEnum.SUCCESS.getStatus())){
                        charging_now_image.setImageDrawable(ContextCompat.getDrawable(HomepageActivity.this, R.mipmap.icon_charging_now));
                    }else {
                        charging_now_image.setImageDrawable(ContextCompat.getDrawable(HomepageActivity.this, R.mipmap.icon_charge_immediately));
                    }

                }
            }
            if (roCompositeDisposable == null) {
                roCompositeDisposable = new CompositeDisposable();
            }
            roCompositeDisposable.add(
                    Observable.interval(0, 1, TimeUnit.SECONDS)
                            .take(3)
                            .observeOn(AndroidSchedulers.mainThread())//UI线程
                            .subscribeWith(new DisposableObserver<Long>() {
                                @Override
                                public void onNext(Long aLong) {
                                }

                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onComplete() {
                                    if (mControlPollingDisposable != null) {
                                        mControlPollingDisposable.clear();
                                    }
                                    ll_result_control.setVisibility(View.GONE);
                                    if (roCompositeDisposable != null) {
                                        roCompositeDisposable.clear();
                                    }

                                }
                            })
            );
        }
    }


    private void requestChargingNow() {
        mHomeControlComplete = false;
        clickCharge = true;
        mControlType = 1001;
        mPresenter.immediateCharge();
        loadingChargeAnimation(charging_now_image);
    }

    private void requestChargingCommandStatus(String id) {
        mPresenter.chargingCommandState(id);
    }

    private void requestRoOperate() {
        ControlRequest controlRequest = new ControlRequest();
        String command = "";
        if (mControlType == 1) {//车锁
            command = "doors";
            controlRequest.setState("LOCKED");
        } else if (mControlType == 2) {//车UNLOCK
            command = "doors";
            controlRequest.setState("UNLOCKED");
        } else if (mControlType == 3) {//鸣笛
            command = "alarm";
            controlRequest.setState("ON");
        } else if (mControlType == 7) {//车灯
            command = "lights";
            controlRequest.setState("ON");
        } else if (mControlType == 4) {//发动机
            command = "engine";
            controlRequest.setState("STARTED");
        } else if (mControlType == 5) {//停车熄火
            command = "engine";
            controlRequest.setState("STOPPED");
        } else if (mControlType == 12) {//解锁后备箱
            command = "trunk_hatch";
            controlRequest.setState("UNLOCKED"); //打开后备箱
        }else if (mControlType == 8 ){//制冷
            command="climate_on";
            controlRequest.setState("ON");
            controlRequest.setTemperatureUOM("Celsius");
            controlRequest.setInteriorTemperature(10);
            controlRequest.setFanSpeed(10);
            controlRequest.setTargetTemp(10.0);
            controlRequest.setTimeoutAfterTemp(10);
            controlRequest.setPreTripTimeout(10);
        }else if (mControlType == 9 ){//制冷关闭
            command="climate_off";
            controlRequest.setState("OFF");
            controlRequest.setTemperatureUOM("Celsius");
            controlRequest.setInteriorTemperature(10);
            controlRequest.setFanSpeed(10);
            controlRequest.setTargetTemp(10.0);
            controlRequest.setTimeoutAfterTemp(10);
            controlRequest.setPreTripTimeout(10);
        }else if (mControlType == 10 ){//自动模式作用
            command="comfort_on";
            controlRequest.setState("AUTO_ON_COMFORT_ALL_START");
            controlRequest.setTemperatureUOM("Celsius");
            controlRequest.setInteriorTemperature(10);
            controlRequest.setFanSpeed(10);
            controlRequest.setTargetTemp(10.0);
            controlRequest.setTimeoutAfterTemp(10);
            controlRequest.setPreTripTimeout(10);
        }else if (mControlType == 11 ){//自动模式关闭
            command="comfort_off";
            controlRequest.setState("AUTO_ON_COMFORT_OFF");
            controlRequest.setTemperatureUOM("Celsius");
            controlRequest.setInteriorTemperature(10);
            controlRequest.setFanSpeed(10);
            controlRequest.setTargetTemp(10.0);
            controlRequest.setTimeoutAfterTemp(10);
            controlRequest.setPreTripTimeout(10);

        }

        Log.i("HomepageActivity", "mControlType: request--- " + mControlType);
        mHomeControlComplete = false;
        if (command.equals("trunk_hatch")) {
            mPresenter.getRoOperate2(command, controlRequest);
        } else {
            mPresenter.getRoOperate(command, controlRequest);
        }

    }
    
    @Override
    public void getCarList(BaseResponse<CarListResponse> response) {
        if (response.getCode() == 0) {
            handleCarListResponse(response);
        } else {
            ToastUtils.showUpdateToastNew(HomepageActivity.this, response.getMsg(), -1);
        }
    }

    @Override
    public void getMsgCountSuccess(int count) {
        if (count > 99) {
            tv_msg_count.setVisibility(View.VISIBLE);
            tv_msg_count.setText("99+");
        } else if (count > 0) {
            tv_msg_count.setVisibility(View.VISIBLE);
            tv_msg_count.setText(count + "");
        } else {
            tv_msg_count.setVisibility(View.GONE);
        }
    }

    @Override
    public void getMsgCountFailed() {
        tv_msg_count.setVisibility(View.GONE);
    }

    @Override
    public void getCarInfoSuc() {
        String din = mCurCarDin = (String) DataRoute.getInstance().getData("din");
        GetCarDetailPostEntity getCarDetailPostEntity = new GetCarDetailPostEntity();
        getCarDetailPostEntity.setDin(din);
        mPresenter.setCurrentCar(getCarDetailPostEntity);
        mPresenter.checkExist();

        svlDisposable();
    }

    private void svlDisposable() {
        if (mSvlDisposable == null) mSvlDisposable = new CompositeDisposable();
        mSvlDisposable.add(
                Observable.interval(0, 11, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())//UI线程
                        .subscribeWith(new DisposableObserver<Long>() {
                            @Override
                            public void onNext(Long aLong) {
                                mPresenter.getSvlMode();
                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        }));
    }

    @Override
    public void setCurrentCar(BaseResponse response) {
        mPresenter.getCarList(1);
    }

    @Override
    public void setCurrentCarFailed() {
        mPresenter.getCarList(1);
    }

    @Override
    public void getCarInfoErr() {
        hideLoading();
        Log.i("HomepageActivity", "onGetDinError()");
    }

    @Override
    public void getCarDetailSuc(BaseResponse<CarDetailEntity> response) {
        if (response.getCode() == 0) {
            if (response.getData() != null) {
                CarDetailEntity dt = response.getData();
                curCarStatus = dt.getAvailableStatus();
                mCurCarDin = dt.getDin();
                if (dt != null && !TextUtils.isEmpty(dt.getEngineType())) {
                    mEngineType = dt.getEngineType();
                    //设置发动机类型
                    mPresenter.getCarByDin();
                }
                if (dt != null && !TextUtils.isEmpty(dt.getCarTypeImageUrl())) {
                    ImageLoadUtils.loadImageView(HomepageActivity.this, dt.getCarTypeImageUrl(), iv_homepage_car);
                }

                if (dt != null && !TextUtils.isEmpty(dt.getCarType())) {
                    tv_car_name.setText(dt.getCarType());
                }
                if (dt.getAvailableStatus() == 0 || dt.getAvailableStatus() == 1 || dt.getAvailableStatus() == 4) {
                    hideLoading();
                    Intent intent = new Intent(HomepageActivity.this, CertificationFirstActivity.class);
                    startActivity(intent);
                    return;
                }

            } else {
                ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
            }
        } else if (response.getCode() == 11004) {
            hideLoading();
            Intent intent = new Intent(HomepageActivity.this, CertificationFirstActivity.class);
            startActivity(intent);
            return;
        } else {
            hideLoading();
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
        }
    }

    @Override
    public void getCarDetailError(int code, String msg) {
        hideLoading();
        if (code == 11004) {
            Intent intent = new Intent(HomepageActivity.this, CertificationFirstActivity.class);
            startActivity(intent);
        }
    }
    
    @Override
    public void getCarLocationSuc(BaseResponse<CarLocationResponse> response) {
        mHomeControlComplete = true;
        if (response.getCode() == 0) {
            mCarLocation = response.getData();
            if (mCarLocation != null && mCarLocation.getData() != null) {
                TXSharedPreferencesUtils.setValue("carLocationInfo" + vin, GsonHelper.getGson().toJson(mCarLocation));
                mMapRefreshV.setVisibility(View.GONE);
                handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
                initCarDataToView(true, false);
            } else {
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
                handleRefreshFail();
            }
        } else {
            handelControlComplete(OperationStatusEnum.ERROR.getStatus());
            handleRefreshFail();
        }
    }

    @Override
    public void getCarLocationError(int code, String msg) {
        mHomeControlComplete = true;
        handelControlComplete(OperationStatusEnum.ERROR.getStatus());
        mMapRefreshV.setVisibility(View.GONE);
        ToastUtils.showUpdateToastNew(HomepageActivity.this, msg, 1);
    }

    @Override
    public void checkExistSuc(boolean isExist) {
        Log.i("HomepageActivity", "checkExistSuc(): isExist: " + isExist);
        if (!isExist) {
            hideLoading();
            Intent intent = new Intent(HomepageActivity.this, SetPinFirstActivity.class);
            startActivityForResult(intent, 10086);
        } else {
            String valueString = (String) DataRoute.getInstance().getData("din");
            mPresenter.getCarDetail(valueString);
        }
    }
    
    @Override
    public void carPositonUpdateSuc(BaseResponse<CarPositionUpdateResponse> response) {
        if (response.getCode() == 0) {
            Log.e("mControlType: ", "carPositonUpdateSuc mControlType: " + mControlType);

            mCarPositionUpdateResponse = response.getData();
            carLocationPollingCountDown();
        } else {
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
            mHomeControlComplete = true;
            handleRefreshFail();
        }
    }
}
