/*
 * Holds two option lists: age entries as code and value pairs, and identity entries as id and name
 * pairs. The outer lists have getters only, and both nested types are Serializable, so the whole
 * tree can be serialized.
 */
package com.bf.shanmi.circle.bean;

import java.io.Serializable;
import java.util.List;

public class AgeAndIdentityBean implements Serializable {
    /**
     * This stays null if it is never filled; this class does not replace it with an empty list.
     */
    private List<AgeListBean> ageList;
    private List<IdentityListBean> identityList;

    public List<AgeListBean> getAgeList() {
        return ageList;
    }

    public List<IdentityListBean> getIdentityList() {
        return identityList;
    }

    /**
     * This type has setters, unlike AgeListBean, so its entries can be built or edited in code.
     */
    public static class IdentityListBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * This type has getters only, so its values come from outside this class.
     */
    public static class AgeListBean implements Serializable {
        private String code;
        private String value;

        public String getCode() {
            return code;
        }

        public String getValue() {
            return value;
        }
    }
}
