/*
 * Search filters plus paging. Occupation, region names, identity id, sex, age code and a free-text
 * condition can all be read and written. limit, page and groupId are write-only. Every filter is a
 * string that stays null until set, and page and limit are 0 until set.
 */
package com.bf.shanmi.circle.bean;

import java.io.Serializable;

public class SearchAllNetParamVoBean implements Serializable {
    private String userOccupation;
    private String provinceName;
    private String identityId;
    /**
     * sex is kept as a string, not an enum or int.
     */
    private String sex;
    private String ageCode;
    private String condition;
    private String cityName;
    private String areaName;
    /**
     * limit and page are ints, so leaving them unset sends 0 rather than omitting them.
     */
    private int limit;
    private int page;
    private String groupId;

    public String getUserOccupation() {
        return userOccupation;
    }

    public void setUserOccupation(String userOccupation) {
        this.userOccupation = userOccupation;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAgeCode() {
        return ageCode;
    }

    public void setAgeCode(String ageCode) {
        this.ageCode = ageCode;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
