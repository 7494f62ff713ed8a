/*
 * Read-only user record with userName, smNum, phone, avatar and userId, all Strings. It has no
 * setters or constructor, so its values arrive only through reflection-based mapping.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class RecommendPeopleBean implements Serializable {
    private String userName;
    private String smNum;
    private String phone;
    private String avatar;
    private String userId;

    public String getUserName() {
        return userName;
    }

    public String getSmNum() {
        return smNum;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserId() {
        return userId;
    }
}
