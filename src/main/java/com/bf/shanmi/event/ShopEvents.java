/*
 * Immutable event that pairs a count with the id of the user it belongs to, both set in the
 * constructor.
 */
package com.bf.shanmi.event;

/**
 * 店铺优惠数量变化
 */
public class ShopEvents {
    private int num;//优惠数量
    private String userId;

    public ShopEvents(int num, String userId) {
        this.num = num;
        this.userId = userId;
    }

    public int getNum() {
        return num;
    }

    public String getUserId() {
        return userId;
    }
}
