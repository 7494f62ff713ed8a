/*
 * Exposes four read-only strings for one entry; integral is text, so arithmetic on it needs
 * parsing and a null check first.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class IntegralListEntity implements Serializable {
    private String typeName;
    private String transactionType;
    private String integral;
    private String createTime;

    public String getTypeName() {
        return typeName;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getIntegral() {
        return integral;
    }

    public String getCreateTime() {
        return createTime;
    }
}
