/*
 * A write-only record of an id, an int applyStatus and a reason; applyStatus is 0 until set.
 */
package com.bf.shanmi.circle.bean;

import java.io.Serializable;

public class GroupAuditVOBean implements Serializable {
    private int applyStatus;
    private String id;
    private String reason;

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
