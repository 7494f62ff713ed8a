/*
 * Exposes five read-only strings; count and validityTerm are text, so any numeric or date use
 * needs parsing by the caller.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class GiftbagBean implements Serializable {
    private String icon;
    private String name;
    private String validityTerm;
    private String count;
    private String description;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getValidityTerm() {
        return validityTerm;
    }

    public String getCount() {
        return count;
    }

    public String getDescription() {
        return description;
    }
}
