/*
 * Horizontal strip of tabs whose TextView children sit in one LinearLayout, which must be the
 * first child declared in XML. After inflation, each TextView gets a click handler that first
 * scrolls it fully into view and then reports it, with its child index, to a registered
 * OnTextViewClickListener. Scrolling is deferred with post and clamped to the container's width.
 * Selection is kept only in each TextView's selected state, so setSelectedTextView and
 * getSelectedTextViewPosition use the same indices the click handler reports.
 */
package com.solrarel.pagelet;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AutoScrollHorizontalView extends HorizontalScrollView {
    private static final String TAG = "AutoScrollHorizontalView";
    /**
     * Set only in onFinishInflate; it stays null if the first child is not a LinearLayout, which
     * disables both scrolling and selection.
     */
    private LinearLayout container;
    /**
     * May be null; clicks still scroll but then only log.
     */
    private OnTextViewClickListener textViewClickListener;

    public interface OnTextViewClickListener {
        void onTextViewClick(TextView textView, int position);
    }

    public AutoScrollHorizontalView(Context context) {
        super(context);
        init();
    }

    public AutoScrollHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoScrollHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setHorizontalScrollBarEnabled(false);
        setFillViewport(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Log.d(TAG, "onFinishInflate called");
        // Children declared in XML exist only after inflation, so TextViews added to the container
        // later in code get no click handler.
        setupTextViews();
    }

    private void setupTextViews() {
        if (getChildCount() > 0 && getChildAt(0) instanceof LinearLayout) {
            container = (LinearLayout) getChildAt(0);
            Log.d(TAG, "Found container with " + container.getChildCount() + " children");
            setupContainerTextViews();
        } else {
            Log.e(TAG, "No LinearLayout container found");
        }
    }

    private void setupContainerTextViews() {
        // Position is the index among all container children, so children that are not TextViews
        // still use up indices.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof TextView) {
                final TextView textView = (TextView) child;
                final int position = i;

                Log.d(TAG, "Setting up TextView at position " + i);
                setupTextView(textView, position);
            }
        }
    }

    private void setupTextView(final TextView textView, final int position) {
        // 确保文本视图可点击
        textView.setClickable(true);
        textView.setFocusable(true);

        // 清除可能存在的旧监听器
        textView.setOnClickListener(null);

        // 设置新的点击监听器
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll is only posted, so the listener below runs before the scroll actually
                // starts.
                Log.d(TAG, "TextView clicked at position: " + position);

                // 首先滚动到点击的 TextView
                scrollToTextView(textView);

                // 然后调用回调
                if (textViewClickListener != null) {
                    Log.d(TAG, "Calling textViewClickListener");
                    textViewClickListener.onTextViewClick(textView, position);
                } else {
                    Log.e(TAG, "textViewClickListener is null");
                }
            }
        });

        Log.d(TAG, "TextView setup completed for position: " + position);
    }

    /**
     * 滚动到指定TextView，使其完全可见
     */
    public void scrollToTextView(final TextView textView) {
        // Runs later from the view's UI thread message queue, so positions are read when the
        // runnable executes rather than when it is posted.
        post(new Runnable() {
            @Override
            public void run() {
                if (textView == null) {
                    Log.e(TAG, "scrollToTextView: textView is null");
                    return;
                }

                try {
                    // 获取 TextView 的位置和尺寸
                    int left = textView.getLeft();
                    // getLeft is relative to the container, which is the scrolled content, so it
                    // compares directly with getScrollX.
                    int right = left + textView.getWidth();
                    int currentScrollX = getScrollX();
                    int width = getWidth();

                    Log.d(TAG, "Scroll info - " +
                            "Left: " + left +
                            ", Right: " + right +
                            ", CurrentScrollX: " + currentScrollX +
                            ", Width: " + width);

                    // 计算需要滚动到的目标位置
                    int targetScrollX = currentScrollX;
                    // Required gap between the tab and the visible edges, e.g. 16px at density 2.
                    int margin = dpToPx(8);

                    // 检查 TextView 是否完全可见
                    boolean isLeftHidden = left < (currentScrollX + margin);
                    boolean isRightHidden = right > (currentScrollX + width - margin);

                    // Example with width 1000, scrollX 200, margin 16: left 150 is below 216, so
                    // the target becomes 134; right 1300 exceeds 1184, so the target becomes
                    // 1300-1000+16=316.
                    Log.d(TAG, "Visibility - LeftHidden: " + isLeftHidden + ", RightHidden: " + isRightHidden);

                    // 根据可见性调整目标位置
                    if (isLeftHidden) {
                        // TextView 在左侧不可见，向左滚动
                        targetScrollX = left - margin;
                        Log.d(TAG, "Scrolling left to: " + targetScrollX);
                    } else if (isRightHidden) {
                        // TextView 在右侧不可见，向右滚动
                        targetScrollX = right - width + margin;
                        Log.d(TAG, "Scrolling right to: " + targetScrollX);
                    } else {
                        // TextView 完全可见，尝试居中
                        int centerX = (left + right) / 2;
                        // Offset of the tab centre from the viewport centre, e.g. left 300 and
                        // right 400 give 350-200-500=-350.
                        int scrollToCenter = centerX - currentScrollX - (width / 2);

                        // 偏差较大时居中，否则保持当前位置
                        if (Math.abs(scrollToCenter) > width / 4) {
                            // Recentres only when off by more than a quarter of the width; -350
                            // exceeds 250, so the target becomes -150, which is later clamped to
                            // 0.
                            targetScrollX = currentScrollX + scrollToCenter;
                            Log.d(TAG, "Centering scroll to: " + targetScrollX);
                        }
                    }

                    // Without a container there is no known scroll limit, so nothing scrolls;
                    // content narrower than the viewport gives a maxScroll of 0.
                    if (container != null) {
                        // 获取最大可滚动距离
                        int maxScroll = Math.max(0, container.getWidth() - width);

                        // 确保目标位置在有效范围内
                        targetScrollX = Math.max(0, Math.min(targetScrollX, maxScroll));

                        // The clamp keeps tabs near either end from asking for a position outside
                        // 0..maxScroll.
                        Log.d(TAG, "Final target scroll: " + targetScrollX + ", Max: " + maxScroll);

                        // 执行平滑滚动（如果需要移动）
                        if (targetScrollX != currentScrollX) {
                            // Skipped when clamping lands on the current position.
                            smoothScrollTo(targetScrollX, 0);
                            Log.d(TAG, "Smooth scrolling to: " + targetScrollX);
                        } else {
                            Log.d(TAG, "No scroll needed");
                        }
                    }
                } catch (Exception e) {
                    // Any exception during measuring or scrolling is only logged, so it just skips
                    // the scroll.
                    Log.e(TAG, "Error in scrollToTextView", e);
                }
            }
        });
    }

    /**
     * 设置选中的TextView
     */
    public void setSelectedTextView(int position) {
        Log.d(TAG, "Setting selected TextView: " + position);

        if (container == null) {
            Log.e(TAG, "Container is null in setSelectedTextView");
            return;
        }

        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                // A position that matches no TextView, such as -1 or one past the end, leaves
                // every TextView unselected.
                boolean isSelected = (i == position);
                textView.setSelected(isSelected);
                Log.d(TAG, "TextView " + i + " selected: " + isSelected);
            }
        }
    }

    /**
     * 获取当前选中的TextView位置
     */
    public int getSelectedTextViewPosition() {
        // -1 means there is no container or no selected TextView; if several are selected, the
        // lowest index wins.
        if (container == null) return -1;

        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof TextView && child.isSelected()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 检查 TextView 是否完全可见
     */
    public boolean isTextViewFullyVisible(TextView textView) {
        if (textView == null) return false;

        try {
            int left = textView.getLeft();
            int right = left + textView.getWidth();
            int scrollX = getScrollX();
            int width = getWidth();

            // 允许一些边距
            int margin = dpToPx(4);

            // Looser than the 8dp margin in scrollToTextView, so a tab up to 4dp past either edge
            // still counts as visible.
            boolean visible = left >= (scrollX - margin) && right <= (scrollX + width + margin);
            Log.d(TAG, "isTextViewFullyVisible: " + visible);
            return visible;
        } catch (Exception e) {
            Log.e(TAG, "Error in isTextViewFullyVisible", e);
            return false;
        }
    }

    /**
     * 设置TextView点击监听器
     */
    public void setOnTextViewClickListener(OnTextViewClickListener listener) {
        Log.d(TAG, "Setting text view click listener: " + (listener != null));
        this.textViewClickListener = listener;
    }

    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Truncates toward zero, e.g. 8dp at density 2.75 gives 22px.
        return (int) (dp * density);
    }
}
