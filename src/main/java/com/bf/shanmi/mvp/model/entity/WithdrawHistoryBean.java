/*
 * Holds one withdrawal record as read-only strings: money, message, create_time and sun. The
 * snake-case field name carries over into its getter, getCreate_time.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class WithdrawHistoryBean implements Serializable {
    private String money;
    private String message;
    private String create_time;
    private String sun;

    public String getMoney() {
        return money;
    }

    public String getMessage() {
        return message;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getSun() {
        return sun;
    }
}
