/*
 * Serializable page wrapper holding a list of LiveInfoUserDetailEntity items, returned by
 * reference.
 */
package com.bf.shanmi.live.entity;

import java.io.Serializable;
import java.util.List;

public class LiveInfoUserListEntity implements Serializable {
    private List<LiveInfoUserDetailEntity> list;

    public List<LiveInfoUserDetailEntity> getList() {
        return list;
    }
}
