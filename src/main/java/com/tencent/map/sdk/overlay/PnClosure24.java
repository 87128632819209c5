/*
 * Native task that switches the native map to a style number, with the caller choosing whether the
 * change is animated; nothing is sent on a zero handle.
 */
package com.tencent.map.sdk.overlay;

public final class PnClosure24 implements TaskRunner.NativeTask {
    final boolean animated;
    final int style;
    final MapNativeCalls owner;

    public PnClosure24(MapNativeCalls map, int style, boolean animated) {
        this.owner = map;
        this.style = style;
        this.animated = animated;
    }

    @Override
    public final void run() {
        if (this.owner.nativeHandle != 0) {
            this.owner.jni.nativeSetMapStyle(this.owner.nativeHandle, this.style, this.animated);
        }
    }
}
