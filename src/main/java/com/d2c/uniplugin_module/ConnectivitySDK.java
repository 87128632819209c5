/*
 * Connects a uni-app front end to native screens. Each @UniJSMethod call parses its JSON argument,
 * stores values in the DataRoute singleton, and starts a native activity from the hosting
 * Activity. showPageWithOptions launches pages with REQUEST_CODE. The PIN call keeps its JS
 * callback and launches with REQUEST_PIN_CODE, so onActivityResult can answer that callback later.
 * Other calls clear or refill DataRoute, pass message data to CarInfoManager, or fire global
 * events back into the front end. A static instance saved on the Connectivity launch lets
 * showMsgListPage fire events when this module's instance is null.
 */
package com.d2c.uniplugin_module;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.solrarel.ui.home.activity.HomepageActivity;
import com.solrarel.ui.mall.MallActivity;
import com.solrarel.ui.message.MessageDetailActivity;
import com.solrarel.ui.user.CertificationFirstActivity;
import com.solrarel.ui.user.SetingPinActivity;
import com.solrarel.ui.user.UserActivity;
import com.solrarel.utils.CarInfoManager;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.network.TXSharedPreferencesUtils;
import com.beltatra.route.DataRoute;
import com.google.gson.Gson;

import io.dcloud.feature.uniapp.AbsSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectivitySDK extends UniModule {
    /**
     * Static, so it outlives this module object. It is set only when pageName is Connectivity, and
     * showMsgListPage reads it as a fallback.
     */
    private static AbsSDKInstance mAbsSDKInstance;

    /**
     * Callback from the latest showPinCodeVerificationPageWithResult call. Each call replaces it,
     * and onActivityResult invokes it when the PIN screen comes back cancelled.
     */
    private UniJSCallback pinUniJSCallback;

    String TAG = "ConnectivitySDK";


    /**
     * Expects JSON such as {"pageName":"Me","options":{"vin":"V1"}}. V1 is stored in DataRoute
     * under "vin", then pageName picks the activity started with REQUEST_CODE. Any parse failure,
     * including a missing pageName, is caught and the method returns without starting a page.
     */
    @UniJSMethod(uiThread = true)
    public void showPageWithOptions(String info) {

        if (!TextUtils.isEmpty(info)) {
            Log.e(TAG, "showPageWithOptions: 进入车联sdk带来的参数: " + info);
            try {
                JSONObject mapObject = new JSONObject(info);
                String pageName = mapObject.getString("pageName");
                // MessageDetail is excluded because its branch below reads options as a whole. For
                // every other page, an options.vin is copied into DataRoute before the launch.
                if (mapObject.has("options") && !TextUtils.equals(pageName, "MessageDetail")) {
                    JSONObject optionsObject = mapObject.getJSONObject("options");
                    if (optionsObject.has("vin")) {
                        String vin = optionsObject.getString("vin");
                        DataRoute.getInstance().insertData("vin", vin);
                    }
                }

                // startActivityForResult needs an Activity. A null instance, an empty pageName or
                // a non-Activity context skips the launch with no error.
                if (!TextUtils.isEmpty(pageName) && mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
                    // Runs on every launch attempt before the target is chosen, so it also runs
                    // for page names that match no branch below.
                    QDSkinManager.install(mUniSDKInstance.getContext());
                    Log.e(TAG, "showPageWithOptions_pageName: " + pageName);
                    Intent intent = new Intent();

                    PendingIntent.getActivity(mUniSDKInstance.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT |
                            PendingIntent.FLAG_IMMUTABLE);

                    // Only this branch records the instance in the static field.
                    // GoGackToConnectivity opens the same activity without touching it.
                    if (TextUtils.equals(pageName, "Connectivity")) {
                        mAbsSDKInstance = this.mUniSDKInstance;
                        //设置跳转到真实原生页面
                        intent.setClass(mUniSDKInstance.getContext(), HomepageActivity.class);
                    } else if (TextUtils.equals(pageName, "GoGackToConnectivity")) {
                        intent.setClass(mUniSDKInstance.getContext(), HomepageActivity.class);
                    } else if (TextUtils.equals(pageName, "Me")) {
                        intent.setClass(mUniSDKInstance.getContext(), UserActivity.class);
                    } else if (TextUtils.equals(pageName, "Mall")) {
                        intent.setClass(mUniSDKInstance.getContext(), MallActivity.class);
                    } else if (TextUtils.equals(pageName, "VehicleAuth")) {
                        intent.setClass(mUniSDKInstance.getContext(), CertificationFirstActivity.class);
                    } else if (TextUtils.equals(pageName, "MessageDetail")) {
                        // getString returns the options object as JSON text, which is forwarded
                        // unchanged as the "data" extra. With {"data":{"type":5}} the type is 5,
                        // one of the listed values, so MessageDetailActivity becomes the target.
                        String options = mapObject.getString("options");
                        String data = new JSONObject(options).getString("data");
                        int type = new JSONObject(data).getInt("type");
                        if (1 == type
                                || 12 == type
                                || 8 == type
                                || 30 == type
                                || 5 == type
                                || 7 == type
                                || 3 == type
                                || 9 == type
                                || 40 == type
                        ) {
                            intent.putExtra("data", options);
                            intent.setClass(mUniSDKInstance.getContext(), MessageDetailActivity.class);
                        }
                    }

                    ((Activity) mUniSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE);
                }
            } catch (Exception e) {

            }

        }

    }


    /**
     * Reacts only to the PIN screen returning RESULT_CANCELED, answering the stored callback with
     * {"result":1,"flag":""}. Other PIN results and every other request code go to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PIN_CODE && resultCode == Activity.RESULT_CANCELED) {
            Log.e("ConnectivitySDK", "原生页面返回----");
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("result", 1);
                jsonObject.put("flag", "");
                pinUniJSCallback.invoke(jsonObject);
            } catch (JSONException e) {
                // The puts use fixed values. If one did throw, the checked JSONException is
                // rethrown unchecked rather than silently dropped.
                throw new RuntimeException(e);
            }
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Request code for pages opened by showPageWithOptions. It has the same value as
     * globalEvent.REQUEST_CODE, whose handler reacts to code 1000 results that carry a "respond"
     * extra.
     */
    public static int REQUEST_CODE = 1000;

    /**
     * A different value from REQUEST_CODE, so onActivityResult can tell the PIN screen's result
     * apart from ordinary page launches.
     */
    public static int REQUEST_PIN_CODE = 1003;

    /**
     * Stores the callback before launching so onActivityResult can reply to it. Without an
     * Activity context, the callback is neither stored nor ever answered.
     */
    @UniJSMethod(uiThread = true)
    public void showPinCodeVerificationPageWithResult(UniJSCallback pinCallBack) {
        if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
            pinUniJSCallback = pinCallBack;
            Log.e(TAG, "showPinCodeVerificationPageWithResult 执行  进入PIN码校验页面");
            Intent intent = new Intent();
            //设置跳转到真实原生页面
            intent.setClass(mUniSDKInstance.getContext(), SetingPinActivity.class);
            //如果是校验，需要传递pin_type=1
            intent.putExtra(SetingPinActivity.TAG_TYPE, SetingPinActivity.TYPE_INPUT);
            ((Activity) mUniSDKInstance.getContext()).startActivityForResult(intent, REQUEST_PIN_CODE);
        }
    }

    @UniJSMethod(uiThread = true)
    public void checkPinCodeValidation(String code) {
    }


    /**
     * The param argument is not read, so DataRoute is cleared whatever value is passed.
     */
    @UniJSMethod(uiThread = true)
    public void userLogout(String param) {
        Log.e(TAG, "userLogout()方法执行 删除DataRoute里的全部数据 ");
        DataRoute.getInstance().clearData();
    }

    /**
     * Fires EventShowLoginPage with {"key":"showLogin"}. globalEvent fires the same event name,
     * with the key set to a native page's respond value.
     */
    @UniJSMethod(uiThread = true)
    public void showLoginPage() {
        Map<String, Object> params = new HashMap<>();
        params.put("key", "showLogin");
        mUniSDKInstance.fireGlobalEventCallback("EventShowLoginPage", params);
    }


    /**
     * Uses this module's instance when present, otherwise the static one saved by the last
     * Connectivity launch.
     */
    @UniJSMethod(uiThread = true)
    public void showMsgListPage() {
        Log.e(TAG, "showMsgListPage: 执行 进入宿主侧消息列表");
        if (mUniSDKInstance != null) {
            mUniSDKInstance.fireGlobalEventCallback("EventShowMsgListPage", null);
        } else {
            mAbsSDKInstance.fireGlobalEventCallback("EventShowMsgListPage", null);

        }
    }

    @UniJSMethod(uiThread = true)
    public void restartApp() {
        Log.e(TAG, "restartApp: 执行 通知宿主侧重启app");
    }

    /**
     * Parses JSON like {"usertoken":"t1"} with Gson. When a token is present, clearData runs first
     * and then d2ctoken=t1 is inserted, so the new token is not removed by the clear. Null data or
     * a missing usertoken leaves DataRoute unchanged, but the preferences utility is initialised
     * in every case.
     */
    @UniJSMethod(uiThread = true)
    public void updateUserInfo(String data) {
        TXSharedPreferencesUtils.init(mUniSDKInstance.getContext());
        if (data != null) {
            Gson gson = new Gson();
            TokenEntity bz = gson.fromJson(data, TokenEntity.class);
            if (bz != null && bz.getUsertoken() != null) {
                Log.e(TAG, "updateUserInfo更新token");
                DataRoute.getInstance().clearData();
                DataRoute.getInstance().insertData("d2ctoken", bz.getUsertoken());
            }

        }
    }

    /**
     * Hands the raw string to CarInfoManager. Null or empty input is ignored, and any exception is
     * only printed, so the JS caller never sees a failure.
     */
    @UniJSMethod(uiThread = true)
    public void msgChannel(String data) {
        Log.i(TAG, "msgChannel(): data: " + data);
        if (!TextUtils.isEmpty(data)) {
            try {
                CarInfoManager.getInstance().setMessageData(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gson target for updateUserInfo. Only a JSON key named usertoken is bound; Gson ignores other
     * keys.
     */
    public static class TokenEntity {

        private String usertoken;

        public String getUsertoken() {
            return usertoken;
        }

        public void setUsertoken(String usertoken) {
            this.usertoken = usertoken;
        }
    }

}
