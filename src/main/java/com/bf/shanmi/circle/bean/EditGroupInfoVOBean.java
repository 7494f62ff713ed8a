/*
 * Carries a group's editable data: description, cover, name, classification id, notice, region
 * names and ids, a notice-change flag and a tag. Only the first six fields have getters; the
 * region fields, the flag and the tag can be written but not read back here.
 */
package com.bf.shanmi.circle.bean;

import java.io.Serializable;

public class EditGroupInfoVOBean implements Serializable {
    private String descr;
    private String id;
    private String cover;
    private String groupName;
    private String classifyId;
    private String notice;
    /**
     * The province, city and area names and ids are set by separate setters, and nothing here
     * keeps a name in step with its id.
     */
    private String provinceName;
    private String cityName;
    private String provinceId;
    private String cityId;
    private String areaId;
    private String areaName;
    /**
     * This is an int and is 0 until setNoticeChangeFlag is called.
     */
    private int noticeChangeFlag;
    private String tag;

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setNoticeChangeFlag(int noticeChangeFlag) {
        this.noticeChangeFlag = noticeChangeFlag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
