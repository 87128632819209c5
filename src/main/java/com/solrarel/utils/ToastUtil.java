/*
 * Shows short messages through Toast objects cached in static fields, one with default placement
 * and one centered. Each call reuses the cached instance and only replaces its text. A cached
 * Toast is built from the Context given on its first call, and later calls ignore their Context
 * once that Toast exists.
 */
package com.solrarel.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

    private static Toast sToast;
    private static Toast sToastCenter;
    private static Toast sToastTop;

    public static void show(Context mContext, String text) {
        if (mContext == null) {
            return;
        }

        if (sToast == null) {
            sToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
        }

        sToast.setText(text);
        sToast.show();
    }

    public static void show(Context mContext, int resId) {
        if (sToast == null) {
            sToast = Toast.makeText(mContext, resId, Toast.LENGTH_SHORT);
        }

        sToast.setText(resId);
        sToast.show();
    }

    public static void showCenter(Context mContext, String text) {
        if (sToastCenter == null) {
            sToastCenter = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
            sToastCenter.setGravity(Gravity.CENTER, 0, 0);
        }

        sToastCenter.setText(text);
        sToastCenter.show();
    }

    public static void showCenter(Context mContext, int resId) {
        if (sToastCenter == null) {
            // The resource-id variant creates the centered Toast with LENGTH_SHORT, and the String
            // variant uses LENGTH_LONG. Both share sToastCenter, so whichever runs first sets the
            // duration for both.
            sToastCenter = Toast.makeText(mContext, resId, Toast.LENGTH_SHORT);
            sToastCenter.setGravity(Gravity.CENTER, 0, 0);
        }

        sToastCenter.setText(resId);
        sToastCenter.show();

    }

    /**
     * Cancels each cached Toast that has been created. The fields stay set, so later show calls
     * reuse the same instances.
     */
    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
        }

        if (sToastCenter != null) {
            sToastCenter.cancel();
        }

        if (sToastTop != null) {
            sToastTop.cancel();
        }
    }

}
