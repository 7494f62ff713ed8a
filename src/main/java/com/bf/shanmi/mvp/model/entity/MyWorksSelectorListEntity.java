/*
 * Wraps one list of MyWorksSelectorEntity items, returned as stored and possibly null.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class MyWorksSelectorListEntity implements Serializable {
    private List<MyWorksSelectorEntity> list;

    public List<MyWorksSelectorEntity> getList() {
        return list;
    }
}
