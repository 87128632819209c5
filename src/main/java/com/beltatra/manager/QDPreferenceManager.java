/*
 * Lazily created singleton over a private SharedPreferences file that stores the chosen skin
 * index, and falls back to QDSkinManager.SKIN_DEFAULT when nothing has been saved yet.
 */
package com.beltatra.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存当前皮肤序号
 */
public class QDPreferenceManager {
    private static final String PREFERENCE_NAME = "qd_preference";
    private static final String SKIN_INDEX = "skin_index";
    private static QDPreferenceManager sInstance;
    private final SharedPreferences mPreferences;

    private QDPreferenceManager(Context context) {
        // Only the application context opens the file and no context is stored, so an Activity
        // passed to getInstance is not kept alive by the singleton.
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static QDPreferenceManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new QDPreferenceManager(context);
        }
        return sInstance;
    }

    public int getSkinIndex() {
        return mPreferences.getInt(SKIN_INDEX, QDSkinManager.SKIN_DEFAULT);
    }

    public void setSkinIndex(int index) {
        // apply() writes to disk in the background, but the in-memory value changes at once, so a
        // following getSkinIndex already sees the new index.
        mPreferences.edit().putInt(SKIN_INDEX, index).apply();
    }
}
