/*
 * Serializable entry pairing text content with a selected flag; content is read-only, while
 * selected can be toggled through its setter.
 */
package com.bf.shanmi.live.entity;

import java.io.Serializable;

public class LiveInfoAdminWarringEntity implements Serializable {
    private String content;
    private boolean selected;

    public String getContent() {
        return content;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
