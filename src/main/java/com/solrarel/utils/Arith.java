package com.solrarel.utils;

import java.math.BigDecimal;

/**
 * 由于Java的简单类型不能够精确的对浮点数进行运算，Java中的浮点数由于
 * 本身的特点有时会出现一些小小的误差。因此，我们需要一些高精度的运算。
 */
public class Arith {

    /**
     * This method returns the sum of two decimal numbers.
     *
     * @param d1 The first decimal number.
     * @param d2 The second decimal number.
     * @return A decimal number that stands for the sum.
     */
    public static double add(double d1, double d2) {

        // Going through Double.toString uses the shortest decimal form of each double rather than
        // its exact binary value. For example, add(0.1, 0.2) gives 0.3, not 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));

        return b1.add(b2).doubleValue();
    }

    /**

     This method returns the difference of two decimal numbers.

     @param a the first decimal number
     @param b the second decimal number
     @return the difference of the two decimal numbers
     */
    public static double sub(double a, double b) {

        BigDecimal b1 = new BigDecimal(Double.toString(a));
        BigDecimal b2 = new BigDecimal(Double.toString(b));

        return b1.subtract(b2).doubleValue();
    }

    /**
     * 精确的乘法运算。
     *
     * @param a 被乘数
     * @param b 乘数
     * @return 返回两个数的乘积。
     */
    public static double mul(double a, double b) {

        BigDecimal b1 = new BigDecimal(Double.toString(a));
        BigDecimal b2 = new BigDecimal(Double.toString(b));

        return b1.multiply(b2).doubleValue();
    }

    /**

     This method performs division between two integers with a specified scale of precision.
     @param a The numerator integer.
     @param b The denominator integer.
     @param scale The scale of the result.
     @return The result of the division operation as a double value, or 1 if the scale is less than 0.
     */
    public static double div(int a, int b, int scale) {
        double result;
        try {
            if (scale < 0) {
                throw new IllegalAccessException("精确度不能小于0");
            }
            BigDecimal bigDecimal1 = new BigDecimal(Double.toString(a));
            BigDecimal bigDecimal2 = new BigDecimal(Double.toString(b));
            // Rounds half up to the given scale, so div(2, 3, 2) gives 0.67. If b is 0, divide
            // throws ArithmeticException, which the catch below does not handle.
            result = bigDecimal1.divide(bigDecimal2, scale, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
        } catch (IllegalAccessException e) {
            result = 1;
        }
        return result;
    }

    /**
     * 判断数值是否严格位于两个边界之间
     *
     * @param vary       待比较的数值
     * @param leftStand  下边界（不含）
     * @param rightStand 上边界（不含）
     * @return 是否在区间内
     */
    public static boolean compareSection(Double vary, Double leftStand, Double rightStand) {
        double param = vary;
        // Unlike the methods above, this uses each double's exact binary value. Both bounds are
        // exclusive, so a value equal to either bound gives false. A null argument throws
        // NullPointerException on unboxing.
        BigDecimal big1 = new BigDecimal(param);
        BigDecimal big2 = new BigDecimal(leftStand);
        BigDecimal big3 = new BigDecimal(rightStand);
        if (big1.compareTo(big2) > 0 && big1.compareTo(big3) < 0) {
            return true;
        } else {
            return false;
        }
    }

}
