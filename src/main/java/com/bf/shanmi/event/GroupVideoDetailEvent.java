/*
 * Carries a video list, a page number, a current position, a type and one GroupExplainBean, all
 * set in one step by the constructor. userId is not a constructor argument and stays null until
 * setUserId is called. The list is kept by reference and not copied, so sender and receiver see
 * the same list.
 */
package com.bf.shanmi.event;

import com.bf.shanmi.circle.bean.GroupExplainBean;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;

import java.util.List;

public class GroupVideoDetailEvent {
    private List<BaseVideoBean> videoBeans;
    private int detailPage;
    private int type;
    private String userId;
    private int currentPosition;
    private GroupExplainBean bean;

    /**
     * detailPage and currentPosition are adjacent int arguments, so the compiler cannot catch them
     * passed in the wrong order.
     */
    public GroupVideoDetailEvent(int type, List<BaseVideoBean> videoBeans, int detailPage, int currentPosition, GroupExplainBean bean) {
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

    public GroupExplainBean getBean() {
        return bean;
    }

    public void setBean(GroupExplainBean bean) {
        this.bean = bean;
    }
}
