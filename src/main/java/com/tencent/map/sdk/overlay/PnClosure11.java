/*
 * Native task that sets the active indoor floor on the native map, skipping the call if the
 * owner's native handle is zero at run time.
 */
package com.tencent.map.sdk.overlay;

public final class PnClosure11 implements TaskRunner.NativeTask {
    final int floor;
    final MapNativeCalls owner;

    public PnClosure11(MapNativeCalls map, int floor) {
        this.owner = map;
        this.floor = floor;
    }

    @Override
    public final void run() {
        if (this.owner.nativeHandle != 0) {
            this.owner.jni.nativeSetIndoorFloor(this.owner.nativeHandle, this.floor);
        }
    }
}
