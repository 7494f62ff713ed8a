/*
 * Carries two independent lists, recommended users and recommended groups, each exposed by a
 * getter with no setter. Each group entry nests its own list of member avatars. The getters return
 * the fields themselves rather than copies, so a caller that edits a list changes this object, and
 * either list may be null when absent.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class RecommendUserAndGroupBean implements Serializable {
    private List<RecommendUsersBean> recommendUsers;
    private List<RecommendGroupsBean> recommendGroups;

    public List<RecommendUsersBean> getRecommendUsers() {
        return recommendUsers;
    }

    public List<RecommendGroupsBean> getRecommendGroups() {
        return recommendGroups;
    }

    public static class RecommendGroupsBean implements Serializable {
        /**
         * inGroup is an int flag rather than a boolean, and a missing value reads as 0.
         */
        private int inGroup;
        private String id;
        private String groupName;
        private String cover;
        private String tag;
        /**
         * currentUserNum is a String count, so it must be parsed before any arithmetic or
         * comparison.
         */
        private String currentUserNum;
        private List<GroupUserListBean> groupUserList;

        public int getInGroup() {
            return inGroup;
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

        public String getTag() {
            return tag;
        }

        public String getCurrentUserNum() {
            return currentUserNum;
        }

        public List<GroupUserListBean> getGroupUserList() {
            return groupUserList;
        }

        /**
         * Holds only an avatar String for each member, with no id or name to link back to the
         * user.
         */
        public static class GroupUserListBean implements Serializable {
            private String avatar;

            public String getAvatar() {
                return avatar;
            }
        }
    }

    public static class RecommendUsersBean implements Serializable {
        private String avatar;
        /**
         * visitNum is a String, unlike the int inGroup in the group bean, so it must be parsed
         * before comparing.
         */
        private String visitNum;
        private String nickName;
        private String userId;

        public String getAvatar() {
            return avatar;
        }

        public String getVisitNum() {
            return visitNum;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserId() {
            return userId;
        }
    }
}
