/*
 * Same shape and constructors as VideoDetailCommentEvent but holding VideoBean items, so it
 * carries a detail screen's list, page, position, user id, type and indexType to other screens.
 * The two classes are separate types, so code that handles one does not handle the other.
 */
package com.bf.shanmi.event;

import com.bf.shanmi.mvp.model.entity.VideoBean;

import java.util.List;

public class VideoDetailEvent {
    private int type;//0 刷新当前界面，1 出当前项（同步其余界面）2，已经从详情返回到首页
    /**
     * Holds the caller's list reference directly, so edits to that list after sending are visible
     * to whoever reads it.
     */
    private List<VideoBean> videoBeans;
    private int detailPage;
    private String userId;
    private int currentPosition;
    private String indexType;//0 开玩详情 1 玩乐 2 专辑
    /**
     * The empty default survives only the five-argument constructor; the seven-argument one
     * overwrites it, possibly with null.
     */
    private String kindId = "";


    /**
     * userId and kindId are adjacent String parameters, so passing them in the wrong order still
     * compiles.
     */
    public VideoDetailEvent(int type, String indexType, List<VideoBean> videoBeans, int detailPage, int currentPosition, String userId, String kindId) {
        this.videoBeans = videoBeans;
        this.detailPage = detailPage;
        this.type = type;
        this.userId = userId;
        this.currentPosition = currentPosition;
        this.indexType = indexType;
        this.kindId = kindId;
    }

    /**
     * Fixes indexType to "0"; use the longer constructor to send any other value.
     */
    public VideoDetailEvent(int type, List<VideoBean> videoBeans, int detailPage, int currentPosition, String userId) {
        this.videoBeans = videoBeans;
        this.detailPage = detailPage;
        this.type = type;
        this.userId = userId;
        this.currentPosition = currentPosition;
        this.indexType = "0";
    }

    public String getKindId() {
        return kindId;
    }

    public void setKindId(String kindId) {
        this.kindId = kindId;
    }

    public List<VideoBean> getVideoBeans() {
        return videoBeans;
    }

    public void setVideoBeans(List<VideoBean> videoBeans) {
        this.videoBeans = videoBeans;
    }

    public int getDetailPage() {
        return detailPage;
    }

    public void setDetailPage(int detailPage) {
        this.detailPage = detailPage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public String getIndexType() {
        return indexType;
    }

    public void setIndexType(String indexType) {
        this.indexType = indexType;
    }
}
