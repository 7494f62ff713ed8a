/*
 * Read-only summary holding history and pageView as Strings plus a list of VisitorBean entries.
 * The getter returns the list itself, which may be null when absent.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class ResVisitorBean implements Serializable {
    private String history;
    private String pageView;
    private List<VisitorBean> list;

    public String getHistory() {
        return history;
    }

    public String getPageView() {
        return pageView;
    }

    public List<VisitorBean> getList() {
        return list;
    }
}
