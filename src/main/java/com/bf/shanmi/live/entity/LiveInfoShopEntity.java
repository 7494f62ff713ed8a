/*
 * Serializable room entry with a type string, sender user id and nickname, content, and counters
 * held as strings. It also carries an int group flag, a shop URL and a nested list of
 * LiveInfoUserEntity. All fields are read-only through getters.
 */
package com.bf.shanmi.live.entity;

import java.io.Serializable;
import java.util.List;

public class LiveInfoShopEntity implements Serializable {
    private String type;
    private List<LiveInfoUserEntity> userList;
    /**
     * Stored as a long, so casting it to int would lose values above 2147483647.
     */
    private long messageOrder;
    private String viewerNum;
    private String watchNum;
    private String userId;
    private String nickName;
    private String content;
    private String currentNum;
    private int hasGroup;
    private String shopUrl;

    public String getType() {
        return type;
    }

    public List<LiveInfoUserEntity> getUserList() {
        return userList;
    }

    public long getMessageOrder() {
        return messageOrder;
    }

    public String getViewerNum() {
        return viewerNum;
    }

    public String getWatchNum() {
        return watchNum;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    public String getCurrentNum() {
        return currentNum;
    }

    public int getHasGroup() {
        return hasGroup;
    }

    public String getShopUrl() {
        return shopUrl;
    }
}
