package com.za.rescue.dealer.net;

/**
 * 请求基类
 */
public class BaseRequest {
}
