/*
 * Wraps a list of user search results. Each SearchResultUserBean keeps every field as a String,
 * counts such as fanNum included, so callers that need numbers must parse them. Only attention can
 * change after the object is filled, so a caller can update one entry in place without rebuilding
 * the list.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class SearchUserBean implements Serializable {
    private List<SearchResultUserBean> list;

    public List<SearchResultUserBean> getList() {
        return list;
    }

    /**
     * Every field here has a getter, but only attention has a setter, so the other values arrive
     * only by direct field writes such as deserialization.
     */
    public static class SearchResultUserBean implements Serializable {
        private String avatar;
        private String authIconUrl;
        private String approve;
        private String onlineStatus;
        private String name;
        private String smNum;
        private String fanNum;
        private String userId;
        private String attention;

        public String getAvatar() {
            return avatar;
        }

        public String getAuthIconUrl() {
            return authIconUrl;
        }

        public String getApprove() {
            return approve;
        }

        public String getOnlineStatus() {
            return onlineStatus;
        }

        public String getName() {
            return name;
        }

        public String getSmNum() {
            return smNum;
        }

        public String getFanNum() {
            return fanNum;
        }

        public String getUserId() {
            return userId;
        }

        public String getAttention() {
            return attention;
        }

        /**
         * Stores the value as given, with no check against null or against any set of allowed
         * values.
         */
        public void setAttention(String attention) {
            this.attention = attention;
        }
    }
}
