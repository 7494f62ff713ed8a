/*
 * Serializable wrapper exposing a list of DyanmicDetailBean entries through a single getter.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class DyanmicBean implements Serializable {
    private List<DyanmicDetailBean> list;

    public List<DyanmicDetailBean> getList() {
        return list;
    }
}
