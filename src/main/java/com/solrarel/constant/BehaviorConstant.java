/*
 * Shared static state for behaviour features: tag codes for speeding, boundary and curfew events,
 * weekday names for curfew days, and mutable identifiers, a city and a person's map position that
 * any caller can read or overwrite.
 */
package com.solrarel.constant;

import android.text.TextUtils;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class BehaviorConstant {
    /**
     * 可疑行为标识
     * TAG_SPEED : 超速
     * TAG_BOUNDARY : 越界
     * TAG_CURFEW : 宵禁
     */
    public static final int TAG_SPEED = 1;
    public static final int TAG_BOUNDARY = 2;
    public static final int TAG_CURFEW = 3;

    /**
     * din and vin are public and can be assigned directly; their getters map null or empty to "".
     */
    public static String din;
    private static String city;
    public static String vin ;


    // 宵禁周一到周日
    public static final String DAY_1 = "MONDAY";
    public static final String DAY_2 = "TUESDAY";
    public static final String DAY_3 = "WEDNESDAY";
    public static final String DAY_4 = "THURSDAY";
    public static final String DAY_5 = "FRIDAY";
    public static final String DAY_6 = "SATURDAY";
    public static final String DAY_7 = "SUNDAY";

    public static String getDin() {
        return TextUtils.isEmpty(din) ? "" : din;
    }

    public static String getVin() {
        return TextUtils.isEmpty(vin) ? "" : vin;
    }

    public static String getCity() {
        return TextUtils.isEmpty(city) ? "" : city;
    }

    public static void setCity(String city) {
        BehaviorConstant.city = city;
    }

    /**
     * Null until setPeopleLatLng is called; the getter does not replace null with a default.
     */
    private static LatLng peopleLatLng ;

    public static LatLng getPeopleLatLng() {
        return peopleLatLng;
    }

    public static void setPeopleLatLng(LatLng peopleLatLng) {
        BehaviorConstant.peopleLatLng = peopleLatLng;
    }
}
