/*
 * Vertical container that turns vertical drags into callbacks. onInterceptTouchEvent records the
 * press and takes over the gesture once the finger moves past the touch slop, so children still
 * get taps. onTouchEvent then measures the offset from that same downY and reports it in dp,
 * through onToTop for upward drags and onToBottom for downward ones.
 */
package com.solrarel.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 地图页顶部的信息栏：手指在其上向上拖动时通知展开到顶部，向下拖动时通知收回（距离以 dp 计）
 */
public class MapTopView extends LinearLayout {
    private final int touchSlop;
    private float downY;
    private OnTopViewToutch onTopViewToutch;

    public interface OnTopViewToutch {
        void onToTop(float dp);

        void onToBottom(float dp);
    }

    public MapTopView(Context context) {
        this(context, null);
    }

    public MapTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnTopViewToutch(OnTopViewToutch onTopViewToutch) {
        this.onTopViewToutch = onTopViewToutch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Returning true hands the rest of the gesture to onTouchEvent. downY is still the
            // press position, so distances stay measured from the first touch.
            return Math.abs(ev.getY() - downY) > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Reached when no child took the press; returning true keeps later events of the
                // gesture coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && onTopViewToutch != null) {
                    // This is the total distance since the press, not the step since the last
                    // event, so callbacks repeat with growing values during one drag and fire once
                    // more on release. For example, density 3 and dy of -90 px gives onToTop(30).
                    float dp = Math.abs(dy) / getResources().getDisplayMetrics().density;
                    if (dy < 0) {
                        onTopViewToutch.onToTop(dp);
                    } else {
                        onTopViewToutch.onToBottom(dp);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
