/*
 * Bottom-anchored, full-width dialog around a non-cyclic WheelView whose adapter reads from a
 * private copy of the given list. Confirm takes the item under the wheel and routes it by type to
 * one of the two OnListener callbacks, and both cancel and confirm dismiss the dialog. toItem and
 * setTitle act on views inflated in the constructor, so they work any time after construction.
 */
package com.solrarel.ui.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.solrarel.R;
import com.solrarel.bean.DateWheelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 报告滚轮选择框：列出 DateWheelBean 的 content，确定后回调选中项。
 * type 为 4 的项是报告类型（最新行程/日报/周报/月报），回调 onConfirm(content)；其余是日期项，回调 onDateSelect(bean)。
 */
public class ReportWheelDialog extends Dialog implements View.OnClickListener {
    private static final int TYPE_REPORT = 4;

    /**
     * Own list, filled once in the constructor; later changes to the caller's list do not reach
     * the wheel.
     */
    private final List<DateWheelBean> items = new ArrayList<>();
    private WheelView wheelView;
    private TextView titleText;
    private OnListener onListener;

    public interface OnListener {
        void onConfirm(String str);

        void onDateSelect(DateWheelBean dateWheelBean);
    }

    public ReportWheelDialog(Context context, List<DateWheelBean> list) {
        this(context, list, 0);
    }

    public ReportWheelDialog(Context context, List<DateWheelBean> list, int position) {
        super(context, R.style.DialogTheme);
        // A null list leaves the wheel empty, and confirm then does nothing except dismiss.
        if (list != null) {
            items.addAll(list);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_report_wheel, null);
        setContentView(view);
        titleText = view.findViewById(R.id.title);
        wheelView = view.findViewById(R.id.wheel);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_sub).setOnClickListener(this);
        wheelView.setCyclic(false);
        wheelView.setAdapter(new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return items.size();
            }

            @Override
            public String getItem(int index) {
                return items.get(index).getContent();
            }

            @Override
            public int indexOf(String o) {
                // Linear scan that returns the first item whose content matches, or -1; duplicate
                // contents resolve to the earliest index.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getContent().equals(o)) return i;
                }
                return -1;
            }
        });
        // Expects position within the items' index range; the two-argument constructor uses 0.
        wheelView.setCurrentItem(position);
        setCanceledOnTouchOutside(true);
        // Window attributes make the dialog span the screen width, wrap its content height and sit
        // at the bottom.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(params);
    }

    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    /** 滚到第 position 项 */
    public void toItem(int position) {
        wheelView.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        // Skipped without a listener or items, but dismiss below still runs for both buttons.
        if (v.getId() == R.id.tv_sub && onListener != null && !items.isEmpty()) {
            DateWheelBean item = items.get(wheelView.getCurrentItem());
            // An item of type 4 calls onConfirm with only its content string, while an item of any
            // other type passes the whole bean to onDateSelect.
            if (item.getType() == TYPE_REPORT) {
                onListener.onConfirm(item.getContent());
            } else {
                onListener.onDateSelect(item);
            }
        }
        dismiss();
    }
}
