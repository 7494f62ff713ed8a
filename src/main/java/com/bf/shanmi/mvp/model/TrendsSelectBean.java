/*
 * Plain holder for two string fields, count and sun, kept as text with no parsing or validation.
 */
package com.bf.shanmi.mvp.model;

public class TrendsSelectBean {
    private String count;
    private String sun;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getSun() {
        return sun;
    }

    public void setSun(String sun) {
        this.sun = sun;
    }
}
