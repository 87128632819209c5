/*
 * Runs the home screen for the current vehicle. It resolves the vin and tokens, then chains
 * presenter calls (user and car info, current car, PIN existence, car detail, service
 * capabilities), and their callbacks turn dashboard sections on or off and fill them.
 * Remote-control tabs, immediate charging, car-location refresh and the valet-parking switch share
 * one in-flight gate, mHomeControlComplete, and can pass through a PIN screen before their request
 * is sent. Command results are polled with RxJava intervals kept in separate CompositeDisposables,
 * which pause, pull-to-refresh and destroy clear. A Tencent map shows the phone position from
 * PersonLocationSource, and the car marker, address and walking time from the cached or refreshed
 * car location.
 */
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
import android.view.ViewTreeObserver;
import androidx.core.content.ContextCompat;
import com.beltatra.utils.StatusBarUtils;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import android.content.Intent;
import com.solrarel.bean.ReportListBean;
import com.solrarel.ui.home.respone.SvlPhoneResponse;
import com.solrarel.utils.ToastUtils;
import com.beltatra.utils.DateTimeUtils;
import com.beltatra.utils.ImageLoadUtils;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import android.net.Uri;
import com.solrarel.ui.car.CarDetailActivity;
import com.solrarel.ui.car.CarListActivity;
import com.solrarel.ui.driveAlert.activity.DriveAlterTypeActivity;
import com.solrarel.ui.user.SetingPinActivity;
import com.solrarel.ui.user.UserActivity;
import com.solrarel.utils.UIUtil;
import com.beltatra.pagelet.GeneralHintDialog;
import com.beltatra.utils.CustomeDialogUtils;
import com.solrarel.utils.DataOperateUtil;
import android.app.Activity;
import com.solrarel.bean.CarListResponse;
import com.solrarel.constant.BehaviorConstant;
import com.solrarel.constant.ReportConstant;
import com.solrarel.ui.driveAlert.entity.BehaviorSetEntity;
import com.solrarel.ui.driveAlert.manager.BehaviorInfoManager;
import com.solrarel.ui.home.respone.CarCapacityResponse;
import com.solrarel.utils.VehiclelInfoUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import java.util.concurrent.TimeUnit;
import android.content.res.ColorStateList;
import com.solrarel.bean.LatestOffRoadResponse;
import com.solrarel.bean.RoOperateResponse;
import com.solrarel.bean.VehicleConditionResponse;
import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.solrarel.ui.home.adapter.HomeChargePlanDaysAdapter;
import com.solrarel.utils.StringUtils;
import java.math.BigDecimal;
import com.solrarel.MyEnum.OperationStatusEnum;
import com.solrarel.bean.CarDetailEntity;
import com.solrarel.bean.GetCarDetailPostEntity;
import com.solrarel.ui.home.request.ControlRequest;
import com.solrarel.ui.user.CertificationFirstActivity;
import com.solrarel.ui.user.SetPinFirstActivity;
import com.beltatra.utils.AnimationUtils;
import android.widget.Toast;
import com.solrarel.bean.ChargingPlanDateBean;
import com.solrarel.ui.driveAlert.entity.BehaviorBoundaryEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorCurfewEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorResultEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.solrarel.ui.driveAlert.entity.BehaviorSpeedEntity;
import com.solrarel.ui.driveAlert.utils.BehaviorCheckUtils;
import com.solrarel.ui.home.respone.BehaviorInfoEntity;
import com.solrarel.ui.home.respone.SvlResponse;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import org.json.JSONObject;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.location.Location;
import com.solrarel.utils.Arith;
import com.beltatra.ui.BaseActivity;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.WalkingParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.WalkingResultObject;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import pub.devrel.easypermissions.AppSettingsDialog;

