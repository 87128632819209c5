/*
 * A checked IOException subtype whose four constructors pass straight to IOException's. Because it
 * is an IOException, it can be thrown from OkHttp's Interceptor.intercept without being wrapped.
 */
package com.beltatra.net.exception;

import java.io.IOException;

public class ServerException extends IOException {
    public ServerException(){
        super();
    }
    public ServerException(String message) {
        super(message);
    }

    public ServerException(Throwable cause) {
        super(cause);
    }

    public ServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
