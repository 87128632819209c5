/*
 * Turns a failure into a pair of a numeric code and a user-facing message. Connectivity is checked
 * first, so with no network every throwable gives code 10. Otherwise the first matching type
 * branch picks the code, and unmatched types fall through to 14.
 */
package com.beltatra.utils;

import android.util.Pair;

import com.beltatra.net.IovKernel;
import com.beltatra.net.exception.ServerException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionUtils {
    private static final String TAG = ExceptionUtils.class.getSimpleName();

    //handle 过滤异常
    public static Pair<Integer, String> handleThrowable(Throwable e) {
        // This runs before the type checks, so a SocketTimeoutException while offline gives 10,
        // not 12.
        boolean isNetConnect = NetworkUtils.isNetworkAvailable(IovKernel.getContext());
        int marked;
        String errorMsg;
        //网络未连接
        if (!isNetConnect) {
            marked = 10;
            errorMsg = "网络请求失败，请连接后重试";
            return new Pair<>(marked, errorMsg);
        }
        // Order matters: UnknownHostException, SSLHandshakeException and the socket exceptions all
        // extend IOException, so they must be tested before the IOException branch or they would
        // all give 11.
        if (e instanceof UnknownHostException) {
            marked = 15;
            errorMsg = "无法解析该域名异常";
        } else if (e instanceof SSLHandshakeException) {
            // This shares code 10 and its message with the offline case, so the code cannot tell a
            // failed handshake from a missing connection.
            marked = 10;
            errorMsg = "网络请求失败，请连接后重试";
        } else if (e instanceof ConnectException || e instanceof SocketException || e instanceof SocketTimeoutException) {
            //均视为网络错误
            marked = 12;
            errorMsg = "连接异常";
        } else if (e instanceof IOException || e instanceof HttpException) {
            // An HTTP error status that Retrofit raises as HttpException, such as a 404, also
            // lands here with 11.
            marked = 11;
            errorMsg = "请求失败";
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof JsonSyntaxException) {
            marked = 13;
            errorMsg = "数据解析异常";
        }else  if (e instanceof ServerException) {
            marked = 500;
            errorMsg = "服务器内部错误";
        } else {
            // A null throwable fails every instanceof test and also ends up here.
            marked = 14;
            errorMsg = "未知异常";
        }
        return new Pair<>(marked, errorMsg);
    }
}
