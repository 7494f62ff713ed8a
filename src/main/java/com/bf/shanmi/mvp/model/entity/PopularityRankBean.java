/*
 * Read-only row that links a user (avatar, userName, smNum) to a videoId. likeCount is a String,
 * so ranking by it needs numeric parsing; compared as text, "10" sorts before "9".
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class PopularityRankBean implements Serializable {
    private String avatar;
    private String userName;
    private String smNum;
    private String likeCount;
    private String videoId;

    public String getAvatar() {
        return avatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getSmNum() {
        return smNum;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getVideoId() {
        return videoId;
    }
}
