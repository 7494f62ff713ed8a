/*
 * Carries a list of videos, a page number, a current position, a type and one
 * TrendsFriendFollowBean from sender to receiver. The constructor does not set userId, which stays
 * null unless setUserId is called. The list reference is stored as given, so sender and receiver
 * share the same list object.
 */
package com.bf.shanmi.event;

import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.TrendsFriendFollowBean;

import java.util.List;

public class FollowFrientVideoDetailEvent {
    private List<BaseVideoBean> videoBeans;
    private int detailPage;
    private int type;
    private String userId;
    private int currentPosition;
    private TrendsFriendFollowBean bean;

    /**
     * The parameters put type first, unlike the field order. detailPage and currentPosition are
     * adjacent ints, so the compiler cannot catch them being swapped.
     */
    public FollowFrientVideoDetailEvent(int type, List<BaseVideoBean> videoBeans, int detailPage, int currentPosition, TrendsFriendFollowBean bean) {
        this.videoBeans = videoBeans;
        this.detailPage = detailPage;
        this.type = type;
        this.currentPosition = currentPosition;
        this.bean = bean;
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

    public TrendsFriendFollowBean getBean() {
        return bean;
    }

    public void setBean(TrendsFriendFollowBean bean) {
        this.bean = bean;
    }
}
