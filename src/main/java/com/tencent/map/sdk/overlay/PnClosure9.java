/*
 * Native task that enables or disables indoor buildings in the native map according to enabled,
 * skipping the call when the owner's native handle is zero.
 */
package com.tencent.map.sdk.overlay;

public final class PnClosure9 implements TaskRunner.NativeTask {
    final boolean enabled;
    final MapNativeCalls owner;

    public PnClosure9(MapNativeCalls map, boolean enabled) {
        this.owner = map;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        if (this.owner.nativeHandle != 0) {
            this.owner.jni.nativeIndoorBuildingEnabled(this.owner.nativeHandle, this.enabled);
        }
    }
}
