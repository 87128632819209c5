/*
 * Keeps one shared in-memory map of string keys to string values and notifies listeners when a
 * value is put. The single instance is built in a static initializer, and both maps are
 * concurrent, so callers on different threads need no extra locking. put stores the value, then
 * runs each listener whose registered key contains the put key. remove changes the map without
 * notifying, and clear drops values and listeners together; setMap and getMap layer a key=value&
 * text encoding over put and get.
 */
package com.beltatra.network;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TXCacheManager {
    private static final String TAG = TXCacheManager.class.getSimpleName();

    /**
     * A ConcurrentHashMap, so a null key or value passed to put throws NullPointerException
     * instead of being stored.
     */
    private Map<String, String> mCacheMap;

    /**
     * One listener per key; registering again under the same key replaces the earlier callback.
     */
    private Map<String, OnCacheChangeListener> mCacheChangeListeners;

    private static TXCacheManager sInstance;

    static {
        sInstance = new TXCacheManager();
    }

    private TXCacheManager() {
        mCacheMap = new ConcurrentHashMap<>();
        mCacheChangeListeners = new ConcurrentHashMap<>();
    }

    public static TXCacheManager getInstance() {
        return sInstance;
    }

    public boolean containsKey(String key) {
        return mCacheMap.containsKey(key);
    }

    public void put(String key, String value) {
        mCacheMap.put(key, value);
        callbackListener(key, value);
    }

    public String get(String key) {
        return mCacheMap.get(key);
    }

    /**
     * map转string
     */
    public void setMap(String key, Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Each entry becomes key=value&, so {a=1, b=2} is stored as "a=1&b=2&" in the map's
            // iteration order.
            stringBuilder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }

        put(key, stringBuilder.toString());
    }

    /**
     * string转map
     */
    public Map<String, String> getMap(String key) {
        String value = get(key);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String[] split = value.split("&");
        if (split != null && split.length > 0) {
            Map<String, String> map = new HashMap<>();
            for (String item : split) {
                String[] split1 = item.split("=");
                // Items must split into exactly two parts: from "a=1&b=&c=x=y" only a=1 survives,
                // since "b=" yields one part and "c=x=y" three. The trailing & adds no empty item
                // because split drops trailing empty strings.
                if (split1 == null || 2 != split1.length) {
                    continue;
                }
                map.put(split1[0], split1[1]);
            }
            return map;
        }
        return null;
    }

    public void remove(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        mCacheMap.remove(key);
    }

    /**
     * 注册变化监听
     */
    public boolean registerCacheChangeListener(String key, OnCacheChangeListener callback) {
        if (TextUtils.isEmpty(key) || null == callback) {
            Log.e(TAG, "register change listener failed, reason[%s]");
            return false;
        }
        mCacheChangeListeners.put(key, callback);
        return true;
    }

    /**
     * 取消注册变化监听
     */
    public void unRegisterCacheChangeListener(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (mCacheChangeListeners.containsKey(key)) {
            mCacheChangeListeners.remove(key);
        }
    }

    public void clear() {
        if (null != mCacheMap) {
            mCacheMap.clear();
        }

        if (null != mCacheChangeListeners) {
            mCacheChangeListeners.clear();
        }
    }

    private void callbackListener(String key, String value) {
        for (Map.Entry<String, OnCacheChangeListener> entry : mCacheChangeListeners.entrySet()) {
            // Matching is by substring of the listener key, so a listener registered as
            // "user_token" also fires for put("token", ...). Callbacks run synchronously on the
            // thread that called put.
            if (entry.getKey().contains(key)) {
                entry.getValue().onCacheChanged(key, value);
            }
        }
    }

    public interface OnCacheChangeListener {
        void onCacheChanged(String key, String value);
    }
}
