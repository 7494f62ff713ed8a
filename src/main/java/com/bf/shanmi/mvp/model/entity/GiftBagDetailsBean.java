/*
 * Groups a list of SmNumApplyListBean entries with one GiftShoppingRecordBean, both static nested
 * serializable types, so the whole graph can be serialized together. List entries are partly
 * mutable through setters for state, newNum and createTime, while the record is read-only and
 * filled only by direct field writes. No serialVersionUID is declared, so the serialization
 * runtime derives one from the class shape and any member change alters it.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class GiftBagDetailsBean implements Serializable {
    private List<SmNumApplyListBean> smNumApplyList;
    private GiftShoppingRecordBean giftShoppingRecord;

    public List<SmNumApplyListBean> getSmNumApplyList() {
        return smNumApplyList;
    }

    public GiftShoppingRecordBean getGiftShoppingRecord() {
        return giftShoppingRecord;
    }

    public static class SmNumApplyListBean implements Serializable {
        /**
         * As a primitive, state reads 0 when the source omits it, which cannot be told apart from
         * an explicit 0.
         */
        private int state;
        private String newNum;
        private String updateTime;
        private String reason;
        private String createTime;
        private String id;
        private String oldNum;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getNewNum() {
            return newNum;
        }

        public void setNewNum(String newNum) {
            this.newNum = newNum;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getReason() {
            return reason;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getId() {
            return id;
        }

        public String getOldNum() {
            return oldNum;
        }
    }

    public static class GiftShoppingRecordBean implements Serializable {
        /**
         * giftMoney is a double, so values are binary approximations; summing 0.1 and 0.2 gives
         * 0.30000000000000004, which shows when formatted without rounding.
         */
        private double giftMoney;
        private String payType;
        private String payTime;
        private String payOrderNo;
        /**
         * Both int flags read 0 when absent.
         */
        private int isUpdateSmNum;
        private int updateSmNumState;

        public double getGiftMoney() {
            return giftMoney;
        }

        public String getPayType() {
            return payType;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getPayOrderNo() {
            return payOrderNo;
        }

        public int getIsUpdateSmNum() {
            return isUpdateSmNum;
        }

        public int getUpdateSmNumState() {
            return updateSmNumState;
        }
    }
}
