/*
 * Adds fixed CompanyID and language headers to every outgoing request. For requests marked with an
 * Add-Cookie header, it removes that marker and attaches a Cookie header built from the user id
 * and token held in DataRoute, plus three session cookies saved per host. After the chain returns,
 * each Set-Cookie line naming one of those three sessions is checked for a non-empty value and
 * stored in TXSharedPreferencesUtils under the host's key, so a later marked request sends it
 * back. The two halves share state only through that preference storage.
 */
package com.beltatra.net.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.beltatra.net.IovKernel;
import com.beltatra.network.CookieUtils;
import com.beltatra.network.TXSharedPreferencesUtils;
import com.beltatra.route.DataRoute;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * interceptor cookie for data requests
 */

public class CookieInterceptorOld implements Interceptor {
    private final static String TAG = "CookieInterceptorOld";

    /**
     * handle cookie before responding data
     *
     * @param chain
     * @return
     * @throws IOException
     */
    @Override
    public Response intercept(Chain chain) throws IOException {

        // The request must be rewritten before proceed so the added headers reach the server; the
        // response is then scanned before it goes back up the chain.
        Request request = handleRequestCookie(chain);
        return handleResponseCookie(chain.proceed(request));
    }

    /**
     * handle cookie before requesting data
     *
     * @param chain
     * @return
     */
    private Request handleRequestCookie(Chain chain) {
        Request originalRequest = chain.request();
        Request.Builder newBuilder = originalRequest.newBuilder();
        // header() replaces any existing value, so a CompanyID or language set earlier by the
        // caller is overwritten.
        newBuilder.header("CompanyID", String.valueOf(IovKernel.getCompanyId()));
        String language = "zh_CN";
        newBuilder.header("language", language);
        // Add-Cookie acts only as a marker: just its presence is checked, and requests without it
        // leave here without a Cookie header.
        if (TextUtils.isEmpty(originalRequest.header("Add-Cookie"))) {
            return newBuilder.build();
        }
        // Removed from the builder so the marker header is not sent to the server.
        newBuilder.removeHeader("Add-Cookie");

        String host = originalRequest.url().host();

        //UserId(old)
        String cRequestCookie = "";
        String userId = (String) DataRoute.getInstance().getData("userid");
        String userSig = (String) DataRoute.getInstance().getData("token");
        // Each stored value is a whole Set-Cookie line saved by handleResponseCookie, and it is
        // appended as is between the semicolons below; the keys are empty strings when the host is
        // not ApiConst.getHost().
        String accountSessionIdValue = TXSharedPreferencesUtils.getValue(CookieUtils.getAccountSessionIdKey(host));
        String accessSessionIdValue = TXSharedPreferencesUtils.getValue(CookieUtils.getAccessSessionIdKey(host));
        String gatewaySessionIdValue = TXSharedPreferencesUtils.getValue(CookieUtils.getGateWaySessionIdKey(host));

        cRequestCookie += "userid=";
        cRequestCookie += userId;
        cRequestCookie += ";";

        cRequestCookie += "usersig=";
        cRequestCookie += userSig;
        cRequestCookie += ";";

        cRequestCookie += accountSessionIdValue;
        cRequestCookie += ";";

        cRequestCookie += accessSessionIdValue;
        cRequestCookie += ";";
        cRequestCookie += gatewaySessionIdValue;
        cRequestCookie += ";";

        newBuilder.addHeader("Cookie", cRequestCookie);

        Log.w("OldCookies: ", "执行了添加cookie");
        return newBuilder.build();
    }

    /**
     * handle cookie after receiving data
     *
     * @param response
     * @return
     */
    private Response handleResponseCookie(Response response) {
        List<String> setCookies = response.headers("Set-Cookie");
        if (setCookies == null || setCookies.isEmpty()) {
            return response;
        }
        String host = response.request().url().host();
        String key = "";
        String name = "";
        for (String cookie : setCookies) {
            // Only the first name found is handled, checked in the order account, access, gateway,
            // so a line containing two of them is stored under the first.
            if (cookie.contains("IOV_ACCOUNT_SESSIONID")) {
                name = "IOV_ACCOUNT_SESSIONID";
                key = CookieUtils.getAccountSessionIdKey(host);
            } else if (cookie.contains("IOV_ACCESS_SESSIONID")) {
                name = "IOV_ACCESS_SESSIONID";
                key = CookieUtils.getAccessSessionIdKey(host);
            } else if (cookie.contains("IAM_GATEWAY_SESSIONID")) {
                name = "IAM_GATEWAY_SESSIONID";
                key = CookieUtils.getGateWaySessionIdKey(host);
            } else {
                continue;
            }
            if (!isCookieValid(cookie, name)) {
                continue;
            }
            // Skipping an unchanged value avoids rewriting the preference on every response.
            if (cookie.equals(TXSharedPreferencesUtils.getValue(key))) {
                continue;
            }
            TXSharedPreferencesUtils.setValue(key, cookie);
        }

        return response;
    }

    /**
     * Requires the name to appear, then measures from it. For "IOV_ACCESS_SESSIONID=abc; Path=/"
     * the '=' sits at 20 and the ';' at 24, and 4 > 1 passes. "IOV_ACCESS_SESSIONID=;" gives 1 and
     * fails, and a line with no ';' after the name gives a negative difference and fails.
     */
    private boolean isCookieValid(String sessionId, String name) {
        int index = sessionId.indexOf(name);
        if (index < 0) {
            return false;
        }
        sessionId = sessionId.substring(index);
        int indexH = sessionId.indexOf("=");
        int indexF = sessionId.indexOf(";");
        return indexF - indexH > 1;
    }
}
