/*
 * Bottom dialog for picking a 12-hour time in quarter-hour steps from three wheels: hour, minute
 * and AM/PM. initView binds the views, colors the two buttons by skin and calls initWheelView.
 * initWheelView builds the three string lists and gives each wheel a listener that records the
 * scrolled index in a position field. On confirm, those indices pick strings from the lists, which
 * are joined into a 12-hour text and converted to a 24-hour text. Both texts, with the raw parts,
 * go to the OnTimeSelectListener set through setListener.
 */
package com.solrarel.ui.driveAlert.dialog;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.solrarel.R;
import com.solrarel.ui.driveAlert.adapter.BindCarAdapter;
import com.solrarel.ui.driveAlert.utils.BehaviorTimeUtils;
import com.beltatra.manager.QDSkinManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class TimeSelectDialog extends BaseDialogFragment {

    private OnTimeSelectListener listener;

    private List<String> hours, minutes,ams;

    private WheelView  wvTime1, wvTime2,wvTime3;

    /**
     * Indices into hours, minutes and ams; written only by the wheel listeners and reset to 0 in
     * initView.
     */
    private int hourPosition, minutePosition,amPosition;
    TextView tvCancle;
    TextView tvConfirm;
    private int currentSkin;

    @Override
    public int getLayoutID() {
        return R.layout.dialog_time_select;
    }

    @Override
    public void initView() {
        wvTime1 =view. findViewById(R.id.wvTime1);
        wvTime2 = view.findViewById(R.id.wvTime2);
        wvTime3 =view. findViewById(R.id.wvTime3);
        tvCancle = view.findViewById(R.id.tv_cancle);
        tvConfirm = view.findViewById(R.id.tv_complete);
        // Until a wheel is scrolled, confirm reads index 0 of each list, giving 01, 00 and AM.
        hourPosition = 0;
        minutePosition = 0;
        amPosition = 0;
        currentSkin = QDSkinManager.getCurrentSkin(getContext());
        // Skin 3 gives both buttons the same color; any other skin colors them separately.
        if (currentSkin == 3) {
            tvCancle.setTextColor(getContext().getResources().getColor(R.color.clr_487f70));
            tvConfirm.setTextColor(getContext().getResources().getColor(R.color.clr_487f70));
        }else{
            tvCancle.setTextColor(getContext().getResources().getColor(R.color.clr_242424));
            tvConfirm.setTextColor(getContext().getResources().getColor(R.color.clr_ffba00));
        }
        // Builds the lists read by the confirm handler below; before this runs, hours, minutes and
        // ams are null.
        initWheelView();
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing, and with one the dialog still stays
                // open, since this handler never calls dismiss.
                if (listener != null) {
                    String hour =hours.get(hourPosition);
                    String minute = minutes.get(minutePosition);
                    String ap = ams.get(amPosition);
                    // Joins the parts into the 12-hour form, e.g. hour 07, minute 30 and PM give
                    // 07:30 PM.
                    String currentTime = hour+":"+minute+" "+ap;
                    String realTime;
                    try {
                         realTime = BehaviorTimeUtils.convertAmOfTime(currentTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        // Fallback when parsing fails: AM keeps the hour as is, so 12:15 AM
                        // becomes 12:15; PM adds 12, so 07 becomes 19, and 12 would give 24, which
                        // is clamped to 23.
                        if ("AM".equals(ap))
                            realTime = hour + ":" + minute;
                        else {
                            int h = Integer.valueOf(hour);
                            h = h + 12;
                            if (h == 24)h = 23;
                            realTime = h+":"+minute;
                        }

                    }
                    // Passes the 24-hour text fourth and the 12-hour text fifth.
                    listener.confirm(hour, minute, ap,realTime,currentTime);
                }
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Each wheel gets the same styling and its own adapter over one list; scrolling only updates
     * that wheel's position field, and nothing is sent until confirm.
     */
    private void initWheelView() {
        hours = getHours();
        minutes = getMinutes();
        ams = getAms();

        BindCarAdapter hourAdapter = new BindCarAdapter(hours);
        BindCarAdapter minuteAdapter = new BindCarAdapter(minutes);
        BindCarAdapter amAdapter = new BindCarAdapter(ams);

        wvTime1.setTextColorCenter(Color.parseColor("#000000"));
        wvTime1.setTextColorOut(Color.parseColor("#C7C7C7"));

        wvTime1.setTextSize(16);//设置文字大小
        wvTime1.setDividerColor(Color.parseColor("#E0E0E0"));//设置分割线的颜色
        wvTime1.setLineSpacingMultiplier(2.0f);//设置间距
        wvTime1. setCyclic(false);////设置是否循环滚动

        wvTime1.setAdapter(hourAdapter);


        wvTime2.setTextColorCenter(Color.parseColor("#000000"));
        wvTime2.setTextColorOut(Color.parseColor("#C7C7C7"));

        wvTime2.setTextSize(16);//设置文字大小
        wvTime2.setDividerColor(Color.parseColor("#E0E0E0"));//设置分割线的颜色
        wvTime2.setLineSpacingMultiplier(2.0f);//设置间距
        wvTime2.setCyclic(false);////设置是否循环滚动
        wvTime2.setAdapter(minuteAdapter);

        wvTime3.setTextColorCenter(Color.parseColor("#000000"));
        wvTime3.setTextColorOut(Color.parseColor("#C7C7C7"));

        wvTime3.setTextSize(16);//设置文字大小
        wvTime3.setDividerColor(Color.parseColor("#E0E0E0"));//设置分割线的颜色
        wvTime3.setLineSpacingMultiplier(2.0f);//设置间距
        wvTime3.setCyclic(false);////设置是否循环滚动
        wvTime3.setAdapter(amAdapter);

        wvTime1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                hourPosition = index;
            }
        });
        wvTime2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
              minutePosition = index;
            }
        });
        wvTime3.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                amPosition = index;
            }
        });

    }

    /**
     * Twelve entries from 01 to 12, zero-padded below 10 so every hour has two digits.
     */
    private List<String> getHours() {
        List<String> listHour = new ArrayList<>();
        for (int i = 1; i <=12; i++) {
            if (i < 10) {
                listHour.add("" + "0"+i);
            } else {
                listHour.add("" + i);
            }
        }
        return listHour;
    }

    /**
     * Minutes come only in quarter-hour steps, so any picked time lands on 00, 15, 30 or 45.
     */
    private List<String> getMinutes() {
        List<String> listMinute = new ArrayList<>();
        listMinute.add("00");
        listMinute.add("15");
        listMinute.add("30");
        listMinute.add("45");
        return listMinute;
    }
    private List<String> getAms() {
        List<String> listAm = new ArrayList<>();
        listAm.add("AM");
        listAm.add("PM");
        return listAm;
    }

    public void setListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the hour, minute and AM/PM text, then the converted 24-hour time and the 12-hour
     * text, in that order.
     */
    public interface OnTimeSelectListener {
        void confirm(String hour, String minute, String am,String timeContent,String amContent);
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

    private Dialog dialog;

    /**
     * An IllegalStateException from showing is caught and dropped, so in that case the dialog
     * simply does not appear.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException exception) {
        }
    }

    /**
     * Dismisses only while an activity is attached and not finishing; dismissAllowingStateLoss
     * avoids the exception plain dismiss throws once state has been saved.
     */
    public void dismissDialog() {
        if (getActivity() != null && !getActivity().isFinishing())
            super.dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
