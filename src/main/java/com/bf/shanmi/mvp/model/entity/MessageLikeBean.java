/*
 * Exposes five read-only strings with no setters; fields are filled only by direct field writes
 * and otherwise stay null.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class MessageLikeBean implements Serializable {
    private String name;
    private String createTime;
    private String videoCover;
    private String avatar;
    private String linkId;

    public String getName() {
        return name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLinkId() {
        return linkId;
    }
}
