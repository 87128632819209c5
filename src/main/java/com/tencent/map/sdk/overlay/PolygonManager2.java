/*
 * Maps polygon requests, keyed by a feature id string, onto PolygonOverlay features held by the
 * VectorMapDelegate that the render view supplies. addPolygon builds and updates an overlay, then
 * registers it with the delegate. Each later setter looks the feature up and changes it while
 * holding delegate.lock, then asks the engine's renderer for a new frame once the lock is
 * released. When the delegate is null, every method returns early, or returns null where it has a
 * result.
 */
package com.tencent.map.sdk.overlay;

import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.sdk.basemap.interfaces.IMapRenderView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

final public class PolygonManager2 implements PolygonManager {

    /**
     * Supplies the feature registry, the lock and the render engine for every call. It is null
     * when the view hands back no delegate.
     */
    public VectorMapDelegate delegate = null;

    public PolygonManager2(IMapRenderView mapView) {
        // The cast requires the view's delegate to be a VectorMapDelegate; any other type fails
        // here with a ClassCastException.
        this.delegate = (VectorMapDelegate) mapView.getVectorMapDelegate();
    }

    @Override
    public final Polygon addPolygon(PolygonOptions options, PolygonHolder holder) {
        if (this.delegate == null) {
            return null;
        }

        // The options go both to the constructor and to setOptions, and update() runs before
        // addFeature, so the overlay already reflects them when the delegate first holds it.
        PolygonOverlay feature = new PolygonOverlay(this.delegate, options);

        feature.setOptions(options);
        feature.update();

        boolean ok = this.delegate.addFeature(feature);
        // If registration fails, the caller gets null and no frame is requested.
        if (!ok) {
            return null;
        }

        this.delegate.engine.renderer.requestRender();

        // The returned Polygon wraps the same data object the overlay holds.
        return new Polygon(options, holder, feature.data);
    }

    @Override
    public final void removePolygon(String id) {
        if (this.delegate == null) {
            return;
        }

        // Removal goes straight to the delegate; this class does not take delegate.lock around it.
        this.delegate.removeFeature(id, true);
        this.delegate.engine.renderer.requestRender();
    }

    @Override
    public final void setPolygonStrokeColor(String id, int value) {
        if (this.delegate == null) {
            return;
        }

        // Lookup and change happen under one hold of the lock, so another caller that takes the
        // lock cannot slip in between them. An unknown id returns from inside the block and skips
        // requestRender.
        synchronized (this.delegate.lock) {
            MapFeature feature = this.delegate.getFeature(id);
            if (feature == null) {
                return;
            }

            feature.setStrokeColor(value);
        }

        // The render request is made after the lock is released.
        this.delegate.engine.renderer.requestRender();
    }

    @Override
    public final void setPolygonPoints(String id, List<LatLng> points) {
        if ((this.delegate == null) || (this.delegate.engine == null)) {
            return;
        }

        synchronized (this.delegate.lock) {
            MapFeature mapFeature = this.delegate.getFeature(id);
            if (mapFeature == null) {
                return;
            }

            // Only a PolygonOverlay has setPoints, so a different feature type under this id is
            // left untouched.
            if (!(mapFeature instanceof PolygonOverlay)) {
                return;
            }

            PolygonOverlay polygonOverlay = (PolygonOverlay) mapFeature;
            ArrayList<GeoPoint> geoPoints = null;
            // A null or empty list leaves geoPoints null, and that null is what setPoints
            // receives. For example, [A, null, B] gives size 3; the null entry is skipped, so two
            // GeoPoints are passed if both convert.
            int size = (points != null) ? points.size() : 0;
            if (size > 0) {
                geoPoints = new ArrayList<GeoPoint>();
                for (int i = 0; i < size; i++) {
                    LatLng latLng = points.get(i);
                    if (latLng != null) {
                        GeoPoint point = CoordinateConverter.toGeoPoint(latLng);
                        if (point != null) {
                            geoPoints.add(point);
                        }
                    }
                }
            }

            polygonOverlay.setPoints(geoPoints);
            // update() runs after setPoints so the new outline is applied to the overlay.
            polygonOverlay.update();
        }

        this.delegate.engine.renderer.requestRender();
    }

