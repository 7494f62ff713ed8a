/*
 * Holds a balance and the sunshine cost of a comment. A balance that was never set is reported as
 * 0 rather than null.
 */
package com.bf.shanmi.mvp.model.entity;

public class VideoCommentSunBean {

    /**
     * 余额
     */
    private Double balance;

    /**
     * 评论所需要的阳光
     */
    private int commentSun;

    public double getBalance() {
        // Unboxing a null Double would throw, so null maps to 0.0. For example, a fresh instance
        // returns 0.0.
        return balance == null ? 0d : balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public int getCommentSun() {
        return commentSun;
    }

    public void setCommentSun(int commentSun) {
        this.commentSun = commentSun;
    }
}
