/*
 * An OkHttp interceptor that adds fixed headers and per-user headers, taken from the shared
 * DataRoute store, to every outgoing request. It then forwards the request and logs the URL, the
 * elapsed time and the response code. The response is returned unchanged.
 */
package com.beltatra.network;

import android.util.Log;

import com.beltatra.route.DataRoute;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonRequestInterceptor implements Interceptor {

    private static final String TAG = "CommonRequestIntercepto";

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        // Timing starts before the headers are built, so the measured time includes this
        // interceptor's own work as well as the rest of the chain.
        long startNs = System.nanoTime();

        String userid = (String) DataRoute.getInstance().getData("userid");
        String token = (String) DataRoute.getInstance().getData("token");

        String dim = (String) DataRoute.getInstance().getData("din");

        Request.Builder builder = chain.request().newBuilder();
        builder.addHeader("CompanyID", "2");
        builder.addHeader("Content-Type", "application/json");
        // uin is only sent when a user id is stored, so requests made before login go out without
        // it.
        if (userid != null) {
            builder.addHeader("uin", userid);
        }

        // Concatenating with "" turns a missing din value into the text "null" rather than
        // skipping the header.
        builder.addHeader("din", dim + "");

        Response response = chain.proceed(builder.build());
        // 计算耗时（毫秒）
        double durationMs = (System.nanoTime() - startNs) / 1e6;

        // For example, 12,345,678 ns elapsed becomes 12.345678 ms, which %.2f prints as "12.35ms".
        String jsonLog =
                "URL: " + request.url() + " | Time: " + String.format("%.2f", durationMs) + "ms";

        Log.d("API_TIMING", jsonLog);

        Log.e("response.code(): ", "response.code(): " + response.code());
        // This only logs; nothing is cleared here, and the response passes through unchanged.
        if (response.code() == 12020) {
            Log.e("response.code(): 12020", "清除数据");
        }

        return response;
    }
}
