/*
 * Describes one praise notification as read-only strings, a BaseVideoBean reference, an int
 * readStatus and a long id, with readStatus the only field that has a setter.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class MessagePraiseListBean implements Serializable {
    private String avatar;
    private String authIconUrl;
    private BaseVideoBean videoRecommendResultVO;
    private String nickname;
    /**
     * Unlike MessageCommentListBean, createTime here is a String, so the two entry types cannot
     * share time handling without conversion.
     */
    private String createTime;
    private int readStatus;
    private String type;
    private String userId;
    private long id;

    public String getAvatar() {
        return avatar;
    }

    public String getAuthIconUrl() {
        return authIconUrl;
    }

    public BaseVideoBean getVideoRecommendResultVO() {
        return videoRecommendResultVO;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public long getId() {
        return id;
    }

    /**
     * A separate static nested type with two read-only strings; isPraise is text, so callers check
     * it by string comparison.
     */
    public static class VideoRecommendResultVOBean implements Serializable {
        private String cover;
        private String isPraise;

        public String getCover() {
            return cover;
        }

        public String getIsPraise() {
            return isPraise;
        }
    }
}
