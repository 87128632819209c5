/*
 * Native task that removes the tile overlay with the given id from the native map, unless the
 * owner's native handle is zero when it runs.
 */
package com.tencent.map.sdk.overlay;

public final class PnClosure26 implements TaskRunner.NativeTask {
    final int overlayId;
    final MapNativeCalls owner;

    public PnClosure26(MapNativeCalls map, int overlayId) {
        this.owner = map;
        this.overlayId = overlayId;
    }

    @Override
    public final void run() {
        if (this.owner.nativeHandle != 0) {
            this.owner.jni.nativeRemoveTileOverlay(this.owner.nativeHandle, this.overlayId);
        }
    }
}
