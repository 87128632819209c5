/*
 * Native task that sends an array of building ids as the indoor building whitelist. The array is
 * held by reference, so changes made before the task runs reach the native call.
 */
package com.tencent.map.sdk.overlay;

public final class PnClosure12 implements TaskRunner.NativeTask {
    final String[] buildingIds;
    final MapNativeCalls owner;

    public PnClosure12(MapNativeCalls map, String[] buildingIds) {
        this.owner = map;
        this.buildingIds = buildingIds;
    }

    @Override
    public final void run() {
        if (this.owner.nativeHandle != 0) {
            this.owner.jni.nativeSetShowIndoorBuildingWhiteList(this.owner.nativeHandle, this.buildingIds);
        }
    }
}
