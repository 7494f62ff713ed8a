package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

/**
 * One report reason row: the child type id and its name.
 */
public class ReportList implements Serializable {
    private String id;
    private String name;

    public ReportList(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
