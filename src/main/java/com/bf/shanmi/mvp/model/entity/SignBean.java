/*
 * Read-only pair of a status String and a signUrl String, both null unless filled externally.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class SignBean implements Serializable {
    private String status;
    private String signUrl;

    public String getStatus() {
        return status;
    }

    public String getSignUrl() {
        return signUrl;
    }
}
