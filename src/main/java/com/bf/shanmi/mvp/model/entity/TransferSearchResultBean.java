/*
 * Wraps a list of ListBean user entries, each with name, avatar, smNum, userId, fanNum and
 * onlineStatus as read-only Strings. It has the same shape as SearchUserBean's result entry but
 * lacks approve, authIconUrl and attention, so the two types cannot be swapped without mapping.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class TransferSearchResultBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String name;
        private String avatar;
        private String smNum;
        private String userId;
        private String fanNum;
        private String onlineStatus;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSmNum() {
            return smNum;
        }

        public String getUserId() {
            return userId;
        }

        public String getFanNum() {
            return fanNum;
        }

        public String getOnlineStatus() {
            return onlineStatus;
        }
    }
}
