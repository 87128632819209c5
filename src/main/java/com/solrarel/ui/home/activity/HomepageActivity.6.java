package com.solrarel.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.solrarel.R;
import com.solrarel.bean.CarListResponse;
import com.solrarel.bean.TabBean;
import com.solrarel.constant.BehaviorConstant;
import com.solrarel.constant.ReportConstant;
import com.solrarel.ui.driveAlert.entity.BehaviorSetEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorValetEntity;
import com.solrarel.ui.driveAlert.manager.BehaviorInfoManager;
import com.solrarel.ui.home.contract.HomepageContract;
import com.solrarel.ui.home.presenter.HomepagePresenter;
import com.solrarel.ui.home.respone.CarCapacityResponse;
import com.solrarel.utils.CarInfoManager;
import com.solrarel.utils.DataOperateUtil;
import com.solrarel.utils.VehiclelInfoUtils;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.net.BaseResponse;
import com.beltatra.network.TXSharedPreferencesUtils;
import com.beltatra.pagelet.ObservableScrollView;
import com.beltatra.route.DataRoute;
import com.beltatra.ui.BaseMvpActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import pub.devrel.easypermissions.EasyPermissions;

/**
 *@ModuleDescription:主页
 */
public class HomepageActivity extends BaseMvpActivity<HomepagePresenter> implements HomepageContract.view, View.OnClickListener, ObservableScrollView.ScrollViewListener, CarInfoManager.MessageCallbackListener , EasyPermissions.PermissionCallbacks {

    private View cl_trip_report, cl_offRoad;
    private ConstraintLayout cl_trip_view, cl_trip_score;

    private ImageView oil_image;
    private RelativeLayout rl_title;
    private TextView  tv_car_count,tv_trip_report_title,tv_trip_score_title;
    private HorizontalScrollView hsv_car_info;
    private LinearLayout charging_plan_layout,ll_power,
            iol_layout,tire_info_layout,ll_vehicle_find;
    private ConstraintLayout cl_drive_alert;
    private View trip_report_line2;
    private String mCurCarDin, currentCarVin,mCarImageUrl,mCarNickName;
    private List<TabBean> mTabBeanList;
    private int currentSkin,imageHeight;
    private String vin;
    private int mControlType;
    private ImageView mCurLoadingIV;
    private boolean  mHomeControlComplete,isShowDriveAlert;
    private CompositeDisposable mChargingPollingDisposable;//远程充电
    private String mEngineType;
    private ProgressBar oil_progress;

    private void setSpecialRoTab(LinearLayout view, ImageView imageView, TextView tv, boolean isActive) {
        view.setEnabled(isActive);
        if (currentSkin == 3) {
            imageView.setImageResource(isActive ? R.mipmap.icon_ro_close_engine_white : R.mipmap.icon_ro_cannot_close_engine_white);
            tv.setTextColor(getResources().getColor(R.color.clr_212121));
        } else {
            imageView.setImageResource(isActive ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
            tv.setTextColor(getResources().getColor(isActive ? R.color.clr_ffffffff : R.color.clr_666666));
        }

    }

    private boolean compareRoIds(List<TabBean> roList1, List<TabBean> roList2, List<TabBean> list) {
        List<Integer> firstIds = new ArrayList<>();
        List<Integer> secondIds = new ArrayList<>();
        for (TabBean item : roList1) {
            firstIds.add(item.getRoId());
        }
        for (TabBean item : roList2) {
            firstIds.add(item.getRoId());
        }
        for (TabBean item : list) {
            secondIds.add(item.getRoId());
        }
        return secondIds.containsAll(firstIds) && firstIds.containsAll(secondIds);
    }

    private void updateLocaltabs(boolean isTwoTimes, List<TabBean> list) {
        if (CarInfoManager.isPARENT || CarInfoManager.isPARENT2 || CarInfoManager.isJTMODEL) {
            //家长、IOV项目：实时请求时将前三个远控按钮存为首页按钮，其余存本地
            if (isTwoTimes) {
                if (list.isEmpty()) {
                    mTabBeanList.addAll(list);
                    DataOperateUtil.saveListData(this, currentCarVin + "HOME_RO", mTabBeanList);
                } else {
                    List<TabBean> list1 = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        if (i == 0) {
                            mTabBeanList.add(list.get(0));
                        } else if (i == 1) {
                            mTabBeanList.add(list.get(1));
                        } else if (i == 2) {
                            mTabBeanList.add(list.get(2));
                        } else if (i == 3) {
                            list1.add(list.get(3));
                        } else if (i == 4) {
                            list1.add(list.get(4));
                        } else if (i == 5) {
                            list1.add(list.get(5));

                        } else if (i == 6) {
                            list1.add(list.get(6));
                        }

                    }
                    DataOperateUtil.saveListData(this, currentCarVin + "HOME_RO", mTabBeanList);
                    DataOperateUtil.saveListData(this, currentCarVin + "ELSE_RO", list1);
                }

            } else {
                mTabBeanList.addAll(DataOperateUtil.homeRoList(this, currentCarVin));
            }
        } else {
            mTabBeanList.addAll(list);
        }
    }

