/*
 * Serializable page of entries paired with an int total. Each ListBean holds an icon, name, sun,
 * use time, description, coupon number, an embedded BaseVideoBean and an open flag; only open has
 * a setter.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class CardCertificateBean implements Serializable {
    /**
     * Stored separately from the list, so it need not equal list.size(); as a primitive int it
     * reads 0 if never set.
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private BaseVideoBean videoRecommendVO;
        private String icon;
        private String name;
        private String sun;
        private String useTime;
        private String description;
        private String couponNum;
        /**
         * Defaults to false, and its setter is the only way to change an entry after it is built.
         */
        private boolean open;

        public BaseVideoBean getVideoRecommendVO() {
            return videoRecommendVO;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getSun() {
            return sun;
        }

        public String getUseTime() {
            return useTime;
        }

        public String getDescription() {
            return description;
        }

        public String getCouponNum() {
            return couponNum;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        /**
         * Standalone holder of a single cover string.
         */
        public static class VideoRecommendVOBean implements Serializable {
            private String cover;

            public String getCover() {
                return cover;
            }
        }
    }
}
