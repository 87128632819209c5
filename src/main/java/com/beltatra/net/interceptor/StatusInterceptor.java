/*
 * Inspects each response after the rest of the chain has run. When the body is not compressed,
 * looks like text and parses as a JSON object, a "status" field of 500 raises ServerException;
 * otherwise the "code" field is handed to IovKernel.handleHttpStatusCode. The body is read from a
 * clone of okio's buffer, so the response goes back to the caller with its body still unread.
 * Anything that cannot be checked, such as an unsupported charset, binary content or invalid JSON,
 * passes through unchanged.
 */
package com.beltatra.net.interceptor;

import android.util.Log;

import com.beltatra.net.IovKernel;
import com.beltatra.net.exception.ServerException;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Check if the return status code is correct
 */

public class StatusInterceptor implements Interceptor {
    private static final String TAG = "StatusInterceptor";
    private static final String CONTENT_ENCODING = "Content-Encoding";
    private static final String IDENTITY = "identity";
    private static final String CODE = "code";
    private static final String STATUS = "status";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        Response originalResponse = chain.proceed(requestBuilder.build());
        //获取返回的内容
        ResponseBody responseBody = originalResponse.body();

        long contentLength = responseBody.contentLength();

        if (!bodyEncoded(originalResponse.headers())) {
            BufferedSource source = responseBody.source();
            // Loads the whole body into memory so its bytes can be copied, so large bodies are
            // held in full here.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    // Falls back to UTF-8 when the Content-Type names no charset.
                    charset = contentType.charset(Charset.forName("UTF-8"));
                } catch (UnsupportedCharsetException e) {
                    return originalResponse;
                }
            }
            if (!isPlaintext(buffer)) {
                return originalResponse;
            }

            // contentLength is -1 when the length is unknown, so such bodies are still parsed;
            // only a declared empty body is skipped.
            if (contentLength != 0) {
                // Reading the clone consumes only the copy, leaving the buffered bytes for
                // whatever reads the body later.
                Buffer clone = buffer.clone();

                String resposeStr = clone.readString(charset);
                JSONObject bodyObject;
                try {
                    bodyObject = new JSONObject(resposeStr);
                } catch (JSONException e) {
                    Log.d(TAG, "parse response body failed");
                    return originalResponse;
                }
                if (bodyObject.has(STATUS)) {
                    // Only the value 500 throws; any other status, including a non-numeric one
                    // that optInt turns into 0, lets the response through without looking at code.
                    if (500 == bodyObject.optInt(STATUS)) {
                        throw new ServerException("服务器内部错误");
                    }
                } else {
                    // When "code" is absent, optInt yields 0, and that 0 is still passed on.
                    int code = bodyObject.optInt(CODE);
                    IovKernel.handleHttpStatusCode(code);
                }
                originalResponse.code();
            }
        }
        return originalResponse;
    }

    /**
     * Only an absent or identity Content-Encoding counts as readable; gzip or any other coding
     * skips the whole check.
     */
    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get(CONTENT_ENCODING);
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase(IDENTITY);
    }

    /**
     * Samples at most the first 64 bytes and 16 code points, and rejects the body if any of them
     * is a control character other than whitespace. A multi-byte character cut short by the end of
     * the data throws EOFException and also counts as not plain text.
     */
    private boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }
}
