/*
 * Custom View that draws a background arc and, over it, a progress arc whose sweep is the same
 * fraction of angleSize that progress is of maxProgress. Both paints share one stroke width given
 * in dp and converted to pixels, and every setter calls invalidate so onDraw repaints with the new
 * state. The arcs sit in the largest square that fits inside the padding, centred in the view.
 */
package com.beltatra.pagelet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.beltatra.utils.DisplayUtils;

/**
 * 圆弧进度条：从 startAngle 起画 angleSize 度的底弧，再按进度（0~100）画进度弧
 */
public class ColorArcProgressBar extends View {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw so onDraw does not allocate a new rectangle each frame.
     */
    private final RectF arcRect = new RectF();

    /**
     * The defaults sweep 270 degrees from 135 (lower left) clockwise over the top to 45 (lower
     * right), leaving a 90-degree gap centred at the bottom.
     */
    private float angleSize = 270;
    private float startAngle = 135;
    private float maxProgress = 100;
    private float progress;

    public ColorArcProgressBar(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.GREEN);
        // Goes through setStrokeWidth so both paints start with the same 4 dp width in pixels.
        setStrokeWidth(4);
    }

    /** 弧的总角度 */
    public void setAngleSize(float angleSize) {
        this.angleSize = angleSize;
        invalidate();
    }

    /** 起始角度（0 为三点钟方向，顺时针） */
    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    /** 弧线宽度，单位 dp */
    public void setStrokeWidth(float dp) {
        float px = DisplayUtils.dp2px(getContext(), dp);
        bgPaint.setStrokeWidth(px);
        progressPaint.setStrokeWidth(px);
        invalidate();
    }

    public void setArcBgColor(int color) {
        bgPaint.setColor(color);
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    /** 进度的最大值，默认 100 */
    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    /** 进度 0~maxProgress，超出范围按边界算 */
    public void setProgress(float progress) {
        // Example with maxProgress 100: setProgress(130) stores 100 and setProgress(-5) stores 0;
        // the clamp uses maxProgress as it is at this call, so set the maximum first.
        this.progress = Math.max(0, Math.min(maxProgress, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the rectangle is shrunk by half the width; otherwise
        // the outer half of the line would be cut off at the edge.
        float inset = bgPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        // Example: a 300x200 view without padding gives size 200, left 50 and top 0, so the square
        // is centred horizontally.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        arcRect.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawArc(arcRect, startAngle, angleSize, false, bgPaint);
        // Checking maxProgress avoids dividing by zero, and no progress arc is drawn at all while
        // progress is 0.
        if (maxProgress > 0 && progress > 0) {
            // Example: angleSize 270 with progress 40 of 100 gives a sweep of 108 degrees.
            canvas.drawArc(arcRect, startAngle, angleSize * progress / maxProgress, false, progressPaint);
        }
    }
}
