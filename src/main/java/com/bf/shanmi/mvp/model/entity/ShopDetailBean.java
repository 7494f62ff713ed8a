/*
 * Read-only merchant record: name, notice, address, cover image, status and a list of typed
 * images, plus the owning user's id, nickname, avatar and online state. No setters exist, so
 * values come in only by direct field writes such as deserialization.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class ShopDetailBean implements Serializable {
    private String merchantNotice;
    private String merchantName;
    private String merchantImgUrl;
    /**
     * An int, so it reads 0 when the source gave no value, and that cannot be told apart from an
     * explicit 0.
     */
    private int status;
    private String merchantId;
    private String address;
    /**
     * Null, not empty, when no list was supplied, so check it before iterating.
     */
    private List<ShopDetailBean.MerchantImgInfoBean> merchantImgInfo;
    private String userId;
    private String nickName;
    private String avatar;
    private String onLineStatus;

    public String getMerchantNotice() {
        return merchantNotice;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantImgUrl() {
        return merchantImgUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getAddress() {
        return address;
    }

    public List<ShopDetailBean.MerchantImgInfoBean> getMerchantImgInfo() {
        return merchantImgInfo;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getOnLineStatus() {
        return onLineStatus;
    }

    /**
     * One image entry. type is an int that defaults to 0, and imgUrl is a String that defaults to
     * null.
     */
    public static class MerchantImgInfoBean implements Serializable {
        private int type;
        private String imgUrl;

        public int getType() {
            return type;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