    /**
     * 车辆信息返回
     *
     * @param data
     */
    private void handleCarListResponse(BaseResponse<CarListResponse> data) {

        CarListResponse carListResponse = data.getData();
        int numOfTotalCars = carListResponse.getNumOfTotalCars();
        VehiclelInfoUtils.getInstance().saveVehicleInfo(carListResponse);
        //当前用户只有一辆车
        if (numOfTotalCars == 1) {
            tv_car_count.setText("(1)");
            mCurCarDin = data.getData().getIovCurrentVehicle();
            if (carListResponse.getCarList() == null || carListResponse.getCarList().size() == 0) {
                return;
            }
            CarListResponse.CarListBean carListBean = carListResponse.getCarList().get(0);
            ReportConstant.ENGINE_TYPE = data.getData().getCarList().get(0).getEngineType();
            currentCarVin = carListBean.getVin();
            int availableStatus = carListBean.getAvailableStatus();
            if (availableStatus == 2||availableStatus == 3) {
                mCarNickName = carListBean.getCarNick();
                mCarImageUrl = carListBean.getCarTypeImageUrl();
                BehaviorConstant.vin = carListBean.getVin();
            }

        } else {
            mCurCarDin = carListResponse.getIovCurrentVehicle();
            if (!TextUtils.isEmpty(mCurCarDin)) {
                List<CarListResponse.CarListBean> carLists = carListResponse.getCarList();
                tv_car_count.setText("(" + carLists.size() + ")");
                for (int i = 0; i < carLists.size(); i++) {
                    CarListResponse.CarListBean carListBean = carLists.get(i);
                    if (carListBean.getDin().equals(mCurCarDin)) {
                        mCarNickName = carListBean.getCarNick();
                        currentCarVin = carListBean.getVin();
                        mCarImageUrl = carListBean.getCarTypeImageUrl();
                        BehaviorConstant.vin = carListBean.getVin();
                        ReportConstant.ENGINE_TYPE = carListBean.getEngineType();
                    }
                }
            }
        }
        BehaviorConstant.din = mCurCarDin;
    }


