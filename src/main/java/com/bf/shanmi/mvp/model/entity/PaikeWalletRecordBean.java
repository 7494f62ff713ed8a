/*
 * Read-only entry with type, createTime, useType and amount, all Strings. amount and createTime
 * must be parsed before any arithmetic or date handling.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class PaikeWalletRecordBean implements Serializable {
    private String type;
    private String createTime;
    private String useType;
    private String amount;

    public String getType() {
        return type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUseType() {
        return useType;
    }

    public String getAmount() {
        return amount;
    }
}
