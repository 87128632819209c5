/*
 * Native task that turns on traffic display for the owner's native map handle.
 */
package com.tencent.map.sdk.overlay;

public final class PnClosure29 implements TaskRunner.NativeTask {
    final MapNativeCalls owner;

    public PnClosure29(MapNativeCalls map) {
        this.owner = map;
    }

    @Override
    public final void run() {
        this.owner.jni.nativeShowTraffic(this.owner.nativeHandle);
    }
}
