/*
 * Carries three ints for buying fans: the maximum number that can be bought, the remaining number
 * and the sunshine given with a purchase. Each reads 0 when unset.
 */
package com.bf.shanmi.mvp.model.entity;

/**
 * buyFansMaxCount	int	可购买粉丝人数
 */
public class MyWorksSelectorRemainBuyEntity {
    private int buyFansMaxCount;//可购买粉丝人数
    /**
     * remainFansCount is not derived from buyFansMaxCount here. Both values are stored exactly as
     * set.
     */
    private int remainFansCount;//剩余数量
    private int fansPushSun;//粉丝购买赠送阳光数

    public int getBuyFansMaxCount() {
        return buyFansMaxCount;
    }

    public void setBuyFansMaxCount(int buyFansMaxCount) {
        this.buyFansMaxCount = buyFansMaxCount;
    }

    public int getRemainFansCount() {
        return remainFansCount;
    }

    public void setRemainFansCount(int remainFansCount) {
        this.remainFansCount = remainFansCount;
    }

    public int getFansPushSun() {
        return fansPushSun;
    }

    public void setFansPushSun(int fansPushSun) {
        this.fansPushSun = fansPushSun;
    }
}
