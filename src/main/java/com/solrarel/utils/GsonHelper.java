/*
 * Shares one Gson instance, created when the class loads, among all callers.
 */
package com.solrarel.utils;

import com.google.gson.Gson;

/**
 * 全局共用的 Gson 实例
 */
public class GsonHelper {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
