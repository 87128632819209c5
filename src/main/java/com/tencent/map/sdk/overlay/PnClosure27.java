/*
 * Native task that asks the native map to reload the tile overlay with the given id; a zero native
 * handle at run time skips the request.
 */
package com.tencent.map.sdk.overlay;

public final class PnClosure27 implements TaskRunner.NativeTask {
    final int overlayId;
    final MapNativeCalls owner;

    public PnClosure27(MapNativeCalls map, int overlayId) {
        this.owner = map;
        this.overlayId = overlayId;
    }

    @Override
    public final void run() {
        if (this.owner.nativeHandle != 0) {
            this.owner.jni.nativeReloadTileOverlay(this.owner.nativeHandle, this.overlayId);
        }
    }
}
