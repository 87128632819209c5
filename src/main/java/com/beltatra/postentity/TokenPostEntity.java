/*
 * Holds a single token, fixed at construction and never changed.
 */
package com.beltatra.postentity;

//校验token的请求实体类
public class TokenPostEntity {
    private String token;

    public TokenPostEntity(String token) {
        this.token = token;
    }
}
