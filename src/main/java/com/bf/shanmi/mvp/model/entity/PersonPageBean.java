/*
 * Profile data for one user. Most fields are read-only, but a few setters (attentionStatus,
 * nickName, userId, avatar, conversationType, identity, remarkName) let callers update the object
 * in place after it is built. Numeric-looking fields are mixed: smNum and identity are ints, while
 * fansNum, attentionNum and praiseNum are Strings.
 */
package com.bf.shanmi.mvp.model.entity;

import io.rong.imlib.model.Conversation;

import java.io.Serializable;

public class PersonPageBean implements Serializable {
    private String attentionStatus;
    private String nickName;
    private String userId;
    private String avatar;
    private String intro;
    private String isMember;
    private String sex;
    /**
     * smNum is an int here, whereas the search beans store it as a String, so copying between them
     * requires a conversion.
     */
    private int smNum;
    private String userOccupation;
    private String groupNickName;
    /**
     * Enum taken from the imported IM library's Conversation class. It is null until
     * setConversationType is called or a value is mapped in.
     */
    private Conversation.ConversationType conversationType;
    private int identity;
    private String authIconUrl;
    private String cityName;
    private String invitationCode;
    private String birthday;
    private String remarkName;
    private String approve;
    private String constellation;
    /**
     * fansNum, attentionNum and praiseNum are Strings, so they must be parsed before any
     * arithmetic, such as adding 1 to a count.
     */
    private String fansNum;
    private String attentionNum;
    private String praiseNum;

    public String getAttentionStatus() {
        return attentionStatus;
    }

    /**
     * Changes the status in place, so every holder of this same instance sees the new value
     * without reloading the profile.
     */
    public void setAttentionStatus(String attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public String getIntro() {
        return intro;
    }

    public String getIsMember() {
        return isMember;
    }

    public String getSex() {
        return sex;
    }

    public int getSmNum() {
        return smNum;
    }

    public String getUserOccupation() {
        return userOccupation;
    }

    public String getGroupNickName() {
        return groupNickName;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public String getAuthIconUrl() {
        return authIconUrl;
    }

    public String getCityName() {
        return cityName;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getRemarkName() {
        return remarkName;
    }

    /**
     * remarkName is independent of nickName; setting one never changes the other.
     */
    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getApprove() {
        return approve;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getFansNum() {
        return fansNum;
    }

    public String getAttentionNum() {
        return attentionNum;
    }

    public String getPraiseNum() {
        return praiseNum;
    }
}
