/*
 * Drives three linked WheelViews for year, month and day built from a DateData range. showYMD
 * fills the year wheel and cascades downward: setMonths reloads the month wheel and calls setDays,
 * and each reload resets the wheel below to its first entry. Each selection change then calls
 * updateYMD, which maps the three current indexes back into DateData and reports the chosen date
 * as text. showYMD must run before updateYMD, since it assigns the wheels and dateData.
 */
package com.beltatra.utils;

import com.beltatra.adapter.DataAdapter;
import com.beltatra.pagelet.DateData;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 年月日三级联动滚轮：在开始日期与结束日期之间选择，选中结果 yyyy-MM-dd
 */
public class DateChooseUtil {
    private DateData dateData;
    private WheelView wvYear, wvMonth, wvDay;
    private DateYMDSelectListener dateYMDSelectListener;

    public void showYMD(String startDate, String endDate, WheelView year, WheelView month, WheelView day) {
        wvYear = year;
        wvMonth = month;
        wvDay = day;
        dateData = new DateData();
        dateData.initDYM(startDate, endDate);
        ArrayList<String> years = new ArrayList<>();
        for (DateData.YearData yearData : dateData.years) {
            years.add(yearData.year + "");
        }
        wvYear.setAdapter(new DataAdapter(years, 0));
        wvYear.setCurrentItem(0);
        // The range must yield at least one year, because setMonths(0) reads years.get(0); showYMD
        // never calls updateYMD itself, so a caller who wants the initial date reported has to
        // call it.
        setMonths(0);
        wvYear.setOnItemSelectedListener(index -> {
            setMonths(index);
            updateYMD();
        });
        wvMonth.setOnItemSelectedListener(index -> {
            // The day list depends on both year and month, so the year wheel's current index is
            // read here.
            setDays(wvYear.getCurrentItem(), index);
            updateYMD();
        });
        wvDay.setOnItemSelectedListener(index -> updateYMD());
    }

    private void setMonths(int yearIndex) {
        ArrayList<String> months = new ArrayList<>();
        for (DateData.MonthData monthData : dateData.years.get(yearIndex).months) {
            months.add(monthData.month + "");
        }
        wvMonth.setAdapter(new DataAdapter(months, 1));
        // The month wheel is reset because the new year may have fewer months than the old index
        // points to, for example a range that ends in March.
        wvMonth.setCurrentItem(0);
        setDays(yearIndex, 0);
    }

    private void setDays(int yearIndex, int monthIndex) {
        ArrayList<String> days = new ArrayList<>();
        for (Integer d : dateData.years.get(yearIndex).months.get(monthIndex).days) {
            days.add(d + "");
        }
        wvDay.setAdapter(new DataAdapter(days, 2));
        // The day wheel is reset because the old index may not exist in the new month, for example
        // day 31 after moving to a 28-day month.
        wvDay.setCurrentItem(0);
    }

    /**
     * 把当前选中的日期回调给监听
     */
    public void updateYMD() {
        // Without a listener, or when the range has no years, nothing is reported.
        if (dateYMDSelectListener == null || dateData.years.isEmpty()) {
            return;
        }
        DateData.YearData year = dateData.years.get(wvYear.getCurrentItem());
        DateData.MonthData month = year.months.get(wvMonth.getCurrentItem());
        int day = month.days.get(wvDay.getCurrentItem());
        // %02d pads month 3 and day 7 to 03 and 07, and Locale.CHINA keeps the digits ASCII.
        dateYMDSelectListener.select(String.format(Locale.CHINA, "%d-%02d-%02d", year.year, month.month, day));
    }

    public void setDateYMDSelectListener(DateYMDSelectListener dateYMDSelectListener) {
        this.dateYMDSelectListener = dateYMDSelectListener;
    }

    public interface DateYMDSelectListener {
        void select(String data);
    }
}
