/*
 * An int status plus one nested result holding member counts, an id, a group name and a cover. All
 * fields are read-only and filled from outside.
 */
package com.bf.shanmi.circle.bean;

import java.io.Serializable;

public class UserGroupBean implements Serializable {
    private int status;
    /**
     * This is null when absent, whatever the value of status.
     */
    private UserGroupListResultBean userGroupListResult;

    public int getStatus() {
        return status;
    }

    public UserGroupListResultBean getUserGroupListResult() {
        return userGroupListResult;
    }

    /**
     * Here the counts are ints, as in GroupExplainBean.
     */
    public static class UserGroupListResultBean implements Serializable {
        private int currentUserNum;
        private int maxUserNum;
        private String id;
        private String groupName;
        private String cover;

        public int getCurrentUserNum() {
            return currentUserNum;
        }

        public int getMaxUserNum() {
            return maxUserNum;
        }

        public String getId() {
            return id;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getCover() {
            return cover;
        }
    }
}
