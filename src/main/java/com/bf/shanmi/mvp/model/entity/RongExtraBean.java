/*
 * Holds one value, hasHttp, kept as a string rather than a boolean.
 */
package com.bf.shanmi.mvp.model.entity;

public class RongExtraBean {
    private String hasHttp;

    public String getHasHttp() {
        return hasHttp;
    }

    public void setHasHttp(String hasHttp) {
        this.hasHttp = hasHttp;
    }
}
