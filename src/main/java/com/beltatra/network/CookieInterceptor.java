/*
 * Builds a Cookie header for each request from the user id, the token and three session ids held
 * in DataRoute. It also copies those session ids from the response's Set-Cookie headers back into
 * DataRoute, so the next request sends what the last response set. The marker headers Add-Cookie
 * and Add-getAway are stripped before the request leaves; when they are absent, that is only
 * logged. The cookie is added whether or not a marker is present.
 */
package com.beltatra.network;

import android.text.TextUtils;
import android.util.Log;

import com.beltatra.route.DataRoute;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CookieInterceptor implements Interceptor {

    private static final String TAG = "CookieInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request has to be rewritten before proceed; the response cookies are read only after
        // the rest of the chain has returned.
        Request handledRequest = handleRequestCookie(chain);

        Response originResponse = chain.proceed(handledRequest);
        return handleResponseCookie(originResponse);
    }

    /**
     * 处理请求的Cookie
     */
    private Request handleRequestCookie(Chain chain) {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();


        if (TextUtils.isEmpty(request.header(HttpHeaderConst.ADD_COOKIE_KEY))) {
            Log.e(TAG, "ADD_COOKIE_KEY: false ");
        }
        if (TextUtils.isEmpty(request.header(HttpHeaderConst.ADD_GETAWAY_KEY))) {
            Log.e(TAG, "ADD_COOKIE_KEY: false ");
        }


        // removeHeader drops every header with that name, so the markers never reach the server.
        builder.removeHeader(HttpHeaderConst.ADD_GETAWAY_KEY);
        builder.removeHeader(HttpHeaderConst.ADD_COOKIE_KEY);


        // A missing value is appended as the text "null", because StringBuilder.append(String)
        // writes null that way.
        String userId = (String) DataRoute.getInstance().getData(CookieConst.USER_ID);
        String userSig = (String) DataRoute.getInstance().getData("token");
        //接口请求session
        String iov_account_session = (String) DataRoute.getInstance().getData(CookieConst.IOV_ACCOUNT_SESSION_ID);
        String iam_gateway_session = (String) DataRoute.getInstance().getData(CookieConst.IAM_GATEWAY_SESSIONID);
        String iov_profile_session = (String) DataRoute.getInstance().getData(CookieConst.IOV_PROFILE_SESSIONID);

        // With stored values 42, abc, s1, s2 and s3, the result is
        // "userid=42;usersig=abc;IOV_ACCOUNT_SESSIONID=s1;IAM_GATEWAY_SESSIONID=s2;IOV_PROFILE_SESSIONID=s3;Path=/;".
        StringBuilder cookieStringBuilder = new StringBuilder();
        cookieStringBuilder.append(CookieConst.USER_ID + "=");
        Log.e("http","打印userid:  "+userId);
        cookieStringBuilder.append(userId).append(";");
        cookieStringBuilder.append(CookieConst.USER_SIG + "=");
        cookieStringBuilder.append(userSig).append(";");

        cookieStringBuilder.append(CookieConst.IOV_ACCOUNT_SESSION_ID + "=");
        cookieStringBuilder.append(iov_account_session).append(";");

        cookieStringBuilder.append(CookieConst.IAM_GATEWAY_SESSIONID + "=");
        cookieStringBuilder.append(iam_gateway_session).append(";");

        cookieStringBuilder.append(CookieConst.IOV_PROFILE_SESSIONID + "=");
        cookieStringBuilder.append(iov_profile_session).append(";");

        cookieStringBuilder.append("Path=/;");

        // addHeader appends rather than replaces, so any Cookie header already on the incoming
        // request is kept next to this one.
        builder.addHeader(HttpHeaderConst.COOKIE_KEY, cookieStringBuilder.toString());


        return builder.build();
    }

    /**
     * 处理Response响应中的Cookie
     */
    private Response handleResponseCookie(Response response) {
        List<String> cookieList = response.headers(HttpHeaderConst.SET_COOKIE_KEY);
        if (null != cookieList && !cookieList.isEmpty()) {
            String domain = response.request().url().host();
            for (String cookie : cookieList) {
                Log.d("responseCookie--", cookie);
                // contains matches the name anywhere in the header text, and the first matching
                // branch wins, so one header stores at most one session id.
                if (cookie.contains(CookieConst.IOV_ACCOUNT_SESSION_ID)) {
                    // For "IOV_ACCOUNT_SESSIONID=abc; Path=/", split(";")[0] gives
                    // "IOV_ACCOUNT_SESSIONID=abc" and then split("=", -1)[1] gives "abc". The
                    // limit -1 keeps the empty value in "NAME=" as "" instead of dropping it, and
                    // a value holding "=" is cut at that sign.
                    String IOVAccountSessionID = cookie.split(";")[0].split("=", -1)[1];
                    DataRoute.getInstance().insertData(CookieConst.IOV_ACCOUNT_SESSION_ID, IOVAccountSessionID);

                } else if (cookie.contains(CookieConst.IAM_GATEWAY_SESSIONID)) {
                    String IAMGatewaySessionID = cookie.split(";")[0].split("=", -1)[1];
                    DataRoute.getInstance().insertData(CookieConst.IAM_GATEWAY_SESSIONID, IAMGatewaySessionID);

                } else if (cookie.contains(CookieConst.IOV_PROFILE_SESSIONID)) {
                    String IOVProfileSessionID = cookie.split(";")[0].split("=", -1)[1];
                    DataRoute.getInstance().insertData(CookieConst.IOV_PROFILE_SESSIONID, IOVProfileSessionID);
                }


            }
        }

        // The response itself is untouched; its cookies are only copied into the store.
        return response;
    }


    /**
     * Returns true only when the label occurs and, after it, the first ";" lies more than one
     * character past the first "=". For "A=v;" the indices are 1 and 3, giving true; "A=;" gives 1
     * and 2, so false. If there is no ";", the index is -1, so false.
     */
    private boolean isCookieValid(String cookie, String label) {
        int index = cookie.indexOf(label);
        if (index < 0) {
            return false;
        }
        cookie = cookie.substring(index);
        index = cookie.indexOf("=");
        int index2 = cookie.indexOf(";");
        if ((index2 - index) <= 1) {
            return false;
        }
        return true;
    }
}
