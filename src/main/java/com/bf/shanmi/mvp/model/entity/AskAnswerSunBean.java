/*
 * Carries the user's remaining question coupons as an int, which reads 0 when unset, and the
 * sunshine balance as a String, which must be parsed before any arithmetic.
 */
package com.bf.shanmi.mvp.model.entity;

public class AskAnswerSunBean {
    private int askCoupons;//提问卷

    public int getAskCoupons() {
        return askCoupons;
    }

    public void setAskCoupons(int askCoupons) {
        this.askCoupons = askCoupons;
    }

    public String getSun() {
        return sun;
    }

    public void setSun(String sun) {
        this.sun = sun;
    }

    private String sun;//阳光

}
