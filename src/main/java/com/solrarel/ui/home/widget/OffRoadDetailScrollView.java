/*
 * ScrollView panel that is moved by translationY relative to its parent's height, not by relayout.
 * Its layout position (getTop) therefore stays fixed, and each method computes its offset from it.
 * Both methods need a laid-out parent.
 */
package com.solrarel.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 越野详情页盖在地图上的详情面板：可上下滚动查看详情；
 * toCenter() 让面板顶部停在父布局一半高度处，hide() 收起面板只露出顶部把手（查看轨迹点时）
 */
public class OffRoadDetailScrollView extends ScrollView {

    /** 收起时露出的高度(dp) */
    private static final int PEEK_HEIGHT_DP = 60;

    public OffRoadDetailScrollView(Context context) {
        super(context);
    }

    public OffRoadDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 面板移到父布局中间
     */
    public void toCenter() {
        View parent = (View) getParent();
        // Puts the visual top at half the parent's height; for example, a 2000 px parent with top
        // 0 gives 1000. The content is also scrolled back to its start.
        setTranslationY(parent.getHeight() / 2f - getTop());
        smoothScrollTo(0, 0);
    }

    /**
     * 收起面板，只露出顶部
     */
    public void hide() {
        View parent = (View) getParent();
        float peek = PEEK_HEIGHT_DP * getResources().getDisplayMetrics().density;
        // Density 3 makes peek 180 px, so a 2000 px parent with top 0 gives 1820, leaving 180 px
        // showing. The content scroll is left unchanged, unlike toCenter.
        setTranslationY(parent.getHeight() - peek - getTop());
    }
}
