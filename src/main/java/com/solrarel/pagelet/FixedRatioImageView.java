/*
 * Image view whose height follows its measured width divided by an aspect ratio, read from the
 * aspectRatio XML attribute or set at run time.
 */
package com.solrarel.pagelet;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.solrarel.R;

public class FixedRatioImageView extends AppCompatImageView {
    /**
     * Width divided by height; it stays 1.0 when the view is built with the one-argument
     * constructor, which skips init.
     */
    private float mAspectRatio = 1.0f; // 默认宽高比 1:1

    public FixedRatioImageView(Context context) {
        super(context);
    }

    public FixedRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FixedRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixedRatioImageView);
        mAspectRatio = a.getFloat(R.styleable.FixedRatioImageView_aspectRatio, 1.0f);
        a.recycle();
    }

    public void setAspectRatio(float ratio) {
        mAspectRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super measures the width from its spec, and the height from heightMeasureSpec is then
        // replaced, e.g. width 300 with ratio 1.5 gives height 200.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = (int) (width / mAspectRatio);

        setMeasuredDimension(width, height);
    }
}
