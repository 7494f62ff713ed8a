/*
 * Write-only wrapper for one List of Strings. setTypeList keeps the caller's list itself, not a
 * copy.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class TopicMoneyBean implements Serializable {
    private List<String> typeList;

    public void setTypeList(List<String> typeList) {
        this.typeList = typeList;
    }
}
