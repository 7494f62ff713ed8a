/*
 * Holds unLockSun and giftCouponCount as Strings. Callers needing numbers must parse them and
 * handle null or non-numeric text.
 */
package com.bf.shanmi.mvp.model.entity;

public class VideoUnLockBean {
    private String unLockSun;

    private String giftCouponCount;

    public String getUnLockSun() {
        return unLockSun;
    }

    public void setUnLockSun(String unLockSun) {
        this.unLockSun = unLockSun;
    }

    public String getGiftCouponCount() {
        return giftCouponCount;
    }

    public void setGiftCouponCount(String giftCouponCount) {
        this.giftCouponCount = giftCouponCount;
    }
}
