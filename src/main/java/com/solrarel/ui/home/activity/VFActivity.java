/*
 * Runs a map screen that shows the user's own position, the car's last reported position and a
 * searched or tapped point, each with a card that slides up from the bottom. From these cards the
 * user can favourite a place, set it as home or company, open an external navigation app or send a
 * lights or alarm command to the car. Car requests go through the MVP presenter, and the server is
 * then polled with RxJava intervals until a final status reaches handelControlComplete, which
 * shows a result banner for three seconds. A location refresh can also be ended early by a pushed
 * message. Shared fields tie the flow together: mShowCurCard is the card on screen, mClickCardLL
 * is the card that favourite replies and collect requests refer to, mControlType chooses the
 * banner wording, and vfLooping gates the location poll. Location-based actions first check
 * permission and enabled providers, and car requests may first need a PIN screen whose result
 * re-sends the pending request.
 */
package com.solrarel.ui.home.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.solrarel.MyEnum.OperationStatusEnum;
import com.solrarel.R;
import com.solrarel.ui.home.contract.VFContract;
import com.solrarel.ui.home.presenter.VFPresenter;
import com.solrarel.ui.home.request.CollectRequest;
import com.solrarel.ui.home.request.ControlRequest;
import com.solrarel.ui.home.request.DeleteCollectRequest;
import com.solrarel.ui.home.respone.CarLocationResponse;
import com.solrarel.ui.home.respone.CarPositionUpdateResponse;
import com.solrarel.ui.home.respone.ControlPollingResponse;
import com.solrarel.ui.home.respone.ControlResponse;
import com.solrarel.ui.home.respone.DestinationLocation;
import com.solrarel.ui.home.respone.FavoriteAddressResponse;
import com.solrarel.ui.home.respone.HomeCompanyResponse;
import com.solrarel.ui.home.respone.PersonLocation;
import com.solrarel.ui.home.widget.GestureListener;
import com.solrarel.ui.user.SetingPinActivity;
import com.solrarel.utils.CarInfoManager;
import com.solrarel.utils.GsonHelper;
import com.solrarel.utils.Jump2MapUtils;
import com.solrarel.utils.ToastUtils;
import com.solrarel.utils.UIUtil;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.net.BaseResponse;
import com.beltatra.network.TXSharedPreferencesUtils;
import com.beltatra.pagelet.GeneralHintDialog;
import com.beltatra.route.DataRoute;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.beltatra.utils.CustomeDialogUtils;
import com.beltatra.utils.DateTimeUtils;
import com.beltatra.utils.DisplayUtils;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.TranslateParam;
import com.tencent.lbssearch.object.param.WalkingParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.TranslateResultObject;
import com.tencent.lbssearch.object.result.WalkingResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.map.tools.net.http.HttpResponseListener;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * @describe 我的汽车找车页面
 */
public class VFActivity extends BaseMvpActivity<VFPresenter> implements VFContract.view, CarInfoManager.MessageVFCallbackListener, View.OnClickListener {

    private static final String TAG = "VFActivity";
    /**
     * Both coarse and fine location must be granted for EasyPermissions.hasPermissions to pass.
     * The search, centring and route-planning entry points, and the hint dialog in initView, all
     * test this pair before they act.
     */
    private static final String[] PERMISSION_READ_LOCATION = {"android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"};

    private MapView mMapView;
    private TencentMap mTencentMap;
    private TencentSearch mTencentSearch;
    private LinearLayout mBackLL, mTouctLL, mPersonLL, mCarLL, mBeerLL, mPoiItemLL, mSearchAllLL, mControlResultLL, mCollectLL, ll_guide_chrome, ll_close;
    //是否正在轮询
    private boolean vfLooping = false;
    private boolean mIsTouch;
    private TextView tv_search;
    //路况是否开启
    private boolean mLuKuang;

    private ImageView mPersonIV, mCarIV, mLuKIV, iv_poi_collect, iv_map_select_point, iv_find_car_collect;
    private ImageView mCloseIV;
    private View mControlLineView;
    private ImageView mControlStatusIV, iv_back_icon;

    private TextView mControlStatusTV, mPersonLocationTV, tv_car_address_detail, tv_car_location_name, mBeerTV;

    //个人位置信息
    private TextView mPersonAddressTV, tv_distance_min, tv_walk_time, mPoiNameTV, mPoiAddressTV, mClickNameTV, mClickAddressTV, mClickTV, mControlCategoryTV;
    private TextView tv_add_collect, tv_mark_home, tv_mark_company, tv_function_cancle;
    private TextView tv_tencent_map, tv_gaode_map, tv_map_cancle;
    private LinearLayout ll_map_click;
    private PersonLocationSource mLocationSource;
    /**
     * Latest error-free fix written by PersonLocationSource. It is null until the first fix
     * arrives, so distance, walking time and the search-screen extras are skipped before then.
     */
    private TencentLocation mLocation;
    /**
     * Becomes true when the first fix centres the map and is never reset, so later fixes do not
     * move the camera, even after onStart attaches a new location source.
     */
    private boolean mIsCenter;
    /**
     * Straight-line distance from the user to the car, set in initDataToCarCardView. Values under
     * 100 blank the walking time and make route planning show a toast instead. It stays 0 until a
     * car location has been drawn.
     */
    private double mJuDistince;

    /**
     * Replaced on each car-location result. It is tagged "car" so that handleMarkerClick can
     * recognise it.
     */
    private Marker mCarMarker;
    /**
     * Flag markers for a searched POI (tag "poi") and for a tapped or home/company point (tag
     * "xuandian"). clearData removes both.
     */
    private Marker mDestinationMapMarker, mClickMapMarker;
    //点击的地图点
    private LatLng mClickMapLatLng;
    /**
     * Name of the place whose card is about to be shown; it is the key passed to the favourite
     * lookup.
     */
    private String curCardAddress;
    /**
     * Holds the request id that each location-refresh poll sends back to the server.
     */
    private CarPositionUpdateResponse mCarPositionUpdateResponse;
    /**
     * Last car location from the server. handleCarGeo2AddressResult later fills in its title and
     * address, which the car favourite and the navigation target reuse.
     */
    private CarLocationResponse mCarLocation;
    /**
     * Holds the request id polled after a lights or alarm command.
     */
    private ControlResponse mControlResponse;
    /**
     * mCarLocationPollingDisposable owns the 15-second location poll, mControlPollingDisposable
     * the 10-second command poll, and mCompositeDisposable the one-second countdowns. Each set is
     * created lazily and cleared on its own, so stopping one poll leaves the other timers running.
     */
    private CompositeDisposable mCarLocationPollingDisposable, mCompositeDisposable, mControlPollingDisposable;
    private ImageView iv_collect;

    /**
     * Kept in a field so that the dialog's own button listener can dismiss it.
     */
    private GeneralHintDialog dialog;

    //点击地图点的逆地址解析结果
    private Geo2AddressResultObject.ReverseAddressResult mAddressResult;

    /**
     * mShowCurCard is the card on screen, or null. mClickCardLL is the card that the next
     * favourite reply and collect request apply to. The two can differ: in showCarCard, a tap
     * while another card is up only slides that card out, yet it still records the car card as the
     * target.
     */
    private LinearLayout mShowCurCard, mClickCardLL;

    /**
     * Added to the search bar's top margin in initView.
     */
    private int statusBarHeight = 0;

    @Override
    public int getLayoutId() {
        return R.layout.vehicle_find_activity;
    }

    @Override
    protected VFPresenter bindPresenter() {
        return new VFPresenter(this);
    }

    @Override
    public boolean fullScreen() {
        return true;
    }

    @Override
    public void complete() {
    }

