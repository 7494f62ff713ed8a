/*
 * Describes one comment notification through read-only strings, a BaseVideoBean reference and
 * numeric fields, where only readStatus can change after population. The nested
 * VideoRecommendResultVOBean is a separate static type, not the type of the videoRecommendResultVO
 * field.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class MessageCommentListBean implements Serializable {
    private String avatar;
    private String authIconUrl;
    private String cover;
    private String nickName;
    private BaseVideoBean videoRecommendResultVO;
    private String userId;
    /**
     * readStatus is the only field with a setter, so it alone can be updated in place; it defaults
     * to 0.
     */
    private int readStatus;
    /**
     * createTime is a boxed Long that may be null; unboxing it, as in long t = getCreateTime(),
     * then throws NullPointerException.
     */
    private Long createTime;
    private String optType;
    private String content;
    private String commentId;
    /**
     * primaryId is a primitive long and reads 0 when never set.
     */
    private long primaryId;

    public String getAvatar() {
        return avatar;
    }

    public String getAuthIconUrl() {
        return authIconUrl;
    }

    public String getCover() {
        return cover;
    }

    public String getNickName() {
        return nickName;
    }

    public BaseVideoBean getVideoRecommendResultVO() {
        return videoRecommendResultVO;
    }

    public String getUserId() {
        return userId;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getOptType() {
        return optType;
    }

    public String getContent() {
        return content;
    }

    public String getCommentId() {
        return commentId;
    }

    public long getPrimaryId() {
        return primaryId;
    }

    /**
     * This nested type shares its simple name with the one in MessagePraiseListBean, so outside
     * its file it must be named through its outer class.
     */
    public static class VideoRecommendResultVOBean implements Serializable {
        private String nickname;
        private String title;
        private String videoType;
        private String id;

        public String getNickname() {
            return nickname;
        }

        public String getTitle() {
            return title;
        }

        public String getVideoType() {
            return videoType;
        }

        public String getId() {
            return id;
        }
    }
}
