/*
 * Maps polyline requests, keyed by a feature id string, onto PolylineOverlay features held by the
 * VectorMapDelegate from the render view, and turns clicks on those features into listener
 * callbacks. The constructor registers this manager with the delegate for the PolylineOverlay
 * class. addPolyline builds an overlay, registers it, and attaches the Polyline wrapper that click
 * dispatch later reads back. Each id-based setter finds the feature and changes it under
 * delegate.lock, usually calls update(), then requests a frame after the lock is released. When
 * the delegate or its engine is missing, lookups return null or an empty Rect, and setters return
 * early.
 */
package com.tencent.map.sdk.overlay;

import android.graphics.Rect;

import com.tencent.map.core.functions.animation.GlAnimation;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.sdk.basemap.interfaces.IMapRenderView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

final public class PolylineManager2 implements PolylineManager, MarkerDragApi {

    public VectorMapDelegate delegate = null;
    /**
     * Read by dispatchPolylineClick; while it is null, clicks are reported as not handled.
     */
    private TencentMap.OnPolylineClickListener polylineClickListener = null;

    public PolylineManager2(IMapRenderView mapRenderView) {
        VectorMapDelegate mapDelegate = (VectorMapDelegate) mapRenderView.getVectorMapDelegate();
        this.delegate = mapDelegate;
        // register this manager as the handler for polyline features
        if (mapDelegate != null) {
            // Only the first manager built for a delegate is registered; a later one leaves the
            // existing mapping in place.
            if (mapDelegate.getOverlayManager(PolylineOverlay.class) == null) {
                mapDelegate.putOverlayManager(PolylineOverlay.class, this);
            }
        }
    }

    @Override
    public final Polyline addPolyline(PolylineOptions options, PolylineHolder holder) {
        if (this.delegate == null) {
            return null;
        }

        // Only the delegate goes to the constructor here; the options arrive through setOptions
        // before update().
        PolylineOverlay feature = new PolylineOverlay(this.delegate);

        feature.setOptions(options);
        feature.update();

        boolean ok = this.delegate.addFeature(feature);
        if (!ok) {
            return null;
        }

        this.delegate.engine.renderer.requestRender();

        // The wrapper is attached only after addFeature succeeds. dispatchPolylineClick reads it
        // from the feature to report clicks.
        feature.polyline = new Polyline(options, holder, feature.data);

        return feature.polyline;
    }

    @Override
    public final void removePolyline(String id) {
        if ((this.delegate == null) || (this.delegate.engine == null)) {
            return;
        }

        this.delegate.removeFeature(id, true);
        this.delegate.engine.renderer.requestRender();
    }

    @Override
    public final void setPolylineColor(String id, int value) {
        if ((this.delegate == null) || (this.delegate.engine == null)) {
            return;
        }

        synchronized (this.delegate.lock) {
            MapFeature mapFeature = this.delegate.getFeature(id);
            if (mapFeature == null) {
                return;
            }

            // The colour uses the generic MapFeature setter, so any feature type under this id
            // accepts it.
            mapFeature.setColor(value);
            mapFeature.update();
        }

        this.delegate.engine.renderer.requestRender();
    }

    @Override
    public final void setPolylinePoints(String id, List<LatLng> points) {
        if ((this.delegate == null) || (this.delegate.engine == null)) {
            return;
        }

        synchronized (this.delegate.lock) {
            MapFeature mapFeature = this.delegate.getFeature(id);
            if (mapFeature == null) {
                return;
            }

            if (!(mapFeature instanceof PolylineOverlay)) {
                return;
            }

            PolylineOverlay polylineOverlay = (PolylineOverlay) mapFeature;

            try {
                // An IndexOutOfBoundsException from setPoints is swallowed. update() still runs on
                // whatever state setPoints left behind.
                polylineOverlay.setPoints(points);
            } catch (IndexOutOfBoundsException e) {

            }

            polylineOverlay.update();
        }

        this.delegate.engine.renderer.requestRender();
    }

    @Override
    public final void setPolylineVisible(String id, boolean value) {
        if ((this.delegate == null) || (this.delegate.engine == null)) {
            return;
        }

        synchronized (this.delegate.lock) {
            MapFeature mapFeature = this.delegate.getFeature(id);
            if (mapFeature == null) {
                return;
            }

            mapFeature.setVisible(value);
            mapFeature.update();
        }

        this.delegate.engine.renderer.requestRender();
    }

