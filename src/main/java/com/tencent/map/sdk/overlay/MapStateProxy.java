/*
 * Answers BaseGestureListener's capability queries from flags held on a VectorMapDelegate. Each
 * overridden query returns the matching delegate flag when a delegate is present and falls back to
 * the superclass answer when it is null. Tap and double-tap queries always defer to the
 * superclass. The three compass queries (enabled, click, rotate) all read the single
 * compassEnabled flag, so turning the compass off also turns off clicking and rotating it.
 */
package com.tencent.map.sdk.overlay;

public final class MapStateProxy extends BaseGestureListener {

    /**
     * May be null; then each query returns the BaseGestureListener default.
     */
    private VectorMapDelegate mapDelegate;

    public MapStateProxy(VectorMapDelegate vectorMapDelegate) {
        this.mapDelegate = vectorMapDelegate;
    }

    @Override
    public final boolean isTapEnabled() {
        return super.isTapEnabled();
    }

    @Override
    public final boolean isScrollEnabled() {
        // Copied to a local once so the null check and the flag read use the same reference.
        VectorMapDelegate vectorMapDelegate = this.mapDelegate;
        if (vectorMapDelegate == null) {
            return super.isScrollEnabled();
        }
        return vectorMapDelegate.scrollEnabled;
    }

    @Override
    public final boolean isZoomEnabled() {
        VectorMapDelegate vectorMapDelegate = this.mapDelegate;
        if (vectorMapDelegate == null) {
            return super.isZoomEnabled();
        }
        return vectorMapDelegate.zoomEnabled;
    }

    @Override
    public final boolean isRotateEnabled() {
        VectorMapDelegate vectorMapDelegate = this.mapDelegate;
        if (vectorMapDelegate == null) {
            return super.isRotateEnabled();
        }
        return vectorMapDelegate.rotateEnabled;
    }

    @Override
    public final boolean isTiltEnabled() {
        VectorMapDelegate vectorMapDelegate = this.mapDelegate;
        if (vectorMapDelegate == null) {
            return super.isTiltEnabled();
        }
        return vectorMapDelegate.tiltEnabled;
    }

    @Override
    public final boolean isCompassEnabled() {
        VectorMapDelegate vectorMapDelegate = this.mapDelegate;
        if (vectorMapDelegate == null) {
            return super.isCompassEnabled();
        }
        return vectorMapDelegate.compassEnabled;
    }

    @Override
    public final boolean isDoubleTapEnabled() {
        return super.isDoubleTapEnabled();
    }

    @Override
    public final boolean isCompassClickEnabled() {
        VectorMapDelegate vectorMapDelegate = this.mapDelegate;
        if (vectorMapDelegate == null) {
            return super.isCompassClickEnabled();
        }
        // Compass clicking has no flag of its own and follows compassEnabled.
        return vectorMapDelegate.compassEnabled;
    }

    @Override
    public final boolean isCompassRotateEnabled() {
        VectorMapDelegate vectorMapDelegate = this.mapDelegate;
        if (vectorMapDelegate == null) {
            return super.isCompassRotateEnabled();
        }
        // Compass rotation likewise follows compassEnabled.
        return vectorMapDelegate.compassEnabled;
    }
}
