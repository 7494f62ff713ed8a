/*
 * Serializable report option with a display name and an id, both read-only.
 */
package com.bf.shanmi.live.entity;

import java.io.Serializable;

public class LiveInfoReportEntity implements Serializable {
    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
