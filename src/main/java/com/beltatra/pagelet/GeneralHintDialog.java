/*
 * Shows a full-screen, non-cancelable hint dialog whose icon, title, content and button labels
 * come from its arguments Bundle under the keys "icon", "title", "content", "left" and "right".
 * onCreateView inflates the layout and colors the texts and buttons by the current skin. initView
 * then applies the arguments and initListener wires the buttons. Every button calls the matching
 * optional left or right listener and then dismisses the dialog. Back presses and outside touches
 * are disabled, so the buttons are the only way for the user to close it. show swallows
 * IllegalStateException, and dismissDialog closes the dialog only while the host Activity is
 * alive.
 */
package com.beltatra.pagelet;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beltatra.R;
import com.beltatra.manager.QDSkinManager;

public class GeneralHintDialog extends DialogFragment {

    /**
     * Root view inflated in onCreateView and returned as the content of the fragment.
     */
    private View view;

    /**
     * Each view below is looked up once in onCreateView. The left and right buttons exist in both
     * a two-button row and a one-button row. When arguments are present, initView shows one row
     * and hides the other.
     */
    private ImageView ivIcon;
    private TextView tvTitle;//标题
    private TextView tvContent;//内容
    private LinearLayout llTwoBtn;//显示两个按钮
    private TextView tvRight;
    private TextView tvLeft;
    private LinearLayout llOneBtn;//显示一个按钮
    private TextView tvOnlyLeft;
    private TextView tvOnlyRight;


    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestWindowFeature must run before the dialog's content is set, which is why it comes
        // first here. The transparent window background lets the layout's own shapes show at the
        // edges.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Disables closing by outside touch and, through setCancelable(false), by the back key, so
        // only a button or an explicit dismiss closes the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
        int currentSkin = QDSkinManager.getCurrentSkin(getContext());
        view = inflater.inflate(R.layout.dialog_general_hint, container, false);
        ivIcon = view.findViewById(R.id.ivIcon);

