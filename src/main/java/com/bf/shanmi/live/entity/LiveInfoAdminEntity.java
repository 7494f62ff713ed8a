/*
 * Serializable wrapper for a single integer type code, read only through its getter.
 */
package com.bf.shanmi.live.entity;

import java.io.Serializable;

public class LiveInfoAdminEntity implements Serializable {
    private int type;

    public int getType() {
        return type;
    }
}
