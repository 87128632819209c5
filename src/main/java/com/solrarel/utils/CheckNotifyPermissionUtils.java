/*
 * Checks whether the app's notifications are enabled and opens a system screen where the user can
 * turn them on. On Android 8.0 (API 26) and later, the intent targets the app's notification
 * settings by package extra. Earlier versions get the app details page, addressed by a package
 * URI. If starting that screen throws, it falls back to the app details page, and a failure there
 * is not caught.
 */
package com.solrarel.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * 检查系统通知权限，未开启时跳转到系统通知设置页
 */
public class CheckNotifyPermissionUtils {

    /**
     * 本应用的系统通知是否已开启
     */
    public static boolean checkNotifyPermission(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 尝试打开本应用的通知设置页，不支持时打开应用详情页
     */
    public static void tryJumpNotifyPage(Context context) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // 通知设置页不可用时退回应用详情页
            Intent detail = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(detail);
        }
    }
}
