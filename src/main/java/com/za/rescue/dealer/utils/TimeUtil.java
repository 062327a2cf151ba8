/*
 * Turns a count of seconds into a clock-style or spoken-style duration string, and a millisecond
 * timestamp into a date-and-time string.
 */
package com.za.rescue.dealer.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /**
     * Splits the seconds into hours, minutes and seconds and pads each part to two digits, so 3725
     * becomes 1, 2 and 5 and gives "01:02:05"; hours are not wrapped at 24, so 360000 gives
     * "100:00:00".
     */
    public static String countTimeToString(Long dist) {
        int s = (int) (dist % 60);
        int m = (int) (dist % 3600 / 60);
        int h = (int) (dist / 3600);
        String sh;
        if (h < 10) {
            sh = "0" + h;
        } else {
            sh = "" + h;
        }
        String sm;
        if (m < 10) {
            sm = "0" + m;
        } else {
            sm = "" + m;
        }
        String ss;
        if (s < 10) {
            ss = "0" + s;
        } else {
            ss = "" + s;
        }
        return sh + ":" + sm + ":" + ss;
    }

    /**
     * Minutes are written whenever hours are, even at zero, and zero seconds are dropped, so 3600
     * gives "1小时0分", 65 gives "1分5秒" and 0 gives an empty string.
     */
    public static String countTimeToStringCHN(Long dist) {
        StringBuilder sb = new StringBuilder();
        int s = (int) (dist % 60);
        int m = (int) (dist % 3600 / 60);
        int h = (int) (dist / 3600);
        if (h > 0) {
            sb.append(h).append("小时");
        }
        if (h > 0 || m > 0) {
            sb.append(m).append("分");
        }
        if (s > 0) {
            sb.append(s).append("秒");
        }
        return sb.toString();
    }

    public static String formateDate(long time) {
        // A new formatter is built on each call and uses the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(new Date(time));
    }

    public static String formateDateExcYear(long time) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        return format.format(new Date(time));
    }
}
