/*
 * Carries a group video list back to the page it came from: the list, the selected position, a
 * type code and a page number. All are set once in the constructor and exposed only through
 * getters.
 */
package com.bf.shanmi.event;

import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import java.util.List;

/**
 * 圈子视频列表在详情页翻页后回传给列表页
 */
public class GroupVideoListEvent {
    private int type;
    private int position;//当前选中的位置
    /**
     * The reference is stored as given and not copied, so the sender and the receiver work on the
     * same List object.
     */
    private List<BaseVideoBean> beanList;
    private int page;

    public GroupVideoListEvent(int type, int position, List<BaseVideoBean> beanList, int page) {
        this.type = type;
        this.position = position;
        this.beanList = beanList;
        this.page = page;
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
}
