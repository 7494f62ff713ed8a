/*
 * Serializable chat line with sender id and name, an int type, text content and an image URL.
 * Every field has both a getter and a setter, so instances can be assembled field by field in
 * code.
 */
package com.bf.shanmi.live.entity;

import java.io.Serializable;

public class LiveInfoTalkEntity implements Serializable {
    private String userId;
    /**
     * Starts as 0 on a new instance until setType is called.
     */
    private int type;
    private String content;
    private String userName;
    private String imageUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
