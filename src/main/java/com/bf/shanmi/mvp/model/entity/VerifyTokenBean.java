/*
 * Pairs a business id with a verify token, both as Strings. It has no logic beyond its accessors.
 */
package com.bf.shanmi.mvp.model.entity;

public class VerifyTokenBean {
    private String bizId;
    private String verifyToken;

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }
}
