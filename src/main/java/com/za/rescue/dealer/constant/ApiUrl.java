package com.za.rescue.dealer.constant;

/**
 * 接口类
 *
 */
public class ApiUrl {
    /** The dispatch server; the system property rsa.server points it elsewhere (e.g. a local stand-in). */
    public final static String BASE_URL = System.getProperty("rsa.server", "http://203.0.113.10:8388");
}
