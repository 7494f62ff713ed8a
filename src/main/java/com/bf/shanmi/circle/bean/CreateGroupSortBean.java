/*
 * Holds a name, code and id with getters only; nothing in this class sets them.
 */
package com.bf.shanmi.circle.bean;

import java.io.Serializable;

public class CreateGroupSortBean implements Serializable {
    private String name;
    private String code;
    private String id;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }
}
