package com.solrarel.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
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
import com.solrarel.ui.home.contract.HomepageContract;
import com.solrarel.ui.home.presenter.HomepagePresenter;
import com.solrarel.ui.home.respone.CarLocationResponse;
import com.solrarel.ui.home.respone.CarPositionUpdateResponse;
import com.solrarel.utils.Arith;
import com.solrarel.utils.CarInfoManager;
import com.solrarel.utils.ToastUtils;
import com.solrarel.utils.UIUtil;
import com.beltatra.network.TXSharedPreferencesUtils;
import com.beltatra.pagelet.ObservableScrollView;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.CustomeDialogUtils;
import com.beltatra.utils.DateTimeUtils;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.WalkingParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.WalkingResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 车主首页
 */
public class HomepageActivity extends BaseMvpActivity<HomepagePresenter> implements HomepageContract.view, View.OnClickListener, ObservableScrollView.ScrollViewListener, CarInfoManager.MessageCallbackListener, EasyPermissions.PermissionCallbacks {

    private String carCenterPhone;
    boolean locationCheck;
    private TencentMap mTencentMap;// 腾讯地图
    private CompositeDisposable mCarLocationPollingDisposable;//车辆定位位置的轮询
    private CompositeDisposable roCompositeDisposable;
    private boolean vfLooping;
    private TencentSearch mTencentSearch;

    //车辆定位
    private FrameLayout mMapRefreshV;//刷新布局
    private Marker mCarMarker;//车的marker
    private boolean mIsCenter;//车辆是否中心显示
    private TextView mWalkTimeTV, mUpdateTimeTV,
            mCarAddressTV, mRefreshingTV;//步行时间
    private LinearLayout mUpdateTimeLL, mFailLL, mWalkTimeLL;
    private double mJuDistince;
    private TencentLocation mLocation;
    //车辆数据
    private CarPositionUpdateResponse mCarPositionUpdateResponse;//车辆发起定位返回数据
    private CarLocationResponse mCarLocation;//车辆当前位置数据
    private int mControlType;//当前操作类型
    private String mCurCarDin, mPerDinString;//最后一次的车的din，记录上次
    //远程操作
    private boolean mHomeControlComplete;
    private ImageView mCurLoadingIV;//车辆远程状态按钮

    private ImageView charging_now_image;
    private boolean clickCharge;
    private boolean canClick;
    private String vin;

    private int remainingTime;
    private MyTask mTask;
    private Timer mTimer;
    private Handler mHandler;
    private CompositeDisposable mControlPollingDisposable;
    private CompositeDisposable mChargingPollingDisposable;
    private CompositeDisposable mSvlDisposable;

