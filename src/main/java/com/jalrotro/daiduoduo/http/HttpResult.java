/*
 * Gson fills these private fields by name from the JSON keys code, msg and data; HttpManager reads
 * code first, then msg or data.
 */
package com.jalrotro.daiduoduo.http;

/**
 * The server's envelope: code 0 with the data, or another code with a message.
 */
public class HttpResult<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
