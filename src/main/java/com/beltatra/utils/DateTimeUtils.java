/*
 * Formats and inspects epoch-millisecond times as strings. getCurDateTime and getDateTime, with
 * their shortcuts, share one SimpleDateFormat per thread from getDateFormat. They reapply the
 * requested pattern on every call, so a pattern left by an earlier call never carries over. The
 * other methods build their own SimpleDateFormat or Calendar per call and use the default time
 * zone, except getYearMonthDayHourMinuteSecond, which always works in GMT+8. Durations, dates and
 * weekdays come out as Chinese text, and isWeekend and isToday build on getWeek and
 * getCurDateTime.
 */
package com.beltatra.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 使用案例：
 *
 * String dateTime = DateTimeUtils.getCurDateTime();
 * String dateTime = DateTimeUtils.getCurDateTime(DateTimeUtils.FORMAT_YY_MM_DD);
 * String dateTime = DateTimeUtils.getDateTime(1333515900100L);
 * String dateTime = DateTimeUtils.getDateTime(1333515900100L, DateTimeUtils.FORMAT_YY_MM_DD);
 */

public class DateTimeUtils
{
    /**
     * 日期格式，年月日
     */
    public static final String FORMAT_YY_MM_DD = "yyyy-MM-dd";
    /**
     * 默认的日期时间显示格式
     */
    private static final String DEFAULT_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * 日期格式转换类，每个线程持有独立的实例
     */
    private static volatile ThreadLocal<SimpleDateFormat> sDateFormatThreadLocal;

    public static String getCurDateTime()
    {
        // Uses the default pattern, so the result is a zero-padded year-month-day with hours,
        // minutes and seconds on a 24-hour clock.
        return getCurDateTime(DEFAULT_DATE_TIME_FORMAT);
    }

    public static String getCurEnglishDateTime(){
        String dateTime = null;
        // Builds a fresh formatter on each call instead of using the shared per-thread one. The
        // English locale makes MMM an English month abbreviation whatever the device language, and
        // the day is not zero-padded.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("d MMM yyyy HH:mm:ss", Locale.ENGLISH);
        dateTime = simpleDateFormat.format(new Date());
        return dateTime;
    }
    /**
     * 获取指定格式的当前时间
     *
     * @param format 时间格式
     * @return
     */
    public static String getCurDateTime(String format)
    {
        SimpleDateFormat simpleDateFormat;
        String dateTime = null;
        //calendar.getTime()返回的是Date类型，也可以使用calendar.getTimeInMillis()获取时间戳
        simpleDateFormat = getDateFormat();
        // applyPattern changes this thread's shared formatter, so it must come before format; the
        // pattern stays until the next call on this thread replaces it. An invalid pattern makes
        // applyPattern throw IllegalArgumentException.
        simpleDateFormat.applyPattern(format);
        dateTime = simpleDateFormat.format(Calendar.getInstance().getTime());
        return dateTime;
    }

    public static String getDateTime(long time)
    {
        return getDateTime(time, DEFAULT_DATE_TIME_FORMAT);
    }
    /**
     * Date only: the yyyy-MM-dd pattern drops the clock part.
     */
    public static String getDateTime2(long time)
    {
        return getDateTime(time, FORMAT_YY_MM_DD);
    }

    public static String getDateTime(long time, String format)
    {
        String dateTime = null;
        SimpleDateFormat simpleDateFormat = getDateFormat();
        // Resets the shared formatter's pattern just as getCurDateTime does, then renders time as
        // milliseconds since the epoch.
        simpleDateFormat.applyPattern(format);
        dateTime = simpleDateFormat.format(new Date(time));
        return dateTime;
    }