    @Override
    public final void setPolylineWidth(String id, float value) {
        if ((this.delegate == null) || (this.delegate.engine == null)) {
            return;
        }

        synchronized (this.delegate.lock) {
            MapFeature mapFeature = this.delegate.getFeature(id);
            if (mapFeature == null) {
                return;
            }

            // Width and z-index go through the PolylineOverlay setters, so a different feature
            // type under the id is ignored.
            if (!(mapFeature instanceof PolylineOverlay)) {
                return;
            }

            PolylineOverlay polylineOverlay = (PolylineOverlay) mapFeature;

            polylineOverlay.setWidth(value);
            polylineOverlay.update();
        }

        this.delegate.engine.renderer.requestRender();
    }

    @Override
    public final void setPolylineZIndex(String id, float value) {
        if ((this.delegate == null) || (this.delegate.engine == null)) {
            return;
        }

        synchronized (this.delegate.lock) {
            MapFeature mapFeature = this.delegate.getFeature(id);
            if (mapFeature == null) {
                return;
            }

            if (!(mapFeature instanceof PolylineOverlay)) {
                return;
            }

            PolylineOverlay polylineOverlay = (PolylineOverlay) mapFeature;

            polylineOverlay.setZIndex(value);
            polylineOverlay.update();
        }

        this.delegate.engine.renderer.requestRender();
    }

    @Override
    public final void clearPolylines() {
        if (this.delegate == null) {
            return;
        }

        // Removes every feature whose class is PolylineOverlay.
        this.delegate.removeFeatures(PolylineOverlay.class);
    }

    @Override
    public final void setOnPolylineClickListener(TencentMap.OnPolylineClickListener listener) {
        // Replaces any earlier listener; passing null turns off click reporting.
        this.polylineClickListener = listener;
    }

    @Override
    public final void setPolylineClickable(String id, boolean value) {
        if ((this.delegate == null) || (this.delegate.engine == null)) {
            return;
        }

        synchronized (this.delegate.lock) {
            MapFeature mapFeature = this.delegate.getFeature(id);
            if (mapFeature == null) {
                return;
            }

            if (!(mapFeature instanceof PolylineOverlay)) {
                return;
            }

            PolylineOverlay polylineOverlay = (PolylineOverlay) mapFeature;
            // This sets the overlay's own flag. dispatchPolylineClick reads clickability from the
            // Polyline wrapper instead.
            polylineOverlay.clickable = value;
            polylineOverlay.update();
        }

        this.delegate.engine.renderer.requestRender();
    }

    @Override
    public final void setPolylineColors(String id, int[] colors1, int[] colors2) {
        if ((this.delegate == null) || (this.delegate.engine == null)) {
            return;
        }

        synchronized (this.delegate.lock) {
            MapFeature mapFeature = this.delegate.getFeature(id);
            if (mapFeature == null) {
                return;
            }

            if (!(mapFeature instanceof PolylineOverlay)) {
                return;
            }

            PolylineOverlay polylineOverlay = (PolylineOverlay) mapFeature;
            // Both colour arrays are handed over together; getPolylineSegments later reads them
            // back from colors1 and colors2.
            polylineOverlay.setColors(colors1, colors2);
            polylineOverlay.update();
        }

        this.delegate.engine.renderer.requestRender();
    }

    @Override
    public final int[][] getPolylineSegments(String id) {
        if ((this.delegate == null) || (this.delegate.engine == null)) {
            return null;
        }

        synchronized (this.delegate.lock) {
            MapFeature mapFeature = this.delegate.getFeature(id);
            if (mapFeature == null) {
                return null;
            }

            if (!(mapFeature instanceof PolylineOverlay)) {
                return null;
            }

            PolylineOverlay polylineOverlay = (PolylineOverlay) mapFeature;

            int[][] array = null;
            // Both arrays must be present and of equal length. Lengths 3 and 3 give a 2-row
            // result; lengths 3 and 4, or a missing array, give null.
            if ((polylineOverlay.colors1 != null) && (polylineOverlay.colors2 != null) && (polylineOverlay.colors1.length == polylineOverlay.colors2.length)) {
                array = new int[2][polylineOverlay.colors1.length];
                // Each row is replaced by the overlay's own array reference, so writes into the
                // returned rows change the overlay's colours.
                array[0] = polylineOverlay.colors1;
                array[1] = polylineOverlay.colors2;
            }

            return array;
        }
    }

