/*
 * Selectable option with an id, name, remarks, tagImage and tagAlias; the select flag is its only
 * writable state.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class PublishKindBean implements Serializable {
    private String id;
    private String name;
    private String remarks;
    /**
     * Starts false and changes only through setSelect. If only one option may be chosen, the
     * caller must clear the flag on the other items itself.
     */
    private boolean select;
    private String tagImage;
    private String tagAlias;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRemarks() {
        return remarks;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getTagImage() {
        return tagImage;
    }

    public String getTagAlias() {
        return tagAlias;
    }
}
