package com.solrarel.ui.home.widget;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrarel.R;

/**
 * 删除越野记录确认弹窗：左按钮取消，右按钮确认删除；按钮只回调，由调用方关闭弹窗
 */
public class OffRoadDeleteHintDialog extends DialogFragment {

    private OnClickLeftListener leftListener;
    private OnClickRightListener rightListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
        View view = inflater.inflate(R.layout.dialog_off_road_delete_hint, container, false);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (leftListener != null) {
                leftListener.onClickLeftListener();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (rightListener != null) {
                rightListener.onClickRightListener();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);
        WindowManager.LayoutParams wl = getDialog().getWindow().getAttributes();
        wl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        getDialog().getWindow().setAttributes(wl);
    }

    public interface OnClickRightListener {
        void onClickRightListener();
    }

    public interface OnClickLeftListener {
        void onClickLeftListener();
    }

    public void setOnClickRightListener(OnClickRightListener rightListener) {
        this.rightListener = rightListener;
    }

    public void setOnClickLeftListener(OnClickLeftListener leftListener) {
        this.leftListener = leftListener;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            super.show(fragmentManager, tag);
        } catch (IllegalStateException e) {
        }
    }

    /**
     * 关闭之前先判断Activity是否存在且未finish掉
     */
    public void dismissDialog() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }
}
