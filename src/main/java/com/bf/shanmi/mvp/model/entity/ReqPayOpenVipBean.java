/*
 * One-field request: dayMembers is fixed by the constructor, has no setter, and is read back
 * through its getter.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class ReqPayOpenVipBean implements Serializable {
    private String dayMembers;

    public ReqPayOpenVipBean(String dayMembers) {
        this.dayMembers = dayMembers;
    }

    public String getDayMembers() {
        return dayMembers;
    }
}
