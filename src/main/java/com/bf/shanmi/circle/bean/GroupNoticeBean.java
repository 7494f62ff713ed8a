/*
 * A record of an entry tied to a group. It holds the group's id, name and cover, the applying
 * user's id, avatar and nickname, an inviter, content, a time string, and int apply status and
 * type. applyStatus is the only field with a setter, so it is the only one that can change after
 * the object is filled.
 */
package com.bf.shanmi.circle.bean;

import java.io.Serializable;

public class GroupNoticeBean implements Serializable {
    private String groupId;
    private int applyStatus;
    private int applyType;
    private String id;
    private String groupName;
    private String cover;
    private String applyUserId;
    private String avatar;
    private String applyNickName;
    private String inviter;
    private String content;
    /**
     * The time is kept as the raw string; nothing in this class parses it.
     */
    private String applyTime;

    public String getGroupId() {
        return groupId;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public int getApplyType() {
        return applyType;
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

    public String getApplyUserId() {
        return applyUserId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getApplyNickName() {
        return applyNickName;
    }

    public String getInviter() {
        return inviter;
    }

    public String getContent() {
        return content;
    }

    public String getApplyTime() {
        return applyTime;
    }
}
