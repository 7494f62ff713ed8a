/*
 * A write-only pair of a group id and a target user id; both are null until set.
 */
package com.bf.shanmi.circle.bean;

import java.io.Serializable;

public class TransferGroupVOBean implements Serializable {
    private String groupId;
    private String toUserId;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }
}
