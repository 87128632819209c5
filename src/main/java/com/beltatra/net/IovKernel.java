/*
 * Holds process-wide settings in static fields: the application Context stored by init, a company
 * ID that starts at CommonConst.COMPANY_ID, the QQ and WeChat app IDs (empty strings until
 * setSocialInfo), and a list of HTTP status code listeners. Listeners join and leave through the
 * add and remove methods, and handleHttpStatusCode passes a code to each registered listener in
 * the order they were added. getContext returns null until init has run.
 */
package com.beltatra.net;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 功能配置
 */
public class IovKernel {
    private static Context sContext;
    private static String sQQAppId = "";
    private static String sWeChatAppId = "";
    private static int sCompanyId = CommonConst.COMPANY_ID; // 公司ID 默认2

    private static List<HttpStatusCodeListener> sHttpStatusCodeListeners; // 网络请求状态码监听列表

    public static void init(final Context context) {
        // Keeps the application context instead of the one passed in, so this static reference
        // does not hold on to an Activity.
        sContext = context.getApplicationContext();
    }

    public static void setCompanyId(int companyId) {
        sCompanyId =  companyId;
    }

    public static int getCompanyId() {
        return sCompanyId;
    }

    public static void setSocialInfo(String qqAppId, String weChatAppId) {
        sQQAppId = qqAppId;
        sWeChatAppId = weChatAppId;
    }

    public static String getQQAppId() {
        return sQQAppId;
    }

    public static String getWeChatAppId() {
        return sWeChatAppId;
    }

    public static Context getContext() {
        return sContext;
    }

    // 添加网络请求状态码监听
    public static void addHttpStatusCodeListener(HttpStatusCodeListener httpStatusCodeListener) {
        synchronized (IovKernel.class) {
            // The list is created lazily on the first add, under the class lock; the contains
            // check means a listener added twice is stored once.
            if (sHttpStatusCodeListeners == null) {
                sHttpStatusCodeListeners = new ArrayList<>();
            }
            if (!sHttpStatusCodeListeners.contains(httpStatusCodeListener)) {
                sHttpStatusCodeListeners.add(httpStatusCodeListener);
            }
        }
    }

    // 移除网络请求状态码监听
    public static void removeHttpStatusCodeListener(HttpStatusCodeListener httpStatusCodeListener) {
        synchronized (IovKernel.class) {
            if (sHttpStatusCodeListeners == null || !sHttpStatusCodeListeners.contains(httpStatusCodeListener)) {
                return;
            }
            sHttpStatusCodeListeners.remove(httpStatusCodeListener);
        }
    }

    // 处理网络请求返回的状态码
    public static void handleHttpStatusCode(int httpStatusCode) {
        // While no listener has ever been added, the list is null and the code is simply dropped.
        if (sHttpStatusCodeListeners != null) {
            for (HttpStatusCodeListener httpStatusCodeListener : sHttpStatusCodeListeners) {
                httpStatusCodeListener.onHttpStatusCode(httpStatusCode);
            }
        }
    }
}
