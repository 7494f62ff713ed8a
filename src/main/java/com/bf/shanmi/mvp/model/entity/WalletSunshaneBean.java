/*
 * Holds an int id and two balances, giftBalance and rechargeBalance, kept as Strings. Nothing here
 * parses or sums them, so any arithmetic must convert them and handle null first.
 */
package com.bf.shanmi.mvp.model.entity;

public class WalletSunshaneBean {
    private String giftBalance;
    private int id;
    private String rechargeBalance;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGiftBalance() {
        return giftBalance;
    }

    public void setGiftBalance(String giftBalance) {
        this.giftBalance = giftBalance;
    }

    public String getRechargeBalance() {
        return rechargeBalance;
    }

    public void setRechargeBalance(String rechargeBalance) {
        this.rechargeBalance = rechargeBalance;
    }
}
