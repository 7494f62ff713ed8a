/*
 * Holds a payment flag and a gift coupon count as ints, which read 0 when unset, and two money
 * amounts as Strings, which read null when unset and must be parsed before arithmetic.
 */
package com.bf.shanmi.mvp.model.entity;

public class MoneyAndGiftBean {
    private int isPay;
    private String giftMoney;
    private String money;
    private int giftTalkCoupons;
    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public String getGiftMoney() {
        return giftMoney;
    }

    public void setGiftMoney(String giftMoney) {
        this.giftMoney = giftMoney;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getGiftTalkCoupons() {
        return giftTalkCoupons;
    }

    public void setGiftTalkCoupons(int giftTalkCoupons) {
        this.giftTalkCoupons = giftTalkCoupons;
    }
}
