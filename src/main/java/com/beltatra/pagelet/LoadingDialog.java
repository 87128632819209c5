/*
 * Shows a loading dialog with a transparent window whose image rotates from show until dismiss.
 * The constructor that takes a boolean turns on vfStyle, which rotates the skin-colored loading
 * image over a solid panel with no dimming. The other constructors rotate the larger image on a
 * transparent panel and dim the screen behind to 0.7. onCreate builds the view, show starts the
 * animator, and the dismiss listener that show installs stops it.
 */
package com.beltatra.pagelet;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.beltatra.R;
import com.beltatra.manager.QDSkinManager;

//加载动画
public class LoadingDialog extends Dialog {

    /**
     * Not null only between show and dismiss; endAnim sets it back to null.
     */
    private ObjectAnimator objectAnimator = null;
    private ImageView circle;
    /**
     * Milliseconds per full turn; with the linear interpolator this is 360 degrees in 2 seconds,
     * or 180 degrees per second.
     */
    private long duration = 2000;
    private boolean vfStyle =false;

    public LoadingDialog(Context context, boolean string) {
        super(context);
        // Only this constructor sets vfStyle, which both onCreate and startAnim read.
        vfStyle =true;
    }

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setContentView(R.layout.dialog_loading);
        // Skin id 3 gets one loading image and every other id the other. In vfStyle this is the
        // image that rotates.
        if (QDSkinManager.getCurrentSkin(getContext())==3){
            findViewById(R.id.loading).setBackgroundResource(R.mipmap.icon_loading_white);
        }else {
            findViewById(R.id.loading).setBackgroundResource(R.mipmap.icon_loading);
        }
        float dimAmount =0f;
        if (vfStyle) {
            findViewById(R.id.fl).setVisibility(View.VISIBLE);
            if (QDSkinManager.getCurrentSkin(getContext())==3){
                findViewById(R.id.fl).setBackgroundResource(R.drawable.shape_rectangle_solid_ffffff_radius_0);
            }else {
                findViewById(R.id.fl).setBackgroundResource(R.drawable.shape_rectangle_solid_131313_radius_0);
            }
            dimAmount=0;
        }else {
            findViewById(R.id.fl).setBackgroundResource(R.color.transparent);
            // 0.7 darkens the screen behind the dialog; vfStyle uses 0, so nothing behind is
            // dimmed.
            dimAmount =0.7f;
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = dimAmount;
        getWindow().setAttributes(lp);
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first show, so the views that startAnim looks up exist
        // only after this call.
        super.show();
        startAnim();
        setOnDismissListener(dialog -> endAnim());
    }

    private void startAnim() {
        setCanceledOnTouchOutside(false);
        if (vfStyle) {
            circle = (ImageView) findViewById(R.id.loading);
        }else {
            circle = (ImageView) findViewById(R.id.loadingbig);
            circle.setVisibility(View.VISIBLE);
        }
        objectAnimator = ObjectAnimator.ofFloat(circle, "rotation", 0, 360);
        objectAnimator.setDuration(duration);
        LinearInterpolator lin = new LinearInterpolator();
        objectAnimator.setInterpolator(lin);
        // INFINITE with RESTART loops from 0 to 360 degrees without end, and only endAnim stops
        // it.
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimator.start();
    }

    private void endAnim() {
        if (objectAnimator != null) {
            // end() stops the repeats. Dropping the reference means the next show builds a new
            // animator.
            objectAnimator.end();
            objectAnimator = null;
        }
        circle = null;
    }
}
