/*
 * Carries search result state: a list of BaseVideoBean with its page, current position, search
 * keyword and an int type, plus two optional Strings, type1 and onlineType. The seven-argument
 * constructor sets every field, while the five-argument one leaves the two optional Strings null.
 */
package com.bf.shanmi.event;

import com.bf.shanmi.mvp.model.entity.BaseVideoBean;

import java.util.List;

public class VideoDetailEventSearch {
    private int type;//0 全部 1，连推热 2最新 3同城
    /**
     * Keeps the caller's list by reference, so the sender and the reader share one list.
     */
    private List<BaseVideoBean> videoBeans;
    private int detailPage;
    private int currentPosition;
    private String keyword;
    private String type1;
    private String onlineType;

    /**
     * type is an int while type1 is a String, so those two cannot be swapped by mistake, but
     * keyword, type1 and onlineType can.
     */
    public VideoDetailEventSearch(int type, List<BaseVideoBean> videoBeans, int detailPage, int currentPosition, String keyword, String type1,String onlineType) {
        this.type = type;
        this.videoBeans = videoBeans;
        this.detailPage = detailPage;
        this.currentPosition = currentPosition;
        this.keyword = keyword;
        this.type1 = type1;
        this.onlineType = onlineType;
    }

    /**
     * type1 and onlineType stay null here, so readers must null-check getType1 and getOnlineType.
     */
    public VideoDetailEventSearch(int type, List<BaseVideoBean> videoBeans, int detailPage, int currentPosition, String keyword) {
        this.type = type;
        this.videoBeans = videoBeans;
        this.detailPage = detailPage;
        this.currentPosition = currentPosition;
        this.keyword = keyword;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getType1() {
        return type1;
    }

    public void setType1(String type1) {
        this.type1 = type1;
    }

    public String getOnlineType() {
        return onlineType;
    }

    public void setOnlineType(String onlineType) {
        this.onlineType = onlineType;
    }
}
