/*
 * Holds per-user settings as a mix of ints and Strings: the two Max values are Strings, while the
 * two Sun counts and the two hide flags are ints. Fields are declared both before and after the
 * accessors, which Java allows, and every int reads 0 when unset.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class SettingBean implements Serializable {
    private String videoCommentMax;//1详细
    private int giftChatSun;
    /**
     * Because an unset int is 0, a new instance shows the rank until isHideRank is set to 1.
     */
    private int isHideRank; //0显示排名，1不显示
    private String giftChatMax;

    public String getVideoCommentMax() {
        return videoCommentMax;
    }

    public void setVideoCommentMax(String videoCommentMax) {
        this.videoCommentMax = videoCommentMax;
    }

    public int getGiftChatSun() {
        return giftChatSun;
    }

    public void setGiftChatSun(int giftChatSun) {
        this.giftChatSun = giftChatSun;
    }

    public int getIsHideRank() {
        return isHideRank;
    }

    public void setIsHideRank(int isHideRank) {
        this.isHideRank = isHideRank;
    }

    public String getGiftChatMax() {
        return giftChatMax;
    }

    public void setGiftChatMax(String giftChatMax) {
        this.giftChatMax = giftChatMax;
    }

    public int getVideoCommentSun() {
        return videoCommentSun;
    }

    public void setVideoCommentSun(int videoCommentSun) {
        this.videoCommentSun = videoCommentSun;
    }

    private int videoCommentSun;

    private int isHideDynamic;

    public int getIsHideDynamic() {
        return isHideDynamic;
    }

    public void setIsHideDynamic(int isHideDynamic) {
        this.isHideDynamic = isHideDynamic;
    }
}
