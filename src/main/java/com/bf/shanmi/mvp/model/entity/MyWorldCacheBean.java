/*
 * Holds nine profile strings as a fully mutable value: every field has a getter and setter with no
 * checks, so any holder can overwrite any part. No equals or hashCode is defined, so two copies
 * with identical fields are distinct HashMap keys and unequal under equals.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class MyWorldCacheBean implements Serializable {
    private String smNum;
    private String avatar;
    private String nickname;
    private String intro;
    private String isMember;
    private String sex;
    private String userOccupation;
    private String userId;
    /**
     * attentionStatus, isMember and sex are strings, so callers test them with equals on exact
     * text; calling equals on a null field throws, so the constant should be the receiver.
     */
    private String attentionStatus;

    public String getSmNum() {
        return smNum;
    }

    public void setSmNum(String smNum) {
        this.smNum = smNum;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIsMember() {
        return isMember;
    }

    public void setIsMember(String isMember) {
        this.isMember = isMember;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserOccupation() {
        return userOccupation;
    }

    public void setUserOccupation(String userOccupation) {
        this.userOccupation = userOccupation;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(String attentionStatus) {
        this.attentionStatus = attentionStatus;
    }
}
