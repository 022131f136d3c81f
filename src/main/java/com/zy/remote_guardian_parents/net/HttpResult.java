package com.zy.remote_guardian_parents.net;

/**
 * 接口统一返回：code 为 200 表示成功，否则 msg 为失败原因。
 */
public class HttpResult<T> {
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 200;
    }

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
