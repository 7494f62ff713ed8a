/*
 * Serializable snapshot of one live room: host user id, nickname and avatar, cover, pull URL,
 * chatroom id, notice, times and counters. It also holds lists of shop entries, users and auth
 * entries, plus a nested AudioUserResultBean with its own user id, avatar and nickname. Most
 * values are strings, including counters such as watchNum and popularity, so callers must parse
 * them to get numbers; shape, hasGroup and adminStatus are ints. Only attentionStatus,
 * shopInfoList, gagState and gagStatus have setters, so only those can be updated in place while
 * the rest stay as received.
 */
package com.bf.shanmi.live.entity;

import java.io.Serializable;
import java.util.List;

public class LiveInfoDetailEntity implements Serializable {
    private String blockStatus;
    private String liveType;
    private String subscribeId;
    private String cover;
    /**
     * The int fields shape, hasGroup and adminStatus are 0 on a new instance until a value is
     * assigned.
     */
    private int shape;
    private String status;
    private String avatar;
    private String nickName;
    private String watchNum;
    private String popularity;
    private String durationTime;
    private String userId;
    private String attentionStatus;
    private String smNum;
    /**
     * Kept by reference; setShopInfoList replaces the whole list rather than merging entries.
     */
    private List<LiveInfoShopEntity> shopInfoList;
    private String id;
    private AudioUserResultBean audioUserResult;
    private String currentWatchNum;
    private int hasGroup;
    private String chatroom;
    private String pullUrl;
    private String notice;
    private String startTime;
    private List<LiveInfoUserEntity> userList;
    private int adminStatus;
    private List<LiveInfoAdminEntity> authList;
    private String liveName;
    /**
     * gagState and gagStatus are separate fields with separate setters; updating one leaves the
     * other unchanged.
     */
    private String gagState;
    private String gagStatus;

    public String getBlockStatus() {
        return blockStatus;
    }

    public String getLiveType() {
        return liveType;
    }

    public String getSubscribeId() {
        return subscribeId;
    }

    public String getCover() {
        return cover;
    }

    public int getShape() {
        return shape;
    }

    public String getStatus() {
        return status;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getWatchNum() {
        return watchNum;
    }

    public String getPopularity() {
        return popularity;
    }

    public String getDurationTime() {
        return durationTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(String attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public String getSmNum() {
        return smNum;
    }

    public List<LiveInfoShopEntity> getShopInfoList() {
        return shopInfoList;
    }

    public void setShopInfoList(List<LiveInfoShopEntity> shopInfoList) {
        this.shopInfoList = shopInfoList;
    }

    public String getId() {
        return id;
    }

    public AudioUserResultBean getAudioUserResult() {
        return audioUserResult;
    }

    public String getCurrentWatchNum() {
        return currentWatchNum;
    }

    public int getHasGroup() {
        return hasGroup;
    }

    public String getChatroom() {
        return chatroom;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public String getNotice() {
        return notice;
    }

    public String getStartTime() {
        return startTime;
    }

    public List<LiveInfoUserEntity> getUserList() {
        return userList;
    }

    public int getAdminStatus() {
        return adminStatus;
    }

    public List<LiveInfoAdminEntity> getAuthList() {
        return authList;
    }

    public String getLiveName() {
        return liveName;
    }

    public String getGagState() {
        return gagState;
    }

    public void setGagState(String gagState) {
        this.gagState = gagState;
    }

    public String getGagStatus() {
        return gagStatus;
    }

    public void setGagStatus(String gagStatus) {
        this.gagStatus = gagStatus;
    }

    /**
     * Static nested type, so it holds no reference to the outer entity and serializes on its own.
     */
    public static class AudioUserResultBean implements Serializable {
        private String userId;
        private String avatar;
        private String nickName;

        public String getUserId() {
            return userId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
