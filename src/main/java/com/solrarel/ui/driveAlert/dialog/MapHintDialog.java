/*
 * Shows a full-screen, edge-to-edge help dialog for a boundary map, with two selectable tabs that
 * swap the highlighted label, the illustration and the hint text. The arguments bundle drives it:
 * a boolean "mapHint" and an int "currentSkin", where skin 3 picks light colours and icons and any
 * other value picks dark ones. When "mapHint" is true, onCreateView stores a true flag in shared
 * preferences, and onDestroyView later notifies the OnCloseListener. For that callback to fire,
 * setListener has to be called before the view is destroyed.
 */
package com.solrarel.ui.driveAlert.dialog;

import android.app.DialogFragment;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrarel.R;
import com.beltatra.network.TXSharedPreferencesUtils;

public class MapHintDialog extends DialogFragment {

    private ImageView ivClose, ivHint1, ivHint2, iv_logo;
    private TextView tvHint, tv_how_use;
    private View view;
    /**
     * Stays 0 when no arguments are set, so the dark palette is used; only the value 3 selects the
     * light one.
     */
    private int currentSkin;
    private LinearLayout llType1, llType2;
    private TextView tvType1, tvType2;
    private View vType1, vType2;
    /**
     * Null until setListener is called; onDestroyView checks for null before calling it.
     */
    private OnCloseListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Layout is applied in onStart because the dialog window exists by then; it is
        // null-checked because getWindow may return null.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // These flags let content draw under the status and navigation bars, and the
            // transparent bar colours below make the page background show through them.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
            // layoutInDisplayCutoutMode is only available from API 28; SHORT_EDGES lets the page
            // extend into a display cutout.
            if (Build.VERSION.SDK_INT >= 28) {
                WindowManager.LayoutParams p = window.getAttributes();
                p.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(p);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        view = inflater.inflate(R.layout.activity_behavior_boundary_map_hint, container, false);
        ivClose = view.findViewById(R.id.ivClose);
        ivHint1 = view.findViewById(R.id.ivHint1);
        ivHint2 = view.findViewById(R.id.ivHint2);
        iv_logo = view.findViewById(R.id.iv_logo);
        tv_how_use = view.findViewById(R.id.tv_how_use);
        tvHint = view.findViewById(R.id.tvHint);
        tvType1 = view.findViewById(R.id.tvType1);
        tvType2 = view.findViewById(R.id.tvType2);
        llType1 = view.findViewById(R.id.llType1);
        llType2 = view.findViewById(R.id.llType2);
        vType1 = view.findViewById(R.id.vType1);
        vType2 = view.findViewById(R.id.vType2);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Only true is ever written; a false or absent argument leaves the stored value
            // unchanged, and the write happens on creation, not on close.
            boolean mapHint = bundle.getBoolean("mapHint", false);
            if (mapHint) {
                TXSharedPreferencesUtils.setBoolean("mapHint", true);
            }
            // getInt returns 0 if the key is missing, which falls to the dark branch below.
            currentSkin = bundle.getInt("currentSkin");
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing tears down the view, so onDestroyView runs and may notify the
                // listener.
                dismiss();
            }
        });
        // Skin 3 is the light theme; everything else uses the dark palette
        view.setBackgroundColor(currentSkin == 3 ? getActivity().getResources().getColor(R.color.clr_f6f7f9) : getActivity().getResources().getColor(R.color.clr_242424));
        ivHint1.setBackgroundResource(currentSkin == 3 ? R.mipmap.icon_behavior_help_hint_white : R.mipmap.icon_behavior_help_hint);
        ivClose.setBackgroundResource(currentSkin == 3 ? R.mipmap.pin_icon_close_white : R.mipmap.pin_icon_close);
        tvHint.setTextColor(currentSkin == 3 ? getActivity().getResources().getColor(R.color.clr_212121) : getActivity().getResources().getColor(R.color.clr_ffffff));
        tv_how_use.setTextColor(currentSkin == 3 ? getActivity().getResources().getColor(R.color.clr_212121) : getActivity().getResources().getColor(R.color.clr_ffffff));
        // These initial colours and the round illustration match the tab 1 handler, so the dialog
        // opens with tab 1 shown as selected.
        tvType1.setTextColor(currentSkin == 3 ? getActivity().getResources().getColor(R.color.clr_1e4544) : getActivity().getResources().getColor(R.color.clr_ffba00));
        tvType2.setTextColor(currentSkin == 3 ? getActivity().getResources().getColor(R.color.clr_666666) : getActivity().getResources().getColor(R.color.clr_ffffff));
        vType1.setBackgroundColor(Color.parseColor(currentSkin == 3 ? "#1e4544" : "#FFBA00"));
        vType2.setBackgroundColor(Color.parseColor(currentSkin == 3 ? "#f6f7f9" : "#242424"));
        ivHint2.setImageResource(currentSkin == 3 ? R.mipmap.icon_behavior_help_hint_round_white : R.mipmap.icon_behavior_help_hint_round);
        iv_logo.setImageResource(currentSkin == 3 ? R.mipmap.jeep_bottom_logo_white : R.mipmap.jeep_bottom_logo);

        // Selecting tab 1 gives its label and underline the accent colour, gives tab 2 the
        // unselected colours, and shows the round illustration with the first hint text. Clicking
        // an already selected tab just reapplies the same state.
        llType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvType1.setTextColor(currentSkin == 3 ? getActivity().getResources().getColor(R.color.clr_1e4544) : getActivity().getResources().getColor(R.color.clr_ffba00));
                tvType2.setTextColor(currentSkin == 3 ? getActivity().getResources().getColor(R.color.clr_666666) : getActivity().getResources().getColor(R.color.clr_ffffff));
                vType1.setBackgroundColor(Color.parseColor(currentSkin == 3 ? "#1e4544" : "#FFBA00"));
                vType2.setBackgroundColor(Color.parseColor(currentSkin == 3 ? "#f6f7f9" : "#242424"));
                ivHint2.setImageResource(currentSkin == 3 ? R.mipmap.icon_behavior_help_hint_round_white : R.mipmap.icon_behavior_help_hint_round);
                tvHint.setText(R.string.boundary_map_hint_content1);
            }
        });
        // Mirror of the tab 1 handler: the accent moves to tab 2, and the polygon illustration and
        // the second hint text are shown.
        llType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvType1.setTextColor(currentSkin == 3 ? getActivity().getResources().getColor(R.color.clr_666666) : getActivity().getResources().getColor(R.color.clr_ffffff));
                tvType2.setTextColor(currentSkin == 3 ? getActivity().getResources().getColor(R.color.clr_1e4544) : getActivity().getResources().getColor(R.color.clr_ffba00));
                vType1.setBackgroundColor(Color.parseColor(currentSkin == 3 ? "#f6f7f9" : "#242424"));
                vType2.setBackgroundColor(Color.parseColor(currentSkin == 3 ? "#1e4544" : "#FFBA00"));
                ivHint2.setImageResource(currentSkin == 3 ? R.mipmap.icon_behavior_help_hint_polygon_white : R.mipmap.icon_behavior_help_hint_polygon);
                tvHint.setText(R.string.boundary_map_hint_content2);
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Reads "mapHint" from the arguments again rather than from a field, so the listener is
        // only told when the dialog was opened with that flag true.
        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean mapHint = bundle.getBoolean("mapHint", false);
            if (mapHint) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        }
        // The listener runs before the superclass tears the view down.
        super.onDestroyView();
    }

    /**
     * Callback fired from onDestroyView, not from the close button, so it also runs when the
     * dialog goes away by other means.
     */
    public interface OnCloseListener {
        void onClose();
    }

    /**
     * Replaces any earlier listener; passing null turns the callback off.
     */
    public void setListener(OnCloseListener listener) {
        this.listener = listener;
    }
}
