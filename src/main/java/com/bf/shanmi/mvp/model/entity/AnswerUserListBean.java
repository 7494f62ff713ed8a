/*
 * Serializable, read-only entry pairing a user id, nickname and image URL with a numeric time
 * value.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class AnswerUserListBean implements Serializable {
    private String imgUrl;
    private String nickName;
    /**
     * A primitive long, so it reads as 0 when never assigned, unlike the String fields, which read
     * as null.
     */
    private long time;
    private String userId;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public long getTime() {
        return time;
    }

    public String getUserId() {
        return userId;
    }
}
