/*
 * Serializable response model for an industry list, in which each item pairs its display text
 * (dictValue) with its dictionary item id.
 */
package com.bf.shanmi.mvp.model;

import java.io.Serializable;
import java.util.List;

public class IndustryBean implements Serializable {
    private List<IndustryItemBean> bizCateVoList;

    public List<IndustryItemBean> getBizCateVoList() {
        return bizCateVoList;
    }

    public static class IndustryItemBean implements Serializable {
        private String dictValue;
        private String sysDictItemId;

        public String getDictValue() {
            return dictValue;
        }

        public String getSysDictItemId() {
            return sysDictItemId;
        }

        // The industry picker shows each item by its text.
        @Override
        public String toString() {
            // The picker shows null for an item whose dictValue is null.
            return dictValue;
        }
    }
}
