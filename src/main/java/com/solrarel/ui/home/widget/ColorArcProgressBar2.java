/*
 * Arc progress bar whose one-argument constructor delegates to the two-argument one, so both
 * construction paths apply setStrokeWidth(6) after the parent is built.
 */
package com.solrarel.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.beltatra.pagelet.ColorArcProgressBar;

/**
 * 油量/电量圆弧进度条：进度 0~100，弧线宽 6dp
 */
public class ColorArcProgressBar2 extends ColorArcProgressBar {

    public ColorArcProgressBar2(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs after super, so it overrides any stroke width the parent constructor set.
        setStrokeWidth(6);
    }
}
