package com.bf.shanmi.circle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A read-only record of one group, filled from outside. It holds names, cover, description, tag,
 * region names, classification, notice, invitation fields and several int counts and statuses. It
 * also holds an owner object and a list of member entries, each of which is a nested Serializable
 * type.
 */
public class GroupExplainBean implements Serializable {
    /**
     * This is separate from the groupNickName fields in the member list entries.
     */
    private String currentUserGroupNickName;
    private String id;
    private String tag;
    private String groupName;
    private String cover;
    private String descr;
    /**
     * Counts are ints here, while MyCircleListBean stores the same-named counts as strings.
     */
    private int currentUserNum;
    private OwnerVOBean ownerVO;
    private String userId;
    private String provinceName;
    private String cityName;
    private String areaName;
    private String classify;
    /**
     * This is 0 when absent, like every int field in this class.
     */
    private int identity;
    /**
     * Both invitation fields are strings; no number parsing happens here.
     */
    private String invitationNum;
    private String invitation;
    private String classifyId;
    private String notice;
    /**
     * This is null when absent, so callers must check it before iterating.
     */
    private List<GroupUserListBean> groupUserList;
    /**
     * verifyStatus and disturbStatus are plain ints with no named values in this class.
     */
    private int verifyStatus;
    private int disturbStatus;
    private int maxUserNum;

    public String getCurrentUserGroupNickName() {
        return currentUserGroupNickName;
    }

    public String getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getCover() {
        return cover;
    }

    public String getDescr() {
        return descr;
    }

    public int getCurrentUserNum() {
        return currentUserNum;
    }

    public OwnerVOBean getOwnerVO() {
        return ownerVO;
    }

    public String getUserId() {
        return userId;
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

    public int getIdentity() {
        return identity;
    }

    public String getInvitationNum() {
        return invitationNum;
    }

    public String getInvitation() {
        return invitation;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public String getNotice() {
        return notice;
    }

    public List<GroupUserListBean> getGroupUserList() {
        return groupUserList;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public int getDisturbStatus() {
        return disturbStatus;
    }

    public int getMaxUserNum() {
        return maxUserNum;
    }

    /**
     * Each member entry has a group nickname separate from the account nickname, together with an
     * avatar and a user id.
     */
    public static class GroupUserListBean implements Serializable {
        private String avatar;
        private String groupNickName;
        private String nickName;
        private String userId;

        public String getAvatar() {
            return avatar;
        }

        public String getGroupNickName() {
            return groupNickName;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserId() {
            return userId;
        }
    }

    /**
     * The owner's avatar, nickname, smNum and user id, all as strings.
     */
    public static class OwnerVOBean implements Serializable {
        private String avatar;
        private String nickName;
        private String smNum;
        private String userId;

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public String getSmNum() {
            return smNum;
        }

        public String getUserId() {
            return userId;
        }
    }
}
