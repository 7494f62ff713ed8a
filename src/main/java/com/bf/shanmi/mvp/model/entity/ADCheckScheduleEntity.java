/*
 * Serializable ad schedule record with a getter and setter for each contact, brand, category,
 * region and audience field.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class ADCheckScheduleEntity implements Serializable {
    private String userName;
    private String userPhone;
    private String brand;
    private String category;
    private String region;
    private String crowd;
    /**
     * state has only a getter.
     */
    private String state;
    /**
     * sourceFlag, smNum and userId have only setters.
     */
    private String sourceFlag;
    private String smNum;
    private String userId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCrowd() {
        return crowd;
    }

    public void setCrowd(String crowd) {
        this.crowd = crowd;
    }

    public String getState() {
        return state;
    }

    public void setSourceFlag(String sourceFlag) {
        this.sourceFlag = sourceFlag;
    }

    public void setSmNum(String smNum) {
        this.smNum = smNum;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
