/*
 * Wraps BigDecimal parsing and arithmetic so that callers can read numeric text with null or empty
 * treated as zero. Each operation can optionally round its result half-up to a given number of
 * decimal places. A null scale throws NullPointerException when it is unboxed.
 */
package com.za.rescue.dealer.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

public class BigDecimalUtil {

    /**
     * Null or empty text gives zero at scale 0. Other text goes to the BigDecimal string
     * constructor, which throws NumberFormatException on input such as "abc".
     */
    public static BigDecimal toBigDecimal(String value) {
        if (TextUtils.isEmpty(value)) {
            return new BigDecimal(0);
        } else {
            return new BigDecimal(value);
        }
    }

    public static BigDecimal toBigDecimal(String value, Integer scale) {
        if (TextUtils.isEmpty(value)) {
            return new BigDecimal(0);
        } else {
            // Rounds half-up, so "2.345" with scale 2 becomes 2.35. The empty branch above returns
            // zero without applying the requested scale.
            return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP);
        }
    }

    public static Integer compare(BigDecimal value1, BigDecimal value2) {
        // Returns -1, 0 or 1. compareTo ignores scale, so 2.0 and 2.00 compare as 0.
        return value1.compareTo(value2);
    }

    public static BigDecimal multiply(BigDecimal value1, BigDecimal value2) {
        return value1.multiply(value2);
    }

    public static BigDecimal multiply(BigDecimal value1, BigDecimal value2, Integer scale) {
        return value1.multiply(value2).setScale(scale, BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal add(BigDecimal value1, BigDecimal value2) {
        return value1.add(value2);
    }

    public static BigDecimal add(BigDecimal value1, BigDecimal value2, Integer scale) {
        return value1.add(value2).setScale(scale, BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal subtract(BigDecimal value1, BigDecimal value2, Integer scale) {
        return value1.subtract(value2).setScale(scale, BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal subtract(BigDecimal value1, BigDecimal value2) {
        return value1.subtract(value2);
    }

    public static BigDecimal divide(BigDecimal value1, BigDecimal value2, Integer scale) {
        // Rounding to scale keeps non-terminating quotients from throwing: 1 divided by 3 at scale
        // 2 gives 0.33. A zero divisor still throws ArithmeticException.
        return value1.divide(value2, scale, BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal divide(BigDecimal value1, BigDecimal value2) {
        // Exact division throws ArithmeticException when the quotient has no terminating decimal,
        // for example 1 divided by 3.
        return value1.divide(value2);
    }
}
