package com.solrarel.ui.home.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.solrarel.R;
import com.solrarel.bean.TabBean;
import com.solrarel.ui.car.CarDetailActivity;
import com.solrarel.ui.car.CarListActivity;
import com.solrarel.ui.driveAlert.activity.DriveAlterTypeActivity;
import com.solrarel.ui.driveAlert.entity.BehaviorValetEntity;
import com.solrarel.ui.home.contract.HomepageContract;
import com.solrarel.ui.home.presenter.HomepagePresenter;
import com.solrarel.ui.home.respone.ChargingInfoResponse;
import com.solrarel.ui.user.SetingPinActivity;
import com.solrarel.ui.user.UserActivity;
import com.solrarel.utils.CarInfoManager;
import com.solrarel.utils.ToastUtils;
import com.solrarel.utils.UIUtil;
import com.beltatra.pagelet.GeneralHintDialog;
import com.beltatra.pagelet.ObservableScrollView;
import com.beltatra.route.DataRoute;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.CustomeDialogUtils;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

public class HomepageActivity extends BaseMvpActivity<HomepagePresenter> implements HomepageContract.view,
        View.OnClickListener,
        ObservableScrollView.ScrollViewListener, CarInfoManager.MessageCallbackListener, EasyPermissions.PermissionCallbacks {

    private ImageView iv_ro_tab1, iv_ro_tab2, iv_ro_tab3, iv_ro_tab4, iv_ro_tab5, iv_ro_tab6, iv_ro_tab7;
    private ImageView mCurLoadingIV;
    private List<TabBean> mTabBeanList;
    private int curCarStatus;
    private String curTripId;
    private String mCurCarDin;
    private BehaviorValetEntity valet;

    private int mControlType;
    private boolean isStartRo;
    private boolean mHomeControlComplete; //页面控制标记, 在控制请求发出后, 立刻页面禁止控制
    private boolean canClick;

    private static final String[] PERMISSION_READ_LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private static final String[] PERMISSION_CALL_PHONE = {Manifest.permission.CALL_PHONE};

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_image) {
            DataRoute.getInstance().closeAllActivity();
            finish();
        }
        if (id == R.id.rl_msg) {
            showMsgList();
        }
        if (id == R.id.ll_call_user_center) {
            if(EasyPermissions.hasPermissions(this, PERMISSION_CALL_PHONE)){
                if(!TextUtils.isEmpty(carCenterPhone)){
                    callPhone();
                } else ToastUtils.showUpdateToastNew(this, "获取号码失败, 请稍后再试", 1);
            } else  EasyPermissions.requestPermissions(this,"联系呼叫中心需要获取拨打电话权限",10000, PERMISSION_CALL_PHONE);
        }

        if (!mHomeControlComplete) {
            ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.title_error_controling), 1);
            return;
        }
        if (id == R.id.iv_homepage_car) {
            Intent intent = new Intent(this, CarDetailActivity.class);
            intent.putExtra("din", mCurCarDin);
            intent.putExtra("status", curCarStatus);
            startActivity(intent);
        }
        if (id == R.id.tv_flow_service) {
            startActivity(new Intent(this, FlowCarListActivity.class));
        }
        if (id == R.id.ll_power || id == R.id.tire_info_layout || id == R.id.iol_layout) {
            startActivity(new Intent(this, VehicleConditionInfoActivity.class));
        } else if (id == R.id.health_layout) {
            Intent intent_health = new Intent(this,VehicleConditionInfoActivity.class);
            intent_health.putExtra("toHealth",true);
            startActivity(intent_health);
        } else if (id == R.id.cl_trip_view) {
            Intent intent2 = new Intent(this, TripReportActivity.class);
            intent2.putExtra("curTripId", curTripId);
            startActivity(intent2);
        } else if (id == R.id.cl_trip_score) {
            Intent intent3 = new Intent(this, DriveScoreActivity.class);
            intent3.putExtra("curTripId", curTripId);
            startActivity(intent3);
        } else if (id == R.id.cl_trip_report) {
            Intent intent4 = new Intent();
            if(CarInfoManager.isTRIPREPORT && CarInfoManager.isECOCOACHING20){
                intent4.setClass(this, TripReportActivity.class);
            } else if(CarInfoManager.isECOCOACHING20){
                intent4.setClass(this, DriveScoreActivity.class);
            } else {
                intent4.setClass(this, TripReportActivity.class);
            }
            intent4.putExtra("curTripId", curTripId);
            startActivity(intent4);
        } else if (id == R.id.ll_ro_tab1) {
            mControlType = mTabBeanList.get(0).getRoId();
            mCurLoadingIV = iv_ro_tab1;
            if(mControlType == 1 || mControlType == 2 || mControlType == 12)
                showRoDialog();
            else
                checkPin(101);
        } else if (id == R.id.ll_ro_tab2) {
            mControlType = mTabBeanList.get(1).getRoId();
            mCurLoadingIV = iv_ro_tab2;
            if(mControlType == 1 || mControlType == 2 || mControlType == 12)
                showRoDialog();
            else
                checkPin(101);
        } else if (id == R.id.ll_ro_tab3) {
            mControlType = mTabBeanList.get(2).getRoId();
            mCurLoadingIV = iv_ro_tab3;
            if(mControlType == 1 || mControlType == 2 || mControlType == 12)
                showRoDialog();
            else
                checkPin(101);
        } else if (id == R.id.ll_ro_tab4) {
            mControlType = mTabBeanList.get(3).getRoId();
            mCurLoadingIV = iv_ro_tab4;
            if(mControlType == 1 || mControlType == 2 || mControlType == 12)
                showRoDialog();
            else
                checkPin(101);
        } else if (id == R.id.ll_ro_tab5) {
            mControlType = mTabBeanList.get(4).getRoId();
            mCurLoadingIV = iv_ro_tab5;
            if(mControlType == 1 || mControlType == 2 || mControlType == 12)
                showRoDialog();
            else
                checkPin(101);
        } else if (id == R.id.ll_ro_tab6) {
            mControlType = mTabBeanList.get(5).getRoId();
            mCurLoadingIV = iv_ro_tab6;
            if(mControlType == 1 || mControlType == 2 || mControlType == 12)
                showRoDialog();
            else
                checkPin(101);
        } else if (id == R.id.ll_ro_tab7) {
            mControlType = mTabBeanList.get(6).getRoId();
            mCurLoadingIV = iv_ro_tab7;
            if(mControlType == 1 || mControlType == 2 || mControlType == 12)
                showRoDialog();
            else
                checkPin(101);
        } else if (id == R.id.ll_ro_more) {
            Intent intent5 = new Intent(HomepageActivity.this, RoControlActivity.class);
            intent5.putExtra("currentCarVin", currentCarVin);
            intent5.putExtra("canClick", canClick);
            startActivityForResult(intent5,100);
        } else if (id == R.id.charging_now_layout) {
            chargingNow();
        } else if (id == R.id.ll_charging_plan || id == R.id.charging_plan_one || id == R.id.charging_plan_two) {
            Intent intent7 = new Intent();
            if (CarInfoManager.isPARENT2) {
                intent7.setClass(this, JLAirChargePlanActivity.class);
            } else if (CarInfoManager.isPHEVR2 || CarInfoManager.isPHEV2 || CarInfoManager.isPHEV3) {
                intent7.setClass(this, ChargingPlanActivity.class);
                intent7.putExtra("data", chargingPlanDataBean);
            } else return;
            startActivity(intent7);
        } else if (id == R.id.ll_car_list) {
            startActivity(new Intent(this, CarListActivity.class));
        } else if (id == R.id.car_setting_text) {
            startActivity(new Intent(this, UserActivity.class));
        } else if (id == R.id.ll_map_refresh) {
            boolean hasReadLocationPermission = EasyPermissions.hasPermissions(this, PERMISSION_READ_LOCATION);
            if (hasReadLocationPermission) {
                checkPin(103);
            } else {
                requestPermissions( PERMISSION_READ_LOCATION,20000);
            }
        } else if (id == R.id.ll_map_border) {
            if (mHomeControlComplete) {
                findCarIntent();
            } else {
                ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.title_error_controling), 1);
            }
        } else if (id == R.id.cl_offRoad) {
            startActivity(new Intent(this,OffRoadPagesListActivity.class));
        } else if (id == R.id.cl_drive_alert) {
            if (mHomeControlComplete) {
                startActivity(new Intent(this,DriveAlterTypeActivity.class));
            } else {
                ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.title_error_controling), 1);
            }
        } else if (id == R.id.ll_drive_alert_overspeed) {
            if (mHomeControlComplete) {
                startActivity(new Intent(this,DriveAlterTypeActivity.class));
            } else {
                ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.title_error_controling), 1);
            }
        } else if (id == R.id.ll_drive_alert_curfew) {
            if (mHomeControlComplete) {
                startActivity(new Intent(this,DriveAlterTypeActivity.class));
            } else {
                ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.title_error_controling), 1);
            }
        } else if (id == R.id.ll_drive_alert_geofence) {
            if (mHomeControlComplete) {
                startActivity(new Intent(this,DriveAlterTypeActivity.class));
            } else {
                ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.title_error_controling), 1);
            }
        } else if (id == R.id.ll_drive_alert_valet_parking) {
            if (mHomeControlComplete) {
                startActivity(new Intent(this,DriveAlterTypeActivity.class));
            } else {
                ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.title_error_controling), 1);
            }
        } else if (id == R.id.iv_valet_parking_switch) {
            if (mHomeControlComplete) {
                if(valet==null){
                    startActivity(new Intent(this,DriveAlterTypeActivity.class));
                }else {
                    checkPin(105);
                }
            } else {
                ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.title_error_controling), 1);
            }
        }
    }


    private ChargingInfoResponse chargingPlanDataBean;
    private String mChargeStatus;
    private boolean isPluggedIn;

    private void chargingNow(){
        if(mHomeControlComplete){
            if(chargingPlanDataBean == null) {
                ToastUtils.showUpdateToastNew(this, "获取充电状态数据异常", 1);
                return;
            }
            if(isPluggedIn){
                if(!TextUtils.equals(mChargeStatus,"CHARGING"))
                    checkPin(102);
            } else ToastUtils.showUpdateToastNew(this, "未插充电枪", 1);
        } else ToastUtils.showUpdateToastNew(HomepageActivity.this, getResources().getString(R.string.title_error_controling), 1);
    }

    private String carCenterPhone;

    private void callPhone(){
            CustomeDialogUtils.showDialog("提示", "是否拨打呼叫中心电话\n"+carCenterPhone, "呼叫",
                    "取消",
                    new GeneralHintDialog.OnClickRightListener() {
                        @Override
                        public void onClickRightListener() {
                            Intent intent=new Intent();
                            intent.setAction(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:"+carCenterPhone));
                            startActivity(intent);
                        }
                    },new GeneralHintDialog.OnClickLeftListener() {
                        @Override
                        public void onClickLeftListener() {
                        }
                    }).show(getFragmentManager(), "");

    }

    private String currentCarVin;
    private FrameLayout mMapRefreshV;
    private LinearLayout mFailLL;
    private LinearLayout mUpdateTimeLL;
    private TextView mRefreshingTV;
    private TextView mWalkTimeTV;

    private void handleMapRefreshClick() {
        if (mHomeControlComplete) {
            //开始更新车辆位置
            mControlType = 6;
            mHomeControlComplete = false;
            sendCarLocationUpdateReqeuest();
        } else {
            ToastUtils.showUpdateToastNew(HomepageActivity.this, getResources().getString(R.string.title_error_controling), 1);
        }
    }

    private void sendCarLocationUpdateReqeuest() {
        mRefreshingTV.setVisibility(View.VISIBLE);
        mFailLL.setVisibility(View.GONE);
        mUpdateTimeLL.setVisibility(View.GONE);
        mRefreshingTV.setText(R.string.title_home_location_reload_loading);
        mWalkTimeTV.setText("--分钟");
        mMapRefreshV.setVisibility(View.VISIBLE);
        mPresenter.carPositonUpdate();
    }

    // 101: remote control, 102: start charging, 103: map refresh, 105: valet parking
    private void checkPin(int codeType) {
        if (UIUtil.isCheckPin()) {
            if(codeType == 101 || codeType == 102)
                isStartRo = true;

            Intent intent = new Intent(this, SetingPinActivity.class);
            intent.putExtra("pin_type", 1);
            startActivityForResult(intent,codeType);
        } else {
            if (codeType == 101) {
                loadingAnimation(mCurLoadingIV);
                requestRoOperate();
                Log.i("HomepageActivity","mControlType: click "+mControlType);
            } else if (codeType == 102) {
                requestChargingNow();
            } else if (codeType == 103) {
                handleMapRefreshClick();
            } else if(codeType == 105){
                setValetParkingRequest(true);
            }
        }
    }

    private void showRoDialog() {
        String tips = "";
        if(mControlType == 1)
            tips = "请务必在车门全部关闭的状态下执行上锁操作，以免造成财产损失。";
        else if(mControlType == 2 || mControlType == 12)
            tips = "请确保您在车辆附近，以免造成财产损失。";
        CustomeDialogUtils.showDialog("温馨提示", tips, "确定",
                "取消",
                new GeneralHintDialog.OnClickRightListener() {
                    @Override
                    public void onClickRightListener() {
                        checkPin(101);
                    }
                },new GeneralHintDialog.OnClickLeftListener() {
                    @Override
                    public void onClickLeftListener() {
                    }
                }).show(getFragmentManager(), "");
    }

}
