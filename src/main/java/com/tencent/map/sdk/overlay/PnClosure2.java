/*
 * Native task that clears the native map's download URL cache, provided the owner's native handle
 * is nonzero when it runs.
 */
package com.tencent.map.sdk.overlay;

final class PnClosure2 implements TaskRunner.NativeTask {
    final MapNativeCalls owner;

    PnClosure2(MapNativeCalls map) {
        this.owner = map;
    }

    @Override
    public final void run() {
        if (this.owner.nativeHandle != 0) {
            this.owner.jni.nativeClearDownloadURLCache(this.owner.nativeHandle);
        }
    }
}
