/*
 * Carries a category or search video list back to its list page: a type code, the selected
 * position, the list, a page number and a category tag id. All are set once in the constructor,
 * with no setters.
 */
package com.bf.shanmi.event;

import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import java.util.List;

/**
 * 分类/搜索视频列表在详情页翻页后回传给列表页
 */
public class SelectSearchVideoListEvent {
    private int type;
    private int position;//当前选中的位置
    /**
     * The List reference is kept as passed, not copied, so any later change to it by either side
     * is seen by both.
     */
    private List<BaseVideoBean> beanList;
    private int page;
    /**
     * A String tag id, which lets the receiver match the list to one category.
     */
    private String tagId;//分类id

    public SelectSearchVideoListEvent(int type, int position, List<BaseVideoBean> beanList, int page, String tagId) {
        this.type = type;
        this.position = position;
        this.beanList = beanList;
        this.page = page;
        this.tagId = tagId;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public List<BaseVideoBean> getBeanList() {
        return beanList;
    }

    public int getPage() {
        return page;
    }

    public String getTagId() {
        return tagId;
    }
}
