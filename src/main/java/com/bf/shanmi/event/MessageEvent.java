/*
 * Carries unread counts for system, question, chat and group-notice messages, together with a type
 * that tells whether one count or all counts changed. The four-argument constructor leaves type at
 * 0. The five-argument one takes type before groupNoticeCount, so its fourth position means
 * something different from the shorter form's.
 */
package com.bf.shanmi.event;

public class MessageEvent {
    private int systemCount;//系统
    private int questionCount;//问答
    private int chatCount;//聊天
    private int groupNoticeCount;//群通知
    private int type;//0 单个，1全部
    public MessageEvent() {
    }

    public MessageEvent(int systemCount, int questionCount, int chatCount, int groupNoticeCount) {
        this.systemCount = systemCount;
        this.questionCount = questionCount;
        this.chatCount = chatCount;
        this.groupNoticeCount = groupNoticeCount;
    }

    /**
     * For example, new MessageEvent(3, 0, 5, 1, 2) gives systemCount 3, chatCount 5, type 1 and
     * groupNoticeCount 2.
     */
    public MessageEvent(int systemCount, int questionCount, int chatCount, int type,int groupNoticeCount) {
        this.systemCount = systemCount;
        this.questionCount = questionCount;
        this.chatCount = chatCount;
        this.type = type;
        this.groupNoticeCount = groupNoticeCount;
    }

    public int getGroupNoticeCount() {
        return groupNoticeCount;
    }

    public void setGroupNoticeCount(int groupNoticeCount) {
        this.groupNoticeCount = groupNoticeCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSystemCount() {
        return systemCount;
    }

    public void setSystemCount(int systemCount) {
        this.systemCount = systemCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getChatCount() {
        return chatCount;
    }

    public void setChatCount(int chatCount) {
        this.chatCount = chatCount;
    }
}
