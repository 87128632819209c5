/*
 * Native task that moves the native map by dx and dy with animate fixed to false. It does nothing
 * if the owner's native handle is zero when run.
 */
package com.tencent.map.sdk.overlay;

final class PnClosure15 implements TaskRunner.NativeTask {
    final boolean animate;
    final float dx;
    final float dy;
    final MapNativeCalls owner;

    PnClosure15(MapNativeCalls map, float dx, float dy) {
        this.owner = map;
        this.dx = dx;
        this.dy = dy;
        this.animate = false;
    }

    @Override
    public final void run() {
        if (this.owner.nativeHandle != 0) {
            this.owner.jni.nativeMoveBy(this.owner.nativeHandle, this.dx, this.dy, this.animate);
        }
    }
}
