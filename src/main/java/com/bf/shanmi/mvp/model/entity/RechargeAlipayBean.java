/*
 * Wraps a single read-only orderStr String that has no setter.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class RechargeAlipayBean implements Serializable {
    private String orderStr;

    public String getOrderStr() {
        return orderStr;
    }
}
