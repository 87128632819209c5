/*
 * Makes an Activity's status bar transparent, lays content out beneath it and switches its text
 * and icons to the light style.
 */
package com.beltatra.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具
 */
public class StatusBarUtils {

    /**
     * 状态栏透明、内容延伸到状态栏下，状态栏文字与图标为浅色（用于深色背景的页面）
     */
    public static void setTransparentStatusBarTextColorLight(Activity activity) {
        Window window = activity.getWindow();
        // Translucent status has to be cleared and system-bar background drawing turned on, or
        // setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        // The current flags are kept and these two added: content may draw under the status bar,
        // and the layout insets stay stable as bars change.
        int flags = decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // 去掉浅色状态栏标志，使文字与图标显示为浅色
        decorView.setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
