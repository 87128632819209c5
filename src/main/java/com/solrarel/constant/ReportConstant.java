/*
 * Shared constants and static state for driving reports: type keys, their Chinese display labels,
 * the engine type that decides between fuel and electric views, and per-category score fields.
 * currentPosition maps a type key to the index of the same label in the list that reportTypeList
 * builds, so both must keep the order latest, day, week, month.
 */
package com.solrarel.constant;

import android.text.TextUtils;
import android.util.Log;

import com.solrarel.bean.DateWheelBean;

import java.util.ArrayList;
import java.util.List;

public class ReportConstant {

    /**
     * 标识
     */
    public static final String SUB = "SUB";
    /**
     * 标题
     */
    public static final String SUBTITLE = "SUBTITLE";
    /**
     * sub
     */
    public static final String SUBOTHER = "SUBOTHER";
    /**
     * 所有的
     */
    public static final String ALL = "ALL";
    /**
     * 行程
     */
    public static final String LATEST = "LATEST";
    /**
     * 周
     */
    public static final String WEEK = "WEEK";
    /**
     * 月
     */
    public static final String MONTH = "MONTH";
    /**
     * sum
     */
    public static final String SUMOTHER = "SUMOTHER";
    /**
     * 日
     */
    public static final String DAY = "DAY";

    /**
     * 字符串最新行程
     */
    public static String STRING_LATEST() {
        return "最新行程";
    }

    /**
     * 字符串日
     */
    public static String STRING_DAY() {
        return "日报";
    }

    /**
     * 字符串周
     */
    public static String STRING_WEEK() {
        return "周报";
    }

    /**
     * 字符串月
     */
    public static String STRING_MONTH() {
        return "月报";
    }

    private static String TAG = "ReportConstant";
    /**
     * Empty until assigned; while it is empty or holds any unknown value, both isOilCar and
     * isElectricityCar return false.
     */
    public static String ENGINE_TYPE = "";

    /**
     * 现在是否为油车
     */
    public static boolean isOilCar() {
        Log.i(TAG, "isOilCar(): ENGINE_TYPE: " + ENGINE_TYPE);
        // Fuel covers "G" and "D"; the comparison is exact and case-sensitive, so "g" gives false.
        return TextUtils.equals(ENGINE_TYPE, "G") || TextUtils.equals(ENGINE_TYPE, "D");
    }

    /**
     * 现在是否为电车
     */
    public static boolean isElectricityCar() {
        Log.i(TAG, "isElectricityCar(): ENGINE_TYPE: " + ENGINE_TYPE);
        // Only "E" counts as electric; a null ENGINE_TYPE gives false rather than an exception
        // because TextUtils.equals handles null.
        return TextUtils.equals(ENGINE_TYPE, "E");
    }

    /**
     * 处于第几个位置
     */
    public static int currentPosition(String types) {
        // For example, "WEEK" gives 2, matching 周报 at index 2 of reportTypeList.
        if (TextUtils.equals(types, LATEST)) {
            return 0;
        } else if (TextUtils.equals(types, DAY)) {
            return 1;
        } else if (TextUtils.equals(types, WEEK)) {
            return 2;
        } else if (TextUtils.equals(types, MONTH)) {
            return 3;
        } else {
            // Null, SUB, ALL and any unlisted key fall back to 0, the latest-trip position.
            return 0;
        }
    }


    /**
     * 报告类型
     */
    public static List<DateWheelBean> reportTypeList() {
        // Builds a new list on each call, with four entries at indexes 0 to 3, so a caller may
        // modify it without affecting later calls.
        List<DateWheelBean> list = new ArrayList<>();
        DateWheelBean bean = new DateWheelBean();
        bean.setContent(ReportConstant.STRING_LATEST());
        // Every entry gets type 4; the entries differ only in their label text.
        bean.setType(4);
        DateWheelBean bean1 = new DateWheelBean();
        bean1.setContent(ReportConstant.STRING_DAY());
        bean1.setType(4);
        DateWheelBean bean2 = new DateWheelBean();
        bean2.setContent(ReportConstant.STRING_WEEK());
        bean2.setType(4);
        DateWheelBean bean3 = new DateWheelBean();
        bean3.setContent(ReportConstant.STRING_MONTH());
        bean3.setType(4);
        list.add(bean);
        list.add(bean1);
        list.add(bean2);
        list.add(bean3);
        return list;
    }

    /**
     * 换档得分
     */
    public static int ShiftScore;
    /**
     * 减速得分
     */
    public static int DecelerationScore;
    /**
     * 加速得分
     */
    public static int AccelerationScore;
    /**
     * 再生得分
     */
    public static int RegenerationScore;
    /**
     * 速度得分
     */
    public static int SpeedScore;

}
