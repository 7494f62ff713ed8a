/*
 * Wraps a single read-only name String that has no setter.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class SearchHotWordBean implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
