/*
 * Shows one off-road trip: while no detail has arrived, onResume asks the presenter for the trip
 * named by the intent extra, and offRoadDetail stores the reply, draws the track and markers on a
 * Tencent map and fills the summary views. Marker taps open a point panel, found by using the
 * marker's tag as an index into the drawn coordinate list. The location button first registers the
 * activity as the map's location source; the map then calls activate, updates flow into
 * onLocationChanged, and the first fix centres the map. Tapping the trip name opens an edit screen
 * whose result is sent to the presenter, and editInfo shows the new name only on success.
 */
package com.solrarel.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.solrarel.R;
import com.solrarel.bean.OffRoadDetailBean;
import com.solrarel.bean.OffRoadPage;
import com.solrarel.bean.PageBean;
import com.solrarel.bean.PerformanceMapBean;
import com.solrarel.bean.PointInfoListBean;
import com.solrarel.ui.home.contract.OffRoadPageContract;
import com.solrarel.ui.home.presenter.OffRoadPagePresenter;
import com.solrarel.ui.home.widget.OffRoadDetailScrollView;
import com.solrarel.utils.ToastUtils;
import com.beltatra.net.BaseResponse;
import com.beltatra.ui.BaseActivity;
import com.beltatra.ui.BaseMvpActivity;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 越野主页详情
 */
public class OffRoadPageActivity extends BaseMvpActivity<OffRoadPagePresenter> implements OffRoadPageContract.view, TencentLocationListener, LocationSource {

