/*
 * Builds reusable view animations; the one shown spins a view endlessly about its centre.
 */
package com.beltatra.utils;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * 常用动画
 */
public class AnimationUtils {

    /**
     * 绕自身中心无限旋转（加载图标）
     */
    public static RotateAnimation getRotateAnimationByCenter(long duration) {
        // A pivot at 0.5 of the view's own width and height is its centre, and the linear
        // interpolator keeps the speed even so turns join without pauses.
        RotateAnimation animation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }
}
