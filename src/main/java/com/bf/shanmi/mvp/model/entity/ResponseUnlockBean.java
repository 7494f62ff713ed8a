/*
 * Holds four string values (a code, two counts and a user id) as a plain getter and setter holder.
 */
package com.bf.shanmi.mvp.model.entity;

public class ResponseUnlockBean {

    private String code;
    /**
     * Both counts are kept as strings. They stay null when absent and must be parsed before any
     * arithmetic.
     */
    private String debLockingNum;
    private String todayNum;
    private String userId;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDebLockingNum() {
        return debLockingNum;
    }

    public void setDebLockingNum(String debLockingNum) {
        this.debLockingNum = debLockingNum;
    }

    public String getTodayNum() {
        return todayNum;
    }

    public void setTodayNum(String todayNum) {
        this.todayNum = todayNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
