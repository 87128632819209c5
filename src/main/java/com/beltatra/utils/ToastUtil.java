/*
 * Declares an empty ToastUtil class with no members.
 */
package com.beltatra.utils;

public class ToastUtil {

}
