/*
 * Native task that limits a tile overlay's data to levels 4 through 20. Those bounds are fixed in
 * the constructor, so only the overlay id differs between instances, and a zero handle skips the
 * call.
 */
package com.tencent.map.sdk.overlay;

public final class PnClosure25 implements TaskRunner.NativeTask {
    final int maxLevel;
    final int minLevel;
    final MapNativeCalls owner;
    final int overlayId;

    public PnClosure25(MapNativeCalls map, int overlayId) {
        this.owner = map;
        this.overlayId = overlayId;
        this.minLevel = 4;
        this.maxLevel = 20;
    }

    @Override
    public final void run() {
        if (this.owner.nativeHandle != 0) {
            this.owner.jni.nativeSetTileOverlayDataLevelRange(this.owner.nativeHandle, this.overlayId, this.minLevel, this.maxLevel);
        }
    }
}
