/*
 * Carries the user's earnings totals: the overall total, promotion, VIP and extra earnings as
 * Strings, plus two invitation counts as ints.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

/**
 * --------------------我的总收益数据--------------------
 */
public class MyTotalProfitBean implements Serializable {
    /*
       totalProfit	String	总收益
drawProfit	String	推广广告赚取收益
vipProfit	String	VIP收益
extraProfit	String	额外收益
invitedUserCount	int	成功邀请用户数量
inviteesCount	int	被邀请用户数：*/
    private String totalProfit;//总收益
    /**
     * Nothing in this class computes totalProfit from drawProfit, vipProfit and extraProfit. Each
     * value is stored exactly as it was set.
     */
    private String drawProfit;//推广广告赚取收益
    private String vipProfit;//VIP收益
    private String extraProfit;//额外收益
    /**
     * These counts are ints, so an unset value reads 0, not null.
     */
    private int invitedUserCount;//成功邀请用户数量
    private int inviteesCount;//被邀请用户数：

    public String getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(String totalProfit) {
        this.totalProfit = totalProfit;
    }

    public String getDrawProfit() {
        return drawProfit;
    }

    public void setDrawProfit(String drawProfit) {
        this.drawProfit = drawProfit;
    }

    public String getVipProfit() {
        return vipProfit;
    }

    public void setVipProfit(String vipProfit) {
        this.vipProfit = vipProfit;
    }

    public String getExtraProfit() {
        return extraProfit;
    }

    public void setExtraProfit(String extraProfit) {
        this.extraProfit = extraProfit;
    }

    public int getInvitedUserCount() {
        return invitedUserCount;
    }

    public void setInvitedUserCount(int invitedUserCount) {
        this.invitedUserCount = invitedUserCount;
    }

    public int getInviteesCount() {
        return inviteesCount;
    }

    public void setInviteesCount(int inviteesCount) {
        this.inviteesCount = inviteesCount;
    }

}
