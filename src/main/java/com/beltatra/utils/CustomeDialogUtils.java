/*
 * Builds GeneralHintDialog instances by putting the title, content and both button labels into an
 * argument Bundle and attaching the click listeners. The two one-button overloads pass null for
 * the unused label and listener to the full overload, and the caller still has to show the
 * returned dialog.
 */
package com.beltatra.utils;

import android.os.Bundle;

import com.beltatra.pagelet.GeneralHintDialog;

/**
 * 创建通用提示弹窗 GeneralHintDialog，由调用方 show
 */
public class CustomeDialogUtils {

    /**
     * 单个按钮(右)
     */
    public static GeneralHintDialog showDialog(String title, String content, String right,
                                               GeneralHintDialog.OnClickRightListener rightListener) {
        // This overload and the next differ only in listener type, so passing a literal null as
        // the listener is ambiguous and needs a cast.
        return showDialog(title, content, right, null, rightListener, null);
    }

    /**
     * 单个按钮(左)
     */
    public static GeneralHintDialog showDialog(String title, String content, String left,
                                               GeneralHintDialog.OnClickLeftListener leftListener) {
        return showDialog(title, content, null, left, null, leftListener);
    }

    /**
     * 左右两个按钮，任一文案为空时只显示另一个
     */
    public static GeneralHintDialog showDialog(String title, String content, String right, String left,
                                               GeneralHintDialog.OnClickRightListener rightListener,
                                               GeneralHintDialog.OnClickLeftListener leftListener) {
        GeneralHintDialog dialog = new GeneralHintDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("right", right);
        bundle.putString("left", left);
        // Values sent as fragment arguments are restored by the system when it recreates the
        // dialog, unlike plain fields.
        dialog.setArguments(bundle);
        dialog.setOnClickRightListener(rightListener);
        dialog.setOnClickLeftListener(leftListener);
        return dialog;
    }
}
