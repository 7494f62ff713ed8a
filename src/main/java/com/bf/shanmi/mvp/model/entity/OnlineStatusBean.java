/*
 * Describes another user's presence: identity fields, an onLineStatus text code, online time and
 * text, three icon flags, and whether calls and messages to them are allowed.
 */
package com.bf.shanmi.mvp.model.entity;

/**
 * --------------------用户在线状态:0:离线 1：在线 2:忙线中 --------------------
 */
public class OnlineStatusBean {

    private String userId;
    private String avatar;
    private String nickName;
    /**
     * This is a String, so compare it with "0", "1" or "2". A null value matches no state.
     */
    private String onLineStatus;//用户在线状态:0:离线 1：在线 2:忙线中
    private String onlineTime;//在线时间

    /**
     * The icon flags are ints, so an unset flag reads 0.
     */
    private int iconFlag;
    private int voiceIconFlag;
    private int videoIconFlag;
    /**
     * canConnect and canSms are Strings, so test them against "1". A null value matches neither
     * "1" nor "0".
     */
    private String canConnect;//1允许 0不允许
    private String canSms;//1允许 0不允许
    /**
     * onlineText is stored separately and is not built from onLineStatus or onlineTime here.
     */
    private String onlineText;

    public String getOnlineText() {
        return onlineText;
    }

    public void setOnlineText(String onlineText) {
        this.onlineText = onlineText;
    }

    public String getCanSms() {
        return canSms;
    }

    public void setCanSms(String canSms) {
        this.canSms = canSms;
    }

    public String getCanConnect() {
        return canConnect;
    }

    public void setCanConnect(String canConnect) {
        this.canConnect = canConnect;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOnLineStatus() {
        return onLineStatus;
    }

    public void setOnLineStatus(String onLineStatus) {
        this.onLineStatus = onLineStatus;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public int getIconFlag() {
        return iconFlag;
    }

    public void setIconFlag(int iconFlag) {
        this.iconFlag = iconFlag;
    }

    public int getVoiceIconFlag() {
        return voiceIconFlag;
    }

    public void setVoiceIconFlag(int voiceIconFlag) {
        this.voiceIconFlag = voiceIconFlag;
    }

    public int getVideoIconFlag() {
        return videoIconFlag;
    }

    public void setVideoIconFlag(int videoIconFlag) {
        this.videoIconFlag = videoIconFlag;
    }
}
