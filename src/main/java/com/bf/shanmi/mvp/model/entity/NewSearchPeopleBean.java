/*
 * Holds one person entry through the nested ListBean; the outer class declares no members of its
 * own.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class NewSearchPeopleBean implements Serializable {
    /**
     * Person entry with only getters, so its fields are set solely through reflection or
     * deserialization. Every value is kept as a String, including attentionStatus, isMember and
     * smNum, which look like flags or numbers. Callers must parse these themselves before
     * comparing or doing arithmetic, and any missing value reads as null.
     */
    public static class ListBean implements Serializable {
        private String attentionStatus;
        private String nickName;
        private String userId;
        private String avatar;
        private String intro;
        private String isMember;
        private String sex;
        private String smNum;
        private String userOccupation;
        private String showIcon;
        private String cityName;

        public String getAttentionStatus() {
            return attentionStatus;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserId() {
            return userId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getIntro() {
            return intro;
        }

        public String getIsMember() {
            return isMember;
        }

        public String getSex() {
            return sex;
        }

        public String getSmNum() {
            return smNum;
        }

        public String getUserOccupation() {
            return userOccupation;
        }

        public String getShowIcon() {
            return showIcon;
        }

        public String getCityName() {
            return cityName;
        }
    }
}
