/*
 * Native task that calls the native street-road display on the owner's map handle.
 */
package com.tencent.map.sdk.overlay;

public final class PnClosure13 implements TaskRunner.NativeTask {
    final MapNativeCalls owner;

    public PnClosure13(MapNativeCalls map) {
        this.owner = map;
    }

    @Override
    public final void run() {
        this.owner.jni.nativeShowStreetRoad(this.owner.nativeHandle);
    }
}
