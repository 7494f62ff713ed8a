/*
 * Holds five user-related strings as a mutable serializable value, each with a plain getter and
 * setter and no checks between them. Every field is null until set, and no equals method is
 * defined, so two instances with identical fields are still unequal under equals and ==.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class FollowEventBean implements Serializable {
    private String usersmNum;
    private String userId;
    private String userImage;
    private String usernickName;
    private String userremarkName;

    public String getUsersmNum() {
        return usersmNum;
    }

    public void setUsersmNum(String usersmNum) {
        this.usersmNum = usersmNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUsernickName() {
        return usernickName;
    }

    public void setUsernickName(String usernickName) {
        this.usernickName = usernickName;
    }

    public String getUserremarkName() {
        return userremarkName;
    }

    public void setUserremarkName(String userremarkName) {
        this.userremarkName = userremarkName;
    }
}
