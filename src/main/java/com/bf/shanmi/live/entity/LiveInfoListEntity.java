/*
 * Serializable page wrapper holding a list of LiveInfoListDetailEntity items, returned by
 * reference.
 */
package com.bf.shanmi.live.entity;

import java.io.Serializable;
import java.util.List;

public class LiveInfoListEntity implements Serializable {
    private List<LiveInfoListDetailEntity> list;

    public List<LiveInfoListDetailEntity> getList() {
        return list;
    }
}
