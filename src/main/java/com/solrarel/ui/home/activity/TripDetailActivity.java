/*
 * Shows one recorded trip on a Tencent map, with its route, start and end markers, electric-mode
 * segments and tappable event markers, above a draggable sheet of trip statistics and cost
 * settings. On every resume it reads vin, din and userid from DataRoute and the trip id from the
 * intent. It then asks the presenter for the trip detail and for the default cost settings. The
 * presenter callbacks feed getRoutePlan and setupData, and showTripCost settles the price rows
 * from whichever cost settings have arrived. The route and the EV lines are drawn once per
 * activity instance, while the text fields are rewritten on each reload. Location fixes come from
 * the inner PersonLocationSource, which feeds the map's my-location layer and keeps the last fix
 * for the recentre button.
 */
package com.solrarel.ui.home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.solrarel.R;
import com.solrarel.pagelet.AutoScrollHorizontalView;
import com.solrarel.ui.home.contract.TripDetailContract;
import com.solrarel.ui.home.presenter.TripDetailPresenter;
import com.solrarel.ui.home.request.TripDetailRequest;
import com.solrarel.ui.home.respone.ReportSettingResponse;
import com.solrarel.ui.home.respone.TripDetailResponse;
import com.solrarel.ui.home.widget.MapTopView;
import com.solrarel.utils.CarInfoManager;
import com.solrarel.utils.ToastUtils;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.net.BaseResponse;
import com.beltatra.route.DataRoute;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the presenter's view and also implements TencentLocationListener and LocationSource
 * itself. The map in initView, however, is given the inner PersonLocationSource, so the map's
 * location layer is fed by that inner class and not by this activity's activate and
 * onLocationChanged.
 */
public class TripDetailActivity extends BaseMvpActivity<TripDetailPresenter> implements TripDetailContract.view, TencentLocationListener, LocationSource {

    private static final String TAG = "TripDetailActivity";

    private View                   detailLayout;
    /**
     * Collapsed offset of the detail sheet from the top of the screen. It is computed once in the
     * delayed measurement in initView and put back by onToBottom.
     */
    private int                    topMargin;
    /**
     * Flipped only by the MapTopView callbacks, so repeated drags in the same direction do not
     * re-apply the layout params.
     */
    private boolean                isTop;//点在屏幕上的位置是否在顶部
    private MapTopView             detailTop;
    /**
     * Taken from the map fragment in initView; every polyline, marker and camera move in this
     * class goes through it.
     */
    protected TencentMap           tencentMap;
    private TextView               evMode;
    private TextView               jiasuView;
    private TextView               jiansuView;
    private TextView               zhuanwanView;
    private TextView               suduView;
    private TextView               bocheView;
    private TextView               weilanView;
    private TextView               xiaojinView;
    private TextView               all_price;
    private TextView               tv_drive_mode_title;
    private HorizontalScrollView   hsv_drive_mode;
    /**
     * Read from DataRoute in getAllData and passed as the first argument of the trip-detail
     * request.
     */
    private String                 din;
    /**
     * Each marker list holds the markers now drawn for one filter button. doClick fills one list
     * and empties all the others, so a list is non-empty only while currentMarkSelect names its
     * button.
     */
    private List<Marker>           jiasuMarks     = new ArrayList<>();
    private List<Marker>           jiansuMarks    = new ArrayList<>();
    private List<Marker>           zhuanwanMarks  = new ArrayList<>();
    private List<Marker>           suduMarks      = new ArrayList<>();
    private List<Marker>           bocheMarks     = new ArrayList<>();
    private List<Marker>           weilanMarks    = new ArrayList<>();
    private List<Marker>           xiaojinMarks   = new ArrayList<>();
    /**
     * These three backgrounds are for the look used when the skin is not 3: selected filter,
     * unselected filter, and EV toggle on. Skin 3 picks its own drawables inline wherever these
     * are used.
     */
    private int                    selectMarkBg   = R.drawable.shape_rectangle_solid_d50000_radius_0;
    private int                    unSelectMarkBg = R.drawable.shape_rectangle_solid_212121_radius_0;
    private int                    evSelectMarkBg = R.drawable.shape_rectangle_solid_00bed6_radius_0;
    /**
     * Starts true, so EV polylines are drawn visible and evMode starts styled as on; the evMode
     * branch of doClick flips it.
     */
    private boolean                selectEv       = true;
    /**
     * Bar that holds the filter TextViews. getTripDetail hides it when the response has no data,
     * and its click listener is attached in setupListeners.
     */
    private AutoScrollHorizontalView hsl_mode;
    /**
     * 0 means no filter is active. The values 1 to 7 are set by doClick for jiasu, jiansu,
     * zhuanwan, sudu, boche, weilan and xiaojin, in that order.
     */
    private int                    currentMarkSelect;
    /**
     * The start and end markers are compared by identity in the marker click listener and in
     * getInfoWindows. Their tags hold the start and end address strings.
     */
    private Marker                 startMark;
    private Marker                 endMark;
    protected UiSettings mapUiSettings;
    private View                   ll;
    /**
     * Last trip response, stored by getRoutePlan before any early return. setupData and doClick
     * read it afterwards.
     */
    private TripDetailResponse     data;
    private ImageView              iv_lukuang;
    private ImageView              iv_dingwei;
    /**
     * Traffic layer state; each tap on iv_lukuang inverts it and pushes it to the map.
     */
    private boolean                mLuKuang;
    private PersonLocationSource   mLocationSource;
    /**
     * Set on the first good fix in PersonLocationSource, so the camera jumps to the user at most
     * once per activity.
     */
    private boolean                mIsCenter;
    /**
     * Last good fix from PersonLocationSource. It is null until the first fix, and the recentre
     * button does nothing while it is null.
     */
    private TencentLocation        mLocation;
    private String                 vin;
    private String                 userid;
    private String                 tripId;
    /**
     * EV-mode polylines drawn by drawEvLine. While this list is non-empty, setupData does not draw
     * them again on a reload, and the evMode toggle shows or hides every entry.
     */
    private List<Polyline> mPolylineList = new ArrayList<>();
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private TencentLocationRequest    locationRequest;
    /**
     * Lets the activity's own onLocationChanged forward only the first successful fix.
     */
    private boolean                   hasLocation;
    private View                   back;
    /**
     * Set at the very end of getRoutePlan, so the route and markers are added to the map only once
     * even though the trip is refetched on every resume.
     */
    private boolean                isMapInited;
    private TencentLocationManager locationManager;
    private MyLocationStyle        locationStyle;
    private FragmentManager fm;
    private SupportMapFragment supportMapFragment;
    private View topMarginView;
    private int currentSkin;
    private LayoutInflater layoutInflater;
    /**
     * Cost settings for this trip; they are requested only when the trip already carries a cost
     * greater than zero.
     */
    private ReportSettingResponse curTripPriceResponse;
    /**
     * Default cost settings, requested on every getAllData call. Both fields are replaced only by
     * responses whose cost per liter is greater than zero.
     */
    private ReportSettingResponse defaultTripPriceResponse;
    /**
     * Trip cost formatted with one decimal by setupData, or empty when the trip has none. It is
     * null before the first setupData call, and TextUtils.isEmpty treats null as empty too, which
     * is how showTripCost picks its branch.
     */
    private String cost;

    @Override
    protected TripDetailPresenter bindPresenter() {
        // The presenter receives this activity as its view, so all its replies arrive through the
        // TripDetailContract.view callbacks below.
        return new TripDetailPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_trip_detail;
    }

    @Override
    protected void onResume() {
        // Reloading on each resume means that returning from TripDefaultSettingActivity refetches
        // both the trip and the default costs.
        super.onResume();
        getAllData();
    }

    /**
     * Both requests go out together and their replies can arrive in either order. This is why
     * showTripCost copes with a missing cost and with either settings object missing.
     */
    private void getAllData() {
        vin = (String) DataRoute.getInstance().getData("vin");
        din = (String) DataRoute.getInstance().getData("din");
        userid = (String) DataRoute.getInstance().getData("userid");

        // The trip id comes only from the launching intent. A missing extra gives null, and that
        // null is sent as is.
        tripId = getIntent().getStringExtra("tripId");
        final TripDetailRequest request = new TripDetailRequest();
        request.setTripId(tripId);
        request.setVin(vin);
        request.setUin(userid);
        // The fixed detail type string is passed as it stands and is never read back in this
        // class.
        request.setDetailType("fulltripdata");
        // The matching hideLoading call is in getTripDetail; the default-settings reply does not
        // touch the loading state.
        showLoading();
        mPresenter.getTripDetail(din, request);

        //获取默认费用设置
        mPresenter.getDefaultReportSettingData(vin, userid);
    }

