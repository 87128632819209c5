/*
 * Native task that applies a scale value to the native map without animation, skipping the call if
 * the owner's native handle is zero at run time.
 */
package com.tencent.map.sdk.overlay;

public final class PnClosure17 implements TaskRunner.NativeTask {
    final boolean animate;
    final MapNativeCalls owner;
    final double scale;

    public PnClosure17(MapNativeCalls map, double scale) {
        this.owner = map;
        this.scale = scale;
        this.animate = false;
    }

    @Override
    public final void run() {
        if (this.owner.nativeHandle != 0) {
            this.owner.jni.nativeSetScale(this.owner.nativeHandle, this.scale, this.animate);
        }
    }
}
