/*
 * Mutable holder of an int id and two balances kept as strings, with plain getters and setters.
 */
package com.bf.shanmi.live.entity;

public class LiveInfoWalletEntity {

    private int id;
    /**
     * Both balances start null while id starts at 0; since they are strings, any arithmetic needs
     * parsing by the caller.
     */
    private String giftBalance;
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
