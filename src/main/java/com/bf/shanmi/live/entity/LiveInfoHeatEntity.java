/*
 * Holds three popularity figures as strings, exposed through plain getters and setters.
 */
package com.bf.shanmi.live.entity;

public class LiveInfoHeatEntity {
    /**
     * Each field starts as "0", so a fresh instance returns a parseable zero rather than null; a
     * setter can still store null or any other text.
     */
    private String praisePopularity = "0";
    private String giftPopularity = "0";
    private String popularity = "0";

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
}
