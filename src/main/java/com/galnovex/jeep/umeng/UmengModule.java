/*
 * Exposes Umeng analytics and user-profile calls to uni-app JavaScript, with each method
 * forwarding its arguments to the SDK and passing the current instance's context where the SDK
 * needs one. preInit and init run on the UI thread, and init also sets page collection to MANUAL
 * mode, which setAutoPageEnabled can switch later. In MANUAL mode, page timing depends on
 * JavaScript calling onPageStart and onPageEnd in pairs with the same page name.
 */
package com.galnovex.jeep.umeng;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.Map;

public class UmengModule extends UniModule {

    @UniJSMethod(uiThread = true)
    public void preInit(String appKey, String channel) {
        Log.e("UmengTest", "友盟预初始化");
        UMConfigure.preInit(mUniSDKInstance.getContext(), appKey, channel);
    }

    @UniJSMethod(uiThread = true)
    public void init(String appKey, String channel) {

        Log.e("UmengTest", "友盟初始化:" + appKey + "，channel：" + channel);
        UMConfigure.init(mUniSDKInstance.getContext(), appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");

        // 选用MANUAL页面统计模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);

        // 打开日志开关
        UMConfigure.setLogEnabled(true);
    }

    @UniJSMethod(uiThread = false)
    public void setAutoPageEnabled(boolean isEnabled) {
        // Passing false restores the same MANUAL mode that init selects.
        if (isEnabled) {
            // 选用AUTO页面统计模式
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        } else {
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        }
    }

    @UniJSMethod(uiThread = false)
    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    @UniJSMethod(uiThread = false)
    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    @UniJSMethod(uiThread = false)
    public void onProfileSignIn(String uid, String provider) {
        // The SDK's two-argument overload takes the provider first, so provider "WB" with uid "u1"
        // becomes onProfileSignIn("WB", "u1"), and a null provider falls back to the overload that
        // takes only the uid.
        if (provider != null) {
            MobclickAgent.onProfileSignIn(provider, uid);
        } else {
            MobclickAgent.onProfileSignIn(uid);
        }
    }

    @UniJSMethod(uiThread = false)
    public void onProfileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @UniJSMethod(uiThread = false)
    public void userProfileMobile(String mobile) {
        MobclickAgent.userProfileMobile(mobile);
    }

    @UniJSMethod(uiThread = false)
    public void userProfileEMail(String email) {
        MobclickAgent.userProfileEMail(email);
    }

    @UniJSMethod(uiThread = false)
    public void userProfile(String key, String value) {
        MobclickAgent.userProfile(key, value);
    }

    @UniJSMethod(uiThread = false)
    public void onEventObject(String id, JSONObject data) {
        Gson gson = new Gson();
        java.lang.reflect.Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        // The fastjson object is converted to JSON text and parsed back with Gson to get a plain
        // Map. Gson turns every JSON number into a Double, so 3 arrives as 3.0, and a null data
        // argument throws here.
        Map map = gson.fromJson(data.toJSONString(), type);
        Log.e("UmengTest自定义", map.toString());
        MobclickAgent.onEventObject(mUniSDKInstance.getContext(), id, map);
    }

    @UniJSMethod(uiThread = false)
    public void onKillProcess() {
        MobclickAgent.onKillProcess(mUniSDKInstance.getContext());
    }

    @UniJSMethod(uiThread = true)
    public void testKeyboard(UniJSCallback callback) {

        Log.e("UmengTest", "调用软键盘");
    }
}
