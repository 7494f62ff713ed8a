/*
 * Serializable pair of a list of followed-user entries and a count stored as a String. The count
 * is held separately from the list, and nothing keeps the two in step.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class AttentionHeadData implements Serializable {
    private List<AttentionListBean> attentionList;
    private String attentionCount;

    public List<AttentionListBean> getAttentionList() {
        return attentionList;
    }

    public String getAttentionCount() {
        return attentionCount;
    }

    /**
     * Minimal per-user entry holding only a user id and an avatar string.
     */
    public static class AttentionListBean implements Serializable {
        private String userId;
        private String avatar;

        public String getUserId() {
            return userId;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