    @Override
    public void initView() {
        // The skin is captured once here, and the map drawing and button styles compare it to 3.
        // setupData reads the skin again from QDSkinManager each time it runs.
        currentSkin = QDSkinManager.getCurrentSkin(this);
        layoutInflater = LayoutInflater.from(this);
        fm = getSupportFragmentManager();
        // The cast and getMap assume the layout contains a SupportMapFragment with the id
        // map_frag.
        supportMapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map_frag);
        tencentMap = supportMapFragment.getMap();
        // 设置自定义定位源
        mLocationSource = new PersonLocationSource(this);
        // Because of this call, the my-location layer is driven through PersonLocationSource's
        // activate and deactivate, not through this activity's own LocationSource methods.
        tencentMap.setLocationSource(mLocationSource);
        // 设置定位图层的配置参数
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Centres the location icon on the reported coordinate in both axes.
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.myLocationType(1);
        // 自定义定位蓝点图标
        myLocationStyle.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_location));
        tencentMap.getUiSettings().setRotateGesturesEnabled(false);
        tencentMap.setMyLocationStyle(myLocationStyle);
        // Turning the my-location layer on is what makes the map start using the location source
        // set above.
        tencentMap.setMyLocationEnabled(true);
        mapUiSettings = tencentMap.getUiSettings();

        back = findViewById(R.id.iv_back);
        detailLayout = (View) findViewById(R.id.detail_layout);
        topMarginView = findViewById(R.id.detail_top_margin);
        hsl_mode = findViewById(R.id.hsl_mode);
        evMode = (TextView) findViewById(R.id.evMode);
        jiasuView = (TextView) findViewById(R.id.jiasu);
        jiansuView = (TextView) findViewById(R.id.jiansu);
        zhuanwanView = (TextView) findViewById(R.id.zhuanwan);
        suduView = (TextView) findViewById(R.id.sudu);
        bocheView = (TextView) findViewById(R.id.boche);
        weilanView = (TextView) findViewById(R.id.weilan);
        xiaojinView = (TextView) findViewById(R.id.xiaojin);
        iv_lukuang = (ImageView) findViewById(R.id.iv_lukuang);
        iv_dingwei = (ImageView) findViewById(R.id.iv_dingwei);
        all_price = (TextView) findViewById(R.id.all_price);
        tv_drive_mode_title = (TextView) findViewById(R.id.tv_drive_mode_title);
        hsv_drive_mode = (HorizontalScrollView) findViewById(R.id.hsv_drive_mode);
        // These three views go through onClick into doClick. The filter TextViews are wired
        // separately through hsl_mode in setupListeners.
        iv_lukuang.setOnClickListener(this);
        iv_dingwei.setOnClickListener(this);
        all_price.setOnClickListener(this);
        ll = (View) findViewById(R.id.ll);
        detailTop = findViewById(R.id.detail_top);

        // The settings icon always opens TripDefaultSettingActivity with type 3, while the
        // all_price button chooses type 2 or 3 from its label.
        findViewById(R.id.iv_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tripId = getIntent().getStringExtra("tripId");
                Intent intent = new Intent(TripDetailActivity.this, TripDefaultSettingActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("tripId", tripId);
                startActivity(intent);
            }
        });

        // Waits 500 ms before measuring, then places the detail sheet so that only the top view
        // shows above the bottom of the screen, and only then makes the sheet visible.
        detailLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // An UNSPECIFIED spec lets detailTop report its natural size rather than one
                // limited by its parent.
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);

                int height = getWindowManager().getDefaultDisplay().getHeight();
                // Adds 30 px to the display height before the margin is taken from it.
                height = height + 30;
                //测量顶部信息的高度
                detailTop.measure(w, h);
                // For example, with a display height of 2000 px (2030 after the extra 30) and a
                // measured top view of 400 px, the sheet starts 1630 px down.
                topMargin = height - detailTop.getMeasuredHeight();
                Log.e("TripDetailActivity", "getDefaultDisplay= " + height + ",detailTop.getMeasuredHeight()=" + detailTop.getMeasuredHeight());
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) detailLayout.getLayoutParams();
                layoutParams.topMargin = topMargin;
                detailLayout.setLayoutParams(layoutParams);
                // The sheet is shown only after its margin is set, so it is never drawn at its
                // layout position first.
                detailLayout.setVisibility(View.VISIBLE);
            }
        }, 500);

        detailTop.setOnTopViewToutch(new MapTopView.OnTopViewToutch() {
            @Override
            public void onToTop(float dp) {
                // Dragging up moves the sheet to the top by setting its margin to 0; the isTop
                // check makes repeated calls no-ops.
                if (!isTop) {
                    isTop = true;
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) detailLayout.getLayoutParams();
                    layoutParams.topMargin = 0;
                    detailLayout.setLayoutParams(layoutParams);
                    topMarginView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onToBottom(float dp) {
                // Dragging down puts back the collapsed margin measured in the delayed runnable;
                // if that runnable has not yet run, topMargin is still 0.
                if (isTop) {
                    isTop = false;
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) detailLayout.getLayoutParams();
                    layoutParams.topMargin = topMargin;
                    detailLayout.setLayoutParams(layoutParams);
                    topMarginView.setVisibility(View.GONE);
                }
            }
        });
        initMap();

        // isJTMODEL hides the EV toggle. Otherwise the toggle is styled as on, to match selectEv
        // starting true.
        if (CarInfoManager.isJTMODEL) {
            evMode.setVisibility(View.GONE);
        }else{
            evMode.setVisibility(View.VISIBLE);
            evMode.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_e5f2e6_radius_0 : evSelectMarkBg);
            evMode.setTextColor(getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_212121));
        }

        // All seven filter buttons start unselected: with skin 3 that means a white background and
        // dark text, otherwise the unselected drawable and white text.
        if (currentSkin == 3) {
            jiasuView.setBackgroundResource(R.drawable.shape_rectangle_solid_ffffff_radius_0);
            jiasuView.setTextColor(getResources().getColor(R.color.clr_212121));
            jiansuView.setBackgroundResource(R.drawable.shape_rectangle_solid_ffffff_radius_0);
            jiansuView.setTextColor(getResources().getColor(R.color.clr_212121));
            zhuanwanView.setBackgroundResource(R.drawable.shape_rectangle_solid_ffffff_radius_0);
            zhuanwanView.setTextColor(getResources().getColor(R.color.clr_212121));
            suduView.setBackgroundResource(R.drawable.shape_rectangle_solid_ffffff_radius_0);
            suduView.setTextColor(getResources().getColor(R.color.clr_212121));
            bocheView.setBackgroundResource(R.drawable.shape_rectangle_solid_ffffff_radius_0);
            bocheView.setTextColor(getResources().getColor(R.color.clr_212121));
            weilanView.setBackgroundResource(R.drawable.shape_rectangle_solid_ffffff_radius_0);
            weilanView.setTextColor(getResources().getColor(R.color.clr_212121));
            xiaojinView.setBackgroundResource(R.drawable.shape_rectangle_solid_ffffff_radius_0);
            xiaojinView.setTextColor(getResources().getColor(R.color.clr_212121));
        } else {
            jiasuView.setBackgroundResource(unSelectMarkBg);
            jiasuView.setTextColor(getResources().getColor(R.color.clr_ffffff));
            jiansuView.setBackgroundResource(unSelectMarkBg);
            jiansuView.setTextColor(getResources().getColor(R.color.clr_ffffff));
            zhuanwanView.setBackgroundResource(unSelectMarkBg);
            zhuanwanView.setTextColor(getResources().getColor(R.color.clr_ffffff));
            suduView.setBackgroundResource(unSelectMarkBg);
            suduView.setTextColor(getResources().getColor(R.color.clr_ffffff));
            bocheView.setBackgroundResource(unSelectMarkBg);
            bocheView.setTextColor(getResources().getColor(R.color.clr_ffffff));
            weilanView.setBackgroundResource(unSelectMarkBg);
            weilanView.setTextColor(getResources().getColor(R.color.clr_ffffff));
            xiaojinView.setBackgroundResource(unSelectMarkBg);
            xiaojinView.setTextColor(getResources().getColor(R.color.clr_ffffff));
        }
        setupListeners();
    }

    private void setupListeners() {
        // Posting delays attaching the listener until hsl_mode has been laid out. A tapped
        // TextView is sent by id to doClick, the same path as onClick, and the bar then scrolls to
        // it.
        hsl_mode.post(new Runnable() {
            @Override
            public void run() {
                // 在视图布局完成后再设置监听器
                Log.d("TripDetailActivity", "Setting text view click listener in post");
                hsl_mode.setOnTextViewClickListener(new AutoScrollHorizontalView.OnTextViewClickListener() {
                    @Override
                    public void onTextViewClick(TextView textView, int position) {
                        doClick(textView.getId());
                        // 点击后自动滚动到该位置
                        scrollToTextView(textView);
                    }
                });
            }
        });
    }


    // 方法：用于从其他地方触发滚动到指定textView
    public void scrollToTextView(TextView textView) {
        // A null view is ignored, so callers from outside the bar need no check of their own.
        if (textView != null) {
            hsl_mode.scrollToTextView(textView);
        }
    }

    public void initMap() {
        //检查定位权限
        String[] strings = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // When the location permissions are missing, EasyPermissions asks for them with the
        // need_permiss text and request code 0. In either case the map's built-in location button
        // is enabled below.
        if (EasyPermissions.hasPermissions(this, strings)) {
            Log.i("location","已获取权限");
        } else {
            EasyPermissions.requestPermissions(this,getResources().getString(R.string.need_permiss),0, strings);
        }

        //显示腾讯地图默认定位按钮
        mapUiSettings.setMyLocationButtonEnabled(true);
    }

    @Override
    public void complete() {

    }

    @Override
    public void getTripDetail(BaseResponse<TripDetailResponse> data) {
        // Loading is hidden for every reply. A non-zero code changes nothing else and leaves
        // hsl_mode as it was.
        hideLoading();
        if (data.getCode() == 0) {
            if (data.getData() != null) {
                hsl_mode.setVisibility(View.VISIBLE);
                // getRoutePlan must run first, because it stores the response in the data field
                // that setupData reads.
                getRoutePlan(data.getData());
                setupData();
            } else {
                hsl_mode.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getDefaultReportSettingData(BaseResponse<ReportSettingResponse> data) {
        // The default settings are kept only when the cost per liter is greater than zero. Any
        // other reply leaves the previous value, possibly null, in place and does not redraw.
        if (data != null && data.getData() != null){
            if (data.getData().getCostPerLiter() > 0){
                defaultTripPriceResponse = data.getData();

                showTripCost();
            }
        }
    }



    @Override
    public void getReportSettingData(BaseResponse<ReportSettingResponse> data) {
        // Replies to the per-trip request made in setupData; the same greater-than-zero rule
        // decides whether curTripPriceResponse is replaced.
        if (data != null && data.getData() != null){
            if (data.getData().getCostPerLiter() > 0){
                curTripPriceResponse = data.getData();
                showTripCost();
            }
        }
    }

    /**
     * 行程费用显示
     */
    private void showTripCost() {
        // Two fixed decimals, so a cost per liter of 7.5 is shown as "¥7.50".
        DecimalFormat df = new DecimalFormat("0.00");
        // With a trip cost present, setupData has already put that cost on all_price, so only the
        // two unit-price rows are filled here. The per-trip settings take precedence over the
        // defaults, and " --" is shown when neither has arrived.
        if (!TextUtils.isEmpty(cost)){
            if (curTripPriceResponse != null){//当前行程费用设置
                ((TextView)findViewById(R.id.you_price)).setText("¥" +  df.format(curTripPriceResponse.getCostPerLiter()));
                ((TextView)findViewById(R.id.ev_price)).setText("¥" +  df.format(curTripPriceResponse.getCostPerEnergy()));
            }else {//默认费用设置
                if (defaultTripPriceResponse != null){
                    ((TextView)findViewById(R.id.you_price)).setText("¥" +  df.format(defaultTripPriceResponse.getCostPerLiter()));
                    ((TextView)findViewById(R.id.ev_price)).setText("¥" +  df.format(defaultTripPriceResponse.getCostPerEnergy()));
                }else {
                    ((TextView)findViewById(R.id.you_price)).setText(" --");
                    ((TextView)findViewById(R.id.ev_price)).setText(" --");
                }
            }
        }else {
            // With no trip cost, the all_price label is set from whether default settings exist.
            // The default prices are shown when present, otherwise the per-trip prices or " --".
            // doClick later reads this label to choose type 3 ("当前行程设置") or type 2.
            if (defaultTripPriceResponse != null){
                all_price.setText("当前行程设置");

                ((TextView)findViewById(R.id.you_price)).setText("¥" +  df.format(defaultTripPriceResponse.getCostPerLiter()));
                ((TextView)findViewById(R.id.ev_price)).setText("¥" +  df.format(defaultTripPriceResponse.getCostPerEnergy()));
            }else {
                all_price.setText("行程默认设置");

                if (curTripPriceResponse != null){
                    ((TextView)findViewById(R.id.you_price)).setText("¥" +  df.format(curTripPriceResponse.getCostPerLiter()));
                    ((TextView)findViewById(R.id.ev_price)).setText("¥" +  df.format(curTripPriceResponse.getCostPerEnergy()));
                }else {
                    ((TextView)findViewById(R.id.you_price)).setText(" --");
                    ((TextView)findViewById(R.id.ev_price)).setText(" --");
                }
            }
        }
    }


    @Override
    public void showError() {

    }

    @Override
    public void initData() {

    }

    @Override
    public boolean fullScreen() {
        return true;
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // Uses this activity's own locationManager and locationRequest fields, not the ones in
        // PersonLocationSource. Passing Looper.myLooper delivers the updates on the calling
        // thread's looper.
        locationChangedListener = onLocationChangedListener;
        int error = locationManager.requestLocationUpdates(locationRequest, this, Looper.myLooper());
        // Return codes 1, 2 and 3 each show their own long toast; any other code, including 0,
        // shows nothing.
        switch (error) {
            case 1:
                ToastUtils.showUpdateToastNew(TripDetailActivity.this, "设备缺少使用腾讯定位服务需要的基本条件", Toast.LENGTH_LONG);
                break;
            case 2:
                ToastUtils.showUpdateToastNew(TripDetailActivity.this, "manifest 中配置的 key 不正确", Toast.LENGTH_LONG);
                break;
            case 3:
                ToastUtils.showUpdateToastNew(TripDetailActivity.this, "自动加载libtencentloc.so失败", Toast.LENGTH_LONG);
                break;
            default:
                break;
        }
    }


    @Override
    public void deactivate() {
        // Removes the updates and then clears the manager, the request and the listener, so a
        // later activate needs those fields to be set again.
        locationManager.removeUpdates(this);
        locationManager = null;
        locationRequest = null;
        locationChangedListener = null;
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String s) {
        Log.e(TAG, "onLocationChanged: " + s);
        // Only the first successful fix is forwarded, and only when a listener is set. Errors and
        // all later fixes are only logged.
        if (error == TencentLocation.ERROR_OK) {
            if (locationChangedListener != null) {
                if (!hasLocation) {
                    // Converts the TencentLocation into an android Location that carries only the
                    // provider, latitude and longitude.
                    Location location = new Location(tencentLocation.getProvider());
                    location.setLatitude(tencentLocation.getLatitude());
                    location.setLongitude(tencentLocation.getLongitude());
                    locationChangedListener.onLocationChanged(location);
                    hasLocation = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {
        // Status changes are only logged.
        Log.v("State changed", s + "===" + s1);
    }


    public void getRoutePlan(TripDetailResponse resultData) {

        // The response is stored before the guards below, so a reload whose map is already drawn
        // still hands the newest data to setupData.
        data = resultData;

        if (data == null) {
            Log.e(TAG, "getRoutePlan: data = " + data);
            return;
        }

        // When the route has already been drawn, later responses do not add a second set of route,
        // markers or listeners.
        if(isMapInited){
            Log.e(TAG, "getRoutePlan: "+isMapInited );
            return;
        }

        // Returning here leaves isMapInited false, so the next reload in onResume tries to draw
        // the route again.
        if (data.getTrips() == null) {
            return;
        }
        if (data.getTrips().getStartLocation() == null || data.getTrips().getEndLocation() == null) {
            return;
        }
        Log.e(TAG, "getRoutePlan: ");
        // Coordinates arrive as strings and are parsed with Double.parseDouble; a non-numeric
        // string throws NumberFormatException out of this callback.
        LatLng fromPoint = new LatLng(Double.parseDouble(data.getTrips().getStartLocation().getLatitude()), Double.parseDouble(data.getTrips().getStartLocation().getLongitude()));

        LatLng toPoint = new LatLng(Double.parseDouble(data.getTrips().getEndLocation().getLatitude()), Double.parseDouble(data.getTrips().getEndLocation().getLongitude()));

        List<LatLng> latlns = new ArrayList<>();

        // Every point of the full track goes into one grey polyline, which the bounds below are
        // built from too.
        for (TripDetailResponse.FullLocation location : data.getTrips().getFullLocation()) {
            LatLng latLng = new LatLng(Double.parseDouble(location.getLatitude()), Double.parseDouble(location.getLongitude()));
            latlns.add(latLng);
        }

        //路线样式
        final PolylineOptions polyline = new PolylineOptions()
                .addAll(latlns).lineCap(true)
                .color(getColor(currentSkin == 3 ? R.color.clr_1e4544 : R.color.clr_999999))
                .width(16).borderColor(currentSkin == 3 ? R.color.clr_1e4544 : getColor(R.color.clr_999999)).borderWidth(4);

        //绘制路线信息
        Polyline polylineMark = tencentMap.addPolyline(polyline);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // The bounds cover the whole recorded track, not just the start and end points.
        LatLngBounds latLngBounds = builder.include(latlns).build();

        //调整可视化区域
        tencentMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 200));

        // Both markers allow info windows, and their icons switch to the white versions when the
        // skin is 3.
        startMark = tencentMap.addMarker(new MarkerOptions(fromPoint).viewInfoWindow(true).icon(BitmapDescriptorFactory.fromResource(currentSkin == 3 ? R.mipmap.icon_qidian_white : R.mipmap.icon_qidian)));

        endMark = tencentMap.addMarker(new MarkerOptions(toPoint).viewInfoWindow(true).icon(BitmapDescriptorFactory.fromResource(currentSkin == 3 ? R.mipmap.icon_zhongdian_white : R.mipmap.icon_zhongdian)));
        // The address tags are what getInfoWindows shows for these two markers.
        startMark.setTag(data.getStartAddress());
        startMark.setClickable(true);
        endMark.setTag(data.getEndAddress());
        endMark.setClickable(true);

        // Each tap on any marker toggles its info window. Returning true reports the click as
        // handled by this listener.
        tencentMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Log.e(TAG, "onMarkerClick: ");
                if (marker == startMark) {
                    if (!marker.isInfoWindowShown()) {
                        marker.showInfoWindow();
                    } else {
                        marker.hideInfoWindow();
                    }
                } else if (marker == endMark) {
                    if (!marker.isInfoWindowShown()) {
                        marker.showInfoWindow();
                    } else {
                        marker.hideInfoWindow();
                    }
                } else {
                    if (marker != startMark && marker != endMark) {
                        if (!marker.isInfoWindowShown()) {
                            marker.showInfoWindow();
                        } else if (marker != startMark && marker != endMark && marker.isInfoWindowShown()) {
                            marker.hideInfoWindow();
                        }
                    }
                }
                return true;
            }
        });

        // A map tap within 0.001 degrees of the start point on both axes toggles the start window;
        // otherwise the same test is tried against the end point. For example, with the start at
        // latitude 30.0000, a tap at 30.0008 gives a difference of 0.0008, below the limit. The
        // start point is tested first, so it wins when both are near.
        tencentMap.setOnMapClickListener(new TencentMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                double latituxe1 = latLng.latitude - fromPoint.latitude;
                double longitude1 = latLng.longitude - fromPoint.longitude;
                double latituxe2 = latLng.latitude - toPoint.latitude;
                double longitude2 = latLng.longitude - toPoint.longitude;
                if (Math.abs(latituxe1) < 0.001 && Math.abs(longitude1) < 0.001) {
                    if (!startMark.isInfoWindowShown()) {
                        startMark.showInfoWindow();
                    } else {
                        startMark.hideInfoWindow();
                    }
                } else if (Math.abs(latituxe2) < 0.001 && Math.abs(longitude2) < 0.001) {
                    if (!endMark.isInfoWindowShown()) {
                        endMark.showInfoWindow();
                    } else {
                        endMark.hideInfoWindow();
                    }
                }
                Log.e(TAG, "onMapClick: latitude=" + latLng.latitude + ",longitude=" + latLng.longitude);
            }
        });
        TencentSearch tencentSearch = new TencentSearch(this);

        // Both adapter methods return the same view, built by getInfoWindows.
        tencentMap.setInfoWindowAdapter(new TencentMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return getInfoWindows(marker);
            }

            @Override
            public View getInfoContents(Marker marker) {
                return getInfoWindows(marker);
            }
        });
        // Set only after everything above has been added, so any early return keeps a later reload
        // able to draw the route.
        isMapInited = true;
    }

    public View getInfoWindows(Marker marker) {
        // The start and end markers use mark_layout and show their address tag; all other markers
        // are event markers built by doClick.
        if (marker == startMark || marker == endMark) {
            String tag = (String) marker.getTag();
            View view = View.inflate(TripDetailActivity.this, R.layout.mark_layout, null);
            TextView textView = view.findViewById(R.id.mark_content);
            textView.setText(tag);
            return view;
        }
        // 事件标记的 tag 格式为 "距离@时间"
        String tag = (String) marker.getTag();
        View view = View.inflate(TripDetailActivity.this, R.layout.mark_layout2, null);
        TextView time = view.findViewById(R.id.mark_time);
        TextView points = view.findViewById(R.id.mark_long);

        // Event tags have the form distance@time. For example, "3.2@10:15:30 am" shows "10:15:30
        // am" and "3.2km". An empty distance gives "@10:15:30 am", which shows "km"; a tag without
        // "@" shows "--" and "--km".
        if (!TextUtils.isEmpty(tag) && tag.contains("@")) {
            String[] split = tag.split("@");
            String tim = split[1];
            String point = split[0];
            time.setText(tim);
            points.setText(point + "km");
        } else {
            time.setText("--");
            points.setText("--km");
        }

        return view;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onClick(View v) {
        // Clicks on iv_lukuang, iv_dingwei and all_price, set up in initView, end up in doClick.
        doClick(v.getId());
    }

    /**
     * Runs every button of the screen by view id. The filter buttons set currentMarkSelect and
     * swap which marker list is on the map, while the remaining ids toggle the EV lines or
     * traffic, recentre the map, or open the cost settings.
     */
    private void doClick(int id) {
        if (R.id.evMode == id) {//开关ev段
            // The evMode toggle only changes the style and the visibility of the existing EV
            // polylines; it never draws or removes them.
            selectEv = !selectEv;
            if (selectEv) {
                evMode.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_e5f2e6_radius_0 : evSelectMarkBg);
                evMode.setTextColor(getColor(currentSkin == 3 ? R.color.clr_018210 : R.color.clr_212121));
            } else {
                evMode.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                evMode.setTextColor(getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
            }
            for (Polyline polyline : mPolylineList) {
                polyline.setVisible(selectEv);
            }
        } else if (R.id.jiasu == id) {//加速
            // Tapping jiasu while it is selected (value 1) unselects it, removes its markers and
            // returns before any new markers are added.
            if (currentMarkSelect == 1) {
                currentMarkSelect = 0;
                jiasuView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                jiasuView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                if (jiasuMarks.size() != 0) {
                    for (Marker marker : jiasuMarks) {
                        marker.remove();
                    }
                    jiasuMarks.clear();
                }
                return;
            }else{
                // Selecting jiasu restyles all seven buttons so that only jiasu looks selected,
                // then removes the markers of the other six lists.
                jiasuView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_fff2f2_radius_0 : selectMarkBg);
                jiasuView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_ff4a4a : R.color.clr_ffffff));

                jiansuView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                jiansuView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                zhuanwanView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                zhuanwanView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                suduView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                suduView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                bocheView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                bocheView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                weilanView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                weilanView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                xiaojinView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                xiaojinView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));

                // currentMarkSelect is set before the data check below, so when the list is null
                // the button stays selected with no markers shown.
                currentMarkSelect = 1;
                if (jiansuMarks.size() != 0) {
                    for (Marker marker : jiansuMarks) {
                        marker.remove();
                    }
                    jiansuMarks.clear();
                }
                if (zhuanwanMarks.size() != 0) {
                    for (Marker marker : zhuanwanMarks) {
                        marker.remove();
                    }
                    zhuanwanMarks.clear();
                }
                if (suduMarks.size() != 0) {
                    for (Marker marker : suduMarks) {
                        marker.remove();
                    }
                    suduMarks.clear();
                }
                if (bocheMarks.size() != 0) {
                    for (Marker marker : bocheMarks) {
                        marker.remove();
                    }
                    bocheMarks.clear();
                }
                if (weilanMarks.size() != 0) {
                    for (Marker marker : weilanMarks) {
                        marker.remove();
                    }
                    weilanMarks.clear();
                }
                if (xiaojinMarks.size() != 0) {
                    for (Marker marker : xiaojinMarks) {
                        marker.remove();
                    }
                    xiaojinMarks.clear();
                }
            }
            // No markers are drawn when the trip has no jiasu list; this reads data.getTrips()
            // without a null check of its own.
            if(data.getTrips().getHardAcceleration() == null){
                return;
            }
            // Each marker's tag is built as distance, then "@", then the time from getMinTime1. An
            // empty distance leaves the tag starting with "@", which getInfoWindows shows as "km".
            for (TripDetailResponse.HardAcceleration hardAcceleration : data.getTrips().getHardAcceleration()) {
                LatLng latLng = new LatLng(Double.parseDouble(hardAcceleration.getLatitude()), Double.parseDouble(hardAcceleration.getLongitude()));
                Marker marker = tencentMap.addMarker(new MarkerOptions(latLng).icon(BitmapDescriptorFactory.fromResource(currentSkin == 3 ? R.mipmap.icon_location_white : R.mipmap.icon_location)));
                marker.setTag((!TextUtils.isEmpty(hardAcceleration.getDistance()) ? hardAcceleration.getDistance() : "") + "@" + getMinTime1(hardAcceleration.getTimestamp()));
                jiasuMarks.add(marker);
            }
        } else if (R.id.jiansu == id) {//减速
            // The jiansu button uses value 2; tapping it again unselects it and clears only its
            // own markers.
            if (currentMarkSelect == 2) {
                currentMarkSelect = 0;
                jiansuView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                jiansuView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                if (jiansuMarks.size() != 0) {
                    for (Marker marker : jiansuMarks) {
                        marker.remove();
                    }
                    jiansuMarks.clear();
                }
                return;
            }else{
                // Selecting jiansu unselects the other six buttons and removes their markers,
                // which keeps at most one marker list on the map.
                jiasuView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                jiasuView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                jiansuView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_fff2f2_radius_0 : selectMarkBg);
                jiansuView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_ff4a4a : R.color.clr_ffffff));

                zhuanwanView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                zhuanwanView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                suduView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                suduView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                bocheView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                bocheView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                weilanView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                weilanView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                xiaojinView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                xiaojinView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));

                currentMarkSelect = 2;
                if (jiasuMarks.size() != 0) {
                    for (Marker marker : jiasuMarks) {
                        marker.remove();
                    }
                    jiasuMarks.clear();
                }
                if (zhuanwanMarks.size() != 0) {
                    for (Marker marker : zhuanwanMarks) {
                        marker.remove();
                    }
                    zhuanwanMarks.clear();
                }
                if (suduMarks.size() != 0) {
                    for (Marker marker : suduMarks) {
                        marker.remove();
                    }
                    suduMarks.clear();
                }
                if (bocheMarks.size() != 0) {
                    for (Marker marker : bocheMarks) {
                        marker.remove();
                    }
                    bocheMarks.clear();
                }
                if (weilanMarks.size() != 0) {
                    for (Marker marker : weilanMarks) {
                        marker.remove();
                    }
                    weilanMarks.clear();
                }
                if (xiaojinMarks.size() != 0) {
                    for (Marker marker : xiaojinMarks) {
                        marker.remove();
                    }
                    xiaojinMarks.clear();
                }
            }
            // The jiansu markers come from the trip's getHardBraking list and are tagged the same
            // way as the jiasu ones.
            if(data.getTrips().getHardBraking() == null){
                return;
            }
            for (TripDetailResponse.HardBraking hardBraking : data.getTrips().getHardBraking()) {
                LatLng latLng = new LatLng(Double.parseDouble(hardBraking.getLatitude()), Double.parseDouble(hardBraking.getLongitude()));
                Marker marker = tencentMap.addMarker(new MarkerOptions(latLng).icon(BitmapDescriptorFactory.fromResource(currentSkin == 3 ? R.mipmap.icon_location_white : R.mipmap.icon_location)));
                marker.setTag((!TextUtils.isEmpty(hardBraking.getDistance()) ? hardBraking.getDistance() : "") + "@" + getMinTime1(hardBraking.getTimestamp()));
                jiansuMarks.add(marker);
            }
        } else if (R.id.zhuanwan == id) {//转弯
            // The zhuanwan button uses value 3; tapping it again unselects it and removes its
            // markers.
            if (currentMarkSelect == 3) {
                currentMarkSelect = 0;
                zhuanwanView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                zhuanwanView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                if (zhuanwanMarks.size() != 0) {
                    for (Marker marker : zhuanwanMarks) {
                        marker.remove();
                    }
                    zhuanwanMarks.clear();
                }
                return;
            }else{
                // Selecting zhuanwan restyles the other six buttons as unselected and clears their
                // marker lists before its own markers are added.
                jiasuView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                jiasuView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                jiansuView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                jiansuView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));

                zhuanwanView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_fff2f2_radius_0 : selectMarkBg);
                zhuanwanView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_ff4a4a : R.color.clr_ffffff));
                suduView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                suduView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                bocheView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                bocheView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                weilanView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                weilanView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                xiaojinView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                xiaojinView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));

                currentMarkSelect = 3;
                if (jiasuMarks.size() != 0) {
                    for (Marker marker : jiasuMarks) {
                        marker.remove();
                    }
                    jiasuMarks.clear();
                }
                if (jiansuMarks.size() != 0) {
                    for (Marker marker : jiansuMarks) {
                        marker.remove();
                    }
                    jiansuMarks.clear();
                }
                if (suduMarks.size() != 0) {
                    for (Marker marker : suduMarks) {
                        marker.remove();
                    }
                    suduMarks.clear();
                }
                if (bocheMarks.size() != 0) {
                    for (Marker marker : bocheMarks) {
                        marker.remove();
                    }
                    bocheMarks.clear();
                }
                if (weilanMarks.size() != 0) {
                    for (Marker marker : weilanMarks) {
                        marker.remove();
                    }
                    weilanMarks.clear();
                }
                if (xiaojinMarks.size() != 0) {
                    for (Marker marker : xiaojinMarks) {
                        marker.remove();
                    }
                    xiaojinMarks.clear();
                }
            }
            // The zhuanwan markers come from getHardCornering; a null list leaves the button
            // selected with nothing drawn.
            if(data.getTrips().getHardCornering() == null){
                return;
            }
            for (TripDetailResponse.HardCornering hardCornering : data.getTrips().getHardCornering()) {
                LatLng latLng = new LatLng(Double.parseDouble(hardCornering.getLatitude()), Double.parseDouble(hardCornering.getLongitude()));
                Marker marker = tencentMap.addMarker(new MarkerOptions(latLng).icon(BitmapDescriptorFactory.fromResource(currentSkin == 3 ? R.mipmap.icon_location_white : R.mipmap.icon_location)));

                marker.setTag((!TextUtils.isEmpty(hardCornering.getDistance()) ? hardCornering.getDistance() : "") + "@" + getMinTime1(hardCornering.getTimestamp()));
                zhuanwanMarks.add(marker);
            }
        } else if (R.id.sudu == id) {//速度
            // The sudu button uses value 4; tapping it again unselects it and removes its markers.
            if (currentMarkSelect == 4) {
                currentMarkSelect = 0;
                suduView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                suduView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                if (suduMarks.size() != 0) {
                    for (Marker marker : suduMarks) {
                        marker.remove();
                    }
                    suduMarks.clear();
                }
                return;
            }else{
                // Selecting sudu restyles the other six buttons as unselected and clears their
                // marker lists.
                jiasuView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                jiasuView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                jiansuView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                jiansuView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));

                zhuanwanView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                zhuanwanView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                suduView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_fff2f2_radius_0 : selectMarkBg);
                suduView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_ff4a4a : R.color.clr_ffffff));
                bocheView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                bocheView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                weilanView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                weilanView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                xiaojinView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                xiaojinView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                currentMarkSelect = 4;
                if (jiasuMarks.size() != 0) {
                    for (Marker marker : jiasuMarks) {
                        marker.remove();
                    }
                    jiasuMarks.clear();
                }
                if (jiansuMarks.size() != 0) {
                    for (Marker marker : jiansuMarks) {
                        marker.remove();
                    }
                    jiansuMarks.clear();
                }
                if (zhuanwanMarks.size() != 0) {
                    for (Marker marker : zhuanwanMarks) {
                        marker.remove();
                    }
                    zhuanwanMarks.clear();
                }
                if (bocheMarks.size() != 0) {
                    for (Marker marker : bocheMarks) {
                        marker.remove();
                    }
                    bocheMarks.clear();
                }
                if (weilanMarks.size() != 0) {
                    for (Marker marker : weilanMarks) {
                        marker.remove();
                    }
                    weilanMarks.clear();
                }
                if (xiaojinMarks.size() != 0) {
                    for (Marker marker : xiaojinMarks) {
                        marker.remove();
                    }
                    xiaojinMarks.clear();
                }
            }
            // The sudu markers come from getSpeedViolation and use the same distance@time tag.
            if(data.getTrips().getSpeedViolation() == null){
                return;
            }
            for (TripDetailResponse.SpeedViolation speedViolation : data.getTrips().getSpeedViolation()) {
                LatLng latLng = new LatLng(Double.parseDouble(speedViolation.getLatitude()), Double.parseDouble(speedViolation.getLongitude()));
                Marker marker = tencentMap.addMarker(new MarkerOptions(latLng).icon(BitmapDescriptorFactory.fromResource(currentSkin == 3 ? R.mipmap.icon_location_white : R.mipmap.icon_location)));
                marker.setTag((!TextUtils.isEmpty(speedViolation.getDistance()) ? speedViolation.getDistance() : "") + "@" + getMinTime1(speedViolation.getTimestamp()));
                suduMarks.add(marker);
            }
        } else if (R.id.boche == id) {//驳车
            // The boche button uses value 5; tapping it again unselects it and removes its
            // markers.
            if (currentMarkSelect == 5) {
                currentMarkSelect = 0;
                bocheView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                bocheView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                if (bocheMarks.size() != 0) {
                    for (Marker marker : bocheMarks) {
                        marker.remove();
                    }
                    bocheMarks.clear();
                }
                return;
            }else{
                // Selecting boche restyles the other six buttons as unselected and clears their
                // marker lists.
                jiasuView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                jiasuView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                jiansuView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                jiansuView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));

                zhuanwanView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                zhuanwanView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                suduView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                suduView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));

                bocheView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_fff2f2_radius_0 : selectMarkBg);
                bocheView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_ff4a4a : R.color.clr_ffffff));
                weilanView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                weilanView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                xiaojinView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                xiaojinView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                currentMarkSelect = 5;
                if (jiasuMarks.size() != 0) {
                    for (Marker marker : jiasuMarks) {
                        marker.remove();
                    }
                    jiasuMarks.clear();
                }
                if (jiansuMarks.size() != 0) {
                    for (Marker marker : jiansuMarks) {
                        marker.remove();
                    }
                    jiansuMarks.clear();
                }
                if (zhuanwanMarks.size() != 0) {
                    for (Marker marker : zhuanwanMarks) {
                        marker.remove();
                    }
                    zhuanwanMarks.clear();
                }
                if (suduMarks.size() != 0) {
                    for (Marker marker : suduMarks) {
                        marker.remove();
                    }
                    suduMarks.clear();
                }
                if (weilanMarks.size() != 0) {
                    for (Marker marker : weilanMarks) {
                        marker.remove();
                    }
                    weilanMarks.clear();
                }
                if (xiaojinMarks.size() != 0) {
                    for (Marker marker : xiaojinMarks) {
                        marker.remove();
                    }
                    xiaojinMarks.clear();
                }
            }
            // The boche markers come from getValetViolation.
            if(data.getTrips().getValetViolation() == null){
                return;
            }
            for (TripDetailResponse.ValetViolation valetViolation : data.getTrips().getValetViolation()) {
                LatLng latLng = new LatLng(Double.parseDouble(valetViolation.getLatitude()), Double.parseDouble(valetViolation.getLongitude()));
                Marker marker = tencentMap.addMarker(new MarkerOptions(latLng).icon(BitmapDescriptorFactory.fromResource(currentSkin == 3 ? R.mipmap.icon_location_white : R.mipmap.icon_location)));
                marker.setTag((!TextUtils.isEmpty(valetViolation.getDistance()) ? valetViolation.getDistance() : "") + "@" + getMinTime1(valetViolation.getTimestamp()));
                bocheMarks.add(marker);
            }
        } else if (R.id.weilan == id) {//围栏
            // The weilan button uses value 6; tapping it again unselects it and removes its
            // markers.
            if (currentMarkSelect == 6) {
                currentMarkSelect = 0;
                weilanView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                weilanView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                if (weilanMarks.size() != 0) {
                    for (Marker marker : weilanMarks) {
                        marker.remove();
                    }
                    weilanMarks.clear();
                }
                return;
            }else{
                // Selecting weilan restyles the other six buttons as unselected and clears their
                // marker lists.
                jiasuView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                jiasuView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                jiansuView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                jiansuView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));

                zhuanwanView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                zhuanwanView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                suduView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                suduView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                bocheView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                bocheView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));

                weilanView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_fff2f2_radius_0 : selectMarkBg);
                weilanView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_ff4a4a : R.color.clr_ffffff));
                xiaojinView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                xiaojinView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                currentMarkSelect = 6;
                if (jiasuMarks.size() != 0) {
                    for (Marker marker : jiasuMarks) {
                        marker.remove();
                    }
                    jiasuMarks.clear();
                }
                if (jiansuMarks.size() != 0) {
                    for (Marker marker : jiansuMarks) {
                        marker.remove();
                    }
                    jiansuMarks.clear();
                }
                if (zhuanwanMarks.size() != 0) {
                    for (Marker marker : zhuanwanMarks) {
                        marker.remove();
                    }
                    zhuanwanMarks.clear();
                }
                if (suduMarks.size() != 0) {
                    for (Marker marker : suduMarks) {
                        marker.remove();
                    }
                    suduMarks.clear();
                }
                if (bocheMarks.size() != 0) {
                    for (Marker marker : bocheMarks) {
                        marker.remove();
                    }
                    bocheMarks.clear();
                }
                if (xiaojinMarks.size() != 0) {
                    for (Marker marker : xiaojinMarks) {
                        marker.remove();
                    }
                    xiaojinMarks.clear();
                }
            }
            // The weilan markers come from getBoundary, the same list whose count setupData shows
            // in tv_shijian.
            if(data.getTrips().getBoundary() == null){
                return;
            }
            for (TripDetailResponse.Boundary boundary : data.getTrips().getBoundary()) {
                LatLng latLng = new LatLng(Double.parseDouble(boundary.getLatitude()), Double.parseDouble(boundary.getLongitude()));
                Marker marker = tencentMap.addMarker(new MarkerOptions(latLng).icon(BitmapDescriptorFactory.fromResource(currentSkin == 3 ? R.mipmap.icon_location_white : R.mipmap.icon_location)));
                marker.setTag((!TextUtils.isEmpty(boundary.getDistance()) ? boundary.getDistance() : "") + "@" + getMinTime1(boundary.getTimestamp()));
                weilanMarks.add(marker);
            }
        } else if (R.id.xiaojin == id) {//宵禁
            // The xiaojin button uses value 7; tapping it again unselects it and removes its
            // markers.
            if (currentMarkSelect == 7) {
                currentMarkSelect = 0;
                xiaojinView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                xiaojinView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                if (xiaojinMarks.size() != 0) {
                    for (Marker marker : xiaojinMarks) {
                        marker.remove();
                    }
                    xiaojinMarks.clear();
                }
                return;
            }else{
                // Selecting xiaojin restyles the other six buttons as unselected and clears their
                // marker lists.
                jiasuView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                jiasuView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                jiansuView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                jiansuView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));

                zhuanwanView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                zhuanwanView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                suduView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                suduView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                bocheView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                bocheView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));
                weilanView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_ffffff_radius_0 : unSelectMarkBg);
                weilanView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_212121 : R.color.clr_ffffff));

                xiaojinView.setBackgroundResource(currentSkin == 3 ? R.drawable.shape_rectangle_solid_fff2f2_radius_0 : selectMarkBg);
                xiaojinView.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_ff4a4a : R.color.clr_ffffff));
                currentMarkSelect = 7;
                if (jiasuMarks.size() != 0) {
                    for (Marker marker : jiasuMarks) {
                        marker.remove();
                    }
                    jiasuMarks.clear();
                }
                if (jiansuMarks.size() != 0) {
                    for (Marker marker : jiansuMarks) {
                        marker.remove();
                    }
                    jiansuMarks.clear();
                }
                if (zhuanwanMarks.size() != 0) {
                    for (Marker marker : zhuanwanMarks) {
                        marker.remove();
                    }
                    zhuanwanMarks.clear();
                }
                if (suduMarks.size() != 0) {
                    for (Marker marker : suduMarks) {
                        marker.remove();
                    }
                    suduMarks.clear();
                }
                if (bocheMarks.size() != 0) {
                    for (Marker marker : bocheMarks) {
                        marker.remove();
                    }
                    bocheMarks.clear();
                }
                if (weilanMarks.size() != 0) {
                    for (Marker marker : weilanMarks) {
                        marker.remove();
                    }
                    weilanMarks.clear();
                }
            }
            // The xiaojin markers come from getCurfewViolation.
            if(data.getTrips().getCurfewViolation() == null){
                return;
            }
            for (TripDetailResponse.CurfewViolation curfewViolation : data.getTrips().getCurfewViolation()) {
                LatLng latLng = new LatLng(Double.parseDouble(curfewViolation.getLatitude()), Double.parseDouble(curfewViolation.getLongitude()));
                Marker marker = tencentMap.addMarker(new MarkerOptions(latLng).icon(BitmapDescriptorFactory.fromResource(currentSkin == 3 ? R.mipmap.icon_location_white : R.mipmap.icon_location)));
                marker.setTag((!TextUtils.isEmpty(curfewViolation.getDistance()) ? curfewViolation.getDistance() : "") + "@" + getMinTime1(curfewViolation.getTimestamp()));
                xiaojinMarks.add(marker);
            }
        } else if (R.id.iv_lukuang == id) { //开启路况
            // Flips the traffic flag, which starts false, so the first tap turns the traffic layer
            // on.
            if (!mLuKuang) {
                mLuKuang = true;
            } else {
                mLuKuang = false;
            }
            tencentMap.setTrafficEnabled(mLuKuang);
        } else if (R.id.iv_dingwei == id) { //定位
            // Without location permission, this button opens the app-settings dialog instead of a
            // runtime permission prompt. With permission, it recentres only once
            // PersonLocationSource has stored a fix.
            if (!EasyPermissions.hasPermissions(this, PERMISSION_READ_LOCATION)) {
                requestAllPermissions();
            } else {
                if (null != mLocation) {
                    LatLng currentLocation = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
                    moveMapCenter(currentLocation);
                }
            }
        } else if (R.id.all_price == id) { //全程费用

            // The type extra is 3 when the label reads "当前行程设置" and 2 for any other text,
            // including "行程默认设置" or a "¥" amount.
            String tripId = getIntent().getStringExtra("tripId");
            Intent intent = new Intent(TripDetailActivity.this, TripDefaultSettingActivity.class);
            intent.putExtra("type", !"当前行程设置".equals(all_price.getText().toString()) ? 2 : 3);
            intent.putExtra("tripId", tripId);
            startActivity(intent);
        }
    }

    /**
     * Checked by the iv_dingwei button; it holds the same two permissions that initMap requests,
     * in the other order.
     */
    private static final String[] PERMISSION_READ_LOCATION = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    private void requestAllPermissions() {
        // Always shows the dialog that points to the app's system settings, and never the in-app
        // permission prompt.
        showAppSettingsDialog();
    }

    private void showAppSettingsDialog() {
        new AppSettingsDialog.Builder(this)
                .setTitle(R.string.location_header)
                .setRationale(R.string.permission_rationale_location)
                .setPositiveButton(R.string.setup)
                .build()
                .show();
    }

    private void moveMapCenter(LatLng currentLocation) {
        // Jumps straight to the point at zoom 16 using moveCamera, with no animation.
        CameraUpdate location = CameraUpdateFactory
                .newCameraPosition(
                        CameraPosition.fromLatLngZoom(currentLocation, 16f));
        tencentMap.moveCamera(location);
    }

    /**
     * Location source handed to the map. It forwards every successful fix, keeps the latest one in
     * mLocation, and centres the camera on the first one.
     */
    private class PersonLocationSource implements LocationSource, TencentLocationListener {
        private LocationSource.OnLocationChangedListener mChangedListener;
        private TencentLocationManager                   locationManager;
        private TencentLocationRequest                   locationRequest;

        public PersonLocationSource(Context context) {
            locationManager = TencentLocationManager.getInstance(context);
            locationRequest = TencentLocationRequest.create();
            // Asks for a fix every 2000 ms at the admin-area request level, with the heading
            // included.
            locationRequest.setInterval(2000);
            locationRequest.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
            locationRequest.setAllowDirection(true);
        }

        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
            Log.e("VFACtivity", "onLocationChanged" + s + "arg1" + i);
            // Fixes that fail, or that arrive after deactivate has cleared the listener, are
            // ignored.
            if (i == TencentLocation.ERROR_OK && null != mChangedListener) {
                Location location = new Location(tencentLocation.getProvider());
                location.setLatitude(tencentLocation.getLatitude());
                location.setLongitude(tencentLocation.getLongitude());
                // The heading is read from the extras bundle under "direction".
                double bearing = tencentLocation.getExtra().getDouble("direction");
                Log.i("exce", "direction:  " + bearing);
                // Double.equals treats NaN as equal to NaN, so this test works where a plain !=
                // against Double.NaN would always be true; without a heading, the bearing is
                // simply not set.
                if (!Double.valueOf(bearing).equals(Double.NaN)) {
                    location.setBearing((float) bearing);
                }
                mChangedListener.onLocationChanged(location);
                // Stored for the recentre button. This is the only place in the class that writes
                // mLocation.
                mLocation = tencentLocation;
                // 首次定位成功后将地图移到当前位置
                if (!mIsCenter) {
                    // Only the first good fix moves the camera; later fixes update the location
                    // icon but not the view.
                    mIsCenter = true;
                    LatLng currentLocation = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
                    moveMapCenter(currentLocation);
                }
            }
        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {

        }

        @Override
        public void activate(LocationSource.OnLocationChangedListener changedListener) {
            mChangedListener = changedListener;
            // Called by the map once the my-location layer is enabled. From then on, fixes arrive
            // in onLocationChanged above.
            locationManager.requestLocationUpdates(locationRequest, this);
        }

        @Override
        public void deactivate() {
            locationManager.removeUpdates(this);
            // Clearing the listener makes any fix still in flight be dropped by the null check in
            // onLocationChanged.
            mChangedListener = null;
        }
    }

    /**
     * Turns milliseconds into hours and minutes and greys the unit letters. For example, 3,900,000
     * ms gives 1 hour and 5 minutes, shown as "1 h 5 min".
     */
    public SpannableString getGapTime(long time) {
        if (time > 0) {
            long hValue = time / (1000 * 60 * 60);
            long mValue = (time % (1000 * 60 * 60)) / (1000 * 60);
            long sValue = (time % (1000 * 60)) / 1000;
            StringBuffer timeValue = new StringBuffer();
            // Each part is added only when greater than zero, so exactly 3,600,000 ms gives "1 h "
            // and anything under a minute gives an empty string.
            if (hValue > 0) timeValue.append(hValue + " h ");
            if (mValue > 0) timeValue.append(mValue + " min");
            SpannableString spannableString = new SpannableString(timeValue.toString());
            // In "1 h 5 min", the hour span covers index 2, the letter "h".
            if (timeValue.toString().contains("h")) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.clr_999999));
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.sw_15sp));
                spannableString.setSpan(colorSpan, timeValue.indexOf("h"), timeValue.indexOf("h") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(sizeSpan, timeValue.indexOf("h"), timeValue.indexOf("h") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            if (timeValue.toString().contains("min")) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.clr_999999));
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.sw_15sp));
                // In "1 h 5 min", this span runs from index 6, where "min" starts, to index 9, one
                // past the last "n".
                spannableString.setSpan(colorSpan, timeValue.indexOf("min"), timeValue.lastIndexOf("n") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(sizeSpan, timeValue.indexOf("min"), timeValue.lastIndexOf("n") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            return spannableString;
        }
        // A zero or negative time gives an empty text.
        return new SpannableString("");
    }

    @SuppressLint("SetTextI18n")
    public void setupData() {
        DecimalFormat df = new DecimalFormat("0.0");
        DecimalFormat df1 = new DecimalFormat("0");
        // df1 rounds to whole numbers and df to one decimal, both half-up. For example, "62.5"
        // becomes "63" and "12.34" becomes "12.3".
        df1.setRoundingMode(RoundingMode.HALF_UP);
        df.setRoundingMode(RoundingMode.HALF_UP);
        // Speeds and percentages fall back to "--", while the distance and consumption values
        // below fall back to an empty string, so those rows show only their unit.
        String averageSpeed = data.getTrips() != null && !TextUtils.isEmpty(data.getTrips().getAverageSpeed()) ? df1.format(Double.parseDouble(data.getTrips().getAverageSpeed())) : "--";
        String topSpeed = data.getTrips() != null && !TextUtils.isEmpty(data.getTrips().getTopSpeed()) ? df1.format(Double.parseDouble(data.getTrips().getTopSpeed())) : "--";
        String evModePercentage = data.getTrips() != null && !TextUtils.isEmpty(data.getTrips().getEvModePercentage()) ? df1.format(Double.parseDouble(data.getTrips().getEvModePercentage())) : "--";
        String dayDrive = data.getTrips() != null && !TextUtils.isEmpty(data.getTrips().getDayDrive()) ? df1.format(Double.parseDouble(data.getTrips().getDayDrive())) : "--";
        String nightDrive = data.getTrips() != null && !TextUtils.isEmpty(data.getTrips().getNightDrive()) ? df1.format(Double.parseDouble(data.getTrips().getNightDrive())) : "--";
        String distance = data.getTrips() != null && !TextUtils.isEmpty(data.getTrips().getDistance()) ? df.format(Double.parseDouble(data.getTrips().getDistance())) : "";
        String totalFuelConsumption = data.getTrips() != null && !TextUtils.isEmpty(data.getTrips().getTotalFuelConsumption()) ? df.format(Double.parseDouble(data.getTrips().getTotalFuelConsumption())) : "";
        String fuelEfficiency = data.getTrips() != null && !TextUtils.isEmpty(data.getTrips().getFuelEfficiency()) ? df.format(Double.parseDouble(data.getTrips().getFuelEfficiency())) : "";
        String totalEnergyConsumption = data.getTrips() != null && !TextUtils.isEmpty(data.getTrips().getTotalEnergyConsumption()) ? df.format(Double.parseDouble(data.getTrips().getTotalEnergyConsumption())) : "";
        String energyEfficiency = data.getTrips() != null && !TextUtils.isEmpty(data.getTrips().getEnergyEfficiency()) ? df.format(Double.parseDouble(data.getTrips().getEnergyEfficiency())) : "";
        // Written to the field so that showTripCost can tell whether the trip carries a cost.
        cost = data.getTrips() != null && !TextUtils.isEmpty(data.getTrips().getCost()) ? df.format(Double.parseDouble(data.getTrips().getCost())) : "";

        ((TextView) findViewById(R.id.start_dizhi)).setText(data.getStartAddress());
        ((TextView) findViewById(R.id.end_dizhi)).setText(data.getEndAddress());
        ((TextView) findViewById(R.id.top_time)).setText(getTime(data.getTrips() != null ? data.getTrips().getTravelDate() : 0).toUpperCase());
        // The favourite icon is shown only when the trip exists and is marked as a favourite.
        findViewById(R.id.collect_img).setVisibility(data.getTrips() != null ? data.getTrips().getIsFavouriteTrip() ? View.VISIBLE : View.GONE : View.GONE);
        //平均速度
        TextView pingjun = ((TextView) findViewById(R.id.pingjun));
        pingjun.setText(formatTxt((data.getTrips() == null ? "--" : averageSpeed), "  km/h"));

        ((TextView) findViewById(R.id.average_oil_text)).setText(formatTxt((data.getTrips() == null ? "" : topSpeed), "  km/h"));

        ((TextView) findViewById(R.id.total_time_text)).setText(getGapTime((data.getTrips() != null ? data.getTrips().getDuration() : 0)));
        ((TextView) findViewById(R.id.start_time)).setText(formatTxt(getMinTime((data.getTrips() != null ? data.getTrips().getStartTime() : 0)), getAm(data.getTrips() != null ? data.getTrips().getStartTime() : 0)));
        ((TextView) findViewById(R.id.end_time)).setText(formatTxt(getMinTime((data.getTrips() != null ? data.getTrips().getEndTime() : 0)), getAm(data.getTrips() != null ? data.getTrips().getEndTime() : 0)));
        //总里程
        ((TextView) findViewById(R.id.total_mileage_text)).setText(formatTxt((data.getTrips() != null ? distance : ""), "  km"));
        //白天占比
        ((TextView) findViewById(R.id.day_dive)).setText((data.getTrips() != null ? (dayDrive ) : "--") + "%");
        //晚上占比
        ((TextView) findViewById(R.id.night_dive)).setText((data.getTrips() != null ? (nightDrive ) : "--") + "%");
        //怠速时间
        if (data.getTrips() != null) {
            // A positive idle time is formatted by getGapTime, zero shows "0 min", and a negative
            // value leaves the view's current text.
            if (data.getTrips().getIdleTime() > 0) {
                SpannableString s = getGapTime(data.getTrips().getIdleTime());
                ((TextView) (findViewById(R.id.daisu))).setText(s);
            } else if (data.getTrips().getIdleTime() == 0) {
                ((TextView) (findViewById(R.id.daisu))).setText("0 min");
            }
        } else {
            ((TextView) (findViewById(R.id.daisu))).setText("--");
        }

        //能耗
        //纯电占比
        ((TextView) findViewById(R.id.chundian)).setText(data.getTrips() != null ? (evModePercentage  + "%") : "");
        //全程EV能耗
        ((TextView) findViewById(R.id.all_ev)).setText(formatTxt((data.getTrips() == null ? "" : totalEnergyConsumption), "  kWh"));
        //全程油耗
        ((TextView) findViewById(R.id.all_you)).setText(formatTxt((data.getTrips() != null ? (totalFuelConsumption) : ""), "  L"));
        //油耗
        ((TextView) findViewById(R.id.youhao)).setText(formatTxt((data.getTrips() == null ? "" : fuelEfficiency), "  L/100km"));
        //电耗
        ((TextView) findViewById(R.id.dianhao)).setText(formatTxt((data.getTrips() == null ? "" : energyEfficiency), "  kWh/100km"));


        //行程费用
        if (data.getTrips() != null && !TextUtils.isEmpty(data.getTrips().getCost()) && Double.parseDouble(data.getTrips().getCost()) > 0) {
            mPresenter.getReportSettingData(tripId, vin, userid);

            all_price.setText("¥" + cost);

            all_price.setTextSize(20);
            // A disabled view does not deliver clicks, so the amount cannot open the settings
            // screen.
            all_price.setEnabled(false);
            all_price.setTextColor(getResources().getColor(QDSkinManager.getCurrentSkin(this) == 3 ? R.color.clr_000000 : R.color.clr_ffffffff));
            all_price.setCompoundDrawables(null, null, null, null);
        } else {
            // Without a cost, the view becomes a small clickable label with an edit icon.
            // showTripCost then picks its text and the unit prices.
            all_price.setTextSize(12);
            all_price.setEnabled(true);
            all_price.setTextColor(getResources().getColor(QDSkinManager.getCurrentSkin(this) == 3 ? R.color.clr_999999 : R.color.clr_ffffffff));
            Drawable drawable = getResources().getDrawable(QDSkinManager.getCurrentSkin(this) == 3 ? R.mipmap.icon_flow_email_edit : R.mipmap.icon_trip_edit);
            // setCompoundDrawables needs explicit bounds, so the icon is sized to its intrinsic
            // dimensions.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            all_price.setCompoundDrawables(null, null, drawable, null);
            showTripCost();
        }
        df = new DecimalFormat("0.0");
        ((TextView) findViewById(R.id.tv_shache)).setText("急刹车: " + (data.getTrips() != null ? data.getTrips().getNumHardBraking() : ""));

        ((TextView) findViewById(R.id.tv_zhuanwan)).setText(getResources().getText(R.string.zhuanwan_txt) + ": " + (data.getTrips() != null ? data.getTrips().getNumHardCornering() : ""));

        ((TextView) findViewById(R.id.tv_jiasu)).setText(getResources().getText(R.string.jiasu_txt) + ": " + (data.getTrips() != null ? data.getTrips().getNumHardAcceleration() : ""));

        ((TextView) findViewById(R.id.tv_shijian)).setText((data.getTrips() != null ? ("驾驶行为提醒: " + data.getTrips().getNumBoundary()) : "未发现有效的驾驶行为提醒"));
        // A filter button is shown when its list is present, even if the list is empty, and is
        // hidden when the list or the trip is null.
        jiasuView.setVisibility(data.getTrips() != null ? data.getTrips().getHardAcceleration() != null ? View.VISIBLE : View.GONE : View.GONE);
        jiansuView.setVisibility(data.getTrips() != null ? data.getTrips().getHardBraking() != null ? View.VISIBLE : View.GONE : View.GONE);
        zhuanwanView.setVisibility(data.getTrips() != null ? data.getTrips().getHardCornering() != null ? View.VISIBLE : View.GONE : View.GONE);
        suduView.setVisibility(data.getTrips() != null ? data.getTrips().getSpeedViolation() != null ? View.VISIBLE : View.GONE : View.GONE);
        bocheView.setVisibility(data.getTrips() != null ? data.getTrips().getValetViolation() != null ? View.VISIBLE : View.GONE : View.GONE);
        weilanView.setVisibility(data.getTrips() != null ? data.getTrips().getBoundary() != null ? View.VISIBLE : View.GONE : View.GONE);
        xiaojinView.setVisibility(data.getTrips() != null ? data.getTrips().getCurfewViolation() != null ? View.VISIBLE : View.GONE : View.GONE);
        // EV lines are drawn only when the trip has EV segments, isJTMODEL is false, and no EV
        // polylines exist yet, so reloads do not stack duplicate lines.
        if (data.getTrips() != null && data.getTrips().getEvMode() != null && !data.getTrips().getEvMode().isEmpty() && !CarInfoManager.isJTMODEL) {
            evMode.setVisibility(View.VISIBLE);
            if (mPolylineList.isEmpty()) {
                drawEvLine(data.getTrips().getEvMode());
            }
        }

        // isJTMODEL hides all four electric rows. Otherwise the EV-percentage and EV-price rows
        // show, and the two consumption rows follow the trip's hide flags.
        if (CarInfoManager.isJTMODEL) {
            findViewById(R.id.chundian_layout).setVisibility(View.GONE);
            findViewById(R.id.dianhao_layout).setVisibility(View.GONE);
            findViewById(R.id.price_dian_layout).setVisibility(View.GONE);
            findViewById(R.id.diaohao_bai_layout).setVisibility(View.GONE);
        }else {
            findViewById(R.id.chundian_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.price_dian_layout).setVisibility(View.VISIBLE);

            if (data.getTrips() != null){
                if (data.getTrips().isHideEnergyEfficiency()){
                    findViewById(R.id.diaohao_bai_layout).setVisibility(View.GONE);
                }else {
                    findViewById(R.id.diaohao_bai_layout).setVisibility(View.VISIBLE);
                }

                if (data.getTrips().isHideTotalEnergyConsumption()){
                    findViewById(R.id.dianhao_layout).setVisibility(View.GONE);
                }else {
                    findViewById(R.id.dianhao_layout).setVisibility(View.VISIBLE);
                }
            }else {
                findViewById(R.id.dianhao_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.diaohao_bai_layout).setVisibility(View.VISIBLE);
            }
        }

        // Always called last, so the driving-style list is rebuilt on each data load.
        setupDrivingStyle();
    }

    /**
     * Each EV segment becomes its own polyline, drawn in the EV colour for the current skin and
     * stored so the toggle can reach it.
     */
    private void drawEvLine(List<TripDetailResponse.EvMode> evModes) {
        List<LatLng> latLngs = new ArrayList<>();
        for (TripDetailResponse.EvMode evMode : evModes) {
            List<LatLng> latLngs2 = new ArrayList<>();
            for (TripDetailResponse.Locations location : evMode.getLocations()) {
                LatLng latLng = new LatLng(Double.parseDouble(location.getLatitude()), Double.parseDouble(location.getLongitude()));
                latLngs2.add(latLng);
            }
            final PolylineOptions poly2 = new PolylineOptions()
                    .addAll(latLngs2).lineCap(true)
                    .color(getColor(currentSkin == 3 ? R.color.clr_0acc6b : R.color.clr_00bed6))
                    .width(16).borderColor(getColor(currentSkin == 3 ? R.color.clr_0acc6b : R.color.clr_00bed6)).borderWidth(4);
            Polyline polylineLine = tencentMap.addPolyline(poly2);
            // New lines take the current toggle state, so lines drawn while EV mode is off start
            // hidden.
            polylineLine.setVisible(selectEv);
            mPolylineList.add(polylineLine);
        }
    }

    /**
     * Greys the unit and sets it to the 14sp dimension, leaving the value untouched. For "45" and
     * "  km/h", both spans cover indexes 2 to 8.
     */
    private SpannableString formatTxt(String txt1, String txt2) {
        String totalTxt = txt1 + txt2;
        SpannableString spannableString = new SpannableString(totalTxt);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.clr_999999));
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.sw_14sp));
        spannableString.setSpan(colorSpan, txt1.length(), totalTxt.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(sizeSpan, txt1.length(), totalTxt.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    public void setupDrivingStyle() {
        //驾驶风格

        if (null == data.getTrips()) {
            tv_drive_mode_title.setVisibility(View.GONE);
            hsv_drive_mode.setVisibility(View.GONE);
            return;
        }


        //获取到后台给的数据
        List<TripDetailResponse.DriveStyles> driverStyles = data.getTrips().getDriveStyles();
        if (null == driverStyles) {
            tv_drive_mode_title.setVisibility(View.GONE);
            hsv_drive_mode.setVisibility(View.GONE);
            return;
        }

        tv_drive_mode_title.setVisibility(View.VISIBLE);
        hsv_drive_mode.setVisibility(View.VISIBLE);

        LinearLayout ll = findViewById(R.id.drive_style_layout);
        // Old rows are removed first, so a reload does not append a second copy of each style.
        ll.removeAllViews();

        for (TripDetailResponse.DriveStyles style : driverStyles) {
            //动态添加的布局
            View view = layoutInflater.inflate(R.layout.item_driving_style, null);
            //风格名称
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_name.setText(style.getStyle());
            //时间
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
            // The style duration is divided by 60 * 1000 and shown with "min" after it.
            tv_time.setText(style.getDuration() / (60 * 1000) + "min");
            //添加到线性布局
            ll.addView(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 triggers a refetch here; onResume refetches in any case.
        if (resultCode == 100) {
            getAllData();
        }
    }

    public String getTime(long time) {
        // A zero or negative timestamp gives an empty string. Otherwise the result is lower-cased
        // here, and setupData upper-cases it again for top_time.
        if (TextUtils.isEmpty(time + "") || time <= 0)
            return "";
        Date date = new Date(time);
        return new SimpleDateFormat("yyyy/MM/dd hh:mm a", Locale.ENGLISH).format(date).toLowerCase();
    }

    public String getMinTime(long time) {
        // Gives the 12-hour "hh:mm" part, for example "02:05" for 14:05 local time; a zero or
        // negative time gives an empty string.
        if (time > 0) {
            Date date = new Date(time);
            return new SimpleDateFormat("hh:mm", Locale.ENGLISH).format(date).toLowerCase();
        }
        return "";
    }

    public String getAm(long time) {
        // Gives the am/pm marker with a leading space, for example " pm"; a zero or negative time
        // gives an empty string.
        if (time > 0) {
            Date date = new Date(time);
            return new SimpleDateFormat(" a", Locale.ENGLISH).format(date).toLowerCase();
        }
        return "";
    }

    public String getMinTime1(long time) {
        // Unlike the methods above, this one has no positivity check, so 0 is formatted as the
        // epoch in the device time zone. The lower-cased "hh:mm:ss am" text becomes the time half
        // of each event marker tag.
        Date date = new Date(time);
        String s = new SimpleDateFormat("hh:mm:ss a", Locale.ENGLISH).format(date);
        Log.e(TAG, "getMinTime1: " + s);
        return s.toLowerCase();
    }


}
