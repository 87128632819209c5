/*
 * Base for dialogs built on the platform DialogFragment. onCreateView removes the title, makes the
 * window background transparent, applies the subclass's cancel rules, inflates getLayoutID into
 * view and then calls initView. onStart then stretches the window to full width with wrapped
 * height and positions it by getGravity.
 */
package com.solrarel.ui.driveAlert.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 驾驶行为提醒的弹框基类：子类给出布局、位置和是否可取消，在 initView 中通过 view 查找控件
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Assigned in onCreateView just before initView runs, so subclasses can look up controls
     * through it there; it is null before that.
     */
    protected View view;

    public abstract int getLayoutID();

    public abstract void initView();

    /**
     * 弹框在窗口中的位置（Gravity）
     */
    public abstract int getGravity();

    /**
     * 返回键是否可关闭
     */
    public abstract boolean isCancel();

    /**
     * 点击外部是否可关闭
     */
    public abstract boolean isTouchCancel();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature must run before the dialog's content is added, which is why it
        // comes first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(isTouchCancel());
        setCancelable(isCancel());
        view = inflater.inflate(getLayoutID(), container, false);
        initView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Full screen width, height fitted to the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = getGravity();
            window.setAttributes(params);
        }
    }
}
