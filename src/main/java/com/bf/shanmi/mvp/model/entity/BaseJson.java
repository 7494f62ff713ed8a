/*
 * Generic response wrapper with a payload of type T, a status code, a message and a time string.
 * None of these fields has a setter.
 */
package com.bf.shanmi.mvp.model.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class BaseJson<T> implements Serializable {

    private String code;
    private String message;
    private T data;
    private String time;

    public T getData() {
        return data;
    }

    public String getCode() {
        return code;
    }

    /**
     * 获取服务器返回的信息
     */
    public String getMsg() {

        return message;
    }
    public String getTime() {

        return time;
    }
    /**
     * 验证服务器返回数据是否正确
     */
    public boolean isSuccess() {
        // TextUtils.equals treats a null code as a plain mismatch, so this returns false rather
        // than throwing.
        return TextUtils.equals(code, "200");
    }
}
