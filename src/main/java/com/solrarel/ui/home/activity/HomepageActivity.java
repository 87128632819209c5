package com.solrarel.ui.home.activity;

import android.Manifest;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.solrarel.R;
import com.solrarel.bean.LastTripResponse;
import com.solrarel.bean.RoStateResponse;
import com.solrarel.bean.TabBean;
import com.solrarel.ui.driveAlert.entity.BehaviorValetEntity;
import com.solrarel.ui.home.contract.HomepageContract;
import com.solrarel.ui.home.presenter.HomepagePresenter;
import com.solrarel.ui.home.respone.CarLocationResponse;
import com.solrarel.ui.home.respone.CarPositionUpdateResponse;
import com.solrarel.ui.home.respone.ChargingInfoResponse;
import com.solrarel.ui.home.widget.ColorArcProgressBar2;
import com.solrarel.utils.CarInfoManager;
import com.solrarel.utils.GsonHelper;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.net.BaseResponse;
import com.beltatra.network.TXSharedPreferencesUtils;
import com.beltatra.pagelet.ColorArcProgressBar;
import com.beltatra.pagelet.ObservableScrollView;
import com.beltatra.route.DataRoute;
import com.beltatra.ui.BaseMvpActivity;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import pub.devrel.easypermissions.EasyPermissions;

