/*
 * Bridges a View's touch stream into a GestureDetector that reports back to this same object.
 * onTouch feeds each event to the detector, and the detector's onDown callback is routed to
 * down(), which subclasses override.
 */
package com.solrarel.ui.home.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸手势监听：设置给 View 的 OnTouchListener，按下时回调 down()，由子类处理
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    private final GestureDetector mGestureDetector;

    public GestureListener(Context context) {
        mGestureDetector = new GestureDetector(context, this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return down();
    }

    /**
     * 手指按下
     *
     * @return 是否消费本次手势
     */
    public boolean down() {
        // Returning false makes onTouch return false for the press, leaving the event to the
        // view's own onTouchEvent; subclasses return true to consume it here.
        return false;
    }
}
