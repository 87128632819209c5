/*
 * Shows a bottom-anchored, full-width dialog with year, month and day wheels for picking a date.
 * The constructor inflates the layout. ymdSelect then lets DateChooseUtil fill the wheels,
 * starting from the date computed by getCurrentDate and ending at a fixed end date. Each date
 * string the utility reports through its listener is stored in data. Tapping confirm passes the
 * stored string to onListener and closes the dialog; tapping cancel just closes it.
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

import androidx.core.content.ContextCompat;

import com.contrarywind.view.WheelView;
import com.beltatra.R;
import com.beltatra.utils.DateChooseUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateWheelDialog extends Dialog implements View.OnClickListener {
    TextView tvCancel;
    TextView tvSub;
    WheelView wlYear;
    WheelView wlMonth;
    WheelView wlDay;
    /**
     * The last date string reported by the select callback of DateChooseUtil; null if none has
     * arrived.
     */
    String data;
    public OnListener onListener;
    /**
     * Expected as "hour:minute"; getCurrentDate reads it to pick the earliest selectable day.
     */
    String hour_minute;

    public DateWheelDialog(Context context, String hour_minute) {
        super(context, R.style.DialogTheme);
        // Assigned before findView because findView runs ymdSelect, which reads it through
        // getCurrentDate.
        this.hour_minute = hour_minute;
        findView(context);
        setCanceledOnTouchOutside(true);
        // Window attributes are changed after setContentView so the dialog spans the screen width
        // and sits at the bottom.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }

    private void findView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_wheel_date, null);
        setContentView(v);
        tvCancel = v.findViewById(R.id.tv_cancel);
        tvSub = v.findViewById(R.id.tv_sub);
        wlYear = v.findViewById(R.id.wl_year);
        wlMonth = v.findViewById(R.id.wl_month);
        wlDay = v.findViewById(R.id.wl_day);
        tvCancel.setOnClickListener(this);
        tvSub.setOnClickListener(this);
        ymdSelect();
    }

    /**
     * Returns a "yyyy-MM-dd" date one or two days ahead of today. It is tomorrow when hour_minute
     * is empty or the cutoff time is still ahead of now. It is the day after tomorrow once the
     * cutoff has been reached or passed. Example: a cutoff of "14:30" gives tomorrow at 14:10, and
     * two days ahead at 14:30 or 15:05. A value without a colon, or with non-numeric parts, throws
     * an exception.
     */
    public String getCurrentDate(){
        if (!TextUtils.isEmpty(hour_minute)) {
            String[] split = hour_minute.split(":");
            int i = Integer.parseInt(split[0]);
            int i1 = Integer.parseInt(split[1]);
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int minute = Calendar.getInstance().get(Calendar.MINUTE);
            if (i < hour) {
                Calendar instance = Calendar.getInstance();
                instance.add(Calendar.DAY_OF_MONTH,2);
                Date time = instance.getTime();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                return simpleDateFormat.format(time);
            } else if (i == hour) {
                if (i1 > minute) {
                    Calendar instance = Calendar.getInstance();
                    instance.add(Calendar.DAY_OF_MONTH,1);
                    Date time = instance.getTime();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    return simpleDateFormat.format(time);
                } else {
                    Calendar instance = Calendar.getInstance();
                    instance.add(Calendar.DAY_OF_MONTH,2);
                    Date time = instance.getTime();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    return simpleDateFormat.format(time);
                }
            } else {
                Calendar instance = Calendar.getInstance();
                instance.add(Calendar.DAY_OF_MONTH,1);
                Date time = instance.getTime();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                return simpleDateFormat.format(time);
            }
        } else {
            Calendar instance = Calendar.getInstance();
            instance.add(Calendar.DAY_OF_MONTH,1);
            Date time = instance.getTime();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            return simpleDateFormat.format(time);
        }
    }
    private void ymdSelect() {
        DateChooseUtil dateChooseUtil = new DateChooseUtil();
        dateChooseUtil.showYMD(getCurrentDate(),
                "2100-12-12", wlYear, wlMonth, wlDay);
        wlYear.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.clr_242424));
        wlYear.setTextSize(19);
        wlYear.setCyclic(false);

        wlMonth.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.clr_242424));
        wlMonth.setTextSize(19);
        wlMonth.setCyclic(false);

        wlDay.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.clr_242424));
        wlDay.setTextSize(19);
        wlDay.setCyclic(false);

        // The listener is attached before updateYMD runs, so any date that call reports is already
        // captured in data.
        dateChooseUtil.setDateYMDSelectListener(new DateChooseUtil.DateYMDSelectListener() {
            @Override
            public void select(String data) {
                DateWheelDialog.this.data = data;
            }
        });
        dateChooseUtil.updateYMD();
    }


    @Override
    public void onClick(View v) {
        // onListener is called without a null check, so setOnListener must have been called before
        // confirm is tapped.
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_sub) {
            onListener.on(data);
            dismiss();
        }
    }

    public interface OnListener {
        void on(String data);
    }
}
