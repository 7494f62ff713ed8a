/*
 * Serializable, read-only result holding a string code, an int result and a message; the class
 * attaches no meaning to their values.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class CheckGroupBean implements Serializable {
    private String code;
    private int result;
    private String message;

    public String getCode() {
        return code;
    }

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
