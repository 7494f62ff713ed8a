/*
 * One result set of groups: a total and a list of ListBean entries. Each entry carries group
 * details, status ints and a preview list of members that holds only avatars. Everything is read
 * through getters and filled from outside.
 */
package com.bf.shanmi.circle.bean;

import java.io.Serializable;
import java.util.List;

public class MyCircleListBean implements Serializable {
    /**
     * The total and the list are independent fields; nothing here ties the total to the list's
     * size.
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    /**
     * This returns null when the list is absent.
     */
    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String groupName;
        private String cover;
        private String id;
        /**
         * identity and disturbStatus are ints that are 0 when absent.
         */
        private int identity;
        private String descr;
        private String tag;
        private String provinceName;
        private String cityName;
        private String areaName;
        private String classify;
        private int disturbStatus;
        /**
         * Both counts are strings here, unlike the int counts in GroupExplainBean, so arithmetic
         * needs parsing first.
         */
        private String currentUserNum;
        private String maxUserNum;
        private List<GroupUserListBean> groupUserList;

        public String getGroupName() {
            return groupName;
        }

        public String getCover() {
            return cover;
        }

        public String getId() {
            return id;
        }

        public int getIdentity() {
            return identity;
        }

        public String getDescr() {
            return descr;
        }

        public String getTag() {
            return tag;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getClassify() {
            return classify;
        }

        public int getDisturbStatus() {
            return disturbStatus;
        }

        public String getCurrentUserNum() {
            return currentUserNum;
        }

        public String getMaxUserNum() {
            return maxUserNum;
        }

        public List<GroupUserListBean> getGroupUserList() {
            return groupUserList;
        }

        /**
         * Holds only an avatar, unlike the fuller member type in GroupExplainBean.
         */
        public static class GroupUserListBean implements Serializable {
            private String avatar;

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
