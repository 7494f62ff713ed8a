/*
 * A write-only invite payload: a list of user ids, message content, a group id and inviteAllNet,
 * which is held as a string rather than a boolean.
 */
package com.bf.shanmi.circle.bean;

import java.io.Serializable;
import java.util.List;

public class InviteInGroupVOBean implements Serializable {
    private List<String> userIds;
    private String content;
    private String groupId;
    private String inviteAllNet;

    /**
     * The setter keeps the caller's own list, so later changes to that list also change this bean.
     */
    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setInviteAllNet(String inviteAllNet) {
        this.inviteAllNet = inviteAllNet;
    }
}
