/*
 * Serializable, getter-only record of a count, a coupons id and an id; the count is a string, so
 * callers must parse it before doing arithmetic.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class CouponBean implements Serializable {
    private String count;
    private String couponsId;
    private String id;

    public String getCount() {
        return count;
    }

    public String getCouponsId() {
        return couponsId;
    }

    public String getId() {
        return id;
    }
}
