/*
 * Turns a native page's result into a uni-app global event. A result with request code 1000 and a
 * "respond" string extra is fired to the front end as EventShowLoginPage, with params {"key":
 * respond}. Any other result goes to the superclass.
 */
package com.d2c.uniplugin_module;

import android.content.Intent;
import android.util.Log;

import io.dcloud.feature.uniapp.common.UniModule;

import java.util.HashMap;
import java.util.Map;

public class globalEvent extends UniModule {

    String TAG = "globalEvent";
    /**
     * Same value as ConnectivitySDK.REQUEST_CODE, the code its showPageWithOptions uses for
     * launches.
     */
    public static int REQUEST_CODE = 1000;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && data != null && data.hasExtra("respond")){
            Log.e(TAG, "原生页面返回----" + data.getStringExtra("respond"));
            if (requestCode == REQUEST_CODE && data.hasExtra("respond")){
                Log.e(TAG, "原生页面返回----" + data.getStringExtra("respond"));
                String respond = data.getStringExtra("respond");
                Map<String, Object> params = new HashMap<>();
                params.put("key",respond);

                // 发送全局事件
                mUniSDKInstance.fireGlobalEventCallback("EventShowLoginPage",params);

            }else {
                Log.e(TAG, "原生页面返回2----" + data.getStringExtra("respond"));
            }
        }else
        super.onActivityResult(requestCode,resultCode,data);
    }
}
