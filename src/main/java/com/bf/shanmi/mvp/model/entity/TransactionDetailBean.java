/*
 * Read-only transaction row. transactionType is an int that reads 0 when absent, while type,
 * isReturn and sun stay Strings. Code that branches on these must compare some as numbers and
 * others as text.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class TransactionDetailBean implements Serializable {
    private String title;
    private String createTime;
    private String isReturn;
    private int transactionType;
    private String sun;
    private String type;
    private String primaryId;

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsReturn() {
        return isReturn;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public String getSun() {
        return sun;
    }

    public String getType() {
        return type;
    }

    public String getPrimaryId() {
        return primaryId;
    }
}
