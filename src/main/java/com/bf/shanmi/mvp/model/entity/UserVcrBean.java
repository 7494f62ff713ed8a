/*
 * Mutable description of a video with cover, play url, location, tags, title, lock, release and
 * sun fields, plus question data as a subject, a choose array and chooseCorrect. Fields up to
 * tagId have getters and setters, and videoSource has only a getter. The rest, from smNum on, are
 * write-only, so they are set here and read only by code that reads fields directly.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class UserVcrBean implements Serializable {
    /**
     * sun is a String here, while TopicDetailVideoInfoEntity keeps sun as a double, so the same
     * amount is text in one type and a number in the other.
     */
    private String sun;
    private String cover;
    private String bgmId;
    private String aliVideoId;
    private String city;
    private String cityId;
    private String keywords;
    /**
     * lat and lgt are Strings here, unlike the doubles in UploadApproveInfoReqVO, so coordinates
     * must be turned into text before setting.
     */
    private String lat;
    private String lgt;
    private String lockStatus;
    private String playUrl;
    private String province;
    private String provinceId;
    /**
     * The only field without a setter, so it keeps whatever the source supplied, or null.
     */
    private String videoSource;
    private String releaseStatus;
    private String tagName;
    private String title;
    private String tagId;
    /**
     * The one int among the fields. It stays 0 unless setSmNum runs.
     */
    private int smNum;
    private String fileId;
    /**
     * width and height are Strings here, unlike the int sizes in TopicDetailVideoInfoEntity, so
     * numeric values must be converted to text first.
     */
    private String width;
    private String height;
    private String fileType;
    private String videoType;
    /**
     * Stored as a String next to the choose array. Nothing here checks that it matches one of the
     * choices.
     */
    private String chooseCorrect;
    private String[] choose;
    private String subject;
    private String videoDesc;
    private String cityName;
    private String sex;
    private String age;
    private String fansCount;

    public String getSun() {
        return sun;
    }

    public void setSun(String sun) {
        this.sun = sun;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getBgmId() {
        return bgmId;
    }

    public void setBgmId(String bgmId) {
        this.bgmId = bgmId;
    }

    public String getAliVideoId() {
        return aliVideoId;
    }

    public void setAliVideoId(String aliVideoId) {
        this.aliVideoId = aliVideoId;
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

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLgt() {
        return lgt;
    }

    public void setLgt(String lgt) {
        this.lgt = lgt;
    }

    public String getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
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

    public String getVideoSource() {
        return videoSource;
    }

    public String getReleaseStatus() {
        return releaseStatus;
    }

    public void setReleaseStatus(String releaseStatus) {
        this.releaseStatus = releaseStatus;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setSmNum(int smNum) {
        this.smNum = smNum;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setChooseCorrect(String chooseCorrect) {
        this.chooseCorrect = chooseCorrect;
    }

    /**
     * Keeps the caller's array itself, not a copy, so editing that array afterwards changes this
     * bean.
     */
    public void setChoose(String[] choose) {
        this.choose = choose;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }
}
