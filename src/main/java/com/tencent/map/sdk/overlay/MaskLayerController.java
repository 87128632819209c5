/*
 * Contract for a single mask layer: its MaskLayerOptions, color, visibility and animation duration
 * are set or read, and clearMask removes it.
 */
package com.tencent.map.sdk.overlay;

import com.tencent.tencentmap.mapsdk.maps.model.MaskLayerOptions;

/**
 * 遮罩图层接口
 *
 */
public interface MaskLayerController {
    void clearMask();

    int getMaskColor();

    MaskLayerOptions getMaskLayerOptions();

    boolean isMaskVisible();

    void setMaskAnimationDuration(long duration);

    void setMaskLayerOptions(MaskLayerOptions maskLayerOptions);

    void setMaskVisible(boolean visiable);
}
