/*
 * Generic response envelope whose code 0 alone marks success.
 */
package com.za.rescue.dealer.net;

/**
 * 返回信息的基类
 */
public class BaseResponse<T> {
    public int code;
    public String msg;
    public T result;

    public boolean isOk()
    {
        return code == 0;
    }
}
