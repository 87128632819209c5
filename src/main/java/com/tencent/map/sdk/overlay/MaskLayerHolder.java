/*
 * Holds a MaskLayerController in a public field, null until assigned.
 */
package com.tencent.map.sdk.overlay;

/**
 * 遮罩图层的持有类
 *
 */
public final class MaskLayerHolder {
    public MaskLayerController maskLayer;
}
