/*
 * Plain mutable holder for live-room front-page data: three int flags, a nested LiveStartEntity
 * and two strings, each read and written through a getter and setter with no checks or defaults.
 */
package com.bf.shanmi.live.entity;

public class LiveFrontInfoEntity {
    /**
     * The three int fields read as 0 until set; the JSON or caller that fills them decides what
     * other values mean.
     */
    private int enableLive;
    private int hasNotFinished;
    /**
     * Stays null until setLiveInfoVO is called, so readers must handle a missing nested record.
     */
    private LiveStartEntity liveInfoVO;
    private int canSubscribe;
    private String hasLiveNum;
    private String cover;

    public int getEnableLive() {
        return enableLive;
    }

    public void setEnableLive(int enableLive) {
        this.enableLive = enableLive;
    }

    public int getHasNotFinished() {
        return hasNotFinished;
    }

    public void setHasNotFinished(int hasNotFinished) {
        this.hasNotFinished = hasNotFinished;
    }

    public LiveStartEntity getLiveInfoVO() {
        return liveInfoVO;
    }

    public void setLiveInfoVO(LiveStartEntity liveInfoVO) {
        this.liveInfoVO = liveInfoVO;
    }

    public int getCanSubscribe() {
        return canSubscribe;
    }

    public void setCanSubscribe(int canSubscribe) {
        this.canSubscribe = canSubscribe;
    }

    public String getHasLiveNum() {
        return hasLiveNum;
    }

    public void setHasLiveNum(String hasLiveNum) {
        this.hasLiveNum = hasLiveNum;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
