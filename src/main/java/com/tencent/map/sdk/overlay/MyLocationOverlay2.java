/*
 * Shows the device position on the map as a marker and an accuracy circle. An activated location
 * source pushes each fix into an internal listener. That listener copies the fix into
 * lastLocation, creates the marker and circle on the first fix and moves them on every fix. It
 * then rotates the marker or the camera, or recenters the camera, according to the style's
 * location type, and passes the fix to an optional change listener. activate and deactivate flip
 * the active flag and start or stop the source, and setLocationSource starts a new source straight
 * away only while active. deactivate also removes both overlays, so the next fix after
 * reactivation rebuilds them.
 */
package com.tencent.map.sdk.overlay;

import android.graphics.Color;
import android.location.Location;

import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;

/**
 * 我的位置图层管理器
 * 负责管理我的位置相关的所有操作，包括位置标记、样式设置、事件监听等
 */
public final class MyLocationOverlay2 implements LocationManager2 {

    // ========== Map Components ==========

    /**
     * 覆盖物控制器，用于添加位置标记
     */
    public ViewOverlayController map = null;

    /**
     * 图形覆盖物管理器，用于创建和管理圆形覆盖物（如定位精度圈）
     */
    public CircleListener circleManager = null;

    /**
     * 相机控制器，用于地图相机操作
     */
    public CameraController cameraController = null;

    // ========== Location Related State ==========

    /**
     * 位置变化监听器
     */
    private LocationSource.OnLocationChangedListener locationListener = null;

    /**
     * 定位数据源接口
     */
    private LocationSource locationSource = null;

    /**
     * 我的位置图层是否已激活
     */
    private boolean active = false;

    /**
     * 我的位置标记对象
     */
    Marker locationMarker = null;

    /**
     * 我的位置精度圈对象
     */
    Circle accuracyCircle = null;

    /**
     * 我的位置变化监听器
     */
    public TencentMap.OnMyLocationChangeListener myLocationChangeListener = null;

    /**
     * 我的位置样式对象，控制定位标记的样式
     */
    MyLocationStyle style = new MyLocationStyle();

    /**
     * 默认颜色
     */
    private int defaultColor = Color.argb(0x66, 0, 163, 255);
    /**
     * 上一次的位置
     */
    Location lastLocation = null;



    // ========== Constructor ==========

    /**
     * 构造函数
     * @param map 视图覆盖物控制器
     * @param circleListener 圆形覆盖物管理器
     * @param cameraController 相机控制器
     */
    public MyLocationOverlay2(ViewOverlayController map, CircleListener circleListener,
                              CameraController cameraController) {
        // Building the listener here means activate only has to rebuild it after deactivate has
        // cleared it.
        this.map = map;
        this.circleManager = circleListener;
        this.cameraController = cameraController;
        this.locationListener = createLocationListener();
    }

    // ========== Public API Methods ==========

    /**
     * 设置我的位置样式
     * @param style 我的位置样式对象
     */
    @Override
    public final void setLocationStyle(final MyLocationStyle style) {
        // Overlays already on the map are restyled at once; later fixes also read this style,
        // including its location type.
        this.style = style;

        // 更新现有覆盖物的样式
        if (accuracyCircle != null) {
            accuracyCircle.setFillColor(style.getFillColor());
            accuracyCircle.setStrokeColor(style.getStrokeColor());
            accuracyCircle.setStrokeWidth(style.getStrokeWidth());
        }
        if (locationMarker != null) {
            locationMarker.setIcon(style.getMyLocationIcon());
            locationMarker.setAnchor(style.getAnchorU(), style.getAnchorV());
        }
    }

