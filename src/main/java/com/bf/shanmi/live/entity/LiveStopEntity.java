/*
 * Holds six string values with plain getters and setters; no field is validated or converted on
 * the way in or out.
 */
package com.bf.shanmi.live.entity;

public class LiveStopEntity {
    private String currentSun;
    private String otherSun;
    private String praisePopularity;
    private String giftPopularity;
    private String popularity;
    /**
     * Unless setIntegral is called, getIntegral returns "-1", whereas the other five getters
     * return null; setIntegral can replace it with any value, null included.
     */
    private String integral = "-1";

    public String getCurrentSun() {
        return currentSun;
    }

    public void setCurrentSun(String currentSun) {
        this.currentSun = currentSun;
    }

    public String getOtherSun() {
        return otherSun;
    }

    public void setOtherSun(String otherSun) {
        this.otherSun = otherSun;
    }

    public String getPraisePopularity() {
        return praisePopularity;
    }

    public void setPraisePopularity(String praisePopularity) {
        this.praisePopularity = praisePopularity;
    }

    public String getGiftPopularity() {
        return giftPopularity;
    }

    public void setGiftPopularity(String giftPopularity) {
        this.giftPopularity = giftPopularity;
    }

    public String getPopularity() {
        return popularity;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }
}
