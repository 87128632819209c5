/*
 * Vertical, centred placeholder built in code from an image and a caption. showEmpty and showError
 * each pick a fixed icon and fall back to a string resource when the message is null or empty.
 * Both then go through show, which sets the image and text and makes the view visible. hide
 * removes the view from layout with GONE.
 */
package com.solrarel.ui.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solrarel.R;

/**
 * 页面状态占位：空数据 / 出错时显示图标与提示文字，有数据时隐藏
 */
public class CommonPageStateView extends LinearLayout {
    private final ImageView stateImage;
    private final TextView stateText;

    public CommonPageStateView(Context context) {
        this(context, null);
    }

    public CommonPageStateView(Context context, AttributeSet attrs) {
        // Children are created here rather than inflated from a layout file. Until show runs, the
        // view is visible but its image and text are empty.
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        stateImage = new ImageView(context);
        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER);
        stateText.setTextColor(ContextCompat.getColor(context, R.color.clr_999999));
        addView(stateImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(stateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** 无数据 */
    public void showEmpty(String msg) {
        // For example, a null or "" message shows the page_state_empty string; any other text is
        // shown as given.
        show(R.mipmap.icon_trip_report_empty, TextUtils.isEmpty(msg) ? getContext().getString(R.string.page_state_empty) : msg);
    }

    /** 数据出错 */
    public void showError(String msg) {
        show(R.mipmap.icon_trip_report_error, TextUtils.isEmpty(msg) ? getContext().getString(R.string.page_state_error) : msg);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the placeholder also gives up its space in the parent.
        setVisibility(GONE);
    }

    private void show(int imageRes, String msg) {
        stateImage.setImageResource(imageRes);
        stateText.setText(msg);
        // Visibility is set last, so a hidden view reappears only after the new icon and text are
        // in place.
        setVisibility(VISIBLE);
    }
}