    /**
     * 车辆定位结果的轮询
     */
    private void carLocationPollingCountDown() {
        if (mCarLocationPollingDisposable == null) {
            mCarLocationPollingDisposable = new CompositeDisposable();
        }
        vfLooping = true;
        mCarLocationPollingDisposable.add(Observable.interval(15, 15, TimeUnit.SECONDS).take(4)
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long along) {
                        Log.e("carLocPollingCountDown", "along" + along);
                        mPresenter.carPositonUpdatePolling(mCarPositionUpdateResponse.getRequestId());
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        if (mCarLocationPollingDisposable != null)
                            mCarLocationPollingDisposable.clear();
                        if (vfLooping) {
                            vfLooping = false;
                            handleRefreshFail();
                            handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                        }
                    }
                }));

    }

    /**
     * 车辆定位刷新失败时的界面处理
     */
    private void handleRefreshFail() {
        if (mCarLocationPollingDisposable != null)
            mCarLocationPollingDisposable.clear();
        vfLooping = false;
        Log.e("mPerDinString:  ", mPerDinString + "刷新失败");

        mMapRefreshV.setVisibility(View.GONE);
        if (mCarLocation != null) {
            Log.e("mPerDinString:  ", mPerDinString + "location不为null");
            if (!TextUtils.isEmpty(mPerDinString) && mPerDinString.equals(mCurCarDin)) {
                initCarDataToView(false, true);
            } else if (TextUtils.isEmpty(mPerDinString)) {
                initCarDataToView(false, true);
            } else {
                if (mCarMarker != null)
                    mCarMarker.remove();
                mCarLocation = null;
                mIsCenter = false;
                mCarAddressTV.setText("...");
                mRefreshingTV.setVisibility(View.GONE);
                mFailLL.setVisibility(View.VISIBLE);
                mUpdateTimeLL.setVisibility(View.GONE);
            }
        } else {
            Log.e("mPerDinString:  ", mPerDinString + "location为null");
            mRefreshingTV.setVisibility(View.GONE);
            mFailLL.setVisibility(View.VISIBLE);
            mUpdateTimeLL.setVisibility(View.GONE);
            mCarAddressTV.setText("...");
        }

    }

    /**
     * 开始显示
     *
     * @param isSuccess
     */
    private void initCarDataToView(boolean isSuccess, boolean fail) {
        if (mTencentSearch == null)
            mTencentSearch = new TencentSearch(this);

        long chargeDate = mCarLocation.getTimestamp();
        DateTimeUtils.getDateTime(chargeDate, "yyyy年MM月dd日 HH:mm:ss");
        mUpdateTimeTV.setText(DateTimeUtils.getYearMonthDayHourMinuteSecond(chargeDate));
        String text = "更新成功了";
        Log.e("mPerDinString:  ", mPerDinString + " " + text + "   " + fail);
        if (fail) {
            mFailLL.setVisibility(View.VISIBLE);
            mRefreshingTV.setVisibility(View.GONE);
            mUpdateTimeLL.setVisibility(View.GONE);
        } else {
            mUpdateTimeLL.setVisibility(View.VISIBLE);
            mFailLL.setVisibility(View.GONE);
            mRefreshingTV.setVisibility(View.GONE);
        }

        mWalkTimeLL.setVisibility(View.VISIBLE);
        if (mLocation != null) {
            mJuDistince = TencentLocationUtils.distanceBetween(mLocation.getLatitude(),
                    mLocation.getLongitude(), mCarLocation.getData().getLatitude(), mCarLocation.getData().getLongitude());
            getWalkPlan();
        }
        latLngToAddress();
        addCarMarkerToMap();
    }

    /**
     * 获取步行规划数据
     */
    private void getWalkPlan() {
        TencentSearch tencentSearch = new TencentSearch(this);
        WalkingParam walkingParam = new WalkingParam();
        LatLng from = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
        LatLng to = new LatLng(mCarLocation.getData().getLatitude(), mCarLocation.getData().getLongitude());
        walkingParam.from(from);//设置起点坐标
        walkingParam.to(to);//设置终点坐标
        //请求步行路线规划
        tencentSearch.getRoutePlan(walkingParam, new HttpResponseListener<WalkingResultObject>() {
            @Override
            public void onSuccess(int i, WalkingResultObject walkingResultObject) {
                if (walkingResultObject == null) {
                    return;
                }
                setWalkPlanToView(walkingResultObject);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                Log.e("VehiclePersonFlowView", "onFailure" + s);
            }
        });
    }

    /**
     * 设置步行路线
     *
     * @param walkingResultObject
     */
    private void setWalkPlanToView(WalkingResultObject walkingResultObject) {
        WalkingResultObject.Route r = walkingResultObject.result.routes.get(0);
        float walkTime = r.duration;
        String walkTimeString;
        if (walkTime == 0) {
            walkTimeString = "--" + getResources().getString(R.string.title_unit_time_min);
        } else {
            walkTimeString = DateTimeUtils.minConvertDayHourMin((int) walkTime);
        }
        Log.e("HomeFlowView", "人" + mLocation.getLatitude() + "," + mLocation.getLongitude() + "车" + mCarLocation.getData().getLatitude() + "," + mCarLocation.getData().getLongitude()
                + "distance" + r.distance + "walkTimeString" + walkTimeString);
        mWalkTimeTV.setText(walkTimeString);
        if (mJuDistince < 100) {
            mWalkTimeTV.setText("--分钟");
        } else {
            mWalkTimeTV.setText(walkTimeString);
        }
    }

    private void getDrivingPlan() {
        TencentSearch tencentSearch = new TencentSearch(this);
        DrivingParam drivingParam = new DrivingParam();

        LatLng from = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
        LatLng to = new LatLng(mCarLocation.getData().getLatitude(), mCarLocation.getData().getLongitude());
        drivingParam.from(from);//设置起点坐标
        drivingParam.to(to);//设置终点坐标
        //请求驾车路线规划
        tencentSearch.getRoutePlan(drivingParam, new HttpResponseListener<DrivingResultObject>() {
            @Override
            public void onSuccess(int i, DrivingResultObject drivingResultObject) {
                if (drivingResultObject == null)
                    return;
                setDrivingPlanToView(drivingResultObject);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                Log.e("VehiclePersonFlowView", "onFailure" + s);
            }
        });
    }

    /**
     * 驾车路线结果处理，目前只换算时长，不显示
     *
     * @param drivingResultObject
     */
    private void setDrivingPlanToView(DrivingResultObject drivingResultObject) {
        DateTimeUtils.minConvertDayHourMin((int) (drivingResultObject.result.routes.get(0)).duration);
    }

    private void addCarMarkerToMap() {
        if (mCarMarker != null)
            mCarMarker.remove();
        mCarMarker = mTencentMap.addMarker(new MarkerOptions().
                position(new LatLng(mCarLocation.getData().getLatitude(), mCarLocation.getData().getLongitude()))
                .anchor(0.5f, 1.0f)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_map_cur_car))));
        moveMapCenter(new LatLng(mCarLocation.getData().getLatitude(), mCarLocation.getData().getLongitude()));
    }

    /**
     * 对经纬度进行反地址解析（逆地址解析）
     */
    private void latLngToAddress() {
        Geo2AddressParam geo2AddressParam = new Geo2AddressParam(new LatLng(mCarLocation.getData().getLatitude(),
                mCarLocation.getData().getLongitude()));
        mTencentSearch.geo2address(geo2AddressParam, new com.tencent.map.tools.net.http.HttpResponseListener() {
            @Override
            public void onSuccess(int i, Object o) {
                Geo2AddressResultObject obj = (Geo2AddressResultObject) o;
                handleGeo2AddressResult(obj);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                ToastUtils.showUpdateToastNew(HomepageActivity.this, s, 1);
            }
        });
    }

    /**
     * 处理反地址解析结果
     */
    private void handleGeo2AddressResult(Geo2AddressResultObject geo2AddressResultObj) {
        final Geo2AddressResultObject.ReverseAddressResult reverseAddressResult = geo2AddressResultObj.result;
        String address = reverseAddressResult.address;
        if (reverseAddressResult.formatted_addresses != null) {
            mCarAddressTV.setText(reverseAddressResult.address);
            return;
        }
        mCarAddressTV.setText("...");
    }

    /**
     * 启动倒计时
     */
    private void startTimeTask(long timestamp) {
        remainingTime = 15 * 60 - (int) ((System.currentTimeMillis() - timestamp) / 1000);
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTask != null) {
            mTask.cancel();
        }
        mTask = new MyTask(remainingTime);
        mTimer.schedule(mTask, 0, 1 * 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TXSharedPreferencesUtils.setValue("carLocationInfo" + vin, "");
        if (mCarLocationPollingDisposable != null)
            mCarLocationPollingDisposable.dispose();
        if (mControlPollingDisposable != null)
            mControlPollingDisposable.dispose();
        if (roCompositeDisposable != null)
            roCompositeDisposable.dispose();
        if (mChargingPollingDisposable != null)
            mChargingPollingDisposable.dispose();
        if (mSvlDisposable != null)
            mSvlDisposable.dispose();
        mPresenter.cancelAllRequests();
        mHandler.removeMessages(1);
        if (null != mTimer) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    class MyTask extends TimerTask {
        private int mRemainingTime;

        public MyTask(int remainingTime) {
            this.mRemainingTime = remainingTime;
        }

        @Override
        public void run() {
            Message message = new Message();
            message.what = mRemainingTime--;
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void notNet() {
        mHomeControlComplete = true;
        hideLoading();
        if (mControlType == 6) {
            handleRefreshFail();
        }
        if (charging_now_image != null){
            charging_now_image.clearAnimation();
            clickCharge = false;
            charging_now_image.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_charge_immediately));
        }

        if (mCurLoadingIV != null) {
            mCurLoadingIV.clearAnimation();
            if (mControlType == 5) {
                if (canClick) {
                    mCurLoadingIV.setImageResource(UIUtil.setRoImageResource(HomepageActivity.this, mControlType, true));
                } else {
                    mCurLoadingIV.setImageResource(UIUtil.setRoImageResource(HomepageActivity.this, mControlType, false));
                }

            } else {
                mCurLoadingIV.setImageResource(UIUtil.setRoImageResource(HomepageActivity.this, mControlType, true));
            }
            Log.i("HomepageActivity", "mControlType: 旋转loading已经改为ro图" + mControlType);
        }
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }


    @Override
    public void complete() {

    }

    @Override
    public void initData() {

    }

    @Override
    public boolean fullScreen() {

        return true;
    }

    @Override
    public void showError() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 10000) {
            if (!TextUtils.isEmpty(carCenterPhone)) {
                callPhone();
            } else {
                ToastUtils.showUpdateToastNew(HomepageActivity.this, "获取呼叫中心号码失败", 1);
            }
        } else if (requestCode == 20000) {
            checkPin(103);
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            if (requestCode == 10000) {
                showAppSettingsDialog("开启拨号服务", "无权限拨号，请授权应用程序使用");
            } else if (requestCode == 20000) {
                CustomeDialogUtils.showDialog(getString(R.string.location_header),
                        getString(R.string.permission_rationale_location), "去设置", "取消", () -> {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }, null).show(getFragmentManager(), "");
            }
        }
    }

    private void showAppSettingsDialog(String title, String rationale) {
        new AppSettingsDialog.Builder(this)
                .setTitle(title)
                .setRationale(rationale)
                .setPositiveButton(R.string.setup)
                .build()
                .show();

    }

    private class PersonLocationSource implements LocationSource, TencentLocationListener {
        private OnLocationChangedListener mChangedListener;
        private TencentLocationManager locationManager;
        private TencentLocationRequest locationRequest;

        public PersonLocationSource(Context context) {
            locationManager = TencentLocationManager.getInstance(context);
            // 创建定位请求
            locationRequest = TencentLocationRequest.create();
            // 修改定位请求参数
            locationRequest.setInterval(2000);
            locationRequest.setRequestLevel(3);
            locationRequest.setAllowDirection(true);//启用指南针
        }

        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
            if (i == TencentLocation.ERROR_OK && mChangedListener != null) {
                Location location = new Location(tencentLocation.getProvider());
                //设置经纬度
                if (!TextUtils.isEmpty(String.valueOf(tencentLocation.getLatitude())) && Arith.compareSection(tencentLocation.getLatitude(), -90.0, 90.0)) {
                    location.setLatitude(tencentLocation.getLatitude());
                } else {
                    location.setLatitude(0);
                }
                location.setLongitude(tencentLocation.getLongitude());
                try {
                    double bearing = tencentLocation.getExtra().getDouble("direction");
                    if (!Double.valueOf(bearing).equals(Double.NaN)) {
                        location.setBearing((float) bearing);
                    }
                    // 这里的location就是改变后的位置，做相应的处理
                    mChangedListener.onLocationChanged(location);

                    mLocation = tencentLocation;
                    if (!mIsCenter && mCarLocation == null) {
                        mIsCenter = true;
                        moveMapCenter(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
                    }
                    if (mCarLocation != null && mWalkTimeTV.getText().toString().equals("--分钟")) {
                        getWalkPlan();
                        getDrivingPlan();
                    }
                    if (locationCheck) {
                        locationCheck = false;
                    }

                } catch (Exception e) {
                }
            }
        }


        @Override
        public void onStatusUpdate(String s, int i, String s1) {

        }

        /***
         * 激活定位
         *
         */
        @Override
        public void activate(OnLocationChangedListener listener) {
            mChangedListener = listener;
            locationManager.requestLocationUpdates(locationRequest, this);
        }

        /**
         * 停止定位
         */
        @Override
        public void deactivate() {
            locationManager.removeUpdates(this);
            mChangedListener = null;
        }
    }
}
