/*
 * Native task that sets the native map's viewport from four edge values. They are passed in left,
 * top, right, bottom order, matching the constructor's order, and a zero native handle skips the
 * call.
 */
package com.tencent.map.sdk.overlay;

public final class PnClosure23 implements TaskRunner.NativeTask {
    final int bottom;
    final int left;
    final MapNativeCalls owner;
    final int right;
    final int top;

    public PnClosure23(MapNativeCalls map, int left, int top, int right, int bottom) {
        this.owner = map;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final void run() {
        if (this.owner.nativeHandle != 0) {
            this.owner.jni.nativeSetViewport(this.owner.nativeHandle, this.left, this.top, this.right, this.bottom);
        }
    }
}
