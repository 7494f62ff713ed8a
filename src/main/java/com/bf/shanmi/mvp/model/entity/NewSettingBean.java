/*
 * Holds a user's settings in one object: privacy and visibility switches, chat and video fees and
 * caps, push and contact permissions, and the phone, password and verification code fields.
 * Switches use two opposite conventions. dynamicStatus and downLoadStatus use "0" for on, while
 * canConnect and canSms use "1" for allowed, so check each field's note before testing a value.
 */
package com.bf.shanmi.mvp.model.entity;

public class NewSettingBean {
    private String userId;//":"用户ID",
    /**
     * Text switch, so compare it with "0" or "1". A null value matches neither setting.
     */
    private String dynamicStatus;//":"动态"//(0：开 ；1：关)
    private String topStatus;//":"指定可见状态""(0:指定可见 1：不指定可见)
    private String downLoadStatus;//":"允许下载"//(0：开 ；1：关)
    /**
     * This is an int, so an unset value reads 0. Under the note beside it, 0 means on.
     */
    private int videoTime;//":"对我设置的阅后即焚视频是否开启(0：开 ；1：关)"
    /**
     * These amounts are ints, so unset values read 0. No code here checks that chatSum stays
     * within maxChatSun, or videoCommentSun within maxVideoCommentSun.
     */
    private int maxChatSun;//":"对方发起会话 扣除阳光num 通信最大阳光额" 最大发起（聊天、视频通信金额）
    private int chatSum;//":"发起聊天1分钟之内扣除金额数"
    private int maxVideoCommentSun;//":"评论扣除阳光num",
    private int videoCommentSun;//":"评论扣除阳光num",

    /**
     * phone, passWord, identifyingCode and isOpenPush are plain Strings with no validation in this
     * class.
     */
    private String phone;
    private String passWord;
    private String identifyingCode;
    private String isOpenPush;

    public int getLockVideoFee() {
        return lockVideoFee;
    }

    public void setLockVideoFee(int lockVideoFee) {
        this.lockVideoFee = lockVideoFee;
    }

    /**
     * This fee is an int and reads 0 when unset.
     */
    private int lockVideoFee;//聊天锁视频收费(钻石)

//    hideStatus	Integer	是否隐藏查看定位 0隐藏 1公开
    private String hideStatus;
    //    canConnect	String	我否允许发起通话 1允许 0不允许
    private String canConnect;
    //    canSms	String	我否允许发起聊天信息 1允许 0不允许
    private String canSms;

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
    /**
     * hideStatus is held as a String, even though its note lists Integer, so compare it with "0"
     * and "1" as text.
     */
    public String getHideStatus() {
        return hideStatus;
    }

    public void setHideStatus(String hideStatus) {
        this.hideStatus = hideStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDynamicStatus() {
        return dynamicStatus;
    }

    public void setDynamicStatus(String dynamicStatus) {
        this.dynamicStatus = dynamicStatus;
    }

    public String getTopStatus() {
        return topStatus;
    }

    public void setTopStatus(String topStatus) {
        this.topStatus = topStatus;
    }

    public String getDownLoadStatus() {
        return downLoadStatus;
    }

    public void setDownLoadStatus(String downLoadStatus) {
        this.downLoadStatus = downLoadStatus;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public int getChatSum() {
        return chatSum;
    }

    public void setChatSum(int chatSum) {
        this.chatSum = chatSum;
    }

    public int getVideoCommentSun() {
        return videoCommentSun;
    }

    public void setVideoCommentSun(int videoCommentSun) {
        this.videoCommentSun = videoCommentSun;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getIdentifyingCode() {
        return identifyingCode;
    }

    public void setIdentifyingCode(String identifyingCode) {
        this.identifyingCode = identifyingCode;
    }

    public int getMaxChatSun() {
        return maxChatSun;
    }

    public void setMaxChatSun(int maxChatSun) {
        this.maxChatSun = maxChatSun;
    }

    public int getMaxVideoCommentSun() {
        return maxVideoCommentSun;
    }

    public void setMaxVideoCommentSun(int maxVideoCommentSun) {
        this.maxVideoCommentSun = maxVideoCommentSun;
    }

    public String getIsOpenPush() {
        return isOpenPush;
    }

    public void setIsOpenPush(String isOpenPush) {
        this.isOpenPush = isOpenPush;
    }

}
