/*
 * A write-only pair of a group id and a group nickname; both stay null until set.
 */
package com.bf.shanmi.circle.bean;

import java.io.Serializable;

public class EditGroupUserNickNameVOBean implements Serializable {
    private String groupId;
    private String groupNickName;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupNickName(String groupNickName) {
        this.groupNickName = groupNickName;
    }
}
