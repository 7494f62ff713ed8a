/*
 * Pairs a video tag id and name with an int authType, whose comment gives 0 as a sample value; the
 * fields have plain getters and setters.
 */
package com.bf.shanmi.mvp.model.entity;

/**
 * 身份标签实体
 */
public class IdentityBean {


    /**
     * The tag id is text, so two ids must be compared with equals rather than ==.
     */
    private String videoTagId;
    private String videoTagName;
    /**
     * authType : 0
     */
    private int authType;

    public String getVideoTagId() {
        return videoTagId;
    }

    public void setVideoTagId(String videoTagId) {
        this.videoTagId = videoTagId;
    }

    public String getVideoTagName() {
        return videoTagName;
    }

    public void setVideoTagName(String videoTagName) {
        this.videoTagName = videoTagName;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }
}
