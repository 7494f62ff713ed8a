/*
 * Read-only type and value Strings, filled only by direct field writes such as deserialization.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class TopicMoneyRequestBean implements Serializable {
    private String type;
    private String value;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
