/*
 * Generic wrapper holding a total count, a lastId String and a payload of type T. T is unbounded,
 * so the payload need not be a collection.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class PageBean<T> implements Serializable {
    private int total;
    private String lastId;
    private T list;

    public int getTotal() {
        return total;
    }

    public String getLastId() {
        return lastId;
    }

    public T getList() {
        return list;
    }
}
