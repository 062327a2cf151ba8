package com.za.rescue.dealer.constant;

/**
 * 接口类
 *
 */
public class ApiUrl {
    public final static String BASE_URL = "http://203.0.113.10:8388";
}