    @Override
    public final void setPolylineSegmentColor(String id, int index, int color) {
        if ((this.delegate == null) || (this.delegate.engine == null)) {
            return;
        }

        synchronized (this.delegate.lock) {
            MapFeature mapFeature = this.delegate.getFeature(id);
            if (mapFeature == null) {
                return;
            }

            if (!(mapFeature instanceof PolylineOverlay)) {
                return;
            }

            PolylineOverlay polylineOverlay = (PolylineOverlay) mapFeature;

            if (polylineOverlay.item != null) {
                // The item is cleared before the single segment colour is set, and the segment
                // display is then refreshed from it.
                polylineOverlay.item.clear();
                polylineOverlay.item.setSegmentColor(index, color);
                polylineOverlay.refreshSegments();
            }

            polylineOverlay.update();
        }

        this.delegate.engine.renderer.requestRender();
    }

    @Override
    public final void showPolyline(String id) {
        if ((this.delegate == null) || (this.delegate.engine == null)) {
            return;
        }

        synchronized (this.delegate.lock) {
            MapFeature mapFeature = this.delegate.getFeature(id);
            if (mapFeature == null) {
                return;
            }

            if (!(mapFeature instanceof PolylineOverlay)) {
                return;
            }

            PolylineOverlay polylineOverlay = (PolylineOverlay) mapFeature;

            // Clears the item, if there is one, and then rebuilds the overlay through update().
            if (polylineOverlay.item != null) {
                polylineOverlay.item.clear();
            }

            polylineOverlay.update();
        }

        this.delegate.engine.renderer.requestRender();
    }

    @Override
    public final void setPolylineTexture(String id, BitmapDescriptor bmp) {
        if ((this.delegate == null) || (this.delegate.engine == null)) {
            return;
        }

        synchronized (this.delegate.lock) {
            MapFeature mapFeature = this.delegate.getFeature(id);
            if (mapFeature == null) {
                return;
            }

            if (!(mapFeature instanceof PolylineOverlay)) {
                return;
            }

            PolylineOverlay polylineOverlay = (PolylineOverlay) mapFeature;

            polylineOverlay.setTexture(bmp);
            polylineOverlay.update();
        }

        this.delegate.engine.renderer.requestRender();
    }

    @Override
    public final void setPolylineGeodesic(String id, boolean geodesic) {
        if (this.delegate == null) {
            return;
        }

        synchronized (this.delegate.lock) {
            MapFeature mapFeature = this.delegate.getFeature(id);
            if (mapFeature == null) {
                return;
            }

            if (!(mapFeature instanceof PolylineOverlay)) {
                return;
            }

            PolylineOverlay polylineOverlay = (PolylineOverlay) mapFeature;

            // The flag is stored directly on the overlay; update() then applies it.
            polylineOverlay.geodesic = geodesic;
            polylineOverlay.update();
        }

        this.delegate.engine.renderer.requestRender();
    }

    @Override
    public final void setPolylineSegmentPoint(String id, int index, LatLng latLng) {
        if ((this.delegate == null) || (this.delegate.engine == null)) {
            return;
        }

        synchronized (this.delegate.lock) {
            MapFeature mapFeature = this.delegate.getFeature(id);
            if (mapFeature == null) {
                return;
            }

            if (!(mapFeature instanceof PolylineOverlay)) {
                return;
            }

            PolylineOverlay polylineOverlay = (PolylineOverlay) mapFeature;
            // The conversion happens before the index check, so a null point and an index of -1
            // both end in a no-op.
            GeoPoint point = CoordinateConverter.toGeoPoint(latLng);

            // With index 2 and a valid point, the overlay stores both values and pushes them to
            // the item and the segment helper when those exist. With index -1, nothing changes,
            // but a frame is still requested.
            if ((index != -1) && (point != null)) {
                polylineOverlay.segmentIndex = index;
                polylineOverlay.segmentPoint = point;

                if (polylineOverlay.item != null) {
                    polylineOverlay.item.setSegmentPoint(polylineOverlay.segmentIndex, polylineOverlay.segmentPoint);
                }

                if (polylineOverlay.segmentHelper != null) {
                    polylineOverlay.segmentHelper.refresh();
                }
            }
        }

        this.delegate.engine.renderer.requestRender();
    }

    @Override
    public final void setPolylineEditable(String id, boolean editable) {
        if ((this.delegate == null) || (this.delegate.engine == null)) {
            return;
        }

        synchronized (this.delegate.lock) {
            MapFeature mapFeature = this.delegate.getFeature(id);
            if (mapFeature == null) {
                return;
            }

            if (!(mapFeature instanceof PolylineOverlay)) {
                return;
            }

            PolylineOverlay polylineOverlay = (PolylineOverlay) mapFeature;

            // The flag is set both on the overlay and on the item's owner, when an item exists.
            polylineOverlay.editable = editable;
            if (polylineOverlay.item != null) {
                polylineOverlay.item.owner.editable = editable;
            }
        }

        this.delegate.engine.renderer.requestRender();
    }

