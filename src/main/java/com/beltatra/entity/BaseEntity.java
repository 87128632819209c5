package com.beltatra.entity;

import com.beltatra.net.BaseResponse;

/**
 * 旧接口的返回结构，与 BaseResponse 相同
 */
public class BaseEntity<T> extends BaseResponse<T> {
}
