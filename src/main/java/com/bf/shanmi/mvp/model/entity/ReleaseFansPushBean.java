/*
 * Serializable holder for a price string, a user id and three int counters, with no logic between
 * them.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

/**
 * Being Serializable lets an instance travel in an Intent extra or a Bundle. No serialVersionUID
 * is declared, so the default one changes whenever the fields change.
 */
public class ReleaseFansPushBean implements Serializable {

    /**
     * fansPrice is text while the three counts are int, so a caller doing arithmetic with the
     * price must parse it first.
     */
    private String fansPrice;
    private int incomeSun;
    private int count;
    private int sun;
    private String userId;

    public String getFansPrice() {
        return fansPrice;
    }

    public void setFansPrice(String fansPrice) {
        this.fansPrice = fansPrice;
    }

    public int getIncomeSun() {
        return incomeSun;
    }

    public void setIncomeSun(int incomeSun) {
        this.incomeSun = incomeSun;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSun() {
        return sun;
    }

    public void setSun(int sun) {
        this.sun = sun;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
