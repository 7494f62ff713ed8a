/*
 * Serializable entry with a time, a followed user's avatar and name, a user id, an int dtype and
 * two lists: user-attention results and BaseVideoBean videos. The two lists are held side by side,
 * and nothing in the class requires either one to be present or ties either to dtype.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class DyanmicDetailBean implements Serializable {
    private String time;
    private String attentionAvatar;
    private String userId;
    /**
     * A primitive int that defaults to 0 when absent; the class gives its values no meaning.
     */
    private int dtype;
    private List<UserAttentionDynamicResultVOListBean> userAttentionDynamicResultVOList;
    private String attentionName;
    /**
     * Holds BaseVideoBean items, the Parcelable video record, inside this Serializable entry.
     */
    private List<BaseVideoBean> videoRecommendResultVOList;

    public String getTime() {
        return time;
    }

    public String getAttentionAvatar() {
        return attentionAvatar;
    }

    public String getUserId() {
        return userId;
    }

    public int getDtype() {
        return dtype;
    }

    public List<UserAttentionDynamicResultVOListBean> getUserAttentionDynamicResultVOList() {
        return userAttentionDynamicResultVOList;
    }

    public String getAttentionName() {
        return attentionName;
    }

    public List<BaseVideoBean> getVideoRecommendResultVOList() {
        return videoRecommendResultVOList;
    }

    /**
     * Read-only author entry with an avatar, name, id and an int attentionState.
     */
    public static class UserAttentionDynamicResultVOListBean implements Serializable {
        private String authorAvatar;
        private String authorName;
        private String authorId;
        /**
         * An int rather than a boolean, defaulting to 0 when never assigned.
         */
        private int attentionState;

        public String getAuthorAvatar() {
            return authorAvatar;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getAuthorId() {
            return authorId;
        }

        public int getAttentionState() {
            return attentionState;
        }
    }
}
