/*
 * Read-only pair of Strings; isForbidden is text, so callers compare it as a String rather than a
 * boolean.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class RegisterIsForbiddenBean implements Serializable {
    private String isForbidden;
    private String msg;

    public String getIsForbidden() {
        return isForbidden;
    }

    public String getMsg() {
        return msg;
    }
}
