/*
 * Wraps a PolygonManager given at construction in a public, reassignable field.
 */
package com.tencent.map.sdk.overlay;

public final class PolygonHolder {
    public PolygonManager polygonManager;

    public PolygonHolder(PolygonManager polygonManagerImpl2D) {
        this.polygonManager = polygonManagerImpl2D;
    }
}
