/*
 * Static getters and setters for boolean, string and int values in one private SharedPreferences
 * file, which each call opens again by name. Writes use apply(), which updates the in-memory
 * values at once and saves to disk in the background, so a following get already sees the new
 * value. Each getter returns the caller's default when the key is missing.
 */
package com.beltatra.utils;

import android.content.Context;

public class PreUtil {
    /**
     * Name of the preferences file that every method shares; changing it would leave values saved
     * under the old name unread.
     */
    private static final String SHARE_PREFS_NAME = "vPhotos";

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(SHARE_PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }


    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(SHARE_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }


    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(SHARE_PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }


    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(SHARE_PREFS_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }


    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences(SHARE_PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }


    public static int getInt(Context context, String key, int defValue) {
        return context.getSharedPreferences(SHARE_PREFS_NAME, Context.MODE_PRIVATE).getInt(key, defValue);
    }


    public static void remove(Context context, String key) {
        context.getSharedPreferences(SHARE_PREFS_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
