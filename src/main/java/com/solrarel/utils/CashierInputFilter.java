/*
 * An InputFilter for amount text that allows only digits and one decimal point, at most two digits
 * after the point, no leading point, no digit after a lone leading zero, and a value no greater
 * than 100. Each keystroke or paste is checked against the text already in the field; returning an
 * empty string rejects the input, and returning text lets it through as the replacement.
 */
package com.solrarel.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description: 过滤小数点后2位并且不大于100
 *
 */
public class CashierInputFilter implements InputFilter {

    private static final int MAX_VALUE = 100;
    private static final int POINTER_LENGTH = 2;
    private static final String POINTER = ".";
    private static final String ZERO = "0";

    /**
     * Matches any run of digits and points, so it also accepts several points; the single-point
     * rule is enforced separately below.
     */
    Pattern mPattern = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();

        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            // An empty source is a deletion, and the empty result lets it proceed.
            return "";
        }

        Matcher matcher = mPattern.matcher(source);
        // 已经存在小数点的情况下，只能输入数字
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                // Only a source of exactly "." is caught here; a paste such as "5.5" into text
                // that already has a point passes, then fails parsing below and is rejected.
                if (POINTER.equals(source.toString())) {  //只能输入一个小数点
                    return "";
                }

                //验证小数点精度，保证小数点后只能输入两位
                int index = destText.indexOf(POINTER);
                // Counts digits between the point and the edit position; e.g. "12.34" with the
                // cursor at the end gives 5 - 2 = 3, which is over 2 and refused, while "12.3"
                // gives 2 and accepts a fourth digit. Edits before the point give a negative
                // length and pass.
                int length = dend - index;
                if (length > POINTER_LENGTH) {
                    // Returns the replaced text unchanged, so the edit has no effect; for a plain
                    // insertion this is empty.
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {

            //没有输入小数点的情况下，只能输入小数点和数字，但首位不能输入小数点
            if (!matcher.matches()) {
                return "";
            } else {
                if ((POINTER.equals(source.toString()) && TextUtils.isEmpty(destText))) {
                    return "";
                }

                //如果第一个数字为0，第二个不为点，就不允许输入
                if (!POINTER.equals(source.toString()) && ZERO.equals(destText)) {
                    return "";
                }
            }
        }

        //验证输入金额的大小
        double sumText;
        try {
            // The new text is appended to the end of the current text for this check; e.g. "99"
            // plus "9" gives 999, and "1" plus ".." fails to parse and is refused.
            sumText = Double.parseDouble(destText + sourceText);
        } catch (NumberFormatException e) {
            return "";
        }
        // The limit is exclusive of 100 itself: "100" passes, "100.5" is refused.
        if (sumText > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }

        // For an insertion dstart equals dend, so this is just the new text; when a selection is
        // replaced, the selected text is kept in front of it.
        return dest.subSequence(dstart, dend) + sourceText;
    }
}
