/*
 * Native task that sets an integer scale level on the native map. Unlike the center, scale and
 * move tasks, animate is fixed to true here; a zero handle skips it.
 */
package com.tencent.map.sdk.overlay;

public final class PnClosure18 implements TaskRunner.NativeTask {
    final boolean animate;
    final int level;
    final MapNativeCalls owner;

    public PnClosure18(MapNativeCalls map, int level) {
        this.owner = map;
        this.level = level;
        this.animate = true;
    }

    @Override
    public final void run() {
        if (this.owner.nativeHandle != 0) {
            this.owner.jni.nativeSetScaleLevel(this.owner.nativeHandle, this.level, this.animate);
        }
    }
}
