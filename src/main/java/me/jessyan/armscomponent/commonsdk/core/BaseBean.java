/*
 * Generic server reply envelope that Gson fills from JSON with a string status code, a message and
 * a typed result payload; callers test the code through the two boolean helpers.
 */
package me.jessyan.armscomponent.commonsdk.core;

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
     * TextUtils.equals accepts a null code and returns false instead of throwing.
     */
    public boolean isSuccess() {
        if (TextUtils.equals(code, "200")) {
            return true;
        }
        return false;
    }

    public boolean isCheckCode() {
        if (TextUtils.equals(code, "1001")) {
            return true;
        }
        return false;
    }

}
