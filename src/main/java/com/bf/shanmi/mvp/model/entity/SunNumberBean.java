/*
 * Carries just the two int counts giftChatSun and videoCommentSun, each 0 until set; the second
 * field is declared after its accessors, which Java permits.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class SunNumberBean implements Serializable {
    private int giftChatSun;

    public int getGiftChatSun() {
        return giftChatSun;
    }

    public void setGiftChatSun(int giftChatSun) {
        this.giftChatSun = giftChatSun;
    }

    public int getVideoCommentSun() {
        return videoCommentSun;
    }

    public void setVideoCommentSun(int videoCommentSun) {
        this.videoCommentSun = videoCommentSun;
    }

    private int videoCommentSun;
}
