/*
 * Pairs a list-type code with a list of video beans, optionally with a page number.
 */
package com.bf.shanmi.event;

import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import java.util.List;

/**
 * 视频列表数据在详情页加载后回传给列表页
 */
public class VideoListEvent {
    private int type;
    private List<BaseVideoBean> beanList;
    private int page;

    /**
     * The two-argument form leaves page at its default of 0.
     */
    public VideoListEvent(int type, List<BaseVideoBean> beanList) {
        this.type = type;
        this.beanList = beanList;
    }

    public VideoListEvent(int type, List<BaseVideoBean> beanList, int page) {
        this.type = type;
        this.beanList = beanList;
        this.page = page;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the same list reference the constructor stored, not a copy, so changes a receiver
     * makes are visible to the sender.
     */
    public List<BaseVideoBean> getBeanList() {
        return beanList;
    }
}
