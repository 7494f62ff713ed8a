/*
 * Bundles a list of LocalProductionBean with a page number and a position into one mutable object,
 * set through the constructor or setters and read back through getters.
 */
package com.bf.shanmi.event;

import com.bf.shanmi.mvp.model.entity.LocalProductionBean;

import java.util.List;

public class LocalVideoListEvent {
    /**
     * Keeps the caller's list reference, not a copy, so later changes to that list show through
     * the getter.
     */
    private List<LocalProductionBean> localProductionBeans;
    private int page;
    /**
     * The field and its accessors are spelled positioin; callers must use that spelling.
     */
    private int positioin;

    public LocalVideoListEvent(List<LocalProductionBean> localProductionBeans, int page, int positioin) {
        this.localProductionBeans = localProductionBeans;
        this.page = page;
        this.positioin = positioin;
    }

    public List<LocalProductionBean> getLocalProductionBeans() {
        return localProductionBeans;
    }

    public void setLocalProductionBeans(List<LocalProductionBean> localProductionBeans) {
        this.localProductionBeans = localProductionBeans;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPositioin() {
        return positioin;
    }

    public void setPositioin(int positioin) {
        this.positioin = positioin;
    }
}
