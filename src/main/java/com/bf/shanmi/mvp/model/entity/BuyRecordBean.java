/*
 * Serializable wrapper around a list of purchase-record entries, each holding a price, a package
 * name and a creation time as strings.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class BuyRecordBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Price and time stay as strings, so any arithmetic or date handling must parse them first.
     */
    public static class ListBean implements Serializable {
        private String price;
        private String packageName;
        private String createTime;

        public String getPrice() {
            return price;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
