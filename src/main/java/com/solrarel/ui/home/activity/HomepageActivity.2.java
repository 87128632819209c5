package com.solrarel.ui.home.activity;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.solrarel.R;
import com.solrarel.ui.home.contract.HomepageContract;
import com.solrarel.ui.home.presenter.HomepagePresenter;
import com.solrarel.ui.home.widget.ColorArcProgressBar2;
import com.solrarel.utils.CarInfoManager;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.pagelet.ColorArcProgressBar;
import com.beltatra.pagelet.ObservableScrollView;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.StatusBarUtils;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import io.reactivex.disposables.CompositeDisposable;
import pub.devrel.easypermissions.EasyPermissions;

public class HomepageActivity extends BaseMvpActivity<HomepagePresenter>
        implements HomepageContract.view, View.OnClickListener, ObservableScrollView.ScrollViewListener, CarInfoManager.MessageCallbackListener, EasyPermissions.PermissionCallbacks {

     // 头部属性
    private ObservableScrollView scrollview;
    private RelativeLayout rl_title;
    private RelativeLayout rl_msg;
    private TextView tv_car_name;
    private LinearLayout ll_car_function;
    private LinearLayout ll_lost_alarm;
    private LinearLayout ll_result_control;
    private ImageView iv_control_status;
    private TextView tv_control_categroy;
    private ImageView iv_homepage_car_bg;
    private ImageView iv_homepage_car;
    private HorizontalScrollView hsv_car_info;
    private int imageHeight;
    private LinearLayout ll_call_user_center;
    private LinearLayout ll_power;
    private LinearLayout ll_car_list;
    private TextView tv_car_count;
    private CompositeDisposable roCompositeDisposable;


    @Override
    public void initView() {
        CarInfoManager.getInstance().setCallbackListener(this);
        StatusBarUtils.setTransparentStatusBarTextColorLight(this);
         currentSkin = QDSkinManager.getCurrentSkin(this);

        smartRefresh = findViewById(R.id.smartRefresh);
        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(false);
        smartRefresh.setRefreshHeader(header);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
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
                iv_homepage_car_bg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight = iv_homepage_car_bg.getHeight();
                scrollview.setScrollViewListener(HomepageActivity.this);
            }
        });

        initMap();
    }

    private int currentSkin;

    private TextView carSettingText;
    private ImageView backImage;
    private LinearLayout iol_layout;
    private RecyclerView plan_one_recyclerview;
    private RecyclerView plan_two_recyclerview;
    private LinearLayout ll_charge_status_one;
    private LinearLayout ll_charge_status_two;
    private TextView total_h_range;
    private TextView elc_rang;
    private LinearLayout ll_odometer;
    private TextView total_oil_range;
    private ImageView elc_image;
    private ImageView oil_image;
    private ProgressBar elc_progress;
    private ProgressBar oil_progress;
    private ColorArcProgressBar2 total_oil_progress;

    // 远程控车
    private LinearLayout ll_ro_tab1;
    private LinearLayout ll_ro_tab2, ll_ro_tab3, ll_ro_tab4, ll_ro_tab5, ll_ro_tab6, ll_ro_tab7, ll_ro_more;
    private ImageView iv_ro_tab1, iv_ro_tab2, iv_ro_tab3, iv_ro_tab4, iv_ro_tab5, iv_ro_tab6, iv_ro_tab7;
    //充电计划
    private LinearLayout ll_charging_plan;
    private TextView tv_charge_title;
    private LinearLayout charging_plan_one, charging_plan_two;
    private LinearLayout default_plan_one, info_plan_one, default_plan_two, info_plan_two;
    private TextView default_plan_one_title, default_plan_two_title;
    private TextView time_one, charging_full_one, status_one;
    private TextView time_two, charging_full_two, status_two;
    private View status_tag_one, status_tag_two;
    //胎压
    private LinearLayout tire_info_layout;
    private TextView tire_pressure_state;
    private TextView tire_pressure_default;
    private TextView tire_left_back_hint, tire_right_back_hint, tire_left_front_hint, tire_right_front_hint;
    private ImageView tire_left_back_image, tire_right_back_image, tire_left_front_image, tire_right_front_image;
    //车辆状态
    private LinearLayout charging_now_layout;
    private ImageView charging_now_image;
    private TextView charging_now_text;
    private LinearLayout charging_plan_layout;
    private ImageView iv_charging_plan_one;
    private ImageView iv_charging_plan_two;

    // 车辆寻车
    private LinearLayout ll_vehicle_find, mRefreshLL;
    private TextView mCarAddressTV, mUpdateTimeTV, mWalkTimeTV, mRefreshingTV;
    private MapView mMapView;
    private FrameLayout mMapRefreshV;
    private LinearLayout mMapBorder,mUpdateTimeLL, mFailLL, mWalkTimeLL;
    private CompositeDisposable mSvlDisposable;
    private CompositeDisposable mCarLocationPollingDisposable;
    private CompositeDisposable mControlPollingDisposable;


    private View cl_offRoad, cl_off_road_detail;
    private ImageView img_offroad;

    // 驾驶警报
    private ConstraintLayout cl_drive_alert;
    private LinearLayout ll_drive_alert_overspeed;
    private ImageView iv_overspeed_switch;
    private LinearLayout ll_drive_alert_curfew;
    private ImageView iv_curfew_switch;
    private LinearLayout ll_drive_alert_geofence;
    private ImageView iv_geofence_switch;
    private LinearLayout ll_drive_alert_valet_parking;
    private ImageView iv_valet_parking_switch;
    private View trip_report_line2;

    // 旅程报告
    private View cl_trip_report;
    private ConstraintLayout cl_trip_view;
    private ConstraintLayout cl_trip_score;
    private ImageView iv_trip_report;
    private ColorArcProgressBar progress_trip_score;
    private View health_layout;
    private ImageView img_health_state;

    private SmartRefreshLayout smartRefresh;

    private CompositeDisposable mChargingPollingDisposable;

}
