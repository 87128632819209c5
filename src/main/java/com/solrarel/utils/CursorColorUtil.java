/*
 * Sets an EditText's cursor to a 2dp-wide bar in one colour. On Android 10 and later it uses the
 * public setTextCursorDrawable; on older versions it writes private TextView and Editor fields by
 * reflection. The colour is a packed ARGB value, not a resource id, since both paths pass it to a
 * setColor call.
 */
package com.solrarel.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * 光标颜色工具类
 */
public class CursorColorUtil {

    /**
     * 通用的设置 EditText 光标颜色方法
     */
    public static void setCursorColor(EditText editText, int color) {
        if (editText == null) return;

        // Returns here so the reflection path below never runs on Android 10 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10+ 使用官方 API
            setCursorColorApi29(editText, color);
            return;
        }

        // 低版本使用反射方案
        try {
            Field fCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            fCursorDrawableRes.setAccessible(true);
            fCursorDrawableRes.set(editText, 0); // 清除原始资源 ID

            // 获取 mEditor 实例
            Field fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            // The cursor drawables live on the Editor object held by the TextView, so the Editor
            // is fetched first and its own class searched for mCursorDrawable.
            Object editor = fEditor.get(editText);

            // 创建新的光标 Drawable（颜色可控）
            ShapeDrawable cursorDrawable = new ShapeDrawable(new RectShape());
            cursorDrawable.getPaint().setColor(color); // 设置颜色
            cursorDrawable.setIntrinsicWidth(dpToPx(editText, 2)); // 设置光标宽度（2dp）

            // 反射修改 mCursorDrawable 字段
            Field fCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
            fCursorDrawable.setAccessible(true);

            // 设置两个光标位置（左右两边）
            Drawable[] drawables = {cursorDrawable, cursorDrawable};
            fCursorDrawable.set(editor, drawables);

        } catch (Exception e) {
            // Any failure is printed and swallowed; field writes done before the failing step stay
            // in place.
            e.printStackTrace();
        }
    }

    /**
     * Android 10+ 使用 setTextCursorDrawable 设置自定义光标
     */
    private static void setCursorColorApi29(EditText editText, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE); // 必须设置形状
        drawable.setColor(color); // 设置颜色
        // Only the width is set; the height argument is 0.
        drawable.setSize(dpToPx(editText, 2), 0); // 设置光标宽度
        editText.setTextCursorDrawable(drawable);
    }

    /**
     * 将 dp 转换为 px
     */
    private static int dpToPx(EditText editText, float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel; e.g. 2dp at density 2.75 gives
        // 5.5 + 0.5 = 6.
        return (int) (dp * editText.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
