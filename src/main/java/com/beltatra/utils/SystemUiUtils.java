/*
 * Static helpers that adjust an Activity's system bars: translucent makes the status bar
 * see-through and hides the support ActionBar, and the showActionBar overloads fill in defaults
 * and pass to the four-argument version, which installs an IovToolbar as the ActionBar's custom
 * view. hideActionBar, the two height getters and getThemeResId each work alone, and the height
 * getters pass straight through to QMUI helpers. Nothing is kept between calls, and every
 * ActionBar step applies only to an AppCompatActivity.
 */
package com.beltatra.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.beltatra.R;
import com.beltatra.pagelet.IovToolbar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class SystemUiUtils {

    /**
     * 将Activity的状态栏设为透明，隐藏ActionBar
     */
    public static void translucent(Activity activity) {
        QMUIStatusBarHelper.translucent(activity);
        // Only an AppCompatActivity has a support ActionBar, so for any other Activity only the
        // status bar changes.
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }

    /**
     * 在Activity中设置自定义的ActionBar
     *
     * @param text     标题文字
     */
    public static IovToolbar showActionBar(final Activity activity, CharSequence text) {
        // Passes on with no background drawable and the close button in its default place.
        return showActionBar(activity, text, null);
    }

    /**
     * 在Activity中设置自定义的ActionBar
     *
     * @param background ActionBar的背景图
     */
    public static IovToolbar showActionBar(final Activity activity, CharSequence text, Drawable background) {
        // isCloseOnRight is false here, so the close control keeps its default position.
        return showActionBar(activity, text, background, false);
    }

    /**
     * 在Activity中设置自定义的ActionBar
     *
     * @param background     ActionBar的背景图
     */
    public static IovToolbar showActionBar(final Activity activity, CharSequence text, Drawable background, boolean isCloseOnRight) {
        // Returns null instead of a toolbar when there is no activity, no AppCompatActivity or no
        // support ActionBar, so callers must check the result.
        if (activity == null) {
            return null;
        }
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar == null) {
                return null;
            }
            // The mask covers SHOW_CUSTOM and SHOW_TITLE but only SHOW_CUSTOM is set, so the
            // built-in title is turned off, the custom view is shown and other display flags stay
            // as they were.
            actionBar.setDisplayOptions(
                    ActionBar.DISPLAY_SHOW_CUSTOM,
                    ActionBar.DISPLAY_SHOW_CUSTOM
                            | ActionBar.DISPLAY_SHOW_TITLE// Disabled
            );
            IovToolbar toolbar = new IovToolbar(activity);
            toolbar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            toolbar.setTitle(text);
            toolbar.setCloseOnRight(isCloseOnRight);
            // The home/up click finishes the captured activity.
            toolbar.setHomeAsUpListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
            actionBar.setCustomView(toolbar);

            // 去除Toolbar默认的内边距
            Toolbar ancestor = (Toolbar) toolbar.getParent();
            // getParent is read after setCustomView has attached the toolbar, and the cast expects
            // that parent to be an androidx Toolbar; zero padding and insets let the custom view
            // span the full bar.
            if (ancestor != null) {
                ancestor.setPadding(0, 0, 0, 0);
                ancestor.setContentInsetsAbsolute(0, 0);
            }

            // The shorter overloads pass a null background here.
            actionBar.setBackgroundDrawable(background);
            actionBar.show();

            return toolbar;
        }
        return null;
    }

    /**
     * 隐藏ActionBar
     */
    public static void hideActionBar(AppCompatActivity activity) {
        // Does nothing when there is no activity or it has no support ActionBar.
        if (activity == null || activity.getSupportActionBar() == null) {
            return;
        }
        activity.getSupportActionBar().hide();
    }

    /**
     * 获取 ActionBar 高度
     */
    public static int getActionBarHeight(Context context) {
        return QMUIDisplayHelper.getActionBarHeight(context);
    }


    /**
     * 获取 StatusBar 高度
     */
    public static int getStatusBarHeight(Context context) {
        return QMUIStatusBarHelper.getStatusbarHeight(context);
    }

    /**
     * 根据当前主题取得Dialog主题
     */
    public static int getThemeResId(Context context) {
        TypedValue typedValue = new TypedValue();
        // If the attribute cannot be resolved, the result of resolveAttribute is ignored and
        // resourceId keeps the new TypedValue's 0.
        context.getTheme().resolveAttribute(R.attr.alertDialogTheme, typedValue, true);
        return typedValue.resourceId;
    }
}
