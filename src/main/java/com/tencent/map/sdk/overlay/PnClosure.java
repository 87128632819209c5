/*
 * Native task that, when run, deletes the circle with the stored id from the owner's native map
 * handle.
 */
package com.tencent.map.sdk.overlay;

public final class PnClosure implements TaskRunner.NativeTask {
    final int circleId;
    final MapNativeCalls owner;

    public PnClosure(MapNativeCalls map, int circleId) {
        this.owner = map;
        this.circleId = circleId;
    }

    @Override
    public final void run() {
        this.owner.jni.nativeDeleteCircle(this.owner.nativeHandle, this.circleId);
    }
}
