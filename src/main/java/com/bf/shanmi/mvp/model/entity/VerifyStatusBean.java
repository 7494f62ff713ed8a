/*
 * Holds a single int verifyStatus behind a getter; an unset value reads as 0.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class VerifyStatusBean implements Serializable {
    private int verifyStatus;

    public int getVerifyStatus() {
        return verifyStatus;
    }
}
