package com.bf.shanmi.circle.bean;

import java.io.Serializable;

/**
 * A generic paging wrapper in which T is the whole list type, such as a List of entries, not the
 * element type. list and total are read back; page, limit and condition are write-only request
 * fields.
 */
public class PageBean<T> implements Serializable {
    private T list;
    private int total;
    private int page;
    private int limit;
    private String condition;

    public T getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }
}
