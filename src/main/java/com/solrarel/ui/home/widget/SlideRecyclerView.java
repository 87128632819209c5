/*
 * RecyclerView that lets one item at a time slide left to uncover its last child.
 * onInterceptTouchEvent tracks each gesture, picks the touched item and claims horizontal drags.
 * onTouchEvent then scrolls that item with the finger and, on release, animates it fully open or
 * shut through a Scroller that computeScroll advances frame by frame. mFlingView stays set after
 * the gesture, so closeMenu and the next press act on the last touched item. Vertical gestures
 * fall through to normal list scrolling.
 */
package com.solrarel.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 侧滑菜单列表：条目左滑露出条目布局最后一个子View（删除等菜单），右滑或 closeMenu() 收起。
 * 条目布局为横向 ViewGroup：内容在前（宽度占满），菜单在后（固定宽度）。
 */
public class SlideRecyclerView extends RecyclerView {

    /**
     * 松手时超过该速度（dp/s）直接展开或收起
     */
    private static final int SNAP_VELOCITY = 600;

    private final int mTouchSlop;
    /**
     * Converted once to px/s: density 2 gives 1200 px/s.
     */
    private final float mSnapVelocity;
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;

    /**
     * 正在滑动的条目和它的菜单宽度
     */
    private ViewGroup mFlingView;
    private int mMenuViewWidth;
    /**
     * True from the intercepted move until release; while it is set, onTouchEvent moves the item
     * instead of the list.
     */
    private boolean mIsSlide;
    private float mFirstX, mFirstY, mLastX;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mSnapVelocity = SNAP_VELOCITY * context.getResources().getDisplayMetrics().density;
        mScroller = new Scroller(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        // Every intercepted event feeds the tracker, so velocity is available on MOVE.
        obtainVelocity(e);
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new press stops any running open or close animation, leaving the item where
                // the last computeScroll placed it.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mFirstX = mLastX = x;
                mFirstY = y;
                View child = findChildViewUnder(x, y);
                ViewGroup touched = child instanceof ViewGroup ? (ViewGroup) child : null;
                //按到另一条时，先收起已展开的条目
                if (mFlingView != null && mFlingView != touched) {
                    closeMenu();
                }
                // A press on the same item keeps it open, so it can be dragged back shut.
                mFlingView = touched;
                // Only items that are ViewGroups with at least two children can slide; otherwise a
                // width of 0 disables sliding for this gesture. The width is read now, so the menu
                // must already be laid out.
                mMenuViewWidth = touched != null && touched.getChildCount() > 1
                        ? touched.getChildAt(touched.getChildCount() - 1).getWidth() : 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Units of 1000 give px per second, matching mSnapVelocity.
                mVelocityTracker.computeCurrentVelocity(1000);
                float xVelocity = Math.abs(mVelocityTracker.getXVelocity());
                float yVelocity = Math.abs(mVelocityTracker.getYVelocity());
                float dx = Math.abs(x - mFirstX);
                float dy = Math.abs(y - mFirstY);
                // Horizontal means either a fast, mostly sideways fling or a drag past the slop
                // that moved more in x than in y; for example, slop 24 px, dx 30 and dy 10
                // qualifies.
                boolean horizontal = (xVelocity > mSnapVelocity && xVelocity > yVelocity)
                        || (dx >= mTouchSlop && dx > dy);
                if (horizontal && mFlingView != null && mMenuViewWidth > 0) {
                    mIsSlide = true;
                    // Intercepting cancels the child's touch and routes later events to
                    // onTouchEvent. mLastX is still the press x, so the first step there includes
                    // all movement so far.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Recycles the tracker at the end of a gesture that was not claimed here.
                releaseVelocity();
                break;
        }
        // Otherwise RecyclerView's own logic decides, which keeps vertical scrolling working.
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mIsSlide && mFlingView != null && mMenuViewWidth > 0) {
            float x = e.getX();
            obtainVelocity(e);
            switch (e.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Moving left grows scrollX, and clamping keeps the item between closed and
                    // fully open. For example, with menu 200 and scrollX 150, a further 80 px left
                    // gives 230, clamped to 200.
                    int scrollX = mFlingView.getScrollX() + (int) (mLastX - x);
                    mFlingView.scrollTo(Math.max(0, Math.min(mMenuViewWidth, scrollX)), 0);
                    mLastX = x;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float xVelocity = mVelocityTracker.getXVelocity();
                    int current = mFlingView.getScrollX();
                    boolean open;
                    // Negative velocity means leftward: a fast left fling opens and a fast right
                    // fling closes; otherwise the half-width rule applies. With menu 200, a
                    // release at 100 opens and one at 99 closes.
                    if (xVelocity < -mSnapVelocity) {
                        open = true;
                    } else if (xVelocity > mSnapVelocity) {
                        open = false;
                    } else {
                        open = current >= mMenuViewWidth / 2;
                    }
                    int target = open ? mMenuViewWidth : 0;
                    // Duration equals the distance in px read as ms; for example, 100 px animates
                    // over 100 ms. invalidate starts the computeScroll loop.
                    mScroller.startScroll(current, 0, target - current, 0, Math.abs(target - current));
                    invalidate();
                    mIsSlide = false;
                    releaseVelocity();
                    break;
            }
            // All events are consumed while sliding, so the list does not also scroll vertically.
            return true;
        }
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // A press that reaches the list itself, because no child took it, collapses any open
            // item.
            closeMenu();
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void computeScroll() {
        // Applies each animation step to the sliding item and redraws until the Scroller reports
        // it is done.
        if (mFlingView != null && mScroller.computeScrollOffset()) {
            mFlingView.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    /**
     * 收起已展开的侧滑菜单
     */
    public void closeMenu() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        // Snaps closed at once, without animation.
        if (mFlingView != null && mFlingView.getScrollX() != 0) {
            mFlingView.scrollTo(0, 0);
        }
    }

    private void obtainVelocity(MotionEvent e) {
        if (mVelocityTracker == null) {
            // Created lazily on the first event of each gesture, since releaseVelocity nulls it.
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(e);
    }

    private void releaseVelocity() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            // The recycled tracker goes back to the system pool, so the reference is cleared and
            // the next gesture obtains a fresh one.
            mVelocityTracker = null;
        }
    }
}
