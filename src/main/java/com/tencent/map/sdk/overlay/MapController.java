/*
 * Contract through which the SDK drives a map: camera moves and animations, camera and zoom
 * computations for points, overlays and bounds, gesture and UI switches, listener registration,
 * layer creation and Android lifecycle forwarding. It only declares methods, so any order between
 * lifecycle calls, or between setting a listener and receiving events, is left to the
 * implementation.
 */
package com.tencent.map.sdk.overlay;

import android.graphics.Bitmap;
import android.os.Handler;

import com.tencent.map.lib.MapLanguage;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.CustomLayer;
import com.tencent.tencentmap.mapsdk.maps.model.CustomLayerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.IOverlay;
import com.tencent.tencentmap.mapsdk.maps.model.IndoorBuilding;
import com.tencent.tencentmap.mapsdk.maps.model.Language;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.TencentMapGestureListener;
import com.tencent.tencentmap.mapsdk.maps.model.TileOverlay;
import com.tencent.tencentmap.mapsdk.maps.model.TileOverlayOptions;

import java.util.List;

/**
 * 地图控制类
 * <p/>
 * 该类是SDK内部实现MapController功能类，请勿使用
 *
 */
public interface MapController {
    /**
     * Takes a Language, while getLanguage returns a MapLanguage, so the getter's result cannot be
     * passed straight back here.
     */
    void setLanguage(Language language);

    /**
     * Plain camera move; moveCameraToWithTilt adds a tilt, and moveCameraToAnimated adds both a
     * tilt and a boolean flag.
     */
    void moveCameraTo(LatLng latLng, float zoom, float duration);

    void setMapStyleId(String str);

    void scrollBy(float xPixel, float yPixel);

    void setMapBackground(int color);

    String getMapVersionName();

    void setTiltGesturesEnabled(boolean z);

    void setCompassPosition(int i);

    void setGestureListener(TencentMapGestureListener tencentMapGestureListener);

    void onResume();

    void onStart();

    void onStop();

    void onDestroy();

    void setRotateGesturesEnabled(boolean enable);

    void setZoomControlsEnabled(boolean z);

    void setScaleControlsEnabled(boolean z);

    int getMapHeight();

    int getMapType();

    void setPivot(float pointX, float pointY);

    /**
     * Paired with removeOnCameraChangeListener, as setGestureListener is paired with
     * removeGestureListener; the other click, load and indoor listeners are set only and have no
     * matching remove method.
     */
    void setOnCameraChangeListener(TencentMap.OnCameraChangeListener onCameraChangeListener);

    void setOnMarkerClickListener(TencentMap.OnMarkerClickListener onMarkerClickListener);

    void setOnMapClickListener(TencentMap.OnMapClickListener onMapClickListener);

    void setOnInfoWindowClickListener(TencentMap.OnInfoWindowClickListener onInfoWindowClickListener);

    void setOnMapLongClickListener(TencentMap.OnMapLongClickListener onMapLongClickListener);

    void setOnMapPoiClickListener(TencentMap.OnMapPoiClickListener onMapPoiClickListener);

    void setOnMapLoadedListener(TencentMap.OnMapLoadedCallback onMapLoadedListener);

    boolean isMyLocationEnabled();

    void setMyLocationEnabled(boolean b);

    /**
     * Registers a Handler together with a Bitmap.Config; nothing in this interface returns a
     * bitmap directly.
     */
    void setSnapshotHandler(Handler handler, Bitmap.Config config);

    /**
     * Both add methods return a handle object for the new layer rather than the String key that
     * the overlay managers use.
     */
    TileOverlay addTileOverlay(TileOverlayOptions tileOverlayOptions);

    CustomLayer addCustomLayer(CustomLayerOptions customLayerOptions);

    void removeGestureListener(TencentMapGestureListener tencentMapGestureListener);

    void setTrafficEnabled(boolean z);

    void setBuildingVisible(boolean b);

    String getCopyrightText();

    void setOnIndoorStateChangeListener(TencentMap.OnIndoorStateChangeListener onIndoorStateChangeListener);

    IndoorBuilding getCurrentIndoorBuilding();

    boolean isIndoorEnabled();

    void setIndoorEnabled(boolean b);

    void removeOnCameraChangeListener(TencentMap.OnCameraChangeListener onCameraChangeListener);

    CameraPosition getCameraPosition();

    MapLanguage getLanguage();

    void onPause();

    float getMaxZoomLevel();

    float getMinZoomLevel();

    boolean isTrafficEnabled();

    /**
     * Returns an int; the callback variant also takes an explicit duration besides the
     * CameraUpdate.
     */
    int animateCamera(CameraUpdate cameraUpdate);

    int animateCameraWithCallback(CameraUpdate cameraUpdate, long duration, TencentMap.CancelableCallback cancelableCallback);

    String[] getSupportedStyles();

    boolean isSatelliteMode();

    void setMapStyleOption(String str, String str2);

    /**
     * Fits a camera to a mix of overlays and raw points using four int values; the async variant
     * takes a callback yet still declares a CameraPosition return.
     */
    CameraPosition computeCameraPosition(List<IOverlay> list, List<LatLng> list2, int i, int i2, int i3, int i4);

    CameraPosition computeCameraPositionAsync(List<IOverlay> list, List<LatLng> list2, int i, int i2, int i3, int i4, TencentMap.AsyncOperateCallback<CameraPosition> asyncOperateCallback);

    float computeZoomLevel(LatLng latLng, LatLng latLng2, float f, int i, boolean z);

    /**
     * Same inputs as computeZoomLevel plus three more ints.
     */
    float computeZoomLevelFull(LatLng latLng, LatLng latLng2, float f, int i, int i2, int i3, int i4, boolean z);

    float calculateDistance(LatLng latLng, LatLng latLng2);

    float computeZoomForBounds(LatLngBounds latLngBounds, float animationDur, int type, boolean z);

    void drawPath(List<PathOverlay> list, List<LatLng> list2);

    void setMapType(int i);

    void setZoomControlPosition(int position);

    int getScreenDensity();

    void setPivotAnimated(float pointX, float pointY, boolean animated);

    void moveCameraToWithTilt(LatLng latLng, float zoom, float animationDur, float tilt);

    void setLogoPosition(int position);

    void moveCameraToAnimated(LatLng latLng, float zoom, float animationDur, float tilt, boolean util);

    String formatLatLng(LatLng latLng);

    void setOnCompassClickListener(TencentMap.OnCompassClickedListener onCompassClickListener);

    /**
     * Takes bounds and one padding value; computeZoomForBounds instead returns a float and takes
     * an animation duration, a type and a flag.
     */
    void zoomToBounds(LatLngBounds latLngBounds, int padding);
}