    @Override
    public void showError() {
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    /**
     * After the base handling, keeps a non-empty token in the shared DataRoute store under
     * "d2ctoken". A null or empty token leaves any stored value as it was.
     */
    @Override
    public void goHomepage(String token) {
        super.goHomepage(token);
        Log.w("MyLog-info", "VFd2ctoken received");
        if (!TextUtils.isEmpty(token)) {
            DataRoute.getInstance().insertData("d2ctoken", token);
        }
    }

    /**
     * A new PersonLocationSource is attached on every start. setMyLocationEnabled(true) makes the
     * map call its activate method, which starts location updates every two seconds.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mMapView.onStart();
        if (mTencentMap != null) {
            mLocationSource = new PersonLocationSource(this);
            mTencentMap.setLocationSource(mLocationSource);
            // 设置个性化要显示
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            // The centre anchor puts the dot exactly on the fix. Skin 3 selects the white icon
            // variants, and the same switch is used for icons across this screen.
            myLocationStyle.anchor(0.5f, 0.5f);
            myLocationStyle.myLocationType(1);
            myLocationStyle.icon(BitmapDescriptorFactory.fromResource(currentSkin == 3 ? R.mipmap.ic_map_location_white : R.mipmap.ic_map_location));
            mTencentMap.getUiSettings().setRotateGesturesEnabled(false);// 设置定位样式
            mTencentMap.setMyLocationStyle(myLocationStyle);
            // 显示我的位置，需要手动激活
            mTencentMap.setMyLocationEnabled(true);
        }
    }

    /**
     * Kind of car request in flight: 2 for the lights/alarm command and 6 for a location refresh.
     * It decides which request is re-sent after the PIN screen and which wording
     * handelControlComplete uses.
     */
    private int mControlType;
    /**
     * Launch mode taken from the latest intent. Map taps pick points only while it is 11, and
     * clearData resets it to 0.
     */
    private int mFrom;
    private String mCurCarDin;
    private HomeCompanyResponse mHomeCompanyData;
    /**
     * Type sent with a collect request: 0 for a plain favourite, 1 for home and 2 for company, as
     * the dialog buttons assign. addCollect branches on the same value when the reply arrives.
     */
    private int collectType;
    /**
     * Strings for the POI on the POI card. They become the collect request fields when that card
     * is the target.
     */
    private String poi_latitude, poi_longitude, poi_title, poi_address;
    /**
     * Target for the external map apps and the POI walking plan. It is built from a POI, or, just
     * before route planning from the car card, from the car location.
     */
    private DestinationLocation mDestinationLocation;

    /**
     * Calls setIntent first so that getIntent returns the new extras. Modes 12 and 16 both pass a
     * POI to newPoiItemClick: mode 12 from four string extras, mode 16 from a serialized
     * DestinationLocation. Mode 11 centres on and flags the home or company address chosen by
     * collectType, so that a later map tap or the card button can set it again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        mFrom = getIntent().getIntExtra("from", 0);

        if (!TextUtils.isEmpty(mFrom + "")) {
            if (mFrom == 12) {
                collectType = 0;
                poi_title = getIntent().getStringExtra("poi_title");
                poi_address = getIntent().getStringExtra("poi_address");
                poi_latitude = getIntent().getStringExtra("poi_latitude");
                poi_longitude = getIntent().getStringExtra("poi_longitude");
                newPoiItemClick(poi_title, poi_address, poi_latitude, poi_longitude);

            } else if (mFrom == 11) {
                //POI设置为空保证车辆数据可以刷新
                mShowCurCard = null;
                collectType = getIntent().getIntExtra("collectType", 0);
                //获取返回的家地址
                mHomeCompanyData = (HomeCompanyResponse) getIntent().getSerializableExtra("home_company");
                if (collectType == 1) {
                    if (mHomeCompanyData != null && mHomeCompanyData.getHomeAddress() != null) {
                        //设置家公司
                        HomeCompanyResponse.HomeAddressBean homeAddress = mHomeCompanyData.getHomeAddress();
                        moveMapCenter(new LatLng(homeAddress.getLatitude(), homeAddress.getLongitude()));
                        // Tagged "xuandian" so that tapping this flag re-runs reverse geocoding
                        // for the point through handleMarkerClick.
                        mClickMapMarker = mTencentMap.addMarker(new MarkerOptions()
                                .position(new LatLng(homeAddress.getLatitude(), homeAddress.getLongitude()))
                                .anchor(0.5f, 1f)
                                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), currentSkin == 3 ? R.mipmap.ic_map_flag_white : R.mipmap.ic_map_flag))));
                        mClickMapMarker.setContentDescription("xuandian");
                    }
                } else if (collectType == 2) {
                    if (mHomeCompanyData != null && mHomeCompanyData.getCompanyAddress() != null) {
                        HomeCompanyResponse.CompanyAddressBean companyAddress = mHomeCompanyData.getCompanyAddress();
                        moveMapCenter(new LatLng(companyAddress.getLatitude(), companyAddress.getLongitude()));
                        mClickMapMarker = mTencentMap.addMarker(new MarkerOptions()
                                .position(new LatLng(companyAddress.getLatitude(), companyAddress.getLongitude()))
                                .anchor(0.5f, 1f)
                                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), currentSkin == 3 ? R.mipmap.ic_map_flag_white : R.mipmap.ic_map_flag))));
                        mClickMapMarker.setContentDescription("xuandian");
                    }
                }

            } else if (mFrom == 16) {
                // Unlike mode 12, the coordinates come from the serialized object here, and
                // collectType comes from the "intentionType" extra.
                mDestinationLocation = (DestinationLocation) getIntent().getSerializableExtra("destination_guide");
                collectType = getIntent().getIntExtra("intentionType", 0);
                poi_title = mDestinationLocation.getTitle();
                poi_address = mDestinationLocation.getAddress();
                poi_latitude = mDestinationLocation.getLat();
                poi_longitude = mDestinationLocation.getLog();
                newPoiItemClick(mDestinationLocation.getTitle(), mDestinationLocation.getAddress(), mDestinationLocation.getLat(), mDestinationLocation.getLog());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Clearing all three disposable sets stops the intervals. No further poll then reaches the
     * presenter, and no pending onComplete touches views after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        if (mCompositeDisposable != null) mCompositeDisposable.clear();//解除订阅
        if (mControlPollingDisposable != null) mControlPollingDisposable.clear();//解除订阅
        if (mCarLocationPollingDisposable != null) mCarLocationPollingDisposable.clear();//解除订阅
    }

    private int currentSkin;

    /**
     * Runs before initMap. It registers this activity for pushed vehicle messages, warns if
     * location permission is missing, binds every card view, routes the clicks to onClick, and
     * finally builds the map.
     */
    @Override
    public void initView() {
        currentSkin = QDSkinManager.getCurrentSkin(this);
        // Pushed messages then arrive in onMessageVFData, where only the location type is acted
        // on.
        CarInfoManager.getInstance().setVFCallbackListener(this);
        //引导用户打开gps
        if (!EasyPermissions.hasPermissions(this, PERMISSION_READ_LOCATION)) {
            dialog = CustomeDialogUtils.showDialog("温馨提示", "您当前未开启手机定位服务，无法获取您的位置信息。", "确定", new GeneralHintDialog.OnClickRightListener() {
                @Override
                public void onClickRightListener() {
                    dialog.dismissDialog();
                }
            });
            dialog.show(getFragmentManager(), "a");
        }
        iv_back_icon = (ImageView) findViewById(R.id.iv_back_icon);
        iv_back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mMapView = (MapView) findViewById(R.id.mv_map);
        mBackLL = (LinearLayout) findViewById(R.id.ll_back);
        tv_search = (TextView) findViewById(R.id.tv_search);
        ll_close = (LinearLayout) findViewById(R.id.ll_close);
        mLuKIV = (ImageView) findViewById(R.id.iv_luk);
        mCarIV = (ImageView) findViewById(R.id.iv_car);
        mPersonIV = (ImageView) findViewById(R.id.iv_person);
        mTouctLL = (LinearLayout) findViewById(R.id.ll_touch);
        //人的卡片
        mPersonLL = (LinearLayout) findViewById(R.id.ll_person);
        mPersonLocationTV = (TextView) findViewById(R.id.tv_name);
        mPersonAddressTV = (TextView) findViewById(R.id.tv_address);
        //汽车的卡片
        mCarLL = (LinearLayout) findViewById(R.id.ll_car);
        //鸣笛和闪灯
        mBeerLL = (LinearLayout) findViewById(R.id.ll_beer);
        ll_guide_chrome = (LinearLayout) findViewById(R.id.ll_guide_chrome);
        mBeerTV = (TextView) findViewById(R.id.tv_beer);
        //distance
        tv_distance_min = (TextView) findViewById(R.id.tv_distance_min);
        tv_walk_time = (TextView) findViewById(R.id.tv_walk_time);
        //搜索的POI卡片展示
        mPoiItemLL = (LinearLayout) findViewById(R.id.ll_poi_item);
        mPoiNameTV = (TextView) findViewById(R.id.tv_poi_name);
        mPoiAddressTV = (TextView) findViewById(R.id.tv_poi_address);
        iv_poi_collect = (ImageView) findViewById(R.id.iv_poi_collect);
        iv_map_select_point = (ImageView) findViewById(R.id.iv_map_select_point);

        //搜索的全部卡片展示
        mSearchAllLL = (LinearLayout) findViewById(R.id.ll_serach_all);
        mClickNameTV = (TextView) findViewById(R.id.tv_click_name);
        mClickAddressTV = (TextView) findViewById(R.id.tv_click_address);
        mClickTV = (TextView) findViewById(R.id.tv_click);
        ll_map_click = (LinearLayout) findViewById(R.id.ll_map_click);
        //远程状态的展示
        mControlResultLL = (LinearLayout) findViewById(R.id.ll_result_control);
        mControlStatusIV = (ImageView) findViewById(R.id.iv_control_status);
        mControlStatusTV = (TextView) findViewById(R.id.tv_control_status);
        mControlCategoryTV = (TextView) findViewById(R.id.tv_control_categroy);
        mControlLineView = (View) findViewById(R.id.v_bottom_line);

        //收藏位置信息
        mCollectLL = (LinearLayout) findViewById(R.id.ll_collect);
        iv_collect = (ImageView) findViewById(R.id.iv_collect);

        tv_car_location_name = (TextView) findViewById(R.id.tv_car_location_name);
        iv_find_car_collect = (ImageView) findViewById(R.id.iv_find_car_collect);
        tv_car_address_detail = (TextView) findViewById(R.id.tv_car_address_detail);


        //点击的事件
        mBackLL.setOnClickListener(this);
        mLuKIV.setOnClickListener(this);
        mCarIV.setOnClickListener(this);
        mPersonIV.setOnClickListener(this);
        mCollectLL.setOnClickListener(this);
        mBeerLL.setOnClickListener(this);
        ll_guide_chrome.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        mClickTV.setOnClickListener(this);
        iv_poi_collect.setOnClickListener(this);
        ll_close.setOnClickListener(this);
        iv_find_car_collect.setOnClickListener(this);
        iv_map_select_point.setOnClickListener(this);

        // Moves the search bar down by statusBarHeight plus 20dp; with the field still 0, the
        // offset is 20dp.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSearchAllLL.getLayoutParams();
        layoutParams.topMargin = statusBarHeight + DisplayUtils.dp2px(this, 20);
        mSearchAllLL.setLayoutParams(layoutParams);

        // Gives the touch layer a gesture listener whose down event slides away any visible card.
        // Touching the map therefore hides the card.
        mTouctLL.setLongClickable(true);
        mTouctLL.setOnTouchListener(new MyGestureListener(this));

        initMap();
    }

    @Override
    public void initData() {
        // Read once here and forwarded to the search screen.
        mCurCarDin = (String) DataRoute.getInstance().getData("din");
        if (CarInfoManager.isRHL && CarInfoManager.isROLIGHTS) {
            mBeerTV.setText(R.string.own_vehice_lights);
            isLights = true;
        } else if (!CarInfoManager.isRHL && !CarInfoManager.isROLIGHTS) {
            mBeerTV.setText(R.string.own_vehice_lights);
            isLights = true;
        } else if (CarInfoManager.isRHL) {
            mBeerTV.setText(CarInfoManager.isPARENT ? R.string.own_vehice_lights : R.string.own_vehice_horn_lights);
            isLights = false;
        } else if (CarInfoManager.isROLIGHTS) {
            mBeerTV.setText(R.string.own_vehice_lights);
            isLights = true;
        }
    }

    /**
     * 初始化地图
     */
    protected void initMap() {
        mTencentSearch = new TencentSearch(this);
        mTencentMap = mMapView.getMap();
        mTencentMap.getUiSettings().setZoomControlsEnabled(false);

        //地点点击事件
        mTencentMap.setOnMapClickListener(new TencentMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (mFrom == 11) {//当从第一个按钮点进来，点击地图添加家和公司
                    mClickCardLL = ll_map_click;
                    handleClickMap(latLng);
                }
            }
        });
        //marker点击事件
        mTencentMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                handleMarkerClick(marker);
                return false;
            }
        });


        mTencentMap.setInfoWindowAdapter(new TencentMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                LinearLayout infoWindowView = (LinearLayout) View.inflate(VFActivity.this, R.layout.custome_marker_info_layout,
                        null);
                return infoWindowView;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });

    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_luk) {//路况的点击事件
            showLuKuang();
        } else if (id == R.id.ll_back) {//返回
            finish();
        } else if (id == R.id.tv_search) {//搜索POI
            searchHistoryIntent();
        } else if (id == R.id.iv_car) {//车图标点击
            // A second tap while the car card is up refreshes the location without the
            // PIN-interval check. Otherwise the tap goes through shoPinPoupwindow, which may ask
            // for the PIN.
            if (mShowCurCard == mCarLL) {//表示已经显示card
                iSCarCardShow();
            } else {
                shoPinPoupwindow(6);
            }
        } else if (id == R.id.iv_person) {//人图标点击，移动到地图中心
            movePersonMarkerToMapCenter();
        } else if (id == R.id.ll_collect) {//我的收藏
            // When the card's place is already a favourite, the star deletes it using the id from
            // the last lookup or collect reply. Otherwise the person and car stars collect it
            // directly as a plain favourite. The POI and map-point stars instead open the function
            // dialog, where the user picks favourite, home or company.
            if (mCardIsCollect) {//收藏点击后删除
                mPresenter.deleteAddressCollect(new DeleteCollectRequest(favoriteAddressResponse.getFavoriteAddressId()));
            } else {
                collectType = 0;
                sendCollectRequest();
            }
        } else if (id == R.id.iv_poi_collect) {
            if (mCardIsCollect) {//收藏点击后删除
                mPresenter.deleteAddressCollect(new DeleteCollectRequest(favoriteAddressResponse.getFavoriteAddressId()));
            } else {
                showFunctionPop();
            }
        } else if (id == R.id.iv_find_car_collect) {
            if (mCardIsCollect) {//收藏点击后删除
                mPresenter.deleteAddressCollect(new DeleteCollectRequest(favoriteAddressResponse.getFavoriteAddressId()));
            } else {
                collectType = 0;
                sendCollectRequest();
            }
        } else if (id == R.id.iv_map_select_point) {
            if (mCardIsCollect) {//收藏点击后删除
                mPresenter.deleteAddressCollect(new DeleteCollectRequest(favoriteAddressResponse.getFavoriteAddressId()));
            } else {
                showFunctionPop();
            }
        } else if (id == R.id.ll_beer) {//在线控车
            // The command is sent straight away with mControlType 2, without the PIN-interval
            // check that a location refresh goes through.
            mControlType = 2;
            sendControlRequest();
        } else if (id == R.id.ll_guide_chrome) {
            //地图引导功能
            mDestinationLocation = new DestinationLocation(mCarLocation.getData().getLatitude() + "", mCarLocation.getData().getLongitude() + "", mCarLocation.getTitle(), mCarLocation.getAddress());
            // The line above copied the car's coordinates and reverse-geocoded title into
            // mDestinationLocation, so the map-app buttons navigate to the car.
            routePlanIntent(1);
        } else if (id == R.id.tv_click) {//添加家公司
            handleSettingHomeCompany();
        } else if (id == R.id.tv_tencent_map) {//腾讯
            // Both map-app buttons parse the destination strings as doubles. They are reachable
            // only from MapDialog, which is shown after mDestinationLocation has been set.
            Jump2MapUtils.jump2TXMap(this, Double.parseDouble(mDestinationLocation.getLat()), Double.parseDouble(mDestinationLocation.getLog()), mDestinationLocation.getTitle());
        } else if (id == R.id.tv_gaode_map) {//高德
            Jump2MapUtils.jump2GaoDeMap(this, Double.parseDouble(mDestinationLocation.getLat()), Double.parseDouble(mDestinationLocation.getLog()), mDestinationLocation.getTitle());
        } else if (id == R.id.tv_map_cancle) {//取消
            mapDialog.cancel();
        } else if (id == R.id.tv_add_collect) {//添加到我的收藏
            // Each dialog choice fixes collectType before sendCollectRequest runs, and addCollect
            // later branches on that same value.
            collectType = 0;
            sendCollectRequest();
            functionDialog.cancel();
        } else if (id == R.id.tv_mark_company) {//标注公司
            collectType = 2;
            sendCollectRequest();
            functionDialog.cancel();
        } else if (id == R.id.tv_mark_home) {//标注家
            collectType = 1;
            sendCollectRequest();
            functionDialog.cancel();
        } else if (id == R.id.tv_function_cancle) {//取消
            functionDialog.cancel();
        } else if (id == R.id.ll_close) {
            searchHistoryIntent();
        }
    }

    /**
     * Builds the collect request from strings the caller has already formatted. The reply comes
     * back in addCollect.
     */
    private void clickCollectStar(String address, String name, int type, String latitude, String longitude) {
        Log.i("collectParam:", "address: " + address + "  name:" + name + "  type: " + type + "  latitude: " + latitude + "  longitude: " + longitude);
        CollectRequest collectRequest = new CollectRequest();
        collectRequest.setAddress(address);
        collectRequest.setName(name);
        collectRequest.setType(type);
        collectRequest.setLatitude(latitude);
        collectRequest.setLongitude(longitude);
        mPresenter.addCollect(collectRequest);
    }

    //路况的是否显示
    private void showLuKuang() {
        // Flips the flag, swaps the icon to match, and applies the same flag to the map's traffic
        // layer.
        if (!mLuKuang) {
            mLuKuang = true;
            mLuKIV.setBackgroundResource(currentSkin == 3 ? R.mipmap.ic_map_lu_white : R.mipmap.ic_map_lu);
        } else {
            mLuKuang = false;
            mLuKIV.setBackgroundResource(currentSkin == 3 ? R.mipmap.ic_map_unlu_white : R.mipmap.ic_map_unlu);
        }
        mTencentMap.setTrafficEnabled(mLuKuang);
    }

    /**
     * Opens the search screen only when permission is granted and a GPS or network provider is
     * enabled; otherwise it shows the app-settings or location-settings dialog. clearData runs
     * first so that a returning result starts from an empty map. The user's fix and din are added
     * only when a fix exists.
     */
    private void searchHistoryIntent() {
        //检测权限信息进行页面跳转，防止进入搜索位置失败
        if (!EasyPermissions.hasPermissions(this, PERMISSION_READ_LOCATION)) {
            requestAllPermissions();
        } else if (!isLocServiceEnable(this)) {
            openLocService();
        } else {
            clearData();
            Intent intent = new Intent(this, HistorySearchActivity.class);
            if (mLocation != null) {
                PersonLocation personLocation = new PersonLocation(mLocation.getCity(), mLocation.getLatitude() + "", mLocation.getLongitude() + "", mLocation.getName(), mLocation.getAddress());
                Bundle bundle = new Bundle();
                bundle.putSerializable("personal_location", personLocation);
                bundle.putSerializable("mCurCarDin", mCurCarDin);
                intent.putExtras(bundle);
            }
            startActivity(intent);
        }
    }

    //点击车定位时，展示车辆卡片
    private void iSCarCardShow() {
        // The placeholders stay until a walking plan arrives. The command button stays disabled
        // until the refresh ends in initDataToCarCardView or handleRefreshFail.
        tv_distance_min.setText("--分钟");
        tv_walk_time.setText("--分钟");
        mBeerLL.setEnabled(false);
        sendCarLocationUpdateReqeuest();
    }

    //发送车辆位置刷新请求
    private void sendCarLocationUpdateReqeuest() {
        // Setting mControlType to 6 makes the result banner use location wording. The loading view
        // stays up until carLocation, a failure path or the banner hides it.
        showLoading();
        mControlType = 6;
        mPresenter.carPositonUpdate();
    }

    /**
     * POI有搜索再点击地图，首先也是按照一样的逻辑进行处理。
     */

    private void handleClickMap(LatLng latLng) {
        // Only one picked-point flag exists at a time: the old flag is removed before the new one
        // is added. The point itself is kept for later collect requests.
        mClickMapLatLng = latLng;
        if (mClickMapMarker != null) {
            mClickMapMarker.remove();
        }
        mClickMapMarker = mTencentMap.addMarker(new MarkerOptions()
                .position(new LatLng(latLng.latitude, latLng.longitude))
                .anchor(0.5f, 1f)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), currentSkin == 3 ? R.mipmap.ic_map_flag_white : R.mipmap.ic_map_flag))));
        mClickMapMarker.setContentDescription("xuandian");
        // The reverse geocode runs asynchronously. The card is filled in handleGeo2AddressResult,
        // and a failure only shows the SDK's message.
        Geo2AddressParam geo2AddressParam = new Geo2AddressParam(latLng);
        mTencentSearch.geo2address(geo2AddressParam, new HttpResponseListener() {
            @Override
            public void onSuccess(int i, Object o) {
                Geo2AddressResultObject obj = (Geo2AddressResultObject) o;
                handleGeo2AddressResult(obj);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                ToastUtils.showUpdateToastNew(VFActivity.this, s, 1);
            }
        });
    }

    /**
     * Title shown on the map-point card and sent as the favourite name.
     */
    private String choosePointAddress;

    /**
     * If another card is up, it only slides out, so the map-point card, whose labels are still
     * filled, appears on a later tap. Otherwise the map-point card slides in. The title is the
     * recommended formatted address, or "- -" when none is returned, and it is also the favourite
     * lookup key.
     */
    private void handleGeo2AddressResult(Geo2AddressResultObject obj) {
        if (mShowCurCard != null) {
            startOutAnim();
        } else {
            startInAnim(ll_map_click);
        }

        mAddressResult = obj.result;
        String address = mAddressResult.address;
        if (mAddressResult.formatted_addresses != null) {
            choosePointAddress = mAddressResult.formatted_addresses.recommend;
        } else {
            choosePointAddress = "- -";
        }
        mClickNameTV.setText(choosePointAddress);
        mClickAddressTV.setText(address);
        mPresenter.favoriteAddressCollect(choosePointAddress);
    }

    /**
     * Routes a marker tap by the content description each marker was given. An empty description
     * means the user's location dot, matched by exact coordinate equality with the last fix.
     * "xuandian" re-geocodes the picked point. "car" and "poi" show their cards only when the
     * tapped position equals the stored marker's position. Any other description does nothing.
     */
    private void handleMarkerClick(Marker marker) {
        LatLng latLng = marker.getPosition();
        String desc = marker.getContentDescription();
        Log.i("VF:", "desc: " + marker.getContentDescription());
        if (TextUtils.isEmpty(desc)) {
            if (mLocation != null) {
                curCardAddress = mLocation.getName();
                if (latLng.latitude == mLocation.getLatitude() && latLng.longitude == mLocation.getLongitude()) {
                    mClickCardLL = mPersonLL;
                    showPersonCard();
                }
            }
        } else {
            if (desc.equals("xuandian")) {
                if (mClickMapMarker != null) {
                    mClickCardLL = ll_map_click;
                    handleClickMap(mClickMapMarker.getPosition());
                }

            } else if (desc.equals("car")) {
                if (mCarMarker != null) {
                    LatLng carLatLng = mCarMarker.getPosition();
                    curCardAddress = carLocationName;
                    if (latLng.latitude == carLatLng.getLatitude()
                            && latLng.longitude == carLatLng.getLongitude()) {
                        showCarCard();
                    }
                }
            } else if (desc.equals("poi")) {
                if (mDestinationMapMarker != null) {
                    LatLng destinationLatLng = mDestinationMapMarker.getPosition();
                    curCardAddress = poi_title;
                    if (latLng.latitude == destinationLatLng.getLatitude()
                            && latLng.longitude == destinationLatLng.getLongitude()) {
                        // With a card already up, this only slides it out. Otherwise it looks up
                        // favourite state by POI title, then slides the POI card in and makes it
                        // the target.
                        if (mShowCurCard != null) {
                            startOutAnim();
                        } else {
                            mPresenter.favoriteAddressCollect(curCardAddress);
                            startInAnim(mPoiItemLL);
                            mClickCardLL = mPoiItemLL;
                        }
                    }
                }
            }
        }

    }

    /**
     * Centres on the last fix only; without a fix the tap does nothing.
     */
    private void movePersonMarkerToMapCenter() {
        if (!EasyPermissions.hasPermissions(this, PERMISSION_READ_LOCATION)) {
            requestAllPermissions();
        } else {
            if (mLocation != null) {
                moveMapCenter(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
            }
        }
    }

    /**
     * Request read location permission.
     */
    private void requestAllPermissions() {
        // No runtime request is made here; the user is sent to the app settings through the
        // rationale dialog.
        showAppSettingsDialog();
    }

    /**
     * Display app Setting with user action.
     */
    private void showAppSettingsDialog() {
        // This will display a dialog directing them to enable the permission in app settings.
        new AppSettingsDialog.Builder(this)
                .setTitle(R.string.location_header)
                .setRationale(R.string.permission_rationale_location)
                .setPositiveButton(R.string.setup)
                .build()
                .show();
    }

    /**
     * Handles only the PIN screen (request 10000) when it returns RESULT_CANCELED. It records the
     * current time as the last PIN check, so shoPinPoupwindow skips the PIN for the next five
     * minutes, then re-sends the request named by mControlType. The location-settings result
     * (request 0) falls through untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000 && resultCode == RESULT_CANCELED) {
            TXSharedPreferencesUtils.setLongValue("control_time", System.currentTimeMillis());
            if (mControlType == 2) {
                //控制车
                sendControlRequest();
            } else {
                //车辆位置刷新
                sendCarLocationUpdateReqeuest();
            }
        }
    }


    /**
     * Set in initData. It picks the command type and the lights wording of the result banner.
     */
    private boolean isLights;

    /**
     * 控车
     */
    private void sendControlRequest() {
        // Only mControlType 2 fills the request, with state ON and a type of "lights" or "alarm"
        // from isLights; any other value sends an empty type. The presenter's answer arrives in
        // controlCar.
        ControlRequest controlRequest = new ControlRequest();
        String type = "";
        if (mControlType == 2) {
            controlRequest.setState("ON");
            if (isLights) {
                type = "lights";
            } else {
                type = "alarm";
            }
        }
        showLoading();
        mPresenter.controlCar(type, controlRequest);
    }

    /**
     * Switches the car icon, then takes one of two paths: it slides out the current card, leaving
     * the car card for the next tap, or it looks up favourite state by curCardAddress and slides
     * the car card in. mClickCardLL becomes the car card in both cases.
     */
    private void showCarCard() {
        mCarIV.setBackgroundResource(currentSkin == 3 ? R.mipmap.ic_map_car_location_white : R.mipmap.ic_map_car_location);
        if (mShowCurCard != null) {
            startOutAnim();
            mClickCardLL = mCarLL;
        } else {
            mPresenter.favoriteAddressCollect(curCardAddress);
            startInAnim(mCarLL);
            mClickCardLL = mCarLL;
        }
    }


    /**
     * Does nothing without a fix. With one, it fills the person card from the fix, then either
     * slides out an existing card or looks up favourite state and slides the person card in. The
     * caller sets mClickCardLL.
     */
    private void showPersonCard() {
        if (mLocation != null) {
            mPersonIV.setBackgroundResource(currentSkin == 3 ? R.mipmap.ic_map_person_location_white : R.mipmap.ic_map_person_location);
            mPersonLocationTV.setText(mLocation.getName());
            mPersonAddressTV.setText(mLocation.getAddress());
            if (mShowCurCard != null) {
                startOutAnim();
            } else {
                mPresenter.favoriteAddressCollect(curCardAddress);
                startInAnim(mPersonLL);
            }
        }
    }

    /**
     * Records the card as current before animating. The translation runs from one card height
     * below to its resting place over 500 ms, so the card rises from the bottom edge.
     */
    private void startInAnim(LinearLayout cardView) {
        mShowCurCard = cardView;
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0);
        animation.setDuration(500);//设置动画持续时间
        mShowCurCard.setVisibility(View.VISIBLE);
        mShowCurCard.startAnimation(animation);
    }

    //显示卡片在map的最下方，实现动画，需要滚动动画。
    private void startOutAnim() {
        // Needs a current card, because it animates mShowCurCard directly. The card slides down by
        // its own height over 500 ms. Only when the animation ends is the card hidden and the
        // state reset through handleHideShowCard, so mShowCurCard stays set during the slide.
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(500);
        mShowCurCard.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mShowCurCard != null) {
                    mShowCurCard.setVisibility(View.GONE);
                }
                handleHideShowCard(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    //隐藏当前卡片并恢复图标
    private void handleHideShowCard(boolean showPin) {
        // Restores the person or car icon for whichever card was current and, when asked, hides
        // that card. It then clears mShowCurCard and mIsTouch but leaves mClickCardLL unchanged.
        if (mShowCurCard == mPersonLL) {
            mPersonIV.setBackgroundResource(R.mipmap.ic_map_person_unlocation);
        } else if (mShowCurCard == mCarLL) {
            mCarIV.setBackgroundResource(currentSkin == 3 ? R.mipmap.ic_map_car_location_white : R.mipmap.ic_map_car_location);
        }
        if (showPin) {
            if (mShowCurCard != null) {
                mShowCurCard.setVisibility(View.GONE);
            }
        }
        mIsTouch = false;
        mShowCurCard = null;
    }

    /**
     * Reply to the location-refresh request. Code 0 keeps the request id and starts polling, with
     * loading still shown. Any other code hides loading, shows the message and redraws any earlier
     * car location. Code 11027 also zeroes the stored PIN time, so the next refresh asks for the
     * PIN again.
     */
    @Override
    public void carPositonUpdate(BaseResponse<CarPositionUpdateResponse> response) {
        if (response.getCode() == 0) {
            mCarPositionUpdateResponse = response.getData();
            carLocationPollingCountDown();
        } else {//请求异常时隐藏加载框并提示
            hideLoading();
            ToastUtils.showUpdateToastNew(VFActivity.this, response.getMsg(), 1);
            handleRefreshFail();
            //重置控车验证时间
            if (response.getCode() == 11027) {
                TXSharedPreferencesUtils.setLongValue("control_time", 0);
            }
        }
    }

    /**
     * Poll reply for the location refresh. With code 0, SUCCESS asks the presenter for the car
     * location; ERROR, TIMEOUT and vehicle-not-connected restore the card and show the banner; any
     * status except ONGOING stops the poll. With another code, handleRefreshFail stops the poll
     * first, and the banner follows the status in the data, if there is any.
     */
    @Override
    public void carPositonUpdatePolling(BaseResponse<CarPositionUpdateResponse> response) {
        if (response.getCode() == 0) {
            CarPositionUpdateResponse carPositionUpdateResponse = response.getData();
            if (carPositionUpdateResponse != null) {
                if (carPositionUpdateResponse.getStatus().equals(OperationStatusEnum.ERROR.getStatus())) {//控车返回错误。
                    handleRefreshFail();
                    handelControlComplete(OperationStatusEnum.ERROR.getStatus());
                } else if (carPositionUpdateResponse.getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                    mPresenter.carLocation();
                    handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
                } else if (carPositionUpdateResponse.getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus())) {//控车超时
                    handleRefreshFail();
                    handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                } else if (carPositionUpdateResponse.getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                    handleRefreshFail();
                    handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus());
                }
                // 非执行中则停止轮询
                if (!carPositionUpdateResponse.getStatus().equals(OperationStatusEnum.ONGOING.getStatus())) {
                    mCarLocationPollingDisposable.clear();
                }
            } else {
                handleRefreshFail();
            }
        } else {//非0
            handleRefreshFail();
            CarPositionUpdateResponse carPositionUpdateResponse = response.getData();
            if (carPositionUpdateResponse != null) {
                if (carPositionUpdateResponse.getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                    handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
                } else if (carPositionUpdateResponse.getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                    handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                } else if (carPositionUpdateResponse.getStatus().equals(OperationStatusEnum.ERROR.getStatus())) {
                    handelControlComplete(OperationStatusEnum.ERROR.getStatus());
                } else if (carPositionUpdateResponse.getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                    handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus());
                }
            }
        }
    }

    /**
     * Hides loading. On a usable reply, it caches the location as JSON in shared preferences under
     * "carLocationInfo" plus the stored vin, shows the success banner, and redraws the car card,
     * marker and distances. A reply without inner data counts as an error.
     */
    @Override
    public void carLocation(BaseResponse<CarLocationResponse> response) {
        hideLoading();
        if (response.getCode() == 0 && response.getData() != null) {
            mCarLocation = response.getData();
            TXSharedPreferencesUtils.setValue("carLocationInfo" + (String) DataRoute.getInstance().getData("vin")
                    , GsonHelper.getGson().toJson(mCarLocation));
            if (mCarLocation != null && mCarLocation.getData() != null) {//表示已经成功
                handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
                initDataToCarCardView(true, false);
            } else {
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
                handleRefreshFail();
            }
        } else {
            handleRefreshFail();
            ToastUtils.showUpdateToastNew(VFActivity.this, response.getMsg(), 1);
        }
    }

    /**
     * Poll reply for a lights or alarm command, requested every 10 s by controlPollingCountDown.
     * Codes from 100000 to 110000 inclusive are rewritten to 0 and handled as normal replies.
     * ONGOING keeps polling; any other status stops the poll and shows SUCCESS, TIMEOUT or, for
     * everything else, ERROR. Code 29900 stops polling and shows the server message, or a fallback
     * naming the code, with no banner.
     */
    @Override
    public void controlPolling(BaseResponse<ControlPollingResponse> response) {

        if (response.getCode() >= 100000 && response.getCode() <= 110000) {
            response.setCode(0);
        }
        if (response.getCode() == 0) {
            if (!response.getData().getStatus().equals(OperationStatusEnum.ONGOING.getStatus())) {
                if (response.getData().getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                    if (mControlPollingDisposable != null) {
                        mControlPollingDisposable.clear();
                    }
                    handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
                } else if (response.getData().getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                    if (mControlPollingDisposable != null) {
                        mControlPollingDisposable.clear();
                    }
                    handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                } else {
                    if (mControlPollingDisposable != null) {
                        mControlPollingDisposable.clear();
                    }
                    handelControlComplete(OperationStatusEnum.ERROR.getStatus());
                }
            }
        } else {
            if (response.getCode() == 29900) {
                if (mControlPollingDisposable != null) {
                    mControlPollingDisposable.clear();
                }
                if (TextUtils.isEmpty(response.getMsg())) {
                    ToastUtils.showUpdateToastNew(this, "错误码" + response.getCode() + ",没有文案提示", 1);
                } else {
                    ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
                }
            } else {
                if (mControlPollingDisposable != null) {
                    mControlPollingDisposable.clear();
                }
                // Any other code also stops the poll. Without data, it only hides loading and
                // shows the message. A status it does not recognise gets the message rather than a
                // banner.
                if (response.getData() == null) {
                    hideLoading();
                    ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
                } else if (response.getData().getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                    handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
                } else if (response.getData().getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                    handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                } else if (response.getData().getStatus().equals(OperationStatusEnum.ERROR.getStatus())) {
                    handelControlComplete(OperationStatusEnum.ERROR.getStatus());
                } else if (response.getData().getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                    handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus());
                } else {
                    ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
                }
            }
        }
    }

    /**
     * First reply to a command. After the same rewrite of 100000 to 110000, ONGOING starts a
     * 30-second wait before polling, SUCCESS shows the banner at once, and any other status counts
     * as ERROR. A non-zero code shows a failure banner, with 29012 shown as vehicle-not-connected;
     * 11027 also zeroes the PIN time. Example: code 105000 with status ONGOING is treated as 0, so
     * polling starts 30 s later and then runs every 10 s.
     */
    @Override
    public void controlCar(BaseResponse<ControlResponse> response) {
        if (response.getCode() >= 100000 && response.getCode() <= 110000) {
            response.setCode(0);
        }

        if (response.getCode() == 0) {
            mControlResponse = response.getData();

            if (response.getData().getStatus().equals(OperationStatusEnum.ONGOING.getStatus())) {
                startCountDown(1, 30);
            } else if (response.getData().getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
            } else {
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
            }
        } else {
            if (response.getCode() == 29012) {
                handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus());
            } else {
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
            }
            //重置控车验证时间
            if (response.getCode() == 11027) {
                TXSharedPreferencesUtils.setLongValue("control_time", 0);
            }
        }
    }

    /**
     * Last favourite record from a lookup or collect reply. Its id is what the star buttons
     * delete.
     */
    private FavoriteAddressResponse favoriteAddressResponse;
    /**
     * True when the target card's place is already a favourite; it turns the next star tap into a
     * delete.
     */
    private boolean mCardIsCollect;

    /**
     * Collect reply. For home or company (collectType 1 or 2), success clears the map and reopens
     * search. For a plain favourite, the visible card's star shows collected when the reply
     * carries an id and uncollected when the id is empty. On failure the flag is reset, and the
     * toast depends on collectType and on whether an earlier favourite id exists.
     */
    @Override
    public void addCollect(BaseResponse<FavoriteAddressResponse> response) {
        if (response.getCode() == 0 && response.getData() != null) {
            favoriteAddressResponse = response.getData();
            mCardIsCollect = true;
            int finalCollerType = collectType;
            if (finalCollerType == 1 || finalCollerType == 2) {
                ToastUtils.showUpdateToastNew(VFActivity.this, "设置成功", 0);
                //再次设置成功后清理一下地图
                clearData();
                searchHistoryIntent();
            } else {
                if (!TextUtils.isEmpty(favoriteAddressResponse.getFavoriteAddressId())) {
                    if (mShowCurCard == mPoiItemLL) {
                        iv_poi_collect.setImageResource(currentSkin == 3 ? R.mipmap.icon_vf_collection_star_white : R.mipmap.icon_vf_collection_star);
                    } else if (mShowCurCard == ll_map_click) {
                        iv_map_select_point.setImageResource(currentSkin == 3 ? R.mipmap.icon_vf_collection_star_white : R.mipmap.icon_vf_collection_star);
                    } else if (mShowCurCard == mCarLL) {
                        iv_find_car_collect.setImageResource(currentSkin == 3 ? R.mipmap.icon_vf_collection_star_white : R.mipmap.icon_vf_collection_star);
                    } else if (mShowCurCard == mPersonLL) {
                        iv_collect.setImageResource(currentSkin == 3 ? R.mipmap.icon_vf_collection_star_white : R.mipmap.icon_vf_collection_star);
                    }
                    ToastUtils.showUpdateToastNew(VFActivity.this, "收藏成功", 0);
                } else {
                    if (mShowCurCard == mPoiItemLL) {
                        iv_poi_collect.setImageResource(currentSkin == 3 ? R.mipmap.icon_vf_uncollection_star_white : R.mipmap.icon_vf_uncollection_star);
                    } else if (mShowCurCard == ll_map_click) {
                        iv_map_select_point.setImageResource(currentSkin == 3 ? R.mipmap.icon_vf_uncollection_star_white : R.mipmap.icon_vf_uncollection_star);
                    } else if (mShowCurCard == mCarLL) {
                        iv_find_car_collect.setImageResource(currentSkin == 3 ? R.mipmap.icon_vf_uncollection_star_white : R.mipmap.icon_vf_uncollection_star);
                    } else if (mShowCurCard == mPersonLL) {
                        iv_collect.setImageResource(currentSkin == 3 ? R.mipmap.icon_vf_uncollection_star_white : R.mipmap.icon_vf_uncollection_star);
                    }
                    ToastUtils.showUpdateToastNew(VFActivity.this, "已取消收藏", 0);
                }

            }
        } else {
            mCardIsCollect = false;
            if (collectType == 0) {
                if (favoriteAddressResponse != null && !TextUtils.isEmpty(favoriteAddressResponse.getFavoriteAddressId())) {
                    ToastUtils.showUpdateToastNew(VFActivity.this, "取消收藏失败", 1);
                } else {
                    ToastUtils.showUpdateToastNew(VFActivity.this, "收藏失败", 1);
                }
            } else {
                ToastUtils.showUpdateToastNew(VFActivity.this, "设置失败", 1);
            }
        }
    }

    /**
     * Delete reply. Code 0 clears the collected flag and the visible card's star; any other code
     * shows the server message and keeps the current state.
     */
    @Override
    public void cancelCollectSuc(BaseResponse response) {
        if (response.getCode() == 0) {
            mCardIsCollect = false;
            if (mShowCurCard == mPoiItemLL) {
                iv_poi_collect.setImageResource(currentSkin == 3 ? R.mipmap.icon_vf_uncollection_star_white : R.mipmap.icon_vf_uncollection_star);
            } else if (mShowCurCard == mPersonLL) {
                iv_collect.setImageResource(currentSkin == 3 ? R.mipmap.icon_vf_uncollection_star_white : R.mipmap.icon_vf_uncollection_star);
            } else if (mShowCurCard == ll_map_click) {
                iv_map_select_point.setImageResource(currentSkin == 3 ? R.mipmap.icon_vf_uncollection_star_white : R.mipmap.icon_vf_uncollection_star);
            } else if (mShowCurCard == mCarLL) {
                iv_find_car_collect.setImageResource(currentSkin == 3 ? R.mipmap.icon_vf_uncollection_star_white : R.mipmap.icon_vf_uncollection_star);
            }
            ToastUtils.showUpdateToastNew(VFActivity.this, "取消收藏成功", 0);
        } else {
            ToastUtils.showUpdateToastNew(VFActivity.this, response.getMsg(), 1);
        }
    }

    /**
     * Favourite lookup reply, applied to the card in mClickCardLL rather than to mShowCurCard. A
     * non-empty favouriteAddressId marks the place as collected and an empty id as not collected.
     * A null body resets the star but keeps the previous record. A null response or a non-zero
     * code changes nothing.
     */
    @Override
    public void favoriteAddressCollect(BaseResponse<FavoriteAddressResponse> response) {
        if (response != null && response.getCode() == 0) {
            if (response.getData() != null) {
                favoriteAddressResponse = response.getData();
                if (mClickCardLL == mPoiItemLL) {
                    if (!TextUtils.isEmpty(favoriteAddressResponse.getFavoriteAddressId())) {
                        mCardIsCollect = true;
                        iv_poi_collect.setImageResource(currentSkin == 3 ? R.mipmap.icon_vf_collection_star_white : R.mipmap.icon_vf_collection_star);
                    } else {
                        mCardIsCollect = false;
                        iv_poi_collect.setImageResource(currentSkin == 3 ? R.mipmap.icon_vf_uncollection_star_white : R.mipmap.icon_vf_uncollection_star);
                    }
                }

                if (mClickCardLL == ll_map_click) {
                    if (!TextUtils.isEmpty(favoriteAddressResponse.getFavoriteAddressId())) {
                        mCardIsCollect = true;
                        iv_map_select_point.setImageResource(currentSkin == 3 ? R.mipmap.icon_vf_collection_star_white : R.mipmap.icon_vf_collection_star);
                    } else {
                        mCardIsCollect = false;
                        iv_map_select_point.setImageResource(currentSkin == 3 ? R.mipmap.icon_vf_uncollection_star_white : R.mipmap.icon_vf_uncollection_star);
                    }
                }

                if (mClickCardLL == mCarLL) {
                    if (!TextUtils.isEmpty(favoriteAddressResponse.getFavoriteAddressId())) {
                        mCardIsCollect = true;
                        iv_find_car_collect.setImageResource(currentSkin == 3 ? R.mipmap.icon_vf_collection_star_white : R.mipmap.icon_vf_collection_star);
                    } else {
                        mCardIsCollect = false;
                        iv_find_car_collect.setImageResource(currentSkin == 3 ? R.mipmap.icon_vf_uncollection_star_white : R.mipmap.icon_vf_uncollection_star);
                    }
                }
                if (mClickCardLL == mPersonLL) {
                    if (!TextUtils.isEmpty(favoriteAddressResponse.getFavoriteAddressId())) {
                        mCardIsCollect = true;
                        iv_collect.setImageResource(currentSkin == 3 ? R.mipmap.icon_vf_collection_star_white : R.mipmap.icon_vf_collection_star);
                    } else {
                        mCardIsCollect = false;
                        iv_collect.setImageResource(currentSkin == 3 ? R.mipmap.icon_vf_uncollection_star_white : R.mipmap.icon_vf_uncollection_star);
                    }
                }
            } else {
                mCardIsCollect = false;
                if (mClickCardLL == mPoiItemLL) {
                    iv_poi_collect.setImageResource(currentSkin == 3 ? R.mipmap.icon_vf_uncollection_star_white : R.mipmap.icon_vf_uncollection_star);
                } else if (mClickCardLL == ll_map_click) {
                    iv_map_select_point.setImageResource(currentSkin == 3 ? R.mipmap.icon_vf_uncollection_star_white : R.mipmap.icon_vf_uncollection_star);

                } else if (mClickCardLL == mCarLL) {
                    iv_find_car_collect.setImageResource(currentSkin == 3 ? R.mipmap.icon_vf_uncollection_star_white : R.mipmap.icon_vf_uncollection_star);

                } else if (mClickCardLL == mPersonLL) {
                    iv_collect.setImageResource(currentSkin == 3 ? R.mipmap.icon_vf_uncollection_star_white : R.mipmap.icon_vf_uncollection_star);
                }
            }
        }
    }

    /**
     * Pushed vehicle message, expected as JSON whose "data" field is itself a JSON string holding
     * an int "type". Only type 7 is used, and only while vfLooping is true. In that case it stops
     * the poll, reads the nested status from the field named "type7data", and requests the car
     * location on SUCCESS; any other status goes straight to the banner. Any parse error is
     * swallowed, so a malformed message changes nothing.
     */
    @Override
    public void onMessageVFData(String message) {
        Log.i("VF message: ", message);
        try {
            JSONObject dataObject = new JSONObject(message);
            JSONObject messageObject = new JSONObject(dataObject.getString("data"));
            int type = messageObject.getInt("type");
            // 若是位置信息
            if (type == 7 && vfLooping) {
                if (mCarLocationPollingDisposable != null) {
                    mCarLocationPollingDisposable.clear();
                }
                vfLooping = false;
                //接到响应，解析结果，
                mControlType = 6;
                String name = "type" + type + "data";
                String s = messageObject.getString(name);
                //返回信息的状态
                String status = new JSONObject(s).getString("status");
                if (status.equals(OperationStatusEnum.SUCCESS.getStatus())) {
                    mPresenter.carLocation();
                } else {
                    handelControlComplete(status);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Jumps to the point at zoom level 16, without animation.
     */
    private void moveMapCenter(LatLng latLng) {
        CameraUpdate camera = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(latLng, 16f));
        mTencentMap.moveCamera(camera);
    }

    private void collectIntent() {
        handleHideShowCard(true);
        clearData();
        Intent intent = new Intent(this, MyCollectActivity.class);
        if (mLocation != null) {
            PersonLocation personLocation = new PersonLocation(mLocation.getCity(), mLocation.getLatitude() + "", mLocation.getLongitude() + "", mLocation.getName(), mLocation.getAddress());
            Bundle bundle = new Bundle();
            bundle.putSerializable("personal_location", personLocation);
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }


    private int mPoiCategory = -1;

    /**
     * 搜索传递进来点击item的处理方法
     */
    private void newPoiItemClick(String poi_name, String poi_address1, String poi_latitude1, String poi_longitude1) {
        // Slides the POI card in without checking for a current card, makes it the favourite
        // target, and looks up favourite state by POI name.
        startInAnim(mPoiItemLL);
        mClickCardLL = mPoiItemLL;
        mPoiNameTV.setText(poi_name);
        mPoiAddressTV.setText(poi_address1);

        mPresenter.favoriteAddressCollect(poi_name);

        mDestinationLocation = new DestinationLocation(poi_latitude1, poi_longitude1, poi_name, poi_address1);
        if (mLocation != null) {
            if (!TextUtils.isEmpty(mDestinationLocation.getLat()) && !TextUtils.isEmpty(mDestinationLocation.getLog())) {
                getWalkPlan(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()), new LatLng(Double.parseDouble(mDestinationLocation.getLat()), Double.parseDouble(mDestinationLocation.getLog())));
            } else {
                getWalkPlan(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()), new LatLng(0, 0));
            }
        }

        // A flag tagged "poi" is added on each call and the camera centres on it. A non-empty
        // latitude or longitude string is parsed with Double.parseDouble, so it must be numeric.
        if (!TextUtils.isEmpty(mDestinationLocation.getLat()) && !TextUtils.isEmpty(mDestinationLocation.getLog())) {
            mDestinationMapMarker = mTencentMap.addMarker(new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(mDestinationLocation.getLat()), Double.parseDouble(mDestinationLocation.getLog())))
                    .anchor(0.5f, 1f)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), currentSkin == 3 ? R.mipmap.ic_map_flag_white : R.mipmap.ic_map_flag))));
            mDestinationMapMarker.setContentDescription("poi");
            moveMapCenter(new LatLng(Double.parseDouble(mDestinationLocation.getLat()), Double.parseDouble(mDestinationLocation.getLog())));
        } else {
            mDestinationMapMarker = mTencentMap.addMarker(new MarkerOptions()
                    .position(new LatLng(0, 0))
                    .anchor(0.5f, 1f)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), currentSkin == 3 ? R.mipmap.ic_map_flag_white : R.mipmap.ic_map_flag))));
            mDestinationMapMarker.setContentDescription("poi");
            moveMapCenter(new LatLng(0, 0));
        }
    }

    /**
     * 两点之间的步行路线规划
     */
    private void getWalkPlan(LatLng from, LatLng to) {
        // A separate TencentSearch instance is created for each request. A successful reply
        // updates tv_walk_time through setWalkPlanToView; a failure is only logged.
        TencentSearch tencentSearch = new TencentSearch(this);
        //步行路线规划参数对象
        WalkingParam walkingParam = new WalkingParam();
        walkingParam.from(from);
        walkingParam.to(to);
        tencentSearch.getRoutePlan(walkingParam, new com.tencent.lbssearch.httpresponse.HttpResponseListener<WalkingResultObject>() {
            @Override
            public void onSuccess(int statusCode, WalkingResultObject obj) {
                if (obj == null) {
                    return;
                }
                setWalkPlanToView(obj);
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                Log.e("VFACtivity", "onFailure" + responseString);
            }
        });
    }

    /**
     * Uses the first route's duration, truncated to int before DateTimeUtils formats it; a
     * duration of 0 shows "--" plus the minute unit. For example, 12.7 is passed as 12. When
     * mJuDistince is under 100, the placeholder is shown whatever the route returned.
     */
    private void setWalkPlanToView(WalkingResultObject obj) {
        WalkingResultObject.Route route = obj.result.routes.get(0);
        //返回的距离和时长
        float distance = route.distance;
        float duration = route.duration;
        String distanceString = "";

        if (duration == 0) {
            distanceString = "--" + getResources().getString(R.string.title_unit_time_min);
        } else {
            distanceString = DateTimeUtils.minConvertDayHourMin((int) duration);
        }
        if (mLocation != null && mCarLocation != null) {
            Log.e("VFACtivity", "人" + mLocation.getLatitude() + "," + mLocation.getLongitude() + "车" + mCarLocation.getData().getLatitude() + "," + mCarLocation.getData().getLongitude() + "distance" + distance + "walkTimeString" + distanceString);
        }
        if (mJuDistince < 100) {
            tv_walk_time.setText("--分钟");
        } else {
            tv_walk_time.setText(distanceString);
        }

    }

    /**
     * 两点之间的驾车路线规划（同首页：目前只换算时长，不显示）
     */
    private void getDrivingPlan(LatLng from, LatLng to) {
        DrivingParam drivingParam = new DrivingParam();
        drivingParam.from(from);
        drivingParam.to(to);
        new TencentSearch(this).getRoutePlan(drivingParam, new com.tencent.lbssearch.httpresponse.HttpResponseListener<DrivingResultObject>() {
            @Override
            public void onSuccess(int statusCode, DrivingResultObject obj) {
                if (obj != null) {
                    DateTimeUtils.minConvertDayHourMin((int) obj.result.routes.get(0).duration);
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                Log.e("VFACtivity", "onFailure" + responseString);
            }
        });
    }


    //轮询返回设备最近位置的结果
    private void carLocationPollingCountDown() {
        // Polls the refresh status four times, at 15, 30, 45 and 60 seconds, each time sending the
        // stored request id. vfLooping is raised so that a pushed location message can end the
        // poll early. The sequence completes right after the fourth poll is sent; if vfLooping is
        // still true then, the card is restored and a TIMEOUT banner is shown.
        if (mCarLocationPollingDisposable == null) {
            mCarLocationPollingDisposable = new CompositeDisposable();
        }
        vfLooping = true; //正在轮询
        mCarLocationPollingDisposable.add(Observable.interval(15, 15, TimeUnit.SECONDS).take(4).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Long>() {
            @Override
            public void onNext(Long time) {
                ((VFPresenter) mPresenter).carPositonUpdatePolling(mCarPositionUpdateResponse.getRequestId());
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                if (vfLooping) {
                    vfLooping = false;
                    handleRefreshFail();
                    handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                }
            }
        }));
    }

    /**
     * Shared end of a location refresh that did not succeed. It clears the flag and the poll,
     * re-enables the command button, and, if an earlier car location exists, redraws it with
     * distances so the card is not left with placeholders.
     */
    private void handleRefreshFail() {
        vfLooping = false;
        if (mCarLocationPollingDisposable != null) {
            mCarLocationPollingDisposable.clear();//解除订阅
        }
        mBeerLL.setEnabled(true);
        if (mCarLocation != null) {
            initDataToCarCardView(false, true);
        }
    }

    //发送之后返回的定位结果进行相关参数的展示
    private void initDataToCarCardView(boolean showCard, boolean distance) {
        // Re-enables the command button. When a fix exists, it computes the straight-line distance
        // and walking plan from it. It then reverse-geocodes the car point for the card labels,
        // redraws the car marker and centres the map on it.
        mBeerLL.setEnabled(true);
        if (mLocation != null) {
            mJuDistince = TencentLocationUtils.distanceBetween(mLocation.getLatitude(),
                    mLocation.getLongitude(), mCarLocation.getData().getLatitude(),
                    mCarLocation.getData().getLongitude());
            Log.i("vf: ", "直线距离: " + mJuDistince);
            getDrivingPlan(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()), new LatLng(mCarLocation.getData().getLatitude(), mCarLocation.getData().getLongitude()));
            getWalkPlan(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()), new LatLng(mCarLocation.getData().getLatitude(), mCarLocation.getData().getLongitude()));
        }
        //反转地址显示
        latLngToAddress();
        //地图上车的位置
        addCarMarkerToMap(true);
    }

    private static void analyzeError(int i, String s) {
        Log.i("VFActivity", "错误分析:");
        switch (i) {
            case 401:
                Log.i("VFActivity", "  🔑 可能原因: API Key无效或未授权");
                Log.i("VFActivity", "  💡 建议: 检查API Key是否正确配置");
                break;

            case 403:
                Log.i("VFActivity", "  🚫 可能原因: 服务未开通或配额不足");
                Log.i("VFActivity", "  💡 建议: 检查腾讯地图控制台服务状态");
                break;

            case 404:
                Log.i("VFActivity", "  🔍 可能原因: 请求地址错误");
                Log.i("VFActivity", "  💡 建议: 检查SDK版本和API接口");
                break;

            case 429:
                Log.i("VFActivity", "  ⏰ 可能原因: 请求频率过高");
                Log.i("VFActivity", "  💡 建议: 降低请求频率");
                break;

            default:
                Log.i("VFActivity", "  ❓ 状态码: " + i);
                Log.i("VFActivity", "  📝 错误信息: " + s);
                break;
        }

        Log.i("VFActivity", "检查清单:");
        Log.i("VFActivity", "  □ 网络连接是否正常");
        Log.i("VFActivity", "  □ API Key是否有效");
        Log.i("VFActivity", "  □ 坐标转换服务是否已开通");
        Log.i("VFActivity", "  □ 应用是否有网络权限");
    }

    // 将坐标转地址显示在UI上
    private void latLngToAddress() {
        // Runs asynchronously. On success the car card labels and mCarLocation's title and address
        // are filled; a failure is ignored and the previous labels stay.
        Geo2AddressParam geo2AddressParam = new Geo2AddressParam(new LatLng(mCarLocation.getData().getLatitude(), mCarLocation.getData().getLongitude()));
        mTencentSearch.geo2address(geo2AddressParam, new HttpResponseListener() {
            @Override
            public void onSuccess(int i, Object o) {
                Geo2AddressResultObject obj = (Geo2AddressResultObject) o;
                handleCarGeo2AddressResult(obj);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
            }
        });
    }

    /**
     * Recommended name of the car's place, used as the favourite lookup key when the car marker is
     * tapped.
     */
    private String carLocationName;

    /**
     * Falls back to "- -" when no formatted address is returned. Writing the texts back into
     * mCarLocation lets the car favourite and the navigation target use the same texts the card
     * shows.
     */
    private void handleCarGeo2AddressResult(Geo2AddressResultObject obj) {
        Geo2AddressResultObject.ReverseAddressResult result = obj.result;
        String address = result.address;
        if (result.formatted_addresses != null) {
            carLocationName = result.formatted_addresses.recommend;
        } else {
            carLocationName = "- -";
        }
        tv_car_address_detail.setText(address);
        tv_car_location_name.setText(carLocationName);
        mCarLocation.setAddress(address);
        mCarLocation.setTitle(carLocationName);
    }

    private void addMyMarker() {
        mCarLocation = new CarLocationResponse();
        CarLocationResponse.DataBean dataBean = new CarLocationResponse.DataBean();
        dataBean.setLongitude(114.305539);
        dataBean.setLatitude(30.593175);
        mCarLocation.setData(dataBean);
        mCarLocation.setAddress("xxxxx");
        mCarLocation.setTitle("xxxxxxxxxx");
        if (mCarLocation != null && mCarLocation.getData() != null) {//表示已经成功
            initDataToCarCardView(true, false);
        }
    }

    /**
     * 执行坐标转换
     */
    private static void executeCoordinateTranslate(Context context, String sourceCoordType, double latitude, double longitude, int destCoordType) {

        Log.i(TAG, "------------------------------------------");
        Log.i(TAG, "步骤1: 初始化TencentSearch");

        // 创建腾讯地图搜索对象
        TencentSearch tencentSearch = null;
        try {
            tencentSearch = new TencentSearch(context);
            Log.i(TAG, "✓ TencentSearch初始化成功");
        } catch (Exception e) {
            Log.e(TAG, "✗ TencentSearch初始化失败", e);
            return;
        }

        Log.i(TAG, "------------------------------------------");
        Log.i(TAG, "步骤2: 创建TranslateParam参数");

        // 创建转换参数
        TranslateParam param = new TranslateParam();
        LatLng sourceLatLng = new LatLng(latitude, longitude);
        param.addLocation(sourceLatLng);
        Log.i(TAG, "✓ 添加源坐标: " + sourceLatLng.toString());

        // 设置坐标类型
        TranslateParam.CoordType coordType = getCoordTypeEnum(destCoordType);
        param.coordType(coordType);
        Log.i(TAG, "✓ 设置坐标类型: " + coordType);

        Log.i(TAG, "------------------------------------------");
        Log.i(TAG, "步骤3: 调用坐标转换API");
        Log.i(TAG, "正在调用 tencentSearch.translate()...");

        // 执行转换（详细返回结果）
        tencentSearch.translate(param, new com.tencent.lbssearch.httpresponse.HttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, Object o) {
                Log.i(TAG, "==========================================");
                Log.i(TAG, "🎉 坐标转换成功!");
                Log.i(TAG, "==========================================");
                Log.i(TAG, "响应状态码: " + statusCode);

                handleSuccess(o, latitude, longitude);
            }

            @Override
            public void onFailure(int responseCode, String responseMessage, Throwable throwable) {
                Log.e(TAG, "==========================================");
                Log.e(TAG, "❌ 坐标转换失败!");
                Log.e(TAG, "==========================================");
                Log.e(TAG, "错误状态码: " + responseCode);
                Log.e(TAG, "错误信息: " + responseMessage);

                if (throwable != null) {
                    Log.e(TAG, "异常详情: ", throwable);
                }

                // 错误分析
                analyzeError(responseCode, responseMessage);
            }

        });

        Log.i(TAG, "✓ 坐标转换请求已发送，等待响应...");
    }

    /**
     * 处理转换成功的结果
     */
    private static void handleSuccess(Object o, double originalLatitude, double originalLongitude) {
        if (o instanceof TranslateResultObject) {
            TranslateResultObject resultObject = (TranslateResultObject) o;

            Log.i(TAG, "转换结果分析:");

            // 获取转换后的坐标列表
            if (resultObject.latLngs != null && resultObject.latLngs.size() > 0) {
                Log.i(TAG, "  转换坐标数量: " + resultObject.latLngs.size());

                for (int i = 0; i < resultObject.latLngs.size(); i++) {
                    LatLng convertedLatLng = resultObject.latLngs.get(i);

                    Log.i(TAG, "  ------ 坐标转换结果 [" + i + "] ------");
                    Log.i(TAG, "  原始坐标(百度): (" +
                            String.format("%.6f", originalLatitude) + ", " +
                            String.format("%.6f", originalLongitude) + ")");
                    Log.i(TAG, "  转换坐标(腾讯): (" +
                            String.format("%.6f", convertedLatLng.latitude) + ", " +
                            String.format("%.6f", convertedLatLng.longitude) + ")");

                    // 计算差值
                    double latDiff = convertedLatLng.latitude - originalLatitude;
                    double lonDiff = convertedLatLng.longitude - originalLongitude;

                    Log.i(TAG, "  纬度偏移: " + String.format("%.6f", latDiff));
                    Log.i(TAG, "  经度偏移: " + String.format("%.6f", lonDiff));

                    // 计算距离偏移（简化计算）
                    double distance = Math.sqrt(latDiff * latDiff + lonDiff * lonDiff) * 111000; // 粗略转换为米
                    Log.i(TAG, "  估算距离偏移: " + String.format("%.2f", distance) + " 米");

                    // 验证坐标合理性
                    if (isValidCoordinate(convertedLatLng)) {
                        Log.i(TAG, "  ✅ 坐标有效性: 通过");
                    } else {
                        Log.w(TAG, "  ⚠️ 坐标有效性: 异常");
                    }
                }

                Log.i(TAG, "==========================================");
                Log.i(TAG, "🎯 测试结论: 坐标转换成功完成!");
                Log.i(TAG, "==========================================");

            } else {
                Log.w(TAG, "⚠️ 转换结果为空");
            }
        } else {
            Log.w(TAG, "⚠️ 响应结果类型异常: " + (o != null ? o.getClass().getSimpleName() : "null"));
        }
    }

    /**
     * 验证坐标有效性
     */
    private static boolean isValidCoordinate(LatLng latLng) {
        // 简单的坐标有效性验证
        return latLng.latitude >= -90 && latLng.latitude <= 90 &&
                latLng.longitude >= -180 && latLng.longitude <= 180;
    }

    /**
     * 根据整型参数获取对应的坐标类型枚举
     * @param coordType 坐标类型整型值
     * @return 对应的坐标类型枚举
     */
    private static TranslateParam.CoordType getCoordTypeEnum(int coordType) {
        switch (coordType) {
            case 1:
                return TranslateParam.CoordType.GPS;
            case 2:
                return TranslateParam.CoordType.SOGOU;
            case 3:
                return TranslateParam.CoordType.BAIDU;
            case 4:
                return TranslateParam.CoordType.MAPBAR;
            case 5:
                return TranslateParam.CoordType.STANDARD;
            case 6:
                return TranslateParam.CoordType.SOGOUMERCATOR;
            default:
                return TranslateParam.CoordType.STANDARD;
        }
    }

    //展示地图上车定位的位置
    private void addCarMarkerToMap(boolean move) {
        // Keeps at most one car marker. The marker is skipped when there is no car location, yet
        // move still reads mCarLocation to centre the map, so move must only be true once a
        // location is set.
        if (mCarMarker != null) {
            mCarMarker.remove();
        }
        if (mCarLocation != null) {
            mCarMarker = mTencentMap.addMarker(new MarkerOptions()
                    .position(new LatLng(mCarLocation.getData().getLatitude(), mCarLocation.getData().getLongitude()))
                    .anchor(0.5f, 1f)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_map_cur_car))));
            mCarMarker.setContentDescription("car");
        }
        if (move) {
            moveMapCenter(new LatLng(mCarLocation.getData().getLatitude(), mCarLocation.getData().getLongitude()));
        }
    }

    //控制车辆和位置同步发送返回结果: success,error,timeout 等对应的状态
    private void handelControlComplete(String status) {
        //去掉加载框，并且进行成功与否进行提示
        hideLoading();
        //结果提示未显示时才进行展示
        if (mControlResultLL.getVisibility() != View.GONE) {
            // A banner still on screen means a result is already showing. The new result is
            // dropped, but its loading view has already been hidden above.
            return;
        }
        // The status picks the icon, colour and headline. mControlType 6 selects location wording;
        // otherwise isLights and isPARENT choose between lights and horn-and-lights wording. FAIL
        // has fixed text and vehicle-not-connected has a single text. Every other status,
        // including NOT_AUTHORIZED, uses the generic failure wording.
        mControlResultLL.setVisibility(View.VISIBLE);
        if (status.equals(OperationStatusEnum.SUCCESS.getStatus())) {
            mControlStatusIV.setBackgroundResource(R.mipmap.ro_result_success);
            mControlLineView.setBackgroundColor(getResources().getColor(R.color.clr_cc009900));
            mControlStatusTV.setText(R.string.success);
            if (mControlType == 6) {
                mControlCategoryTV.setText(R.string.success_location);
            } else {
                if (isLights) {
                    mControlCategoryTV.setText(R.string.success_lights);
                } else {
                    mControlCategoryTV.setText(CarInfoManager.isPARENT ? R.string.success_lights : R.string.success_horn_lights);
                }
            }
        } else if (status.equals(OperationStatusEnum.TIMEOUT.getStatus())) {
            mControlStatusIV.setBackgroundResource(R.mipmap.ro_result_overtime);
            mControlLineView.setBackgroundColor(getResources().getColor(R.color.clr_fd6802));
            mControlStatusTV.setText(R.string.time_out);
            if (mControlType == 6) {
                mControlCategoryTV.setText(R.string.time_out_location);
            } else {
                if (isLights) {
                    mControlCategoryTV.setText(R.string.time_out_lights);
                } else {
                    mControlCategoryTV.setText(CarInfoManager.isPARENT ? R.string.time_out_lights : R.string.time_out_horn_lights);
                }
            }
        } else if (status.equals(OperationStatusEnum.FAIL.getStatus())) {
            mControlStatusIV.setBackgroundResource(R.mipmap.ro_result_fail);
            mControlLineView.setBackgroundColor(getResources().getColor(R.color.clr_d50000));
            mControlStatusTV.setText("执行失败");
            mControlCategoryTV.setText("查找车辆位置请求失败");
        } else {
            mControlStatusIV.setBackgroundResource(R.mipmap.ro_result_fail);
            mControlLineView.setBackgroundColor(getResources().getColor(R.color.clr_d50000));
            mControlStatusTV.setText(R.string.fail);
            if (status.equals(OperationStatusEnum.NOT_AUTHORIZED.getStatus())) {
                if (mControlType == 6) {
                    mControlCategoryTV.setText(R.string.fail_location);
                } else {
                    if (isLights) {
                        mControlCategoryTV.setText(R.string.fail_lights);
                    } else {
                        mControlCategoryTV.setText(CarInfoManager.isPARENT ? R.string.fail_lights : R.string.fail_horn_lights);
                    }
                }
            } else if (status.equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                mControlCategoryTV.setText(R.string.fail1);
            } else {
                if (mControlType == 6) {
                    mControlCategoryTV.setText(R.string.fail_location);
                } else {
                    if (isLights) {
                        mControlCategoryTV.setText(R.string.fail_lights);
                    } else {
                        mControlCategoryTV.setText(CarInfoManager.isPARENT ? R.string.fail_lights : R.string.fail_horn_lights);
                    }
                }
            }
        }
        //三秒后关闭提示
        startCountDown(2, 3);
    }

    /**
     * 定时递增计数
     *
     * @param delaySeconds
     */
    private void startCountDown(int type, long delaySeconds) {
        // Emits at 0, 1, … delaySeconds seconds, delaySeconds + 1 values in all, so onComplete
        // fires after delaySeconds seconds. Type 1 then starts command polling and type 2 hides
        // the banner. Example: startCountDown(2, 3) emits 0 to 3 and hides the banner at about 3
        // s.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS).take(delaySeconds + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long time) {
                        Log.e("onNext", "along" + time + "----type----" + type);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        //控车加载框
                        if (type == 1) {
                            //轮询控制车，发起请求
                            controlPollingCountDown();
                        } else if (type == 2) {
                            mControlResultLL.setVisibility(View.GONE);
                        }
                    }
                }));

    }

    //控车状态的轮询，每隔10s向服务器获取状态
    private void controlPollingCountDown() {
        // Polls the command status at once and then every 10 s, 13 polls in all. If no final
        // status stops it, completion at about 120 s clears the countdown set and shows TIMEOUT.
        // When controlPolling clears this set, the observer is disposed and this onComplete does
        // not run.
        if (mControlPollingDisposable == null) {
            mControlPollingDisposable = new CompositeDisposable();
        }
        mControlPollingDisposable.add(Observable.interval(0, 10, TimeUnit.SECONDS).take(13).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Long>() {
            @Override
            public void onNext(Long time) {
                Log.e("controlPollingCountDown", "along" + time);
                ((VFPresenter) mPresenter).controlPolling(mControlResponse.getRequestId());
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                //表示结束了
                if (mCompositeDisposable != null) {
                    mCompositeDisposable.clear();
                }
                handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
            }
        }));
    }

    /**
     * Both are created anew each time they are shown, and their init methods bind the shared
     * button fields to this activity's onClick.
     */
    private FunctionDialog functionDialog;
    private MapDialog mapDialog;

    /**
     * 根据当前卡片发送收藏请求
     */
    private void sendCollectRequest() {
        // The request fields come from whichever card is the target: the POI strings, the geocoded
        // picked point, the car's texts and coordinates, or the user's fix. A picked point without
        // a geocode result sends nothing.
        if (mClickCardLL == mPoiItemLL) {
            clickCollectStar(poi_address, poi_title, collectType, poi_latitude, poi_longitude);
        } else if (mClickCardLL == ll_map_click) {
            //点击卡片要显示的标题
            if (mAddressResult != null) {
                clickCollectStar(mAddressResult.address, choosePointAddress, collectType, mClickMapLatLng.latitude + "", mClickMapLatLng.longitude + "");
            }
        } else if (mClickCardLL == mCarLL) {
            clickCollectStar(mCarLocation.getAddress(), mCarLocation.getTitle(), collectType, mCarLocation.getData().getLatitude() + "", mCarLocation.getData().getLongitude() + "");
        } else if (mClickCardLL == mPersonLL) {
            clickCollectStar(mLocation.getAddress(), mLocation.getName(), collectType, mLocation.getLatitude() + "", mLocation.getLongitude() + "");
        }
    }

    private void showFunctionPop() {
        functionDialog = new FunctionDialog(this);
        functionDialog.show();
    }

    private void routePlanIntent(int type) {
        // With permission granted, a distance under 100 only shows a toast. Otherwise the current
        // card slides out and the map-app chooser opens.
        if (!EasyPermissions.hasPermissions(this, PERMISSION_READ_LOCATION)) {
            requestAllPermissions();
        } else {
            if (mJuDistince < 100) {
                ToastUtils.showUpdateToastNew(VFActivity.this, "您就在目的地附近，无法发起导航", 1);
            } else {
                startOutAnim();
                mapDialog = new MapDialog(this);
                mapDialog.show();
            }
        }
    }

    private void clearData() {
        // Resets the search label colour, hides any card, removes the POI and picked-point flags,
        // and resets mFrom so map taps stop picking points. The car marker stays on the map.
        tv_search.setTextColor(getResources().getColor(currentSkin == 3 ? R.color.clr_999999 : R.color.clr_b6b6b6));
        if (mShowCurCard != null) {
            handleHideShowCard(true);
        }
        if (mDestinationMapMarker != null) {
            mDestinationMapMarker.remove();
        }
        if (mClickMapMarker != null) {
            mClickMapMarker.remove();
        }
        mFrom = 0;
        mShowCurCard = null;
        mPoiCategory = -1;
    }

    /**
     * Bottom sheet offering favourite, home, company and cancel. Its buttons are kept in activity
     * fields and handled by onClick.
     */
    private class FunctionDialog extends AppCompatDialog {
        public FunctionDialog(Context context) {
            this(context, R.style.ActionSheetDialogStyle);
            init(context);
        }

        public FunctionDialog(Context context, int theme) {
            super(context, theme);
            init(context);
        }

        protected FunctionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
            init(context);
        }

        /**
         * The content is stretched to the screen width and the window placed at the bottom. If
         * there is no window, only the views and listeners are set.
         */
        private void init(Context context) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.collect_function_pop, null);
            tv_add_collect = (TextView) contentView.findViewById(R.id.tv_add_collect);
            tv_mark_home = (TextView) contentView.findViewById(R.id.tv_mark_home);
            tv_mark_company = (TextView) contentView.findViewById(R.id.tv_mark_company);
            tv_function_cancle = (TextView) contentView.findViewById(R.id.tv_function_cancle);

            tv_add_collect.setOnClickListener(VFActivity.this);
            tv_mark_home.setOnClickListener(VFActivity.this);
            tv_mark_company.setOnClickListener(VFActivity.this);
            tv_function_cancle.setOnClickListener(VFActivity.this);

            setContentView(contentView);
            Window dialogWindow = getWindow();
            if (dialogWindow == null) {
                return;
            }
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            DisplayMetrics metrics = VFActivity.this.getResources().getDisplayMetrics();
            layoutParams.width = metrics.widthPixels;
            contentView.setLayoutParams(layoutParams);
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(dialogWindow.getAttributes());
        }
    }

    /**
     * Bottom sheet listing the two map apps and cancel, laid out the same way as FunctionDialog.
     */
    private class MapDialog extends AppCompatDialog {
        public MapDialog(Context context) {
            this(context, R.style.ActionSheetDialogStyle);
            init(context);
        }

        public MapDialog(Context context, int theme) {
            super(context, theme);
            init(context);
        }

        protected MapDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
            init(context);
        }

        private void init(Context context) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.map_selector_layout, null);
            tv_tencent_map = (TextView) contentView.findViewById(R.id.tv_tencent_map);
            tv_gaode_map = (TextView) contentView.findViewById(R.id.tv_gaode_map);
            tv_map_cancle = (TextView) contentView.findViewById(R.id.tv_map_cancle);

            tv_tencent_map.setOnClickListener(VFActivity.this);
            tv_gaode_map.setOnClickListener(VFActivity.this);
            tv_map_cancle.setOnClickListener(VFActivity.this);

            setContentView(contentView);
            Window dialogWindow = getWindow();
            if (dialogWindow == null) {
                return;
            }
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            DisplayMetrics metrics = VFActivity.this.getResources().getDisplayMetrics();
            layoutParams.width = metrics.widthPixels;
            contentView.setLayoutParams(layoutParams);
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(dialogWindow.getAttributes());
        }
    }

    private class MyGestureListener extends GestureListener {

        public MyGestureListener(Context context) {
            super(context);
        }

        /**
         * Any touch-down first slides out the current card, then the base gesture handling runs.
         */
        @Override
        public boolean down() {
            mIsTouch = true;
            //如果卡片显示的情况下，移动地图显示向下的动画。
            if (mShowCurCard != null) {
                startOutAnim();
            }
            return super.down();
        }
    }

    private String mCommonString;

    private void handleSettingHomeCompany() {
        // Saves the picked point with the current collectType, which mode 11 takes from the
        // intent. The title is the recommended address or "- -". Without a geocode result, nothing
        // is sent.
        if (mAddressResult != null) {
            if (mAddressResult.formatted_addresses != null) {
                mCommonString = mAddressResult.formatted_addresses.recommend;
            } else {
                mCommonString = "- -";
            }
            clickCollectStar(mAddressResult.address, mCommonString, collectType, mClickMapLatLng.latitude + "", mClickMapLatLng.longitude + "");
        }
    }

    //个人定位数据源
    private class PersonLocationSource implements LocationSource, TencentLocationListener {
        private TencentLocationManager locationManager;
        private TencentLocationRequest locationRequest;
        private OnLocationChangedListener mChangedListener;

        /**
         * Asks for fixes every 2000 ms at request level 3, with direction data. Updates start only
         * when the map calls activate.
         */
        public PersonLocationSource(Context context) {
            locationManager = TencentLocationManager.getInstance(context);
            locationRequest = TencentLocationRequest.create();
            locationRequest.setInterval(2000);
            locationRequest.setRequestLevel(3);
            locationRequest.setAllowDirection(true);
        }

        /**
         * 激活定位
         */
        @Override
        public void activate(OnLocationChangedListener listener) {
            this.mChangedListener = listener;
            locationManager.requestLocationUpdates(locationRequest, this);
        }

        /**
         * Stops updates and drops the map's listener, so that any late callback fails the null
         * check in onLocationChanged.
         */
        @Override
        public void deactivate() {
            locationManager.removeUpdates(this);
            this.mChangedListener = null;
        }

        /**
         * Only error-free fixes are used. Each one is converted to an Android Location for the
         * map's dot, with its bearing taken from the "direction" extra, and is then stored as
         * mLocation. The first fix also centres the map.
         */
        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
            Log.e("VFACtivity", "onLocationChanged" + s + "arg1" + i);
            if (i == TencentLocation.ERROR_OK && mChangedListener != null) {
                Location legacyFormat = new Location(tencentLocation.getProvider());
                legacyFormat.setLatitude(tencentLocation.getLatitude());
                legacyFormat.setLongitude(tencentLocation.getLongitude());
                Bundle locationExtras = tencentLocation.getExtra();
                double direction = locationExtras.getDouble("direction");
                Log.i("exce", "direction:  " + direction);
                // Double.equals treats NaN as equal to NaN, unlike ==, so this test does detect a
                // missing direction.
                if (!Double.valueOf(direction).equals(Double.NaN)) {
                    legacyFormat.setBearing((float) direction);
                }
                mChangedListener.onLocationChanged(legacyFormat);
                mLocation = tencentLocation;

                //第一次定位时，直接移动地图居中。
                if (!mIsCenter) {
                    mIsCenter = true;
                    moveMapCenter(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
                }
            }
        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {

        }

    }

    /**
     * 检查定位服务是否打开
     */
    public static boolean isLocServiceEnable(Context context) {
        // Returns true when either the GPS or the network provider is enabled; only with both off
        // are location services treated as off.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }


    /**
     * The left-button callback opens the system location settings with request code 0, which
     * onActivityResult ignores. The right-button callback does nothing.
     */
    public void openLocService() {
        CustomeDialogUtils.showDialog(getString(R.string.gps_open), getString(R.string.gps_no_open_hint), getString(R.string.common_cancel), getString(R.string.setup), new GeneralHintDialog.OnClickRightListener() {
            @Override
            public void onClickRightListener() {

            }
        }, new GeneralHintDialog.OnClickLeftListener() {
            @Override
            public void onClickLeftListener() {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 0);
            }
        }).show(getFragmentManager(), "aaaccc");
    }


    //距上次验证PIN超过5分钟则重新校验PIN，否则直接发送请求
    private void shoPinPoupwindow(int type) {
        // Stores the pending request kind, then asks for the PIN when no check time is stored or
        // when more than five whole minutes have passed. The age is counted in whole minutes by
        // integer division: 5 min 59 s gives 5 and sends directly, while 6 min 0 s gives 6 and
        // asks for the PIN.
        mControlType = type;
        long controlTime = TXSharedPreferencesUtils.getLongValue("control_time");
        if (controlTime > 0) {
            long limitTime = (System.currentTimeMillis() - controlTime) / (1000 * 60);
            if (limitTime > 5) {
                checkPin();
            } else {
                if (type == 2) {
                    //控制车
                    sendControlRequest();
                } else {
                    //车辆位置刷新
                    sendCarLocationUpdateReqeuest();
                }
            }
        } else {
            checkPin();
        }

    }

    /**
     * When UIUtil.isCheckPin returns true, opens the PIN input screen with request 10000, and the
     * flow continues in onActivityResult. Otherwise it sends the pending request at once.
     */
    private void checkPin() {
        if (UIUtil.isCheckPin()) {
            Intent intent = new Intent(this, SetingPinActivity.class);
            intent.putExtra(SetingPinActivity.TAG_TYPE, SetingPinActivity.TYPE_INPUT);
            startActivityForResult(intent, 10000);
        } else {
            if (mControlType == 2) {
                //控制车
                sendControlRequest();
            } else {
                //车辆位置刷新
                sendCarLocationUpdateReqeuest();
            }
        }
    }
}
