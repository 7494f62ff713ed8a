/*
 * Holds the display data for one gift event: the sender's id, name and avatar Uri, the gift count
 * and type, and the gift's name, icon URL, animation URL and display range. Both animation
 * managers in this package queue these objects and read them through the getters. No method in the
 * class changes a value after construction.
 */
package com.bf.shanmi.live.naughty;

import android.net.Uri;

/**
 * 直播间礼物动画的一条数据(由收到的礼物消息生成)
 */
public class NaughtyAnimMessage {
    private String userId;
    private String userName;
    private Uri portraitUri;
    private int giftNum;
    private int giftType;
    private String giftName;
    private String imageUrl;
    private String giftUrl;
    private String displayRange;

    /**
     * Stores every argument as given and checks none of them. NaughtyAnimationManager turns only a
     * null gift name into an empty string; the other values go straight to Glide or a TextView.
     */
    public NaughtyAnimMessage(String userId, String userName, Uri portraitUri, int giftNum, int giftType,
                              String giftName, String imageUrl, String giftUrl, String displayRange) {
        this.userId = userId;
        this.userName = userName;
        this.portraitUri = portraitUri;
        this.giftNum = giftNum;
        this.giftType = giftType;
        this.giftName = giftName;
        this.imageUrl = imageUrl;
        this.giftUrl = giftUrl;
        this.displayRange = displayRange;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public String getDisplayRange() {
        return displayRange;
    }
}
