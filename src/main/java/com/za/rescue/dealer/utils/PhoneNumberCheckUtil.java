/*
 * Tells whether a whole string is an 11-digit mobile number; null gives false.
 */
package com.za.rescue.dealer.utils;

public class PhoneNumberCheckUtil {

    /**
     * 大陆手机号: 11 digits starting with 13-19.
     */
    public static boolean isMobileNO(String number) {
        return number != null && number.matches("1[3-9]\\d{9}");
    }
}
