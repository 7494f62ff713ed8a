/*
 * Serializable holder for a single int membership flag, isMember, which reads 0 until set.
 */
package com.bf.shanmi.mvp.model;

import java.io.Serializable;

public class UserMemberBean implements Serializable {

    private int isMember;

    public int getIsMember() {
        return isMember;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }
}
