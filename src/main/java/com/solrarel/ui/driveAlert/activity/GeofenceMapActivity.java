/*
 * Lets the user draw a geofence on a Tencent map and returns it to the caller through setResult.
 * The geofence is either a circle, made of a center marker and an edge marker that sets the
 * radius, or a polygon of up to ten vertex markers. The shape can be re-centered on the user's
 * location fix, on a searched place, or on the car's position. The car's position comes from the
 * presenter through a PIN-gated request and a polling loop, with a reseller-name place search as
 * fallback. The type field decides which branch the click, drag and result handlers take, and
 * showRoundView/showPolygonView clear both shapes before a mode is drawn. Confirmed shapes are
 * also stored in BehaviorMapDataCacheManager, which loadData reads to restore the last shape.
 */
package com.solrarel.ui.driveAlert.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solrarel.MyEnum.OperationStatusEnum;
import com.solrarel.R;
import com.solrarel.bean.CarDetailEntity;
import com.solrarel.constant.BehaviorConstant;
import com.solrarel.ui.driveAlert.contract.GeofenceMapContract;
import com.solrarel.ui.driveAlert.dialog.MapHintDialog;
import com.solrarel.ui.driveAlert.dialog.SearchDialog;
import com.solrarel.ui.driveAlert.dialog.UndoDialog;
import com.solrarel.ui.driveAlert.presenter.GeofenceMapPresenter;
import com.solrarel.ui.driveAlert.utils.BehaviorMapDataCacheManager;
import com.solrarel.ui.driveAlert.utils.BehaviorMapUtils;
import com.solrarel.ui.home.respone.CarLocationResponse;
import com.solrarel.ui.home.respone.CarPositionUpdateResponse;
import com.solrarel.ui.user.SetingPinActivity;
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
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 地理围栏的地图
 */
public class GeofenceMapActivity extends BaseMvpActivity<GeofenceMapPresenter> implements GeofenceMapContract.view {

    /**
     * Banner used by both hint methods and hidden again by a 3-second timer; showRedErrorHintView
     * also checks its visibility before showing anything.
     */
    private ConstraintLayout clHintParent;
    private ImageView ivHint;
    private TextView tvHint;
    private View vHint;
    /**
     * Subscription of the latest hint-banner timer, kept so cancelDisposable can stop it; each new
     * banner overwrites it.
     */
    private Disposable mDisposable;

    private ImageView ivType;
    private ImageView ivMyPosition;
    private ImageView ivCarPosition;
    private MapView mapView;
    private TextView tvHelp;
    private TextView tvSearch;
    private TextView tvReset;
    private TextView tvUndo;
    private TextView tvAdd;

    /**
     * Current drawing mode: ROUND or POLYGON once showRoundView or showPolygonView has run. It
     * starts at 0, which the car-location handlers treat as a separate case.
     */
    private int type;
    private final int ROUND = 1;//圆形
    private final int POLYGON = 2;//多边形
    /**
     * Set from the location fix, a search pick, or a history/collect result; the shape is
     * re-centered on it.
     */
    private LatLng centerLatLng;//地图中心位置
    private TencentSearch tencentSearch;//搜索
    private TencentMap mTencentMap;
    private LatLng carLatLng;//车辆的位置
    /**
     * Null until startPosition gets a fix; the my-position button and resetRoundView place markers
     * only once it is set.
     */
    private LatLng peopleLatLng;//我得位置

    /**
     * 多边形
     */
    private Marker polygonCenterMarker;//多边形中心点
    /**
     * Vertex markers in drawing order, at most 10. The list may be null, and drawPolygon,
     * setPolygonMarker and clearPolygonMarker create it on demand.
     */
    private List<Marker> polygonMarkerList;//多边形的点
    private Polygon polygon;//多边形
    /**
     * Connecting line shown while the vertices do not form a polygon; drawPolygon decides whether
     * it exists.
     */
    private Polyline polygonline;//多边形两点相连

    /**
     * 圆形
     */
    private Marker roundCenterMarker;//圆形中心点
    /**
     * The circle's radius is the distance from roundCenterMarker to this marker.
     */
    private Marker roundMarker;//圆形的点
    private Polyline roundLine;//圆点线
    private Circle round;//圆形
    /**
     * Raw distance in meters. It is used as the drawn circle's radius and, cast to int, as the
     * cached radius.
     */
    private double roundDistance;//圆形的点到中心点的距离
    /**
     * This value, not roundDistance, is what onClickComplete checks and returns as "radius"; it is
     * a multiple of 500 whenever the raw distance is at least 500.
     */
    private int roundDistanceKm;//按500米取整后的半径(米)
    /**
     * Reset confirmation dialog, kept in a field so its own button listeners can dismiss it.
     */
    private GeneralHintDialog dialog;

    /**
     * Used by setDragRoundMarker to snap the edge marker. The re-centering code adds the same
     * offset as a literal, which puts a new edge marker one 500 m step east of the center.
     */
    private final double distanceKM = 0.00588;//每500米对应的经度偏移

    private Marker carMarker;
    private Marker peopleMarker;

    /**
     * Read from DataRoute in initView and passed to getCarDetail when the car's position has to
     * come from the reseller lookup.
     */
    private String din;
    private TencentLocationManager mLocationManager;//定位
    /**
     * Subscriptions of the car-position polling. It is non-null while polling runs, and the
     * polling handlers read null as "no more ticks pending".
     */
    private CompositeDisposable carLocationDisposable;
    /**
     * Skin id read once in initView; the value 3 selects the white icon set and the alternative
     * colors throughout the class.
     */
    private int currentSkin;

    @Override
    protected GeofenceMapPresenter bindPresenter() {
        return new GeofenceMapPresenter(this);
    }

