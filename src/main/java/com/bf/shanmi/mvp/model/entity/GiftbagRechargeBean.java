/*
 * Wraps a list of ListBean entries, each a read-only set of six strings; both levels are
 * serializable so the entries travel with their owner.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class GiftbagRechargeBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        /**
         * isBuy and price are strings, so callers compare or parse them instead of reading a
         * boolean or number, and each may be null when absent.
         */
        private String isBuy;
        private String id;
        private String coverHead;
        private String coverBody;
        private String price;
        private String cover;

        public String getIsBuy() {
            return isBuy;
        }

        public String getId() {
            return id;
        }

        public String getCoverHead() {
            return coverHead;
        }

        public String getCoverBody() {
            return coverBody;
        }

        public String getPrice() {
            return price;
        }

        public String getCover() {
            return cover;
        }
    }
}
