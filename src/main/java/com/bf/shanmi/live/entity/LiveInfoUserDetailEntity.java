/*
 * Serializable profile of a user in a live room: avatar, nickname, fan and follow counts,
 * in-chatroom flag, attention and gag status, and total sun, all as strings. Setters exist only
 * for fansNum, attentionStatus and gagStatus, so only those can change in place while the rest
 * stay as received.
 */
package com.bf.shanmi.live.entity;

import java.io.Serializable;

public class LiveInfoUserDetailEntity implements Serializable {
    private String inChatroom;
    private String avatar;
    private String nickName;
    private String fansNum;
    private String followNum;
    private String userId;
    private String attentionStatus;
    private String gagStatus;
    private String totalSun;

    public String getInChatroom() {
        return inChatroom;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFansNum() {
        return fansNum;
    }

    /**
     * The count is text, so changing it means parsing and formatting, for example turning "12"
     * into "13".
     */
    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getFollowNum() {
        return followNum;
    }

    public String getUserId() {
        return userId;
    }

    public String getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(String attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public String getGagStatus() {
        return gagStatus;
    }

    public void setGagStatus(String gagStatus) {
        this.gagStatus = gagStatus;
    }

    public String getTotalSun() {
        return totalSun;
    }
}
