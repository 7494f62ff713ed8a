/*
 * Describes one conversation row in the chat list: identifiers, both participants, timestamps, the
 * last message, display name and avatar, an unread count and a pay flag. It is Serializable so a
 * row can travel in a Bundle. Every value is a String with no conversion or checking here, so
 * numeric and flag fields such as unread and isPayUser must be parsed or compared as text.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class GetChatListBean implements Serializable {

    /**
     * imId and id are two separate identifiers, and neither is derived from the other here;
     * callers must pick the one their lookup expects.
     */
    private String imId;
    private String id;
    private String createTime;
    private String updateTime;
    private String chatType;
    /**
     * The two participant ids are stored symmetrically, and the class does not record which one is
     * the current user.
     */
    private String chatUserId1;
    private String chatUserId2;
    private String lastChatContent;
    private String avatar;
    private String name;
    /**
     * The unread count is text, so it is null when absent and must be parsed before it is shown as
     * a badge or compared with zero.
     */
    private String unread;


    /**
     * showRightTime is stored apart from createTime and updateTime, and nothing here derives it
     * from them, so it has to be set on its own.
     */
    private String showRightTime;
    private String isPayUser;

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getChatUserId1() {
        return chatUserId1;
    }

    public void setChatUserId1(String chatUserId1) {
        this.chatUserId1 = chatUserId1;
    }

    public String getChatUserId2() {
        return chatUserId2;
    }

    public void setChatUserId2(String chatUserId2) {
        this.chatUserId2 = chatUserId2;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLastChatContent() {
        return lastChatContent;
    }

    public void setLastChatContent(String lastChatContent) {
        this.lastChatContent = lastChatContent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getUnread() {
        return unread;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }

    public String getShowRightTime() {
        return showRightTime;
    }

    public void setShowRightTime(String showRightTime) {
        this.showRightTime = showRightTime;
    }

    public String getIsPayUser() {
        return isPayUser;
    }

    public void setIsPayUser(String isPayUser) {
        this.isPayUser = isPayUser;
    }
}