    private LocationSource.OnLocationChangedListener createLocationListener() {
        return new LocationSource.OnLocationChangedListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (location == null) {
                    return;
                }
                // lastLocation is refreshed before processLocationChanged runs, so a change
                // listener that calls getLastLocation already sees this fix.
                if (lastLocation == null) {
                    lastLocation = new Location(location);
                } else {
                    lastLocation.setLongitude(location.getLongitude());
                    lastLocation.setLatitude(location.getLatitude());
                    lastLocation.setAccuracy(location.getAccuracy());
                    lastLocation.setProvider(location.getProvider());
                    lastLocation.setTime(location.getTime());
                    lastLocation.setSpeed(location.getSpeed());
                    lastLocation.setAltitude(location.getAltitude());
                }
                processLocationChanged(location);
            }

        };
    }

    /**
     * 处理位置变化
     * @param location 新的位置信息
     */
    private void processLocationChanged(final Location location) {
        // The listener already filters out null fixes, so this check only matters for other
        // callers.
        if (location == null) {
            return;
        }
        LatLng locationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Created once; the radius is taken from the fix accuracy, so an accuracy of 30 gives a
        // circle of radius 30 around the fix.
        if (accuracyCircle == null) {
            CircleOptions circleOptions = new CircleOptions();
            circleOptions.radius(location.getAccuracy())
                    .center(locationLatLng)
                    .fillColor(style.getFillColor())
                    .strokeColor(style.getStrokeColor())
                    .strokeWidth(style.getStrokeWidth());
            accuracyCircle = circleManager.addCircle(circleOptions);
        }
        if (locationMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(location.getLatitude(), location.getLongitude()))
                    .anchor(style.getAnchorU(), style.getAnchorV())
                    .icon(style.getMyLocationIcon());
            // If addMarker returns null, locationMarker stays null and creation is tried again on
            // the next fix; info windows are disabled so tapping the position marker opens none.
            locationMarker = map.addMarker(markerOptions, map);
            if (locationMarker != null) {
                locationMarker.setInfoWindowEnable(false);
            }
        }
        // Runs right after creation too, so new overlays get the same type-specific rotation or
        // camera move as later fixes.
        updateLocationMarker(location, this.style);
        if (myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(location);
        }
    }

    /**
     * 更新位置标记
     * @param location 新的位置信息
     * @param style 定位样式
     */
    private void updateLocationMarker(final Location location, final MyLocationStyle style) {
        // Type 1 turns only the marker to the bearing, type 2 changes neither marker direction nor
        // camera, type 3 only rotates the camera to the bearing at the current tilt, and any other
        // type both turns the marker and recenters the camera on the fix.
        if (location == null || style == null) {
            return;
        }

        // 创建新的位置坐标点
        LatLng newLocation = new LatLng(location.getLatitude(), location.getLongitude());

        // 更新精度圈
        if (accuracyCircle != null) {
            // Position and radius are refreshed for every type before the type check.
            accuracyCircle.setCenter(newLocation);
            accuracyCircle.setRadius(location.getAccuracy());
        }

        // 更新位置标记
        if (locationMarker != null) {
            locationMarker.setPosition(newLocation);
        }

        // 根据定位类型处理地图更新策略（类型2时不更新方向与相机）
        int locationType = style.getMyLocationType();
        if (locationType == 1) {
            if (locationMarker != null) {
                locationMarker.setRotation(location.getBearing());
            }
        } else if (locationType == 3) {
            if (cameraController != null) {
                CameraPosition currentPos = cameraController.getCameraPosition();
                // Passing the current tilt leaves the tilt unchanged while only the bearing moves.
                cameraController.moveCamera(CameraUpdateFactory.rotateTo(location.getBearing(), currentPos.tilt));
            }
        } else if (locationType != 2) {
            if (locationMarker != null) {
                locationMarker.setRotation(location.getBearing());
            }
            if (cameraController != null) {
                cameraController.moveCamera(CameraUpdateFactory.newLatLng(newLocation));
            }
        }
    }

    /**
     * 停用我的位置图层
     */
    @Override
    public final void deactivate() {
        // 处理定位标记的清理
        if (locationMarker != null) {
            locationMarker.setVisible(false);
            locationMarker.remove();
            locationMarker = null;
        }

        if (accuracyCircle != null) {
            accuracyCircle.setVisible(false);
            accuracyCircle.remove();
            accuracyCircle = null;
        }

        if (!active) {
            return;
        }

        active = false;
        // Cleared here, so activate builds a fresh listener on the next start.
        locationListener = null;

        if (locationSource != null) {
            locationSource.deactivate();
        }
    }
    /**
     * 激活我的位置图层
     */
    @Override
    public final void activate() {
        // A second call while active returns early, so the source is never activated twice in a
        // row from here.
        if (this.active) {
            return;
        }
        active = true;
        if (locationListener == null) {
            locationListener = createLocationListener();
        }
        if (locationMarker != null) {
            locationMarker.setVisible(true);
        }
        if (accuracyCircle != null) {
            accuracyCircle.setVisible(true);
        }
        if (locationSource != null) {
            locationSource.activate(locationListener);
        }
    }

    /**
     * 设置自定义定位源
     */
    @Override
    public final void setLocationSource(final LocationSource source) {
        this.locationSource = source;
        // While inactive the source is only stored; activate starts it later with the current
        // listener.
        if (active && source != null) {
            source.activate(locationListener);
        }
    }

    /**
     * 检查定位是否启用
     */
    @Override
    public final boolean isLocationEnabled() {
        return active;
    }

    /**
     * 获取上一次位置
     */
    @Override
    public final Location getLastLocation() {
        // Hands out a copy so callers cannot change the stored fix; null until the first fix
        // arrives.
        if (this.lastLocation == null) {
            return null;
        }
        return new Location(this.lastLocation);
    }
}
