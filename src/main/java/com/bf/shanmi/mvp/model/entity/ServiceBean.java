/*
 * Carries a single String named data, exposed only through getData.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class ServiceBean implements Serializable {
    private String data;

    public String getData() {
        return data;
    }
}
