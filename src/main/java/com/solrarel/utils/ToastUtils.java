/*
 * Shows a long toast, centered horizontally, with an optional status icon. For an Activity it
 * inflates a custom layout on every call and picks the background color from the current skin. For
 * any other Context it falls back to a plain text toast. A single static Toast is shared across
 * calls, and a null context or empty text shows nothing.
 */
package com.solrarel.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrarel.R;
import com.beltatra.manager.QDSkinManager;

public class ToastUtils {

    private static Toast mToast;

    public static void showUpdateToastNew(Context context, String text,int status) {

        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (mToast == null) {
            mToast = new Toast(context);
        }

        mToast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        mToast.setDuration(Toast.LENGTH_LONG);
        if (context instanceof Activity) {
            View layout = ((Activity)context).getLayoutInflater().inflate(R.layout.layout_my_toast,null);
            LinearLayout llToast = layout.findViewById(R.id.ll_toast);
            if (QDSkinManager.getCurrentSkin(context) == 3){
                llToast.setBackgroundColor(context.getColor(R.color.clr_cc000000));
            }else {
                llToast.setBackgroundColor(context.getColor(R.color.clr_000000));
            }
            TextView tvContent = layout.findViewById(R.id.tvContent);
            ImageView ivIcon = layout.findViewById(R.id.ivIcon);
            // status picks the icon: -1 hides it, 0 shows the success image and 1 shows the fail
            // image. Any other value is used as a drawable resource id and set as the icon's
            // background.
            if (status == -1){
                ivIcon.setVisibility(View.GONE);
            }else if (status == 0){
                ivIcon.setImageResource(R.mipmap.icon_toast_success);
            }else if (status == 1){
                ivIcon.setImageResource(R.mipmap.icon_toast_fail);
            }else {
                ivIcon.setBackgroundResource(status);
            }
            tvContent.setText(text);
            mToast.setView(layout);
        }else {
            // This replaces the cached Toast, so the next Activity call sets its custom view on
            // this text toast.
            mToast = Toast.makeText(context, text, Toast.LENGTH_LONG);
            mToast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        mToast.show();
    }
}
