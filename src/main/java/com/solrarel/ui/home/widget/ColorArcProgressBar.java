/*
 * Subclass of the library arc progress bar that only forwards the two standard view constructors,
 * so it can be used in layouts under this package name with unchanged behaviour.
 */
package com.solrarel.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 评分圆弧进度条（与首页的 com.beltatra.pagelet.ColorArcProgressBar 相同）
 */
public class ColorArcProgressBar extends com.beltatra.pagelet.ColorArcProgressBar {

    public ColorArcProgressBar(Context context) {
        super(context);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
