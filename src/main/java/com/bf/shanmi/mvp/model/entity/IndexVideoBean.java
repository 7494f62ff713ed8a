/*
 * Pairs a list of BaseVideoBean items with an int total kept apart from the list size, which reads
 * 0 when absent.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class IndexVideoBean implements Serializable {
    private List<BaseVideoBean> list;
    private int total;

    public List<BaseVideoBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
