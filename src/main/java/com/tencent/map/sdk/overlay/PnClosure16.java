/*
 * Native task that sets the native map's center to a GeoPoint with animation off. The point is
 * kept by reference, and a zero handle skips the call.
 */
package com.tencent.map.sdk.overlay;

import com.tencent.map.lib.basemap.data.GeoPoint;

public final class PnClosure16 implements TaskRunner.NativeTask {
    final boolean animate;
    final GeoPoint center;
    final MapNativeCalls owner;

    public PnClosure16(MapNativeCalls map, GeoPoint center) {
        this.owner = map;
        this.center = center;
        this.animate = false;
    }

    @Override
    public final void run() {
        if (this.owner.nativeHandle != 0) {
            this.owner.jni.nativeSetCenter(this.owner.nativeHandle, this.center, this.animate);
        }
    }
}
