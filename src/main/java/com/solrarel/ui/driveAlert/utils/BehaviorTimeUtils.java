/*
 * Converts weekly schedule entries between day names, 24-hour "HH:mm" strings, 12-hour "hh:mm aa"
 * strings and millisecond timestamps. setTimeView writes a list of entries into two TextViews, and
 * the convert helpers chain through a millisecond value to switch between clock formats. The start
 * and end helpers place the first or last entry on a fixed Monday-to-Sunday calendar week, so the
 * timestamps they return compare by weekday first and then by time. contrastStartAndEndTime checks
 * that a begin time comes before an end time.
 */
package com.solrarel.ui.driveAlert.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.solrarel.ui.driveAlert.entity.BehaviorTimeEntity;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class BehaviorTimeUtils {

    /**
     * A null or empty list clears both views; otherwise each recognised day adds a Chinese weekday
     * name and a comma.
     */
    public static void setTimeView(List<BehaviorTimeEntity> timeEntityList, TextView dayView, TextView timeView){
        if (timeEntityList==null || timeEntityList.size()==0) {
            dayView.setText("");
            timeView.setText("");
            return;
        }
        StringBuffer stringBuffer=new StringBuffer();
        for (BehaviorTimeEntity behaviorTimeEntity: timeEntityList) {
            String day = behaviorTimeEntity.getDay();
            // A day string outside the seven uppercase English names adds nothing, so it is
            // silently left out of the day text.
            switch (day){
                case "MONDAY":
                    stringBuffer.append("星期一"+",");
                    break;
                case "TUESDAY":
                    stringBuffer.append("星期二"+",");
                    break;
                case "WEDNESDAY":
                    stringBuffer.append("星期三"+",");
                    break;
                case "THURSDAY":
                    stringBuffer.append("星期四"+",");
                    break;
                case "FRIDAY":
                    stringBuffer.append("星期五"+",");
                    break;
                case "SATURDAY":
                    stringBuffer.append("星期六"+",");
                    break;
                case "SUNDAY":
                    stringBuffer.append("星期日"+",");
                    break;
            }
        }
        // Drops the trailing comma, so "MONDAY","FRIDAY" shows as the two Chinese names joined by
        // a single comma.
        if (!TextUtils.isEmpty(stringBuffer)) {
            dayView.setText(stringBuffer.substring(0,stringBuffer.length()-1));
        }else {
            dayView.setText(stringBuffer);
        }
        // Only the first entry's first timing supplies the time range shown for every listed day;
        // with no timings, both views are cleared, including the day text just set.
        if (timeEntityList.size() >=1 && timeEntityList.get(0).getTimings()!=null && timeEntityList.get(0).getTimings().size()>=1) {
            String sTime = timeEntityList.get(0).getTimings().get(0).getStartTime();
            String eTime = timeEntityList.get(0).getTimings().get(0).getEndTime();
            try {
                timeView.setText(convertTimeOfAm(sTime) + " - " + convertTimeOfAm(eTime));
            } catch (ParseException e) {
                e.printStackTrace();
                dayView.setText("");
                timeView.setText("");
            }
        }else {
            dayView.setText("");
            timeView.setText("");
        }
    }

    /**
     * 将时间转换为时间戳warning使用SimpleDateFormat("hh:mm aa",Locale.ENGLISH))才能转出来
     */
    public static long convertAmOfLong(String time) throws ParseException {
        // Only the time fields are parsed, so the result falls on 1 January 1970 in the default
        // time zone; "09:05 PM" gives the same instant as "21:05" does in convertTimeOfLong.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm aa",Locale.ENGLISH);
        Date date = new Date();
        date = simpleDateFormat.parse(time);
        long ts = date.getTime();
        return ts;
    }
    public static long convertTimeOfLong(String time) throws ParseException {
        // Uses the default locale, unlike the 12-hour parser, which needs English for the AM/PM
        // marker.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date date = new Date();
        date = simpleDateFormat.parse(time);
        long ts = date.getTime();
        return ts;
    }
    public static long convertTimeOfLong2(String time) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date();
        date = simpleDateFormat.parse(time);
        long ts = date.getTime();
        return ts;
    }

    /**
     * am转时间
     * @return 转换后的时间
     * @throws ParseException
     */
    public static String convertAmOfTime(String time) throws ParseException {
        // Example: "09:05 PM" parses to the 21:05 instant and formats back as "21:05".
        long ts = convertAmOfLong(time);
        String stf_a = convertLongOfTime(ts);
        return stf_a;
    }
    public static String convertLongOfAm(long timeStampSec) {
        Date date = new Date(timeStampSec);
        SimpleDateFormat format = new SimpleDateFormat("hh:mm aa",Locale.ENGLISH);
        String stf_a = format.format(date);
        return stf_a;
    }

    public static String convertLongOfTime(long timeStampSec) {
        Date date = new Date(timeStampSec);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String stf_a = format.format(date);
        return stf_a;
    }

    /**
     * Example: "21:05" parses to a millisecond value and formats as "09:05 PM"; setTimeView uses
     * this to show each end of the range.
     */
    public static String convertTimeOfAm(String time) throws ParseException {
        long ts = convertTimeOfLong(time);
        String stf_a = convertLongOfAm(ts);
        return stf_a;
    }

    /**
     * 根据时间列表获取一周内最早的时间并将其设置成时间
     */
    public static String getStartStringTime(List<BehaviorTimeEntity> timeEntityList){
        // Uses the list's first entry and that entry's first timing as the week's start, with no
        // sorting here, so the caller's order decides; an empty list or empty timings throws.
        BehaviorTimeEntity behaviorTimeEntity = timeEntityList.get(0);
        String eTime = behaviorTimeEntity.getTimings().get(0).getStartTime();
        String day = behaviorTimeEntity.getDay();
        String dateTime="";
        // An unknown day leaves only the time, and parsing that string in getStartTime then throws
        // ParseException.
        switch (day){
            case "MONDAY":
                dateTime="2020-6-15 ";
                break;
            case "TUESDAY":
                dateTime="2020-6-16 ";
                break;
            case "WEDNESDAY":
                dateTime="2020-6-17 ";
                break;
            case "THURSDAY":
                dateTime="2020-6-18 ";
                break;
            case "FRIDAY":
                dateTime="2020-6-19 ";
                break;
            case "SATURDAY":
                dateTime="2020-6-20 ";
                break;
            case "SUNDAY":
                dateTime="2020-6-21 ";
                break;
        }
        dateTime += eTime;
        return dateTime;
    }

    /**
     * 根据时间列表获取一周内最早的时间并将其设置成时间戳
     * @throws ParseException
     */
    public static Timestamp getStartTime(List<BehaviorTimeEntity> timeEntityList) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = sdf.parse(getStartStringTime(timeEntityList).toString());
        Timestamp time = new Timestamp(date.getTime());
        return time;
    }

    /**
     * 根据时间列表获取一周内最晚的时间并将其设置成时间
     */
    public static String getEndStringTime(List<BehaviorTimeEntity> timeEntityList){
        // Mirrors getStartStringTime but takes the last entry and the end time of its first
        // timing.
        BehaviorTimeEntity behaviorTimeEntity = timeEntityList.get(timeEntityList.size()-1);
        String eTime = behaviorTimeEntity.getTimings().get(0).getEndTime();
        String day = behaviorTimeEntity.getDay();
        String dateTime="";
        switch (day){
            case "MONDAY":
                dateTime="2020-6-15 ";
                break;
            case "TUESDAY":
                dateTime="2020-6-16 ";
                break;
            case "WEDNESDAY":
                dateTime="2020-6-17 ";
                break;
            case "THURSDAY":
                dateTime="2020-6-18 ";
                break;
            case "FRIDAY":
                dateTime="2020-6-19 ";
                break;
            case "SATURDAY":
                dateTime="2020-6-20 ";
                break;
            case "SUNDAY":
                dateTime="2020-6-21 ";
                break;
        }
        dateTime += eTime;
        return dateTime;
    }

    /**
     * 根据时间列表获取一周内最晚的时间并将其设置成时间戳
     * @throws ParseException
     */
    public static Timestamp getEndTime(List<BehaviorTimeEntity> timeEntityList) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = sdf.parse(getEndStringTime(timeEntityList).toString());
        Timestamp time = new Timestamp(date.getTime());
        return time;
    }

    /**
     * 对比开始时间与结束时间
     * @return
     * 开始时间大于或等于终止时间 true
     */
    public static boolean contrastStartAndEndTime(String beginTime,String endTime){
        // Returns true when the range is invalid, meaning the begin time is not before the end
        // time; a parse failure returns false.
        try {
            // An end of "00:00" means the end of the day, so it is compared as "23:59". For
            // example, begin "22:00" with end "00:00" gives false, while begin "10:00" with end
            // "09:00" gives true.
            if("00:00".equals(endTime)){
                endTime="23:59";
            }
            if(BehaviorTimeUtils.convertTimeOfLong(beginTime) >= BehaviorTimeUtils.convertTimeOfLong(endTime)){
                return true;
            }else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }
}
