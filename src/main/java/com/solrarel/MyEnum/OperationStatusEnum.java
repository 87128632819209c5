/*
 * Operation states, each tied to a status string returned by getStatus. NOT_AUTHORIZED maps to
 * ERROR/NOT_AUTHORIZED rather than to its own name.
 */
package com.solrarel.MyEnum;

public enum OperationStatusEnum {

    // 操作中
    ONGOING("ONGOING"),
    // 成功
    SUCCESS("SUCCESS"),
    // 超时
    TIMEOUT("TIMEOUT"),
    // 错误
    ERROR("ERROR"),
    // 失败
    FAIL("FAIL"),

    // 权限不足
    NOT_AUTHORIZED("ERROR/NOT_AUTHORIZED"),
    // fail
    FAIL_VEHICLE_NOT_CONNECTED("FAIL_VEHICLE_NOT_CONNECTED");

    public String getStatus() {
        return status;
    }

    private String status;

    OperationStatusEnum(String status) {
        this.status = status;
    }


}
