/*
 * A tag name with an int background colour; bgColor has a setter but no getter here, so only the
 * name can be read back.
 */
package com.bf.shanmi.circle.bean;

import java.io.Serializable;

public class GroupTagBean implements Serializable {
    private String tagName;
    private int bgColor;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }
}
