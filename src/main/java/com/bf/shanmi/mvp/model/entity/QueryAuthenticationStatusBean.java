/*
 * Holds five integer status values in a plain mutable holder, with one getter and one setter per
 * field and no logic linking them.
 */
package com.bf.shanmi.mvp.model.entity;

public class QueryAuthenticationStatusBean {

    /**
     * Every status field is a primitive int, so a value that was never set reads as 0. A missing
     * value therefore cannot be told apart from an explicit 0.
     */
    private int authStatus;
    private int messStatus;
    private int dynamicStatus;
    private int phoneStatus;
    private int faceComparison;

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public int getDynamicStatus() {
        return dynamicStatus;
    }

    public void setDynamicStatus(int dynamicStatus) {
        this.dynamicStatus = dynamicStatus;
    }

    public int getFaceComparison() {
        return faceComparison;
    }

    public void setFaceComparison(int faceComparison) {
        this.faceComparison = faceComparison;
    }

    public int getMessStatus() {
        return messStatus;
    }

    public void setMessStatus(int messStatus) {
        this.messStatus = messStatus;
    }

    public int getPhoneStatus() {
        return phoneStatus;
    }

    public void setPhoneStatus(int phoneStatus) {
        this.phoneStatus = phoneStatus;
    }
}
