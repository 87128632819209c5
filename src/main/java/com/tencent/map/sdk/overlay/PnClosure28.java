/*
 * Native task that passes a server host string to the native map as given, skipping the call when
 * the owner's native handle is zero.
 */
package com.tencent.map.sdk.overlay;

public final class PnClosure28 implements TaskRunner.NativeTask {
    final MapNativeCalls owner;
    final String serverHost;

    public PnClosure28(MapNativeCalls map, String serverHost) {
        this.owner = map;
        this.serverHost = serverHost;
    }

    @Override
    public final void run() {
        if (this.owner.nativeHandle != 0) {
            this.owner.jni.nativeSetServerHost(this.owner.nativeHandle, this.serverHost);
        }
    }
}
