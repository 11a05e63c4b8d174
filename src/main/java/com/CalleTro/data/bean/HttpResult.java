/*
 * Generic envelope that Gson fills from every backend reply; data stays null when the reply omits
 * it.
 */
package com.CalleTro.data.bean;

/**
 * 服务器的返回：code为0即成功，否则msg为原因
 */
public class HttpResult<T> {
    public int code;
    public String msg;
    public T data;
}
