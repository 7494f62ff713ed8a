/*
 * Describes one recommended user: id, name, avatar, and the fansNum, videoNum and smSum values. It
 * is Serializable, so a list of items can be passed between screens in a Bundle. Every field is a
 * String with a plain getter and setter, and no value is checked or converted here.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class AttentionRecommendItem implements Serializable {

    private String temp;
    /**
     * The counts are strings, so a missing value reads as null and a present one must be parsed
     * before comparing or summing.
     */
    private String fansNum;
    private String smSum;
    private String avatar;
    private String videoNum;
    private String userName;
    private String userId;
    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }
    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getSmSum() {
        return smSum;
    }

    public void setSmSum(String smSum) {
        this.smSum = smSum;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(String videoNum) {
        this.videoNum = videoNum;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
