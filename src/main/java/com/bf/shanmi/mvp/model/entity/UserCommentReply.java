/*
 * Single reply to a comment: the replying user's id, name and avatar, the target user's name, id
 * and avatar, the content, the creation time and replyId, all Strings. toUserId and toUserAvatar
 * have setters but no getters, so only code that reads fields directly sees them.
 * UserComment.addReplyBean puts instances of this type at the front of its reply list.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class UserCommentReply implements Serializable {
    private String replyUserAvatar;
    private String replyUserId;
    private String replyUser;
    private String toUser;
    private String content;
    /**
     * A String here, unlike the long createTime in TopicDetailCommentListEntity.
     */
    private String createTime;
    private String replyId;
    private String toUserId;
    private String toUserAvatar;

    public String getReplyUserAvatar() {
        return replyUserAvatar;
    }

    public void setReplyUserAvatar(String replyUserAvatar) {
        this.replyUserAvatar = replyUserAvatar;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyUser() {
        return replyUser;
    }

    public void setReplyUser(String replyUser) {
        this.replyUser = replyUser;
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setToUserAvatar(String toUserAvatar) {
        this.toUserAvatar = toUserAvatar;
    }
}
