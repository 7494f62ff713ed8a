/*
 * Read-only row with a nickname, a long settlementTime and a String sun. Because settlementTime is
 * numeric, rows can be compared by it without parsing.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class SalesDetailBean implements Serializable {
    private String nickname;
    private long settlementTime;
    private String sun;

    public String getNickname() {
        return nickname;
    }

    public long getSettlementTime() {
        return settlementTime;
    }

    public String getSun() {
        return sun;
    }
}
