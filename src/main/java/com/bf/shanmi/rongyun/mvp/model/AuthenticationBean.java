/*
 * Plain data holder used as the payload of the video-call price response: each private field has
 * one getter and one setter and no logic, so the values are whatever response decoding or a caller
 * sets.
 */
package com.bf.shanmi.rongyun.mvp.model;

/**
 * Until a setter or decoding fills them, the int fields read 0 and the String fields read null, so
 * a missing value cannot be told apart from a real 0 by the getters alone.
 */
public class AuthenticationBean {
    private int accountCallMin;
    private String onLineStatus;
    private int videoPrice;
    private int authStatus;
    private String extraSun;
    private int selfStatus;

    public int getAccountCallMin() {
        return accountCallMin;
    }

    public void setAccountCallMin(int accountCallMin) {
        this.accountCallMin = accountCallMin;
    }

    public String getOnLineStatus() {
        return onLineStatus;
    }

    public void setOnLineStatus(String onLineStatus) {
        this.onLineStatus = onLineStatus;
    }

    public int getVideoPrice() {
        return videoPrice;
    }

    public void setVideoPrice(int videoPrice) {
        this.videoPrice = videoPrice;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public String getExtraSun() {
        return extraSun;
    }

    public void setExtraSun(String extraSun) {
        this.extraSun = extraSun;
    }

    public int getSelfStatus() {
        return selfStatus;
    }

    public void setSelfStatus(int selfStatus) {
        this.selfStatus = selfStatus;
    }
}
