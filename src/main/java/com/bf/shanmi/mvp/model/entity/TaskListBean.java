/*
 * Holds one mutable cardName String with a plain getter and setter, and no validation.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class TaskListBean implements Serializable {
    private String cardName;

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }
}