public class HomepageActivity extends BaseMvpActivity<HomepagePresenter> implements HomepageContract.view,
        View.OnClickListener, ObservableScrollView.ScrollViewListener, CarInfoManager.MessageCallbackListener, EasyPermissions.PermissionCallbacks {

    /**
     * Countdown tick: posts the current remaining time to the main handler, then decrements it.
     */
    class MyTask extends TimerTask {
        private int mRemainingTime;

        public MyTask(int mRemainingTime) {
            this.mRemainingTime = mRemainingTime;
        }

        @Override
        public void run() {
            Message message = new Message();
            message.what = mRemainingTime--;
            mHandler.sendMessage(message);
        }
    }

    private final String TAG = "HomepageActivity";

    private ObservableScrollView scrollview;
    private ConstraintLayout cl_drive_alert;
    private ConstraintLayout cl_trip_score;
    private ConstraintLayout cl_trip_view;
    private View cl_off_road_detail;
    private View cl_offRoad;
    private View cl_trip_report;
    private ColorArcProgressBar progress_trip_score;

    private LinearLayout info_plan_one;
    private LinearLayout info_plan_two;
    private TextView time_one;
    private TextView status_one;
    private LinearLayout default_plan_one;
    private LinearLayout default_plan_two;
    private TextView default_plan_one_title;
    private TextView default_plan_two_title;

    private ImageView backImage;
    private TextView carSettingText;
    private LinearLayout ll_car_list;
    private LinearLayout ll_car_function;
    private LinearLayout ll_power;
    private RelativeLayout rl_msg;
    private RelativeLayout rl_title;
    private LinearLayout ll_odometer;
    private TextView tv_car_count;
    private TextView tv_msg_count;
    private TextView tv_score;
    private TextView tv_trip_score_title;
    TextView tv_zonghe;
    private TextView tv_tilt;
    private TextView tv_pitch;
    private TextView tv_offroad_hint;
    private TextView tv_valet_parking_distance;
    private String defaultCarImg;
    private String mCarImageUrl;
    private ImageView img_health_state;
    private ImageView img_offroad;
    private ImageView iv_overspeed_switch;
    private ImageView iv_geofence_switch;
    private ImageView iv_valet_parking_switch;
    private ImageView iv_curfew_switch;

    private CompositeDisposable timeDisposable;
    private CompositeDisposable roCompositeDisposable;
    private String roErrorMsg;
    private boolean isStartRo;
    private ImageView oil_image;
    private ProgressBar oil_progress;
    private TextView tv_oil;
    private TextView tv_unit;
    private TextView total_h_range;
    private TextView total_oil_range;
    private ColorArcProgressBar2 total_oil_progress;
    private ImageView elc_image;
    private ProgressBar elc_progress;
    private TextView elc_rang;
    private LinearLayout tire_info_layout;
    private TextView tv_low_ele;
    private TextView tv_high_ele;
    private LinearLayout iol_layout;
    private ImageView iv_trip_report;
    private View trip_report_line2;
    private TextView tv_report_hint;
    private TextView tv_trip_report_time_1;
    private TextView tv_trip_report_time_2;
    private TextView tv_trip_report_title;
    private LinearLayout charging_plan_layout;
    private LinearLayout charging_plan_one;
    private LinearLayout charging_plan_two;
    private LinearLayout charging_now_layout;
    private HorizontalScrollView hsv_car_info;
    private TextView tv_charge_title;
    private TextView charging_full_one;
    private TextView charging_full_two;
    private RecyclerView plan_one_recyclerview;
    private RecyclerView plan_two_recyclerview;

    private LinearLayout ll_lost_alarm;
    private int imageHeight;
    private TextView tv_flow_service;
    private TextView tire_pressure_state;
    private TextView tire_pressure_default;
    private TextView tire_left_front_hint;
    private TextView tire_left_back_hint;
    private TextView tire_right_front_hint;
    private TextView tire_right_back_hint;
    private ImageView tire_left_front_image;
    private ImageView tire_left_back_image;
    private ImageView tire_right_front_image;
    private ImageView tire_right_back_image;
    private LinearLayout ll_charging_plan;
    private ImageView iv_charging_plan_one;
    private ImageView iv_charging_plan_two;
    private TextView charging_now_text;
    private ImageView charging_now_image;
    private LinearLayout ll_charge_status_one;
    private LinearLayout ll_charge_status_two;
    private TextView weekday_one;
    private TextView tv_single_plan_charge;
    private TextView tv_single_plan_air;

    private View status_tag_one;
    private TextView status_two;
    private TextView weekday_two;
    private TextView time_two;
    private View status_tag_two;
    private View health_layout;
    private LinearLayout ll_vehicle_find;
    public static final int RO_CHARGING_TYPE = 1001;
    private String vin;
    private String userid;
    private String token;
    private String d2ctoken;
    private SmartRefreshLayout smartRefresh;
    private LinearLayout ll_call_user_center;
    private LastTripResponse lastTripScoreResponse;
    private Long curALong;
    private int curScore;
    private String curTripId;
    private CompositeDisposable mSvlDisposable;
    private Class connectivitySDK;
    private boolean mIsCenter;
    private final static String[] PERMISSION_READ_LOCATION = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private final static String[] PERMISSION_CALL_PHONE = new String[]{Manifest.permission.CALL_PHONE};

    @Override
    public void initConfig() {
        super.initConfig();
    }

    @Override
    protected HomepagePresenter bindPresenter() {
        return new HomepagePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_homepage;
    }

    private LinearLayout mWalkTimeLL;
    private LinearLayout mUpdateTimeLL;
    private LinearLayout mFailLL;
    private FrameLayout mMapRefreshV;
    private LinearLayout mRefreshLL;
    private TextView mWalkTimeTV;
    private TextView mUpdateTimeTV;
    private TextView mRefreshingTV;
    private LinearLayout mMapBorder;
    private ImageView mCurLoadingIV;
    private TextView mCarAddressTV;
    private TextView tv_control_status;
    private TextView tv_health_state;
    private ImageView iv_control_status;
    private TextView tv_control_categroy;
    private LinearLayout ll_result_control;
    private LinearLayout ll_drive_alert_overspeed;
    private LinearLayout ll_drive_alert_valet_parking;
    private LinearLayout ll_drive_alert_geofence;
    private LinearLayout ll_drive_alert_curfew;
    private LinearLayout ll_ro_tab1;
    private LinearLayout ll_ro_tab2;
    private LinearLayout ll_ro_tab3;
    private LinearLayout ll_ro_tab4;
    private LinearLayout ll_ro_tab5;
    private LinearLayout ll_ro_tab6;
    private LinearLayout ll_ro_tab7;
    private ImageView iv_ro_tab1;
    private ImageView iv_ro_tab2;
    private ImageView iv_ro_tab3;
    private ImageView iv_ro_tab4;
    private ImageView iv_ro_tab5;
    private ImageView iv_ro_tab6;
    private ImageView iv_ro_tab7;
    private LinearLayout ll_ro_more;
    private TextView tv_ro_tab1;
    private TextView tv_ro_tab2;
    private TextView tv_ro_tab3;
    private TextView tv_ro_tab4;
    private TextView tv_ro_tab5;
    private TextView tv_ro_tab6;
    private TextView tv_ro_tab7;
    private String currentCarVin;
    private String carCenterPhone;
    private ImageView iv_homepage_car;
    private ImageView iv_homepage_car_bg;
    private List<TabBean> mTabBeanList;
    private String mCarNickName;
    private CarLocationResponse mCarLocation;
    private CompositeDisposable mCarLocationPollingDisposable;
    private CompositeDisposable mControlPollingDisposable;
    private boolean elcOilIsNormal;
    private String mEngineType;
    private boolean mHomeControlComplete = true;
    private int curCarStatus;
    private String mPlatformResponseId;
    private int mControlType;
    private String mCurCarDin;
    private CompositeDisposable mChargingPollingDisposable;
    private ChargingInfoResponse chargingPlanDataBean;
    private String mChargeStatus;
    private int batteryLevel;
    private boolean isPluggedIn;
    private boolean hasPlanEnable;

    boolean locationCheck = true;

    private String mPerDinString = "";
    private TencentMap mTencentMap;
    private MapView mMapView;
    private Marker mCarMarker;
    private double mJuDistince;
    private TencentSearch mTencentSearch;
    private TencentLocation mLocation;
    private TextView tv_trip_distance;
    private TextView tv_trip_distance_unit;
    private TextView tv_trip_date;
    private Boolean valetParkingOn = false;
    private boolean isShowDriveAlert = false;
    private boolean canClick = false;
    private boolean clickCharge = false;
    private List<ChargingInfoResponse.ChargeSchedulesV2Bean> airPlans = new ArrayList<>();
    private List<ChargingInfoResponse.ChargeSchedulesV2Bean> chargePlans = new ArrayList<>();
    private List<ChargingInfoResponse.ChargeSchedulesV3Bean> allV3Plan = new ArrayList<>();
    private boolean isSvlMode = false;
    private boolean vfLooping = false;
    private BehaviorValetEntity valet;
    private BaseResponse<RoStateResponse> mLastResponse;
    private Integer fuelLevel;
    private TextView tv_road_title;
    private TextView tv_road_time;
    private View to_offroad_list;
    private View v_bottom_line;
    private TextView tv_car_name;
    private CarPositionUpdateResponse mCarPositionUpdateResponse;
    private Timer mTimer;
    private MyTask mTask;
    private int remainingTime;

    @Override
    protected void onStart() {
        super.onStart();
        mMapView.onStart();
        if(getSkinManager() != null){
            getSkinManager().addSkinChangeListener(mOnSkinChangeListener);
        }
    }

    private int currentSkin;
    private QMUISkinManager.OnSkinChangeListener mOnSkinChangeListener = new QMUISkinManager.OnSkinChangeListener() {
        @Override
        public void onSkinChange(QMUISkinManager qmuiSkinManager, int i, int i1) {
            currentSkin = QDSkinManager.getCurrentSkin(HomepageActivity.this);
            if (i1 == 3){
                QMUIStatusBarHelper.setStatusBarLightMode(HomepageActivity.this);
            }else {
                QMUIStatusBarHelper.setStatusBarDarkMode(HomepageActivity.this);
            }
            setRoView(true);
        }
    };

    // Receives countdown ticks from MyTask; once the countdown reaches zero, resets the button and stops the timer.
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what > 0) {
                Log.i("remainingTime msg  ", "" + message.what);
            } else {
                setFlameoutBtn(false);
                if (mTask != null) {
                    mTask.cancel();
                }
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer.purge();
                    mTimer = null;
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        if (null != mSvlDisposable) {
            mSvlDisposable.clear();
        }
        if (null != mChargingPollingDisposable) mChargingPollingDisposable.clear();
        vin = (String) DataRoute.getInstance().getData("vin");
        String string = TXSharedPreferencesUtils.getValue("carLocationInfo" + vin);
        if (!TextUtils.isEmpty(string)) {
            Type type = new TypeToken<CarLocationResponse>() {
            }.getType();
            mCarLocation = GsonHelper.getGson().fromJson(string, type);
            if (null != mCarLocation) {
                initCarDataToView(true, false);
            }
        } else {
            mUpdateTimeLL.setVisibility(View.GONE);
            mRefreshingTV.setVisibility(View.VISIBLE);
            mRefreshingTV.setText(R.string.title_home_location_reload_loading_default);
            mCarAddressTV.setText("...");
            mWalkTimeLL.setVisibility(View.GONE);
        }
        if (isStartRo) {
            chargingInfoPollingDisposable();
            isStartRo = false;
        } else {
            getAllData();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMapView.onStop();
        mPerDinString = mCurCarDin;
        if(getSkinManager() != null){
            getSkinManager().removeSkinChangeListener(mOnSkinChangeListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        if (null != mChargingPollingDisposable) mChargingPollingDisposable.clear();
        if (null != mSvlDisposable) {
            mSvlDisposable.clear();
        }
    }
}
