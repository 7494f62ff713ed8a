/*
 * Serializable wrapper around a list of coupon entries. Each ListBean holds descriptive strings
 * (icon, name, end date, button name, isEnable, description, biz code, ids and pvalue) plus two
 * mutable ints, count and count_selection. Only those two ints have setters.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class CouponListBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String icon;
        private String name;
        /**
         * A primitive int that defaults to 0 and can be changed in place through setCount.
         */
        private int count;
        private String endDate;
        private String btnName;
        /**
         * Stored as a String, so checking whether an entry is enabled means comparing text.
         */
        private String isEnable;
        private String description;
        private String bizCode;
        private String id;
        private String couponsId;
        private String pvalue;
        /**
         * Defaults to 0, and no check here ties it to count; any limit, such as staying within
         * count, must be applied by the code that calls the setters.
         */
        private int count_selection;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getBtnName() {
            return btnName;
        }

        public String getIsEnable() {
            return isEnable;
        }

        public String getDescription() {
            return description;
        }

        public String getBizCode() {
            return bizCode;
        }

        public String getId() {
            return id;
        }

        public String getCouponsId() {
            return couponsId;
        }

        public String getPvalue() {
            return pvalue;
        }

        public int getCount_selection() {
            return count_selection;
        }

        public void setCount_selection(int count_selection) {
            this.count_selection = count_selection;
        }
    }
}
