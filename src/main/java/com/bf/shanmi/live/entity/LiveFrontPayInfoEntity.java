/*
 * Mutable holder of four string values about a live payment, each with a plain getter and setter;
 * every field starts null and nothing validates or converts what is stored.
 */
package com.bf.shanmi.live.entity;

public class LiveFrontPayInfoEntity {

    private String payId;
    private String liveType;
    private String payStatus;
    /**
     * Kept as a string like the rest, so any numeric use needs parsing by the caller.
     */
    private String sun;

    public String getSun() {
        return sun;
    }

    public void setSun(String sun) {
        this.sun = sun;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }
}
