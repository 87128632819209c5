/*
 * Native task that copies every marker property into final fields at construction and later sends
 * them all in one native update for the marker id. The primitive values are copied and the title
 * is an immutable String. The native call therefore sees the values as they were when the task was
 * built, even if the caller changes its own variables afterwards.
 */
package com.tencent.map.sdk.overlay;

public final class PnClosure5 implements TaskRunner.NativeTask {
    final float alpha;
    final float anchorU;
    final float anchorV;
    final boolean clickable;
    final int collisionMode;
    final int displayMode;
    final boolean draggable;
    final boolean flat;
    final float infoOffsetX;
    final float infoOffsetY;
    final double lat;
    final double lng;
    final int markerId;
    final MapNativeCalls owner;
    final float rotation;
    final String title;
    final boolean visible;

    public PnClosure5(MapNativeCalls map, int markerId, String title, double lat, double lng, float anchorU, float anchorV, float infoOffsetX, float infoOffsetY, float rotation, float alpha, boolean visible, boolean clickable, boolean flat, boolean draggable, int displayMode, int collisionMode) {
        this.owner = map;
        this.markerId = markerId;
        this.title = title;
        this.lat = lat;
        this.lng = lng;
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        this.infoOffsetX = infoOffsetX;
        this.infoOffsetY = infoOffsetY;
        this.rotation = rotation;
        this.alpha = alpha;
        this.visible = visible;
        this.clickable = clickable;
        this.flat = flat;
        this.draggable = draggable;
        this.displayMode = displayMode;
        this.collisionMode = collisionMode;
    }

    @Override
    public final void run() {
        if (this.owner.nativeHandle != 0) {
            // Argument order must match the native parameter list exactly. Neighbours share types
            // (anchorU through alpha are all floats, visible through draggable all booleans), so a
            // swap would still compile. The update is skipped when the owner's native handle is
            // zero.
            this.owner.jni.nativeUpdateMarkerInfo(this.owner.nativeHandle, this.markerId, this.title, this.lat, this.lng, this.anchorU, this.anchorV, this.infoOffsetX, this.infoOffsetY, this.rotation, this.alpha, this.visible, this.clickable, this.flat, this.draggable, this.displayMode, this.collisionMode);
        }
    }
}