        tvTitle = view.findViewById(R.id.tvTitle);
        tvContent = view.findViewById(R.id.tvContent);
        llTwoBtn = view.findViewById(R.id.llTwoBtn);
        tvRight = view.findViewById(R.id.tvRight);
        tvLeft = view.findViewById(R.id.tvLeft);
        llOneBtn = view.findViewById(R.id.llOneBtn);
        tvOnlyLeft = view.findViewById(R.id.tvOnlyLeft);
        tvOnlyRight = view.findViewById(R.id.tvOnlyRight);
        // Skin 3 and every skin value other than 2 get the same colors and drawables. Skin 2 swaps
        // in a second set for all six text colors and all four button backgrounds.
        if (currentSkin == 3) {
            tvTitle.setTextColor(getContext().getResources().getColor(R.color.clr_212121));
            tvContent.setTextColor(getContext().getResources().getColor(R.color.clr_666666));
            tvLeft.setTextColor(getContext().getResources().getColor(R.color.clr_212121));
            tvLeft.setBackgroundResource(R.drawable.shape_rectangle_stroke_1e4544_radius_0);
            tvRight.setTextColor(getContext().getResources().getColor(R.color.clr_ffffff));
            tvRight.setBackgroundResource(R.drawable.shape_rectangle_solid_1e4544_radius_0);
            tvOnlyLeft.setTextColor(getContext().getResources().getColor(R.color.clr_212121));
            tvOnlyLeft.setBackgroundResource(R.drawable.shape_rectangle_stroke_1e4544_radius_0);
            tvOnlyRight.setTextColor(getContext().getResources().getColor(R.color.clr_ffffff));
            tvOnlyRight.setBackgroundResource(R.drawable.shape_rectangle_solid_1e4544_radius_0);
        } else if (currentSkin == 2) {
            tvTitle.setTextColor(getContext().getResources().getColor(R.color.clr_333333));
            tvContent.setTextColor(getContext().getResources().getColor(R.color.clr_333333));
            tvLeft.setTextColor(getContext().getResources().getColor(R.color.clr_b6b6b6));
            tvLeft.setBackgroundResource(R.drawable.shape_rectangle_stroke_ffba00_radius_0);
            tvRight.setTextColor(getContext().getResources().getColor(R.color.clr_212121));
            tvRight.setBackgroundResource(R.drawable.shape_rectangle_solid_ffba00_radius_0);
            tvOnlyLeft.setTextColor(getContext().getResources().getColor(R.color.clr_b6b6b6));
            tvOnlyLeft.setBackgroundResource(R.drawable.shape_rectangle_stroke_ffba00_radius_0);
            tvOnlyRight.setTextColor(getContext().getResources().getColor(R.color.clr_212121));
            tvOnlyRight.setBackgroundResource(R.drawable.shape_rectangle_solid_ffba00_radius_0);
        } else {
            tvTitle.setTextColor(getContext().getResources().getColor(R.color.clr_212121));
            tvContent.setTextColor(getContext().getResources().getColor(R.color.clr_666666));
            tvLeft.setTextColor(getContext().getResources().getColor(R.color.clr_212121));
            tvLeft.setBackgroundResource(R.drawable.shape_rectangle_stroke_1e4544_radius_0);
            tvRight.setTextColor(getContext().getResources().getColor(R.color.clr_ffffff));
            tvRight.setBackgroundResource(R.drawable.shape_rectangle_solid_1e4544_radius_0);
            tvOnlyLeft.setTextColor(getContext().getResources().getColor(R.color.clr_212121));
            tvOnlyLeft.setBackgroundResource(R.drawable.shape_rectangle_stroke_1e4544_radius_0);
            tvOnlyRight.setTextColor(getContext().getResources().getColor(R.color.clr_ffffff));
            tvOnlyRight.setBackgroundResource(R.drawable.shape_rectangle_solid_1e4544_radius_0);
        }
        // Runs after the views are found so that initView and initListener can use the fields.
        initView();
        initListener();
        return view;
    }

    /**
     * Sized in onStart, after onCreateView has filled the dialog, to the full pixel width and
     * height of the display, with the content centered both ways.
     */
    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels; // 宽度
        int height = dm.heightPixels; // 高度
        getDialog().getWindow().setLayout(width, height);
        WindowManager.LayoutParams wl = getDialog().getWindow().getAttributes();
        wl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        getDialog().getWindow().setAttributes(wl);
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * With no arguments, nothing here runs and every view keeps the initial visibility set by the
     * layout. An icon of 0, or no icon, hides the image; an empty or absent title or content hides
     * that text.
     */
    private void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            int icon = bundle.getInt("icon", 0);
            if (icon == 0) {
                ivIcon.setVisibility(View.GONE);
            } else {
                ivIcon.setVisibility(View.VISIBLE);
                ivIcon.setImageResource(icon);
            }
            String title = bundle.getString("title", "");
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            }
            String content = bundle.getString("content", "");
            if (TextUtils.isEmpty(content)) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(content);
            }
            // Non-empty left and right labels select the two-button row; otherwise the one-button
            // row shows whichever label is present. Example: left "" and right "OK" shows only
            // tvOnlyRight, reading OK. If both labels are empty, the one-button row stays visible
            // with neither button showing.
            String left = bundle.getString("left", "");
            String right = bundle.getString("right", "");
            if (TextUtils.isEmpty(left) || TextUtils.isEmpty(right)) {
                llOneBtn.setVisibility(View.VISIBLE);
                llTwoBtn.setVisibility(View.GONE);
                if (TextUtils.isEmpty(left)) {
                    tvOnlyLeft.setVisibility(View.GONE);
                } else {
                    tvOnlyLeft.setVisibility(View.VISIBLE);
                    tvOnlyLeft.setText(left);
                }
                if (TextUtils.isEmpty(right)) {
                    tvOnlyRight.setVisibility(View.GONE);
                } else {
                    tvOnlyRight.setVisibility(View.VISIBLE);
                    tvOnlyRight.setText(right);
                }
            } else {
                llOneBtn.setVisibility(View.GONE);
                llTwoBtn.setVisibility(View.VISIBLE);
                tvLeft.setVisibility(View.VISIBLE);
                tvLeft.setText(left);
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText(right);
            }
        }
    }

    /**
     * All four buttons are wired even though initView hides some of them; left buttons reach
     * leftListener and right buttons reach rightListener. Listeners are read at click time, so
     * setting them after show still takes effect, and a null listener just skips to dismiss.
     */
    private void initListener() {
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onClickRightListener();
                }
                dismiss();
            }
        });
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onClickLeftListener();
                }
                dismiss();
            }
        });
        tvOnlyRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onClickRightListener();
                }
                dismiss();
            }
        });
        tvOnlyLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onClickLeftListener();
                }
                dismiss();
            }
        });
    }

    /**
     * Callback for either right-hand button, invoked before the dialog dismisses.
     */
    public interface OnClickRightListener {
        void onClickRightListener();
    }

    /**
     * Callback for either left-hand button, invoked before the dialog dismisses.
     */
    public interface OnClickLeftListener {
        void onClickLeftListener();
    }

    /**
     * Both are optional and stay null until their setters are called.
     */
    private OnClickRightListener rightListener;
    private OnClickLeftListener leftListener;

    public void setOnClickRightListener(OnClickRightListener rightListener) {
        this.rightListener = rightListener;
    }

    public void setOnClickLeftListener(OnClickLeftListener leftListener) {
        this.leftListener = leftListener;
    }

    /**
     * super.show commits a fragment transaction, which throws IllegalStateException when the host
     * has already saved its state. That exception is dropped and the dialog is simply not shown.
     */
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
        // dismissAllowingStateLoss does not throw after the host has saved its state. With no
        // Activity, or a finishing one, the call does nothing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
