/*
 * Carries unread counts and red-dot flags for the message screens, and is Serializable so it can
 * travel in an Intent extra or Bundle. The three int counters start at 0, so an instance whose
 * counts were never set reports nothing unread.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class AllMessagesReadBean implements Serializable {

    private int praiseCount = 0;
    private int noticeCount = 0;
    private int commentCount = 0;
    private boolean chatPoint;

    /**
     * Unlike the int counters, friendsNum is text: it can be null and must be parsed before any
     * arithmetic.
     */
    private String friendsNum;

    private boolean giftChatPoint;

    public String getFriendsNum() {
        return friendsNum;
    }

    public void setFriendsNum(String friendsNum) {
        this.friendsNum = friendsNum;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isGiftChatPoint() {
        return giftChatPoint;
    }

    public void setGiftChatPoint(boolean giftChatPoint) {
        this.giftChatPoint = giftChatPoint;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    public boolean isChatPoint() {
        return chatPoint;
    }

    public void setChatPoint(boolean chatPoint) {
        this.chatPoint = chatPoint;
    }
}
