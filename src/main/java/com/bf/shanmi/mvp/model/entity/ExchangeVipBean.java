/*
 * Serializable holder of a code string that is set only through the constructor and read back by a
 * getter.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class ExchangeVipBean implements Serializable {
    private String code;

    public ExchangeVipBean(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
