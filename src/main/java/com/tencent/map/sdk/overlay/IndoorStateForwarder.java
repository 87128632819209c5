/*
 * Relays the map's indoor-building callbacks to a VectorMapDelegate. Each callback first lets the
 * delegate handle the event, then passes it to the delegate's optional indoorStateListener. Each
 * callback returns false when no delegate was supplied and true otherwise.
 */
package com.tencent.map.sdk.overlay;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.IndoorBuilding;

public final class IndoorStateForwarder implements TencentMap.OnIndoorStateChangeListener {

    /**
     * Set once in the constructor and may be null; every callback checks it before use.
     */
    private VectorMapDelegate mapDelegate;

    public IndoorStateForwarder(VectorMapDelegate vectorMapDelegate) {
        this.mapDelegate = vectorMapDelegate;
    }

    @Override
    public final boolean onIndoorBuildingFocused() {
        if (this.mapDelegate == null) {
            return false;
        }
        // The delegate's own handler runs first, so any registered listener is called only after
        // that handler has returned.
        this.mapDelegate.onIndoorBuildingFocused();
        if (this.mapDelegate.indoorStateListener != null) {
            this.mapDelegate.indoorStateListener.onIndoorBuildingFocused();
        }
        // True is returned whether or not a listener is registered.
        return true;
    }

    @Override
    public final boolean onIndoorLevelActivated(IndoorBuilding indoorBuilding) {
        if (this.mapDelegate == null) {
            return false;
        }
        // The building object goes to both the delegate and the listener unchanged, so a null
        // building is passed on as is.
        this.mapDelegate.onIndoorLevelActivated(indoorBuilding);
        if (this.mapDelegate.indoorStateListener != null) {
            this.mapDelegate.indoorStateListener.onIndoorLevelActivated(indoorBuilding);
        }
        return true;
    }

    @Override
    public final boolean onIndoorBuildingDeactivated() {
        if (this.mapDelegate == null) {
            return false;
        }
        this.mapDelegate.onIndoorBuildingDeactivated();
        if (this.mapDelegate.indoorStateListener != null) {
            this.mapDelegate.indoorStateListener.onIndoorBuildingDeactivated();
        }
        return true;
    }
}