    /**
     * The Tencent MapView needs the Activity lifecycle forwarded to it, so these overrides pass
     * each callback through after the superclass call.
     */
    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }

    /**
     * Destroys the map, drops the search client, and disposes the hint timer and any car polling
     * so that no callback touches the views after the Activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (tencentSearch != null) {
            tencentSearch = null;
        }
        cancelDisposable();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_geofence_map;
    }

    /**
     * Reads the skin and din, binds the views, then wires the listeners and the map. Both the
     * listeners and initMap use the bound views, so the binding must come first.
     */
    @Override
    public void initView() {
        currentSkin = QDSkinManager.getCurrentSkin(this);
        findViewById(R.id.tvCancel).setOnClickListener(view -> {
            finish();
        });
        findViewById(R.id.tvComplete).setOnClickListener(view -> {
            onClickComplete();
        });

        din = (String) DataRoute.getInstance().getData("din");
        clHintParent = findViewById(R.id.clHintParent);
        ivHint = findViewById(R.id.ivHint);
        tvHint = findViewById(R.id.tvHint);
        vHint = findViewById(R.id.vHint);
        ivType = findViewById(R.id.ivType);
        ivMyPosition = findViewById(R.id.ivMyPosition);
        ivCarPosition = findViewById(R.id.ivCarPosition);
        mapView = findViewById(R.id.mapView);
        tvHelp = findViewById(R.id.tvHelp);
        tvSearch = findViewById(R.id.tvSearch);
        tvReset = findViewById(R.id.tvReset);
        tvUndo = findViewById(R.id.tvUndo);
        tvAdd = findViewById(R.id.tvAdd);

        setMapListener();
        setBottomListener();
        // initMap registers onMapLoaded, which starts the single location fix that later runs
        // loadData a second time.
        initMap();
        initHintDialog();

    }

    /**
     * Runs loadData before any location fix exists. A new geofence therefore gets no center here;
     * drawRound returns early without a center marker, and the shape appears when startPosition
     * calls loadData again with peopleLatLng set.
     */
    @Override
    public void initData() {
        loadData();
    }

    /**
     * Handles three results: the history screen (11) and the collect screen (22), which both
     * return a "LatLng" extra, and the PIN screen started with request 33.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 11: //搜索历史
                case 22://搜索收藏

                    centerLatLng = data.getParcelableExtra("LatLng");
                    // The camera goes to zoom 15 with no tilt or bearing, as the other
                    // single-point re-centerings in this class do.
                    CameraPosition build = new CameraPosition(centerLatLng, 15, 0, 0);
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(build);
                    mTencentMap.moveCamera(cameraUpdate);
                    // In round mode the center goes here and the edge 0.00588 east, which is a 500
                    // m start radius by distanceKM. In polygon mode the vertices are cleared but
                    // the car and people markers are kept, and only the center marker is placed.
                    if (type == ROUND){
                        setRoundCenterMarker(centerLatLng);
                        setRoundMarker(BehaviorMapUtils.getLatLng(centerLatLng.latitude, centerLatLng.longitude + 0.00588));
                        drawRound();
                    }else{
                        cleanPolygonData(false);
                        setPolygonCenterMarker(centerLatLng);
                    }

                    break;
            }
        }else if (resultCode == 1002 || (requestCode == 33 && resultCode == RESULT_CANCELED)){//车辆位置：PIN码验证通过
            TXSharedPreferencesUtils.setLongValue("control_time", System.currentTimeMillis());
            sendCarLocationUpdateReqeuest();
        }
    }

    /**
     * Wires the three map buttons: mode switch, jump to my position, and car position.
     */
    private void setMapListener() {

        ivType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching mode clears both shapes, then builds the other mode's default shape at
                // the user's position. Any exception thrown here is caught and ignored, so the
                // switch can stop part way.
                try {
                if (type == ROUND) {
                    showPolygonView();
                    resetPolygonView();
                } else {
                    showRoundView();
                    resetRoundView();
                }
                }catch (Exception e){

                }

            }
        });

        ivMyPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a fix there is no position to move to.
                if (peopleLatLng == null) {
                    return;
                }
                CameraPosition build = new CameraPosition(peopleLatLng, 15, 0, 0);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(build);
                mTencentMap.moveCamera(cameraUpdate);
                BitmapDescriptor blueFlagIcon = BitmapDescriptorFactory.fromResource(currentSkin == 3 ? R.mipmap.icon_behavior_map_point_white : R.mipmap.icon_behavior_map_point);

                // The clean methods can remove peopleMarker, so it is recreated here when null
                // rather than only moved.
                if (peopleMarker == null){
                    peopleMarker = mTencentMap.addMarker(new MarkerOptions(peopleLatLng)
                            .icon(blueFlagIcon)
                            .flat(false)
                            .anchor(0.5f, 1f)
                            .zIndex(1)
                            .draggable(false));
                    peopleMarker.setInfoWindowEnable(false);
                }else{
                    peopleMarker.setPosition(peopleLatLng);
                }
                // Same re-centering rule as for search results: round mode gets a new center with
                // a 500 m edge, and polygon mode loses its vertices and gets only a center.
                if (type == ROUND) {
                    setRoundCenterMarker(peopleLatLng);
                    setRoundMarker(BehaviorMapUtils.getLatLng(peopleLatLng.latitude, peopleLatLng.longitude + 0.00588));
                    drawRound();
                } else {
                    cleanPolygonData(false);
                    setPolygonCenterMarker(peopleLatLng);
                }
            }
        });

        ivCarPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the PIN check first; the outcome arrives later in carPositonUpdate.
                shoPinPoupwindow();
            }
        });
    }

    private void setBottomListener() {
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The help dialog receives the skin id so it can match the current colors.
                MapHintDialog dialog = new MapHintDialog();
                Bundle b = new Bundle();
                b.putInt("currentSkin", currentSkin);
                dialog.setArguments(b);
                dialog.show(getFragmentManager(), "aaaaaa2");
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onClickSearch();

            }
        });

        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reset asks for confirmation first; confirming rebuilds the current mode's
                // default shape at the user's position.
                dialog = CustomeDialogUtils.showDialog(getResources().getString(R.string.boundary_map_dialog_reset_title),
                        getResources().getString(R.string.boundary_map_dialog_reset_content),
                        getResources().getString(R.string.ensure),
                        getResources().getString(R.string.common_cancel),
                        new GeneralHintDialog.OnClickRightListener() {
                            @Override
                            public void onClickRightListener() {
                                dialog.dismiss();
                                //清理之前的数据
                                //重置地图为初始样式
                                if (type == ROUND) {
                                    showRoundView();
                                    resetRoundView();
                                } else {
                                    showPolygonView();
                                    resetPolygonView();
                                }
                            }
                        }, new GeneralHintDialog.OnClickLeftListener() {
                            @Override
                            public void onClickLeftListener() {
                                dialog.dismiss();
                            }
                        });
                dialog.show(getFragmentManager(), "1");
            }
        });

        tvUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Undo needs at least one vertex, and the dialog is told how many vertices there
                // are.
                if (polygonMarkerList != null && polygonMarkerList.size() != 0) {
                    UndoDialog dialog = new UndoDialog();
                    Bundle b = new Bundle();
                    b.putInt("number", polygonMarkerList.size());
                    dialog.setArguments(b);
                    dialog.setListener(new UndoDialog.OnClickDelectListener() {
                        @Override
                        public void onClickDelect() {
                            // Removes the last vertex from the map first and then from the list,
                            // then redraws so the polygon, the line and the button states follow
                            // the new count.
                            polygonMarkerList.get(polygonMarkerList.size() - 1).remove();
                            polygonMarkerList.remove(polygonMarkerList.size() - 1);
                            drawPolygon();
                        }
                    });
                    dialog.show(getFragmentManager(), "123");
                }
            }
        });

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap places the center marker at the camera target. Later taps add a
                // vertex at the center marker's current position, up to the limit of 10 enforced
                // in setPolygonMarker.
                if (polygonCenterMarker == null){
                    setPolygonCenterMarker(mTencentMap.getCameraPosition().target);
                }else{
                    setPolygonMarker(polygonCenterMarker.getPosition());
                }
            }
        });
    }

    /**
     * Disables tilt and rotation so the map stays flat and north-up. Then it registers the load,
     * long-press and marker-drag listeners and gets the location manager.
     */
    private void initMap() {
        mTencentMap = mapView.getMap();
        mTencentMap.getUiSettings().setTiltGesturesEnabled(false);
        mTencentMap.getUiSettings().setRotateGesturesEnabled(false);

        mTencentMap.setOnMapLoadedCallback(new TencentMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // startPosition waits until the map has loaded, because its callback adds markers
                // and moves the camera.
                startPosition();
            }
        });
        //设置地图长按事件监听
        mTencentMap.setOnMapLongClickListener(new TencentMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
            }
        });

        //定位
        mLocationManager = TencentLocationManager.getInstance(this);

        //拖动maker
        mTencentMap.setOnMarkerDragListener(new TencentMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
            }

            @Override
            public void onMarkerDrag(Marker marker) {
                // While a marker is dragged, polygon mode redraws from the live marker positions.
                // Round mode rebuilds the edge marker at the dragged position but leaves the
                // circle unchanged until the drag ends.
                if (type == POLYGON) {
                    drawPolygon();
                } else {
                    setRoundMarker(BehaviorMapUtils.getLatLng(marker.getPosition().latitude, marker.getPosition().longitude));
                }
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {

                if (type == POLYGON) {
                    // A polygon of at least 3 points whose calculateArea exceeds 82800.0 shows the
                    // red banner and skips the final redraw. The shape drawn during onMarkerDrag
                    // stays on the map, and onClickComplete applies the same limit.
                    if (polygon != null && polygon.getPoints().size() > 2 && calculateArea(polygon.getPoints()) > 82800.0) {
                        showRedErrorHintView();
                        return;
                    }
                    drawPolygon();
                } else {
                    // In round mode the edge marker is snapped to a 500 m step, then the circle
                    // and its label are redrawn.
                    setDragRoundMarker(BehaviorMapUtils.getLatLng(marker.getPosition().latitude, marker.getPosition().longitude));
                    drawRound();
                }
            }
        });

    }

    /**
     * Restores the last confirmed shape from BehaviorMapDataCacheManager: a new geofence gets the
     * default circle, a cached radius gets its center and edge, and a cached polygon gets its
     * vertices and center. If none of the three checks holds, nothing is drawn and type is left
     * unchanged.
     */
    private void loadData() {
        if (BehaviorMapDataCacheManager.getInstance().isNew()){
            showRoundView();
            resetRoundView();
        }else if (BehaviorMapDataCacheManager.getInstance().isRadius()){
            showRoundView();
            setRoundCenterMarker(BehaviorMapDataCacheManager.getInstance().getRadiusCenter());
            // Without a cached edge marker, the edge is rebuilt from the cached radius in 0.00588
            // steps east of the center. For example, a radius of 1500 gives 3 steps, which is
            // +0.01764 in longitude.
            if (BehaviorMapDataCacheManager.getInstance().getRadiusMarker() != null){
                setRoundMarker(BehaviorMapDataCacheManager.getInstance().getRadiusMarker());
            }else{
                setRoundMarker(BehaviorMapUtils.getLatLng(BehaviorMapDataCacheManager.getInstance().getRadiusCenter().latitude, BehaviorMapDataCacheManager.getInstance().getRadiusCenter().longitude + (BehaviorMapDataCacheManager.getInstance().getRadiusNumber() / 500) * 0.00588));

            }
            drawRound();
            CameraPosition build = new CameraPosition(BehaviorMapDataCacheManager.getInstance().getRadiusCenter(), 15, 0, 0);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(build);
            mTencentMap.moveCamera(cameraUpdate);
        }else if (BehaviorMapDataCacheManager.getInstance().isPolygon()){
            showPolygonView();
            // Vertices go through setPolygonMarker, so a cached list longer than 10 points stops
            // at 10.
            for (LatLng latLng : BehaviorMapDataCacheManager.getInstance().getPolygons()) {
                setPolygonMarker(latLng);
            }
            // The bounds center is kept as a fallback for the center marker, and the camera is
            // fitted to all vertices with a padding of 100.
            LatLngBounds mMapBound = new LatLngBounds.Builder().include(BehaviorMapDataCacheManager.getInstance().getPolygons()).build();
            LatLng tempCenter = mMapBound.getCenter();
            mTencentMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(BehaviorMapDataCacheManager.getInstance().getPolygons()).build(), 100));
            // The center is chosen in this order: the cached center, then the bounds center, then
            // the first vertex.
            if (BehaviorMapDataCacheManager.getInstance().getPolygonsCenter() != null){
                setPolygonCenterMarker(BehaviorMapDataCacheManager.getInstance().getPolygonsCenter());
            }else{
                if (tempCenter != null){
                    setPolygonCenterMarker(tempCenter);
                }else{
                    setPolygonCenterMarker(BehaviorMapDataCacheManager.getInstance().getPolygons().get(0));
                }
            }
            drawPolygon();
        }
    }

    /**
     * Shows the intro dialog on each visit until its confirm button has been pressed once, which
     * stores the MapHintDialog flag.
     */
    private void initHintDialog() {
        boolean isFirst = TXSharedPreferencesUtils.getBoolean("MapHintDialog");
        if (!isFirst) {
            CustomeDialogUtils.showDialog(getResources().getString(R.string.boundary_map_hint_dialog_title),
                    getResources().getString(R.string.boundary_map_hint_dialog_content),
                    getResources().getString(R.string.boundary_map_hint_dialog_confirm),
                    new GeneralHintDialog.OnClickRightListener() {
                        @Override
                        public void onClickRightListener() {
                            TXSharedPreferencesUtils.setBoolean("MapHintDialog", true);
                        }
                    }).show(getFragmentManager(), "MapHintDialog");
        }
    }

    /**
     * Requests one location fix, delivered on the main looper. On success it stores the city and
     * position in BehaviorConstant (searchSite later uses the city), adds the people marker,
     * centers the camera and runs loadData again. On failure it only shows a toast.
     */
    private void startPosition() {
        //定位
        mLocationManager.requestSingleFreshLocation(null, new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
                if (i == TencentLocation.ERROR_OK) {
                    BehaviorConstant.setCity(tencentLocation.getCity());
                    peopleLatLng = BehaviorMapUtils.getLatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
                    BehaviorConstant.setPeopleLatLng(peopleLatLng);
                    BitmapDescriptor blueFlagIcon = BitmapDescriptorFactory.fromResource(currentSkin == 3 ? R.mipmap.icon_behavior_map_point_white : R.mipmap.icon_behavior_map_point);

                    peopleMarker = mTencentMap.addMarker(new MarkerOptions(peopleLatLng)
                            .icon(blueFlagIcon)
                            .flat(false)
                            .anchor(0.5f, 1f)
                            .zIndex(1)
                            .draggable(false));
                    if (peopleMarker != null)
                        peopleMarker.setInfoWindowEnable(false);

                    centerLatLng = BehaviorMapUtils.getLatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());

                    CameraPosition build = new CameraPosition(centerLatLng, 15, 0, 0);
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(build);
                    mTencentMap.moveCamera(cameraUpdate);
                    loadData();
                } else {
                    ToastUtils.showUpdateToastNew(GeofenceMapActivity.this, "定位失败", 1);
                }
            }

            @Override
            public void onStatusUpdate(String s, int i, String s1) {
            }
        }, Looper.getMainLooper());
    }

    /**
     * Switches to circle mode. It hides the polygon-only Undo and Add buttons and removes both
     * shapes together with the car and people markers, leaving the caller to draw the new shape.
     */
    private void showRoundView() {
        type = ROUND;
        ivType.setImageResource(currentSkin == 3 ? R.mipmap.icon_behavior_round_white : R.mipmap.icon_behavior_round);
        tvUndo.setVisibility(View.GONE);
        tvAdd.setVisibility(View.GONE);
        cleanPolygonData(true);
        cleanRoundData();
    }

    /**
     * Switches to polygon mode, shows Undo and Add, and clears the map in the same way as
     * showRoundView.
     */
    private void showPolygonView() {
        type = POLYGON;
        ivType.setImageResource(currentSkin == 3 ? R.mipmap.icon_behavior_polygon_white : R.mipmap.icon_behavior_polygon);
        tvUndo.setVisibility(View.VISIBLE);
        tvAdd.setVisibility(View.VISIBLE);
        cleanPolygonData(true);
        cleanRoundData();
    }

    /**
     * Centers the camera on the user. When a fix exists it places a center there and an edge 500 m
     * east; without a fix, drawRound returns early because there is no center marker.
     */
    private void resetRoundView() {
        //重置中心点坐标
        //重置点坐标
        //重置面积
        CameraPosition build = new CameraPosition(peopleLatLng, 15, 0, 0);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(build);
        mTencentMap.moveCamera(cameraUpdate);

        if (peopleLatLng != null) {
            setRoundCenterMarker(peopleLatLng);
            setRoundMarker(BehaviorMapUtils.getLatLng(peopleLatLng.latitude, peopleLatLng.longitude + 0.00588));
        }
        drawRound();
    }

    /**
     * Resets the polygon by putting the camera and the center marker at the user's position, with
     * no vertices.
     */
    private void resetPolygonView() {
        //重置中心点坐标
        CameraPosition build = new CameraPosition(peopleLatLng, 15, 0, 0);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(build);
        mTencentMap.moveCamera(cameraUpdate);
        setPolygonCenterMarker(peopleLatLng);
    }

    /**
     * Removes the polygon center, vertices, fill and line, and greys the Undo button. With
     * clearDin true it also removes the car and people markers; with false it keeps them, which
     * the re-centering paths use.
     */
    private void cleanPolygonData(boolean clearDin) {
        //重置中心点坐标
        if (polygonCenterMarker != null) {
            polygonCenterMarker.remove();
            polygonCenterMarker = null;
        }
        //重置多边形点坐标
        if (polygonMarkerList != null) {
            for (Marker marker : polygonMarkerList) {
                if (marker != null) {
                    marker.remove();
                }
            }
            polygonMarkerList.clear();
            // The list is set to null rather than left empty; the code that adds vertices
            // recreates it.
            polygonMarkerList = null;
        }
        if (currentSkin == 3){
            setTextImage(tvUndo, R.mipmap.icon_behavior_replay_gray_white);
            tvUndo.setTextColor(Color.parseColor("#9f9f9f"));
        }else{
            setTextImage(tvUndo, R.mipmap.icon_behavior_replay_gray);
            tvUndo.setTextColor(Color.parseColor("#4DFFFFFF"));
        }
        if (polygon != null) {
            polygon.remove();
            polygon = null;
        }
        if (polygonline != null) {
            polygonline.remove();
            polygonline = null;
        }

        if (clearDin){
            if (carMarker != null) {
                carMarker.remove();
                carMarker = null;
            }
            if (peopleMarker != null) {
                peopleMarker.remove();
                peopleMarker = null;
            }
        }

    }

    /**
     * Removes the center, edge, circle and dashed line, and always removes the car and people
     * markers as well.
     */
    private void cleanRoundData() {

        if (roundCenterMarker != null) {
            roundCenterMarker.remove();
            roundCenterMarker = null;
        }
        if (roundMarker != null) {
            roundMarker.remove();
            roundMarker = null;
        }
        if (round != null) {
            round.remove();
            round = null;
        }
        if (roundLine != null) {
            roundLine.remove();
            roundLine = null;
        }
        if (carMarker != null) {
            carMarker.remove();
            carMarker = null;
        }
        if (peopleMarker != null) {
            peopleMarker.remove();
            peopleMarker = null;
        }
    }

    /**
     * 没有创建多边形
     */
    private void showYellowErrorHintView() {
        // Shows the default message in the orange banner; it is used when no valid polygon exists.
        showYellowErrorHintView(getString(R.string.boundary_map_error1));
    }

    /**
     * Unlike the red variant, this one shows even when the banner is already visible, which starts
     * another 3-second timer.
     */
    private void showYellowErrorHintView(String content) {
        clHintParent.setVisibility(View.VISIBLE);
        vHint.setBackgroundColor(Color.parseColor(currentSkin == 3 ? "#ba4e00" : "#FD6802"));
        ivHint.setImageResource(currentSkin == 3 ? R.mipmap.icon_behavior_warning_white : R.mipmap.icon_behavior_warning);
        tvHint.setText(content);

        // After 3 seconds the banner is hidden on the main thread. The timer handle is kept in
        // mDisposable so it can be stopped.
        Observable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mDisposable = disposable;
            }

            @Override
            public void onNext(Long o) {
                clHintParent.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable throwable) {
                cancelDisposable();
            }

            @Override
            public void onComplete() {
                cancelDisposable();
            }
        });
    }

    /**
     * 面积过大
     */
    private void showRedErrorHintView() {
        showRedErrorHintView(getString(R.string.boundary_map_error2));
    }

    /**
     * Does nothing while the banner is visible. A red message therefore never replaces one already
     * shown, and repeated drag-end or draw calls start no extra timers.
     */
    private void showRedErrorHintView(String content) {
        if (clHintParent.getVisibility() != View.VISIBLE) {
            clHintParent.setVisibility(View.VISIBLE);
            vHint.setBackgroundColor(Color.parseColor(currentSkin == 3 ? "#cc1400" : "#EF2222"));
            ivHint.setImageResource(currentSkin == 3 ? R.mipmap.icon_behavior_fail_white : R.mipmap.icon_behavior_fail);
            tvHint.setText(content);

            Observable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    mDisposable = disposable;
                }

                @Override
                public void onNext(Long o) {
                    clHintParent.setVisibility(View.GONE);
                }

                @Override
                public void onError(Throwable throwable) {
                    cancelDisposable();
                }

                @Override
                public void onComplete() {
                    cancelDisposable();
                }
            });
        }
    }

    /**
     * Stops the hint timer and clears all car polling, then nulls both fields so later code can
     * tell that nothing is running.
     */
    private void cancelDisposable() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
        if (carLocationDisposable != null){
            carLocationDisposable.clear();
            carLocationDisposable = null;
        }
    }

    /*
     *************************************************************** 多边形 ***************************************************************** */

    private void setPolygonCenterMarker(LatLng latLng) {
        // Creates the center marker once and afterwards only moves it.
        if (polygonCenterMarker == null) {
            polygonCenterMarker = BehaviorMapUtils.getPolygonCenterMarker(mTencentMap, latLng);
        } else {
            polygonCenterMarker.setPosition(latLng);
        }
    }

    /**
     * Removes every vertex marker, leaves an empty list, and redraws so the polygon and line
     * disappear and the button states reset.
     */
    private void clearPolygonMarker() {
        if (polygonMarkerList == null) {
            polygonMarkerList = new ArrayList<>();
        } else {
            for (Marker marker : polygonMarkerList) {
                if (marker != null) {
                    marker.remove();
                }
            }
            polygonMarkerList.clear();
            polygonMarkerList = new ArrayList<>();
        }
        drawPolygon();
    }

    /**
     * Appends a vertex numbered size + 1, counting from 1, and redraws. At 10 vertices the call is
     * ignored.
     */
    private void setPolygonMarker(LatLng latLng) {
        if (polygonMarkerList == null) {
            polygonMarkerList = new ArrayList<>();
        }
        int size = polygonMarkerList.size();
        if (size == 10){
            return;
        }
        if (polygonMarkerList.size() < 3) {
            polygonMarkerList.add(BehaviorMapUtils.getPolygonMarker(currentSkin, mTencentMap, latLng, size + 1));
        } else {
            polygonMarkerList.add(BehaviorMapUtils.getPolygonMarker(currentSkin, mTencentMap, latLng, size + 1));
        }
        drawPolygon();
    }

    /**
     * 绘图逻辑
     * 1、如果点的个数小于3，销毁面积覆盖物
     * 2、如果点的个数大于等于3，绘制面积覆盖物
     * 3、如果点数为1或2，绘制连线
     * 4、其他情况下去掉重合的点，只剩一个点时绘制连线，否则销毁连线
     */
    private void drawPolygon() {
        // The list is created when null so the size checks below also work right after a clean.
        if (polygonMarkerList == null) {
            polygonMarkerList = new ArrayList<>();
        }
        // The button styles follow the vertex count: 10 greys Add, and 0 greys Undo.
        if (polygonMarkerList.size() == 10){
            setTextImage(tvAdd, currentSkin == 3 ? R.mipmap.icon_behavior_add_gray_white : R.mipmap.icon_behavior_add_gray);
            tvAdd.setTextColor(currentSkin == 3 ? Color.parseColor("#9f9f9f") : Color.parseColor("#4DFFFFFF"));
        }else{
            setTextImage(tvAdd, currentSkin == 3 ? R.mipmap.icon_behavior_add_white_white : R.mipmap.icon_behavior_add_white);
            tvAdd.setTextColor(currentSkin == 3 ? Color.parseColor("#212121") : Color.parseColor("#FFFFFF"));
        }
        if (polygonMarkerList.size() == 0){
            setTextImage(tvUndo, currentSkin == 3 ? R.mipmap.icon_behavior_replay_gray_white : R.mipmap.icon_behavior_replay_gray);
            tvUndo.setTextColor(currentSkin == 3 ? Color.parseColor("#9f9f9f") : Color.parseColor("#4DFFFFFF"));
        }else{
            setTextImage(tvUndo, currentSkin == 3 ? R.mipmap.icon_behavior_replay_white_white : R.mipmap.icon_behavior_replay_white);
            tvUndo.setTextColor(currentSkin == 3 ? Color.parseColor("#212121") : Color.parseColor("#FFFFFF"));
        }

        // Positions are read from the markers on every call, so dragged positions are picked up.
        List<LatLng> list = new ArrayList<>();
        for (Marker marker : polygonMarkerList) {
            list.add(marker.getPosition());
        }
        // With fewer than 3 points there is no fill. Otherwise the existing polygon's points are
        // updated, or the polygon is created once.
        if (polygonMarkerList.size() < 3) {
            if (polygon != null) {
                polygon.remove();
                polygon = null;
            }
        } else {
            if (polygon != null) {
                polygon.setPoints(list);
            } else {
                polygon = mTencentMap.addPolygon(new PolygonOptions()
                        .add(list)
                        .fillColor(Color.parseColor(currentSkin == 3? "#331e4544" : "#471D5FB3"))
                        .strokeColor(Color.parseColor(currentSkin == 3 ? "#487F70" : "#1D5FB3"))
                        .strokeWidth(8));
            }
        }
        if (polygonMarkerList.size() == 1 || polygonMarkerList.size() == 2) {
            drawPolygonLine2Point(list);
        } else {
            // With 0 or 3+ markers, a marker counts as a duplicate when another marker whose tag
            // is not the same object sits at exactly the same coordinates. If exactly one
            // non-duplicate remains, the line is drawn through all points; otherwise it is
            // removed. For example, three vertices with two stacked leave one survivor and draw a
            // line, while three at one spot leave none.
            List<Marker> offenses = new ArrayList<>();
            List<Marker> markers = new ArrayList<>();
            markers.addAll(polygonMarkerList);
            for (int i = 0; i < polygonMarkerList.size(); i++) {
                Marker i_marker = markers.get(i);
                for (int j = 0; j < polygonMarkerList.size(); j++) {
                    Marker j_marker = polygonMarkerList.get(j);
                    if (i_marker.getPosition().getLatitude() == j_marker.getPosition().getLatitude() && i_marker.getPosition().getLongitude() == j_marker.getPosition().getLongitude() && i_marker.getTag() != j_marker.getTag()) {
                        offenses.add(i_marker);
                    }
                }
            }
            markers.removeAll(offenses);
            if (markers.size() != 1) {
                if (polygonline != null) {
                    polygonline.remove();
                    polygonline = null;
                }
                return;
            }
            drawPolygonLine2Point(list);
        }

    }

    /**
     * 绘制连线
     */
    private void drawPolygonLine2Point(List<LatLng> latLngs) {
        // The line is removed and rebuilt on every call rather than having its points updated.
        if (polygonline != null) {
            polygonline.remove();
            polygonline = null;
        }
        PolylineOptions polylineOptions = new PolylineOptions()
                .addAll(latLngs)
                .lineCap(false)
                .color(currentSkin == 3 ? Color.parseColor("#487F70") : Color.parseColor("#1D5FB3"))
                .width(10)
                .borderColor(currentSkin == 3 ? Color.parseColor("#487F70") : Color.parseColor("#1D5FB3"))
                .borderWidth(1);
        polygonline = mTencentMap.addPolyline(polylineOptions);
    }

     /*
     *************************************************************** 圆形 ***************************************************************** */

    private void setRoundMarker(LatLng latLng) {
        // Replaces the edge marker with a new one exactly at the given point, without snapping.
        if (roundMarker != null) {
            roundMarker.remove();
            roundMarker = null;
        }
        roundMarker = BehaviorMapUtils.getRoundMarker(this, mTencentMap, latLng);
    }

    /**
     * Requires roundCenterMarker. At 500 m or more, the edge goes on the center's latitude, co
     * steps of distanceKM east, with co rounded to the nearest 500 m. For example, 1320 m gives
     * mod 320 and co 2, which becomes 3, so +0.01764 longitude. Below 500 m the marker stays where
     * it was dropped.
     */
    private void setDragRoundMarker(LatLng latLng) {
        if (roundMarker != null) {
            roundMarker.remove();
            roundMarker = null;
        }
        double distance = TencentLocationUtils.distanceBetween(roundCenterMarker.getPosition().getLatitude(), roundCenterMarker.getPosition().getLongitude(), latLng.getLatitude(), latLng.getLongitude());
        if (distance >= 500) {
            int mod = (int) (distance % 500);
            int co = (int) (distance / 500);
            if (mod >= 250) {
                co = co + 1;
            }
            roundMarker = BehaviorMapUtils.getRoundMarker(this, mTencentMap, BehaviorMapUtils.getLatLng(roundCenterMarker.getPosition().getLatitude(), roundCenterMarker.getPosition().getLongitude() + co * distanceKM));
        } else {
            roundMarker = BehaviorMapUtils.getRoundMarker(this, mTencentMap, latLng);
        }

    }

    /**
     * The center marker is replaced, not moved.
     */
    private void setRoundCenterMarker(LatLng latLng) {
        if (roundCenterMarker != null) {
            roundCenterMarker.remove();
            roundCenterMarker = null;
        }
        roundCenterMarker = BehaviorMapUtils.getRoundCenterMarker(this, mTencentMap, latLng);
    }

    /**
     * Returns early without a center, but once a center exists roundMarker must be set too. The
     * circle uses the raw roundDistance, while roundDistanceKm is rounded to the nearest 500 (1320
     * gives 1500, 750 gives 1000) and drives the label and the checks.
     */
    private void drawRound() {
        if (roundCenterMarker == null) {
            return;
        }
        roundDistance = TencentLocationUtils.distanceBetween(roundCenterMarker.getPosition().getLatitude(), roundCenterMarker.getPosition().getLongitude(), roundMarker.getPosition().getLatitude(), roundMarker.getPosition().getLongitude());

        // Below 500 the raw meters are kept and the minimum-radius banner shows, but the circle is
        // still drawn.
        if (roundDistance < 500) {
            roundDistanceKm = (int) roundDistance;
            showRedErrorHintView(getString(R.string.boundary_map_error_min));
        } else {
            int mod = (int) (roundDistance % 500);
            int co = (int) (roundDistance / 500);
            if (mod >= 250) {
                co = co + 1;
            }
            roundDistanceKm = co * 500;
        }

        // Above 160000 the maximum-radius banner shows, and drawing still continues.
        if (roundDistanceKm > 160000){
            showRedErrorHintView(getResources().getString(R.string.boundary_map_error_max));
        }

        // An existing circle is updated in place. The dashed line is always rebuilt because its
        // label text can change.
        if (round != null) {
            round.setRadius(roundDistance);
            round.setCenter(roundCenterMarker.getPosition());
        } else {
            CircleOptions circleOptions = new CircleOptions().center(roundCenterMarker.getPosition())
                    .radius(roundDistance)
                    .fillColor(Color.parseColor(currentSkin == 3? "#331e4544" : "#471D5FB3"))
                    .strokeColor(currentSkin == 3? Color.parseColor("#487F70") : Color.parseColor("#1D5FB3"))
                    .strokeWidth(8)
                    .visible(true)
                    .zIndex(1);
            round = mTencentMap.addCircle(circleOptions);
        }

        if (roundLine != null) {
            roundLine.remove();
            roundLine = null;
        }

        String string;
        // From 1000 upward the label is in km with one decimal, rounded half-up (1500 gives
        // "1.5km"); below that it is in meters (480 gives "480m").
        if (roundDistanceKm >= 1000) {
            BigDecimal bigDecimal = new BigDecimal(roundDistanceKm).divide(new BigDecimal("1000.0"),  1, BigDecimal.ROUND_HALF_UP);
            string = bigDecimal + "km";
        } else {
            string = roundDistanceKm + "m";
        }

        // SegmentText(0, 1, ...) attaches the label to the single segment from the center to the
        // edge.
        PolylineOptions.Text labelText = new PolylineOptions.Text.Builder(new PolylineOptions.SegmentText(0, 1, string)).
                color(Color.WHITE).strokeColor(currentSkin == 3? Color.parseColor("#487F70") : Color.parseColor("#1D5FB3")).size(14).build();


        List<LatLng> list = new ArrayList<>();
        list.add(roundCenterMarker.getPosition());
        list.add(roundMarker.getPosition());

        PolylineOptions polylineOptions = new PolylineOptions()
                .addAll(list)
                .width(8)
                .color(currentSkin == 3? Color.parseColor("#487F70") : Color.parseColor("#1D5FB3"))
                .text(labelText);
        // The pattern of 10 and 10 draws the radius line dashed.
        List<Integer> lt = new ArrayList<>();
        lt.add(10);
        lt.add(10);
        polylineOptions.pattern(lt);

        roundLine = mTencentMap.addPolyline(polylineOptions);
    }

    /**
     * ********************************************************************** 点击事件 **************************************************************************************
     */

    private void onClickSearch() {
        // A site picked in the search dialog re-centers the shape as my-position does. History and
        // collect open screens whose results return through onActivityResult with request codes 11
        // and 22.
        SearchDialog dialog = new SearchDialog();
        dialog.show(getFragmentManager(), "1");
        dialog.setListener(new SearchDialog.OnClickSiteListener() {
            @Override
            public void onClickSite(LatLng latLng) {
                centerLatLng = latLng;
                CameraPosition build = new CameraPosition(centerLatLng, 15, 0, 0);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(build);
                mTencentMap.moveCamera(cameraUpdate);
                if (type == ROUND) {
                    setRoundCenterMarker(centerLatLng);
                    setRoundMarker(BehaviorMapUtils.getLatLng(centerLatLng.latitude, centerLatLng.longitude + 0.00588));
                    drawRound();
                } else {
                    cleanPolygonData(false);
                    setPolygonCenterMarker(centerLatLng);
                }
            }

            @Override
            public void onClickHistory() {
                Intent intent = new Intent(GeofenceMapActivity.this, GeofenceMapHistoryActivity.class);
                startActivityForResult(intent, 11);
            }

            @Override
            public void onClickCollect() {
                Intent intent = new Intent(GeofenceMapActivity.this, GeofenceMapCollectActivity.class);
                startActivityForResult(intent, 22);
            }
        });
    }

    /**
     * 1、多边形模式是否有一个多边形
     * 2、多边形模式是否有三个点
     * 3、多边形面积过大
     * 4、圆形是否有中心点
     * 5、圆形最小半径
     * 6、圆形最大半径
     * 7、返回数据
     */
    private void onClickComplete() {
        // A polygon result is sent as "type" and "list"; a circle result as "type", "radius" (the
        // rounded value) and "center". Both are also cached so that loadData restores them on the
        // next visit.
        if (type == POLYGON) {
            if (polygon == null) {
                showYellowErrorHintView();
                return;
            }
            // A missing polygon and one with fewer than 3 points both show the yellow banner.
            if (polygon.getPoints() == null || polygon.getPoints().size() < 3) {
                showYellowErrorHintView();
                return;
            }
            // Uses the same area limit as the drag-end check.
            if (calculateArea(polygon.getPoints()) > 82800.0) {
                showRedErrorHintView();
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("type", POLYGON);
            intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) polygon.getPoints());
            BehaviorMapDataCacheManager.getInstance().setType(POLYGON);
            BehaviorMapDataCacheManager.getInstance().setPolygons(polygon.getPoints());
            // The cached center lets loadData restore this center marker instead of falling back
            // to the bounds center.
            BehaviorMapDataCacheManager.getInstance().setPolygonsCenter(polygonCenterMarker.getPosition());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            if (roundCenterMarker == null) {
                showRedErrorHintView("请选择中心点");
                return;
            }
            // The order of checks matters: a radius of 0 or less gets the "choose radius" message
            // before the minimum check.
            if (roundDistanceKm <= 0) {
                showRedErrorHintView("请选择半径");
                return;
            }
            if (roundDistanceKm < 500){
                showRedErrorHintView(getResources().getString(R.string.boundary_map_error_min));
                return;
            }
            if (roundDistanceKm > 160000){
                showRedErrorHintView(getResources().getString(R.string.boundary_map_error_max));
                return;
            }

            Intent intent = new Intent();
            intent.putExtra("type", ROUND);
            intent.putExtra("radius", roundDistanceKm);
            intent.putExtra("center", roundCenterMarker.getPosition());
            BehaviorMapDataCacheManager.getInstance().setType(ROUND);
            BehaviorMapDataCacheManager.getInstance().setRadiusCenter(roundCenterMarker.getPosition());
            // The cache stores the raw distance cut to int and the edge position, while the intent
            // carries the rounded radius.
            BehaviorMapDataCacheManager.getInstance().setRadiusNumber((int) roundDistance);
            BehaviorMapDataCacheManager.getInstance().setRadiusMarker(roundMarker.getPosition());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 按经纬度用鞋带公式求多边形面积，再乘以固定系数换算并取整
     */
    double calculateArea(List<LatLng> pointList) {
        // Applies the shoelace formula directly to degrees, closing the ring by pairing the last
        // point with the first; an empty list gives 0. For example, a 1°×1° square gives 1, so the
        // result is round(9101.16) = 9101.
        double sum1 = 0;
        double sum2 = 0;
        int size = pointList.size();
        for (int i = 0; i < size; i++) {
            LatLng next = i + 1 < size ? pointList.get(i + 1) : pointList.get(0);
            sum1 += pointList.get(i).getLatitude() * next.getLongitude();
            sum2 += pointList.get(i).getLongitude() * next.getLatitude();
        }
        return Math.round(Math.abs((sum1 - sum2) * 0.5) * 9.101160000085981E09 / 1000.0 / 1000.0);
    }

    /**
     * Contract callbacks that need no action on this screen.
     */
    @Override
    public void complete() {
    }

    @Override
    public boolean fullScreen() {
        // Tells the base activity to lay this screen out full screen.
        return true;
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    @Override
    public void showError() {
    }

    /**
     * Handles the reply to the position-update request. On code 0 it polls with the returned
     * request id at 0, 15, 30, 45 and 60 s (take(5)). onComplete then nulls carLocationDisposable
     * and polls once more, so there are at most six polls; carPositonUpdatePolling stops them
     * earlier on any non-ONGOING status.
     */
    @Override
    public void carPositonUpdate(BaseResponse<CarPositionUpdateResponse> response) {
        if (response.getCode() == 0){
            CarPositionUpdateResponse mCarPositionUpdateResponse = response.getData();
            if (carLocationDisposable == null) {
                carLocationDisposable = new CompositeDisposable();
            }
            carLocationDisposable.add(Observable.interval(0, 15, TimeUnit.SECONDS).take(5)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            mPresenter.carPositonUpdatePolling(mCarPositionUpdateResponse.getRequestId());
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            if (carLocationDisposable != null) {
                                carLocationDisposable.clear();
                                carLocationDisposable = null;
                            }
                            mPresenter.carPositonUpdatePolling(mCarPositionUpdateResponse.getRequestId());
                        }
                    }));
        }else{
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
            // Code 11027 resets control_time to 0, so shoPinPoupwindow asks for the PIN again.
            // Other errors fall back to the reseller lookup while a mode is set.
            if (response.getCode() == 11027){
                hideLoading();
                TXSharedPreferencesUtils.setLongValue("control_time", 0L);
                shoPinPoupwindow();
            }else{
                if (type == ROUND || type == POLYGON){
                    mPresenter.getCarDetail(din);
                }else{
                    hideLoading();
                    ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
                }
            }
        }
    }

    /**
     * SUCCESS fetches the location. Other statuses are acted on only once polling has ended
     * (carLocationDisposable is null at the last poll): in a mode they fall back to the reseller
     * lookup, otherwise a status toast shows.
     */
    @Override
    public void carPositonUpdatePolling(BaseResponse<CarPositionUpdateResponse> response) {
        if (response.getCode() == 0){
            CarPositionUpdateResponse mCarPositionUpdateResponse = response.getData();
            if (mCarPositionUpdateResponse != null){
                if (mCarPositionUpdateResponse.getStatus().equals(OperationStatusEnum.SUCCESS.name())){
                    //车辆位置操作  成功后获取车辆位置
                    mPresenter.carLocation();
                }else if (carLocationDisposable == null){
                    if (type == ROUND || type == POLYGON){
                        mPresenter.getCarDetail(din);
                    }else{
                        if (mCarPositionUpdateResponse.getStatus().equals(OperationStatusEnum.ERROR.name())){
                            //失败
                            handelControlComplete(OperationStatusEnum.ERROR.name());
                        }else if (mCarPositionUpdateResponse.getStatus().equals(OperationStatusEnum.TIMEOUT.name())){
                            //超时
                            handelControlComplete(OperationStatusEnum.TIMEOUT.name());
                        }else if (mCarPositionUpdateResponse.getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name())) {
                            //车辆未连接
                            handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name());
                        }
                    }
                }
                // Runs after the branches above, so SUCCESS and every other non-ONGOING status
                // hide loading and stop further polls.
                if (!mCarPositionUpdateResponse.getStatus().equals(OperationStatusEnum.ONGOING.name())) {
                    hideLoading();
                    if (carLocationDisposable != null){
                        carLocationDisposable.clear();
                        carLocationDisposable = null;
                    }
                }
            }
            else {
                //状态  未授权
                handelControlComplete(OperationStatusEnum.NOT_AUTHORIZED.name());
            }
        }else{
            // On an error code the status is used only after polling has ended. The status strings
            // are mapped as in the success branch, except that SUCCESS only shows the success
            // toast here.
            CarPositionUpdateResponse mCarPositionUpdateResponse = response.getData();
            if (mCarPositionUpdateResponse != null && carLocationDisposable == null){
                if (type == ROUND || type == POLYGON){
                    mPresenter.getCarDetail(din);
                }else{
                    if (mCarPositionUpdateResponse.getStatus().equals(OperationStatusEnum.SUCCESS.name())){
                        //成功
                        handelControlComplete(OperationStatusEnum.SUCCESS.name());
                    }else if (mCarPositionUpdateResponse.getStatus().equals(OperationStatusEnum.TIMEOUT.name())){
                        //超时
                        handelControlComplete(OperationStatusEnum.TIMEOUT.name());
                    }else if (mCarPositionUpdateResponse.getStatus().equals(OperationStatusEnum.ERROR.name())){
                        //失败
                        handelControlComplete(OperationStatusEnum.ERROR.name());
                    }else if (mCarPositionUpdateResponse.getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name())){
                        //车辆未连接
                        handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name());
                    }
                }
            }
        }
    }

    /**
     * Valid coordinates are drawn through convertCoordinates, and a missing payload reports
     * NOT_AUTHORIZED. An error code in a mode shows loading again and falls back to the reseller
     * lookup.
     */
    @Override
    public void carLocation(BaseResponse<CarLocationResponse> response) {
        hideLoading();
        if (response.getCode() == 0){
            CarLocationResponse mCarLocationResponse = response.getData();
            if (mCarLocationResponse != null && mCarLocationResponse.getData() != null){
                convertCoordinates(mCarLocationResponse.getData().getLatitude(),mCarLocationResponse.getData().getLongitude());
            }else{
                handelControlComplete(OperationStatusEnum.NOT_AUTHORIZED.name());
            }
        }else{
            if (type == ROUND || type == POLYGON){
                showLoading();
                mPresenter.getCarDetail(din);
            }else{
                handelControlComplete(OperationStatusEnum.NOT_AUTHORIZED.name());
                ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
            }
        }
    }

    /**
     * The search needs a non-empty reseller name; without one the vehicle-not-connected toast
     * shows.
     */
    @Override
    public void getCarDetail(BaseResponse<CarDetailEntity> response) {
        if (response.getCode() == 0){
            if (response.getData().getReseller() != null && !TextUtils.isEmpty(response.getData().getReseller().getResellerName())){
                searchSite(response.getData().getReseller().getResellerName());
            }else{
                handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name());
            }
        }else{
            hideLoading();
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
        }
    }

    /**
     * Runs a keyword search in the city saved by startPosition, letting the region auto-extend,
     * with orderby(true). The first hit becomes carLatLng and is shown as in showCarLocation; an
     * empty or unexpected response only shows a toast.
     */
    private void searchSite(String name) {
        SearchParam.Region region = new SearchParam.Region(BehaviorConstant.getCity()).autoExtend(true);
        SearchParam searchParam = new SearchParam(name, region);
        searchParam.orderby(true);
        // The search client is created once and reused, and onDestroy drops it.
        if (tencentSearch == null)
            tencentSearch = new TencentSearch(this);
        tencentSearch.search(searchParam, new HttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, Object responseObject) {
                hideLoading();
                if (responseObject != null){
                    if (responseObject instanceof SearchResultObject){
                        SearchResultObject searchResultObject=(SearchResultObject) responseObject;
                        if (searchResultObject.data != null && searchResultObject.data.size() > 0){
                            carLatLng = BehaviorMapUtils.getLatLng(searchResultObject.data.get(0).latLng.getLatitude(), searchResultObject.data.get(0).latLng.getLongitude());
                            if (type == ROUND){
                                setRoundCenterMarker(carLatLng);
                                setRoundMarker(BehaviorMapUtils.getLatLng(carLatLng.latitude, carLatLng.longitude + 0.00588));
                                drawRound();
                            }else{
                                cleanPolygonData(false);
                                setPolygonCenterMarker(carLatLng);
                            }
                            int skin = currentSkin;
                            BitmapDescriptor blueFlagIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_geo_vf_car);

                            if (carMarker == null) {
                                carMarker = mTencentMap.addMarker(new MarkerOptions(carLatLng)
                                        .icon(blueFlagIcon)
                                        .flat(false)
                                        .anchor(0.5f, 1f)
                                        .zIndex(1)
                                        .draggable(false));
                                carMarker.setInfoWindowEnable(false);
                            }else{
                                carMarker.setPosition(carLatLng);
                            }

                            CameraPosition build = new CameraPosition(carLatLng, 15, 0, 0);
                            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(build);
                            mTencentMap.moveCamera(cameraUpdate);
                        }else{
                            ToastUtils.showUpdateToastNew(GeofenceMapActivity.this,"没有搜索到结果",1);
                        }
                    }
                    else{
                        ToastUtils.showUpdateToastNew(GeofenceMapActivity.this,"没有搜索到结果",1);
                    }
                }
                else{
                    ToastUtils.showUpdateToastNew(GeofenceMapActivity.this,"没有搜索到结果",1);
                }
            }

            @Override
            public void onFailure(int statusCode, String msg, Throwable error) {
                hideLoading();
                ToastUtils.showUpdateToastNew(GeofenceMapActivity.this,msg,1);
            }
        });
    }

    /**
     * Wraps the given coordinates in a LatLng unchanged and draws the car, with loading shown only
     * around the drawing.
     */
    private void convertCoordinates(double latitude, double longitude) {
        showLoading();
        carLatLng = new LatLng();
        carLatLng.setLatitude(latitude);
        carLatLng.setLongitude(longitude);
        showCarLocation();
        hideLoading();
    }

    /**
     * 显示车的位置
     */
    private void showCarLocation() {
        //车辆位置绘制  创建中心点和圆圈
        if (type == ROUND) {
            // Re-centers the shape on the car in the same way as the other sources. Then it adds
            // or moves the car marker and centers the camera at zoom 15.
            setRoundCenterMarker(carLatLng);
            setRoundMarker(BehaviorMapUtils.getLatLng(carLatLng.latitude, carLatLng.longitude + 0.00588));
            drawRound();
        } else {
            cleanPolygonData(false);
            setPolygonCenterMarker(carLatLng);
        }
        //绘制车的图表标记
        if (carMarker == null) {
            int skin = currentSkin;
            BitmapDescriptor blueFlagIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_geo_vf_car);
            carMarker = mTencentMap.addMarker(new MarkerOptions(carLatLng)
                    .icon(blueFlagIcon)
                    .flat(false)
                    .anchor(0.5f, 1f)
                    .zIndex(1)
                    .draggable(false));
            carMarker.setInfoWindowEnable(false);
        } else {
            carMarker.setPosition(carLatLng);
        }
        //移动中心点
        CameraPosition build = new CameraPosition(carLatLng, 15, 0, 0);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(build);
        mTencentMap.moveCamera(cameraUpdate);
    }

    //设置图片
    private void setTextImage(TextView textView, int resources) {
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's minimum size. The image goes in the top slot, above the text.
        Drawable drawable = getResources().getDrawable(resources);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Elapsed time since control_time is counted in whole minutes, so 5 min 59 s (5) sends the
     * request directly and 6 min (6 > 5) asks for the PIN. A stored time of 0 or less always asks.
     */
    private void shoPinPoupwindow() {
        long lastTime = TXSharedPreferencesUtils.getLongValue("control_time");
        if (lastTime > 0){
            long rT = System.currentTimeMillis() - lastTime;
            if (rT / (1000 * 60) > 5){
                checkPin(33);
            }else{
                sendCarLocationUpdateReqeuest();
            }
        }else{
            checkPin(33);
        }
    }

    /**
     * 发送车辆定位更新请求
     */
    private void sendCarLocationUpdateReqeuest() {
        // Loading stays visible until one of the response handlers further down the chain hides
        // it.
        showLoading();
        mPresenter.carPositonUpdate();
    }
    /**
     * When UIUtil.isCheckPin() requires a PIN, this opens the PIN input screen with the given
     * request code, and its result lands in onActivityResult; otherwise the request is sent
     * directly.
     */
    private void checkPin(int requestCode) {
        if (UIUtil.isCheckPin()) {
            //是否需要验证PIN
            Intent intent = new Intent(this, SetingPinActivity.class);
            intent.putExtra(SetingPinActivity.TAG_TYPE, SetingPinActivity.TYPE_INPUT);
            startActivityForResult(intent, requestCode);
        }else{
            sendCarLocationUpdateReqeuest();
        }
    }

    /**
     * Hides loading and shows a toast for the status. ERROR and any other unmatched string get the
     * generic fail2_location text, and only SUCCESS uses toast type 0.
     */
    private void handelControlComplete(String status){
        hideLoading();
        if (status.equals(OperationStatusEnum.SUCCESS.name())) {
            ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.success_location), 0);
        }else if (status.equals(OperationStatusEnum.TIMEOUT.name())){
            ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.time_out_location), 1);
        }else if (status.equals(OperationStatusEnum.NOT_AUTHORIZED.name())){
            ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.fail_location), 1);
        }else if (status.equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.name())){
            ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.fail1), 1);
        }else{
            ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.fail2_location), 1);
        }
    }
}