    /*滚动监听*/
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        //滚动时改变标题背景颜色
        if (currentSkin == 0) {
            currentSkin = QDSkinManager.getCurrentSkin(this);
        }
        if (y <= 0) {   //设置标题的背景颜色
            rl_title.setBackgroundColor(getResources().getColor(currentSkin == 3 ? R.color.clr_24ffffff : R.color.clr_24000000));
        } else if (y > 0 && y <= imageHeight) {
            rl_title.setBackgroundColor(getResources().getColor(currentSkin == 3 ? R.color.clr_24ffffff : R.color.clr_24000000));
        } else { //滑动到banner下面设置普通颜色
            rl_title.setBackgroundColor(getResources().getColor(currentSkin == 3 ? R.color.clr_ffffff : R.color.clr_000000));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            //控制完成更新tab
            setRoView(false);
        }else if(requestCode==101){
            if (resultCode == Activity.RESULT_CANCELED) {
                Log.i("HomepageActivity", "mControlType: afterPinClick--- " +mControlType );
                 loadingAnimation(mCurLoadingIV);
                requestRoOperate();

            }
        }else if(requestCode==102){
            if (resultCode == Activity.RESULT_CANCELED) {
                requestChargingNow();
            }
        }else if (requestCode==103){
            if (resultCode == Activity.RESULT_CANCELED) {
               handleMapRefreshClick();
            }
        } else if (requestCode == 105) {
            if (resultCode == Activity.RESULT_CANCELED) {
                setValetParkingRequest(true);
            }
        }else if (requestCode == 10086){
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
            String din = (String) DataRoute.getInstance().getData("din");
            mPresenter.getCarDetail(din);
        }
    }

    /**
     * 切换代客泊车提醒的开启状态
     */
    private void setValetParkingRequest(Boolean isActive) {
        showLoading();
        BehaviorValetEntity behaviorValetEntity = new BehaviorValetEntity();
        if (isActive && TextUtils.isEmpty(BehaviorInfoManager.getInstance().getValetEntity().getName())) {
            behaviorValetEntity.setName("代客泊车");
        } else {
            behaviorValetEntity.setName(BehaviorInfoManager.getInstance().getValetEntity().getName());
        }
        if (isActive && BehaviorInfoManager.getInstance().getValetEntity().getRadius() == 0) {
            behaviorValetEntity.setRadius(0.5f);
        } else {
            behaviorValetEntity.setRadius(BehaviorInfoManager.getInstance().getValetEntity().getRadius());
        }
        if (isActive && TextUtils.isEmpty(BehaviorInfoManager.getInstance().getValetEntity().getRadiusUnits())) {
            behaviorValetEntity.setRadiusUnits("KILOMETERS");
        } else {
            behaviorValetEntity.setRadiusUnits(BehaviorInfoManager.getInstance().getValetEntity().getRadiusUnits());
        }
        behaviorValetEntity.setActive(!BehaviorInfoManager.getInstance().getValetEntity().isActive());
        BehaviorSetEntity behaviorSetEntity = new BehaviorSetEntity();
        behaviorSetEntity.setValet(behaviorValetEntity);
        mPresenter.setBehaviorStatus(behaviorSetEntity);
    }




    @Override
    public void checkExistError() {
        Log.i("HomepageActivity", "checkExistError()");
        String din = (String) DataRoute.getInstance().getData("din");
        mPresenter.getCarDetail(din);
    }

    @Override
    public void getCarByDinSuccess(BaseResponse<CarCapacityResponse> data) {
        hideLoading();
        if (data!=null){
            if (data.getData() == null || data.getData ().getVehicleModelServices() == null) {
                hideLoading();
            } else {
                CarCapacityResponse.VehicleModelServicesBean vehicleModelServices = data.getData().getVehicleModelServices();
                if (vehicleModelServices.getRVS() != null) {
                    CarInfoManager.isRVS = vehicleModelServices.getRVS().getEnable();//是否支持RVS服务
                }
                if (vehicleModelServices.getPHEV() != null) {
                    CarInfoManager.isPHEV = vehicleModelServices.getPHEV().getEnable();
                }
                if (vehicleModelServices.getPHEVR2() != null) {
                    CarInfoManager.isPHEVR2 = vehicleModelServices.getPHEVR2().getEnable();
                }
                if (vehicleModelServices.getPHEV2() != null) {
                    CarInfoManager.isPHEV2 = vehicleModelServices.getPHEV2().getEnable();
                }
                if (vehicleModelServices.getPHEV3() != null) {
                    CarInfoManager.isPHEV3 = vehicleModelServices.getPHEV3().getEnable();
                }
                if (vehicleModelServices.getPARENT2() != null) {
                    CarInfoManager.isPARENT2 = vehicleModelServices.getPARENT2().getEnable();
                }
                if (vehicleModelServices.getJTMODEL() != null) {
                    CarInfoManager.isJTMODEL = vehicleModelServices.getJTMODEL().getEnable();
                }
                if (vehicleModelServices.getjLHIDDENPHEV() != null) {
                    CarInfoManager.isJLHIDDENPHEV = vehicleModelServices.getjLHIDDENPHEV().getEnable();
                }
                if (vehicleModelServices.getSQDF() != null) {
                    CarInfoManager.isSQDF = vehicleModelServices.getSQDF().getEnable();
                }
                if (vehicleModelServices.getADA_SQDF() != null) {
                    CarInfoManager.isADA_SQDF = vehicleModelServices.getADA_SQDF().getEnable();
                }
                /* 是否支持车辆查找服务“VF”*/
                if (vehicleModelServices.getVF() != null) {
                    CarInfoManager.isVF =  vehicleModelServices.getVF().getEnable();
                    if (CarInfoManager.isVF){
                        ll_vehicle_find.setVisibility(View.VISIBLE);
                    }else {
                        ll_vehicle_find.setVisibility(View.GONE);
                    }
                }
                /* 是否支持行程报告“TRIPREPORT”*/
                if (vehicleModelServices.getTRIPREPORT() != null) {
                    CarInfoManager.isTRIPREPORT = vehicleModelServices.getTRIPREPORT().getEnable();
                }
                /* 是否支持ECOCOACHING2.0 */
                if (vehicleModelServices.getECOCOACHING20() != null) {
                    CarInfoManager.isECOCOACHING20 = vehicleModelServices.getECOCOACHING20().getEnable();
                }
                /* 是否支持“离路记录”OFFROAD */
                if (vehicleModelServices.getORPPLUS() != null) {
                    CarInfoManager.isOFFROAD = vehicleModelServices.getORPPLUS().getEnable();
                }
                if (vehicleModelServices.getRES() != null) {
                    CarInfoManager.isRES = vehicleModelServices.getRES().getEnable();
                }
                if (vehicleModelServices.getRDL() != null) {
                    CarInfoManager.isRDL = vehicleModelServices.getRDL().getEnable();
                }
                if (vehicleModelServices.getRHL() != null) {
                    CarInfoManager.isRHL = vehicleModelServices.getRHL().getEnable();
                }
                if (vehicleModelServices.getROLIGHTS() != null) {
                    CarInfoManager.isROLIGHTS = vehicleModelServices.getROLIGHTS().getEnable();
                }
                if (vehicleModelServices.getROTRUNKUNLOCK() != null) {
                    CarInfoManager.isROTRUNKUNLOCK = vehicleModelServices.getROTRUNKUNLOCK().getEnable();
                }
                if (vehicleModelServices.getPARENT() != null) {
                    CarInfoManager.isPARENT =  vehicleModelServices.getPARENT().getEnable();
                    TXSharedPreferencesUtils.setValue(vin + "isParent", vehicleModelServices.getPARENT().getEnable() ? "true" : "false");
                }
                if(CarInfoManager.isPARENT||CarInfoManager.isPARENT2||CarInfoManager.isJTMODEL){
                    isShowDriveAlert=true;
                }else {
                    isShowDriveAlert=false;
                }
                if (mHomeControlComplete) {
                    setRoView(true);
                }
                CarInfoManager.getInstance().engineStatus(mEngineType);

                //如果是K8，将显示电量不显示油量
                if(CarInfoManager.isK8 && !CarInfoManager.isSQDF && CarInfoManager.isPHEV ){
                    hsv_car_info.setVisibility(View.VISIBLE);
                    ll_power.setVisibility(View.VISIBLE);
                    ll_power.setEnabled(false);
                    oil_progress.setVisibility(View.INVISIBLE);
                    oil_image.setVisibility(View.GONE);
                    iol_layout.setVisibility(View.GONE);
                    tire_info_layout.setVisibility(View.GONE);
                }  else if(CarInfoManager.SQDFStatus==1){ //既显示电量又显示油量
                    hsv_car_info.setVisibility(View.VISIBLE);
                    tire_info_layout.setVisibility(View.VISIBLE);
                    ll_power.setVisibility(View.VISIBLE);
                    ll_power.setEnabled(true);
                    oil_progress.setVisibility(View.VISIBLE);
                    oil_image.setVisibility(View.VISIBLE);
                    iol_layout.setVisibility(View.GONE);
                    mPresenter.getVehicleCondition();
                }else if (CarInfoManager.SQDFStatus==2){
                    hsv_car_info.setVisibility(View.VISIBLE);
                    tire_info_layout.setVisibility(View.VISIBLE);
                    ll_power.setVisibility(View.GONE);
                    ll_power.setEnabled(true);
                    iol_layout.setVisibility(View.VISIBLE);
                    mPresenter.getVehicleCondition();
                }else { //既不显示油量也不显示电量
                    CarInfoManager.healthEnable = false;
                    ll_power.setVisibility(View.GONE);
                    ll_power.setEnabled(true);
                    iol_layout.setVisibility(View.GONE);
                    tire_info_layout.setVisibility(View.GONE);
                    hsv_car_info.setVisibility(View.GONE);
                }
                chargingInfoPollingDisposable();
                //PHEVR2、PHEV2、PHEV3、PARENT2的时候,显示远程充电计划
                if (CarInfoManager.isJLHIDDENPHEV){
                    charging_plan_layout.setVisibility(View.GONE);
                }else {
                    if (CarInfoManager.isPHEVR2 || CarInfoManager.isPHEV2 || CarInfoManager.isPHEV3 || CarInfoManager.isPARENT2) {
                        charging_plan_layout.setVisibility(View.VISIBLE);
                    }else {
                        charging_plan_layout.setVisibility(View.GONE);
                    }
                }
                if (CarInfoManager.isOFFROAD){ //显示离路记录;
                    cl_offRoad.setVisibility(View.VISIBLE);
                    mPresenter.getLatestOffRoad();
                }else {
                    cl_offRoad.setVisibility(View.GONE);
                }
                if (isShowDriveAlert){ //驾驶提醒
                    cl_drive_alert.setVisibility(View.VISIBLE);
                    mPresenter.getBehaviorInfo();
                }else {
                    cl_drive_alert.setVisibility(View.GONE);
                }
                //显示行程和评分
                if (!CarInfoManager.isTRIPREPORT&&!CarInfoManager.isECOCOACHING20){//不展示
                    cl_trip_report.setVisibility(View.GONE);
                }else {
                    cl_trip_report.setVisibility(View.VISIBLE);
                    if (CarInfoManager.isTRIPREPORT&&CarInfoManager.isECOCOACHING20){//都展示
                        trip_report_line2.setVisibility(View.VISIBLE);
                        cl_trip_view.setVisibility(View.VISIBLE);
                        cl_trip_score.setVisibility(View.VISIBLE);
                        tv_trip_report_title.setText("行程报告");
                        tv_trip_score_title.setText("驾驶行为评分");
                        mPresenter.getReportInfo();
                        mPresenter.getReportScoreInfo();
                    }else if (CarInfoManager.isECOCOACHING20){ //只展示驾驶行为评分
                        trip_report_line2.setVisibility(View.GONE);
                        cl_trip_view.setVisibility(View.GONE);
                        tv_trip_report_title.setText("驾驶行为评分");
                        cl_trip_score.setVisibility(View.VISIBLE);
                        tv_trip_score_title.setText("探索更好的驾驶习惯");
                        mPresenter.getReportScoreInfo();
                    }else if (CarInfoManager.isTRIPREPORT){ //只展示行程报告
                        trip_report_line2.setVisibility(View.GONE);
                        cl_trip_view.setVisibility(View.VISIBLE);
                        tv_trip_report_title.setText("行程报告");
                        cl_trip_score.setVisibility(View.GONE);
                        mPresenter.getReportInfo();
                    }
                }
            }
        }
    }

    /**
     * 每5秒轮询车辆充电状态
     */
    private void chargingInfoPollingDisposable() {
        if (CarInfoManager.isPHEV || CarInfoManager.isPHEVR2||CarInfoManager.isPHEV2||CarInfoManager.isPHEV3||CarInfoManager.isPARENT2) {
            if (mChargingPollingDisposable == null) {
                mChargingPollingDisposable = new CompositeDisposable();
            }
            mChargingPollingDisposable.add(Observable.interval(0, 5, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            Log.w("mChargingPolling", "执行了mChargingPollingDisposable");
                            mPresenter.getChargingInfo();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mHomeControlComplete = true;
                        }

                        @Override
                        public void onComplete() {
                        }
                    }));
        }
    }
}
