/*
 * Serializable record of one live session's settings and counters, filled through setters and read
 * through getters. Two getters normalise missing values: getNotice turns null into an empty
 * string, and getGagState turns null or empty into "0". All other getters return exactly what was
 * stored, so the string counters can be null. Serializing an instance also serializes
 * shopInfoList, so that list and its elements must be serializable as well.
 */
package com.bf.shanmi.live.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class LiveStartEntity implements Serializable {
    private String id;
    private String chatroom;
    private String liveName;
    private String content;
    private String pushUrl;
    private String startTime;
    private String cover;
    private String notice;
    private String currentWatchNum;
    private String watchNum;
    private String popularity;
    private String gagState;
    private int isNewLive;
    private int liveType;
    /**
     * Set to 0 explicitly, which matches the int default; isNewLive and liveType also start at 0.
     */
    private int shape = 0;
    /**
     * Null until setShopInfoList is called; the getter does not replace it with an empty list.
     */
    private List<LiveInfoShopEntity> shopInfoList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatroom() {
        return chatroom;
    }

    public void setChatroom(String chatroom) {
        this.chatroom = chatroom;
    }

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getIsNewLive() {
        return isNewLive;
    }

    public void setIsNewLive(int isNewLive) {
        this.isNewLive = isNewLive;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getNotice() {
        // Only null is replaced, so callers can use the result without a null check; an empty
        // string that was set explicitly passes through unchanged.
        return ((notice == null) ? "" : notice);
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getGagState() {
        // TextUtils.isEmpty is true for both null and "", so either yields "0"; any other value,
        // even " ", is returned as stored.
        if (TextUtils.isEmpty(gagState)) {
            return "0";
        }
        return gagState;
    }

    public void setGagState(String gagState) {
        this.gagState = gagState;
    }

    public String getCurrentWatchNum() {
        return currentWatchNum;
    }

    public void setCurrentWatchNum(String currentWatchNum) {
        this.currentWatchNum = currentWatchNum;
    }

    public String getWatchNum() {
        return watchNum;
    }

    public void setWatchNum(String watchNum) {
        this.watchNum = watchNum;
    }

    public List<LiveInfoShopEntity> getShopInfoList() {
        // Returns the stored list itself, so changes made through the returned reference show up
        // in this object.
        return shopInfoList;
    }

    public void setShopInfoList(List<LiveInfoShopEntity> shopInfoList) {
        this.shopInfoList = shopInfoList;
    }

    public String getPopularity() {
        return popularity;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }

    public int getShape() {
        return shape;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }
}
