/*
 * Wraps a UiSettingsController and forwards three settings to it, tolerating a null controller.
 */
package com.tencent.map.sdk.overlay;

/**
 * UI设置类
 * <p/>
 * 该类是SDK内部实现UiSettings功能类，请勿使用
 *
 */
public final class UiSettingsHolder {
    public UiSettingsController uiSettings;

    public UiSettingsHolder(UiSettingsController uiSettingsImpl2D) {
        this.uiSettings = uiSettingsImpl2D;
    }

    /**
     * Reports false when no controller is held, while the two setters below simply do nothing in
     * that case.
     */
    public final boolean isScaleControlVisible() {
        if (this.uiSettings != null) {
            return this.uiSettings.isScaleControlVisible();
        }
        return false;
    }

    public final void setCompassEnabled(boolean z) {
        if (this.uiSettings != null) {
            this.uiSettings.setCompassEnabled(z);
        }
    }

    public final void setMyLocationButtonVisible(boolean z) {
        if (this.uiSettings != null) {
            this.uiSettings.setMyLocationButtonVisible(z);
        }
    }
}
