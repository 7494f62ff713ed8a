/*
 * Exposes seven strings read-only; with no setters or constructor arguments, the private fields
 * are filled only by code that writes them directly, such as reflection-based deserialization.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class FrendListBean implements Serializable {
    private String avatar;
    private String userName;
    private String smNum;
    private String videoNum;
    /**
     * Counts such as videoNum and fansNum are text, so numeric use needs parsing and a null check.
     */
    private String fansNum;
    private String imId;
    private String userId;

    public String getAvatar() {
        return avatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getSmNum() {
        return smNum;
    }

    public String getVideoNum() {
        return videoNum;
    }

    public String getFansNum() {
        return fansNum;
    }

    public String getImId() {
        return imId;
    }

    public String getUserId() {
        return userId;
    }
}
