/*
 * Native task that hides the compass marker; the constructor fixes hidden to true, and a zero
 * native handle skips the call.
 */
package com.tencent.map.sdk.overlay;

public final class PnClosure14 implements TaskRunner.NativeTask {
    final boolean hidden;
    final MapNativeCalls owner;

    public PnClosure14(MapNativeCalls map) {
        this.owner = map;
        this.hidden = true;
    }

    @Override
    public final void run() {
        if (this.owner.nativeHandle != 0) {
            this.owner.jni.nativeSetCompassMarkerHidden(this.owner.nativeHandle, this.hidden);
        }
    }
}
