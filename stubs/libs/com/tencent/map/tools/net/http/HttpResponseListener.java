// Stand-in for the Tencent map tools network listener (not served): only the members this project calls.
package com.tencent.map.tools.net.http;

/** The answer of a web-service call: onSuccess with the result object, or onFailure with a code and message. */
public interface HttpResponseListener<T> {
    void onSuccess(int statusCode, T result);

    void onFailure(int statusCode, String message, Throwable throwable);
}
