/*
 * Describes one entry of a video comment list: avatar, nickName, userId, attentionStatus, play
 * URL, cover and id as strings, plus image and video sizes. Only attentionStatus has a setter, so
 * it is the one string that can change after the bean is filled.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class VideoCommentListBean implements Serializable {
    private String avatar;
    private String nickName;
    private String attentionStatus;
    private String userId;
    private String playUrl;
    private String cover;
    private String id;
    /**
     * The sizes are public ints with no accessors and default to 0, so a ratio computed from them
     * needs a zero check.
     */
    public int imageHeight;
    public int imageWidth;
    public int videoHeight;
    public int videoWidth;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(String attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public String getUserId() {
        return userId;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getCover() {
        return cover;
    }

    public String getId() {
        return id;
    }
}
