/*
 * Comment row for a topic detail view. Most fields have both a getter and a setter, so a caller
 * can build or adjust a row locally. sun, id and count have only getters and are filled only by
 * direct field writes.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class TopicDetailCommentListEntity implements Serializable {
    private String avatar;
    private String nickName;
    private String content;
    /**
     * Stored as a long here, unlike createTime in UserComment, which is a String. It defaults to 0
     * when absent.
     */
    private long createTime;
    private String userId;
    private String sun;
    /**
     * Kept as a String, so any toggle logic compares text values set through setPraiseStatus.
     */
    private String praiseStatus;
    /**
     * The count is also a String, so changing it by a number means parsing it, adjusting it, and
     * writing it back through setCommentPraiseNum.
     */
    private String commentPraiseNum;
    private String id;
    private String count;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSun() {
        return sun;
    }

    public String getPraiseStatus() {
        return praiseStatus;
    }

    public void setPraiseStatus(String praiseStatus) {
        this.praiseStatus = praiseStatus;
    }

    public String getCommentPraiseNum() {
        return commentPraiseNum;
    }

    public void setCommentPraiseNum(String commentPraiseNum) {
        this.commentPraiseNum = commentPraiseNum;
    }

    public String getId() {
        return id;
    }

    public String getCount() {
        return count;
    }
}
