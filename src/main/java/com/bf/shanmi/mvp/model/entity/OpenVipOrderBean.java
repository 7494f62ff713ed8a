/*
 * Purchasable option with its original and discounted prices as doubles and validTime as an int.
 * Only the select flag is writable, so a list can mark which option is picked.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class OpenVipOrderBean implements Serializable {
    private String dayMembers;
    private double originalMoney;
    private double discountMoney;
    private int validTime;
    /**
     * This is the only mutable field. It starts false, so no option counts as selected until
     * setSelect(true) is called.
     */
    private boolean select;
    private String content;

    public String getDayMembers() {
        return dayMembers;
    }

    public double getOriginalMoney() {
        return originalMoney;
    }

    public double getDiscountMoney() {
        return discountMoney;
    }

    public int getValidTime() {
        return validTime;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getContent() {
        return content;
    }
}
