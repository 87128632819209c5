/*
 * Turns Android views and bitmaps into screen-fixed markers through the held MarkerManager. The
 * two view callbacks snapshot a View with ViewSnapshots and show it as a non-clickable marker
 * whose top-left sits at the Rect corner, while updateIconOverlay centers a bitmap on a point
 * derived from two ints. Each marker is created on first use and then reused; onMapStatusChanged
 * hides them and showOverlays shows them again.
 */
package com.tencent.map.sdk.overlay;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

/**
 * Marker 管理类
 * <p/>
 * 该类是SDK内部实现Marker功能类，请勿使用
 *
 */
public final class ViewOverlayController
        implements MapViewListener, OverlayRenderer.OverlayRenderCallback {
    public MarkerManager markerManager;
    /**
     * Created lazily by updateFirstOverlay and reused afterwards; stays null until that call gets
     * both a view and a snapshot.
     */
    private Marker firstMarker;
    private Marker secondMarker;
    /**
     * Created by the first updateIconOverlay call, which sets its icon through the options; later
     * calls only swap the icon and position.
     */
    private Marker iconMarker;

    public ViewOverlayController(MarkerManager markerManagerImpl2D) {
        this.markerManager = markerManagerImpl2D;
    }

    public final Marker addMarker(MarkerOptions markerOptions, ViewOverlayController viewOverlayController) {
        if (this.markerManager != null) {
            return this.markerManager.addMarker(markerOptions, viewOverlayController);
        }
        return null;
    }

    public final void clearMarkers() {
        if (this.markerManager != null) {
            this.markerManager.clearMarkers();
        }
    }

    /**
     * Forwards to setMarkerDraggable with the same key and flag.
     */
    public final void setMarkerEnabled(String str, boolean z) {
        if (this.markerManager != null) {
            this.markerManager.setMarkerDraggable(str, z);
        }
    }

    @Override
    public final void updateFirstOverlay(View view, Rect rect, boolean visible) {
        // A null view or a null snapshot leaves any existing marker untouched, keeping its old
        // icon, position and visibility.
        if (view != null) {
            Bitmap bitmap = ViewSnapshots.capture(view);
            if (bitmap != null) {
                if (this.firstMarker == null) {
                    // Anchor (0,0) puts the bitmap's top-left at the fixing point, so rect.left
                    // and rect.top place it exactly; the marker starts hidden until the setVisible
                    // call below.
                    MarkerOptions markerOptions = new MarkerOptions().anchor(0.0f, 0.0f).visible(false);
                    markerOptions.tag("AUTH_MARKER");
                    markerOptions.fastLoad(true);
                    this.firstMarker = addMarker(markerOptions, this);
                    this.firstMarker.setClickable(false);
                }
                this.firstMarker.setFixingPoint(rect.left, rect.top);
                this.firstMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                this.firstMarker.setVisible(visible);
            }
        }
    }

    @Override
    public final void updateSecondOverlay(View view, Rect rect, boolean visible) {
        if (view != null) {
            Bitmap bitmap = ViewSnapshots.capture(view);
            if (bitmap != null) {
                if (this.secondMarker == null) {
                    MarkerOptions markerOptions = new MarkerOptions().anchor(0.0f, 0.0f).visible(false);
                    markerOptions.tag("AUTH_MARKER");
                    markerOptions.fastLoad(true);
                    this.secondMarker = addMarker(markerOptions, this);
                    this.secondMarker.setClickable(false);
                }
                this.secondMarker.setFixingPoint(rect.left, rect.top);
                this.secondMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                this.secondMarker.setVisible(visible);
            }
        }
    }

    @Override
    public final void onMapStatusChanged(MapStatus mapStatus) {
        // The second marker is hidden on every status change; the first only when mapStatus does
        // not ask to keep it.
        if (this.secondMarker != null) {
            this.secondMarker.setVisible(false);
        }
        if (this.firstMarker != null && !mapStatus.shouldKeepFirstOverlay()) {
            this.firstMarker.setVisible(false);
        }
    }

    @Override
    public final void showOverlays() {
        if (this.secondMarker != null) {
            this.secondMarker.setVisible(true);
        }
        if (this.firstMarker != null) {
            this.firstMarker.setVisible(true);
        }
    }

    @Override
    public final void updateIconOverlay(Bitmap bitmap, int i, int i2) {
        if (this.iconMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.anchor(0.5f, 0.5f);
            markerOptions.tag("AUTH_MARKER");
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            this.iconMarker = addMarker(markerOptions, this);
            // Integer halves of the two ints: 1080 and 1921 give the fixing point (540, 960), and
            // anchor 0.5 centers the bitmap there.
            this.iconMarker.setFixingPoint(i / 2, i2 / 2);
            this.iconMarker.setClickable(false);
            return;
        }
        this.iconMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
        this.iconMarker.setFixingPoint(i / 2, i2 / 2);
    }
}
