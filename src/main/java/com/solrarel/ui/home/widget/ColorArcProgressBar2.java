package com.solrarel.ui.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆弧进度条（油量等百分比）：底弧 + 按进度（0~100）绘制的进度弧
 */
public class ColorArcProgressBar2 extends View {

    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;
    private static final float MAX_VALUE = 100;

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private float progress;

    public ColorArcProgressBar2(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorArcProgressBar2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = 6 * context.getResources().getDisplayMetrics().density;
        for (Paint p : new Paint[]{bgPaint, progressPaint}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeCap(Paint.Cap.ROUND);
            p.setStrokeWidth(stroke);
        }
        bgPaint.setColor(Color.LTGRAY);
        progressPaint.setColor(Color.GREEN);
    }

    /** 底弧颜色 */
    public void setArcBgColor(int color) {
        bgPaint.setColor(color);
        invalidate();
    }

    /** 进度弧颜色 */
    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    /** 进度（0~100，超出范围按边界画） */
    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(MAX_VALUE, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = progressPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        arcRect.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, bgPaint);
        if (progress > 0) {
            canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * progress / MAX_VALUE, false, progressPaint);
        }
    }
}
