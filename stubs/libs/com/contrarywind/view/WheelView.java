// Stand-in for contrarywind Android-PickerView WheelView (not served by Maven Central): only the members this project calls.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Vertical wheel picker: shows {@link #VISIBLE_ITEMS} rows of the adapter's items (toString()),
 * the centre one between two divider lines in the centre colour. Dragging or flinging scrolls it;
 * when the finger lifts it snaps to the nearest item, which becomes the current item and is
 * reported to the OnItemSelectedListener if it changed. setCurrentItem does not notify.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 7;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private WheelAdapter<?> adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private int currentItem;
    private boolean cyclic = true;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private float lineSpacingMultiplier = 1.6f;

    /** Scroll offset in pixels: item i is centred when scrollOffset == i * itemHeight(). */
    private float scrollOffset;
    private VelocityTracker velocityTracker;
    private float lastTouchY;
    private float downY;
    private boolean dragging;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * density);
        dividerPaint.setColor(0xFFD5D5D5);
        dividerPaint.setStrokeWidth(Math.max(1f, density));
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
    }

    // ---- configuration ----

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        setCurrentItem(currentItem);
        requestLayout();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /** Moves to the item without notifying the OnItemSelectedListener. */
    public void setCurrentItem(int index) {
        currentItem = normalize(index);
        scroller.forceFinished(true);
        scrollOffset = currentItem * itemHeight();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setCurrentItem(currentItem);
    }

    /** Text size in dp. */
    public void setTextSize(float size) {
        if (size <= 0) return;
        textPaint.setTextSize(size * getResources().getDisplayMetrics().density);
        setCurrentItem(currentItem);
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    /** Row height as a multiple of the text height (clamped to 1..4). */
    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = Math.max(1f, Math.min(4f, multiplier));
        setCurrentItem(currentItem);
        requestLayout();
    }

    // ---- geometry ----

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return Math.max(textPaint.getTextSize(), fm.descent - fm.ascent) * lineSpacingMultiplier;
    }

    /** Wraps (cyclic) or clamps an index into the adapter's range; 0 when empty. */
    private int normalize(int index) {
        int count = itemCount();
        if (count == 0) return 0;
        return cyclic ? Math.floorMod(index, count) : Math.max(0, Math.min(count - 1, index));
    }

    private String itemText(int index) {
        Object item = adapter.getItem(index);
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (int i = 0, count = itemCount(); i < count; i++) {
            textWidth = Math.max(textWidth, textPaint.measureText(itemText(i)));
        }
        int width = (int) Math.ceil(textWidth + textPaint.getTextSize()) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);

        int count = itemCount();
        if (count == 0) return;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int first = (int) Math.floor(scrollOffset / itemHeight) - VISIBLE_ITEMS / 2 - 1;
        for (int i = first; i <= first + VISIBLE_ITEMS + 2; i++) {
            if (!cyclic && (i < 0 || i >= count)) continue;
            // Rows are drawn flat, evenly spaced and all one size, unlike the library's WheelView,
            // which draws them curved around a wheel with the outer rows squeezed.
            float rowCenterY = centerY + i * itemHeight - scrollOffset;
            boolean centre = Math.abs(rowCenterY - centerY) < itemHeight / 2;
            textPaint.setColor(centre ? textColorCenter : textColorOut);
            canvas.drawText(itemText(Math.floorMod(i, count)), centerX, rowCenterY - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemCount() == 0) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                downY = lastTouchY = event.getY();
                dragging = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) dragging = true;
                if (dragging) {
                    scrollOffset = clampOffset(scrollOffset + lastTouchY - event.getY());
                    invalidate();
                }
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocityY = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (dragging) {
                    float target = scrollOffset;
                    if (Math.abs(velocityY) > minFlingVelocity) {
                        scroller.fling(0, Math.round(scrollOffset), 0, Math.round(-velocityY),
                                0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
                        target = clampOffset(scroller.getFinalY());
                        scroller.forceFinished(true);
                    }
                    settleAt(Math.round(target / itemHeight()));
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A tap without a drag only performs a click here; the library's WheelView
                    // also scrolls the tapped row to the centre.
                    performClick();
                }
                dragging = false;
                break;
        }
        return true;
    }

    private float clampOffset(float offset) {
        return cyclic ? offset : Math.max(0, Math.min((itemCount() - 1) * itemHeight(), offset));
    }

    /** Makes {@code row} (an unwrapped row number) current, animates to it and reports a change. */
    private void settleAt(int row) {
        int previous = currentItem;
        currentItem = normalize(row);
        int start = Math.round(scrollOffset);
        scroller.startScroll(0, start, 0, Math.round(row * itemHeight()) - start, 250);
        invalidate();
        // The listener is called at once when the finger lifts, before the snap animation runs;
        // the library's WheelView reports only after the wheel stops, posted with a short delay.
        if (currentItem != previous && onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(currentItem);
        }
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) return;
        scrollOffset = scroller.getCurrY();
        if (scroller.isFinished()) scrollOffset = currentItem * itemHeight(); // drop the wrapped turns of a cyclic wheel
        postInvalidateOnAnimation();
    }
}
