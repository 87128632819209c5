/*
 * Drives a pair of WheelView pickers for an hour and minute of the current day and reports the
 * choice through OnTimeSelectListener. showHm stores the wanted hour, minute, views and minute
 * step. It then builds 24 hour entries and, for every hour, its own list of minute entries spaced
 * period minutes apart, and wires the wheels so that a new hour swaps in that hour's minute list
 * and resets the minute wheel. showHm has to run before selectOne or select, which read the views
 * and lists it sets up. select adds the chosen hour and minute offsets to the start of today and
 * passes the result to the listener.
 */
package com.beltatra.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.beltatra.R;
import com.beltatra.entity.TimeEntity;

import java.util.ArrayList;
import java.util.Calendar;

public class HmTimeUtil {


    Context context;
    OnTimeSelectListener onTimeSelectListener;
    /**
     * The wanted initial hour and minute, which selectOne matches against the entry text.
     */
    int hour = 0;
    int min = 0;
    /**
     * Index of the hour entry matched in selectOne; it keeps its previous value when no entry
     * matches.
     */
    int hIndex = 0;
    /**
     * Minute step of the minute wheel; 60 / period gives the number of minute entries.
     */
    int period;
    WheelView wv1, wv2;
    ArrayList<TimeEntity> wv1List = new ArrayList<>();
    /**
     * Minute lists indexed by hour position: 24 separate lists with the same entries.
     */
    ArrayList<ArrayList<TimeEntity>> wv2List = new ArrayList<>();
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    long oneDataSecond = 24 * 60 * 60 * 1000;

    public HmTimeUtil(Context context, int period) {
        this.context = context;
        // showHm replaces this period with its own argument, and initData uses that one.
        this.period = period;
    }

    public void showHm(int hour, int min, WheelView hourTv, WheelView minTv, int period) {
        this.hour = hour;
        this.min = min;
        this.wv1 = hourTv;
        this.wv2 = minTv;
        this.period = period;
        initData();
    }

