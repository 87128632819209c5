/*
 * Bottom dialog that shows a numbered label and asks whether to delete it. initView reads the
 * number from the fragment arguments. The delete button closes the dialog and then notifies the
 * listener set through setListener, while cancel only closes it.
 */
package com.solrarel.ui.driveAlert.dialog;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.solrarel.R;

public class UndoDialog extends BaseDialogFragment {
    private TextView tvName, tvDelect, tvCancel;
    private OnClickDelectListener listener;

    @Override
    public int getLayoutID() {
        return R.layout.dialog_delect;
    }

    @Override
    public void initView() {
        tvName = view.findViewById(R.id.tvName);
        tvDelect = view.findViewById(R.id.tvDelect);
        tvCancel = view.findViewById(R.id.tvCancel);
        // Arguments must be set before the view is built, or getArguments returns null here; a
        // missing key shows 0.
        int number = getArguments().getInt("number",0);
        tvName.setText("标记 "+number);
        tvDelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, then calls back, so the listener runs with the dialog already
                // dismissing.
                dismiss();
                if (listener != null)listener.onClickDelect();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setListener(OnClickDelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isCancel() {
        return false;
    }

    @Override
    public boolean isTouchCancel() {
        return false;
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException exception) {
        }
    }

    /**
     * Same guard as in TimeSelectDialog: skipped when no activity is attached or it is finishing.
     */
    public void dismissDialog() {
        if (getActivity() != null && !getActivity().isFinishing())
            super.dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public interface OnClickDelectListener {
        void onClickDelect();
    }
}
