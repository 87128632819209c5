/*
 * Native task that zooms the native map to fit a bounds rectangle with a padding rectangle, with
 * animate fixed to false. Both Rect objects are held by reference, so edits made before the task
 * runs change what is sent; a zero handle skips the call.
 */
package com.tencent.map.sdk.overlay;

import android.graphics.Rect;

public final class PnClosure8 implements TaskRunner.NativeTask {
    final boolean animate;
    final Rect bounds;
    final Rect padding;
    final MapNativeCalls owner;

    public PnClosure8(MapNativeCalls map, Rect bounds, Rect padding) {
        this.owner = map;
        this.bounds = bounds;
        this.padding = padding;
        this.animate = false;
    }

    @Override
    public final void run() {
        if (this.owner.nativeHandle != 0) {
            this.owner.jni.nativeZoomToSpan(this.owner.nativeHandle, this.bounds, this.padding, this.animate);
        }
    }
}
