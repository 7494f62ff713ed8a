/*
 * Holds one video row as read-only strings: user and total money, video and user names, top, cover
 * and avatar. The money values are strings, so any arithmetic on them needs parsing first and a
 * null check when a field is absent.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class VideoItem implements Serializable {
    private String userMoney;
    private String videoName;
    private String userName;
    private String top;
    private String cover;
    private String avatar;
    private String totalMoney;

    public String getUserMoney() {
        return userMoney;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getUserName() {
        return userName;
    }

    public String getTop() {
        return top;
    }

    public String getCover() {
        return cover;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTotalMoney() {
        return totalMoney;
    }
}
