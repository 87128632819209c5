/*
 * Native task that turns off traffic display for the owner's native map handle.
 */
package com.tencent.map.sdk.overlay;

public final class PnClosure30 implements TaskRunner.NativeTask {
    final MapNativeCalls owner;

    public PnClosure30(MapNativeCalls map) {
        this.owner = map;
    }

    @Override
    public final void run() {
        this.owner.jni.nativeHideTraffic(this.owner.nativeHandle);
    }
}
