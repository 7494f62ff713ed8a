/*
 * Serializable wrapper exposing a list of MessagePraiseListBean entries through a single getter.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class CommonListBean implements Serializable {
    private List<MessagePraiseListBean> list;

    public List<MessagePraiseListBean> getList() {
        return list;
    }
}
