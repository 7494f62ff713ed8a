/*
 * Models a text comment on a video along with its replies. Content, author nickName, avatar and
 * userId, praise count and status, createTime, id and replyList all have getters and setters, so
 * the same object can be updated in place. Three public fields sit beside them: replyPage,
 * showMore and showTenData, which start at 0, false and false. ReplyListBean holds one reply and
 * names two users, the comment user and the reply user.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class VideoTextCommentBean implements Serializable {
    private String content;
    private String nickName;
    private String avatar;
    /**
     * The praise count is a String, so changing it by one means parsing it, adding, and writing it
     * back through setCommentPraiseNum.
     */
    private String commentPraiseNum;
    /**
     * A long here, while ReplyListBean keeps its createTime as a String, so the two cannot go
     * through the same formatting code unchanged.
     */
    private long createTime;
    private String praiseStatus;
    private String userId;
    private String id;
    /**
     * Null until set or filled, so a loop over getReplyList needs a null check first.
     */
    private List<ReplyListBean> replyList;
    /**
     * Public and also wrapped by getReplyPage and setReplyPage; both routes read and write the
     * same field.
     */
    public int replyPage;
    /**
     * These two flags have no accessors and are reached only as public fields; both start false.
     */
    public boolean showMore;
    public boolean showTenData;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCommentPraiseNum() {
        return commentPraiseNum;
    }

    public void setCommentPraiseNum(String commentPraiseNum) {
        this.commentPraiseNum = commentPraiseNum;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getPraiseStatus() {
        return praiseStatus;
    }

    public void setPraiseStatus(String praiseStatus) {
        this.praiseStatus = praiseStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getReplyPage() {
        return replyPage;
    }

    public void setReplyPage(int replyPage) {
        this.replyPage = replyPage;
    }

    /**
     * Returns the held list, not a copy, so adding replies to it changes this comment directly.
     */
    public List<ReplyListBean> getReplyList() {
        return replyList;
    }

    /**
     * Stores the reference it is given, so later changes the caller makes to that list are seen
     * here too.
     */
    public void setReplyList(List<ReplyListBean> replyList) {
        this.replyList = replyList;
    }

    /**
     * One reply, with an id, nickname and avatar for both the comment user and the reply user,
     * plus the reply text, its own id and a String createTime.
     */
    public static class ReplyListBean implements Serializable {
        private String commentUserNickName;
        private String replyUserNickName;
        private String replyContent;
        private String replyUserId;
        private String commentUserId;
        private String replyUserAvatar;
        private String id;
        /**
         * commentUserAvatar and createTime have setters but no getters, so values set on them
         * cannot be read back through this class's methods.
         */
        private String commentUserAvatar;
        private String createTime;

        public String getCommentUserNickName() {
            return commentUserNickName;
        }

        public void setCommentUserNickName(String commentUserNickName) {
            this.commentUserNickName = commentUserNickName;
        }

        public String getReplyUserNickName() {
            return replyUserNickName;
        }

        public void setReplyUserNickName(String replyUserNickName) {
            this.replyUserNickName = replyUserNickName;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public String getReplyUserId() {
            return replyUserId;
        }

        public void setReplyUserId(String replyUserId) {
            this.replyUserId = replyUserId;
        }

        public String getCommentUserId() {
            return commentUserId;
        }

        public void setCommentUserId(String commentUserId) {
            this.commentUserId = commentUserId;
        }

        public String getReplyUserAvatar() {
            return replyUserAvatar;
        }

        public void setReplyUserAvatar(String replyUserAvatar) {
            this.replyUserAvatar = replyUserAvatar;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCommentUserAvatar(String commentUserAvatar) {
            this.commentUserAvatar = commentUserAvatar;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
