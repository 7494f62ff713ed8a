/*
 * Wraps a list of BaseVideoBean in one Serializable object; the getter and setter pass the same
 * list reference without copying it.
 */
package com.bf.shanmi.mvp.model.entity.local;

import com.bf.shanmi.mvp.model.entity.BaseVideoBean;

import java.io.Serializable;
import java.util.List;

public class VideoListBean implements Serializable {
    private List<BaseVideoBean> beanList;

    public List<BaseVideoBean> getBeanList() {
        return beanList;
    }

    public void setBeanList(List<BaseVideoBean> beanList) {
        this.beanList = beanList;
    }
}
