/*
 * Comment with its replies, tracking how many are loaded and how many are shown. replyList holds
 * every loaded reply and defaultShowSize caps the shown part, which showReplyList applies.
 * addReplyBean and addReplyList grow the list, and addDefaultShowSize widens the cap. The list is
 * created only on the first add, so it can be null until then.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserComment implements Serializable {
    private int replyNum;
    private int showReplyNum;
    /**
     * Nothing in this class changes page except setPage, so the switch from capped to full display
     * happens only when a caller sets it.
     */
    private int page;
    private int limit;
    private String id;
    private String fromUserAvatar;
    private String fromUserId;
    private String fromUser;
    private String content;
    private String createTime;
    private List<UserCommentReply> replyList;
    /**
     * Has no setter. It starts at 0, or at whatever value the source gave, and changes only
     * through addDefaultShowSize.
     */
    private int defaultShowSize;
    private String toUserId;
    private String toUser;
    private String toUserAvatar;

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public int getShowReplyNum() {
        return showReplyNum;
    }

    public void setShowReplyNum(int showReplyNum) {
        this.showReplyNum = showReplyNum;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public void setFromUserAvatar(String fromUserAvatar) {
        this.fromUserAvatar = fromUserAvatar;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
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

    public List<UserCommentReply> getReplyList() {
        return replyList;
    }

    public int getDefaultShowSize() {
        return defaultShowSize;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public void setToUserAvatar(String toUserAvatar) {
        this.toUserAvatar = toUserAvatar;
    }

    /**
     * Replies to draw: while page is 0 only the first defaultShowSize loaded replies, after that all
     * loaded replies.
     */
    public List<UserCommentReply> showReplyList() {
        if (replyList == null || page != 0) {
            return replyList;
        }
        // With 5 replies and defaultShowSize 3, this returns items 0 to 2. With defaultShowSize 8,
        // Math.min clamps the end to 5, so subList does not throw. A negative cap makes subList
        // throw. The result is a view, so keep it only until replyList next changes.
        return replyList.subList(0, Math.min(defaultShowSize, replyList.size()));
    }

    public void addDefaultShowSize(int size) {
        // Adds size without any check, so a negative size shrinks the cap and can push it below 0.
        this.defaultShowSize += size;
    }

    /**
     * A new reply goes first, so it is inside the shown part.
     */
    public void addReplyBean(UserCommentReply reply) {
        if (replyList == null) {
            replyList = new ArrayList<>();
        }
        // With cap 3 and replies A, B, C, D, adding X gives X, A, B in view and pushes C out,
        // unless the cap is raised.
        replyList.add(0, reply);
    }

    public void addReplyList(List<UserCommentReply> list) {
        if (replyList == null) {
            replyList = new ArrayList<>();
        }
        // Appends after the existing replies. A null argument makes addAll throw
        // NullPointerException.
        replyList.addAll(list);
    }
}