    @Override
    public final Rect getPolylineBounds(String id) {
        if ((this.delegate == null) || (this.delegate.engine == null)) {
            // Failure paths return a new empty Rect instead of null. Otherwise the result comes
            // from the item's getBounds().
            return new Rect();
        }

        synchronized (this.delegate.lock) {
            MapFeature mapFeature = this.delegate.getFeature(id);
            if (mapFeature == null) {
                return new Rect();
            }

            if (!(mapFeature instanceof PolylineOverlay)) {
                return new Rect();
            }

            PolylineOverlay polylineOverlay = (PolylineOverlay) mapFeature;
            if (polylineOverlay.item == null) {
                return new Rect();
            }

            return polylineOverlay.item.getBounds();
        }
    }

    @Override
    public final boolean dispatchPolylineClick(MapFeature feature, GeoPoint point) {
        // The cast is unchecked, so a feature of another type throws ClassCastException. The
        // Polyline wrapper attached in addPolyline must be present.
        PolylineOverlay polylineOverlay = (PolylineOverlay) feature;
        boolean clickable = polylineOverlay.polyline.isClickable();
        // true means a listener received the click with the converted LatLng. false means the
        // click was not handled here.
        if ((this.polylineClickListener != null) && clickable) {
            LatLng latLng = CoordinateConverter.toLatLng(point);
            this.polylineClickListener.onPolylineClick(polylineOverlay.polyline, latLng);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void setPolylineAnimation(String id, GlAnimation animation) {
        if ((this.delegate == null) || (this.delegate.engine == null)) {
            return;
        }

        synchronized (this.delegate.lock) {
            MapFeature mapFeature = this.delegate.getFeature(id);
            if ((mapFeature == null) || !(mapFeature instanceof PolylineOverlay)) {
                return;
            }

            PolylineOverlay polylineOverlay = (PolylineOverlay) mapFeature;
            // The animation is handed to the overlay without a render request.
            polylineOverlay.setAnimation(animation);
        }
    }

    @Override
    public final void setPolylineOptions(String id, PolylineOptions options) {
        if ((this.delegate == null) || (this.delegate.engine == null)) {
            return;
        }

        synchronized (this.delegate.lock) {
            MapFeature mapFeature = this.delegate.getFeature(id);
            if (mapFeature == null || !(mapFeature instanceof PolylineOverlay)) {
                return;
            }

            PolylineOverlay poly = (PolylineOverlay) mapFeature;

            // The whole options object is replaced under the lock, and a frame is requested
            // afterwards.
            poly.setOptions(options);
        }
        this.delegate.engine.renderer.requestRender();
    }

    @Override
    public final List<MapItem> getPolylineItems(String id) {
        if ((this.delegate == null) || (this.delegate.engine == null)) {
            return null;
        }

        PolylineOverlay polylineOverlay;
        synchronized (this.delegate.lock) {
            MapFeature mapFeature = this.delegate.getFeature(id);
            // A null feature also fails instanceof, so an unknown id returns null here as well.
            if (!(mapFeature instanceof PolylineOverlay)) {
                return null;
            }

            polylineOverlay = (PolylineOverlay) mapFeature;
        }

        List<MapItem> list = new ArrayList<MapItem>(1);
        // The list holds the overlay's item rather than the overlay, and that element may be null.
        list.add(polylineOverlay.item);

        return list;
    }

    @Override
    public final void setPolylineDashStyle(String id, int value) {
        if ((this.delegate == null) || (this.delegate.engine == null)) {
            return;
        }

        synchronized (this.delegate.lock) {
            MapFeature mapFeature = this.delegate.getFeature(id);
            if (mapFeature == null) {
                return;
            }

            // The dash style goes through the generic stroke-style setter, so any feature type
            // under the id accepts it.
            mapFeature.setStrokeStyle(value);
            mapFeature.update();
        }

        this.delegate.engine.renderer.requestRender();
    }

    @Override
    public final void setPolylineText(String id, PolylineOptions.Text text) {
        if ((this.delegate == null) || (this.delegate.engine == null)) {
            return;
        }

        synchronized (this.delegate.lock) {
            MapFeature mapFeature = this.delegate.getFeature(id);
            if (!(mapFeature instanceof PolylineOverlay)) {
                return;
            }

            PolylineOverlay polylineOverlay = (PolylineOverlay) mapFeature;

            // The text is assigned directly to the overlay, and update() then applies it.
            polylineOverlay.text = text;
            polylineOverlay.update();
        }

        this.delegate.engine.renderer.requestRender();
    }

}
