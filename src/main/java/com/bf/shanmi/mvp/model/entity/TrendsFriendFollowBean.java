/*
 * Write-only query. Paging, condition and coordinates are all Strings here, unlike the int paging
 * in SearchVideoTitleBean's sibling SearchVideoVOEntity, so callers convert numbers to text before
 * setting them. Unset fields stay null.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class TrendsFriendFollowBean implements Serializable {
    private String page;
    private String limit;
    private String condition;
    private String lat;
    private String lgt;

    public void setPage(String page) {
        this.page = page;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLgt(String lgt) {
        this.lgt = lgt;
    }
}
