/*
 * Mutable holder that carries a list of BaseVideoBean with its page, current position, user id, an
 * int type and a String indexType from one screen to another. The long constructor sets every
 * field; the short one fixes indexType to "0" and leaves kindId at its empty default.
 */
package com.bf.shanmi.event;

import com.bf.shanmi.mvp.model.entity.BaseVideoBean;

import java.util.List;

public class VideoDetailCommentEvent {
    private int type;//0 刷新当前界面，1 出当前项（同步其余界面）2，已经从详情返回到首页
    private List<BaseVideoBean> videoBeans;
    private int detailPage;
    private String userId;
    private int currentPosition;
    private String indexType;//0 开玩详情 1 玩乐 2 专辑
    /**
     * Starts empty, so the short constructor never leaves it null; the long constructor or
     * setKindId can still store null.
     */
    private String kindId = "";


    /**
     * Argument order (type, indexType, list, page, position, userId, kindId) differs from field
     * order, and the last two are both String, so swapping them compiles silently.
     */
    public VideoDetailCommentEvent(int type, String indexType, List<BaseVideoBean> videoBeans, int detailPage, int currentPosition,String userId,String kindId) {
        this.videoBeans = videoBeans;
        this.detailPage = detailPage;
        this.type = type;
        this.userId = userId;
        this.currentPosition = currentPosition;
        this.indexType = indexType;
        this.kindId = kindId;
    }

    /**
     * Example: (1, list, 2, 5, uid) gives detailPage 2, currentPosition 5, indexType "0" and
     * kindId "".
     */
    public VideoDetailCommentEvent(int type, List<BaseVideoBean> videoBeans, int detailPage, int currentPosition,String userId) {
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

    public List<BaseVideoBean> getVideoBeans() {
        return videoBeans;
    }

    public void setVideoBeans(List<BaseVideoBean> videoBeans) {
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
