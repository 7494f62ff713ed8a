/*
 * Write-only paging request. limit and page are ints that stay 0 until their setters run.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class SumPageBean implements Serializable {
    private int limit;
    private int page;

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
