/*
 * Serializable body with setters only: a source id plus a list of group ids, with the list kept by
 * the reference passed in.
 */
package com.bf.shanmi.live.entity;

import java.io.Serializable;
import java.util.List;

public class LiveAddGroupDrainageBean implements Serializable {
    private String sourceId;
    private List<String> groupIdList;

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setGroupIdList(List<String> groupIdList) {
        this.groupIdList = groupIdList;
    }
}
