/*
 * Holds one user's coupon counts and the rule text for three coupon kinds (unlock, video comment
 * and gift talk), plus a video time with its closing date, the record id, the user id and an
 * update time. It has no logic beyond getters and setters. Because it implements Serializable, a
 * whole instance can be stored in a Bundle or Intent as a Serializable extra.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes that id, and copies serialized before the change will then fail to
 * deserialize.
 */
public class UserGiftCertificateBean implements Serializable {
    private String videoCommentRule;
    /**
     * Both videoTime and videoTimeClosingDate are plain Strings. Nothing here parses or compares
     * them, so any date logic has to happen in the caller.
     */
    private String videoTimeClosingDate;

    private String unlockRule;
    /**
     * The three coupon counts are ints, so an instance that was never given a count reports 0. The
     * String fields, by contrast, stay null.
     */
    private int unlockCoupons;
    private String giftTalkRule;
    private String updateTime;
    private String id;
    private int videoCommentCoupons;
    private String videoTime;
    private String userId;
    private int giftTalkCoupons;

    public String getVideoCommentRule() {
        return videoCommentRule;
    }

    public void setVideoCommentRule(String videoCommentRule) {
        this.videoCommentRule = videoCommentRule;
    }

    public String getVideoTimeClosingDate() {
        return videoTimeClosingDate;
    }

    public void setVideoTimeClosingDate(String videoTimeClosingDate) {
        this.videoTimeClosingDate = videoTimeClosingDate;
    }

    public String getUnlockRule() {
        return unlockRule;
    }

    public void setUnlockRule(String unlockRule) {
        this.unlockRule = unlockRule;
    }

    public int getUnlockCoupons() {
        return unlockCoupons;
    }

    public void setUnlockCoupons(int unlockCoupons) {
        this.unlockCoupons = unlockCoupons;
    }

    public String getGiftTalkRule() {
        return giftTalkRule;
    }

    public void setGiftTalkRule(String giftTalkRule) {
        this.giftTalkRule = giftTalkRule;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getVideoCommentCoupons() {
        return videoCommentCoupons;
    }

    public void setVideoCommentCoupons(int videoCommentCoupons) {
        this.videoCommentCoupons = videoCommentCoupons;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getGiftTalkCoupons() {
        return giftTalkCoupons;
    }

    public void setGiftTalkCoupons(int giftTalkCoupons) {
        this.giftTalkCoupons = giftTalkCoupons;
    }
}