public class HomepageActivity extends BaseMvpActivity<HomepagePresenter> implements HomepageContract.view,
        View.OnClickListener, ObservableScrollView.ScrollViewListener, CarInfoManager.MessageCallbackListener, EasyPermissions.PermissionCallbacks {

    /**
     * Countdown tick: posts the current remaining time to the main handler, then decrements it.
     */
    class MyTask extends TimerTask {
        /**
         * Seconds left in the engine-stop window. run() posts the current value and then
         * decrements it, so a task built with 600 posts 600, 599 and so on, and posts 0 about 600
         * seconds after it is scheduled at one-second ticks.
         */
        private int mRemainingTime;

        /**
         * startTimeTask passes 900 minus the seconds already elapsed since the recorded engine
         * start, so a restarted countdown resumes from where the 15-minute window actually stands.
         */
        public MyTask(int mRemainingTime) {
            this.mRemainingTime = mRemainingTime;
        }

        @Override
        public void run() {
            // Runs on the Timer's own thread, so no view is touched here; the value goes to
            // mHandler, which is bound to the main looper. A new Message is built for every tick,
            // and its what field carries the remaining seconds rather than a message kind.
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

    /**
     * Holds the valet-parking status poll. Every handle*Result method disposes it and sets it to
     * null, so the next poll starts with a fresh container instead of a disposed one that would
     * reject new intervals.
     */
    private CompositeDisposable timeDisposable;
    /**
     * Holds the short timer that hides the command result banner. It is cleared on pull-to-refresh
     * and disposed in onDestroy, so a pending hide cannot fire after the screen is gone.
     */
    private CompositeDisposable roCompositeDisposable;
    /**
     * Chinese status text from the latest command or polling response, or empty when the response
     * had no data. showRoResultPop falls back to it for failure statuses that have no dedicated
     * message.
     */
    private String roErrorMsg;
    /**
     * Set by checkPin when a remote-control or charge request is deferred to the PIN screen. The
     * next onResume sees it, restarts only charging polling instead of calling getAllData, and
     * clears it, so the dashboard is not reloaded while the deferred command is being sent.
     */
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
    /**
     * Measured height of the header car image, filled once during the first global layout pass.
     * onScrollChanged uses it as the scroll offset where the title bar switches from translucent
     * to solid; it is 0 until that pass has run.
     */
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
    /**
     * mControlType value used for immediate charging. It lies outside the remote-control tab ids,
     * so polling, result handling and the charge button reset can tell a charge command from a tab
     * command.
     */
    public static final int RO_CHARGING_TYPE = 1001;
    private String vin;
    private String userid;
    private String token;
    private String d2ctoken;
    private SmartRefreshLayout smartRefresh;
    private LinearLayout ll_call_user_center;
    private LastTripResponse lastTripScoreResponse;
    /**
     * Index of the latest remote-control poll tick, from 0 to 74. Values of 73 and above mark the
     * final two ticks: only then is a vehicle-not-connected status reported and the response kept
     * in mLastResponse.
     */
    private Long curALong;
    private int curScore;
    private String curTripId;
    /**
     * Holds the SVL mode poll started by svlDisposable; onPause and onResume clear it, and
     * onDestroy disposes it.
     */
    private CompositeDisposable mSvlDisposable;
    private Class connectivitySDK;
    /**
     * True once the map has been centred on the phone's first fix while no car location was known.
     * handleRefreshFail resets it when it drops the location of another car, so the next phone fix
     * recentres the map.
     */
    private boolean mIsCenter;
    /**
     * Both location permissions are checked and requested together for the map refresh button,
     * under request code 20000.
     */
    private final static String[] PERMISSION_READ_LOCATION = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Needed for the ACTION_CALL intent in callPhone; it is requested under request code 10000 and
     * the result is routed through EasyPermissions.
     */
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
    /**
     * Remote-control tabs shown in the home row, in slot order: index i backs ll_ro_tab(i+1). The
     * tab click handlers and setFlameoutBtn depend on this mapping, so the list and the slots must
     * be rebuilt together in setRoView.
     */
    private List<TabBean> mTabBeanList;
    private String mCarNickName;
    /**
     * Last known car position, either parsed from the per-vin preference cache in onResume or
     * taken from getCarLocationSuc. initCarDataToView, the route requests and the marker read its
     * getData() coordinates, so it must carry data before they run; null means no car is drawn.
     */
    private CarLocationResponse mCarLocation;
    /**
     * Holds the location-update poll from carLocationPollingCountDown; clearing it also prevents
     * that interval's onComplete timeout branch from running.
     */
    private CompositeDisposable mCarLocationPollingDisposable;
    /**
     * Holds the remote-control and charge status poll from roPollingCountDown; the polling
     * response handlers clear it when a final status arrives.
     */
    private CompositeDisposable mControlPollingDisposable;
    /**
     * True only when fuelLevel and batteryLevel are both known and at least 20. With the charger
     * unplugged on non-K8 cars, it selects the plain green electric-range display.
     */
    private boolean elcOilIsNormal;
    private String mEngineType;
    /**
     * Gate for every vehicle command. It is false from the moment a remote control, charge or
     * location refresh is sent until a result, error or reset arrives. While it is false, most
     * clicks and map taps only show a busy toast, and getCarByDinSuccess skips rebuilding the tab
     * row so the spinning icon stays in place.
     */
    private boolean mHomeControlComplete = true;
    /**
     * Available status from the car detail response; it is forwarded to CarDetailActivity when the
     * car image is tapped.
     */
    private int curCarStatus;
    /**
     * Id returned by the platform when a command is accepted. Every status poll for that command
     * is made with it, so it must be stored before roPollingCountDown starts.
     */
    private String mPlatformResponseId;
    /**
     * Kind of the command in flight: a tab's roId, 6 for a location refresh, or RO_CHARGING_TYPE.
     * Request building, polling, resetState, notNet and the result banner all branch on it, so it
     * is set before each request is sent.
     */
    private int mControlType;
    /**
     * Din of the current car, taken from DataRoute, the car list or the car detail. It is compared
     * with mPerDinString and passed to the find-car and car detail screens.
     */
    private String mCurCarDin;
    /**
     * Holds the five-second charging poll; onPause, onResume and pull-to-refresh clear it, and
     * onDestroy disposes it.
     */
    private CompositeDisposable mChargingPollingDisposable;
    /**
     * Latest successful charging response. chargingNow refuses to act while it is null, and the
     * charging plan screen receives it as the data extra.
     */
    private ChargingInfoResponse chargingPlanDataBean;
    /**
     * Last charge status string. When it equals CHARGING, a click on the charge button is ignored
     * and the plan reminder dialog is not offered.
     */
    private String mChargeStatus;
    /**
     * Battery percentage from the last charging response. setEleHView raises any value below 5,
     * and a missing value, to 5.
     */
    private int batteryLevel;
    /**
     * Whether the charging gun is plugged in, from the last charging response; chargingNow needs
     * it before asking for a PIN.
     */
    private boolean isPluggedIn;
    /**
     * Reset by setPlanOneView and set by either plan view when a displayed plan is enabled. It
     * decides whether the plan reminder dialog may appear, and is cleared right after the dialog
     * is shown so it appears once per qualifying response.
     */
    private boolean hasPlanEnable;

    boolean locationCheck = true;

    /**
     * Din of the car that was shown when the activity last stopped. handleRefreshFail compares it
     * with mCurCarDin to decide whether the cached car location still belongs to the current car.
     */
    private String mPerDinString = "";
    private TencentMap mTencentMap;
    private MapView mMapView;
    /**
     * Car marker currently on the map; it is removed before a new one is added and when the cached
     * location of another car is dropped.
     */
    private Marker mCarMarker;
    private double mJuDistince;
    /**
     * Straight-line distance between the phone and the car from
     * TencentLocationUtils.distanceBetween. When it is below 100, setWalkPlanToView shows the
     * walking time placeholder instead of the route time.
     */
    private TencentSearch mTencentSearch;
    /**
     * Latest phone fix stored by PersonLocationSource. Walking and driving routes start from it,
     * so they are requested only after a fix has arrived.
     */
    private TencentLocation mLocation;
    private TextView tv_trip_distance;
    private TextView tv_trip_distance_unit;
    private TextView tv_trip_date;
    private Boolean valetParkingOn = false;
    /**
     * True when the car has any of the PARENT, PARENT2 or JTMODEL capabilities; it decides whether
     * the drive alert card is shown and its data fetched.
     */
    private boolean isShowDriveAlert = false;
    /**
     * Whether the engine-stop tab is active, meaning a start was recorded less than 15 minutes
     * ago. It is passed to RoControlActivity, and resetState and notNet use it to pick the enabled
     * or disabled engine-stop icon.
     */
    private boolean canClick = false;
    /**
     * True from requestChargingNow until the charge result arrives or fails. setChargingView
     * returns early meanwhile, so the five-second charging poll cannot replace the loading
     * animation.
     */
    private boolean clickCharge = false;
    /**
     * PARENT2 schedules of type CLIMATE from the V2 list, refilled on every charging response;
     * plan card one shows its first entry.
     */
    private List<ChargingInfoResponse.ChargeSchedulesV2Bean> airPlans = new ArrayList<>();
    /**
     * PARENT2 schedules of type CHARGE from the V2 list, refilled on every charging response; plan
     * card two shows its first entry.
     */
    private List<ChargingInfoResponse.ChargeSchedulesV2Bean> chargePlans = new ArrayList<>();
    /**
     * PHEV3 V3 schedules filtered to type CHARGE. Plan card one shows index 0 and plan card two
     * index 1.
     */
    private List<ChargingInfoResponse.ChargeSchedulesV3Bean> allV3Plan = new ArrayList<>();
    /**
     * Set from the latest SVL mode response; true while the lost-alarm panel replaces the car
     * function area.
     */
    private boolean isSvlMode = false;
    /**
     * True while location-update polling is running. A pushed type 7 message is acted on only
     * while it is set, and the push handler, handleRefreshFail and the poll timeout each clear it,
     * so a refresh is not reported twice.
     */
    private boolean vfLooping = false;
    /**
     * Valet-parking config from the last behaviour info. When it is null, the valet switch opens
     * the drive alert settings instead of toggling through the PIN check.
     */
    private BehaviorValetEntity valet;
    /**
     * Remote-control status response from the last two poll ticks. When all 75 ticks have run out,
     * its status is reported instead of a plain timeout.
     */
    private BaseResponse<RoStateResponse> mLastResponse;
    /**
     * Fuel percentage from the vehicle condition response. It stays null until a response with
     * dashboard data arrives, and several views treat null as no fuel data.
     */
    private Integer fuelLevel;
    private TextView tv_road_title;
    private TextView tv_road_time;
    private View to_offroad_list;
    private View v_bottom_line;
    private TextView tv_car_name;
    /**
     * Accepted location-update request; each poll tick sends its request id.
     */
    private CarPositionUpdateResponse mCarPositionUpdateResponse;
    /**
     * Timer that drives the engine-stop countdown. It is cancelled and set to null when the
     * countdown reaches zero or the activity is destroyed, because a cancelled java.util.Timer
     * cannot schedule new tasks.
     */
    private Timer mTimer;
    /**
     * Current countdown task. startTimeTask cancels any earlier task before scheduling a new one,
     * so only one task posts ticks.
     */
    private MyTask mTask;
    /**
     * Seconds left in the engine-stop window when the countdown was last started.
     */
    private int remainingTime;

    @Override
    protected void onStart() {
        super.onStart();
        mMapView.onStart();
        // The skin listener is added here and removed in onStop, so skin changes are applied only
        // while the screen is visible.
        if(getSkinManager() != null){
            getSkinManager().addSkinChangeListener(mOnSkinChangeListener);
        }
    }

    /**
     * Skin index read from QDSkinManager. The value 3 selects the *_white resource variants and
     * the darker text colours throughout this class.
     */
    private int currentSkin;
    /**
     * On a skin switch, the skin is read again, the status bar goes to light mode for skin 3 and
     * to dark mode otherwise, and the tab row is rebuilt so tab icons and text colours follow the
     * new skin.
     */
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
            // Positive values mean the window is still open and are only logged. At 0 or below,
            // the engine-stop tab is disabled and the task and timer are torn down; setting mTimer
            // to null lets startTimeTask create a new one later.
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
        // Stops the SVL and charging polls before the reload below starts them again, so intervals
        // do not pile up in the same containers.
        if (null != mSvlDisposable) {
            mSvlDisposable.clear();
        }
        if (null != mChargingPollingDisposable) mChargingPollingDisposable.clear();
        // The location cache is keyed by vin. getCarLocationSuc writes it, and onDestroy blanks
        // it, so it only carries a position within one run of this screen.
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
        // After a PIN-deferred control or charge, only charging polling restarts here and the full
        // data reload is skipped.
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
        // Remembering the din lets handleRefreshFail later notice that the user switched to
        // another car while away.
        mPerDinString = mCurCarDin;
        if(getSkinManager() != null){
            getSkinManager().removeSkinChangeListener(mOnSkinChangeListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // Charging and SVL polling stop while the screen is not in the foreground; onResume starts
        // them again through the data reload.
        if (null != mChargingPollingDisposable) mChargingPollingDisposable.clear();
        if (null != mSvlDisposable) {
            mSvlDisposable.clear();
        }
    }


    @Override
    public void initView() {
        // Registers this activity for pushed vehicle messages, which arrive in onMessageData.
        CarInfoManager.getInstance().setCallbackListener(this);
        StatusBarUtils.setTransparentStatusBarTextColorLight(this);
         // The skin is read before any view is styled, because icon and colour choices below and
         // in initMap depend on it.
         currentSkin = QDSkinManager.getCurrentSkin(this);

        smartRefresh = findViewById(R.id.smartRefresh);
        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(false);
        smartRefresh.setRefreshHeader(header);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Every running poll and the presenter's pending requests are dropped before
                // reloading, so callbacks from the previous round cannot update the screen once
                // the new round starts. finishRefresh is called at once; the reload continues
                // under the loading indicator shown by getAllData.
                if (roCompositeDisposable != null && !roCompositeDisposable.isDisposed()) {
                    roCompositeDisposable.clear();
                }
                if (mChargingPollingDisposable != null && !mChargingPollingDisposable.isDisposed()) {
                    mChargingPollingDisposable.clear();
                }
                if (mControlPollingDisposable != null && !mControlPollingDisposable.isDisposed()) {
                    mControlPollingDisposable.clear();
                }
                if (mCarLocationPollingDisposable != null && !mCarLocationPollingDisposable.isDisposed()) {
                    mCarLocationPollingDisposable.clear();
                }
                if (mSvlDisposable != null && !mSvlDisposable.isDisposed()) {
                    mSvlDisposable.clear();
                }
                mPresenter.cancelAllRequests();
                getAllData();
                smartRefresh.finishRefresh();
            }
        });

        //头部属性
        scrollview = (ObservableScrollView) findViewById(R.id.scrollview);
        tv_car_name = (TextView) findViewById(R.id.tv_car_name);
        tv_flow_service = (TextView) findViewById(R.id.tv_flow_service);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        rl_msg = (RelativeLayout) findViewById(R.id.rl_msg);
        tv_msg_count = (TextView) findViewById(R.id.tv_msg_count);
        ll_car_function = (LinearLayout) findViewById(R.id.ll_car_function);
        ll_lost_alarm = (LinearLayout) findViewById(R.id.ll_lost_alarm);
        ll_call_user_center = (LinearLayout) findViewById(R.id.ll_call_user_center);
        ll_call_user_center.setOnClickListener(this);
        ll_result_control = (LinearLayout) findViewById(R.id.ll_result_control);
        iv_control_status = (ImageView) findViewById(R.id.iv_control_status);
        tv_control_status = (TextView) findViewById(R.id.tv_control_status);
        tv_control_categroy = (TextView) findViewById(R.id.tv_control_categroy);
        v_bottom_line = findViewById(R.id.v_bottom_line);
        iv_homepage_car_bg = (ImageView) findViewById(R.id.iv_homepage_car_bg);
        iv_homepage_car = (ImageView) findViewById(R.id.iv_homepage_car);
        hsv_car_info = (HorizontalScrollView) findViewById(R.id.hsv_car_info);
        ll_power = (LinearLayout) findViewById(R.id.ll_power);
        ll_car_list = (LinearLayout) findViewById(R.id.ll_car_list);
        tv_car_count = (TextView) findViewById(R.id.tv_car_count);
        carSettingText = (TextView) findViewById(R.id.car_setting_text);
        backImage = (ImageView) findViewById(R.id.back_image);
        iol_layout = (LinearLayout) findViewById(R.id.iol_layout);
        tv_single_plan_air = (TextView) findViewById(R.id.tv_single_plan_air);
        tv_single_plan_charge = (TextView) findViewById(R.id.tv_single_plan_charge);
        plan_one_recyclerview = (RecyclerView) findViewById(R.id.plan_one_recyclerview);
        plan_two_recyclerview = (RecyclerView) findViewById(R.id.plan_two_recyclerview);
        ll_charge_status_one = (LinearLayout) findViewById(R.id.ll_charge_status_one);
        ll_charge_status_two = (LinearLayout) findViewById(R.id.ll_charge_status_two);
        total_h_range = (TextView) findViewById(R.id.total_h_range);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        elc_rang = (TextView) findViewById(R.id.elc_rang);
        ll_odometer = (LinearLayout) findViewById(R.id.ll_odometer);
        total_oil_range = (TextView) findViewById(R.id.total_oil_range);
        tv_oil = (TextView) findViewById(R.id.tv_oil);
        elc_image = (ImageView) findViewById(R.id.elc_image);
        oil_image = (ImageView) findViewById(R.id.oil_image);
        tv_zonghe = (TextView) findViewById(R.id.tv_zonghe);
        elc_progress = (ProgressBar) findViewById(R.id.elc_progress);
        oil_progress = (ProgressBar) findViewById(R.id.oil_progress);
        total_oil_progress = (ColorArcProgressBar2) findViewById(R.id.total_oil_progress);
        //远程操控
        LinearLayout ll_ro = (LinearLayout) findViewById(R.id.ll_ro);
        ll_ro_tab1 = (LinearLayout) findViewById(R.id.ll_ro_tab1);
        iv_ro_tab1 = (ImageView) findViewById(R.id.iv_ro_tab1);
        tv_ro_tab1 = (TextView) findViewById(R.id.tv_ro_tab1);
        ll_ro_tab2 = (LinearLayout) findViewById(R.id.ll_ro_tab2);
        iv_ro_tab2 = (ImageView) findViewById(R.id.iv_ro_tab2);
        tv_ro_tab2 = (TextView) findViewById(R.id.tv_ro_tab2);
        ll_ro_tab3 = (LinearLayout) findViewById(R.id.ll_ro_tab3);
        iv_ro_tab3 = (ImageView) findViewById(R.id.iv_ro_tab3);
        tv_ro_tab3 = (TextView) findViewById(R.id.tv_ro_tab3);
        ll_ro_tab4 = (LinearLayout) findViewById(R.id.ll_ro_tab4);
        iv_ro_tab4 = (ImageView) findViewById(R.id.iv_ro_tab4);
        tv_ro_tab4 = (TextView) findViewById(R.id.tv_ro_tab4);
        ll_ro_tab5 = (LinearLayout) findViewById(R.id.ll_ro_tab5);
        iv_ro_tab5 = (ImageView) findViewById(R.id.iv_ro_tab5);
        tv_ro_tab5 = (TextView) findViewById(R.id.tv_ro_tab5);
        ll_ro_tab6 = (LinearLayout) findViewById(R.id.ll_ro_tab6);
        iv_ro_tab6 = (ImageView) findViewById(R.id.iv_ro_tab6);
        tv_ro_tab6 = (TextView) findViewById(R.id.tv_ro_tab6);
        ll_ro_tab7 = (LinearLayout) findViewById(R.id.ll_ro_tab7);
        iv_ro_tab7 = (ImageView) findViewById(R.id.iv_ro_tab7);
        tv_ro_tab7 = (TextView) findViewById(R.id.tv_ro_tab7);
        ll_ro_more = (LinearLayout) findViewById(R.id.ll_ro_more);

        ll_charging_plan = (LinearLayout) findViewById(R.id.ll_charging_plan);
        tv_charge_title = (TextView) findViewById(R.id.tv_charge_title);
        charging_plan_one = (LinearLayout) findViewById(R.id.charging_plan_one);
        default_plan_one = (LinearLayout) findViewById(R.id.default_plan_one);
        info_plan_one = (LinearLayout) findViewById(R.id.info_plan_one);
        charging_plan_two = (LinearLayout) findViewById(R.id.charging_plan_two);
        default_plan_two = (LinearLayout) findViewById(R.id.default_plan_two);
        info_plan_two = (LinearLayout) findViewById(R.id.info_plan_two);
        status_tag_two = findViewById(R.id.status_tag_two);
        status_tag_one = findViewById(R.id.status_tag_one);
        default_plan_one_title = (TextView) findViewById(R.id.default_plan_one_title);
        default_plan_two_title = (TextView) findViewById(R.id.default_plan_two_title);
        weekday_one = (TextView) findViewById(R.id.weekday_one);
        time_one = (TextView) findViewById(R.id.time_one);
        charging_full_one = (TextView) findViewById(R.id.charging_full_one);
        status_one = (TextView) findViewById(R.id.status_one);
        weekday_two = (TextView) findViewById(R.id.weekday_two);
        time_two = (TextView) findViewById(R.id.time_two);
        charging_full_two = (TextView) findViewById(R.id.charging_full_two);
        status_two = (TextView) findViewById(R.id.status_two);

        //胎压
        tire_info_layout = (LinearLayout) findViewById(R.id.tire_info_layout);
        tire_pressure_state = (TextView) findViewById(R.id.tire_pressure_state);
        tire_pressure_default = (TextView) findViewById(R.id.tire_pressure_default);
        tire_left_back_hint = (TextView) findViewById(R.id.tire_left_back_hint);
        tire_right_back_hint = (TextView) findViewById(R.id.tire_right_back_hint);
        tire_left_front_hint = (TextView) findViewById(R.id.tire_left_front_hint);
        tire_right_front_hint = (TextView) findViewById(R.id.tire_right_front_hint);
        tire_left_back_image = (ImageView) findViewById(R.id.tire_left_back_image);
        tire_right_back_image = (ImageView) findViewById(R.id.tire_right_back_image);
        tire_left_front_image = (ImageView) findViewById(R.id.tire_left_front_image);
        tire_right_front_image = (ImageView) findViewById(R.id.tire_right_front_image);
        //充电状态
        charging_now_layout = (LinearLayout) findViewById(R.id.charging_now_layout);
        charging_now_image = (ImageView) findViewById(R.id.charging_now_image);
        iv_charging_plan_one = (ImageView) findViewById(R.id.iv_charging_plan_one);
        iv_charging_plan_two = (ImageView) findViewById(R.id.iv_charging_plan_two);
        charging_now_text = (TextView) findViewById(R.id.charging_now_text);
        charging_plan_layout = (LinearLayout) findViewById(R.id.charging_plan_layout);

        //车辆寻车
        ll_vehicle_find = (LinearLayout) findViewById(R.id.ll_vehicle_find);
        mRefreshLL = findViewById(R.id.ll_map_refresh);
        mCarAddressTV = findViewById(R.id.tv_car_location_name);
        mUpdateTimeTV = findViewById(R.id.tv_car_update_time);
        mWalkTimeTV = findViewById(R.id.tv_walk_time);
        mMapView = findViewById(R.id.mv_map);
        mMapRefreshV = findViewById(R.id.fl_refresh);
        mMapBorder = findViewById(R.id.ll_map_border);
        mUpdateTimeLL = findViewById(R.id.ll_upload_time);
        mRefreshingTV = findViewById(R.id.tv_car_location_refreshing);
        mFailLL = findViewById(R.id.ll_uplate_fail);
        mWalkTimeLL = findViewById(R.id.ll_walk_time);

        mRefreshLL.setOnClickListener(this);
        mMapBorder.setOnClickListener(this);

        rl_msg.setOnClickListener(this);
        ll_power.setOnClickListener(this);
        iol_layout.setOnClickListener(this);
        ll_car_list.setOnClickListener(this);
        tv_flow_service.setOnClickListener(this);
        ll_ro_tab1.setOnClickListener(this);
        ll_ro_tab2.setOnClickListener(this);
        ll_ro_tab3.setOnClickListener(this);
        ll_ro_tab4.setOnClickListener(this);
        ll_ro_tab5.setOnClickListener(this);
        ll_ro_tab6.setOnClickListener(this);
        ll_ro_tab7.setOnClickListener(this);
        ll_charging_plan.setOnClickListener(this);
        carSettingText.setOnClickListener(this);
        backImage.setOnClickListener(this);
        charging_now_layout.setOnClickListener(this);
        charging_plan_one.setOnClickListener(this);
        charging_plan_two.setOnClickListener(this);
        tire_info_layout.setOnClickListener(this);
        ll_ro_more.setOnClickListener(this);

        //越野
        tv_offroad_hint = (TextView) findViewById(R.id.tv_offroad_hint);
        tv_road_title = (TextView) findViewById(R.id.tv_road_title);
        tv_road_time = (TextView) findViewById(R.id.tv_road_time);
        tv_tilt = (TextView) findViewById(R.id.tv_tilt);
        tv_pitch = (TextView) findViewById(R.id.tv_pitch);
        tv_low_ele = (TextView) findViewById(R.id.tv_low_ele);
        tv_high_ele = (TextView) findViewById(R.id.tv_high_ele);
        cl_offRoad = findViewById(R.id.cl_offRoad);
        cl_off_road_detail = findViewById(R.id.cl_off_road_detail);
        img_offroad = (ImageView) findViewById(R.id.img_offroad);
        findViewById(R.id.cl_offRoad).setOnClickListener(this);
        iv_homepage_car.setOnClickListener(this);

        //驾驶警报
        cl_drive_alert = (ConstraintLayout) findViewById(R.id.cl_drive_alert);
        ll_drive_alert_overspeed = (LinearLayout) findViewById(R.id.ll_drive_alert_overspeed);
        iv_overspeed_switch = (ImageView) findViewById(R.id.iv_overspeed_switch);
        ll_drive_alert_curfew = (LinearLayout) findViewById(R.id.ll_drive_alert_curfew);
        iv_curfew_switch = (ImageView) findViewById(R.id.iv_curfew_switch);
        ll_drive_alert_geofence = (LinearLayout) findViewById(R.id.ll_drive_alert_geofence);
        iv_geofence_switch = (ImageView) findViewById(R.id.iv_geofence_switch);
        ll_drive_alert_valet_parking = (LinearLayout) findViewById(R.id.ll_drive_alert_valet_parking);
        iv_valet_parking_switch = (ImageView) findViewById(R.id.iv_valet_parking_switch);
        tv_valet_parking_distance = (TextView) findViewById(R.id.tv_valet_parking_distance);
        trip_report_line2 = findViewById(R.id.trip_report_line2);
        cl_drive_alert.setOnClickListener(this);
        ll_drive_alert_overspeed.setOnClickListener(this);
        ll_drive_alert_curfew.setOnClickListener(this);
        ll_drive_alert_geofence.setOnClickListener(this);
        ll_drive_alert_valet_parking.setOnClickListener(this);
        iv_valet_parking_switch.setOnClickListener(this);

        //旅程报告
        cl_trip_report = findViewById(R.id.cl_trip_report);
        cl_trip_view = (ConstraintLayout) findViewById(R.id.cl_trip_view);
        cl_trip_score = (ConstraintLayout) findViewById(R.id.cl_trip_score);
        tv_trip_report_title = (TextView) findViewById(R.id.tv_trip_report_title);
        tv_trip_date = (TextView) findViewById(R.id.tv_trip_date);
        tv_trip_distance = (TextView) findViewById(R.id.tv_trip_distance);
        tv_trip_distance_unit = (TextView) findViewById(R.id.tv_trip_distance_unit);
        tv_trip_report_time_1 = (TextView) findViewById(R.id.tv_trip_report_time_1);
        tv_trip_report_time_2 = (TextView) findViewById(R.id.tv_trip_report_time_2);
        tv_score = (TextView) findViewById(R.id.tv_score);
        iv_trip_report = (ImageView) findViewById(R.id.iv_trip_report);
        progress_trip_score = (ColorArcProgressBar) findViewById(R.id.progress_trip_score);
        tv_trip_score_title = (TextView) findViewById(R.id.tv_trip_score_title);
        health_layout = findViewById(R.id.health_layout);
        tv_health_state = (TextView) findViewById(R.id.tv_health_state);
        tv_report_hint = (TextView) findViewById(R.id.tv_report_hint);
        img_health_state = (ImageView) findViewById(R.id.img_health_state);
        health_layout.setOnClickListener(this);

        // The score ring is drawn as a full 360-degree circle starting at 270 degrees, and scaleX
        // of -1 mirrors the view horizontally so the ring fills in the opposite direction.
        progress_trip_score.setAngleSize(360);
        progress_trip_score.setScaleX(-1);
        progress_trip_score.setStartAngle(270);
        progress_trip_score.setStrokeWidth(2);
        progress_trip_score.setArcBgColor(ContextCompat.getColor(this, R.color.clr_dddddd));

        cl_trip_report.setOnClickListener(this);
        cl_trip_view.setOnClickListener(this);
        cl_trip_score.setOnClickListener(this);

        // The scroll listener needs the measured header image height, so it is attached after the first layout.
        iv_homepage_car_bg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so the image height is measured and the scroll
                // listener attached only once.
                iv_homepage_car_bg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight = iv_homepage_car_bg.getHeight();
                scrollview.setScrollViewListener(HomepageActivity.this);
            }
        });

        // The map is set up last, after mMapView has been found above.
        initMap();
    }


    /**
     * Resolves session values in order: DataRoute first, then the saved preference for the vin;
     * with no vin at all the activity finishes. With both token and userid present, the data chain
     * starts directly; otherwise the presenter fetches a token and getTokenSuc resumes the chain.
     * Tokens are logged only as empty or masked.
     */
    private void getAllData() {
        showLoading();
        d2ctoken = (String) DataRoute.getInstance().getData("d2ctoken");
        if (!TextUtils.isEmpty(d2ctoken)) TXSharedPreferencesUtils.setValue("d2ctoken", d2ctoken);
        vin = (String) DataRoute.getInstance().getData("vin");
        if (!TextUtils.isEmpty(vin)) {
            TXSharedPreferencesUtils.setValue("vin", vin);
            currentCarVin = vin;
        } else {
            if (!TextUtils.isEmpty(TXSharedPreferencesUtils.getValue("vin"))) {
                vin = TXSharedPreferencesUtils.getValue("vin");
                currentCarVin = vin;
            } else {
                finish();
            }
        }
        token = (String) DataRoute.getInstance().getData("token");
        userid = (String) DataRoute.getInstance().getData("userid");
        Log.w("MyLog-info", "userid: " + userid);
        Log.w("MyLog-info", "token: " + (TextUtils.isEmpty(token) ? "empty" : "***"));
        Log.w("MyLog-info", "d2ctoken: " + (TextUtils.isEmpty(d2ctoken) ? "empty" : "***"));
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(userid)) {
            getCommonData(userid);
        } else {
            mPresenter.getToken();
            CarInfoManager.clearAll();
        }
    }



    /**
     * Sends four presenter requests. getCarInfoSuc continues the main chain (current car, PIN
     * check, car detail, capabilities), while the other three fill user info, the K8 flag and the
     * message badge.
     */
    public void getCommonData(String userId) {

        Log.i("MyLog-info:"," userid:  " + String.valueOf((Object) DataRoute.getInstance().getData("userid")) + "  vin : " + vin);

        //查询详情信息中的车控

        Map<String, String> map = new HashMap<>();
        map.put("vin", vin);
        mPresenter.getUserInfo();

        mPresenter.getCarInfo(map);

        mPresenter.curCarIsK8(vin);

        mPresenter.getMsgCount(userId);

    }

    /**
     * Replaces the map's own locator with PersonLocationSource, so each phone fix also updates
     * mLocation and can trigger walking time requests. The location icon uses the white variant
     * for skin 3. Map taps open the find-car screen unless a command is in flight.
     */
    protected void initMap() {
        mTencentSearch = new TencentSearch(this);

        mTencentMap = mMapView.getMap();
        mTencentMap.getUiSettings().setZoomControlsEnabled(false);//隐藏地图缩放控件按钮
        PersonLocationSource personLocationSource = new PersonLocationSource(this);
        mTencentMap.setLocationSource(personLocationSource);//设置需要自定义定位

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //定位图标锚点，按图标宽高的比例指定
        myLocationStyle.anchor(0.5f, 0.5f);
        //设置定位类型
        myLocationStyle.myLocationType(1);
        //用于指定定位marker点的图标
        myLocationStyle.icon(BitmapDescriptorFactory.fromResource(currentSkin == 3? R.mipmap.ic_map_location_white : R.mipmap.ic_map_location));

        mTencentMap.getUiSettings().setRotateGesturesEnabled(false);
        mTencentMap.setMyLocationStyle(myLocationStyle);
        mTencentMap.setMyLocationEnabled(true);


        // Every marker's info window is the same inflated layout; no marker data is bound into it.
        mTencentMap.setInfoWindowAdapter(new TencentMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                LinearLayout infoWindowView = (LinearLayout) View.inflate(HomepageActivity.this,
                        R.layout.custome_marker_info_layout, null);

                return infoWindowView;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });

        mTencentMap.setOnMapClickListener(new TencentMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (!mHomeControlComplete) {
                    ToastUtils.showUpdateToastNew(HomepageActivity.this , getResources().getString(R.string.title_error_controling), 1);
                }else {
                    findCarIntent();
                }

            }
        });
    }

    @Override
    public void getTokenSuc(String userId) {
        // Resumes the data chain that getAllData paused when the token or userid was missing.
        getCommonData(userId);
    }

    @Override
    public void getTokenErr(String error) {
        Log.e("MyLog-info:", "重新获取token失败: " + error);
        ToastUtils.showUpdateToastNew(this, "获取token失败,请稍后再试", 1);
        // Hides the loading indicator started by getAllData, since the chain stops here.
        hideLoading();
    }

    /**
     * 舒心成就报告扣分数
     */
    @Override
    public void getReportScoreInfo(BaseResponse<LastTripResponse> response) {
        // Fills the driving score ring. A non-zero response code or missing data leaves a dash
        // with a grey ring, and missing data may also hide the score card through tripScoreIsShow.
        if (response.getCode() == 0) {
            lastTripScoreResponse = response.getData();
            if (lastTripScoreResponse != null) {
                curScore = lastTripScoreResponse.getEcoScore();
                // Scores above 100 are treated as invalid: the text shows a dash and the ring gets
                // 0 progress.
                if (curScore > 100) {
                    curScore = 0;
                    tv_score.setText("-");
                } else {
                    tv_score.setText(curScore + "");
                }
                progress_trip_score.setProgress(curScore);
                // Colour bands: below 40 uses clr_d50000, 40 to 69 clr_ffba00, 70 and above
                // clr_179103, and 0 the grey ring. For example, a score of 55 fills 55 percent of
                // the ring in clr_ffba00.
                if (curScore > 0) {
                        if (curScore < 40) {
                            progress_trip_score.setProgressColor(ContextCompat.getColor(this,R.color.clr_d50000));
                        } else if (40 <= curScore && curScore < 70) {
                            progress_trip_score.setProgressColor(ContextCompat.getColor(this,R.color.clr_ffba00));
                        } else {
                            progress_trip_score.setProgressColor(ContextCompat.getColor(this,R.color.clr_179103 ));
                        }

                } else {
                    progress_trip_score.setProgressColor(ContextCompat.getColor(this,R.color.clr_dddddd));
                }
            } else {
                tv_score.setText("-");
                progress_trip_score.setProgressColor(ContextCompat.getColor(this,R.color.clr_dddddd));
                tripScoreIsShow();
            }
        } else {
            tv_score.setText("-");
            progress_trip_score.setProgressColor(ContextCompat.getColor(this,R.color.clr_dddddd));
        }
    }

    /**
     * Hides the score card and its divider only when the trip section already shows its empty hint
     * and no score has arrived. Trip and score responses can come back in either order, so both
     * callbacks call it.
     */
    private void tripScoreIsShow() {
        if (tv_report_hint.getVisibility() == View.VISIBLE && lastTripScoreResponse == null) {
            cl_trip_score.setVisibility(View.GONE);
            trip_report_line2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReportInfo(BaseResponse<ReportListBean> response) {
        // A startTime of 0 counts as no trip. Otherwise today's trips show the today label and
        // older ones yyyy/MM/dd HH:mm; start and end use hh:mm followed by a lower-case am or pm
        // marker. Distance is shown with one decimal, so 12.34 becomes 12.3.
        if (response.getCode() == 0) {
            ReportListBean data = response.getData();
            if (data != null) {
                curTripId = data.getTripId();
                if (data.getStartTime() != 0) {
                    cl_trip_view.setVisibility(View.VISIBLE);
                    tv_report_hint.setVisibility(View.GONE);
                    boolean theDay = DateTimeUtils.isToday(data.getStartTime());
                    tv_trip_date.setText(theDay ? "今天" : DateTimeUtils.getDateTime(data.getStartTime(), "yyyy/MM/dd HH:mm"));
                    tv_trip_report_time_1.setText(DateTimeUtils.getDateTime(data.getStartTime(), "hh:mm") + " " + DateTimeUtils.amOrPm(data.getStartTime()).toLowerCase());
                    tv_trip_report_time_2.setText(DateTimeUtils.getDateTime(data.getEndTime(), "hh:mm") + " " + DateTimeUtils.amOrPm(data.getEndTime()).toLowerCase());
                    tv_trip_distance.setText(String.format("%.1f", data.getDistance()));
                    ImageLoadUtils.loadImageView(this, data.getMapUrl(), iv_trip_report);
                } else {
                    tv_report_hint.setVisibility(View.VISIBLE);
                    tv_report_hint.setText("还没新的旅程记录，快和Jeep一起开启新的旅程吧。");
                    cl_trip_view.setVisibility(View.GONE);
                    tripScoreIsShow();
                }
            } else {
                tv_report_hint.setVisibility(View.VISIBLE);
                tv_report_hint.setText("还没新的旅程记录，快和Jeep一起开启新的旅程吧。");
                cl_trip_view.setVisibility(View.GONE);
                tripScoreIsShow();
            }
        } else {
            // A non-zero code keeps the trip card visible with dashes in every field instead of
            // the empty hint.
            cl_trip_view.setVisibility(View.VISIBLE);
            tv_trip_date.setText("- -");
            tv_trip_distance.setText("- -");
            tv_trip_report_time_1.setText("- -");
            tv_trip_report_time_2.setText("- -");
        }
    }

    @Override
    public void onReportInfoError(String error) {
        // A failed trip request shows the retry hint in place of the trip card.
        tv_report_hint.setVisibility(View.VISIBLE);
        tv_report_hint.setText("暂时未获取到旅程数据，请稍后再试。");
        cl_trip_view.setVisibility(View.GONE);
    }

    @Override
    public void getSvlPhone(BaseResponse<SvlPhoneResponse> baseResponse) {
        // The number is stored only on success; callPhone and onPermissionsGranted check for it
        // before dialling.
        if (baseResponse.getCode() == 0 && baseResponse.getData() != null)
            carCenterPhone = baseResponse.getData().getNumber();
    }

    /**
     * Formats both dates as yyyy/MM/dd in the default time zone and compares the strings, so any
     * time on the current calendar day returns the today label and any other day returns its
     * formatted date.
     */
    public String getDateString(long longTime) {
        Date now = new Date();
        Date date = new Date(longTime);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        String nowStr = simpleDateFormat.format(now);
        String dateStr = simpleDateFormat.format(date);
        return TextUtils.equals(nowStr, dateStr) ? "今天" : dateStr;
    }


    @Override
    public void onGetTokenSuc() {
        super.onGetTokenSuc();
    }


    /**
     * Opens the find-car screen for the current car, passing mCurCarDin.
     */
    private void findCarIntent() {
        Intent intent=new Intent(this, VFActivity.class);
        intent.putExtra("mCurCarDin",mCurCarDin);
        startActivity(intent);
    }

    @Override
    public void showMsgList() {
        super.showMsgList();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The first three checks are separate ifs placed before the busy gate, so back, the
        // message list and the call-center button still work while a command is in flight.
        if (id == R.id.back_image) {
            DataRoute.getInstance().closeAllActivity();
            finish();
        }
        if (id == R.id.rl_msg) {
            showMsgList();
        }
        if (id == R.id.ll_call_user_center) {
            // The call-center number is requested only from getSvlMode when SVL mode is active;
            // without it a toast is shown. Without CALL_PHONE the permission is requested under
            // code 10000, and onPermissionsGranted places the call if the number is known by then.
            if(EasyPermissions.hasPermissions(this, PERMISSION_CALL_PHONE)){
                if(!TextUtils.isEmpty(carCenterPhone)){
                    callPhone();
                } else ToastUtils.showUpdateToastNew(this, "获取号码失败, 请稍后再试", 1);
            } else  EasyPermissions.requestPermissions(this,"联系呼叫中心需要获取拨打电话权限",10000, PERMISSION_CALL_PHONE);
        }

        // Every action below is blocked while a command is in flight.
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
        // The fuel, tyre and battery areas all open the vehicle condition screen; the health area
        // opens it with the toHealth flag.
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
            // When both trip report and eco coaching are supported, the trip report screen opens;
            // with eco coaching alone, the driving score screen opens; otherwise the trip report
            // screen opens.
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
            // Each tab slot reads its command id from mTabBeanList at the same index and remembers
            // its icon in mCurLoadingIV for the spinner. Ids 1, 2 and 12, which requestRoOperate
            // sends as lock, unlock and trunk unlock, first show a warning dialog; every other id
            // goes straight to the PIN check.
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
            // The full control list opens for result 100, and onActivityResult rebuilds the tab
            // row from saved data when it returns.
            Intent intent5 = new Intent(HomepageActivity.this, RoControlActivity.class);
            intent5.putExtra("currentCarVin", currentCarVin);
            intent5.putExtra("canClick", canClick);
            startActivityForResult(intent5,100);
        } else if (id == R.id.charging_now_layout) {
            chargingNow();
        } else if (id == R.id.ll_charging_plan || id == R.id.charging_plan_one || id == R.id.charging_plan_two) {
            // PARENT2 cars open the combined air-conditioning and charging plan screen; PHEVR2,
            // PHEV2 and PHEV3 cars open the charging plan screen with the last charging response;
            // any other car ignores the click.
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
                // Uses the platform permission request; onRequestPermissionsResult passes the
                // result to EasyPermissions, which calls onPermissionsGranted or
                // onPermissionsDenied with code 20000.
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
                // With no valet config the switch opens the drive alert settings; otherwise
                // toggling goes through the PIN check with code 105.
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

    private void chargingNow(){
        // Needs no command in flight, a charging response and a plugged-in gun. While the status
        // is already CHARGING the click is ignored without a message. The plan reminder dialog's
        // confirm button also calls this.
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

    private void callPhone(){
            // Asks for confirmation first; the confirm button dials carCenterPhone directly
            // through ACTION_CALL, which needs the CALL_PHONE permission checked by the caller.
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

    private void handleMapRefreshClick() {
        // Claims the gate and sets type 6 before sending, so resetState, notNet and the result
        // banner treat this as a location refresh.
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
        // Switches the location card into its refreshing state and resets the walking time before
        // asking for a position update; carPositonUpdateSuc then starts polling for the result.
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
        // When UIUtil.isCheckPin is true, the action is deferred: the PIN screen opens with the
        // code as request code, and onActivityResult resumes it. Otherwise it runs at once. Only
        // codes 101 and 102 set isStartRo, so the onResume after the PIN screen skips the full
        // reload for those two.
        if (UIUtil.isCheckPin()) {
            if(codeType == 101 || codeType == 102)
                isStartRo = true;

            Intent intent = new Intent(this, SetingPinActivity.class);
            intent.putExtra(SetingPinActivity.TAG_TYPE, SetingPinActivity.TYPE_INPUT);
            startActivityForResult(intent,codeType);
        } else {
            if (codeType == 101) {
                // The spinner replaces the tab icon before the request is sent; resetState puts
                // the icon back when a result or error arrives.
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
        // Lock (1) warns about closing all doors first; unlock (2) and trunk unlock (12) warn to
        // stay near the car. Confirming continues with the PIN check for a remote-control command.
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

    /**
     * Builds mTabBeanList and fills the up to seven tab slots. parent is true after new capability
     * data or a skin change and false after returning from RoControlActivity; for PARENT, PARENT2
     * or JTMODEL cars it decides whether tabs are split again from the current list or the saved
     * home row is reloaded.
     */
    private void setRoView(boolean parent) {
        // ro tab
        ll_ro_more.setVisibility(CarInfoManager.isPARENT || CarInfoManager.isPARENT2 || CarInfoManager.isJTMODEL ? View.VISIBLE : View.GONE);

        // The more button is shown only for PARENT, PARENT2 or JTMODEL cars. The list object is
        // reused and cleared, because the click handlers keep reading the same field.
        if (mTabBeanList == null) {
            mTabBeanList = new ArrayList<>();
        }
        mTabBeanList.clear();
        Log.i("currentCarVin:", "  -  " + currentCarVin);
        List<TabBean> currentTabBeen = DataOperateUtil.currentHomeRoList();//当前首页显示的ro数据

        List<TabBean> tabBeen = DataOperateUtil.getListData(this, currentCarVin + "HOME_RO", TabBean.class); //展示的home tab
        List<TabBean> elseTabBeen = DataOperateUtil.getListData(this, currentCarVin + "ELSE_RO", TabBean.class);//更多的tabs

        String oldGearCarType = TXSharedPreferencesUtils.getValue(vin + "isParent");//记录下之前是否为parent车型

        // Saved tabs are reused only when both saved lists are non-empty, their ids match the
        // current ids as a set, and the saved PARENT flag for this vin equals the current one; any
        // difference rebuilds and saves the tabs.
        if (tabBeen != null && tabBeen.size() > 0 && elseTabBeen != null && elseTabBeen.size() > 0) {
            if (compareRoIds(tabBeen, elseTabBeen, currentTabBeen) && oldGearCarType.equals(CarInfoManager.isPARENT ? "true" : "false")) {//tab和ro都没有变化 直接加载数据
                mTabBeanList.addAll(tabBeen);
            } else {//有变化 同步数据
                updateLocaltabs(parent, currentTabBeen);
            }
        } else {
            updateLocaltabs(parent, currentTabBeen);
        }


        if (!mTabBeanList.isEmpty()) {
            //启动引擎后15分钟内可关闭引擎 否则显示不可点击样式
            for (int i = 0; i < mTabBeanList.size(); i++) {
                // The engine-stop tab (roId 5) can be used only within 15 minutes of a recorded
                // start. The preference holds "<start millis>-<vin>", and an empty value or one
                // without a dash disables the tab. Example: a start 10 minutes ago gives 600000
                // ms, which is under 900000, so the tab is enabled and the countdown restarts with
                // 300 seconds left. After a stop, the value "0-<vin>" always falls outside the
                // window.
                if (mTabBeanList.get(i).getRoId() == 5) {
                    String lastStartEngineTimeAndState = TXSharedPreferencesUtils.getValue(currentCarVin + "-lastStartEngineTime");

                    if (TextUtils.isEmpty(lastStartEngineTimeAndState) || !lastStartEngineTimeAndState.contains("-")) {
                        mTabBeanList.get(i).setImgId(currentSkin == 3 ? R.mipmap.icon_ro_cannot_close_engine_white : R.mipmap.icon_ro_cannot_close_engine);
                        mTabBeanList.get(i).setCanClick(false);
                        continue;
                    }
                    String[] lastStartEngineTimeAndStates = lastStartEngineTimeAndState.split("-");
                    // Only the part before the first dash is read as the start time; the second
                    // part is read but not used below.
                    long parseLong = Long.parseLong(lastStartEngineTimeAndStates[0]);
                    String engineVaue = lastStartEngineTimeAndStates[1];

                    canClick = System.currentTimeMillis() - parseLong < 15 * 60 * 1000;
                    if (canClick) {
                        startTimeTask(parseLong);
                        mTabBeanList.get(i).setImgId(currentSkin == 3 ? R.mipmap.icon_ro_close_engine_white : R.mipmap.icon_ro_close_engine);
                        mTabBeanList.get(i).setCanClick(true);
                    } else {
                        mTabBeanList.get(i).setImgId(currentSkin == 3 ? R.mipmap.icon_ro_cannot_close_engine_white : R.mipmap.icon_ro_cannot_close_engine);
                        mTabBeanList.get(i).setCanClick(false);
                    }
                }
            }

            // Each size branch fills slots 1 to n from the list in order and hides the remaining
            // slots. Labels use 12sp for up to five tabs, 10sp for six and 8sp for seven.
            if (mTabBeanList.size() == 1) { // 只有1个tab
                iv_ro_tab1.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(0).getRoId(), true));
                tv_ro_tab1.setText(mTabBeanList.get(0).getText());
                tv_ro_tab1.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                tv_ro_tab1.setTextSize(12);
                ll_ro_tab2.setVisibility(View.GONE);
                ll_ro_tab3.setVisibility(View.GONE);
                ll_ro_tab4.setVisibility(View.GONE);
                ll_ro_tab5.setVisibility(View.GONE);
                ll_ro_tab6.setVisibility(View.GONE);
                ll_ro_tab7.setVisibility(View.GONE);
                // The engine-stop slot is restyled by setSpecialRoTab, since its icon and enabled
                // state depend on canClick rather than on the generic tab icon.
                if (mTabBeanList.get(0).getRoId() == 5) {//关闭引擎tab特殊处理
                    setSpecialRoTab(ll_ro_tab1, iv_ro_tab1, tv_ro_tab1, canClick);
                }
            } else if (mTabBeanList.size() == 2) { //只有2个tab
                iv_ro_tab1.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(0).getRoId(), true));
                tv_ro_tab1.setText(mTabBeanList.get(0).getText());
                tv_ro_tab1.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                tv_ro_tab1.setTextSize(12);
                iv_ro_tab2.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(1).getRoId(), true));
                tv_ro_tab2.setText(mTabBeanList.get(1).getText());
                tv_ro_tab2.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                tv_ro_tab2.setTextSize(12);
                ll_ro_tab2.setVisibility(View.VISIBLE);
                ll_ro_tab3.setVisibility(View.GONE);
                ll_ro_tab4.setVisibility(View.GONE);
                ll_ro_tab5.setVisibility(View.GONE);
                ll_ro_tab6.setVisibility(View.GONE);
                ll_ro_tab7.setVisibility(View.GONE);
                if (mTabBeanList.get(0).getRoId() == 5) {//关闭引擎tab特殊处理
                    setSpecialRoTab(ll_ro_tab1, iv_ro_tab1, tv_ro_tab1, canClick);
                } else if (mTabBeanList.get(1).getRoId() == 5) {
                    setSpecialRoTab(ll_ro_tab2, iv_ro_tab2, tv_ro_tab2, canClick);
                }
            } else if (mTabBeanList.size() == 3) { //只有3个tab
                iv_ro_tab1.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(0).getRoId(), true));
                tv_ro_tab1.setText(mTabBeanList.get(0).getText());
                tv_ro_tab1.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                tv_ro_tab1.setTextSize(12);
                iv_ro_tab2.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(1).getRoId(), true));
                tv_ro_tab2.setText(mTabBeanList.get(1).getText());
                tv_ro_tab2.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                tv_ro_tab2.setTextSize(12);
                iv_ro_tab3.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(2).getRoId(), true));
                tv_ro_tab3.setText(mTabBeanList.get(2).getText());
                tv_ro_tab3.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                tv_ro_tab3.setTextSize(12);
                ll_ro_tab2.setVisibility(View.VISIBLE);
                ll_ro_tab3.setVisibility(View.VISIBLE);
                ll_ro_tab4.setVisibility(View.GONE);
                ll_ro_tab5.setVisibility(View.GONE);
                ll_ro_tab6.setVisibility(View.GONE);
                ll_ro_tab7.setVisibility(View.GONE);
                if (mTabBeanList.get(0).getRoId() == 5) {//关闭引擎tab特殊处理
                    setSpecialRoTab(ll_ro_tab1, iv_ro_tab1, tv_ro_tab1, canClick);
                } else if (mTabBeanList.get(1).getRoId() == 5) {
                    setSpecialRoTab(ll_ro_tab2, iv_ro_tab2, tv_ro_tab2, canClick);
                } else if (mTabBeanList.get(2).getRoId() == 5) {
                    setSpecialRoTab(ll_ro_tab3, iv_ro_tab3, tv_ro_tab3, canClick);
                }
            } else if (mTabBeanList.size() == 4) { //只有4个tab
                iv_ro_tab1.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(0).getRoId(), true));
                tv_ro_tab1.setText(mTabBeanList.get(0).getText());
                tv_ro_tab1.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                tv_ro_tab1.setTextSize(12);
                iv_ro_tab2.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(1).getRoId(), true));
                tv_ro_tab2.setText(mTabBeanList.get(1).getText());
                tv_ro_tab2.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                tv_ro_tab2.setTextSize(12);
                iv_ro_tab3.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(2).getRoId(), true));
                tv_ro_tab3.setText(mTabBeanList.get(2).getText());
                tv_ro_tab3.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                tv_ro_tab3.setTextSize(12);
                iv_ro_tab4.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(3).getRoId(), true));
                tv_ro_tab4.setText(mTabBeanList.get(3).getText());
                tv_ro_tab4.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                tv_ro_tab4.setTextSize(12);
                ll_ro_tab2.setVisibility(View.VISIBLE);
                ll_ro_tab3.setVisibility(View.VISIBLE);
                ll_ro_tab4.setVisibility(View.VISIBLE);
                ll_ro_tab5.setVisibility(View.GONE);
                ll_ro_tab6.setVisibility(View.GONE);
                ll_ro_tab7.setVisibility(View.GONE);
                if (mTabBeanList.get(0).getRoId() == 5) {//关闭引擎tab特殊处理
                    setSpecialRoTab(ll_ro_tab1, iv_ro_tab1, tv_ro_tab1, canClick);
                } else if (mTabBeanList.get(1).getRoId() == 5) {
                    setSpecialRoTab(ll_ro_tab2, iv_ro_tab2, tv_ro_tab2, canClick);
                } else if (mTabBeanList.get(2).getRoId() == 5) {
                    setSpecialRoTab(ll_ro_tab3, iv_ro_tab3, tv_ro_tab3, canClick);
                } else if (mTabBeanList.get(3).getRoId() == 5) {
                    setSpecialRoTab(ll_ro_tab4, iv_ro_tab4, tv_ro_tab4, canClick);
                }
            } else if (mTabBeanList.size() == 5) { //只有5个tab
                iv_ro_tab1.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(0).getRoId(), true));
                tv_ro_tab1.setText(mTabBeanList.get(0).getText());
                tv_ro_tab1.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                tv_ro_tab1.setTextSize(12);
                iv_ro_tab2.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(1).getRoId(), true));
                tv_ro_tab2.setText(mTabBeanList.get(1).getText());
                tv_ro_tab2.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                tv_ro_tab2.setTextSize(12);
                iv_ro_tab3.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(2).getRoId(), true));
                tv_ro_tab3.setText(mTabBeanList.get(2).getText());
                tv_ro_tab3.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                tv_ro_tab3.setTextSize(12);
                iv_ro_tab4.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(3).getRoId(), true));
                tv_ro_tab4.setText(mTabBeanList.get(3).getText());
                tv_ro_tab4.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                tv_ro_tab4.setTextSize(12);
                iv_ro_tab5.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(4).getRoId(), true));
                tv_ro_tab5.setText(mTabBeanList.get(4).getText());
                tv_ro_tab5.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                tv_ro_tab5.setTextSize(12);
                ll_ro_tab2.setVisibility(View.VISIBLE);
                ll_ro_tab3.setVisibility(View.VISIBLE);
                ll_ro_tab4.setVisibility(View.VISIBLE);
                ll_ro_tab5.setVisibility(View.VISIBLE);
                ll_ro_tab6.setVisibility(View.GONE);
                ll_ro_tab7.setVisibility(View.GONE);
                if (mTabBeanList.get(0).getRoId() == 5) {//关闭引擎tab特殊处理
                    setSpecialRoTab(ll_ro_tab1, iv_ro_tab1, tv_ro_tab1, canClick);
                } else if (mTabBeanList.get(1).getRoId() == 5) {
                    setSpecialRoTab(ll_ro_tab2, iv_ro_tab2, tv_ro_tab2, canClick);
                } else if (mTabBeanList.get(2).getRoId() == 5) {
                    setSpecialRoTab(ll_ro_tab3, iv_ro_tab3, tv_ro_tab3, canClick);
                } else if (mTabBeanList.get(3).getRoId() == 5) {
                    setSpecialRoTab(ll_ro_tab4, iv_ro_tab4, tv_ro_tab4, canClick);
                } else if (mTabBeanList.get(4).getRoId() == 5) {
                    setSpecialRoTab(ll_ro_tab5, iv_ro_tab5, tv_ro_tab5, canClick);
                }
            } else if (mTabBeanList.size() == 6) { //只有6个tab
                iv_ro_tab1.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(0).getRoId(), true));
                tv_ro_tab1.setText(mTabBeanList.get(0).getText());
                tv_ro_tab1.setTextSize(10);
                tv_ro_tab1.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                iv_ro_tab2.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(1).getRoId(), true));
                tv_ro_tab2.setText(mTabBeanList.get(1).getText());
                tv_ro_tab2.setTextSize(10);
                tv_ro_tab2.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                iv_ro_tab3.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(2).getRoId(), true));
                tv_ro_tab3.setText(mTabBeanList.get(2).getText());
                tv_ro_tab3.setTextSize(10);
                tv_ro_tab3.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                iv_ro_tab4.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(3).getRoId(), true));
                tv_ro_tab4.setText(mTabBeanList.get(3).getText());
                tv_ro_tab4.setTextSize(10);
                tv_ro_tab4.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                iv_ro_tab5.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(4).getRoId(), true));
                tv_ro_tab5.setText(mTabBeanList.get(4).getText());
                tv_ro_tab5.setTextSize(10);
                tv_ro_tab5.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                iv_ro_tab6.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(5).getRoId(), true));
                tv_ro_tab6.setText(mTabBeanList.get(5).getText());
                tv_ro_tab6.setTextSize(10);
                tv_ro_tab6.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                ll_ro_tab2.setVisibility(View.VISIBLE);
                ll_ro_tab3.setVisibility(View.VISIBLE);
                ll_ro_tab4.setVisibility(View.VISIBLE);
                ll_ro_tab5.setVisibility(View.VISIBLE);
                ll_ro_tab6.setVisibility(View.VISIBLE);
                ll_ro_tab7.setVisibility(View.GONE);
                // With six or seven tabs, only the second slot is checked for the engine-stop id.
                if (mTabBeanList.get(1).getRoId() == 5) {
                    setSpecialRoTab(ll_ro_tab2, iv_ro_tab2, tv_ro_tab2, canClick);
                }
            } else if (mTabBeanList.size() == 7) { //只有7个tab
                iv_ro_tab1.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(0).getRoId(), true));
                tv_ro_tab1.setText(mTabBeanList.get(0).getText());
                tv_ro_tab1.setTextSize(8);
                tv_ro_tab1.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                iv_ro_tab2.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(1).getRoId(), true));
                tv_ro_tab2.setText(mTabBeanList.get(1).getText());
                tv_ro_tab2.setTextSize(8);
                tv_ro_tab2.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                iv_ro_tab3.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(2).getRoId(), true));
                tv_ro_tab3.setText(mTabBeanList.get(2).getText());
                tv_ro_tab3.setTextSize(8);
                tv_ro_tab3.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                iv_ro_tab4.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(3).getRoId(), true));
                tv_ro_tab4.setText(mTabBeanList.get(3).getText());
                tv_ro_tab4.setTextSize(8);
                tv_ro_tab4.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                iv_ro_tab5.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(4).getRoId(), true));
                tv_ro_tab5.setText(mTabBeanList.get(4).getText());
                tv_ro_tab5.setTextSize(8);
                tv_ro_tab5.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                iv_ro_tab6.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(5).getRoId(), true));
                tv_ro_tab6.setText(mTabBeanList.get(5).getText());
                tv_ro_tab6.setTextSize(8);
                tv_ro_tab6.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                iv_ro_tab7.setImageResource(UIUtil.setRoImageResource(this, mTabBeanList.get(6).getRoId(), true));
                tv_ro_tab7.setText(mTabBeanList.get(6).getText());
                tv_ro_tab7.setTextSize(8);
                tv_ro_tab7.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                ll_ro_tab2.setVisibility(View.VISIBLE);
                ll_ro_tab3.setVisibility(View.VISIBLE);
                ll_ro_tab4.setVisibility(View.VISIBLE);
                ll_ro_tab5.setVisibility(View.VISIBLE);
                ll_ro_tab6.setVisibility(View.VISIBLE);
                ll_ro_tab7.setVisibility(View.VISIBLE);
                if (mTabBeanList.get(1).getRoId() == 5) {
                    setSpecialRoTab(ll_ro_tab2, iv_ro_tab2, tv_ro_tab2, canClick);
                }
            }
        }
    }

    /**
     * Enables or disables the slot according to the engine-stop window. For skin 3 only the icon
     * changes while the label stays clr_212121; other skins also grey the label to clr_666666 when
     * inactive.
     */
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

    /**
     * Collects the ids of both saved lists into one list and those of the current list into
     * another, then checks that each contains all ids of the other. Order and duplicates are
     * ignored: saved home [1,2,3] plus extra [4,5] against current [5,4,3,2,1] gives true, while a
     * new id 7 in the current list gives false.
     */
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

    /**
     * For PARENT, PARENT2 or JTMODEL cars with isTwoTimes set, the first three entries become the
     * home row and entries at index 3 to 6 go to the extra list, both saved per vin; entries past
     * index 6 are dropped. Example: ids [1,2,3,4,5] give home [1,2,3] and extra [4,5]. An empty
     * list saves an empty home row. With isTwoTimes false the saved home row is loaded; other cars
     * show the whole list.
     */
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

        // Works out the current car's din, vin, nickname, image and engine type, and publishes vin
        // and din through BehaviorConstant and engine type through ReportConstant for other
        // screens. The response data must not be null.
        CarListResponse carListResponse = data.getData();
        int numOfTotalCars = carListResponse.getNumOfTotalCars();
        VehiclelInfoUtils.getInstance().saveVehicleInfo(carListResponse);
        //当前用户只有一辆车
        if (numOfTotalCars == 1) {
            // With a single car, the count is fixed at one, but nickname and image are stored only
            // when its available status is 2 or 3.
            tv_car_count.setText("(1)");
            mCurCarDin = data.getData().getIovCurrentVehicle();
            if (carListResponse.getCarList() == null || carListResponse.getCarList().size() == 0) {
                // An empty list returns here, before BehaviorConstant.din is updated.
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
            // With several cars, the count shows the list size and the entry whose din matches the
            // current vehicle supplies the car details; if none matches, the previous values stay.
            mCurCarDin = carListResponse.getIovCurrentVehicle();
            if (!TextUtils.isEmpty(mCurCarDin) && carListResponse.getCarList() != null) {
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
            // A skin of 0 is treated as not yet read, so it is fetched here before choosing
            // colours.
            currentSkin = QDSkinManager.getCurrentSkin(this);
        }
        // Up to imageHeight the title bar keeps the translucent colour over the header image; past
        // it the bar turns solid. With a 600 px image, y = 300 stays translucent and y = 601 turns
        // solid.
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
        // Codes 101 to 105 match checkPin, and each deferred action continues only when the PIN
        // screen returns RESULT_CANCELED. Code 100 rebuilds the tabs from saved data. Code 10086
        // comes from SetPinFirstActivity: RESULT_OK finishes this screen, but car detail is
        // requested in either case.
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
        // Builds a valet request from the stored entity with active flipped. When enabling, an
        // empty name, a zero radius or empty units are replaced with a default name, 0.5 and
        // KILOMETERS. Example: a stored active entity with radius 2 sends active false with radius
        // 2. The result returns through setBehaviorStatus.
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
        // When the PIN existence check fails, the chain still continues to car detail.
        Log.i("HomepageActivity", "checkExistError()");
        String din = (String) DataRoute.getInstance().getData("din");
        mPresenter.getCarDetail(din);
    }

    @Override
    public void getCarByDinSuccess(BaseResponse<CarCapacityResponse> data) {
        // Copies each capability present in the response into static CarInfoManager flags; a
        // missing capability keeps its previous flag value. The flags then decide which sections
        // appear and which requests follow: tabs, fuel and battery strip, charging poll and plan
        // card, off-road, drive alerts, trips and score. It runs after car detail, which sets
        // mEngineType.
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
                    // The PARENT flag is saved per vin so setRoView can tell whether the car type
                    // changed since the tabs were last saved.
                    TXSharedPreferencesUtils.setValue(vin + "isParent", vehicleModelServices.getPARENT().getEnable() ? "true" : "false");
                }
                if(CarInfoManager.isPARENT||CarInfoManager.isPARENT2||CarInfoManager.isJTMODEL){
                    isShowDriveAlert=true;
                }else {
                    isShowDriveAlert=false;
                }
                // Tabs are rebuilt only when no command is in flight, so the spinning icon of a
                // running command is not replaced.
                if (mHomeControlComplete) {
                    setRoView(true);
                }
                CarInfoManager.getInstance().engineStatus(mEngineType);

                //如果是K8，将显示电量不显示油量
                if(CarInfoManager.isK8 && !CarInfoManager.isSQDF && CarInfoManager.isPHEV ){
                    // K8 PHEV cars without SQDF show only the battery bar. SQDFStatus 1 shows
                    // battery and fuel bars plus tyres; 2 shows the fuel gauge layout plus tyres;
                    // any other value hides the whole strip and marks health as unavailable. Only
                    // statuses 1 and 2 fetch vehicle condition.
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
                // The charging poll starts only for PHEV-type or PARENT2 cars, as checked inside.
                chargingInfoPollingDisposable();
                //PHEVR2、PHEV2、PHEV3、PARENT2的时候,显示远程充电计划
                if (CarInfoManager.isJLHIDDENPHEV){
                    // A hidden PHEV hides the plan card even when another PHEV flag would show it.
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
                    // Trip and score cards: neither flag hides the section; both show trip and
                    // score with a divider and fetch both; eco coaching alone shows only the
                    // score; trip report alone shows only the trip. Only the requests for visible
                    // cards are sent.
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
        // Polls charging info at once and then every 5 seconds until the container is cleared by
        // pause, resume, refresh or destroy. Ticks are observed on the main thread. Adding does
        // not remove an earlier interval, so callers clear the container before starting again.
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

    @Override
    public void getCarByDinError(String msg) {
        hideLoading();
        Log.i("HomepageActivity", "onCarByDinError(): msg: " + msg);
    }

    @Override
    public void onChargingInfoSuccess(BaseResponse<ChargingInfoResponse> response) {
        // Charging data drives the battery strip, the charge button, both plan cards and the
        // reminder dialog; it arrives every 5 seconds while polling runs.
        hideLoading();
        if (response.getCode() == 0) {
            try {
                if (response != null && response.getData() != null && response.getCode() == 0) {
                    chargingPlanDataBean = response.getData();
                    isPluggedIn = response.getData().getPluggedIn();
                    // Decides whether the plan reminder was already offered for this data. With no
                    // stored timestamp, or a different one, the flag is cleared and the new
                    // timestamp stored; the same timestamp marks it as offered. So the first poll
                    // carrying T1 may offer the dialog, and the next poll still carrying T1 will
                    // not.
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
                    // Plan sources by car type: PARENT2 splits V2 schedules into climate and
                    // charge lists for plan type 4; PHEV3 filters V3 schedules to CHARGE for type
                    // 3; PHEV2 uses type 3 on V2 schedules; PHEVR2 uses the weekday and weekend
                    // map with type 2 or 1.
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
                        // Plan type 2 also shows the on and off status rows, type 1 hides them.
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
                    // The reminder needs all of: not charging, gun plugged in, at least one plan
                    // card drawn, not yet offered for this timestamp, and an enabled plan. It is
                    // shown once and hasPlanEnable is cleared.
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
                // The battery strip is filled only for SQDFStatus 1 or 3 or K8 cars.
                if (CarInfoManager.SQDFStatus == 1 || CarInfoManager.SQDFStatus == 3 || CarInfoManager.isK8) {
                    setEleHView(response.getData(), true);
                }
            } catch (Exception e) {
                // An exception from an unexpected response is printed and ignored; views already
                // updated keep their new values.
                e.printStackTrace();
            }
        } else {
            // A failed response shows the no-data battery state and the default plan titles for
            // this car type.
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
        // On failure during a charge command, the charge button drops its animation and shows the
        // start-charge icon again.
        if (response == null || response.getCode() != 0) {
            ToastUtils.showUpdateToastNew(HomepageActivity.this, response.getMsg(), 1);
            if (mControlType == RO_CHARGING_TYPE) {
                clickCharge = false;
                if (charging_now_image != null) {
                    charging_now_image.clearAnimation();
                }
                charging_now_image.setImageDrawable(ContextCompat.getDrawable(HomepageActivity.this, R.mipmap.icon_charge_immediately));
            }
        } else {
            // A successful submission goes through the same handling as remote control, which
            // starts status polling for RO_CHARGING_TYPE.
            controlCarResponse(response);
        }
    }

    @Override
    public void onChargingError(String msg) {
        // Restores the charge button and reopens the command gate through resetState.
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
        // Status poll for a charge command; failures reset only the charge button, and polling
        // goes on until its ticks run out.
        if (response != null && response.getCode() == 0) {
            controlPollingResponse(response);
        } else {
            if (mControlType == RO_CHARGING_TYPE) {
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
            // SQDFStatus 2 uses the fuel gauge layout; other statuses show a fuel bar tinted
            // orange below 20 and green otherwise, and 0 with a green tint when no fuel level came
            // back.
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
            setVHRHealth(response.getData());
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
        // A missing health flag shows N/A with the neutral icon.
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
        // A response with no data keeps the empty hint; with data, the hint is hidden and the last
        // off-road trip is shown.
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
        // During the last two ticks, remote-control responses are kept so the final timeout can
        // report the last real status.
        if (curALong >= 73 && mControlType != RO_CHARGING_TYPE) {
            mLastResponse = response;
        }
        if (response != null) {
            controlPollingResponse(response);
        } else {
            mHomeControlComplete = true;
        }
    }

    private void setChargingView(BaseResponse<ChargingInfoResponse> response) {
        // Returns early while a charge command is pending. A missing head-unit model or charge
        // status disables the charge button like an unplugged gun. Fault and interrupt statuses
        // also tint the battery bar red. When plugged in, only CHARGING shows the charging icon;
        // every other status shows the start-charge icon.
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

    /**
     * planType 3 uses PHEV2 V2 schedule 0 or PHEV3 allV3Plan[0], 4 uses airPlans[0] for PARENT2,
     * and 1 or 2 use the PHEVR2 weekday map, with 2 also showing on/off status. Returns false when
     * only the default card is shown and true once a plan is drawn. hasPlanEnable is reset here,
     * so this must run before setPlanTwoView.
     */
    @SuppressLint("SetTextI18n")
    private boolean setPlanOneView(BaseResponse<ChargingInfoResponse> t, int planType) {
        hasPlanEnable=false;
        //设置标题
        if (planType == 3) {
            default_plan_one_title.setText("计划1");
        }else if(planType == 4){
            default_plan_one_title.setText("空调计划");
        } else {
            default_plan_one_title.setText("工作日");
        }
        if (planType == 3) {
            if (CarInfoManager.isPHEV2) {

                if (t.getData().getChargeSchedulesV2() == null || t.getData().getChargeSchedulesV2().size() <= 0) {
                    //未设定充电计划、或设定了充电计划,但没有指定日
                    default_plan_one.setVisibility(View.VISIBLE);
                    info_plan_one.setVisibility(View.GONE);
                    ll_charge_status_one.setVisibility(View.GONE);
                    plan_one_recyclerview.setVisibility(View.GONE);
                    return hasPlanEnable;
                }
                if (t.getData().getChargeSchedulesV2().get(0) == null) {
                    //未设定充电计划、或设定了充电计划,但没有指定日
                    default_plan_one.setVisibility(View.VISIBLE);
                    info_plan_one.setVisibility(View.GONE);
                    ll_charge_status_one.setVisibility(View.GONE);
                    plan_one_recyclerview.setVisibility(View.GONE);
                    return hasPlanEnable;
                }
                ChargingInfoResponse.ChargeSchedulesV2Bean bean = t.getData().getChargeSchedulesV2().get(0);
                // A plan with no weekday selected counts as not set and shows the default card.
                if (!bean.getScheduledDays().getFriday() &&
                        !bean.getScheduledDays().getMonday() &&
                        !bean.getScheduledDays().getSaturday() &&
                        !bean.getScheduledDays().getSunday() &&
                        !bean.getScheduledDays().getThursday() &&
                        !bean.getScheduledDays().getTuesday() &&
                        !bean.getScheduledDays().getWednesday()) {
                    //未设定充电计划、或设定了充电计划,但没有指定日
                    default_plan_one.setVisibility(View.VISIBLE);
                    info_plan_one.setVisibility(View.GONE);
                    ll_charge_status_one.setVisibility(View.GONE);
                    plan_one_recyclerview.setVisibility(View.GONE);
                    return hasPlanEnable;
                }

                // Disabled plans are greyed; only an enabled plan sets hasPlanEnable.
                if (!bean.getEnableScheduleType()) {
                    time_one.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
                    charging_full_one.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
                } else {
                    hasPlanEnable = true;
                    time_one.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                    charging_full_one.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_333333 : R.color.clr_ffffffff));
                }
                default_plan_one.setVisibility(View.GONE);
                info_plan_one.setVisibility(View.VISIBLE);
                weekday_one.setText("计划1");
                // The start time goes in the time field; the end time is shown unless the plan
                // charges until full.
                setChargEndTimeTextView(time_one, bean.getStartTime());
                if (bean.getChargeToFull()) {
                    charging_full_one.setText("直到充满");
                    charging_full_one.setTextSize(12);
                } else {
                    setChargEndTimeTextView(charging_full_one, bean.getEndTime());
                }
                ll_charge_status_one.setVisibility(View.VISIBLE);
                status_tag_one.setVisibility(bean.getEnableScheduleType() ? View.VISIBLE : View.GONE);
                status_one.setText(bean.getEnableScheduleType() ? "开启" : "关闭");
                plan_one_recyclerview.setVisibility(View.VISIBLE);
                ChargingInfoResponse.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDays = bean.getScheduledDays();
                // Day chips come from v2PlanDays: seven entries from Sunday, marked where
                // scheduled, greyed by the adapter when the plan is off.
                HomeChargePlanDaysAdapter daysAdapter = new HomeChargePlanDaysAdapter(this, R.layout.item_home_charging_plan_date_layout, v2PlanDays(scheduledDays), bean.getEnableScheduleType());
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                plan_one_recyclerview.setLayoutManager(layoutManager);
                plan_one_recyclerview.setAdapter(daysAdapter);
            } else {
                // PHEV3 reads allV3Plan, which onChargingInfoSuccess must have refilled before
                // this call.
                if (allV3Plan == null || allV3Plan.size() <= 0) {
                    //未设定充电计划、或设定了充电计划,但没有指定日
                    default_plan_one.setVisibility(View.VISIBLE);
                    info_plan_one.setVisibility(View.GONE);
                    ll_charge_status_one.setVisibility(View.GONE);
                    plan_one_recyclerview.setVisibility(View.GONE);
                    return hasPlanEnable;
                }
                ChargingInfoResponse.ChargeSchedulesV3Bean bean = allV3Plan.get(0);
                if (!bean.getScheduledDays().getFriday() &&
                        !bean.getScheduledDays().getMonday() &&
                        !bean.getScheduledDays().getSaturday() &&
                        !bean.getScheduledDays().getSunday() &&
                        !bean.getScheduledDays().getThursday() &&
                        !bean.getScheduledDays().getTuesday() &&
                        !bean.getScheduledDays().getWednesday()) {
                    //未设定充电计划、或设定了充电计划,但没有指定日
                    hasPlanEnable = false;
                    default_plan_one.setVisibility(View.VISIBLE);
                    info_plan_one.setVisibility(View.GONE);
                    ll_charge_status_one.setVisibility(View.GONE);
                    plan_one_recyclerview.setVisibility(View.GONE);
                    return hasPlanEnable;
                }
                if (!bean.getEnableScheduleType()) {
                    time_one.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
                    charging_full_one.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
                } else {
                    hasPlanEnable = true;
                    time_one.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                    charging_full_one.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_333333 : R.color.clr_ffffffff));
                }
                default_plan_one.setVisibility(View.GONE);
                info_plan_one.setVisibility(View.VISIBLE);
                weekday_one.setText("计划1");
                setChargEndTimeTextView(time_one, bean.getStartTime());
                if (bean.getChargeToFull()) {
                    charging_full_one.setText("直到充满");
                    charging_full_one.setTextSize(12);
                } else {
                    setChargEndTimeTextView(charging_full_one, bean.getEndTime());
                }
                ll_charge_status_one.setVisibility(View.VISIBLE);
                status_tag_one.setVisibility(bean.getEnableScheduleType() ? View.VISIBLE : View.GONE);
                status_one.setText(bean.getEnableScheduleType() ? "开启" : "关闭");
                plan_one_recyclerview.setVisibility(View.VISIBLE);
                ChargingInfoResponse.ChargeSchedulesV3Bean.ScheduledDaysBean scheduledDays = bean.getScheduledDays();
                HomeChargePlanDaysAdapter daysAdapter = new HomeChargePlanDaysAdapter(this, R.layout.item_home_charging_plan_date_layout, v3PlanDays(scheduledDays), bean.getEnableScheduleType());
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                plan_one_recyclerview.setLayoutManager(layoutManager);
                plan_one_recyclerview.setAdapter(daysAdapter);
            }

        } else if(planType == 4){
            // airPlans有可能为空
            if (airPlans == null || airPlans.size()<=0) {
                //未设定空调计划
                default_plan_one.setVisibility(View.VISIBLE);
                // No climate plan keeps the default card with the air-conditioning icon.
                iv_charging_plan_one.setImageResource(R.mipmap.icon_airconditioning);
                info_plan_one.setVisibility(View.GONE);
                ll_charge_status_one.setVisibility(View.GONE);
                plan_one_recyclerview.setVisibility(View.GONE);
                return hasPlanEnable;
            }
            ChargingInfoResponse.ChargeSchedulesV2Bean bean = airPlans.get(0);
            default_plan_one.setVisibility(View.GONE);
            info_plan_one.setVisibility(View.VISIBLE);
            weekday_one.setText("空调计划");
            // Climate plans show their end time under the ready-time label instead of a start
            // time.
            setChargEndTimeTextView(time_one, bean.getEndTime());
            charging_full_one.setText("就绪时间");
            // One-off plans show the single-plan label instead of day chips.
            if (!bean.getRepeatSchedule()) {
                //单次
                plan_one_recyclerview.setVisibility(View.GONE);
                tv_single_plan_air.setVisibility(View.VISIBLE);
            } else {
                //重复计划
                plan_one_recyclerview.setVisibility(View.VISIBLE);
                tv_single_plan_air.setVisibility(View.GONE);
                ChargingInfoResponse.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDays = bean.getScheduledDays();
                HomeChargePlanDaysAdapter daysAdapter = new HomeChargePlanDaysAdapter(this, R.layout.item_home_charging_plan_date_layout, v2PlanDays(scheduledDays), bean.getEnableScheduleType());
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                plan_one_recyclerview.setLayoutManager(layoutManager);
                plan_one_recyclerview.setAdapter(daysAdapter);
            }
            ll_charge_status_one.setVisibility(View.VISIBLE);
            if (bean.getEnableScheduleType()) {
                //启用计划
                status_tag_one.setVisibility(View.VISIBLE);
                status_one.setText("开启");
                time_one.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                charging_full_one.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_333333 : R.color.clr_ffffff));
                tv_single_plan_air.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_333333 : R.color.clr_ffffff));
            } else {
                status_tag_one.setVisibility(View.GONE);
                status_one.setText("关闭");
                time_one.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
                charging_full_one.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
                tv_single_plan_air.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
            }
        }  else {
            //工作日R2
            if (!CarInfoManager.isPHEVR2) {
                // Types 1 and 2 only apply to PHEVR2; any other car leaves plan card one unchanged
                // and returns false.
                return hasPlanEnable;
            }
            if (t.getData().getChargeScheduleMap() == null || (t.getData().getChargeScheduleMap().getWEEKDAY() == null)) {
                //未设定充电计划、或设定了充电计划,但没有指定日
                default_plan_one.setVisibility(View.VISIBLE);
                info_plan_one.setVisibility(View.GONE);
                ll_charge_status_one.setVisibility(View.GONE);
                plan_one_recyclerview.setVisibility(View.GONE);
                return hasPlanEnable;
            }

            ChargingInfoResponse.ChargeScheduleMapBean.WEEKDAYBean bean = t.getData().getChargeScheduleMap().getWEEKDAY();
            // The weekday plan counts as enabled only when its flag equals ENABLE_SCHEDULE
            // exactly.
            if (!bean.getEnableChargeSchedule().equals("ENABLE_SCHEDULE")) {
                time_one.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
                charging_full_one.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
            } else {
                //启用
                hasPlanEnable = true;
                time_one.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                charging_full_one.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_333333 : R.color.clr_ffffff));
            }
            default_plan_one.setVisibility(View.GONE);
            info_plan_one.setVisibility(View.VISIBLE);
            weekday_one.setText("工作日");
            setChargEndTimeTextView(time_one, bean.getScheduleStartTime());
            if (bean.getChargeUntilFull()) {
                charging_full_one.setText("直到充满");
                charging_full_one.setTextSize(12);
            } else {
                setChargEndTimeTextView(charging_full_one, bean.getScheduleEndTime());
            }
            plan_one_recyclerview.setVisibility(View.GONE);
            // Only type 2 shows the status row; type 1 hides the row and its parts.
            if (planType == 2) {
                ll_charge_status_one.setVisibility(View.VISIBLE);
                status_tag_one.setVisibility(TextUtils.equals(bean.getEnableChargeSchedule(), "ENABLE_SCHEDULE") ? View.VISIBLE : View.GONE);
                status_one.setText(TextUtils.equals(bean.getEnableChargeSchedule(), "ENABLE_SCHEDULE") ? "开启" : "关闭");
            } else {
                ll_charge_status_one.setVisibility(View.GONE);
                status_one.setVisibility(View.GONE);
                status_tag_one.setVisibility(View.GONE);
            }

        }
        return true;
    }

    private void setChargEndTimeTextView(TextView textView, Integer hour) {
        // Shows the text from StringUtils.commonPlanDateText with its first part, as long as the
        // planDateToString text, enlarged to 17 dip. hour is unboxed, so it must not be null.
        String rightString = StringUtils.planDateToString(hour);
        String timeString = StringUtils.commonPlanDateText(hour.intValue());
        SpannableString spanText = new SpannableString(timeString);
        spanText.setSpan(new AbsoluteSizeSpan(17, true), 0, rightString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanText);
    }

    //第二个计划卡片：index 3 为计划2，4 为充电计划，其他为周末；显示了计划时返回 true
    private boolean setPlanTwoView(BaseResponse<ChargingInfoResponse> dataBaseResult, int index) {
        // Titles: 4 gives the charging plan title, 3 plan 2, any other value the weekend title.
        default_plan_two_title.setText(index == 4?"充电计划":index == 3? "计划2" : "周末");
        // Index 3 reads V2 schedule 1 for PHEV2 and allV3Plan[1] otherwise; each needs at least
        // one scheduled weekday to be drawn.
        if (index == 3){
            if(CarInfoManager.isPHEV2){
                if(dataBaseResult.getData().getChargeSchedulesV2() != null
                        && !dataBaseResult.getData().getChargeSchedulesV2().isEmpty()
                        && dataBaseResult.getData().getChargeSchedulesV2().size() > 1){
                    if(dataBaseResult.getData().getChargeSchedulesV2().get(1) != null) {
                        ChargingInfoResponse.ChargeSchedulesV2Bean plan = dataBaseResult.getData().getChargeSchedulesV2().get(1);
                        if (plan.getScheduledDays().getFriday() || plan.getScheduledDays().getMonday()
                                || plan.getScheduledDays().getSaturday() || plan.getScheduledDays().getSunday()
                                || plan.getScheduledDays().getThursday() || plan.getScheduledDays().getTuesday()
                                || plan.getScheduledDays().getWednesday()) {
                            if (!plan.getEnableScheduleType()) {
                                //计划关闭
                                time_two.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
                                charging_full_two.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
                            } else {
                                hasPlanEnable = true;
                                time_two.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                                charging_full_two.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_333333 : R.color.clr_ffffffff));
                            }

                            default_plan_two.setVisibility(View.GONE);
                            info_plan_two.setVisibility(View.VISIBLE);
                            weekday_two.setText("计划2");
                            setChargEndTimeTextView(time_two, plan.getStartTime());
                            if (plan.getChargeToFull()) {
                                charging_full_two.setText("直到充满");
                                charging_full_two.setTextSize(12);
                            } else {
                                setChargEndTimeTextView(charging_full_two, plan.getEndTime());
                            }
                            //计划状态
                            ll_charge_status_two.setVisibility(View.VISIBLE);
                            status_tag_two.setVisibility(plan.getEnableScheduleType() ? View.VISIBLE : View.GONE);
                            status_two.setText(!plan.getEnableScheduleType() ? "关闭" : "开启");
                            //设置计划日期
                            plan_two_recyclerview.setVisibility(View.VISIBLE);
                            ChargingInfoResponse.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDays = plan.getScheduledDays();
                            HomeChargePlanDaysAdapter adapter = new HomeChargePlanDaysAdapter(HomepageActivity.this,
                                    R.layout.item_home_charging_plan_date_layout, v2PlanDays(scheduledDays),plan.getEnableScheduleType());
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HomepageActivity.this);
                            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            plan_two_recyclerview.setLayoutManager(linearLayoutManager);
                            plan_two_recyclerview.setAdapter(adapter);
                            return true;
                        } else {
                            //默认计划
                            default_plan_two.setVisibility(View.VISIBLE);
                            info_plan_two.setVisibility(View.GONE);
                            ll_charge_status_two.setVisibility(View.GONE);
                            plan_two_recyclerview.setVisibility(View.GONE);
                            return false;
                        }
                    } else {
                        //默认计划
                        default_plan_two.setVisibility(View.VISIBLE);
                        info_plan_two.setVisibility(View.GONE);
                        ll_charge_status_two.setVisibility(View.GONE);
                        plan_two_recyclerview.setVisibility(View.GONE);
                        return false;
                    }
                }else{
                    //默认计划
                    default_plan_two.setVisibility(View.VISIBLE);
                    info_plan_two.setVisibility(View.GONE);
                    ll_charge_status_two.setVisibility(View.GONE);
                    plan_two_recyclerview.setVisibility(View.GONE);
                    return false;
                }
            }else{
                if(allV3Plan != null && allV3Plan.size() > 1){
                    ChargingInfoResponse.ChargeSchedulesV3Bean bean = allV3Plan.get(1);
                    if(bean.getScheduledDays().getFriday() || bean.getScheduledDays().getMonday()
                            || bean.getScheduledDays().getSaturday() || bean.getScheduledDays().getSunday()
                            || bean.getScheduledDays().getThursday() || bean.getScheduledDays().getTuesday()
                            || bean.getScheduledDays().getWednesday()){
                        if(!bean.getEnableScheduleType()){
                            //计划关闭
                            time_two.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
                            charging_full_two.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
                        }else{
                            hasPlanEnable = true;
                            time_two.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                            charging_full_two.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_333333 : R.color.clr_ffffffff));
                        }

                        default_plan_two.setVisibility(View.GONE);
                        info_plan_two.setVisibility(View.VISIBLE);
                        weekday_two.setText("计划2");
                        setChargEndTimeTextView(time_two, bean.getStartTime());
                        if (bean.getChargeToFull()) {
                            charging_full_two.setText("直到充满");
                            charging_full_two.setTextSize(12);
                        } else {
                            setChargEndTimeTextView(charging_full_two, bean.getEndTime());
                        }
                        //计划状态
                        ll_charge_status_two.setVisibility(View.VISIBLE);
                        status_tag_two.setVisibility(bean.getEnableScheduleType() ? View.VISIBLE : View.GONE);
                        status_two.setText(!bean.getEnableScheduleType() ? "关闭" : "开启");
                        //设置计划日期
                        plan_two_recyclerview.setVisibility(View.VISIBLE);
                        ChargingInfoResponse.ChargeSchedulesV3Bean.ScheduledDaysBean scheduledDays = bean.getScheduledDays();
                        HomeChargePlanDaysAdapter adapter = new HomeChargePlanDaysAdapter(HomepageActivity.this,
                                R.layout.item_home_charging_plan_date_layout, v3PlanDays(scheduledDays),bean.getEnableScheduleType());
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HomepageActivity.this);
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        plan_two_recyclerview.setLayoutManager(linearLayoutManager);
                        plan_two_recyclerview.setAdapter(adapter);
                        return true;
                    }else{
                        //默认计划
                        default_plan_two.setVisibility(View.VISIBLE);
                        info_plan_two.setVisibility(View.GONE);
                        ll_charge_status_two.setVisibility(View.GONE);
                        plan_two_recyclerview.setVisibility(View.GONE);
                        return false;
                    }
                }else {
                    //默认计划
                    default_plan_two.setVisibility(View.VISIBLE);
                    info_plan_two.setVisibility(View.GONE);
                    ll_charge_status_two.setVisibility(View.GONE);
                    plan_two_recyclerview.setVisibility(View.GONE);
                    return false;
                }
            }
        }else if(index == 4){
            // PARENT2 plan card two shows the first CHARGE schedule; repeating plans get day
            // chips, one-off plans the single-plan label.
            weekday_two.setText("充电计划");

            if(chargePlans != null && chargePlans.size() > 0){
                ChargingInfoResponse.ChargeSchedulesV2Bean bean = chargePlans.get(0);
                if(!bean.getEnableScheduleType()){
                    //计划关闭
                    time_two.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
                    charging_full_two.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
                    tv_single_plan_charge.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
                }else{
                    hasPlanEnable = true;
                    time_two.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                    charging_full_two.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_333333 : R.color.clr_ffffffff));
                    tv_single_plan_charge.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_333333 : R.color.clr_ffffffff));
                }

                default_plan_two.setVisibility(View.GONE);
                info_plan_two.setVisibility(View.VISIBLE);
                weekday_two.setText("充电计划");
                setChargEndTimeTextView(time_two, bean.getStartTime());
                if (bean.getChargeToFull()) {
                    charging_full_two.setText("直到充满");
                    charging_full_two.setTextSize(12);
                } else {
                    setChargEndTimeTextView(charging_full_two, bean.getEndTime());
                }
                //计划状态
                ll_charge_status_two.setVisibility(View.VISIBLE);
                status_tag_two.setVisibility(bean.getEnableScheduleType() ? View.VISIBLE : View.GONE);
                status_two.setText(!bean.getEnableScheduleType() ? "关闭" : "开启");
                //设置计划日期
                if(bean.getRepeatSchedule()){
                    plan_two_recyclerview.setVisibility(View.VISIBLE);
                    tv_single_plan_charge.setVisibility(View.GONE);
                    ChargingInfoResponse.ChargeSchedulesV2Bean.ScheduledDaysBean scheduledDays = bean.getScheduledDays();
                    HomeChargePlanDaysAdapter adapter = new HomeChargePlanDaysAdapter(HomepageActivity.this,
                            R.layout.item_home_charging_plan_date_layout, v2PlanDays(scheduledDays),bean.getEnableScheduleType());
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HomepageActivity.this);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    plan_two_recyclerview.setLayoutManager(linearLayoutManager);
                    plan_two_recyclerview.setAdapter(adapter);
                }else{
                    plan_two_recyclerview.setVisibility(View.GONE);
                    tv_single_plan_charge.setVisibility(View.VISIBLE);
                }
                return true;
            }else {
                //默认计划
                default_plan_two.setVisibility(View.VISIBLE);
                info_plan_two.setVisibility(View.GONE);
                ll_charge_status_two.setVisibility(View.GONE);
                plan_two_recyclerview.setVisibility(View.GONE);
                return false;
            }
        }else{
            //周末
            if(dataBaseResult.getData().getChargeScheduleMap() != null
                    && dataBaseResult.getData().getChargeScheduleMap().getWEEKEND() != null){
                ChargingInfoResponse.ChargeScheduleMapBean.WEEKENDBean weekend = dataBaseResult.getData().getChargeScheduleMap().getWEEKEND();
                if(!weekend.getEnableChargeSchedule().equals("ENABLE_SCHEDULE")){
                    //计划关闭
                    time_two.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
                    charging_full_two.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_666666));
                }else{
                    hasPlanEnable = true;
                    time_two.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffffff));
                    charging_full_two.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_333333 : R.color.clr_ffffffff));
                }

                default_plan_two.setVisibility(View.GONE);
                info_plan_two.setVisibility(View.VISIBLE);
                weekday_two.setText("周末");
                setChargEndTimeTextView(time_two, weekend.getScheduleStartTime());
                if (weekend.getChargeUntilFull()) {
                    charging_full_two.setText("直到充满");
                    charging_full_two.setTextSize(12);
                } else {
                    setChargEndTimeTextView(charging_full_two, weekend.getScheduleEndTime());
                }
                plan_two_recyclerview.setVisibility(View.GONE);
                // Only index 2 shows the status row.
                if(index == 2){
                    ll_charge_status_two.setVisibility(View.VISIBLE);
                    status_tag_two.setVisibility(TextUtils.equals(weekend.getEnableChargeSchedule(), "ENABLE_SCHEDULE") ? View.VISIBLE : View.GONE);
                    status_two.setText(!TextUtils.equals(weekend.getEnableChargeSchedule(), "ENABLE_SCHEDULE") ? "关闭" : "开启");
                }else{
                    ll_charge_status_two.setVisibility(View.GONE);
                    status_two.setVisibility(View.GONE);
                    status_tag_two.setVisibility(View.GONE);
                }
                return true;
            }else {
                //默认计划
                default_plan_two.setVisibility(View.VISIBLE);
                info_plan_two.setVisibility(View.GONE);
                ll_charge_status_two.setVisibility(View.GONE);
                plan_two_recyclerview.setVisibility(View.GONE);
                return false;
            }
        }
    }

    private void setTireView(VehicleConditionResponse dataBean) {
        // Tyre statuses 0 to 3 are handled: 1 is the only normal value, and 0 and 3 also show the
        // extra hint; any other value leaves the card as it was.
        if (dataBean.getDashboardVehicleData() != null) {
            VehicleConditionResponse.DashboardVehicleDataBean.TirePressureBean tire = dataBean.getDashboardVehicleData().getTirePressure();
            if (tire != null) {
                int status = CarInfoManager.getInstance().get4TireStatus(tire);
                if (status == 0) {
                    tire_info_layout.setVisibility(View.VISIBLE);
                    tire_pressure_state.setText("异常");
                    tire_pressure_default.setVisibility(View.VISIBLE);
                } else if (status == 1) {
                    tire_info_layout.setVisibility(View.VISIBLE);
                    tire_pressure_state.setText("正常");
                    tire_pressure_default.setVisibility(View.GONE);
                } else if (status == 2) {
                    tire_info_layout.setVisibility(View.VISIBLE);
                    tire_pressure_state.setText("异常");
                    tire_pressure_default.setVisibility(View.GONE);
                } else if (status == 3) {
                    tire_info_layout.setVisibility(View.VISIBLE);
                    tire_pressure_state.setText("异常");
                    tire_pressure_default.setVisibility(View.VISIBLE);
                }
                //RL 后左胎压 RR 后右胎压 FL 前左胎压 FR 前右胎压
                if (null != tire.getRlTirePressure()) {
                    // Each wheel: no pressure value gives a grey icon and shows its hint; status
                    // NORMAL gives a white icon; any other status, including null, gives an orange
                    // icon.
                    tire_left_back_hint.setVisibility(View.INVISIBLE);
                    if (null != tire.getRlTireSts() && tire.getRlTireSts().equals("NORMAL")) {
                        tire_left_back_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_back_tyre_white_white : R.mipmap.icon_back_tyre_white);
                    } else {
                        tire_left_back_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_back_tyre_orange_white : R.mipmap.icon_back_tyre_orange);
                    }
                } else {
                    tire_left_back_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_back_tyre_gray_white : R.mipmap.icon_back_tyre_gray);
                    tire_left_back_hint.setVisibility(View.VISIBLE);
                }
                if (null != tire.getRrTirePressure()) {
                    tire_right_back_hint.setVisibility(View.INVISIBLE);
                    if (null != tire.getRrTireSts() && tire.getRrTireSts().equals("NORMAL")) {
                        tire_right_back_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_back_tyre_white_white : R.mipmap.icon_back_tyre_white);
                    } else {
                        tire_right_back_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_back_tyre_orange_white : R.mipmap.icon_back_tyre_orange);
                    }
                } else {
                    tire_right_back_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_back_tyre_gray_white : R.mipmap.icon_back_tyre_gray);
                    tire_right_back_hint.setVisibility(View.VISIBLE);
                }
                if (null != tire.getFlTirePressure()) {
                    tire_left_front_hint.setVisibility(View.INVISIBLE);
                    if (null != tire.getFlTireSts() && tire.getFlTireSts().equals("NORMAL")) {
                        tire_left_front_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_front_tyre_white_white : R.mipmap.icon_front_tyre_white);
                    } else {
                        tire_left_front_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_front_tyre_orange_white : R.mipmap.icon_front_tyre_orange);
                    }
                } else {
                    tire_left_front_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_front_tyre_gray_white : R.mipmap.icon_front_tyre_gray);
                    tire_left_front_hint.setVisibility(View.VISIBLE);
                }
                if (null != tire.getFrTirePressure()) {
                    tire_right_front_hint.setVisibility(View.INVISIBLE);
                    if (null != tire.getFrTireSts() && tire.getFrTireSts().equals("NORMAL")) {
                        tire_right_front_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_front_tyre_white_white : R.mipmap.icon_front_tyre_white);
                    } else {
                        tire_right_front_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_front_tyre_orange_white : R.mipmap.icon_front_tyre_orange);
                    }
                } else {
                    tire_right_front_image.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_front_tyre_gray_white : R.mipmap.icon_front_tyre_gray);
                    tire_right_front_hint.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void setOilView(VehicleConditionResponse dataBean) {
        // Shows range when gasRange is a non-empty string other than 0, otherwise the fuel
        // percentage. fuelLevel is the field stored earlier; if it is null the unboxing throws,
        // the catch logs it, and views updated before that keep their values.
        try {
            if (dataBean.getDashboardVehicleData() != null) {
                String gasRange = dataBean.getDashboardVehicleData().getGasRange();
                if (TextUtils.isEmpty(gasRange) || "0".equals(gasRange)) {
                    ll_odometer.setVisibility(View.GONE);
                    tv_oil.setVisibility(View.VISIBLE);
                    if (fuelLevel >= 0) {
                        tv_oil.setText(fuelLevel + "%");
                    } else {
                        tv_oil.setText("--%");
                    }
                } else {
                    ll_odometer.setVisibility(View.VISIBLE);
                    tv_oil.setVisibility(View.GONE);
                    total_oil_range.setText(gasRange);
                }
                //油量进度
                total_oil_progress.setProgress(fuelLevel.intValue());
                //油量不超过20%
                if (fuelLevel <= 20) {
                    // Fuel at or below 20 uses the low colour, so 18 shows orange and 21 green.
                    total_oil_progress.setProgressColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_cc1400 : R.color.clr_fd6802));
                } else {
                    total_oil_progress.setProgressColor(ContextCompat.getColor(this, currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103));
                }
            } else {
                ll_odometer.setVisibility(View.GONE);
                tv_oil.setVisibility(View.VISIBLE);
                total_oil_progress.setProgress(0.0F);
                tv_oil.setText("- -%");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("HomepageActivity", "setOilView(): e: " + e.getMessage());
        }
    }


    private void setEleHView(ChargingInfoResponse engineStatusResponse, boolean isSuccess) {
        if (isSuccess) {
            //电量
            if (!TextUtils.isEmpty(engineStatusResponse.getBatteryLevel())) {
                // BigDecimal.intValue drops the fraction, and any result below 5 is raised to 5:
                // 3.7 gives 5 and 57.9 gives 57. An empty value also gives 5, so batteryLevel is
                // never below 5 after this block.
                int batteryLevel = new BigDecimal(engineStatusResponse.getBatteryLevel()).intValue();
                if (batteryLevel < 5) {
                    this.batteryLevel = 5;
                } else {
                    this.batteryLevel = batteryLevel;
                }

            } else {
                this.batteryLevel = 5;
            }

            //(燃油+电量)数据无
            if (this.batteryLevel <= 0 && fuelLevel == null && engineStatusResponse.getTotalRange() == null) {
                // The no-data state needs battery at or below 0, no fuel level and no total range
                // together.
                total_h_range.setText("--");
                elc_image.setImageResource(R.mipmap.icon_electric_quantity_gray);
                oil_image.setImageResource(R.mipmap.icon_oilquantity_gray);
                elc_rang.setText("无数据");
                elc_progress.setProgress(0);//电量
                oil_progress.setProgress(0);
                elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_ebebeb : R.color.clr_dddddd)));
                oil_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_ebebeb : R.color.clr_dddddd)));//燃油
            } else {
                if (engineStatusResponse.getTotalRange() != null) {
                    // K8 cars show the electric range under a KM label; other cars show the total
                    // range with its unit.
                    if (CarInfoManager.isK8) {
                        tv_zonghe.setText("KM");
                        tv_unit.setVisibility(View.GONE);
                        total_h_range.setText("" + engineStatusResponse.getEstimatedElectRange());
                    } else {
                        tv_zonghe.setText("综合续航");
                        tv_unit.setVisibility(View.VISIBLE);
                        total_h_range.setText(String.valueOf(engineStatusResponse.getTotalRange()));
                    }

                } else {
                    total_h_range.setText("--");
                }

                //燃油和电量均不低于20时视为正常
                if (fuelLevel != null && batteryLevel > 0) {
                    // The strip counts as normal only when fuel and battery are both known and at
                    // least 20.
                    if (fuelLevel >= 20 && batteryLevel >= 20) {
                        elcOilIsNormal = true;
                    } else {
                        elcOilIsNormal = false;
                    }
                } else {
                    elcOilIsNormal = false;
                }


                if (CarInfoManager.isK8) {//K8
                    // K8 plugged in: not charging and unknown statuses show plugged-in text,
                    // charging shows the estimated time to full, complete shows done, interrupt
                    // and fault show red. Unplugged shows electric range, orange below 20.
                    if (engineStatusResponse.getPluggedIn()) {//插枪
                        if (TextUtils.equals(engineStatusResponse.getChargeStatus(), "NOT_CHARGING")) {//充电未启动
                            elc_image.setImageResource(R.mipmap.icon_oilquantity_round_gray);//无数据
                            elc_rang.setText("已插充电枪");
                            elc_rang.setTextColor(getResources().getColor(R.color.clr_179103));
                            if (batteryLevel < 20) {
                                elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_fd6802)));
                            } else {
                                elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103)));
                            }
                        } else if (TextUtils.equals(engineStatusResponse.getChargeStatus(), "CHARGING")) {//充电中
                            elc_image.setImageResource(R.mipmap.icon_oilquantity_round_green);//正常
                            elc_rang.setText(engineStatusResponse.getEstTimeToCharge() != null ? getChargingTime(engineStatusResponse.getEstTimeToCharge()) : "电量获取失败");
                            elc_rang.setTextColor(getResources().getColor(R.color.clr_179103));
                            if (batteryLevel < 20) {
                                elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_fd6802)));
                            } else {
                                elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103)));
                            }
                        } else if (TextUtils.equals(engineStatusResponse.getChargeStatus(), "CHARGE_COMPLETE")) {//充电完成
                            elc_image.setImageResource(R.mipmap.icon_oilquantity_round_green);//正常
                            elc_rang.setText("充电完成");
                            elc_rang.setTextColor(getResources().getColor(R.color.clr_179103));
                            if (batteryLevel < 20) {
                                elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_fd6802)));
                            } else {
                                elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103)));
                            }
                        } else if (TextUtils.equals(engineStatusResponse.getChargeStatus(), "CHARGE_INTERRUPT")) {//充电中断
                            elc_image.setImageResource(R.mipmap.icon_plugged_charging_error);
                            elc_rang.setText("充电中断");
                            elc_rang.setTextColor(getResources().getColor(R.color.clr_d50000));
                            elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_cc1400 : R.color.clr_d50000)));
                        } else if (TextUtils.equals(engineStatusResponse.getChargeStatus(), "CHARGE_FAULT")) {//充电异常
                            elc_image.setImageResource(R.mipmap.icon_plugged_charging_error);
                            elc_rang.setText("充电异常");
                            elc_rang.setTextColor(getResources().getColor(R.color.clr_d50000));
                            elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_cc1400 : R.color.clr_d50000)));
                        } else {//未知
                            elc_image.setImageResource(R.mipmap.icon_oilquantity_round_gray);//正常
                            elc_rang.setText("已插充电枪");
                            elc_rang.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103));
                        }
                    } else {//拔枪
                        elc_image.setImageResource(R.mipmap.icon_electric_quantity); //正常
                        elc_rang.setText("纯电续航 " + engineStatusResponse.getEstimatedElectRange() + "KM");
                        elc_rang.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_666666 : R.color.clr_999999));
                        if (batteryLevel < 20) {
                            elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_fd6802)));
                        } else {
                            elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103)));
                        }
                    }

                } else {//非K8
                    // Non-K8 plugged in: the same statuses, with a grey text colour when no time
                    // estimate is available; unplugged uses elcOilIsNormal and then the battery
                    // level for the colour.
                    if (engineStatusResponse.getPluggedIn()) {//充电连接
                        if (TextUtils.equals(engineStatusResponse.getChargeStatus(), "CHARGING")) {//充电中
                            elc_image.setImageResource(R.mipmap.icon_oilquantity_round_green);//正常
                            elc_rang.setText(engineStatusResponse.getEstTimeToCharge() != null ? getChargingTime(engineStatusResponse.getEstTimeToCharge()) : "电量获取失败");
                            elc_rang.setTextColor(getResources().getColor(engineStatusResponse.getEstTimeToCharge() != null ? R.color.clr_179103 : R.color.clr_999999));
                            if (batteryLevel < 20) {
                                elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_fd6802)));
                            } else {
                                elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103)));
                            }
                        } else if (TextUtils.equals(engineStatusResponse.getChargeStatus(), "NOT_CHARGING")) {//充电未启动
                            elc_image.setImageResource(R.mipmap.icon_oilquantity_round_gray);//无数据
                            elc_rang.setText("已插充电枪");
                            elc_rang.setTextColor(getResources().getColor(R.color.clr_179103));
                            if (batteryLevel < 20) {
                                elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_fd6802)));
                            } else {
                                elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103)));
                            }
                        } else if (TextUtils.equals(engineStatusResponse.getChargeStatus(), "CHARGE_INTERRUPT")) {//充电中断
                            elc_image.setImageResource(R.mipmap.icon_plugged_charging_error);
                            elc_rang.setText("充电中断");
                            elc_rang.setTextColor(getResources().getColor(R.color.clr_d50000));
                            elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_cc1400 : R.color.clr_d50000)));
                        } else if (TextUtils.equals(engineStatusResponse.getChargeStatus(), "CHARGE_FAULT")) {//充电异常
                            elc_image.setImageResource(R.mipmap.icon_plugged_charging_error);
                            elc_rang.setText("充电异常");
                            elc_rang.setTextColor(getResources().getColor(R.color.clr_d50000));
                            elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_cc1400 : R.color.clr_d50000)));
                        } else if (TextUtils.equals(engineStatusResponse.getChargeStatus(), "CHARGE_COMPLETE")) {//充电完成
                            elc_image.setImageResource(R.mipmap.icon_plugged_charging);//正常
                            elc_rang.setText("充电完成");
                            elc_rang.setTextColor(getResources().getColor(R.color.clr_179103));
                            if (batteryLevel < 20) {
                                elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_fd6802)));
                            } else {
                                elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103)));
                            }
                        } else {
                            elc_image.setImageResource(R.mipmap.icon_oilquantity_round_gray);//无数据
                            elc_rang.setText("已插充电枪");
                            elc_rang.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103));
                        }
                    } else {//拔枪
                        elc_rang.setTextColor(getResources().getColor(R.color.clr_999999));
                        if (elcOilIsNormal) {//正常
                            elc_image.setImageResource(R.mipmap.icon_electric_quantity);
                            elc_rang.setText("纯电续航 " + engineStatusResponse.getEstimatedElectRange() + "KM");
                            elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_018210: R.color.clr_179103)));
                        } else {
                            if (batteryLevel >= 0) {
                                if (batteryLevel <= 20) {
                                    //电量低
                                    elc_image.setImageResource(R.mipmap.icon_electric_quantity);
                                    elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_ff9a26 : R.color.clr_fd6802)));
                                } else {
                                    //正常
                                    elc_image.setImageResource(R.mipmap.icon_electric_quantity);
                                    elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_179103)));
                                }
                                elc_rang.setText("纯电续航 " + engineStatusResponse.getEstimatedElectRange() + "KM");
                            }
                        }
                    }
                }

                if (fuelLevel != null) {
                    oil_image.setImageResource(R.mipmap.icon_oilquantity);
                } else {
                    oil_image.setImageResource(R.mipmap.icon_oilquantity_gray);//无数据
                }

                // Progress is set after the tints and icons above.
                elc_progress.setProgress(batteryLevel);//电量
            }

        } else {
            // A failed response resets the battery strip, and also the fuel bar for non-K8 cars.
            if (CarInfoManager.isK8) {
                total_h_range.setText("--");
                elc_image.setImageResource(R.mipmap.icon_electric_quantity_gray);
                elc_rang.setText("电量获取失败");
                elc_progress.setProgress(0);//电量
                elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.clr_dddddd)));

            } else {
                total_h_range.setText("--");
                elc_image.setImageResource(R.mipmap.icon_electric_quantity_gray);//无图
                oil_image.setImageResource(R.mipmap.icon_oilquantity_gray);//无图
                elc_rang.setText("无数据");
                elc_progress.setProgress(0);//电量
                oil_progress.setProgress(0);
                elc_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_ebebeb : R.color.clr_dddddd)));
                oil_progress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(currentSkin == 3 ? R.color.clr_ebebeb : R.color.clr_dddddd)));//燃油
            }

        }


    }

    private String getChargingTime(int minute) {
        // Splits minutes into hours and remainder and wraps them in a prefix and suffix: 135 gives
        // 2h15min, 45 gives 45min without an hour part.
        StringBuilder chargingTime = new StringBuilder();
        chargingTime.append("预计 ");
        int hour = minute / 60;
        int mime = minute % 60;
        if (hour > 0) {
            chargingTime.append(hour).append("h");
        }
        chargingTime.append(mime).append("min").append(" 充满");
        return chargingTime.toString();
    }


    /**
     * 控车指令响应
     */
    public void controlCarResponse(BaseResponse<RoOperateResponse> results) {
        // Codes from 100000 to 110000 are treated as success: 100123 becomes 0. ONGOING starts
        // status polling; SUCCESS is final. Code 29016 reports the car's status for engine start
        // and ERROR otherwise. Any other code resets and shows the message, and 11027 sends the
        // same command again.
        if (results.getCode() >= 100000 && results.getCode() <= 110000) {
            results.setCode(0);
        }
        roErrorMsg = results.getData() == null ? "" : results.getData().getCn();
        if (results.getCode() == 0) {
            mPlatformResponseId = results.getData().getPlatformResponseId();
            if (results.getData().getStatus().equals(OperationStatusEnum.ONGOING.getStatus())) {
                roPollingCountDown();
            } else if (results.getData().getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                // Engine stop (5) records "0-<vin>", closing the window; engine start (4) records
                // the current time and starts the 15-minute countdown, enabling the engine-stop
                // tab.
                if (mControlType == 5) {
                    setFlameoutBtn(false);
                    canClick = false;
                    TXSharedPreferencesUtils.setValue(currentCarVin + "-lastStartEngineTime", "0-" + currentCarVin);
                } else if (mControlType == 4) {
                    setFlameoutBtn(true);
                    canClick = true;
                    TXSharedPreferencesUtils.setValue(currentCarVin + "-lastStartEngineTime", System.currentTimeMillis() + "-" + currentCarVin);
                    startTimeTask(System.currentTimeMillis());
                }
                handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
            } else {
                handelControlComplete(results.getData().getStatus());
            }
        } else if (results.getCode() == 29016) {
            if (mControlType == 4) {
                handelControlComplete(results.getData().getStatus());
            } else {
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
            }

        } else {
            resetState();
            ToastUtils.showUpdateToastNew(HomepageActivity.this, results.getMsg(), 1);
            if (results.getCode() == 11027) {
                if (mControlType == RO_CHARGING_TYPE) {
                    requestChargingNow();
                } else {
                    requestRoOperate();
                }
            }
        }
    }

    private void setFlameoutBtn(boolean isEnable) {
        // Finds the engine-stop tab (roId 5) and enables or disables the matching slot, since
        // mTabBeanList index i maps to slot i+1. If no tab has id 5, nothing changes.
        for (int i = 0; i < mTabBeanList.size(); i++) {
            if (mTabBeanList.get(i).getRoId() == 5) {
                mTabBeanList.get(i).setCanClick(isEnable);
                if (i == 0) {
                    ll_ro_tab1.setEnabled(isEnable);
                    iv_ro_tab1.setImageResource(isEnable ? currentSkin == 3 ? R.mipmap.icon_ro_close_engine_white : R.mipmap.icon_ro_close_engine : currentSkin == 3 ? R.mipmap.icon_ro_cannot_close_engine_white : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab1.setTextColor(isEnable ? currentSkin == 3 ? getResources().getColor(R.color.clr_212121) : getResources().getColor(R.color.clr_ffffffff) : currentSkin == 3 ? getResources().getColor(R.color.clr_212121) : getResources().getColor(R.color.clr_666666));
                } else if (i == 1) {
                    ll_ro_tab2.setEnabled(isEnable);
                    iv_ro_tab2.setImageResource(isEnable ? currentSkin == 3 ? R.mipmap.icon_ro_close_engine_white : R.mipmap.icon_ro_close_engine : currentSkin == 3 ? R.mipmap.icon_ro_cannot_close_engine_white : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab2.setTextColor(isEnable ? currentSkin == 3 ? getResources().getColor(R.color.clr_212121) : getResources().getColor(R.color.clr_ffffffff) : currentSkin == 3 ? getResources().getColor(R.color.clr_212121) : getResources().getColor(R.color.clr_666666));
                } else if (i == 2) {
                    ll_ro_tab3.setEnabled(isEnable);
                    iv_ro_tab3.setImageResource(isEnable ? currentSkin == 3 ? R.mipmap.icon_ro_close_engine_white : R.mipmap.icon_ro_close_engine : currentSkin == 3 ? R.mipmap.icon_ro_cannot_close_engine_white : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab3.setTextColor(isEnable ? currentSkin == 3 ? getResources().getColor(R.color.clr_212121) : getResources().getColor(R.color.clr_ffffffff) : currentSkin == 3 ? getResources().getColor(R.color.clr_212121) : getResources().getColor(R.color.clr_666666));
                } else if (i == 3) {
                    ll_ro_tab4.setEnabled(isEnable);
                    iv_ro_tab4.setImageResource(isEnable ? currentSkin == 3 ? R.mipmap.icon_ro_close_engine_white : R.mipmap.icon_ro_close_engine : currentSkin == 3 ? R.mipmap.icon_ro_cannot_close_engine_white : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab4.setTextColor(isEnable ? currentSkin == 3 ? getResources().getColor(R.color.clr_212121) : getResources().getColor(R.color.clr_ffffffff) : currentSkin == 3 ? getResources().getColor(R.color.clr_212121) : getResources().getColor(R.color.clr_666666));
                } else if (i == 4) {
                    ll_ro_tab5.setEnabled(isEnable);
                    iv_ro_tab5.setImageResource(isEnable ? currentSkin == 3 ? R.mipmap.icon_ro_close_engine_white : R.mipmap.icon_ro_close_engine : currentSkin == 3 ? R.mipmap.icon_ro_cannot_close_engine_white : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab5.setTextColor(isEnable ? currentSkin == 3 ? getResources().getColor(R.color.clr_212121) : getResources().getColor(R.color.clr_ffffffff) : currentSkin == 3 ? getResources().getColor(R.color.clr_212121) : getResources().getColor(R.color.clr_666666));
                } else if (i == 5) {
                    ll_ro_tab6.setEnabled(isEnable);
                    iv_ro_tab6.setImageResource(isEnable ? currentSkin == 3 ? R.mipmap.icon_ro_close_engine_white : R.mipmap.icon_ro_close_engine : currentSkin == 3 ? R.mipmap.icon_ro_cannot_close_engine_white : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab6.setTextColor(isEnable ? currentSkin == 3 ? getResources().getColor(R.color.clr_212121) : getResources().getColor(R.color.clr_ffffffff) : currentSkin == 3 ? getResources().getColor(R.color.clr_212121) : getResources().getColor(R.color.clr_666666));
                } else if (i == 6) {
                    ll_ro_tab7.setEnabled(isEnable);
                    iv_ro_tab7.setImageResource(isEnable ? currentSkin == 3 ? R.mipmap.icon_ro_close_engine_white : R.mipmap.icon_ro_close_engine : currentSkin == 3 ? R.mipmap.icon_ro_cannot_close_engine_white : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab7.setTextColor(isEnable ? currentSkin == 3 ? getResources().getColor(R.color.clr_212121) : getResources().getColor(R.color.clr_ffffffff) : currentSkin == 3 ? getResources().getColor(R.color.clr_212121) : getResources().getColor(R.color.clr_666666));
                }
            }
        }
    }

    public void controlPollingResponse(BaseResponse<RoStateResponse> results) {
        // Codes from 100000 to 110000 count as success. ONGOING keeps polling. SUCCESS, TIMEOUT
        // and other final statuses stop polling and show the result. Vehicle-not-connected is
        // reported only from tick 73 on. Codes 29900, 10 and 29016 and other failures stop polling
        // and reset with a message or an error banner.
        if (results.getCode() >= 100000 && results.getCode() <= 110000) {
            results.setCode(0);
        }
        roErrorMsg = results.getData() == null ? "" : results.getData().getCn();

        if (results.getCode() == 0) {
            // ONGOING leaves the poll running, and the next tick asks again.
            if (results.getData().getStatus().equals(OperationStatusEnum.ONGOING.getStatus())) {
                //仍在进行中，继续轮询
            } else if (results.getData().getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                if (null != mControlPollingDisposable) {
                    //关闭轮询
                    mControlPollingDisposable.clear();
                }
                if (mControlType == 5) {
                    canClick = false;
                    setFlameoutBtn(false);
                    TXSharedPreferencesUtils.setValue(currentCarVin + "-lastStartEngineTime", "0-" + currentCarVin);
                } else if (mControlType == 4) {
                    setFlameoutBtn(true);
                    canClick = true;
                    TXSharedPreferencesUtils.setValue(currentCarVin + "-lastStartEngineTime", System.currentTimeMillis() + "-" + currentCarVin);
                    startTimeTask(System.currentTimeMillis());
                }
                //成功
                handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
            } else if (results.getData().getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                if (null != mControlPollingDisposable) {
                    //关闭轮询
                    mControlPollingDisposable.clear();
                }
                handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
            } else if (results.getData().getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                //轮询计数达到上限后才报告失败
                if (curALong >= 73) {
                    // Earlier ticks with vehicle-not-connected are ignored, so the car has most of
                    // the polling window to connect.
                    handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus());
                }
            } else {
                if (null != mControlPollingDisposable) {
                    //关闭轮询
                    mControlPollingDisposable.clear();
                }
                handelControlComplete(results.getData().getStatus());


            }

        } else if (results.getCode() == 29900) {
            if (null != mControlPollingDisposable) {
                //关闭轮询
                mControlPollingDisposable.clear();
            }
            resetState();
            if (TextUtils.isEmpty(results.getMsg())) {
                ToastUtils.showUpdateToastNew(HomepageActivity.this, "错误码" + results.getCode() + ",没有文案提示", 1);
            } else {
                ToastUtils.showUpdateToastNew(HomepageActivity.this, results.getMsg(), 1);
            }
        } else if (results.getCode() == 10) {
            // Code 10 acts only when the poll container exists.
            if (null != mControlPollingDisposable) {
                //关闭轮询
                mControlPollingDisposable.clear();
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
                ToastUtils.showUpdateToastNew(HomepageActivity.this, "网络请求失败，请连接后重试", 1);
            }
        } else if (results.getCode() == 29016) {
            if (null != mControlPollingDisposable) {
                //关闭轮询
                mControlPollingDisposable.clear();
            }
            if (mControlType == 4) {
                handelControlComplete(results.getData().getStatus());
            } else {
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
            }

        } else {
            // Other codes still carrying a status are judged by that status; vehicle-not-connected
            // keeps polling.
            if (results.getData() != null && !TextUtils.isEmpty(results.getData().getStatus())) {
                if (results.getData().getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                    if (null != mControlPollingDisposable) {
                        //关闭轮询
                        mControlPollingDisposable.clear();
                    }
                    handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
                } else if (results.getData().getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                    if (null != mControlPollingDisposable) {
                        //关闭轮询
                        mControlPollingDisposable.clear();
                    }
                    handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                } else if (results.getData().getStatus().equals(OperationStatusEnum.ERROR.getStatus())) {
                    if (null != mControlPollingDisposable) {
                        //关闭轮询
                        mControlPollingDisposable.clear();
                    }
                    handelControlComplete(OperationStatusEnum.ERROR.getStatus());
                } else if (results.getData().getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                    //车机未连接时继续轮询
                } else {
                    if (null != mControlPollingDisposable) {
                        //关闭轮询
                        mControlPollingDisposable.clear();
                    }
                    handelControlComplete(results.getData().getStatus());
                }
            } else {
                if (null != mControlPollingDisposable) {
                    //关闭轮询
                    mControlPollingDisposable.clear();
                }
                resetState();
                ToastUtils.showUpdateToastNew(HomepageActivity.this, results.getCode() + ": " + results.getMsg(), 1);
            }
        }

    }

    private void handelControlComplete(String status) {
        // Reopens the gate and restores the icon before showing the banner, so the banner's text
        // already sees the final state.
        Log.i("HomepageActivity", "mControlType: " + mControlType);
        resetState();
        showRoResultPop(mControlType, status);
    }

    /**
     * Polls every 2 seconds starting at once for 75 ticks (0 to 74), so the last poll is at 148
     * seconds and onComplete follows. Charge commands poll chargingCommandState; others poll
     * getRoState with patience toasts at ticks 15, 30, 45 and 70, that is 30, 60, 90 and 140
     * seconds. Completion reports a timeout for charging, otherwise the status kept from ticks 73
     * and 74 or a timeout.
     */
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
                                if (mControlType == RO_CHARGING_TYPE) {//立即充电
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
                                if (mControlType == RO_CHARGING_TYPE) {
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
    
    /**
     * Reopens the command gate and stops the spinner on the tab that was clicked. The engine-stop
     * icon follows canClick; every other command gets its normal icon back.
     */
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
        // The rotation uses a 3000 ms period; resetState or notNet clears it.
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
        // Shows the banner only when it is hidden, so a result arriving while one is showing is
        // dropped. FAIL always shows the location-refresh failure text; other failures use the
        // type-specific, not-connected or server text. The banner hides when a three-tick,
        // one-second interval completes, about two seconds after the first tick.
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

                // A charge result also resets the charge button: charging icon on success,
                // start-charge icon otherwise.
                if(type == RO_CHARGING_TYPE){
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
        // The gate, the pending-charge flag and the type are set before the request, so polling
        // and results treat it as a charge command.
        mHomeControlComplete = false;
        clickCharge = true;
        mControlType = RO_CHARGING_TYPE;
        mPresenter.immediateCharge();
        loadingChargeAnimation(charging_now_image);
    }

    private void requestChargingCommandStatus(String id) {
        mPresenter.chargingCommandState(id);
    }

    private void requestRoOperate() {
        // Maps mControlType to a command and state: 1 and 2 doors LOCKED and UNLOCKED, 3 alarm ON,
        // 7 lights ON, 4 and 5 engine STARTED and STOPPED, 12 trunk_hatch UNLOCKED, and 8 to 11
        // climate and comfort commands with fixed values of 10. An unlisted id leaves the command
        // empty and is still sent. Trunk commands go through getRoOperate2.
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
        // A successful list is handed to handleCarListResponse; otherwise the server message is
        // shown.
        if (response.getCode() == 0) {
            handleCarListResponse(response);
        } else {
            ToastUtils.showUpdateToastNew(HomepageActivity.this, response.getMsg(), -1);
        }
    }

    @Override
    public void getMsgCountSuccess(int count) {
        // Badge shows 99+ above 99, the exact count from 1 to 99, and is hidden at 0 or on
        // failure.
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
        // Stores the din from DataRoute, marks it as the current car and checks for a PIN; the SVL
        // poll also starts here.
        String din = mCurCarDin = (String) DataRoute.getInstance().getData("din");
        GetCarDetailPostEntity getCarDetailPostEntity = new GetCarDetailPostEntity();
        getCarDetailPostEntity.setDin(din);
        mPresenter.setCurrentCar(getCarDetailPostEntity);
        mPresenter.checkExist();

        svlDisposable();
    }

    private void svlDisposable() {
        // Polls SVL mode at once and then every 11 seconds until cleared.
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
        // The car list is requested whether setting the current car succeeded or failed.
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
        // Available statuses 0, 1 and 4, and code 11004, send the user to certification. A
        // non-empty engine type continues the chain to getCarByDin, so capabilities are loaded
        // only then.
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
        // Code 11004 also opens certification when the detail request fails outright.
        if (code == 11004) {
            Intent intent = new Intent(HomepageActivity.this, CertificationFirstActivity.class);
            startActivity(intent);
        }
    }
    
    @Override
    public void getCarLocationSuc(BaseResponse<CarLocationResponse> response) {
        // Caches the location as JSON per vin for onResume, hides the refresh overlay, shows the
        // success banner and redraws the card.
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
        // A failed location request reopens the gate, shows the error banner and hides the refresh
        // overlay.
        mHomeControlComplete = true;
        handelControlComplete(OperationStatusEnum.ERROR.getStatus());
        mMapRefreshV.setVisibility(View.GONE);
        ToastUtils.showUpdateToastNew(HomepageActivity.this, msg, 1);
    }

    @Override
    public void checkExistSuc(boolean isExist) {
        // Without a PIN, setup opens for result 10086; onActivityResult then loads car detail.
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
        // The accepted update is kept so each poll tick can send its request id.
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

    private void moveMapCenter(LatLng latLng) {
        // Moves without animation to zoom level 16.
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(latLng, 16));
        mTencentMap.moveCamera(update);
    }

    @Override
    public void carPositonUpdatePolling(BaseResponse<CarPositionUpdateResponse> response) {
        // Any final status stops polling, which also prevents the interval's own timeout. Success
        // fetches the new location; error, timeout and not-connected show the failure state and
        // banner.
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
        // The response is stored in BehaviorInfoManager, which setValetParkingRequest reads. Each
        // switch shows on when any of its entries is active.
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
        // A final status is handled at once; otherwise polling starts with the platform response
        // id.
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
        // Success and fail statuses end polling; any other status lets the interval ask again.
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
        // A polling error hides loading and shows all switches in their default style.
        hideLoading();
        handleFailResult();
        showErrorView();
    }

    @Override
    public void getSvlMode(BaseResponse<SvlResponse> response) {
        // When active, the lost-alarm panel replaces the car function area and the call-center
        // number is fetched; a non-zero code leaves the screen as it was.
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
        // Stops polling, confirms with a toast and reloads behaviour info so the switches show the
        // new state.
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
        // Polls once directly and then every 10 seconds from 0 for 13 ticks, up to 120 seconds,
        // before onComplete reports a timeout.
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
        // The switch shows on when any speed entry is active and off when none is or the list is
        // empty.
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
        // Same rule as the speed switch, applied to boundary entries.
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
        // Same rule as the speed switch, applied to curfew entries.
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
        // The radius is shown with one space around km: 0.5 gives 0.5 km; a zero or missing radius
        // shows dashes.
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
        // Shows the default style on every switch and dashes for the radius when behaviour data
        // could not be loaded.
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
        // Expects {"data": "<json string>"} whose inner object holds type and a key built as
        // type<N>data, such as type7data. Type 7 ends a running location refresh; type 3 reports
        // charge faults and refreshes charging info. Parse errors are ignored.
        Log.i("HomepageActivity", "onMessageData(): data: " + data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject jsonData = new JSONObject(jsonObject.getString("data"));
            int type = jsonData.getInt("type");
            String typeData = jsonData.getString("type" + jsonData.getInt("type") + "data");
            JSONObject jsonDataData = new JSONObject(typeData);

            // Type 7 counts only while location polling runs; it stops polling and sets the type
            // to 6 before handling the result.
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
        // Builds seven day entries from Sunday to Saturday, each with type 1 when scheduled and 0
        // otherwise; a null input gives an empty list.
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
        // Same as v2PlanDays, for V3 schedules.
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

    /**
     * 车辆定位结果的轮询
     */
    private void carLocationPollingCountDown() {
        // Polls the location update 4 times, at 15, 30, 45 and 60 seconds. If no push or poll
        // result has ended the refresh by then, onComplete reports a timeout and the failure
        // state.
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
        // Stops location polling. The same car, or no remembered car, redraws the cached location
        // under the failure banner. Another car's location is dropped with its marker and the
        // address cleared.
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
        // mCarLocation and its data must be non-null. fail shows the failure banner while still
        // drawing the cached position; walking time is requested only when a phone fix exists.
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
        // A new search client is made per request; the result arrives in the callback.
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
        // Uses the first route; a duration of 0 shows a placeholder, and a straight-line distance
        // under 100 shows the placeholder whatever the route says.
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

    /**
     * The driving route result is only converted to time, not shown.
     */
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
        // The marker is anchored at its bottom centre on the car position, and the map moves
        // there.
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
        // Reverse-geocodes the car position; a failure shows the search error as a toast.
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
        // The address is shown only when formatted addresses are present; otherwise dashes.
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
        // Remaining seconds equal 900 minus the time elapsed since the start: started 5 minutes
        // ago gives 600. The Timer is reused, and only the new task ticks every second.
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

    /**
     * Blanks the location cache, disposes every poll, cancels requests and stops the countdown
     * timer so nothing updates a destroyed screen.
     */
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

    @Override
    public void notNet() {
        // Without network, the gate reopens, a location refresh shows failure, and the charge and
        // tab icons are restored.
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
        // Forwards the platform result to EasyPermissions, which calls the granted or denied
        // callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Code 10000 continues the call-center call; code 20000 continues the map refresh through
        // the PIN check.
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
        // Opens the EasyPermissions settings dialog with the given title and rationale.
        new AppSettingsDialog.Builder(this)
                .setTitle(title)
                .setRationale(rationale)
                .setPositiveButton(R.string.setup)
                .build()
                .show();

    }

    /**
     * Connects the Tencent location manager to the map's LocationSource. activate starts updates
     * every 2000 ms and deactivate stops them; each good fix goes to the map and into mLocation.
     */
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
            // Only error-free fixes are used, and only while the map is listening.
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
                    // Double.equals treats NaN as equal to NaN, so a missing direction leaves the
                    // bearing unset.
                    if (!Double.valueOf(bearing).equals(Double.NaN)) {
                        location.setBearing((float) bearing);
                    }
                    // 这里的location就是改变后的位置，做相应的处理
                    mChangedListener.onLocationChanged(location);

                    mLocation = tencentLocation;
                    // The first fix centres the map on the phone only when no car location is
                    // known.
                    if (!mIsCenter && mCarLocation == null) {
                        mIsCenter = true;
                        moveMapCenter(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
                    }
                    // A car location with the placeholder walking time requests walking and
                    // driving routes from this fix.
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
