/*
 * Write-only request holding a merchant's address split into province, city and district ids and
 * names, plus coordinates, legal person name, merchant name, phone, code and a list of typed
 * images. Only setters exist, so the object is built field by field and read by whatever reads its
 * fields directly. A field that is never set stays null, or 0.0 for lat and lgt.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;
import java.util.List;

public class UploadApproveInfoReqVO implements Serializable {
    private String address;
    private String cityId;
    private String cityName;
    private String code;
    private String districtId;
    private String districtName;
    /**
     * Doubles that default to 0.0, so an unset location cannot be told apart from a real 0,0
     * point.
     */
    private double lat;
    private double lgt;
    private String provinceId;
    private String provinceName;
    private String legalPersonName;
    private String merchantName;
    private String phone;
    private List<MerchantImgInfoListBean> merchantImgInfoList;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLgt(double lgt) {
        this.lgt = lgt;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setLegalPersonName(String legalPersonName) {
        this.legalPersonName = legalPersonName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Stores the caller's list itself, so changing that list afterwards changes what this request
     * holds.
     */
    public void setMerchantImgInfoList(List<MerchantImgInfoListBean> merchantImgInfoList) {
        this.merchantImgInfoList = merchantImgInfoList;
    }

    /**
     * One image entry with the same fields as ShopDetailBean.MerchantImgInfoBean, but write-only.
     */
    public static class MerchantImgInfoListBean implements Serializable {
        private String imgUrl;
        private int type;

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
