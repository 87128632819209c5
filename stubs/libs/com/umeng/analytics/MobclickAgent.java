// Stand-in for the Umeng analytics SDK (an analytics service, not served): keeps what it is told.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Records every analytics call as "name:arg1,arg2,..." in {@link #getRecords()} instead of sending it.
 */
public class MobclickAgent {
    public enum PageMode {AUTO, MANUAL}

    private static final List<String> records = new ArrayList<>();

    public static List<String> getRecords() {
        return records;
    }

    public static void record(String name, String... args) {
        records.add(name + ":" + String.join(",", Arrays.asList(args)));
    }

    public static void setPageCollectionMode(PageMode mode) {
        record("setPageCollectionMode", mode.name());
    }

    public static void onPageStart(String pageName) {
        record("onPageStart", pageName);
    }

    public static void onPageEnd(String pageName) {
        record("onPageEnd", pageName);
    }

    public static void onProfileSignIn(String provider, String uid) {
        record("onProfileSignIn", provider, uid);
    }

    public static void onProfileSignIn(String uid) {
        record("onProfileSignIn", uid);
    }

    public static void onProfileSignOff() {
        record("onProfileSignOff");
    }

    public static void userProfileMobile(String mobile) {
        record("userProfileMobile", mobile);
    }

    public static void userProfileEMail(String email) {
        record("userProfileEMail", email);
    }

    public static void userProfile(String key, String value) {
        record("userProfile", key, value);
    }

    /**
     * The context is ignored and the map is kept only as its text, whereas the real Umeng SDK
     * reports the map's entries as attributes of the event.
     */
    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        record("onEventObject", eventId, String.valueOf(map));
    }

    public static void onKillProcess(Context context) {
        record("onKillProcess");
    }
}
