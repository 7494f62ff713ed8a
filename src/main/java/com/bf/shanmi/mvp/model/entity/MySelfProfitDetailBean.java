/*
 * Pairs a list of ProfitItemBean entries with a string total that is stored as given and never
 * computed from the list.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class MySelfProfitDetailBean implements Serializable {
    private List<ProfitItemBean> result;
    private String totalSunCoin;

    public List<ProfitItemBean> getResult() {
        return result;
    }

    public String getTotalSunCoin() {
        return totalSunCoin;
    }

    public static class ProfitItemBean implements Serializable {
        private String days;
        /**
         * sunCoin is a double, so summing items, e.g. 0.1 + 0.2, yields 0.30000000000000004 and
         * may not match the totalSunCoin text.
         */
        private double sunCoin;
        private String type;
        private String nickName;

        public String getDays() {
            return days;
        }

        public double getSunCoin() {
            return sunCoin;
        }

        public String getType() {
            return type;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
