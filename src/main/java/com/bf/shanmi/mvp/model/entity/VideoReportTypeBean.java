/*
 * Pairs a report type's name with its id, both read-only strings that are null when absent.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class VideoReportTypeBean implements Serializable {
    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
