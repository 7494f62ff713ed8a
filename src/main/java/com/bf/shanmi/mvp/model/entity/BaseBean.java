/*
 * Generic response wrapper that exposes its payload of type T through getData. Its code and
 * message have no setters, so they are read-only here.
 */
package com.bf.shanmi.mvp.model.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class BaseBean<T> implements Serializable {

    private String code;
    private String message;
    private T result;

    public T getData() {
        return result;
    }

    public String getCode() {
        return code;
    }


    public String getMsg() {
        return message;
    }

    /**
     * 验证服务器返回数据是否正确
     */

    public boolean isSuccess() {
        // TextUtils.equals is null-safe, so a missing code returns false instead of throwing.
        return TextUtils.equals(code, "200");
    }

public boolean isCheckCode() {
    return TextUtils.equals(code, "1001");
}

}
