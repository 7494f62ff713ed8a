/*
 * Serializable category record with type, id, name and icon, all Strings that start as null.
 * Unlike LiveInfoTypeEntity it has setters, so instances can be built field by field in code.
 */
package com.bf.shanmi.live.entity;

import java.io.Serializable;

public class LiveInfoListTypeEntity implements Serializable {
    private String type;
    private String id;
    private String name;
    private String icon;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
