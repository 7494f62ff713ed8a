/*
 * Mutable carrier of a video list for opening a detail page: the list, a source type, paging
 * values, the selected position, a profile user id and a from-own-page marker. There is no
 * constructor with arguments, so callers fill it through setters; until then the int fields are 0
 * and the references are null.
 */
package com.bf.shanmi.event;

import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import java.util.List;

/**
 * 打开视频详情页时带入的列表数据
 */
public class ToSuperVideoListEvents {
    private int type;//来源类型
    private List<BaseVideoBean> list;
    private int page;
    /**
     * The page size that goes with page.
     */
    private int limit;
    private int selectorPosition;//选中的位置
    private String personalId;//个人主页用户id
    /**
     * This is a String, not a boolean, so receivers compare it as text, and it stays null if never
     * set.
     */
    private String isFromMine;//是否来自自己的页面

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<BaseVideoBean> getList() {
        return list;
    }

    public void setList(List<BaseVideoBean> list) {
        this.list = list;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getSelectorPosition() {
        return selectorPosition;
    }

    public void setSelectorPosition(int selectorPosition) {
        this.selectorPosition = selectorPosition;
    }

    public String getPersonalId() {
        return personalId;
    }

    public void setPersonalId(String personalId) {
        this.personalId = personalId;
    }

    public String getIsFromMine() {
        return isFromMine;
    }

    public void setIsFromMine(String isFromMine) {
        this.isFromMine = isFromMine;
    }
}
