/*
 * Write-only request: setters fill condition, tagId, city, page and limit, and there is no getter,
 * so only code that reads private fields sees the values. page and limit stay 0, and the Strings
 * stay null, until set.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class SearchVideoVOEntity implements Serializable {
    private String condition;
    private String tagId;
    private String city;
    private int page;
    private int limit;

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
