/*
 * Shows the soft keyboard for an EditText and hides it for whatever view has focus in an Activity.
 */
package com.beltatra.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的打开与关闭
 */
public class KeyBoardUtils {

    public static void openKeybord(EditText editText, Context context) {
        // Focus comes first because the input method only shows for the view that holds focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideInputForce(Activity activity) {
        if (activity == null) {
            return;
        }
        // The focused view is needed only for its window token; with no focused view the keyboard
        // is left as it is.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
