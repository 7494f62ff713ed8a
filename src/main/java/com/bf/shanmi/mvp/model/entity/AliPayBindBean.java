/*
 * Serializable, getter-only record of four string fields (real name, ID card, ali number and id);
 * nothing in the class sets or validates them.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class AliPayBindBean implements Serializable {
    private String realName;
    private String idCard;
    private String aliNumber;
    private String id;

    public String getRealName() {
        return realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getAliNumber() {
        return aliNumber;
    }

    public String getId() {
        return id;
    }
}
