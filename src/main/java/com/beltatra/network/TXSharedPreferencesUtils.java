/*
 * Reads and writes typed values in the app's default SharedPreferences, with TXCacheManager as a
 * read-through cache in front. init must run first, since the other methods dereference the stored
 * preferences. Writes go through setValue, which updates the cache (firing its listeners) and then
 * queues an asynchronous apply. Reads go through getValue, which loads a missing key from disk
 * once and then serves it from the cache. Lists, maps, booleans, ints and longs are all encoded as
 * strings on top of these two methods.
 */
package com.beltatra.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TXSharedPreferencesUtils {
    private static final String TAG = TXSharedPreferencesUtils.class.getSimpleName();

    private static SharedPreferences sSharedPreferences;

    private TXSharedPreferencesUtils() {
    }

    /**
     * 初始化(必须要在程序启动的时候初始化)
     */
    public static void init(Context context) {
        // The application context is used, so keeping the preferences in a static field does not
        // hold on to the caller's activity.
        sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * 保存数据
     */
    public static void setValue(String key, String value) {
        // The cache is updated before the disk write, so a getValue right after sees the new value
        // even before apply has finished.
        TXCacheManager.getInstance().put(key, value);

        synchronized (TXSharedPreferencesUtils.class){
            SharedPreferences.Editor edit = sSharedPreferences.edit();
            edit.putString(key, value);
            edit.apply();
        }
    }

    /**
     * 获取数据
     */

    public static String getValue(String key) {
        // A key absent from disk is cached as "", so later calls return "" without reading
        // preferences again until remove drops it.
        if (!TXCacheManager.getInstance().containsKey(key)) {
            TXCacheManager.getInstance().put(key, sSharedPreferences.getString(key, ""));
        }
        return TXCacheManager.getInstance().get(key);
    }

    /**
     * The "zh" default applies only while the key is not yet cached; if getValue already loaded a
     * missing key, this returns "".
     */
    public static String getValuelLanguage(String key) {
        if (!TXCacheManager.getInstance().containsKey(key)) {
            TXCacheManager.getInstance().put(key, sSharedPreferences.getString(key, "zh"));
        }
        return TXCacheManager.getInstance().get(key);
    }

    /**
     * 存List类型
     */
    public static void setList(String key, List<String> listData) {

        if (listData == null || listData.isEmpty()) {
            return;
        }

        StringBuilder builder = new StringBuilder();

        int total = listData.size();

        for (int i = 0; i < total; i++) {
            builder.append(listData.get(i));
            // Items are joined with ; and no separator after the last, so ["a","b"] becomes "a;b".
            // A null or empty list returns early and leaves the old stored value in place.
            if (i < total - 1) {
                builder.append(";");
            }
        }

        setValue(key, builder.toString());
    }

    /**
     * 取出List类型
     */
    public static List<String> getList(String key) {
        String value = getValue(key);
        if (TextUtils.isEmpty(value)) {
            return null;
        }

        // An item that itself contained ; comes back as several items, and trailing empty items
        // are dropped, so "a;b;" reads as ["a","b"].
        String[] split = value.split(";");
        if (split != null && split.length > 0) {
            List<String> list = new ArrayList<>();
            for (String item : split) {
                list.add(item);
            }
            return list;
        }

        return null;
    }

    /**
     * map转string
     */
    public static void setMap(String key, Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            stringBuilder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }

        setValue(key, stringBuilder.toString());
    }

    /**
     * string转map
     */
    public static Map<String, String> getMap(String key) {
        String value = getValue(key);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String[] split = value.split("&");
        if (split != null && split.length > 0) {
            Map<String, String> map = new HashMap<>();
            for (String item : split) {
                String[] split1 = item.split("=");
                if (split1 == null || 2 != split1.length) {
                    continue;
                }
                map.put(split1[0], split1[1]);
            }
            return map;
        }
        return null;
    }

    /**
     * 保存布尔数据
     */
    public static void setBoolean(String key, boolean value) {
        setValue(key, String.valueOf(value));
    }

    /**
     * 获取布尔数据
     */
    public static boolean getBoolean(String key) {
        String valueS = getValue(key);
        // True only for "true" in any letter case; a missing key reads as "" and gives false.
        return Boolean.valueOf(valueS);
    }

    /**
     * 保存整型值
     */
    public static void setIntValue(String key, int value) {
        setValue(key, String.valueOf(value));
    }

    /**
     * 获取整型值
     */
    public static int getIntValue(String key) {
        String valueS = getValue(key);
        if (TextUtils.isEmpty(valueS)) {
            return 0;
        } else {
            int result = 0;
            // An empty value, an unparsable one such as "12a", and one beyond int range all give
            // 0.
            try {
                result = Integer.parseInt(valueS);
            } catch (Exception e) {
                Log.e(TAG, "parse int failed", e);
            }
            return result;
        }
    }

    /**
     * 保存长整型值
     */
    public static void setLongValue(String key, long value) {
        setValue(key, String.valueOf(value));
    }

    /**
     * 获取长整型值
     */
    public static long getLongValue(String key) {
        String valueS = getValue(key);
        if (TextUtils.isEmpty(valueS)) {
            return 0;
        } else {
            long result = 0;
            try {
                result = Long.parseLong(valueS);
            } catch (Exception e) {
                Log.e(TAG, "parse int failed", e);
            }
            return result;
        }
    }

    /**
     * 根据key删除
     */
    public static void remove(String key) {
        // Removes from disk first, then from the cache, so the next getValue reloads from
        // preferences and caches "".
        if (sSharedPreferences.contains(key)) {
            SharedPreferences.Editor edit = sSharedPreferences.edit();
            edit.remove(key);
            edit.apply();
        }
        TXCacheManager.getInstance().remove(key);
    }
}
