/*
 * Turns low-level gesture callbacks into calls on a VectorMapDelegate, gated by its
 * gesturesEnabled flag. Taps, long presses and touch down/up first drive the delegate's own
 * handling (overlay hit test, tap and long-press handlers, a touch counter). They then go to the
 * delegate's optional gestureListener, whose result becomes the return value. onDown and onUp
 * share touchCount, and when it drops to zero while a camera change is pending and in progress,
 * the finished camera position is reported. Scale, rotate, tilt, drag, pinch and double-touch
 * callbacks return false here without doing anything.
 */
package com.tencent.map.sdk.overlay;

import android.graphics.PointF;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

public final class MapGestureListener implements GestureCallback {

    /**
     * May be null; each forwarding callback returns false before touching it in that case.
     */
    private VectorMapDelegate mapDelegate;

    public MapGestureListener(VectorMapDelegate vectorMapDelegate) {
        this.mapDelegate = vectorMapDelegate;
    }

    @Override
    public final void onGestureBegin() {
    }

    @Override
    public final boolean onDoubleTap(float x, float y) {
        if (this.mapDelegate == null) {
            return false;
        }
        // With gestures disabled, the outside listener is never reached and the event is reported
        // as unhandled.
        if (!this.mapDelegate.gesturesEnabled) {
            return false;
        }
        if (this.mapDelegate.gestureListener == null || !this.mapDelegate.gesturesEnabled) {
            return false;
        }
        return this.mapDelegate.gestureListener.onDoubleTap(x, y);
    }

    @Override
    public final boolean onSingleTap(float x, float y) {
        VectorMapDelegate vectorMapDelegate = this.mapDelegate;
        if (vectorMapDelegate == null) {
            return false;
        }
        if (!vectorMapDelegate.gesturesEnabled) {
            return false;
        }
        // When handleOverlayTap returns true, the tap counts as consumed by an overlay and
        // handleTap is skipped; the outside listener below is still reached in both cases.
        if (!this.mapDelegate.handleOverlayTap(x, y)) {
            this.mapDelegate.handleTap(x, y);
        }
        // gesturesEnabled is read again after the tap handlers ran, so a handler that turned
        // gestures off also suppresses the listener call.
        if (this.mapDelegate.gestureListener == null || !this.mapDelegate.gesturesEnabled) {
            return false;
        }
        return this.mapDelegate.gestureListener.onSingleTap(x, y);
    }

    @Override
    public final boolean onFling(float x, float y) {
        if (this.mapDelegate == null) {
            return false;
        }
        if (!this.mapDelegate.gesturesEnabled) {
            return false;
        }
        if (this.mapDelegate.gestureListener != null) {
            return this.mapDelegate.gestureListener.onFling(x, y);
        }
        return false;
    }

    @Override
    public final boolean onScaleChanged(float scale) {
        // Scale changes are not forwarded; false reports the event as unhandled.
        return false;
    }

    @Override
    public final boolean onScroll(float x, float y) {
        if (this.mapDelegate == null) {
            return false;
        }
        if (!this.mapDelegate.gesturesEnabled) {
            return false;
        }
        if (this.mapDelegate.gestureListener != null) {
            return this.mapDelegate.gestureListener.onScroll(x, y);
        }
        return false;
    }

    @Override
    public final boolean onTwoFingerRotate(PointF first, PointF second, double startAngle, double endAngle) {
        // Two-finger rotation is not handled by this class and reports false.
        return false;
    }

    @Override
    public final boolean onTwoFingerScale(PointF first, PointF second, float scale) {
        return false;
    }

    @Override
    public final boolean onTiltStart() {
        return false;
    }

    @Override
    public final boolean onTiltEnd() {
        return false;
    }

    @Override
    public final boolean onRotateStart() {
        return false;
    }

    @Override
    public final boolean onLongPress(float x, float y) {
        if (this.mapDelegate == null) {
            return false;
        }
        if (!this.mapDelegate.gesturesEnabled) {
            return false;
        }
        // The delegate's long-press handling runs whether or not an outside listener is
        // registered.
        this.mapDelegate.handleLongPress(x, y);
        if (this.mapDelegate.gestureListener != null) {
            return this.mapDelegate.gestureListener.onLongPress(x, y);
        }
        return false;
    }

    @Override
    public final boolean onDoubleTouch(float x, float y) {
        return false;
    }

    @Override
    public final boolean onDown(float x, float y) {
        if (this.mapDelegate == null) {
            return false;
        }
        if (!this.mapDelegate.gesturesEnabled) {
            return false;
        }
        // Counts down events not yet matched by onUp; the decrement there uses this count to tell
        // when the last touch has lifted.
        this.mapDelegate.touchCount++;
        if (this.mapDelegate.gestureListener != null) {
            return this.mapDelegate.gestureListener.onDown(x, y);
        }
        return false;
    }

    @Override
    public final boolean onUp(float x, float y) {
        if (this.mapDelegate == null) {
            return false;
        }
        if (!this.mapDelegate.gesturesEnabled) {
            return false;
        }
        // Clamped at zero so an unmatched up event cannot make the count negative; e.g. a count of
        // 2 becomes 1, and a count of 0 stays 0.
        this.mapDelegate.touchCount = this.mapDelegate.touchCount > 0 ? this.mapDelegate.touchCount - 1 : 0;
        // Report the finished camera change once the last finger is lifted.
        if (this.mapDelegate.cameraChangePending && this.mapDelegate.cameraChanging && this.mapDelegate.touchCount == 0) {
            CameraPosition cameraPosition = this.mapDelegate.getCameraPosition();
            // With no camera position available the method returns false at once,
            // cameraChangePending stays true and the listener's onUp is skipped, so a later up
            // event at count zero retries the report.
            if (cameraPosition == null) {
                return false;
            }
            // Cleared before notifying, so each pending change is reported as finished only once.
            this.mapDelegate.cameraChangePending = false;
            this.mapDelegate.onCameraChangeFinished(cameraPosition);
        }
        if (this.mapDelegate.gestureListener != null) {
            return this.mapDelegate.gestureListener.onUp(x, y);
        }
        return false;
    }

    @Override
    public final boolean onDragStart(float x, float y) {
        return false;
    }

    @Override
    public final boolean onDragEnd(float x, float y) {
        return false;
    }

    @Override
    public final boolean onPinch(float x, float y) {
        return false;
    }
}
