// Stand-in for the Umeng analytics SDK (an analytics service, not served): keeps what it is told.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
        MobclickAgent.record("preInit", appKey, channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        // pushSecret is dropped here, unlike the SDK, which uses it.
        MobclickAgent.record("init", appKey, channel, String.valueOf(deviceType));
    }

    public static void setLogEnabled(boolean enabled) {
        MobclickAgent.record("setLogEnabled", String.valueOf(enabled));
    }
}
