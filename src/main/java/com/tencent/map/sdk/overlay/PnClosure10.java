/*
 * Native task that, when run, deletes the polygon identified by the group id and polygon id pair
 * captured at construction.
 */
package com.tencent.map.sdk.overlay;

public final class PnClosure10 implements TaskRunner.NativeTask {
    final int groupId;
    final int polygonId;
    final MapNativeCalls owner;

    public PnClosure10(MapNativeCalls map, int groupId, int polygonId) {
        this.owner = map;
        this.groupId = groupId;
        this.polygonId = polygonId;
    }

    @Override
    public final void run() {
        this.owner.jni.nativeDeletePolygon(this.owner.nativeHandle, this.groupId, this.polygonId);
    }
}
