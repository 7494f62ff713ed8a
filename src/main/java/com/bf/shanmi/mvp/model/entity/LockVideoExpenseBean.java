/*
 * Pairs a sunshine amount, kept as a String, with the userId it belongs to. Both fields stay null
 * until set.
 */
package com.bf.shanmi.mvp.model.entity;

public class LockVideoExpenseBean {

    /**
     * sun : 阳光
     * userId : 钱包的ID
     */

    private String sun;
    private String userId;

    public String getSun() {
        return sun;
    }

    public void setSun(String sun) {
        this.sun = sun;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
