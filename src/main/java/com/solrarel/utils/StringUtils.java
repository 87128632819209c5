/*
 * Converts between plan times kept as HHmm integers and "HH:mm" strings, and can add an English
 * AM/PM marker. planDateToString does the core conversion, and commonPlanDateText and
 * getHourAndMin build on it. commonPlanDateText also passes its result to amOrPm. Bad input
 * returns "" or 0 instead of throwing.
 */
package com.solrarel.utils;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {
    private static final String TAG = "StringUtils";

    /**
     * The value is zero-padded to four digits and split into hour and minute halves, so 930
     * becomes "0930" and then "09:30". Values outside 0..2359 return "".
     */
    public static String planDateToString(int date) {

        try {
            if (date < 0 || date > 2359) {
                return "";
            }

            if (date == 0) {
                return "00:00";
            } else {
                String dateM;
                if (String.valueOf(date).length() == 1) {
                    dateM = "000" + date;
                } else if (String.valueOf(date).length() == 2) {
                    dateM = "00" + date;
                } else if (String.valueOf(date).length() == 3) {
                    dateM = "0" + date;
                } else {
                    dateM = String.valueOf(date);
                }

                String dateLeft = dateM.substring(0, 2);
                String dateRight = dateM.substring(2, 4);

                return dateLeft + ":" + dateRight;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "planDateToString(): e: " + e.getMessage());
        }

        return "";
    }

    public static int planStringToDate(String string) {
        Log.i(TAG, "planStringToDate(): string: " + string);
        // Only a five-character string that contains a colon is parsed, and removing the colon
        // leaves the HHmm integer, so "23:59" gives 2359. Any other input, or a parse failure,
        // returns 0, which is the same value that "00:00" gives.
        if (!TextUtils.isEmpty(string) && string.length() == 5 && string.contains(":")) {
            try {
                // 09:00 -> 900
                int a = Integer.parseInt(string.replace(":", ""));
                Log.i(TAG, "planStringToDate(): a: " + a);
                return a;
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "planDateToString(): e: " + e.getMessage());
            }
        }

        return 0;
    }

    /**
     * 获取AM/PM
     * @param date 传入需要判断的时间（00:00-23:59）
     * @return
     */
    public static String amOrPm(String date) {
        if(TextUtils.isEmpty(date)) {
            return "";
        }

        String am_pm = "";
        // The text is parsed with the HH:mm pattern and then formatted with the English "aa"
        // pattern, so the result is "AM" or "PM". Input that cannot be parsed returns "".
        SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

        try {
            Date time = inputFormat.parse(date);
            if (time != null) {
                SimpleDateFormat enInputFormat = new SimpleDateFormat("aa", Locale.ENGLISH);
                am_pm = enInputFormat.format(time);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return am_pm;
    }

    /**
     *
     * @param time HHmm格式的时间
     * @return 返回 HH:mm AM格式的字符串
     */
    public static String commonPlanDateText(int time) {
        String date = planDateToString(time);
        if (TextUtils.isEmpty(date)) {
            return "";
        }

        // The hour keeps its 24-hour digits, so 1430 becomes "14:30" and then "14:30 PM".
        date += " " + amOrPm(date);
        return date;
    }

    /**
     *
     * @param time HHmm格式的时间
     * @return 返回HH:mm 格式的时间
     */
    public static String getHourAndMin(int time){
        Log.i(TAG, "commonPlanDateText(): date: " + time);
        return planDateToString(time);
    }

}
