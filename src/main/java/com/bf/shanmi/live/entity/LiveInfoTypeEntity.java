/*
 * Serializable read-only category with id, name and icon; LiveInfoListTypeEntity adds a type field
 * and setters.
 */
package com.bf.shanmi.live.entity;

import java.io.Serializable;

public class LiveInfoTypeEntity implements Serializable {
    private String id;
    private String name;
    private String icon;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
