/*
 * Carries two lists: SunListBean entries pairing a read-only dictCode with a selectable flag, and
 * SunCouponVOBean entries of two read-only strings. The select flag is the only state in the file
 * that can change after population.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class HeatBean implements Serializable {
    private List<HeatBean.SunListBean> sunList;
    private List<SunCouponVOBean> sunCouponVO;

    public List<HeatBean.SunListBean> getSunList() {
        return sunList;
    }

    public List<SunCouponVOBean> getSunCouponVO() {
        return sunCouponVO;
    }

    public static class SunListBean implements Serializable {
        private String dictCode;
        /**
         * select defaults to false, so every entry starts unselected until setSelect is called.
         */
        private boolean select;

        public String getDictCode() {
            return dictCode;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    public static class SunCouponVOBean implements Serializable {
        private String sun;
        private String id;

        public String getSun() {
            return sun;
        }

        public String getId() {
            return id;
        }
    }
}
