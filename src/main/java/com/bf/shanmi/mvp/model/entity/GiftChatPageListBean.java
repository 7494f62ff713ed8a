/*
 * Exposes seven strings read-only for one chat entry; with no setters, fields are populated by
 * direct field writes and stay null otherwise.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class GiftChatPageListBean implements Serializable {
    private String createTime;
    /**
     * unread is text, so treating it as a count needs Integer.parseInt, which throws on null or
     * non-numeric input.
     */
    private String unread;
    private String avatar;
    private String authIconUrl;
    private String nickName;
    private String content;
    private String userId;

    public String getCreateTime() {
        return createTime;
    }

    public String getUnread() {
        return unread;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAuthIconUrl() {
        return authIconUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    public String getUserId() {
        return userId;
    }
}
