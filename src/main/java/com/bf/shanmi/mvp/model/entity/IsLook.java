/*
 * Pairs two strings, esg and state, behind plain accessors; both stay null until their setters
 * run.
 */
package com.bf.shanmi.mvp.model.entity;

public class IsLook {
    private String esg;
    private String state;

    public String getEsg() {
        return esg;
    }

    public void setEsg(String esg) {
        this.esg = esg;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
