/*
 * Null-safe emptiness checks: null, zero length and zero size all count as empty.
 */
package com.solrarel.ui.driveAlert.utils;

import java.util.Collection;

/**
 * 判空工具
 */
public class DataUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