    @Override
    public final void setPolygonFillColor(String id, int value) {
        if ((this.delegate == null) || (this.delegate.engine == null)) {
            return;
        }

        synchronized (this.delegate.lock) {
            MapFeature mapFeature = this.delegate.getFeature(id);
            if (mapFeature == null) {
                return;
            }

            // Fill colour, width, visibility and z-index use MapFeature setters, so these calls
            // need no PolygonOverlay type check.
            mapFeature.setColor(value);
        }

        this.delegate.engine.renderer.requestRender();
    }

    @Override
    public final void setPolygonStrokeWidth(String id, float value) {
        if ((this.delegate == null) || (this.delegate.engine == null)) {
            return;
        }

        synchronized (this.delegate.lock) {
            MapFeature mapFeature = this.delegate.getFeature(id);
            if (mapFeature == null) {
                return;
            }

            mapFeature.setWidth(value);
        }

        this.delegate.engine.renderer.requestRender();
    }

    @Override
    public final void setPolygonStrokeStyle(String id, int value) {
        if ((this.delegate == null) || (this.delegate.engine == null)) {
            return;
        }

        synchronized (this.delegate.lock) {
            MapFeature mapFeature = this.delegate.getFeature(id);
            if (mapFeature == null) {
                return;
            }

            mapFeature.setStrokeStyle(value);
            // Unlike the colour and width setters, a stroke style change is followed by update().
            mapFeature.update();
        }

        this.delegate.engine.renderer.requestRender();
    }

    @Override
    public final void setPolygonVisible(String id, boolean value) {
        if ((this.delegate == null) || (this.delegate.engine == null)) {
            return;
        }

        synchronized (this.delegate.lock) {
            MapFeature mapFeature = this.delegate.getFeature(id);
            if (mapFeature == null) {
                return;
            }

            mapFeature.setVisible(value);
        }

        this.delegate.engine.renderer.requestRender();
    }

    @Override
    public final void setPolygonZIndex(String id, float value) {
        if ((this.delegate == null) || (this.delegate.engine == null)) {
            return;
        }

        synchronized (this.delegate.lock) {
            MapFeature mapFeature = this.delegate.getFeature(id);
            if (mapFeature == null) {
                return;
            }

            mapFeature.setZIndex(value);
        }

        this.delegate.engine.renderer.requestRender();
    }

    @Override
    public final void clearPolygons() {
        if (this.delegate == null) {
            return;
        }

        // Removes every feature whose class is PolygonOverlay, whatever its id.
        this.delegate.removeFeatures(PolygonOverlay.class);
    }

    @Override
    public final void updatePolygon(String id, PolygonOptions options) {
        if ((this.delegate == null) || (this.delegate.engine == null)) {
            return;
        }

        synchronized (this.delegate.lock) {
            MapFeature mapFeature = this.delegate.getFeature(id);
            if (mapFeature == null) {
                return;
            }

            if (!(mapFeature instanceof PolygonOverlay)) {
                return;
            }

            PolygonOverlay polygonOverlay = (PolygonOverlay) mapFeature;

            // The new options replace the overlay's options; a non-polygon feature under the id
            // was already rejected above.
            polygonOverlay.setOptions(options);
        }

        this.delegate.engine.renderer.requestRender();
    }

    @Override
    public final List<MapItem> getPolygonItems(String id) {
        if ((this.delegate == null) || (this.delegate.engine == null)) {
            return null;
        }

        PolygonOverlay polygonOverlay;
        synchronized (this.delegate.lock) {
            MapFeature mapFeature = this.delegate.getFeature(id);
            if (mapFeature == null) {
                return null;
            }

            if (!(mapFeature instanceof PolygonOverlay)) {
                return null;
            }

            polygonOverlay = (PolygonOverlay) mapFeature;
        }

        // The one-element list is built after the lock is released and holds the overlay itself.
        List<MapItem> list = new ArrayList<MapItem>(1);
        list.add(polygonOverlay);

        return list;
    }

}
