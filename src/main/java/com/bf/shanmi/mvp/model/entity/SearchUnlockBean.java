/*
 * Holds one list of BaseVideoBean items, readable only through getList, and null when no list was
 * supplied.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class SearchUnlockBean implements Serializable {
    private List<BaseVideoBean> list;

    public List<BaseVideoBean> getList() {
        return list;
    }
}
