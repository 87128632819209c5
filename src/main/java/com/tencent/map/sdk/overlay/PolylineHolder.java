/*
 * Wraps a PolylineManager and forwards texture changes to it.
 */
package com.tencent.map.sdk.overlay;

import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;

/**
 * Polyline管理类
 * <p>
 * 该类是SDK内部实现Polyline功能类，请勿使用
 *
 */
public final class PolylineHolder {
    public PolylineManager polylineManager;

    public PolylineHolder(PolylineManager polylineManagerImpl2D) {
        this.polylineManager = polylineManagerImpl2D;
    }

    /**
     * Does nothing when no manager is held, so a texture set through a holder with a null manager
     * is dropped without error.
     */
    public final void setPolylineTexture(String str, BitmapDescriptor bitmapDescriptor) {
        if (this.polylineManager == null) {
            return;
        }
        this.polylineManager.setPolylineTexture(str, bitmapDescriptor);
    }
}
