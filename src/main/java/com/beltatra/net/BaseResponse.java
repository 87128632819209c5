/*
 * Generic envelope of an int code, a message and a typed payload; data has no setter, so outside
 * the class it can only be filled by reflection, and code is 0 with the no-argument constructor.
 */
package com.beltatra.net;

/**
 * 接口统一返回结构 {code, msg, data}，code == 0 为成功
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public BaseResponse() {
    }

    public BaseResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
