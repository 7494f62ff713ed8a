/*
 * Carries a video list, a page number, a current position and a type, plus either a
 * VideoDetailInfoBean or a user id, depending on which constructor is used. Each constructor fills
 * one of those two fields and leaves the other null until a setter is called. The list is held by
 * reference, exactly as passed.
 */
package com.bf.shanmi.event;

import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.VideoDetailInfoBean;

import java.util.List;

public class IndexVideoDetailEvent {
    private List<BaseVideoBean> videoBeans;
    private int detailPage;
    private int type;
    private String userId;
    private int currentPosition;
    private VideoDetailInfoBean videoDetailInfoBean;

    /**
     * Leaves userId null.
     */
    public IndexVideoDetailEvent(int type,List<BaseVideoBean> videoBeans, int detailPage, int currentPosition, VideoDetailInfoBean videoDetailInfoBean) {
        this.videoBeans = videoBeans;
        this.detailPage = detailPage;
        this.type = type;
        this.currentPosition = currentPosition;
        this.videoDetailInfoBean = videoDetailInfoBean;
    }



    /**
     * Leaves videoDetailInfoBean null. Passing a plain null as the last argument does not compile
     * without a cast, because both overloads accept a reference in that position and neither type
     * is more specific.
     */
    public IndexVideoDetailEvent(int type,List<BaseVideoBean> videoBeans, int detailPage, int currentPosition, String userId) {
        this.videoBeans = videoBeans;
        this.detailPage = detailPage;
        this.type = type;
        this.userId = userId;
        this.currentPosition = currentPosition;
    }

    public VideoDetailInfoBean getVideoDetailInfoBean() {
        return videoDetailInfoBean;
    }

    public void setVideoDetailInfoBean(VideoDetailInfoBean videoDetailInfoBean) {
        this.videoDetailInfoBean = videoDetailInfoBean;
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
}
