/*
 * Generic reply wrapper with a status code, a message and a typed payload.
 */
package com.ixnobex.library.base.entity;

/**
 * The servers' reply envelope: {"status":1,"msg":"...","data":{...}}; status 1 is success.
 */
public class BaseRequestEntity<T> {

    public int status;
    public String msg;
    public T data;

    /**
     * Any status other than 1 counts as failure, including the default 0.
     */
    public boolean isSuccess() {
        return status == 1;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
