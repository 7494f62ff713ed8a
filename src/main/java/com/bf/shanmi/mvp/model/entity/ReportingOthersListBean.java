/*
 * Report category with a name and a childrenList of id and name pairs; the category itself has no
 * id.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class ReportingOthersListBean implements Serializable {
    private String name;
    private List<ChildrenListBean> childrenList;

    public String getName() {
        return name;
    }

    public List<ChildrenListBean> getChildrenList() {
        return childrenList;
    }

    /**
     * Each child has an id while its parent does not, so a chosen reason can be identified only at
     * this level.
     */
    public static class ChildrenListBean implements Serializable {
        private String name;
        private String id;

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }
}
