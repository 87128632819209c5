package com.beltatra.network;

/**
 * 语言相关的static字段
 *
 */
public class LanguageConstants {

    //系統語言-中文

    public static final String SIMPLIFIED_CHINESE = "zh";

    //系统语言-英文

    public static final String ENGLISH = "en";

}
