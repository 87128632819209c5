/*
 * Contract for on-map controls and gestures: logo, compass, scale bar and zoom-control placement,
 * visibility switches, and enable flags with getters for zoom, scroll, tilt, rotate and fling
 * gestures.
 */
package com.tencent.map.sdk.overlay;

/**
 * UI设置类
 * <p/>
 * 该类是SDK内部实现UiSettings功能类，请勿使用
 *
 */
public interface UiSettingsController {
    void setLogoScale(float scale);

    void setLogoAlignment(int alignment);

    /**
     * Five ints, with one named oriention between left and the other sides; setScaleControlPadding
     * has the same shape.
     */
    void setLogoPadding(int left, int oriention, int right, int top, int bottom);

    /**
     * Takes an alignment and an int array of sprite values for the zoom controls.
     */
    void setZoomControlSprites(int zoomUpAlignemnt, int[] zoomUpSpriteArray);

    void setZoomGesturesEnabled(boolean enabled);

    boolean isZoomGesturesEnabled();

    void setCompassAlignment(int alignment);

    void setCompassOffset(int xOffset, int yOffset);

    void setScaleControlPadding(int left, int orientation, int right, int top, int bottom);

    boolean isScrollGesturesEnabled();

    void setScrollGesturesEnabled(boolean scrollGesturesEnabled);

    boolean isTiltEnabled();

    void setTiltEnabled(boolean tiltEnabled);

    void setScaleBarPosition(int pos);

    boolean isRotateEnabled();

    void setRotateEnabled(boolean z);

    void setMapZoomSpeed(int speed);

    boolean isFlingEnabled();

    void setFlingEnabled(boolean flingEnabled);

    void setOverlookLimit(int overlookLimit);

    boolean isScaleBarVisible();

    void setScaleBarVisible(boolean scaleBarVisible);

    boolean isZoomControlsVisible();

    void setZoomControlsVisible(boolean visiable);

    boolean isLogoVisible();

    void setLogoVisible(boolean visible);

    boolean isScaleControlVisible();

    void setScaleControlVisible(boolean visible);

    /**
     * One switch for every gesture, beside the single-gesture setters; there is no matching
     * getter.
     */
    void setAllGesturesEnabled(boolean z);

    void setMyLocationButtonVisible(boolean z);

    void setCompassEnabled(boolean z);

    void setIndoorSwitchVisible(boolean z);

    void setTrafficSwitchVisible(boolean z);
}
