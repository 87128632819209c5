/*
 * Gives views a pressed look and a disabled look by changing their alpha. Both share the view tag
 * tag_view_alpha_enabled: setUpViewEnableState stores an enabled view's own alpha there when it is
 * below 1, and setUpViewPressState reads it as the alpha to restore after a press. Calling
 * setUpViewEnableState first therefore lets the press effect return to that stored value.
 */
package com.beltatra.utils;

import android.view.MotionEvent;
import android.view.View;

import com.beltatra.R;

/**
 * 该工具类可为传入的View设置按下效果、失效效果。
 */
public class ViewStateUtils {

    private static final float VIEW_ALPHA_DISABLED = 0.6f;
    private static final float VIEW_ALPHA_PRESSED = 0.6f;

    /**
     * 为传入的View设置按下效果。
     */
    public static void setUpViewPressState(View... views) {
        if (views == null) {
            return;
        }

        for (final View view : views) {
            Float enabledAlpha = (Float) view.getTag(R.id.tag_view_alpha_enabled);
            // The resting alpha is read once, when the listener is made, so a later change to the
            // tag does not reach this listener.
            final float defaultAlpha = enabledAlpha == null ? 1f : enabledAlpha.floatValue();

            view.setOnTouchListener(new View.OnTouchListener() {
                private float mDefaultAlpha = defaultAlpha;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            v.setAlpha(VIEW_ALPHA_PRESSED);
                            break;
                        }
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL: {
                            v.setAlpha(mDefaultAlpha);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                    // Returning false leaves the event unconsumed, so the view's own click
                    // handling still runs.
                    return false;
                }
            });
        }
    }

    /**
     * 取消传入View的按下效果。
     */
    public static void cancelViewPressState(View... views) {
        if (views == null) {
            return;
        }

        for (View view : views) {
            // Replacing the listener with one that reacts to nothing removes the press effect.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
    }

    /**
     * 设置View的可用(或不可用)状态。
     * <p/>
     * 通过改变View.setAlpha(float alpha)的方式实现。
     * <p/>
     * 这里要注意，若代码设置了View.setAlpha(float alpha)，xml中设置的alpha属性会失效。
     */
    public static void setUpViewEnableState(boolean enabled, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            // Only an enabled view's alpha is saved, because a disabled view's alpha already
            // carries the 0.6 factor.
            if (view.isEnabled() && view.getAlpha() < 1) {// 说明该控件有设置alpha值
                view.setTag(R.id.tag_view_alpha_enabled, view.getAlpha());
            }
            Float enabledAlpha = (Float) view.getTag(R.id.tag_view_alpha_enabled);
            float alpha = enabledAlpha == null ? 1f : enabledAlpha.floatValue();
            if (!enabled) {
                // A saved alpha of 0.8 gives 0.8 × 0.6 = 0.48 when disabled; with no tag it gives
                // 1 × 0.6 = 0.6.
                alpha = alpha * VIEW_ALPHA_DISABLED;
            }
            view.setAlpha(alpha);
        }
    }

}
