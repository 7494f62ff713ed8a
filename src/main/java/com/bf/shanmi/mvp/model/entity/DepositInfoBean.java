/*
 * Carries the user's withdrawal figures: a per-withdrawal amount, the monthly limit, the number of
 * withdrawals made this month and the wallet balance. All four figures are Strings, and the id is
 * a boxed Long.
 */
package com.bf.shanmi.mvp.model.entity;

/**
 *  描述：提现对象
 */
public class DepositInfoBean {
/*
    withdrawBlance	String	提现基数
    monthWithdrawLimit	String	月提现次数
    withdrawMonthNum	String	月提现次数
    walletBlance	String	余额*/

    /**
     * id : 1
     * withdrawBlance : 100
     * monthWithdrawLimit : 2
     * withdrawMonthNum : 1
     * walletBlance : 10
     */

    private Long id;
    /**
     * Each of these figures is text, so comparing withdrawMonthNum with monthWithdrawLimit, or the
     * balance with the amount, means parsing both first.
     */
    private String withdrawBlance;
    private String monthWithdrawLimit;
    private String withdrawMonthNum;
    private String walletBlance;

    /**
     * Returns a boxed Long, so the result can be null when the id was never set.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMonthWithdrawLimit() {
        return monthWithdrawLimit;
    }

    public void setMonthWithdrawLimit(String monthWithdrawLimit) {
        this.monthWithdrawLimit = monthWithdrawLimit;
    }
    public String getWalletBlance() {
        return walletBlance;
    }

    public void setWalletBlance(String walletBlance) {
        this.walletBlance = walletBlance;
    }

    public String getWithdrawBlance() {
        return withdrawBlance;
    }

    /**
     * Stores its argument in withdrawBlance only. walletBlance changes only through
     * setWalletBlance.
     */
    public void setWithdrawBlance(String walletBlance) {
        this.withdrawBlance = walletBlance;
    }

    public String getWithdrawMonthNum() {
        return withdrawMonthNum;
    }

    /**
     * Stores its argument in withdrawMonthNum only, whatever the parameter name says.
     */
    public void setWithdrawMonthNum(String walletBlance) {
        this.withdrawMonthNum = walletBlance;
    }

}
