/*
 * Serializable wrapper around a list of AttentionListBean entries. This AttentionListBean is a
 * separate class from the same-named nested type in AttentionHeadData and carries more fields:
 * user name, smSum, avatar, attention and user id.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class ConstractListBean implements Serializable {
    private List<AttentionListBean> attentionList;

    public List<AttentionListBean> getAttentionList() {
        return attentionList;
    }

    public static class AttentionListBean implements Serializable {
        private String userName;
        private String smSum;
        private String avatar;
        /**
         * Kept as a String, so any state check compares text rather than a boolean.
         */
        private String attention;
        private String userId;

        public String getUserName() {
            return userName;
        }

        public String getSmSum() {
            return smSum;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAttention() {
            return attention;
        }

        public String getUserId() {
            return userId;
        }
    }
}
