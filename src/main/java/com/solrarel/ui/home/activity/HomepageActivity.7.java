package com.solrarel.ui.home.activity;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.solrarel.R;
import com.solrarel.bean.LatestOffRoadResponse;
import com.solrarel.bean.RoOperateResponse;
import com.solrarel.bean.RoStateResponse;
import com.solrarel.bean.VehicleConditionResponse;
import com.solrarel.ui.home.contract.HomepageContract;
import com.solrarel.ui.home.presenter.HomepagePresenter;
import com.solrarel.ui.home.respone.ChargingInfoResponse;
import com.solrarel.utils.CarInfoManager;
import com.solrarel.utils.ToastUtils;
import com.beltatra.net.BaseResponse;
import com.beltatra.network.TXSharedPreferencesUtils;
import com.beltatra.pagelet.ObservableScrollView;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.CustomeDialogUtils;
import com.beltatra.utils.ImageLoadUtils;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

public class HomepageActivity extends BaseMvpActivity<HomepagePresenter> implements HomepageContract.view, View.OnClickListener, ObservableScrollView.ScrollViewListener
        , CarInfoManager.MessageCallbackListener, EasyPermissions.PermissionCallbacks {

    private List<ChargingInfoResponse.ChargeSchedulesV2Bean> airPlans;
    private List<ChargingInfoResponse.ChargeSchedulesV2Bean> chargePlans;
    private List<ChargingInfoResponse.ChargeSchedulesV3Bean> allV3Plan;


    private int currentSkin;
    private String vin;
    private Integer fuelLevel;
    private String mChargeStatus;

    private TextView tv_tilt;
    private TextView tv_pitch;
    private TextView tv_high_ele;
    private TextView tv_low_ele;
    private TextView tv_road_time;
    private TextView tv_road_title;
    private LinearLayout iol_layout;
    private TextView tv_offroad_hint;
    private ImageView img_offroad;
    private ImageView elc_image;
    private View cl_off_road_detail;
    private ProgressBar oil_progress;
    private ProgressBar elc_progress;
    private ImageView img_health_state;
    private TextView tv_health_state;
    private LinearLayout ll_power;
    //充电 空调
    private ImageView iv_charging_plan_two;//充电计划2

    private LinearLayout charging_now_layout;//充电按钮
    private TextView charging_now_text;
    private ImageView charging_now_image;

    private boolean isPluggedIn;//是否充入电枪
    private ChargingInfoResponse chargingPlanDataBean;

    private boolean clickCharge;//是否点击立即充电
    private BaseResponse<RoStateResponse> mLastResponse;
    private Long curALong;
    private int mControlType;
    private boolean mHomeControlComplete;
    private boolean hasPlanEnable;
    private ImageView iv_charging_plan_one;
    private TextView default_plan_one_title;
    private TextView tv_charge_title;

    @Override
    public void getCarByDinError(String msg) {
        hideLoading();
        Log.i("HomepageActivity", "onCarByDinError(): msg: " + msg);
    }

    @Override
    public void onChargingInfoSuccess(BaseResponse<ChargingInfoResponse> response) {
        hideLoading();
        if (response.getCode() == 0) {
            try {
                if (response != null && response.getData() != null && response.getCode() == 0) {
                    chargingPlanDataBean = response.getData();
                    isPluggedIn = response.getData().getPluggedIn();
                    Long timestamp = response.getData().getTimestamp();
                    long getlongValue = TXSharedPreferencesUtils.getLongValue("chargeDialogTimestamp" + vin);
                    if (getlongValue > 0) {
                        if (timestamp != getlongValue) {
                            CarInfoManager.hasShowChargePlan = false;
                            TXSharedPreferencesUtils.setLongValue("chargeDialogTimestamp" + vin, timestamp);
                        } else {
                            CarInfoManager.hasShowChargePlan = true;
                        }
                    } else {
                        CarInfoManager.hasShowChargePlan = false;
                        TXSharedPreferencesUtils.setLongValue("chargeDialogTimestamp" + vin, timestamp);
                    }
                    Log.i("HomepageActivity", "onChargingInfoSuccess(): HuModel: " + response.getData().getHuModel());

                    boolean setOneOpen = false;

                    boolean setTwoOpen = false;
                    CarInfoManager.HU_MODEL = response.getData().getHuModel();
                    if (CarInfoManager.isPARENT2) {
                        tv_charge_title.setText("空调&充电计划");
                        if (response.getData().getChargeSchedulesV2() != null) {
                            List<ChargingInfoResponse.ChargeSchedulesV2Bean> beanList = response.getData().getChargeSchedulesV2();
                            airPlans.clear();
                            chargePlans.clear();
                            for (int i = 0; i < beanList.size(); i++) {
                                if (beanList.get(i).getScheduleType().equals("CHARGE")) {
                                    chargePlans.add(beanList.get(i));
                                } else if (beanList.get(i).getScheduleType().equals("CLIMATE")) {
                                    airPlans.add(beanList.get(i));
                                }
                            }
                        }
                        setOneOpen = setPlanOneView(response, 4);
                        setTwoOpen = setPlanTwoView(response, 4);
                        setChargingView(response);
                    } else if (CarInfoManager.isPHEV3) {

                        List<ChargingInfoResponse.ChargeSchedulesV3Bean> allPlan = response.getData().getChargeSchedulesV3();
                        allV3Plan.clear();
                        for (int i = 0; i < allPlan.size(); i++) {
                            if ("CHARGE".equals(allPlan.get(i).getScheduleType())) {
                                allV3Plan.add(allPlan.get(i));
                            }
                        }
                        tv_charge_title.setText("充电计划");
                        setOneOpen = setPlanOneView(response, 3);
                        setTwoOpen = setPlanTwoView(response, 3);
                        setChargingView(response);
                    } else if (CarInfoManager.isPHEV2) {
                        tv_charge_title.setText("充电计划");
                        setOneOpen = setPlanOneView(response, 3);
                        setTwoOpen = setPlanTwoView(response, 3);
                        setChargingView(response);
                    } else if (CarInfoManager.isPHEVR2) {
                        tv_charge_title.setText("充电计划");
                        if (CarInfoManager.isNotVP2()) {
                            setOneOpen = setPlanOneView(response, 2);
                            setTwoOpen = setPlanTwoView(response, 2);
                        } else {
                            setOneOpen = setPlanOneView(response, 1);
                            setTwoOpen = setPlanTwoView(response, 1);
                        }
                        setChargingView(response);
                    } else {
                        tv_charge_title.setText("充电计划");
                    }
                    if (!TextUtils.equals(mChargeStatus, "CHARGING") && isPluggedIn && (setOneOpen || setTwoOpen) && !CarInfoManager.hasShowChargePlan) {
                        if (hasPlanEnable) {
                            CustomeDialogUtils.showDialog("温馨提示", getString(R.string.dialog_no_charging_plan)
                                    , "立即充电", "取消",
                                    () -> {
                                        chargingNow();

                                    }, () -> {

                                    }).show(getFragmentManager(), "");
                            hasPlanEnable = false;
                        }
                    }
                } else {
                    tv_charge_title.setText("充电计划");
                    ToastUtils.showUpdateToastNew(HomepageActivity.this, response.getMsg(), 1);
                }
                if (CarInfoManager.SQDFStatus == 1 || CarInfoManager.SQDFStatus == 3 || CarInfoManager.isK8) {
                    setEleHView(response.getData(), true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            setEleHView(null, false);
            tv_charge_title.setText(CarInfoManager.isPARENT2 ? "空调&充电计划" : "充电计划");
            default_plan_one_title.setText(CarInfoManager.isPARENT2 ? "空调计划" : "充电计划");
            iv_charging_plan_one.setImageDrawable(ContextCompat.getDrawable(HomepageActivity.this,
                    CarInfoManager.isPARENT2 ? R.mipmap.icon_airconditioning : R.mipmap.icon_charging_plan));
            ToastUtils.showUpdateToastNew(HomepageActivity.this, response.getMsg(), 1);
        }
    }

    @Override
    public void onNowChargingSuccess(BaseResponse<RoOperateResponse> response) {
        Log.i("HomepageActivity", "onNowChargingSuccess()");
        if (response == null || response.getCode() != 0) {
            ToastUtils.showUpdateToastNew(HomepageActivity.this, response.getMsg(), 1);
            if (mControlType == 1001) {
                clickCharge = false;
                if (charging_now_image != null) {
                    charging_now_image.clearAnimation();
                }
                charging_now_image.setImageDrawable(ContextCompat.getDrawable(HomepageActivity.this, R.mipmap.icon_charge_immediately));
            }
        } else {
            controlCarResponse(response);
        }
    }

    @Override
    public void onChargingError(String msg) {
        Log.i("HomepageActivity", "onChargingError(): msg: " + msg);
        ToastUtils.showUpdateToastNew(HomepageActivity.this, msg, 1);
        if (charging_now_image != null) {
            charging_now_image.clearAnimation();
        }
        charging_now_image.setImageDrawable(ContextCompat.getDrawable(HomepageActivity.this, R.mipmap.icon_charge_immediately));
        resetState();
    }

    @Override
    public void onChargingCommandStateSuccess(BaseResponse<RoStateResponse> response) {
        if (response != null && response.getCode() == 0) {
            controlPollingResponse(response);
        } else {
            if (mControlType == 1001) {
                if (charging_now_image != null) {
                    charging_now_image.clearAnimation();
                }
                clickCharge = false;
                charging_now_image.setImageDrawable(ContextCompat.getDrawable(HomepageActivity.this, R.mipmap.icon_charge_immediately));
            }
        }
    }

    @Override
    public void getVehicleConditionSuc(BaseResponse<VehicleConditionResponse> response) {
        Log.i("HomepageActivity", "onVehicleConditionSuccess()");

        if (response != null && response.getData() != null && response.getCode() == 0) {
            if (response.getData().getDashboardVehicleData() != null) {
                fuelLevel = response.getData().getDashboardVehicleData().getFuelLevel();
            }
            if (CarInfoManager.SQDFStatus == 2) {
                ll_power.setVisibility(View.GONE);
                iol_layout.setVisibility(View.VISIBLE);
                setOilView(response.getData());
            } else {
                ll_power.setVisibility(View.VISIBLE);
                iol_layout.setVisibility(View.GONE);
                if (response.getData().getDashboardVehicleData() != null
                        && response.getData().getDashboardVehicleData().getFuelLevel() != null) {
                    oil_progress.setProgress(response.getData().getDashboardVehicleData().getFuelLevel());
                    if (response.getData().getDashboardVehicleData().getFuelLevel() < 20) {
                        oil_progress.setProgressTintList(ColorStateList.valueOf(currentSkin == 3 ? getResources().getColor(R.color.clr_ff9a26) : getResources().getColor(R.color.clr_fd6802)));
                    } else {
                        oil_progress.setProgressTintList(ColorStateList.valueOf(currentSkin == 3 ? getResources().getColor(R.color.clr_018210) : getResources().getColor(R.color.clr_179103)));
                    }
                } else {
                    oil_progress.setProgress(0);
                    oil_progress.setProgressTintList(ColorStateList.valueOf(currentSkin == 3 ? getResources().getColor(R.color.clr_018210) : getResources().getColor(R.color.clr_179103)));
                }
            }
            setTireView(response.getData());
        } else {
            if (CarInfoManager.SQDFStatus == 2) {
                ll_power.setVisibility(View.GONE);
                iol_layout.setVisibility(View.VISIBLE);
                setOilView(response.getData());
            } else {
                ll_power.setVisibility(View.VISIBLE);
                iol_layout.setVisibility(View.GONE);
            }
        }
    }

    private void setVHRHealth(VehicleConditionResponse data) {
        if (data.getHealth() != null) {
            if (data.getHealth()) {    //正常
                tv_health_state.setText(R.string.normal);
                img_health_state.setImageResource(R.mipmap.icon_health_ok);
            } else {
                tv_health_state.setText(R.string.abnormal);
                img_health_state.setImageResource(R.mipmap.icon_health_error);
            }
        } else {
            tv_health_state.setText("N/A");
            img_health_state.setImageResource(R.mipmap.icon_health_none);
        }
    }

    @Override
    public void getVehicleConditionErr(String msg) {
        Log.i("HomepageActivity", "onVehicleConditionError(): msg: " + msg);

    }

    @Override
    public void onLatestOffRoadInfo(BaseResponse<LatestOffRoadResponse> response) {
        if (response.getCode() == 0) {
            LatestOffRoadResponse data = response.getData();
            if (data == null) {
                tv_offroad_hint.setText(R.string.off_road_empty_hint);
            } else {
                tv_offroad_hint.setVisibility(View.INVISIBLE);
                cl_off_road_detail.setVisibility(View.VISIBLE);
                tv_road_title.setText(data.getTripName());
                tv_road_time.setText(data.getStartTime());
                tv_tilt.setText(data.getMaxRoll());
                tv_pitch.setText(data.getMaxPitch());
                tv_low_ele.setText(data.getMinAltitude());
                tv_high_ele.setText(data.getMaxAltitude());
                ImageLoadUtils.loadImageView(this, data.getImg(), img_offroad);
            }
        } else {
            tv_offroad_hint.setText(R.string.unable_off_road_hint);
        }
    }

    @Override
    public void onRoOperateSuccess(BaseResponse<RoOperateResponse> response) {
        controlCarResponse(response);
    }

    @Override
    public void onRoStateSuccess(BaseResponse<RoStateResponse> response) {
        if (curALong >= 73 && mControlType != 1001) {
            mLastResponse = response;
        }
        if (response != null) {
            controlPollingResponse(response);
        } else {
            mHomeControlComplete = true;
        }
    }

    private void setChargingView(BaseResponse<ChargingInfoResponse> response) {
        if (clickCharge) return;
        boolean ret = TextUtils.isEmpty(response.getData().getHuModel()) || TextUtils.isEmpty(response.getData().getChargeStatus());
        if (ret) {
            charging_now_layout.setEnabled(false);
            iv_charging_plan_one.setImageDrawable(ContextCompat.getDrawable(HomepageActivity.this, R.mipmap.icon_charging_plan));
            iv_charging_plan_two.setImageDrawable(ContextCompat.getDrawable(HomepageActivity.this, R.mipmap.icon_charging_plan));
            charging_now_text.setText("未插充电枪");
            charging_now_image.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_charging_error));
            return;
        }
        mChargeStatus = response.getData().getChargeStatus();
        if (TextUtils.equals(mChargeStatus, "CHARGE_FAULT")) {//充电故障
            elc_progress.setProgressTintList(ColorStateList.valueOf(currentSkin == 3 ? getResources().getColor(R.color.clr_cc1400) : getResources().getColor(R.color.clr_d50000)));
            elc_image.setImageResource(R.mipmap.icon_plugged_charging_error);
        } else if (TextUtils.equals(mChargeStatus, "CHARGE_INTERRUPT")) {//充电中断
            elc_progress.setProgressTintList(ColorStateList.valueOf(currentSkin == 3 ? getResources().getColor(R.color.clr_cc1400) : getResources().getColor(R.color.clr_d50000)));
            elc_image.setImageResource(R.mipmap.icon_plugged_charging_error);
        }
        if (!response.getData().getPluggedIn()) {
            charging_now_layout.setEnabled(false);
            iv_charging_plan_one.setImageDrawable(ContextCompat.getDrawable(HomepageActivity.this, R.mipmap.icon_charging_plan));
            iv_charging_plan_two.setImageDrawable(ContextCompat.getDrawable(HomepageActivity.this, R.mipmap.icon_charging_plan));
            charging_now_text.setText("未插充电枪");
            charging_now_image.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_charging_error));
        } else {
            charging_now_layout.setEnabled(true);
            iv_charging_plan_one.setImageDrawable(ContextCompat.getDrawable(HomepageActivity.this, R.mipmap.icon_charging_plan));
            iv_charging_plan_two.setImageDrawable(ContextCompat.getDrawable(HomepageActivity.this, R.mipmap.icon_charging_plan));
            if (TextUtils.equals(mChargeStatus, "CHARGING")) {
                charging_now_text.setText("充电中…");
                charging_now_image.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_charging_now));
            } else if (TextUtils.equals(mChargeStatus, "NOT_CHARGING")) {
                charging_now_text.setText("立即充电");
                charging_now_image.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_charge_immediately));
            } else if (TextUtils.equals(mChargeStatus, "CHARGE_COMPLETE")) {
                charging_now_text.setText("立即充电");
                charging_now_image.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_charge_immediately));
            } else if (TextUtils.equals(mChargeStatus, "CHARGE_INTERRUPT")) {
                charging_now_text.setText("立即充电");
                charging_now_image.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_charge_immediately));
            } else if (TextUtils.equals(mChargeStatus, "CHARGE_FAULT")) {
                charging_now_text.setText("立即充电");
                charging_now_image.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_charge_immediately));
            } else if (TextUtils.equals(mChargeStatus, "START_CHARGE")) {
                charging_now_text.setText("立即充电");
                charging_now_image.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_charge_immediately));
            } else {
                charging_now_text.setText("立即充电");
                charging_now_image.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_charge_immediately));
            }
        }
    }
}
