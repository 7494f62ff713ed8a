/*
 * Tree node with an id, a tagName and a childrenList of the same type, so callers walk it
 * recursively. A null childrenList must be checked before recursing.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class ReleaseDiscountSelectorTagEntity implements Serializable {
    private String id;
    private String tagName;
    private List<ReleaseDiscountSelectorTagEntity> childrenList;

    public String getId() {
        return id;
    }

    public String getTagName() {
        return tagName;
    }

    public List<ReleaseDiscountSelectorTagEntity> getChildrenList() {
        return childrenList;
    }
}