    /**
     * 获取SimpleDateFormat，日期格式化类
     *
     * @return
     */
    private static SimpleDateFormat getDateFormat()
    {
        // Double-checked lazy creation. The volatile field makes the published ThreadLocal visible
        // to other threads, and the second null test inside the lock stops two threads that both
        // saw null from each creating one. Each thread gets its own SimpleDateFormat, because that
        // class is not thread-safe and callers change it with applyPattern.
        if (null == sDateFormatThreadLocal)
        {
            synchronized (DateTimeUtils.class)
            {
                if (null == sDateFormatThreadLocal)
                {
                    sDateFormatThreadLocal = new ThreadLocal<SimpleDateFormat>()
                    {
                        @Override
                        protected SimpleDateFormat initialValue()
                        {
                            // Created once per thread on its first get(), with the default locale
                            // read at that moment.
                            return new SimpleDateFormat(DEFAULT_DATE_TIME_FORMAT, Locale.getDefault());
                        }
                    };
                }
            }
        }
        return sDateFormatThreadLocal.get();
    }
    /**
     * Turns a minute count into Chinese hour and minute text. 0 gives the placeholder "--分钟", 45
     * gives "45分钟", and 120 gives "2小时", because a zero remainder is left out. 135 gives
     * "2小时15分钟".
     */
    public static String minConvertDayHourMin(int min){
        String res = "--分钟";
        if (min != 0){
            int h = min/60;
            if (h == 0){
                res = min%60+"分钟";
            }else {
                int left = min%60;
                if (left == 0){
                    res = h+"小时";
                }else {
                    res = h+"小时"+left+"分钟";
                }
            }
        }
        return res;
    }
    public static String getYearMonthDayHourMinuteSecond(long time){
        String res;
        // Fixes the zone at GMT+8 whatever the device setting, so the same instant gives the same
        // text on every device.
        Calendar ca=Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        ca.setTimeInMillis(time);
        int year=ca.get(Calendar.YEAR);
        int k=ca.get(Calendar.MONTH)+1;
        String month;
        // Any field below 10 is padded to two digits by checking the length of its decimal text,
        // so 9 becomes "09" and 12 stays "12"; the year is never padded.
        if (String.valueOf(k).length() == 1){
            month = "0"+k;
        }else {
            month = String.valueOf(k);
        }
        int k1=ca.get(Calendar.DAY_OF_MONTH);
        String day;
        if (String.valueOf(k1).length() == 1){
            day = "0"+k1;
        }else {
            day = String.valueOf(k1);
        }
        int k2 = ca.get(Calendar.HOUR_OF_DAY);
        String hour;
        if (String.valueOf(k2).length() == 1){
            hour = "0"+k2;
        }else {
            hour = String.valueOf(k2);
        }
        int k3 = ca.get(Calendar.MINUTE);
        String minute;
        if (String.valueOf(k3).length() == 1){
            minute = "0"+k3;
        }else {
            minute = String.valueOf(k3);
        }
        int k4 = ca.get(Calendar.SECOND);
        String second;
        if (String.valueOf(k4).length() == 1){
            second = "0"+k4;
        }else {
            second = String.valueOf(k4);
        }
        // The result is year年month月day日, then a space and HH:mm:ss.
        res = year+"年"+month+"月"+day+"日"+" "+hour + ":" +minute + ":" +second;
        return res;
    }
    /**
     * Maps 1 to January through 12 to December; any value outside 1–12 gives the empty string.
     */
    private static String returnEnglishMonth(int monthInt){
        String res = "";
        if (monthInt == 1){
            res = "January";
        }else   if (monthInt == 2){
            res = "February";
        }
        else    if (monthInt == 3){
            res = "March";
        }
        else    if (monthInt == 4){
            res = "April";
        }
        else    if (monthInt == 5){
            res = "May";
        }
        else    if (monthInt == 6){
            res = "June";
        }
        else    if (monthInt == 7){
            res = "July";
        }
        else    if (monthInt == 8){
            res = "August";
        }else
        {
            if (monthInt == 9){
                res = "September";
            }
            else if (monthInt == 10){
                res = "October";
            }else if (monthInt == 11){
                res = "November";
            }else if (monthInt == 12){
                res = "December";
            }
        }
        return res;
    }
    public static long dateToStamp(String s,String format) {
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Parses in the default locale and time zone with a new formatter per call. Text that does
        // not match the pattern raises IllegalArgumentException wrapping the ParseException, so a
        // normal return always has a date to read.
        try {
            date = sdf.parse(s);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        long ts = date.getTime();
        return ts;
    }

    /***判断上下午***/
    public static String amOrPm(long time){
        String res = "";
        // Formats the time as text and parses it back, then formats the resulting Date with
        // pattern "aa" in the English locale, which gives "AM" or "PM". A parse failure is printed
        // and leaves the empty string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.CHINA);
        String timeData = sdf.format(Long.valueOf(time));
        Date date;
        try {
            date = sdf.parse(timeData);
            if (date != null) {
                res = new SimpleDateFormat("aa", Locale.ENGLISH).format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return res;
    }
    public static String getGapTime(long ms) {  //输入的是毫秒差  --》long minus = endTime-startTime;
            StringBuffer text = new StringBuffer();
            // Splits a millisecond span into whole hours, minutes and seconds. 3,725,000 ms gives
            // hour 1, minute 2 (125,000 / 60,000) and second 5, so "1h2min5s". Zero parts are left
            // out, so 3,600,000 gives "1h". Any span under one second, or negative, gives an empty
            // string, and leftover milliseconds are dropped.
            long hour = ms / (1000*60*60);
            long minute = ( ms % (1000*60*60)) / (1000*60);
            long second = (ms % (1000*60)) / 1000;
            if (hour > 0) {       //小时>0则拼接小时
                text.append(hour + "h");
            }
            if (minute > 0) {    //分钟>0则拼接分钟
                text.append(minute + "min");
            }
            if (second > 0){     //秒>0则拼接秒
                text.append(second + "s");
            }
        return text.toString();
    }

    public static String getWeek(long time){
        String week;
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(time));
         c.get(Calendar.YEAR); // 年份
         c.get(Calendar.MONTH); // 月份
         c.get(Calendar.DAY_OF_MONTH);// 日期号码
        // DAY_OF_WEEK is read in the default time zone. The default branch below takes
        // Calendar.SUNDAY, the only day value without a case of its own.
        int wek =c.get(Calendar.DAY_OF_WEEK);

        switch (wek){
            case Calendar.MONDAY:
                week = "周一";
                break;
            case Calendar.TUESDAY:
                week = "周二";
                break;
            case Calendar.WEDNESDAY:
                week = "周三";
                break;
            case Calendar.THURSDAY:
                week = "周四";
                break;
            case Calendar.FRIDAY:
                week = "周五";
                break;
            case Calendar.SATURDAY:
                week = "周六";
                break;
            default:
                week = "周日";
                break;
        }

        return week;
    }

    public static boolean isWeekend(long time){
        String week = getWeek(time);
        // Matches the Chinese labels that getWeek returns, so the two must stay in step.
        return "周六".equals(week) || "周日".equals(week);
    }

    public static boolean isToday(long time) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(time));
        int year = c.get(Calendar.YEAR); // 年份
        // Calendar.MONTH counts from 0, hence the +1. The parts are rebuilt as zero-padded
        // yyyy-MM-dd in the default time zone and compared with today's date from getCurDateTime.
        int month = c.get(Calendar.MONTH) + 1; // 月份
        int day = c.get(Calendar.DAY_OF_MONTH);// 日期号码
        String currentDate = getCurDateTime(FORMAT_YY_MM_DD);
        String mDay = month + "";
        mDay = month < 10 ? "0" + month : mDay;
        // A single-digit day is written after "-0", so both strings have the same layout.
        mDay += (day < 10) ? "-0" + day : "-" + day;
        if (currentDate.equals(year + "-" + mDay)){
            return true;
        }
        return false;
    }
}
