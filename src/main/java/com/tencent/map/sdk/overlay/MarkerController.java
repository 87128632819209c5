/*
 * Connects a public marker API to map features kept by a vector map delegate. Each marker is a
 * MarkerFeature registered with the delegate and found again by its string id. Most operations
 * return early when there is no delegate, look the feature up under the delegate's featureLock,
 * check that it is a MarkerFeature, apply the change, and then ask the render engine for a new
 * frame. Clicks come back through the MarkerFeature click listener this controller registers, and
 * they decide which info window is shown, tracked in the delegate's activeInfoWindowMarker.
 * Dragging goes through an inner handler given to the delegate: startDrag picks the marker, and
 * touch events then move it until the gesture ends.
 */
package com.tencent.map.sdk.overlay;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.tencent.map.lib.basemap.data.DoublePoint;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.sdk.basemap.interfaces.IMapRenderView;
import com.tencent.tencentmap.mapsdk.maps.BaseMapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Animation;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MarkerController implements MarkerManager, MarkerDragApi {

    /**
     * Stays null when the render view has no vector map delegate. In that case almost every method
     * does nothing and returns null, false or 0.
     */
    public VectorMapDelegate mapDelegate = null;

    /**
     * Set only by the first addMarker call that passes a non-null listener, and later calls keep
     * that value. Each Marker still receives the listener given in its own call.
     */
    public ViewOverlayController listener = null;

    public BaseMapView mapView = null;

    /**
     * Called by the drag handler on start, on each move and on end. When it is null, dragging
     * still moves the marker but nothing is notified.
     */
    public TencentMap.OnMarkerDragListener dragListener = null;
    public TencentMap.InfoWindowAdapter infoWindowAdapter = null;


    /**
     * Takes the delegate from the render view and leaves the controller inert when there is none.
     * Otherwise it installs the drag handler on the delegate and claims the MarkerFeature click
     * slot, but only if no listener holds it yet.
     */
    public MarkerController(BaseMapView view, IMapRenderView renderView) {
        mapDelegate = (VectorMapDelegate) renderView.getVectorMapDelegate();
        mapView = view;
        if (mapDelegate == null) {
            return;
        }
        mapDelegate.dragHandler = dragHandler;
        if (mapDelegate.getFeatureClickListener(MarkerFeature.class) == null) {
            mapDelegate.setFeatureClickListener(MarkerFeature.class, this);
        }
    }

    @Override
    public Marker addMarker(MarkerOptions options, ViewOverlayController listener) {
        if (mapDelegate == null) {
            return null;
        }

        if (this.listener == null) {
            this.listener = listener;
        }
        MarkerFeature feature = new MarkerFeature(this, mapDelegate);
        feature.setOptions(options);
        mapDelegate.addFeature(feature);

        if (mapDelegate.getFeatureClickListener(MarkerFeature.class) == null) {
            mapDelegate.setFeatureClickListener(MarkerFeature.class, this);
        }

        mapDelegate.mapContext.engine.requestRender();

        // The Marker is stored on the feature so that click handling and findMarker can reach it
        // through feature.marker.
        Marker marker = feature.marker = new Marker(options, listener, feature.id);
        // Accessibility items are built only when a helper exists and the marker has a non-empty
        // content description.
        if (mapDelegate.accessibilityHelper != null) {
            AccessibilityHelper helper = mapDelegate.accessibilityHelper;
            String contentDescription = feature.marker.getContentDescription();
            if (!StringUtils2.isEmpty(contentDescription)) {
                Rect bounds = feature.getScreenBounds();
                int width = feature.renderView.getWidth();
                int height = feature.renderView.getHeight();
                // only markers lying fully inside the view get an accessibility item
                if (bounds.left >= 0 && bounds.top >= 0 && bounds.right <= width && bounds.bottom <= height) {
                    MarkerAccessibilityItem item = new MarkerAccessibilityItem(helper.host, feature);
                    // If the current list ends with a marker item, that item is remembered so it
                    // can be put back at the end after the list is rebuilt.
                    AccessibilityItem lastMarkerItem = null;
                    if (helper.items.size() > 0) {
                        AccessibilityItem last = helper.items.get(helper.items.size() - 1);
                        if (last != null && last instanceof MarkerAccessibilityItem) {
                            lastMarkerItem = last;
                        }
                    }
                    // the "my location" marker is appended without re-sorting
                    if (contentDescription.startsWith("\u6211\u7684\u4f4d\u7f6e")) {
                        helper.items.add(item);
                    } else {
                        // Rebuilds the list in three parts: the sorted marker items (now including
                        // the new one), then the other items, then the remembered trailing marker
                        // item. For example, items [A, X, L] with L as the last marker item, after
                        // adding B, become sorted markerItems, then otherItems, then L.
                        helper.items.clear();
                        helper.markerItems.add(item);
                        Collections.sort(helper.markerItems);
                        helper.items.addAll(helper.markerItems);
                        helper.items.addAll(helper.otherItems);
                        if (lastMarkerItem != null) {
                            helper.items.add(lastMarkerItem);
                        }
                    }
                }
            }
        }
        return marker;
    }

    @Override
    public void removeMarker(String id) {
        if (mapDelegate == null) {
            return;
        }

        synchronized (mapDelegate.featureLock) {
            MapFeature feature = mapDelegate.lookupFeature(id, false);
            if (!(feature instanceof MarkerFeature)) {
                return;
            }
            feature.remove();
            if (id.equals(mapDelegate.getSelectedFeatureId())) {
                mapDelegate.setSelectedFeatureId("");
            }
        }
        mapDelegate.mapContext.engine.requestRender();
    }

    @Override
    public void setMarkerAnchor(String id, float offsetX, float offSetY) {
        if (mapDelegate == null) {
            return;
        }
        synchronized (mapDelegate.featureLock) {
            MapFeature feature = mapDelegate.getFeature(id);
            if (feature == null) {
                return;
            }

            if (!(feature instanceof MarkerFeature)) {
                return;
            }

            MarkerFeature markerFeature = (MarkerFeature) feature;
            markerFeature.setAnchor(offsetX, offSetY);
        }
        mapDelegate.mapContext.engine.requestRender();
    }

    @Override
    public void clearMarkers() {
        if (mapDelegate == null) {
            return;
        }
        mapDelegate.mapContext.engine.requestRender();
    }

    @Override
    public void setMarkerIcon(String id, BitmapDescriptor desc) {
        if (mapDelegate == null) {
            return;
        }
        synchronized (mapDelegate.featureLock) {
            MarkerFeature feature = findFeature(id);
            if (feature != null) {
                feature.setIcon(desc);
            }
        }
        mapDelegate.mapContext.engine.requestRender();
    }

    @Override
    public void setMarkerPosition(String id, LatLng point) {
        if (mapDelegate == null) {
            return;
        }
        synchronized (mapDelegate.featureLock) {
            MapFeature feature = mapDelegate.getFeature(id);
            if (feature == null) {
                return;
            }
            if (!(feature instanceof MarkerFeature)) {
                return;
            }
            MarkerFeature markerFeature = (MarkerFeature) feature;
            markerFeature.setPosition(CoordinateConverter.toGeoPoint(point));
        }
        mapDelegate.mapContext.engine.requestRender();
    }

    @Override
    public void showMarker(String id) {
        if (mapDelegate == null) {
            return;
        }
        MarkerFeature feature = findFeature(id);
        if (feature == null) {
            return;
        }
        if (feature.infoWindow == null) {
            return;
        }
        feature.infoWindow.refresh();
    }

    @Override
    public void setMarkerVisible(String id, boolean visible) {
        if (mapDelegate == null) {
            return;
        }
        synchronized (mapDelegate.featureLock) {
            MapFeature feature = mapDelegate.getFeature(id);
            if (feature == null) {
                return;
            }
            feature.setVisible(visible);
        }
        mapDelegate.mapContext.engine.requestRender();
    }

    @Override
    public boolean isMarkerVisible(String id) {
        if (mapDelegate == null) {
            return false;
        }
        synchronized (mapDelegate.featureLock) {

            MapFeature feature = mapDelegate.getFeature(id);
            if (feature == null) {
                return false;
            }
            if (!(feature instanceof MarkerFeature)) {
                return false;
            }

            MarkerFeature markerFeature = (MarkerFeature) feature;
            return markerFeature.isVisible();
        }
    }

    @Override
    public boolean isMarkerInfoWindowShown(String id) {
        if (mapDelegate == null) {
            return false;
        }
        synchronized (mapDelegate.featureLock) {
            MapFeature feature = mapDelegate.getFeature(id);
            if (feature == null) {
                return false;
            }
            if (!(feature instanceof MarkerFeature)) {
                return false;
            }

            MarkerFeature markerFeature = (MarkerFeature) feature;
            return markerFeature.isInfoWindowShown();
        }
    }

    @Override
    public void openInfoWindow(String id) {
        if (mapDelegate == null) {
            return;
        }
        synchronized (mapDelegate.featureLock) {
            MapFeature feature = mapDelegate.getFeature(id);
            if (feature == null) {
                return;
            }
            if (!(feature instanceof MarkerFeature)) {
                return;
            }

            MarkerFeature markerFeature = (MarkerFeature) feature;
            if (!markerFeature.marker.isInfoWindowEnable()) {
                return;
            }

            if (markerFeature.infoWindow != null && markerFeature.infoWindow.isShowing()) {
                markerFeature.infoWindow.refresh();
            } else {
                if (!mapDelegate.multiInfoWindowEnabled) {
                    if (mapDelegate.activeInfoWindowMarker != null && mapDelegate.activeInfoWindowMarker != markerFeature) {
                        mapDelegate.activeInfoWindowMarker.hideInfoWindow();
                    }
                }
                markerFeature.showInfoWindow();
                mapDelegate.activeInfoWindowMarker = markerFeature;
            }
        }
        mapDelegate.mapContext.engine.requestRender();
    }

    @Override
    public boolean isMarkerFlat(String id) {
        if (mapDelegate == null) {
            return false;
        }
        MapFeature feature = mapDelegate.getFeature(id);
        if (feature == null) {
            return false;
        }
        if (!(feature instanceof MarkerFeature)) {
            return false;
        }

        MarkerFeature mf = (MarkerFeature) feature;
        if (mf.infoWindow != null) {
            if (mf.infoWindow.isShowing()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Lookup used by the drag handler. A null or empty id returns null before the delegate is
     * touched.
     */
    Marker findMarker(String id) {
        if (id == null || id.equals("")) {
            return null;
        }

        if (mapDelegate != null) {
            synchronized (mapDelegate.featureLock) {
                MapFeature feature = mapDelegate.getFeature(id);
                if (feature == null) {
                    return null;
                }
                if (!(feature instanceof MarkerFeature)) {
                    return null;
                }
                MarkerFeature mf = (MarkerFeature) feature;
                Marker marker = mf.marker;
                return marker;
            }
        }
        return null;
    }

    @Override
    public boolean onFeatureClick(MapFeature feature, GeoPoint p) {
        if (mapDelegate == null || feature == null) {
            return false;
        }

        MarkerFeature markerFeature = (MarkerFeature) feature;
        String fid = markerFeature.id;
        if (markerFeature.marker == null) {
            mapDelegate.setSelectedFeatureId("");
            return true;
        }

        if (mapDelegate.markerClickListener != null &&
                mapDelegate.markerClickListener.onMarkerClick(markerFeature.marker)) {
            return true;
        }

        if (!markerFeature.marker.isInfoWindowEnable()) {
            return true;
        }

        // Single-window mode keeps one active marker. Example: with A active, clicking B hides A,
        // shows B and stores B; clicking B again hides it and clears the active marker. These
        // branches return before the selection update at the end.
        if (!mapDelegate.multiInfoWindowEnabled) {
            if (mapDelegate.activeInfoWindowMarker == null) {
                markerFeature.showInfoWindow();
                mapDelegate.activeInfoWindowMarker = markerFeature;
                return true;
            } else if (mapDelegate.activeInfoWindowMarker == markerFeature) {
                if (markerFeature.infoWindow != null) {
                    if (markerFeature.infoWindow.isShowing()) {
                        // clicking the marker again hides its shown info window
                        markerFeature.hideInfoWindow();
                        mapDelegate.activeInfoWindowMarker = null;
                    } else {
                        markerFeature.showInfoWindow();
                        mapDelegate.activeInfoWindowMarker = markerFeature;
                    }
                } else {
                    markerFeature.showInfoWindow();
                    mapDelegate.activeInfoWindowMarker = markerFeature;
                }
                return true;
            } else {
                mapDelegate.activeInfoWindowMarker.hideInfoWindow();
                markerFeature.showInfoWindow();
                mapDelegate.activeInfoWindowMarker = markerFeature;
                return true;
            }
        }

        // Multi-window mode toggles only this marker's window. The active marker is set when the
        // window is shown but not cleared when it is hidden, and the feature becomes the selected
        // one.
        if (markerFeature.infoWindow == null) {
            markerFeature.showInfoWindow();
        } else {
            if (markerFeature.isInfoWindowShown()) {
                markerFeature.hideInfoWindow();
            } else {
                markerFeature.showInfoWindow();
                mapDelegate.activeInfoWindowMarker = markerFeature;
            }
        }
        mapDelegate.setSelectedFeatureId(fid);

        return true;
    }

    @Override
    public void hideAllMarkers() {
        if (mapDelegate == null) {
            return;
        }

        mapDelegate.removeFeatures(MarkerFeature.class);
        mapDelegate.setSelectedFeatureId("");
        dragHandler.reset();
    }

    @Override
    public void hideInfoWindow(String id) {
        if (mapDelegate == null) {
            return;
        }
        MarkerFeature markerFeature = findFeature(id);
        if (markerFeature == null) {
            return;
        }
        if (markerFeature.infoWindow == null) {
            return;
        }
        markerFeature.hideInfoWindow();
    }

    @Override
    public void setMarkerRotation(String id, float rotation) {
        if (mapDelegate == null) {
            return;
        }
        synchronized (mapDelegate.featureLock) {
            MapFeature feature = mapDelegate.getFeature(id);
            if (feature == null) {
                return;
            }
            if (!(feature instanceof MarkerFeature)) {
                return;
            }

            MarkerFeature markerFeature = (MarkerFeature) feature;
            markerFeature.setRotation(rotation);

        }
        mapDelegate.mapContext.engine.requestRender();
    }

    @Override
    public void setMarkerAnimation(String id, Animation animation) {
        if (mapDelegate == null) {
            return;
        }
        synchronized (mapDelegate.featureLock) {
            MapFeature feature = mapDelegate.getFeature(id);
            if (feature == null) {
                return;
            }
            if (!(feature instanceof MarkerFeature)) {
                return;
            }

            MarkerFeature markerFeature = (MarkerFeature) feature;
            markerFeature.glAnimation = animation.glAnimation;
            if (markerFeature.glAnimation != null) {
                markerFeature.glAnimation.setAnimationProperty(markerFeature.animationProperty);
            }

        }
    }

    @Override
    public boolean isMarkerFixed(String id) {
        if (mapDelegate == null) {
            return false;
        }

        synchronized (mapDelegate.featureLock) {
            MapFeature feature = mapDelegate.getFeature(id);
            if (feature == null) {
                return false;
            }
            if (!(feature instanceof MarkerFeature)) {
                return false;
            }

            MarkerFeature markerFeature = (MarkerFeature) feature;
            boolean fixed = markerFeature.isFixed();

            mapDelegate.mapContext.engine.requestRender();
            return fixed;
        }
    }

    @Override
    public void setMarkerAlpha(String id, float alpha) {
        if (mapDelegate == null) {
            return;
        }
        synchronized (mapDelegate.featureLock) {
            MapFeature feature = mapDelegate.getFeature(id);
            if (feature == null) {
                return;
            }
            if (!(feature instanceof MarkerFeature)) {
                return;
            }
            MarkerFeature markerFeature = (MarkerFeature) feature;
            markerFeature.setAlpha(alpha);
        }
        mapDelegate.mapContext.engine.requestRender();
    }

    @Override
    public void setMarkerClickable(String id, boolean clickable) {
        if (mapDelegate == null) {
            return;
        }
        synchronized (mapDelegate.featureLock) {
            MapFeature feature = mapDelegate.getFeature(id);
            if (feature == null) {
                return;
            }
            if (!(feature instanceof MarkerFeature)) {
                return;
            }

            MarkerFeature markerFeature = (MarkerFeature) feature;
            markerFeature.clickable = clickable;
        }
        mapDelegate.mapContext.engine.requestRender();
    }

    @Override
    public boolean isMarkerAnimating(String id) {
        if (mapDelegate == null) {
            return false;
        }

        synchronized (mapDelegate.featureLock) {
            MapFeature feature = mapDelegate.getFeature(id);
            if (feature == null) {
                return false;
            }
            if (!(feature instanceof MarkerFeature)) {
                return false;
            }

            MarkerFeature markerFeature = (MarkerFeature) feature;
            return markerFeature.clickable;
        }
    }

    @Override
    public float getMarkerRotation(String id) {
        if (mapDelegate == null) {
            return 0;
        }

        synchronized (mapDelegate.featureLock) {
            MapFeature feature = mapDelegate.getFeature(id);
            if (feature == null) {
                return 0;
            }
            if (!(feature instanceof MarkerFeature)) {
                return 0;
            }

            MarkerFeature markerFeature = (MarkerFeature) feature;
            return markerFeature.getRotation();
        }
    }

    @Override
    public LatLng getMarkerPosition(String id) {
        if (mapDelegate == null) {
            return null;
        }

        synchronized (mapDelegate.featureLock) {
            MapFeature feature = mapDelegate.getFeature(id);
            if (feature == null) {
                return null;
            }
            if (!(feature instanceof MarkerFeature)) {
                return null;
            }

            MarkerFeature markerFeature = (MarkerFeature) feature;
            GeoPoint point = markerFeature.getPosition();
            if (point != null) {
                return CoordinateConverter.toLatLng(point);
            }
            return null;
        }
    }

    @Override
    public void setMarkerDraggable(String id, boolean draggable) {
        if (mapDelegate == null) {
            return;
        }

        synchronized (mapDelegate.featureLock) {
            MapFeature feature = mapDelegate.getFeature(id);
            if (feature == null) {
                return;
            }
            if (!(feature instanceof MarkerFeature)) {
                return;
            }
            MarkerFeature markerFeature = (MarkerFeature) feature;
            markerFeature.setDraggable(draggable);
            if (!draggable) {
                GeoPoint point = markerFeature.getPosition();
                markerFeature.setPosition(point);
            }
        }
    }

    @Override
    public boolean hasMarker(String id) {
        if (mapDelegate == null) {
            return false;
        }

        synchronized (mapDelegate.featureLock) {
            MapFeature feature = mapDelegate.getFeature(id);
            if (feature == null) {
                return false;
            }
            if (!(feature instanceof MarkerFeature)) {
                return false;
            }
            MarkerFeature markerFeature = (MarkerFeature) feature;
            return markerFeature.enabled;
        }
    }

    @Override
    public void setMarkerSize(String id, int width, int height) {
        if (mapDelegate == null) {
            return;
        }

        synchronized (mapDelegate.featureLock) {
            MapFeature feature = mapDelegate.getFeature(id);
            if (feature == null) {
                return;
            }
            if (!(feature instanceof MarkerFeature)) {
                return;
            }
            MarkerFeature markerFeature = (MarkerFeature) feature;
            markerFeature.width = width;
            markerFeature.height = height;
            if (markerFeature.iconItem != null) {
                markerFeature.iconItem.invalidate();
            }
            if (markerFeature.infoWindow != null) {
                markerFeature.infoWindow.setSize(width, height);
            }
        }
    }

    @Override
    public void updateMarker(String id, MarkerOptions options) {
        if (mapDelegate == null) {
            return;
        }

        synchronized (mapDelegate.featureLock) {
            MapFeature feature = mapDelegate.getFeature(id);
            if (feature == null) {
                return;
            }
            if (!(feature instanceof MarkerFeature)) {
                return;
            }
            MarkerFeature markerFeature = (MarkerFeature) feature;
            markerFeature.setOptions(options);
        }
        mapDelegate.mapContext.engine.requestRender();
    }

    @Override
    public void setMarkerScale(String id, float scale) {
        if (mapDelegate == null) {
            return;
        }

        synchronized (mapDelegate.featureLock) {
            MapFeature feature = mapDelegate.lookupFeature(id, false);
            if (feature == null) {
                return;
            }
            feature.setScale(scale);
            mapDelegate.addFeature(feature);
            mapDelegate.mapContext.engine.requestRender();
        }
    }

    @Override
    public void refreshMarker(String id) {
        if (mapDelegate == null) {
            return;
        }

        synchronized (mapDelegate.featureLock) {
            MapFeature feature = mapDelegate.getFeature(id);
            if (feature == null) {
                return;
            }
            if (!(feature instanceof MarkerFeature)) {
                return;
            }
            MarkerFeature markerFeature = (MarkerFeature) feature;
            if (markerFeature.iconItem != null) {
                markerFeature.iconItem.invalidate();
            }
            mapDelegate.mapContext.engine.requestRender();
        }
    }

    @Override
    public List<MapItem> getMarkerItems(String id) {
        if (mapDelegate == null) {
            return null;
        }
        MarkerFeature markerFeature;
        synchronized (mapDelegate.featureLock) {
            MapFeature feature = mapDelegate.getFeature(id);
            if (feature == null) {
                return null;
            }
            if (!(feature instanceof MarkerFeature)) {
                return null;
            }
            markerFeature = (MarkerFeature) feature;

        }
        List<MapItem> items = new ArrayList<>(2);
        items.add(markerFeature.iconItem);

        if (markerFeature.infoWindow != null) {
            if (markerFeature.infoWindow.isShowing()) {
                items.add(markerFeature.infoWindow);
            }
        }
        return items;
    }

    @Override
    public void setMarkerDragListener(TencentMap.OnMarkerDragListener listener) {
        this.dragListener = listener;
    }

    @Override
    public void setInfoWindowAdapter(TencentMap.InfoWindowAdapter listener) {
        this.infoWindowAdapter = listener;
    }

    @Override
    public void setMarkerZIndex(String id, int index) {
        if (mapDelegate == null) {
            return;
        }
        synchronized (mapDelegate.featureLock) {
            MapFeature feature = mapDelegate.getFeature(id);
            if (feature == null) {
                return;
            }
            if (!(feature instanceof MarkerFeature)) {
                return;
            }

            MarkerFeature markerFeature = (MarkerFeature) feature;
            markerFeature.setZIndex(index);
        }
        mapDelegate.mapContext.engine.requestRender();
    }

    /**
     * Callers must have checked mapDelegate for null already. The helper does not take featureLock
     * itself.
     */
    private MarkerFeature findFeature(String id) {
        MapFeature feature = mapDelegate.getFeature(id);
        if (feature == null) {
            return null;
        }
        if (!(feature instanceof MarkerFeature)) {
            return null;
        }
        return (MarkerFeature) feature;
    }

    /**
     * Given to the delegate in the constructor. It holds the dragged marker and a dragging flag,
     * and startDrag must set both before onTouchEvent has any effect.
     */
    private DragHandler dragHandler = new DragHandler() {
        private Marker marker = null;
        private boolean dragging = false;

        @Override
        public void reset() {
            dragging = false;
            marker = null;
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            // Ignores events until startDrag succeeds and while the map context is missing.
            if (mapDelegate == null ||
                    mapDelegate.mapContext == null ||
                    !dragging ||
                    marker == null) {
                return;
            }

            boolean finished = false;

            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE: {
                    //获取点的屏幕坐标
                    int screenX = (int) event.getX();
                    int screenY = (int) event.getY();
                    DoublePoint screenPoint = new DoublePoint(screenX, screenY);

                    //准备把当前点的屏幕坐标转换为地图的经纬度

                    GeoPoint p = mapDelegate.mapContext.engine.projection.fromScreenLocation(screenPoint);
                    LatLng point = CoordinateConverter.toLatLng(p);
                    //设置经纬度坐标
                    marker.setPosition(point);
                    if (dragListener != null) {
                        dragListener.onMarkerDrag(marker);
                    }

                }
                break;
                // Up, cancel and outside all end the drag. The end callback runs before the marker
                // reference is cleared, so the listener still receives the marker.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE: {
                    finished = true;
                }
                break;
                default:
                    break;
            }
            if (finished) {
                dragging = false;
                if (dragListener != null) {
                    dragListener.onMarkerDragEnd(marker);
                }
                marker = null;
            }
        }

        @Override
        public void startDrag(String id) {
            if (id.trim().length() == 0) {
                dragging = false;
                marker = null;
                return;
            }

            marker = findMarker(id);
            if (marker == null) {
                return;
            }

            if (!marker.isDraggable()) {
                dragging = false;
                marker = null;
                return;
            }

            dragging = true;
            if (dragListener != null) {
                dragListener.onMarkerDragStart(marker);
            }
        }
    };

    /**
     * Protocol between the delegate's touch handling and this controller: startDrag once, then
     * onTouchEvent for each event until up, cancel or outside; reset drops any state.
     */
    public interface DragHandler {
        void onTouchEvent(MotionEvent event);

        void startDrag(String id);

        void reset();
    }

}
