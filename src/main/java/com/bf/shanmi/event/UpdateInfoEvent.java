/*
 * Carries changed profile fields, and each constructor fills only its own set. Getters exist only
 * for avatar, nickname, gender and intro, so the other stored values cannot be read through this
 * class.
 */
package com.bf.shanmi.event;

/**
 * 个人资料修改,未修改的项为 null
 */
public class UpdateInfoEvent {
    private String inviteCode;//邀请码
    private String avator;//头像
    private String nick;//昵称
    private String gender;//性别
    private String birthday;//生日
    private String intro;//简介
    private String authIconUrl;//认证图标

    /**
     * Sets the six general profile fields; authIconUrl stays null.
     */
    public UpdateInfoEvent(String inviteCode, String avator, String nick, String gender, String birthday, String intro) {
        this.inviteCode = inviteCode;
        this.avator = avator;
        this.nick = nick;
        this.gender = gender;
        this.birthday = birthday;
        this.intro = intro;
    }

    /**
     * Sets only the avatar, the nickname and the auth icon URL; inviteCode, gender, birthday and
     * intro stay null, so getGender and getIntro return null for events built this way.
     */
    public UpdateInfoEvent(String avator, String nick, String authIconUrl) {
        this.avator = avator;
        this.nick = nick;
        this.authIconUrl = authIconUrl;
    }

    public String getAvator() {
        return avator;
    }

    public String getNick() {
        return nick;
    }

    public String getGender() {
        return gender;
    }

    public String getIntro() {
        return intro;
    }
}
