/*
 * Native task that passes a resource path to the native map's resource update call on the owner's
 * handle.
 */
package com.tencent.map.sdk.overlay;

public final class PnClosure31 implements TaskRunner.NativeTask {
    final String path;
    final MapNativeCalls owner;

    public PnClosure31(MapNativeCalls map, String path) {
        this.owner = map;
        this.path = path;
    }

    @Override
    public final void run() {
        this.owner.jni.nativeUpdateMapResource(this.owner.nativeHandle, this.path);
    }
}
