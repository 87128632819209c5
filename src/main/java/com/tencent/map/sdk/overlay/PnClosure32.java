/*
 * Native task that sets a turn arrow style on the native map from a style id and the first two
 * entries of an int array.
 */
package com.tencent.map.sdk.overlay;

import com.tencent.map.sdk.engine.jni.JNI;

public final class PnClosure32 implements TaskRunner.NativeTask {
    final int styleId;
    final int[] styles;
    final MapNativeCalls owner;

    public PnClosure32(MapNativeCalls map, int styleId, int[] styles) {
        this.owner = map;
        this.styleId = styleId;
        this.styles = styles;
    }

    @Override
    public final void run() {
        JNI jni = this.owner.jni;
        long handle = this.owner.nativeHandle;
        // The int id is widened to long to match the native call's parameter.
        long id = this.styleId;
        int[] styleValues = this.styles;
        // Only the first two entries are read, so an array shorter than two throws
        // ArrayIndexOutOfBoundsException when the task runs; e.g. a one-element array fails on
        // index 1.
        jni.nativeSetTurnArrowStyle(handle, id, styleValues[0], styleValues[1]);
    }
}
