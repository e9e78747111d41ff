/*
 * Generic response envelope that Gson fills: a numeric status code plus typed data.
 */
package com.ixnevex.cloud.webtv.chishui.base;

public class BaseBean<T> {

    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
