/*
 * A write-only wrapper around one group id, which is null until set.
 */
package com.bf.shanmi.circle.bean;

import java.io.Serializable;

public class InGroupVOBean implements Serializable {
    private String groupId;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