    /**
     * Intent extra key written by newInstance and read in onResume to request the trip detail.
     */
    private static final String EXTRA_TRIP_ID = "extra_trip_id";
    private static final String TAG = "OffRoadPageActivity";
    /**
     * Both location permissions are checked together in movePersonMarkerToMapCenter; if any is
     * missing the user is sent to the settings dialog instead of a runtime prompt.
     */
    private final String[] PERMISSION_READ_LOCATION = {
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
    private TextView tv_name, tv_time, tv_start, tv_end, tv_mile, tv_duration, tv_start_time, tv_end_time, tv_tilt, tv_pitch, tv_low_ele, tv_high_ele;

    private TextView tv_pitch2, tv_tilt2, tv_high_ele2;

    private ImageView img_tilt, img_pitch, img_low_ele, img_high_ele;

    private ImageView img_tilt2, img_pitch2, img_high_ele2;
    /**
     * Built by drawTrackAndMarker as the start location (when present), then each point that
     * parses, then the end location; marker tags are indices into this list and the click listener
     * uses its size to exclude the start and end markers.
     */
    private List<LatLng> latLngs;
    private MapView mMapView;
    private TextView tv_city, tv_address, tv_roat_time, tv_road_tilt, tv_road_pitch, tv_road_high_ele;
    private View cl_point_detail;
    private OffRoadDetailScrollView mOffRoadDetailScrollView;
    /**
     * True while map type 1000 is shown, so the next mapLevel tap switches to type 1011; each tap
     * flips it.
     */
    private boolean normal = true;
    //标识地图初始化时是否已经正确初始化过定位
    private boolean initLocation = false;


    /**
     * Given by the map in activate and cleared in deactivate; onLocationChanged forwards every fix
     * to it so the map draws the user's position.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private TencentLocationManager locationManager;
    private TencentLocationRequest locationRequest;
    /**
     * Latest fix from the location manager; stays null until the first update, and
     * movePersonMarkerToMapCenter does nothing while it is null.
     */
    private TencentLocation mLocation;
    private TencentMap mTencentMap;
    /**
     * Null until a successful detail reply; onResume uses null to decide whether to request again,
     * so each resume before success retries.
     */
    private OffRoadDetailBean detailBean;

    public static Intent newInstance(Context context, String tripId) {
        Intent intent = new Intent(context, OffRoadPageActivity.class);
        intent.putExtra(EXTRA_TRIP_ID, tripId);
        return intent;
    }

    @Override
    protected OffRoadPagePresenter bindPresenter() {
        return new OffRoadPagePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.off_road_page_activity;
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
    public void showError() {


    }

    @Override
    public void initData() {


    }

    @Override
    public void complete() {

    }

    /**
     * Code 0 counts as success; a null data payload leaves detailBean null so the next onResume
     * fetches again, while any other code shows the server message as a toast of type 1.
     */
    @Override
    public void offRoadDetail(BaseResponse<OffRoadDetailBean> offRoadDetailBean) {
        hideLoading();
        if (offRoadDetailBean.getCode() == 0) {
            detailBean = offRoadDetailBean.getData();
            if (detailBean != null) {
                drawTrackAndMarker(detailBean);
                initRoadDetail(detailBean);
            }
        } else {
            ToastUtils.showUpdateToastNew(this, offRoadDetailBean.getMsg(), 1);
        }

    }

    @Override
    public void delete(BaseResponse baseResponse) {

    }

    /**
     * editName was set by the edit-screen callback before the request, so the title changes only
     * after the server confirms the rename.
     */
    @Override
    public void editInfo(BaseResponse response) {
        if (response.getCode() == 0) {
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 0);
            tv_name.setText(editName);
        } else {
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    public void onOffRoadPageInfo(BaseResponse<PageBean<List<OffRoadPage>>> bean) {

    }

    @Override
    public void initView() {
        cl_point_detail = findViewById(R.id.cl_point_detail);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_roat_time = (TextView) findViewById(R.id.tv_roat_time);
        tv_road_tilt = (TextView) findViewById(R.id.tv_road_tilt);
        tv_road_pitch = (TextView) findViewById(R.id.tv_road_pitch);
        tv_road_high_ele = (TextView) findViewById(R.id.tv_road_high_ele);
        // INVISIBLE hides the point panel but keeps its layout space.
        findViewById(R.id.img_close).setOnClickListener(view -> {
            cl_point_detail.setVisibility(View.INVISIBLE);
        });
        mMapView = findViewById(R.id.mv_map);
        initMap();
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_end = (TextView) findViewById(R.id.tv_end);
        tv_mile = (TextView) findViewById(R.id.tv_mile);
        tv_duration = (TextView) findViewById(R.id.tv_duration);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);

        tv_tilt = (TextView) findViewById(R.id.tv_tilt);
        tv_pitch = (TextView) findViewById(R.id.tv_pitch);
        tv_low_ele = (TextView) findViewById(R.id.tv_low_ele);
        tv_high_ele = (TextView) findViewById(R.id.tv_high_ele);
        tv_pitch2 = findViewById(R.id.tv_pitch2);
        tv_tilt2 = findViewById(R.id.tv_tilt2);
        tv_high_ele2 = findViewById(R.id.tv_high_ele2);

        img_tilt = (ImageView) findViewById(R.id.img_tilt);
        img_pitch = findViewById(R.id.img_pitch);
        img_low_ele = findViewById(R.id.img_low_ele);
        img_high_ele = findViewById(R.id.img_high_ele);

        img_tilt2 = findViewById(R.id.img_tilt2);
        img_pitch2 = findViewById(R.id.img_pitch2);
        img_high_ele2 = findViewById(R.id.img_high_ele2);
        mOffRoadDetailScrollView = findViewById(R.id.detail_view);
        findViewById(R.id.view_top).setOnClickListener(view -> mOffRoadDetailScrollView.toCenter());
        // The first press only sets up location (centring waits for the first fix in
        // onLocationChanged); once initLocation is true, presses recentre on the last known fix.
        findViewById(R.id.location).setOnClickListener(view -> {
            if (initLocation) {
                movePersonMarkerToMapCenter();
            } else {
                initlocation();
            }

        });
        findViewById(R.id.mapLevel).setOnClickListener(view -> {
            if (normal) {
                mTencentMap.setMapType(1011);
            } else {
                mTencentMap.setMapType(1000);
            }
            normal = !normal;
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    /**
     * The request runs only while detailBean is null, so returning from the edit screen after a
     * successful load does not reload the trip; getStringExtra yields null if the intent lacks the
     * extra.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        if (detailBean == null) {
            mPresenter.getDetail(getIntent().getStringExtra(EXTRA_TRIP_ID));
        }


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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * Both listeners read latLngs and detailBean only when a marker is tapped; markers exist only
     * after drawTrackAndMarker has filled latLngs.
     */
    protected void initMap() {
        mTencentMap = mMapView.getMap();

        mTencentMap.getUiSettings().setZoomControlsEnabled(false);
        mTencentMap.setOnMapClickListener(new TencentMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng latLng) {

            }

        });
        // The tag is the latLngs index set by drawMarker; inner index i is read as pointInfoList
        // entry i - 1 because index 0 holds the start location, e.g. tag 3 shows the third track
        // point. The start and end markers show nothing, and true is returned for every marker.
        mTencentMap.setOnMarkerClickListener((Marker marker) -> {
            int position = (int) marker.getTag();
            if (position != 0 && position != latLngs.size() - 1) {
                PointInfoListBean bean = detailBean.getPointInfoList().get(position - 1);
                tv_address.setText(bean.getAddress());
                tv_city.setText(bean.getRecommend());
                tv_roat_time.setText(bean.getTime());
                tv_road_tilt.setText(bean.getRoll());
                tv_road_pitch.setText(bean.getPitch());
                tv_road_high_ele.setText(bean.getAltitude());
                cl_point_detail.setVisibility(View.VISIBLE);
                mOffRoadDetailScrollView.hide();
            }

            return true;

        });
    }

    /**
     * The manager and request must exist before setLocationSource, because the map calls activate,
     * which uses both; updates are asked for every 3000 ms at request level 3 with direction
     * allowed.
     */
    private void initlocation() {
        locationManager = TencentLocationManager.getInstance(this);
        locationRequest = TencentLocationRequest.create();
        locationRequest.setInterval(3000L);
        locationRequest.setRequestLevel(3);
        // 方向
        locationRequest.setAllowDirection(true);
        // 设置定位 source
        mTencentMap.setLocationSource(this);
        // 显示定位按钮，并可点击，
        mTencentMap.setMyLocationEnabled(true);
        // Anchor 0.5, 0.5 centres the custom location icon on the fix.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.myLocationType(1);
        // icon 图标
        myLocationStyle.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_location));

        mTencentMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * Without permission this opens the settings dialog; with permission but no fix yet it does
     * nothing.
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
     * Jumps the camera without animation to zoom 16 on the given point.
     */
    private void moveMapCenter(LatLng latLng) {
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(latLng, 16f));
        mTencentMap.moveCamera(update);
    }

    /**
     * Never prompts at runtime; it always goes straight to the app settings dialog.
     */
    private void requestAllPermissions() {

        showAppSettingsDialog();
    }

    private void showAppSettingsDialog() {
        new AppSettingsDialog.Builder(this)
                .setTitle(R.string.location_header)
                .setRationale(R.string.permission_rationale_location)
                .setPositiveButton(R.string.setup)
                .build().show();
    }

    /**
     * Text comes straight from the bean; when a performance map is null its views keep their
     * layout defaults. Each icon picks its _max variant from a bean flag, the second row reuses
     * the first row's flags, and the low-elevation icon uses getMinAltitude as its flag. The name
     * click listener is attached only here, so a rename can start only after detailBean is set,
     * which the result callback relies on.
     */
    private void initRoadDetail(OffRoadDetailBean detailBean) {
        tv_name.setText(detailBean.getTripName());
        tv_time.setText(detailBean.getTime());
        tv_start.setText(detailBean.getStartLocationName());
        tv_end.setText(detailBean.getEndLocationName());
        tv_mile.setText(detailBean.getDistanceTraveled());
        tv_duration.setText(detailBean.getDuration());
        tv_start_time.setText(detailBean.getStartTime());
        tv_end_time.setText(detailBean.getEndTime());
        PerformanceMapBean map = detailBean.getTripPerformanceMap();
        if (map != null) {
            tv_tilt.setText(map.getMaxRoll());
            tv_pitch.setText(map.getMaxPitch());
            tv_low_ele.setText(map.getMinAltitude());
            tv_high_ele.setText(map.getMaxAltitude());
        }
        PerformanceMapBean bestMap = detailBean.getBestPerformanceMap();
        if (bestMap != null) {
            tv_tilt2.setText(bestMap.getMaxRoll());
            tv_pitch2.setText(bestMap.getMaxPitch());
            tv_high_ele2.setText(bestMap.getMaxAltitude());
        }

        img_tilt.setImageResource(detailBean.getIsMaxRoll() ? R.mipmap.icon_tilt_max : R.mipmap.icon_tilt);
        img_pitch.setImageResource(detailBean.getIsMaxPitch() ? R.mipmap.icon_pitch_max : R.mipmap.icon_pitch);
        img_low_ele.setImageResource(detailBean.getMinAltitude() ? R.mipmap.icon_low_elevation_max : R.mipmap.icon_low_elevation);
        img_high_ele.setImageResource(detailBean.getIsMaxAltitude() ? R.mipmap.icon_high_elevation_max : R.mipmap.icon_high_elevation);

        img_tilt2.setImageResource(detailBean.getIsMaxRoll() ? R.mipmap.icon_tilt_max : R.mipmap.icon_tilt);
        img_pitch2.setImageResource(detailBean.getIsMaxPitch() ? R.mipmap.icon_pitch_max : R.mipmap.icon_pitch);
        img_high_ele2.setImageResource(detailBean.getIsMaxAltitude() ? R.mipmap.icon_high_elevation_max : R.mipmap.icon_high_elevation);
        tv_name.setOnClickListener(view -> {
            intentActivityResult.launch(EditOffRoadNameActivity.toActivity(this, tv_name.getText().toString()));
        });
    }

    /**
     * latLngs is replaced on each call; a null point list returns before anything is drawn,
     * leaving the list empty. A point whose coordinates fail to parse (NumberFormatException is an
     * IllegalArgumentException) is logged and skipped, while a parse failure on the start or end
     * location reaches the outer catch and stops the drawing silently.
     */
    private void drawTrackAndMarker(OffRoadDetailBean detailBean) {
        try {
            latLngs = new ArrayList<>();
            List<PointInfoListBean> trackInfoList = detailBean.getPointInfoList();
            if (trackInfoList == null) {
                return;
            }
            if (detailBean.getStartLocation() != null) {
                latLngs.add(new LatLng(Double.parseDouble(detailBean.getStartLocation().getLatitude()), Double.parseDouble(detailBean.getStartLocation().getLongitude())));
            }
            for (PointInfoListBean bean : trackInfoList) {
                try {
                    latLngs.add(new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude())));
                } catch (IllegalArgumentException e) {
                    Log.i(TAG, "drawTrackAndMarker: " + e.getMessage());
                }

            }
            if (detailBean.getEndLocation() != null) {
                latLngs.add(new LatLng(Double.parseDouble(detailBean.getEndLocation().getLatitude()), Double.parseDouble(detailBean.getEndLocation().getLongitude())));
            }
            // 绘制轨迹
            PolylineOptions polyOptions = new PolylineOptions().addAll(latLngs).lineCap(true)
                    .color(getColor(R.color.clr_999999)).width(25).borderColor(getColor(R.color.clr_999999)).borderWidth(5);
            // The grey polyline is added even when the list is empty; the camera and marker steps
            // below guard against that case.
            mTencentMap.addPolyline(polyOptions);
            if (latLngs != null && latLngs.size() > 0) {
                // The camera first jumps to the first point at zoom 16, then the bounds move with
                // 100 padding frames every point of the track.
                CameraUpdate update = CameraUpdateFactory.newCameraPosition(
                        CameraPosition.fromLatLngZoom(new LatLng(latLngs.get(0).getLatitude(), latLngs.get(0).getLongitude()), 16));
                mTencentMap.moveCamera(update);
                mTencentMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder()
                        .include(latLngs).build(), 100));
            }
            // 绘制中间的点
            for (int i = 0; i < latLngs.size(); i++) {
                if (i == 0) {
                    continue;
                }
                if (i == latLngs.size() - 1) {
                    continue;
                }
                drawMarker(BitmapDescriptorFactory.fromResource(R.mipmap.icon_marker_track), latLngs.get(i), i);
            }
            if (latLngs.isEmpty()) {
                return;
            }
            // 绘制结束点
            drawMarker(BitmapDescriptorFactory.fromResource(R.mipmap.icon_marker_end), latLngs.get(latLngs.size() - 1), (latLngs.size() - 1));
            // 绘制开始点
            drawMarker(BitmapDescriptorFactory.fromResource(R.mipmap.icon_marker_start), latLngs.get(0), 0);
        } catch (IllegalArgumentException e) {

        }
    }


    /**
     * The index is stored as the marker tag, which the click listener casts back to int to find
     * the point.
     */
    private void drawMarker(BitmapDescriptor bd, LatLng latLng, int index) {
        MarkerOptions mMarkerOptions = new MarkerOptions(
                new LatLng(latLng.getLatitude(), latLng.getLongitude()))
                .icon(bd)
                .alpha(1.2f).flat(true).tag(index).clockwise(false).rotation(30);
        mTencentMap.addMarker(mMarkerOptions);
    }


    /**
     * Only provider, latitude and longitude are copied into the Android Location passed to the
     * map. The first fix centres the map and sets initLocation, after which the location button
     * recentres instead of re-initialising.
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        mLocation = tencentLocation;
        Location newLocation = new Location(tencentLocation.getProvider());
        newLocation.setLatitude(tencentLocation.getLatitude());
        newLocation.setLongitude(tencentLocation.getLongitude());
        locationChangedListener.onLocationChanged(newLocation);
        if (!initLocation) {
            movePersonMarkerToMapCenter();
            initLocation = true;
        }

    }

    /**
     * Updates are delivered on the calling thread's looper; error codes 1 to 3 each show a toast,
     * and any other code is ignored.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationChangedListener = onLocationChangedListener;
        int error = locationManager.requestLocationUpdates(locationRequest, this, Looper.myLooper());
        switch (error) {
            case 1:
                Toast.makeText(this, "设备缺少使用腾讯定位服务需要的基本条件", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(this, "manifest 中配置的 key 不正确", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(this, "自动加载libtencentloc.so失败", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Clears the manager, request and listener; only initlocation creates the manager and request
     * again.
     */
    @Override
    public void deactivate() {
        locationManager.removeUpdates(this);
        locationManager = null;
        locationRequest = null;
        locationChangedListener = null;
    }

    /**
     * Holds the name sent to the server so editInfo can show it once the rename succeeds.
     */
    private String editName;

    /**
     * Registered as a field initializer, so it exists before the activity starts. Only RESULT_OK
     * with a non-null extra_name triggers a server rename using the loaded trip's id; the title is
     * not changed here.
     */
    ActivityResultLauncher<Intent> intentActivityResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK && result.getData() != null && result.getData().getExtras().get("extra_name") != null) {
                    editName = result.getData().getExtras().get("extra_name").toString();
                    mPresenter.editName(editName, detailBean.getTripId());
                }
            });
}
