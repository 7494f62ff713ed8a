/*
 * Wraps one nested record of a completed gift purchase: which gift, its price and coupon counts,
 * the payment order and time, the buyer's location and phone, and video-time values. The outer
 * class only holds and returns the nested record, which is null until setGiftShoppingRecord runs.
 * Both classes implement Serializable so the whole object can go through Java serialization in one
 * piece.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

/**
 * 赠送礼物后的返回信息
 */
public class NewGiftShoppingBean implements Serializable {

    /**
     * The record is stored and returned by reference, so changes made to it after setting are
     * visible through the getter.
     */
    private GiftShoppingRecordBean giftShoppingRecord;

    public GiftShoppingRecordBean getGiftShoppingRecord() {
        return giftShoppingRecord;
    }

    public void setGiftShoppingRecord(GiftShoppingRecordBean giftShoppingRecord) {
        this.giftShoppingRecord = giftShoppingRecord;
    }

    /**
     * Static so it can be created on its own without an outer instance. It must stay Serializable
     * because serializing the outer object writes this field, and a non-serializable type there
     * would throw NotSerializableException.
     */
    public static class GiftShoppingRecordBean implements Serializable {

        private String city;
        private String createTime;
        private String giftId;
        /**
         * The price is an int here, unlike the String money fields in MoneyAndGiftBean, so it can
         * be used in arithmetic directly; an unset value reads 0.
         */
        private int giftMoney;
        private String giftName;
        /**
         * The coupon counts are ints that read 0 when unset, so an absent count and a true zero
         * cannot be told apart.
         */
        private int giftTalkCoupons;
        private String id;
        private int isUpdateSmNum;
        private String payOrderNo;
        /**
         * Times, including payTime and createTime, are kept as unparsed Strings, and no format is
         * enforced here.
         */
        private String payTime;
        private String payType;
        /**
         * The phone number is held as plain text and is included whenever the object is
         * serialized.
         */
        private String phone;
        private String province;
        private int unlockCoupons;
        private int updateSmNumState;
        private String userId;
        private int videoCommentCoupons;
        /**
         * videoTime is an int while videoTimeIndate is a String, and this class fixes no unit or
         * format for either.
         */
        private int videoTime;
        private String videoTimeIndate;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getGiftId() {
            return giftId;
        }

        public void setGiftId(String giftId) {
            this.giftId = giftId;
        }

        public int getGiftMoney() {
            return giftMoney;
        }

        public void setGiftMoney(int giftMoney) {
            this.giftMoney = giftMoney;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public int getGiftTalkCoupons() {
            return giftTalkCoupons;
        }

        public void setGiftTalkCoupons(int giftTalkCoupons) {
            this.giftTalkCoupons = giftTalkCoupons;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIsUpdateSmNum() {
            return isUpdateSmNum;
        }

        public void setIsUpdateSmNum(int isUpdateSmNum) {
            this.isUpdateSmNum = isUpdateSmNum;
        }

        public String getPayOrderNo() {
            return payOrderNo;
        }

        public void setPayOrderNo(String payOrderNo) {
            this.payOrderNo = payOrderNo;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public int getUnlockCoupons() {
            return unlockCoupons;
        }

        public void setUnlockCoupons(int unlockCoupons) {
            this.unlockCoupons = unlockCoupons;
        }

        public int getUpdateSmNumState() {
            return updateSmNumState;
        }

        public void setUpdateSmNumState(int updateSmNumState) {
            this.updateSmNumState = updateSmNumState;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getVideoCommentCoupons() {
            return videoCommentCoupons;
        }

        public void setVideoCommentCoupons(int videoCommentCoupons) {
            this.videoCommentCoupons = videoCommentCoupons;
        }

        public int getVideoTime() {
            return videoTime;
        }

        public void setVideoTime(int videoTime) {
            this.videoTime = videoTime;
        }

        public String getVideoTimeIndate() {
            return videoTimeIndate;
        }

        public void setVideoTimeIndate(String videoTimeIndate) {
            this.videoTimeIndate = videoTimeIndate;
        }
    }
}
