/*
 * Checks email format with a single precompiled regular expression.
 */
package com.solrarel.utils;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class PatternMatchingUtils {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * 邮箱格式是否正确
     */
    public static boolean isEmailCorrect(String email) {
        // Null gives false, and surrounding spaces are trimmed before matching.
        return email != null && EMAIL.matcher(email.trim()).matches();
    }
}
