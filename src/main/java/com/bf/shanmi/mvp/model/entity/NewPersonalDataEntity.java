/*
 * Holds one user profile as forty-five fields in a serializable record, most of them strings.
 * Fields fall into three groups by accessor: read-only ones filled only by direct field writes,
 * ones with both getter and setter that callers may edit, and set-only ones (aliVideoRecommendVO,
 * provinceId, provinceName) that cannot be read back through this class's methods. The nested
 * AliVideoRecommendVO is likewise set-only, so it is built field by field and attached through
 * setAliVideoRecommendVO.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class NewPersonalDataEntity implements Serializable {
    /**
     * blacklistStatus has no setter, so like the other getter-only fields it cannot be changed
     * through this class's methods.
     */
    private String blacklistStatus;
    private String intro;
    private String nickName;
    private String avatar;
    /**
     * The three approval statuses are ints, so an absent value reads 0; only personalApproveStatus
     * has a setter, so it alone can be updated on an existing instance.
     */
    private int merchantApproveStatus;
    private int organizationApproveStatus;
    private int personalApproveStatus;
    /**
     * isMember is a string with no setter, so membership checks compare text and the value cannot
     * be changed on this object.
     */
    private String isMember;
    private String userId;
    /**
     * vipEndTime is text; comparing it with the current time needs the caller to parse it in
     * whatever format it holds.
     */
    private String vipEndTime;
    private String vcrUrl;
    /**
     * vcrStatus has a setter while vcrUrl does not, so the status can be changed locally without
     * any matching change to the URL.
     */
    private String vcrStatus;
    private String cover;
    /**
     * commentNum is a settable string, so bumping the count, e.g. "3" to "4", means parsing,
     * adding one and storing the result as text again.
     */
    private String commentNum;
    private String showIcon;
    private String smNum;
    /**
     * The fields attentionNum through collectCount are read-only strings; arithmetic on them needs
     * Integer.parseInt or similar, which throws on null.
     */
    private String attentionNum;
    private String visitorCount;
    private String fansNum;
    private String salesVolume;
    private String calledNum;
    private String collectCount;
    /**
     * contactShow and contact have separate setters and nothing here ties them, so each must be
     * set on its own.
     */
    private String contactShow;
    private String contact;
    /**
     * inviterInviteCode and invitationCode are separate settable strings with no link between them
     * in this class.
     */
    private String inviterInviteCode;
    private String introStatus;
    private String userOccupation;
    private String invitationCode;
    private String sex;
    /**
     * birthday is free text; its setter enforces no format and accepts any string, null included.
     */
    private String birthday;
    /**
     * cityName and cityId are set independently, so changing one leaves the other as it was;
     * provinceId and provinceName behave the same way but can only be set.
     */
    private String cityName;
    private String speciality;
    /**
     * advertCover is read-only and distinct from cover, which also has no setter.
     */
    private String advertCover;
    private String cityId;
    /**
     * bizName and bizCode are independently settable, so the pair stays consistent only if both
     * setters are called.
     */
    private String bizName;
    private String bizCode;
    private String followType;
    private String remarkName;
    private String liveInfoId;
    /**
     * onLineStatus and onlineTime differ in the capital L, so their getters are getOnLineStatus
     * and getOnlineTime, and name-based mapping must match each spelling exactly.
     */
    private String onLineStatus;
    private String onlineTime;
    private String merchantApproveDesc;
    private AliVideoRecommendVO aliVideoRecommendVO;
    private String provinceId;
    private String provinceName;

    public String getBlacklistStatus() {
        return blacklistStatus;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getMerchantApproveStatus() {
        return merchantApproveStatus;
    }

    public int getOrganizationApproveStatus() {
        return organizationApproveStatus;
    }

    public int getPersonalApproveStatus() {
        return personalApproveStatus;
    }

    public void setPersonalApproveStatus(int personalApproveStatus) {
        this.personalApproveStatus = personalApproveStatus;
    }

    public String getIsMember() {
        return isMember;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public String getVcrUrl() {
        return vcrUrl;
    }

    public String getVcrStatus() {
        return vcrStatus;
    }

    public void setVcrStatus(String vcrStatus) {
        this.vcrStatus = vcrStatus;
    }

    public String getCover() {
        return cover;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getShowIcon() {
        return showIcon;
    }

    public String getSmNum() {
        return smNum;
    }

    public String getAttentionNum() {
        return attentionNum;
    }

    public String getVisitorCount() {
        return visitorCount;
    }

    public String getFansNum() {
        return fansNum;
    }

    public String getSalesVolume() {
        return salesVolume;
    }

    public String getCalledNum() {
        return calledNum;
    }

    public String getCollectCount() {
        return collectCount;
    }

    public String getContactShow() {
        return contactShow;
    }

    public void setContactShow(String contactShow) {
        this.contactShow = contactShow;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getInviterInviteCode() {
        return inviterInviteCode;
    }

    public void setInviterInviteCode(String inviterInviteCode) {
        this.inviterInviteCode = inviterInviteCode;
    }

    public String getIntroStatus() {
        return introStatus;
    }

    public void setIntroStatus(String introStatus) {
        this.introStatus = introStatus;
    }

    public String getUserOccupation() {
        return userOccupation;
    }

    public void setUserOccupation(String userOccupation) {
        this.userOccupation = userOccupation;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getAdvertCover() {
        return advertCover;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getBizName() {
        return bizName;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getFollowType() {
        return followType;
    }

    public void setFollowType(String followType) {
        this.followType = followType;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getLiveInfoId() {
        return liveInfoId;
    }

    public String getOnLineStatus() {
        return onLineStatus;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public String getMerchantApproveDesc() {
        return merchantApproveDesc;
    }

    /**
     * Stores the given reference itself, so later setter calls on that same AliVideoRecommendVO
     * instance are seen through this profile too.
     */
    public void setAliVideoRecommendVO(AliVideoRecommendVO aliVideoRecommendVO) {
        this.aliVideoRecommendVO = aliVideoRecommendVO;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    /**
     * Every field of this nested type has only a setter, so an instance is built by calling
     * setters one by one and then attached; being static, it needs no NewPersonalDataEntity
     * instance to exist.
     */
    public static class AliVideoRecommendVO implements Serializable {
        private String aliVideoId;
        private String cover;
        private String playUrl;
        private String city;
        private String cityId;
        private String keywords;
        /**
         * lat, lgt, width and height are strings, so their setters accept any text without
         * checking it is numeric; setWidth("720") stores the text "720", not a number.
         */
        private String lat;
        private String lgt;
        private String province;
        private String provinceId;
        private String releaseStatus;
        private String tagId;
        private String tagName;
        private String title;
        private String videoSource;
        private String width;
        private String height;
        private String videoType;

        public void setAliVideoId(String aliVideoId) {
            this.aliVideoId = aliVideoId;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLgt(String lgt) {
            this.lgt = lgt;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public void setReleaseStatus(String releaseStatus) {
            this.releaseStatus = releaseStatus;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVideoSource(String videoSource) {
            this.videoSource = videoSource;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setVideoType(String videoType) {
            this.videoType = videoType;
        }
    }
}
