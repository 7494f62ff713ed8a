/*
 * Serializable summary of one live in a list: host avatar, nickname and user id, room id, cover,
 * name, live type, watch count, sun and subscribe id. Every field is a read-only String, so
 * numeric values such as watchNum arrive as text and must be parsed before any arithmetic.
 */
package com.bf.shanmi.live.entity;

import java.io.Serializable;

public class LiveInfoListDetailEntity implements Serializable {
    private String liveType;
    private String watchNum;
    private String sun;
    private String cover;
    private String liveName;
    private String avatar;
    private String nickName;
    private String userId;
    private String id;
    private String subscribeId;

    public String getLiveType() {
        return liveType;
    }

    public String getWatchNum() {
        return watchNum;
    }

    public String getSun() {
        return sun;
    }

    public String getCover() {
        return cover;
    }

    public String getLiveName() {
        return liveName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserId() {
        return userId;
    }

    public String getId() {
        return id;
    }

    public String getSubscribeId() {
        return subscribeId;
    }
}
