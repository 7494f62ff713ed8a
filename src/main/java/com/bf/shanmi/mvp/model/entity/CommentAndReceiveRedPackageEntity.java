/*
 * Carries a comment count, a sunshine amount and a reason text, all as Strings. Any arithmetic on
 * the two numbers needs parsing first.
 */
package com.bf.shanmi.mvp.model.entity;

public class CommentAndReceiveRedPackageEntity {
  /*  commentNum	String	评论次数
sunNum	String	阳光数量*/
    private String commentNum;

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getSunNum() {
        return sunNum;
    }

    public void setSunNum(String sunNum) {
        this.sunNum = sunNum;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * These two fields are declared after their accessors. A null value means the field was never
     * set.
     */
    private String sunNum;
    private String reason;


}
