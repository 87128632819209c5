/*
 * Shows a bottom-anchored dialog with hour and minute wheels that HmTimeUtil fills, with a period
 * value passed through to it. The constructor inflates the layout and, through findView and
 * hmSelect, picks the starting hour and minute from the date string it is given. HmTimeUtil
 * reports each selection to a listener that stores the time string and difference in textOn and
 * timeDifferentOn. Tapping confirm passes those to OnListener and closes the dialog, and tapping
 * cancel only closes it.
 */
package com.beltatra.pagelet;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.beltatra.R;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.utils.HmTimeUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeWheelDialog extends Dialog implements View.OnClickListener {
    public OnListener onListener;//会在点击确定后调用
    TextView tvCancel;
    TextView tvSub;
    /**
     * Empty unless the second constructor supplies a value. It holds either an HH:mm time or a
     * yyyy-MM-dd date, and confirm returns it when no selection was reported.
     */
    String date = "";
    WheelView wlH, wlM;
    /**
     * Null until HmTimeUtil reports a selection.
     */
    String textOn;
    long timeDifferentOn;
    String title;
    int period;

    public TimeWheelDialog(String title, Context context, int period) {
        super(context, R.style.DialogTheme);
        this.title = title;
        this.period = period;
        // title, date and period are set before findView because findView shows the title and
        // hmSelect reads date and period at once.
        findView(context);
        setCanceledOnTouchOutside(true);// 设置窗口是否可在外部点击取消
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Full width and content height, pinned to the bottom edge and centered horizontally.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(params);
    }

    public TimeWheelDialog(String title, Context context, String date, int period) {
        super(context, R.style.DialogTheme);
        this.date = date;
        this.title = title;
        this.period = period;
        findView(context);
        setCanceledOnTouchOutside(true);// 设置窗口是否可在外部点击取消
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(params);
    }

    private void findView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wheel_time, null);
        setContentView(view);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvSub = view.findViewById(R.id.tv_sub);
        // Skin id 3 gets one pair of button colors; every other id gets the else pair.
        if (QDSkinManager.getCurrentSkin(context) == 3) {
            tvCancel.setTextColor(context.getResources().getColor(R.color.clr_487f70));
            tvSub.setTextColor(context.getResources().getColor(R.color.clr_487f70));
        } else {
            tvCancel.setTextColor(context.getResources().getColor(R.color.clr_212121));
            tvSub.setTextColor(context.getResources().getColor(R.color.clr_ffba00));
        }

        TextView title = view.findViewById(R.id.title);
        title.setText(this.title);
        wlH = view.findViewById(R.id.wl_h);
        wlM = view.findViewById(R.id.wl_m);
        tvCancel.setOnClickListener(this);
        tvSub.setOnClickListener(this);
        hmSelect();
    }

    public String dateFormat() {
        String time = "";
        Calendar calendar = Calendar.getInstance();
        // The current time as 24-hour HH:mm in the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        time = formatter.format(calendar.getTime());
        return time;
    }

    public String getCurrentDate() {
        String date = "";
        Calendar calendar = Calendar.getInstance();
        // Today in the same yyyy-MM-dd form, so hmSelect can compare it with date using plain
        // string equals.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        date = formatter.format(calendar.getTime());
        return date;
    }

    private void hmSelect() {
        HmTimeUtil hmTimeUtil = new HmTimeUtil(getContext(), period);
        // A date equal to today opens both wheels at 0 and 0.
        if (getCurrentDate().equals(date)) {
            String editHM = dateFormat();
            String[] hm = editHM.split(":");
            int h = Integer.parseInt(hm[0]);
            int editm = (int) Math.ceil(Integer.parseInt(hm[1]) / period);
            hmTimeUtil.showHm(
                    0,
                    0,
                    wlH, wlM,
                    period);
        } else if (!TextUtils.isEmpty(date)) {
            // Five characters are read as HH:mm. For example, 08:30 splits into h 8 and m 30, and
            // those become the starting wheel values.
            if (date.length() == 5) {
                String[] hm = date.split(":");
                int h = Integer.parseInt(hm[0]);
                int m = Integer.parseInt(hm[1]);
                hmTimeUtil.showHm(
                        h,
                        m,
                        wlH,
                        wlM,
                        period);
            } else {
                //先要判断年
                String[] strings = date.split("-");
                // Any other non-empty string is read as yyyy-MM-dd, so it needs three numeric
                // parts separated by dashes to parse.
                int y = Integer.parseInt(strings[0]);
                int month = Integer.parseInt(strings[1]);
                int d = Integer.parseInt(strings[2]);
                int yearNow = Calendar.getInstance().get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so adding 1 matches the 1-based month in the
                // string: for March, Calendar gives 2, and 3 after the add.
                int monthNow = Calendar.getInstance().get(Calendar.MONTH) + 1;
                int dayNow = Calendar.getInstance().get(Calendar.DATE);
                int hNow = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                int mNow = Calendar.getInstance().get(Calendar.MINUTE);
                // True only for a day after today, comparing the year, then the month, then the
                // day. A later day opens at 0 and 0, and an earlier day opens at the current hour
                // and minute.
                if (y > yearNow || (y == yearNow && (month > monthNow
                        || (month == monthNow && d > dayNow)))) {
                    hmTimeUtil.showHm(
                            0,
                            0,
                            wlH, wlM,
                            period);
                } else {
                    hmTimeUtil.showHm(
                            hNow,
                            mNow,
                            wlH,
                            wlM,
                            period);
                }
            }


        } else {
            // An empty date also opens at 0 and 0.
            hmTimeUtil.showHm(
                    0,
                    0,
                    wlH, wlM,
                    period);
        }
        // Attached before selectOne, so the listener is in place when that call runs. Each report
        // overwrites the previous textOn and timeDifferentOn.
        hmTimeUtil.setOnTimeSelectListener(new HmTimeUtil.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String date, String times, long timeDifference) {
                textOn = times;
                timeDifferentOn = timeDifference;
            }
        });
        hmTimeUtil.selectOne();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_sub) {
            if (textOn == null) //如果默认显示的时间
                textOn = date;
            // If no selection was reported, timeDifferentOn is still 0 and the string is the
            // constructor's date, which is empty for the first constructor.
            onListener.on(textOn, timeDifferentOn);
            dismiss();
        }
    }

    /**
     * Called once for each confirm tap, before the dialog is dismissed.
     */
    public interface OnListener {
        public void on(String timeString, long timeDifference);//返回时间字符串和时间差
    }

    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }
}
