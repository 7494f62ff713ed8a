/*
 * Holds one friend entry as plain fields: an int key and ten String fields. These include the
 * online, auth, approve and hide states, which are kept as text and are not parsed anywhere in
 * this class. Objects are built either in one step through the eleven-argument constructor or
 * empty and then filled through the setters. Because the key is a primitive, an empty object
 * starts with id 0 rather than null, and every String field starts as null.
 */
package com.bf.shanmi.db;

/**
 * Friend row kept by greenDAO. RongYunFriendBeanDao reads and writes the columns in this field order.
 */
public class RongYunFriendBean {
    /**
     * This is a primitive int, unlike the nullable Long keys of the other entities here, so it can
     * never be null.
     */
    private int id;
    private String onLineStatus;
    private String avatar;
    private String smNum;
    private String nickName;
    private String remarkName;
    private String authType;
    private String userId;
    private String approve;
    private String firstCharacter;
    private String hideStatus;

    /**
     * All ten String parameters have the same type, so the compiler cannot catch two swapped
     * arguments; each value goes to the field in the same position, so callers must keep the
     * argument order exactly.
     */
    public RongYunFriendBean(int id, String onLineStatus, String avatar, String smNum, String nickName, String remarkName, String authType, String userId, String approve, String firstCharacter, String hideStatus) {
        this.id = id;
        this.onLineStatus = onLineStatus;
        this.avatar = avatar;
        this.smNum = smNum;
        this.nickName = nickName;
        this.remarkName = remarkName;
        this.authType = authType;
        this.userId = userId;
        this.approve = approve;
        this.firstCharacter = firstCharacter;
        this.hideStatus = hideStatus;
    }

    /**
     * Leaves id at 0 and every String field at null until the setters fill them.
     */
    public RongYunFriendBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOnLineStatus() {
        return onLineStatus;
    }

    public void setOnLineStatus(String onLineStatus) {
        this.onLineStatus = onLineStatus;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSmNum() {
        return smNum;
    }

    public void setSmNum(String smNum) {
        this.smNum = smNum;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getApprove() {
        return approve;
    }

    public void setApprove(String approve) {
        this.approve = approve;
    }

    public String getFirstCharacter() {
        return firstCharacter;
    }

    public void setFirstCharacter(String firstCharacter) {
        this.firstCharacter = firstCharacter;
    }

    public String getHideStatus() {
        return hideStatus;
    }

    public void setHideStatus(String hideStatus) {
        this.hideStatus = hideStatus;
    }
}
