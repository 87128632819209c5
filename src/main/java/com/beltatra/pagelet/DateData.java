/*
 * Builds a nested year → month → day list covering an inclusive range between a start date string
 * and an end date string, for date pickers. initDYM checks and splits "year-month-day" strings and
 * passes them to initYMD. initYMD walks each year and asks the shared Calendar for the length of
 * each month. initYM does the same with "year-month" strings and leaves every day list empty. Both
 * methods append to the public years list and never clear it, so a second call on the same
 * instance adds a second run of entries after the first.
 */
package com.beltatra.pagelet;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateData {

    /**
     * Filled in ascending order by the init methods; empty until one of them succeeds.
     */
    public List<YearData> years = new ArrayList<>();
    /**
     * Scratch Calendar reused for every month-length lookup; each lookup sets year, month and day
     * before reading.
     */
    private Calendar calendar;

    public DateData() {
        calendar = Calendar.getInstance();
    }

    /**
     * Inner (non-static) class, so instances are made only through a DateData, as initYMD and
     * initYM do; months holds 1-based month numbers in ascending order.
     */
    public class YearData {
        public int year;
        public List<MonthData> months = new ArrayList<>();

    }

    /**
     * One month: month is 1-based, and days lists day numbers in ascending order, left empty when
     * built by initYM.
     */
    public class MonthData {
        public int month;
        public List<Integer> days = new ArrayList<>();
    }

    /**
     * Needs both strings non-empty, containing "-" and splitting into at least three parts;
     * otherwise it returns with years untouched. Parts beyond the third are ignored, and a
     * non-numeric part makes Integer.valueOf throw NumberFormatException inside initYMD. Example:
     * "2024-01-30" to "2024-02-02" yields 2024 with January 30–31 and February 1–2.
     */
    public void initDYM(String optionDate, String maxtionDate) {

        String[] maxArr = null;
        if (!TextUtils.isEmpty(maxtionDate) && maxtionDate.contains("-")) {
            maxArr = maxtionDate.split("-");
        }
        if (maxArr != null && maxArr.length >= 3) {
            String[] optionArr = null;
            if (!TextUtils.isEmpty(optionDate) && optionDate.contains("-")) {
                optionArr = optionDate.split("-");
            }
            if (optionArr != null && optionArr.length >= 3) {
                initYMD(optionArr, maxArr);
            }
        }
    }

    /**
     * The range is inclusive at both ends. If the start is after the end, the loops simply run
     * zero times. A later start year adds nothing. A later start month in the same year adds a
     * year with no months. A later start day in the same month adds that month with no days.
     */
    private void initYMD(String[] minArr, String[] maxArr) {
        int maxYear = Integer.valueOf(maxArr[0]);
        int maxMonth = Integer.valueOf(maxArr[1]);
        int maxDay = Integer.valueOf(maxArr[2]);
        int minYear,minMonth,minDay;
        minYear = Integer.valueOf(minArr[0]);
        minMonth = Integer.valueOf(minArr[1]);
        minDay = Integer.valueOf(minArr[2]);
        //相同年份时处理
        if (maxYear == minYear) {
            YearData year = new YearData();
            year.year = minYear;
            // Same month: days run from minDay to maxDay directly, with no Calendar lookup, so
            // maxDay is taken as given.
            if (maxMonth == minMonth) {
                //相同月份时处理
                MonthData month = new MonthData();
                month.month = maxMonth;
                for (int day = minDay; day <= maxDay; day++) {
                    month.days.add(day);
                }
                year.months.add(month);
                years.add(year);
            } else {
                for (int mon = minMonth; mon <= maxMonth; mon++) {
                    MonthData month = new MonthData();
                    month.month = mon;
                    // Calendar months are 0-based, so (year, mon, 0) means day 0 of the month
                    // after 1-based month mon. The lenient Calendar rolls that back to the last
                    // day of mon. Example: set(2024, 2, 0) is March 0, i.e. February 29, so
                    // day_max is 29.
                    calendar.set(minYear,mon,0);
                    int day_max = calendar.get(Calendar.DAY_OF_MONTH);
                    // Here minMonth differs from maxMonth, so the first month runs from minDay to
                    // month end, the last month runs from 1 to maxDay, and the months between are
                    // full.
                    if (mon == minMonth) {
                        for (int day = minDay; day <= day_max; day++) {
                            month.days.add(day);
                        }
                    } else if (mon == maxMonth) {
                        for (int day = 1; day <= maxDay; day++) {
                            month.days.add(day);
                        }
                    } else {
                        for (int day = 1; day <= day_max; day++) {
                            month.days.add(day);
                        }
                    }
                    year.months.add(month);
                }
                years.add(year);
            }
        } else {
            //多年份时
            for (int i = minYear; i <= maxYear; i++) {
                // Different years: each year from minYear to maxYear inclusive gets its own entry.
                // Example: "2023-11-15" to "2025-02-10" gives 2023 with November 15–30 and all of
                // December, all twelve months of 2024, and 2025 with January plus February 1–10.
                YearData year = new YearData();
                year.year = i;
                //最大年份时
                if (i == maxYear) {
                    // The last year runs from January to maxMonth; its final month is cut at
                    // maxDay, and earlier months use their full length.
                    for (int k = 1; k <= maxMonth; k++) {
                        MonthData month = new MonthData();
                        month.month = k;
                        if (k == maxMonth) {
                            for (int l = 1; l <= maxDay; l++) {
                                month.days.add(l);
                            }
                        } else {
                            calendar.set(i,k,0);
                            int day_max = calendar.get(Calendar.DAY_OF_MONTH);
                            for (int l = 1; l <= day_max; l++) {
                                month.days.add(l);
                            }
                        }
                        year.months.add(month);
                    }
                    years.add(year);
                }
                //最小年份时
                else if (i == minYear) {
                    //最小月份时，月份至12月
                    for (int k = minMonth; k <= 12; k++) {
                        // The first year runs from minMonth through December; only minMonth starts
                        // at minDay.
                        MonthData month = new MonthData();
                        month.month = k;
                        calendar.set(i,k,0);
                        int day_max = calendar.get(Calendar.DAY_OF_MONTH);
                        if (k == minMonth) {
                            for (int l = minDay; l <= day_max; l++) {
                                month.days.add(l);
                            }
                        } else {
                            for (int l = 1; l <= day_max; l++) {
                                month.days.add(l);
                            }
                        }
                        year.months.add(month);
                    }
                    years.add(year);
                }
                //中间年份时
                else {
                    // Years strictly between the two ends get all twelve months in full, with leap
                    // years handled by the same Calendar lookup.
                    for (int k = 1; k <= 12; k++) {
                        MonthData month = new MonthData();
                        month.month = k;
                        calendar.set(i,k,0);
                        int day_max = calendar.get(Calendar.DAY_OF_MONTH);
                        for (int l = 1; l <= day_max; l++) {
                            month.days.add(l);
                        }
                        year.months.add(month);
                    }
                    years.add(year);
                }
            }
        }
    }

    /**
     * Same checks as initDYM, but only two parts are needed, so a day part, if present, is
     * ignored. Example: "2023-11" to "2024-02" yields 2023 with months 11–12 and 2024 with months
     * 1–2, each with an empty days list.
     */
    public void initYM(String optionDate, String maxtionDate) {

        String[] maxArr = null;
        if (!TextUtils.isEmpty(maxtionDate) && maxtionDate.contains("-")) {
            maxArr = maxtionDate.split("-");
        }
        if (maxArr != null && maxArr.length >= 2) {
            String[] minArr = null;
            if (!TextUtils.isEmpty(optionDate) && optionDate.contains("-")) {
                minArr = optionDate.split("-");
            }
            if (minArr != null && minArr.length >= 2) {
                initYM(minArr, maxArr);
            }
        }
    }

    /**
     * Mirrors the year and month walk of initYMD without any day lists or Calendar lookups. A
     * start after the end adds nothing, or adds an empty year, just as there.
     */
    private void initYM(String[] minArr, String[] maxArr) {
        int maxYear = Integer.valueOf(maxArr[0]);
        int maxMonth = Integer.valueOf(maxArr[1]);
        int minYear = Integer.valueOf(minArr[0]);
        int minMonth = Integer.valueOf(minArr[1]);
        //相同年份时处理
        if (maxYear == minYear) {
            YearData year = new YearData();
            year.year = maxYear;
            for (int mon = minMonth; mon <= maxMonth; mon++) {
                MonthData month = new MonthData();
                month.month = mon;
                year.months.add(month);
            }
            years.add(year);
        }
        //多年份时
        else {
            for (int i = minYear; i <= maxYear; i++) {
                YearData year = new YearData();
                year.year = i;
                //最大年份时
                if (i == maxYear) {
                    for (int k = 1; k <= maxMonth; k++) {
                        MonthData month = new MonthData();
                        month.month = k;
                        year.months.add(month);
                    }
                    years.add(year);
                }
                //最小年份时
                else if (i == minYear) {
                    //最小月份时，月份至12月
                    for (int k = minMonth; k <= 12; k++) {
                        MonthData month = new MonthData();
                        month.month = k;
                        year.months.add(month);
                    }
                    years.add(year);
                }
                //中间年份时
                else {
                    for (int k = 1; k <= 12; k++) {
                        MonthData month = new MonthData();
                        month.month = k;
                        year.months.add(month);
                    }
                    years.add(year);
                }
            }
        }
    }
}