    private void initData() {
        wv1List = getHourData();
        wv2List = getMin();

        wv1.setCyclic(false);
        wv1.setTextColorCenter(ContextCompat.getColor(context, R.color.clr_242424));
        wv1.setTextSize(19f);

        wv2.setCyclic(false);
        wv2.setTextColorCenter(ContextCompat.getColor(context, R.color.clr_242424));
        wv2.setTextSize(19f);

        wv1.setAdapter(new TimeWheelAdapter(wv1List));
        // The minute wheel starts with the list for hour position 0; since every hour's list is
        // built the same way, later swaps keep the same entries.
        wv2.setAdapter(new TimeWheelAdapter(wv2List.get(0)));

        wv1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Installing the new hour's list and moving to item 0 keeps the minute index
                // inside that list before select reads it.
                wv2.setAdapter(new TimeWheelAdapter(wv2List.get(index)));
                wv2.setCurrentItem(0);
                select();
            }
        });
        wv2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                select();
            }
        });
    }

    public void selectOne() {
        // Hour 0 goes straight to the first entry, "00". Otherwise each entry's text is parsed as
        // an int and compared, so hour 8 matches "08" at index 8.
        if (hour == 0) {
            wv1.setCurrentItem(0);
        } else {
            for (int i = 0; i < wv1List.size(); i++) {
                if (hour == Integer.parseInt(wv1List.get(i).getTime())) {
                    hIndex = i;
                }
            }
            wv1.setCurrentItem(hIndex);
        }
        if (min == 0) {
            wv2.setCurrentItem(0);
        } else {
            // A minute that is not a multiple of period, such as 20 with period 15, finds no
            // entry, and the wheel stays at index 0.
            int minIndex = 0;
            ArrayList<TimeEntity> minList = wv2List.get(hIndex);
            for (int i = 0; i < minList.size(); i++) {
                if (min == Integer.parseInt(minList.get(i).getTime())) {
                    minIndex = i;
                }
            }
            wv2.setCurrentItem(minIndex);
        }
        select();
    }

    public void select() {
        // Does nothing without a listener. For hour "08" and minute "30" it sends "0830", "08:30"
        // and the start of today plus 28,800,000 + 1,800,000 ms.
        if (onTimeSelectListener != null) {
            String time = wv1List.get(wv1.getCurrentItem()).getTime() ;
            String timeValue = wv1List.get(wv1.getCurrentItem()).getTimeValue() ;
            long second1 = wv1List.get(wv1.getCurrentItem()).getValue();
            String minTime = wv2List.get(wv1.getCurrentItem()).get(wv2.getCurrentItem()).getTime();
            String minTimeValue = wv2List.get(wv1.getCurrentItem()).get(wv2.getCurrentItem()).getTimeValue();
            long second2 = wv2List.get(wv1.getCurrentItem()).get(wv2.getCurrentItem()).getValue();
            long todayZero = getTodayZero();//今日0点的毫秒值
            long currentSelectValue = todayZero + second1+ second2;
            String currentShow = time + minTime;
            String currentTimeValue = timeValue +":"+ minTimeValue;
            onTimeSelectListener.onTimeSelect(currentShow, currentTimeValue,currentSelectValue);
        }
    }

    public static long getTodayZero() {
        long zeroLongTime = 0;
        Calendar todayStart = Calendar.getInstance();
        //保留年月日，时分秒设为0
        todayStart.set(Calendar.YEAR, todayStart.get(Calendar.YEAR));
        todayStart.set(Calendar.MONTH, todayStart.get(Calendar.MONTH));
        todayStart.set(Calendar.DAY_OF_MONTH,todayStart.get(Calendar.DAY_OF_MONTH));
        // Keeps the current date and sets hour, minute and second to zero in the default time
        // zone. The year, month and day sets only write back the values already there.
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        zeroLongTime = todayStart.getTimeInMillis();
        return zeroLongTime;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener onTimeSelectListener) {
        this.onTimeSelectListener = onTimeSelectListener;
    }

    public interface OnTimeSelectListener {
        /**
         * time is the hour and minute text run together, todayTime is the same joined with a
         * colon, and second carries a millisecond timestamp.
         */
        void onTimeSelect(String time,String todayTime,long second);
    }

    private ArrayList<TimeEntity> getHourData() {
        ArrayList<TimeEntity> list = new ArrayList<>();
        for (int i = 0; i < 24; i++){
            TimeEntity timeEntity;
            if (i < 10) {
                timeEntity = new TimeEntity("0" + i);
                timeEntity.setTimeValue("0"+i);
            } else {
                timeEntity = new TimeEntity(i + "");
                timeEntity.setTimeValue(i+"");
            }
            // Each entry holds its hours since midnight in milliseconds; 23 × 3,600,000 =
            // 82,800,000 still fits in int arithmetic.
            long valueMs =  i * 60 * 60 *1000;
            timeEntity.setValue(valueMs);
            list.add(timeEntity);
        }
        return list;
    }

    private ArrayList<ArrayList<TimeEntity>> getMin() {
        ArrayList<ArrayList<TimeEntity>> list = new ArrayList<>();
        for (int i = 0;i<24;i++){
            // Each hour gets its own freshly built list rather than one shared instance.
            list.add(getMinData());
        }
        return list;
    }

    private ArrayList<TimeEntity> getMinData() {
        ArrayList<TimeEntity> list = new ArrayList<>();
        // The entry count is the integer quotient 60 / period. Period 15 gives 4 entries, "00",
        // "15", "30" and "45", worth 0, 900,000, 1,800,000 and 2,700,000 ms. Period 7 gives 8
        // entries, the last being "49". A period of 0 throws ArithmeticException.
        int time = (int) Math.ceil(60 / period);
        for (int i = 0; i < time; i++) {
            // Index 0, and any step value below 10, gets a leading zero so the text stays two
            // digits.
            if (i == 0){
                TimeEntity timeEntity = new TimeEntity("0" + period * i);
                timeEntity.setTimeValue("0" + period * i);
                long valueMs =  i * period * 60 *1000;
                timeEntity.setValue(valueMs);
                list.add(timeEntity);
            }else {
                if (period * i < 10) {
                    TimeEntity timeEntity = new TimeEntity("0" + period * i);
                    timeEntity.setTimeValue("0" + period * i);
                    long valueMs =  i * period * 60 *1000;
                    timeEntity.setValue(valueMs);
                    list.add(timeEntity);
                } else {
                    TimeEntity timeEntity = new TimeEntity(period * i + "");
                    timeEntity.setTimeValue(period * i + "");
                    long valueMs =  i * period * 60 *1000;
                    timeEntity.setValue(valueMs);
                    list.add(timeEntity);
                }
            }
        }
        return list;
    }

    /**
     * Feeds a TimeEntity list to a WheelView and shows each entry's getTime text.
     */
    class TimeWheelAdapter implements WheelAdapter {

        ArrayList<TimeEntity> list;

        TimeWheelAdapter(ArrayList<TimeEntity> list) {
            this.list = list;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        public Object getItem(int index) {
            return list.get(index).getTime();
        }

        @Override
        public int indexOf(Object o) {
            return list.indexOf(o);
        }

    }
}
