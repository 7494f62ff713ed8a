/*
 * Pairs a payment status string with a nested LiveInfoDetailEntity; both start null and change
 * only through the setters.
 */
package com.bf.shanmi.live.entity;

public class LiveResultPayEntity {

    private String payStatus;
    private LiveInfoDetailEntity watchLiveResult;

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public LiveInfoDetailEntity getWatchLiveResult() {
        return watchLiveResult;
    }

    public void setWatchLiveResult(LiveInfoDetailEntity watchLiveResult) {
        this.watchLiveResult = watchLiveResult;
    }
}
