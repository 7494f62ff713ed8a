/*
 * Holds a position plus city and province names and ids as six mutable strings, all null until set
 * and never checked by the setters.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class IndexLocationBean implements Serializable {
    /**
     * Coordinates are strings, so computing with them needs Double.parseDouble, which throws
     * NullPointerException on null and NumberFormatException on non-numeric text; "39.9" parses to
     * 39.9.
     */
    private String latitude;
    private String longitude;
    private String city;
    private String cityId;
    private String province;
    private String provinceId;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }
}
