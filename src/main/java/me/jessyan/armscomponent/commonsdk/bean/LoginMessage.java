/*
 * Holds the signed-in user's profile, tokens and approval states as plain fields. Some fields have
 * only getters, some both, and some only setters. Because the class is Serializable, an instance
 * can be written out whole, tokens included, by Java serialization.
 */
package me.jessyan.armscomponent.commonsdk.bean;

import java.io.Serializable;

public class LoginMessage implements Serializable {
    /**
     * userSign, pythonToken, userId, authType, smNum, inviteCode, messageToken,
     * skillEndorsementStatus and apiToken have no setter, so this class's methods never change
     * them.
     */
    private String userSign;
    private String pythonToken;
    private String userId;
    private String nickname;
    private String authType;
    private String smNum;
    private String avatar;
    private String name;
    private String inviteCode;
    private String messageToken;
    private String skillEndorsementStatus;
    private String phone;
    /**
     * member and the three approval statuses are ints, so an instance that never had them set
     * reads 0 instead of null.
     */
    private int member;
    private String apiToken;
    private int personalApproveStatus;
    private String inviterInviteCode;
    private int merchantApproveStatus;
    private int organizationApproveStatus;
    private String certificationPhoto;
    private String sex;

    public String getUserSign() {
        return userSign;
    }

    public String getPythonToken() {
        return pythonToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAuthType() {
        return authType;
    }

    public String getSmNum() {
        return smNum;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getMessageToken() {
        return messageToken;
    }

    public String getSkillEndorsementStatus() {
        return skillEndorsementStatus;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getMember() {
        return member;
    }

    public void setMember(int member) {
        this.member = member;
    }

    public String getApiToken() {
        return apiToken;
    }

    public int getPersonalApproveStatus() {
        return personalApproveStatus;
    }

    public void setPersonalApproveStatus(int personalApproveStatus) {
        this.personalApproveStatus = personalApproveStatus;
    }

    public void setInviterInviteCode(String inviterInviteCode) {
        this.inviterInviteCode = inviterInviteCode;
    }

    public void setMerchantApproveStatus(int merchantApproveStatus) {
        this.merchantApproveStatus = merchantApproveStatus;
    }

    public void setOrganizationApproveStatus(int organizationApproveStatus) {
        this.organizationApproveStatus = organizationApproveStatus;
    }

    public void setCertificationPhoto(String certificationPhoto) {
        this.certificationPhoto = certificationPhoto;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
