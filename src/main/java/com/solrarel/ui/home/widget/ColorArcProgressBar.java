package com.solrarel.ui.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆弧进度条：从 startAngle 开始画 angleSize 度的底色圆弧，再按 progress / maxProgress 画进度圆弧。
 * 线宽 strokeWidth 以 dp 计。
 */
public class ColorArcProgressBar extends View {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private float startAngle = 135;
    private float angleSize = 270;
    private float maxProgress = 100;
    private float progress;
    private float strokeWidth;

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
        setStrokeWidth(4);
    }

    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    public void setAngleSize(int angleSize) {
        this.angleSize = angleSize;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    /** 进度，限制在 0..maxProgress */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(maxProgress, progress));
        invalidate();
    }

    public void setStrokeWidth(int dp) {
        strokeWidth = dp * getResources().getDisplayMetrics().density;
        bgPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeWidth(strokeWidth);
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

    @Override
    protected void onDraw(Canvas canvas) {
        float half = strokeWidth / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        arcRect.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(arcRect, startAngle, angleSize, false, bgPaint);
        if (maxProgress > 0 && progress > 0) {
            canvas.drawArc(arcRect, startAngle, angleSize * progress / maxProgress, false, progressPaint);
        }
    }
}
