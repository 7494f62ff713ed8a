/*
 * Holds one user's anti-addiction settings as a LitePal model, so an instance is saved to and
 * loaded from the local database through the inherited LitePalSupport methods. The flags hold "0"
 * or "1" as text, per their field comments, and onLineTime holds a count of seconds as a string.
 * Callers therefore compare strings or parse them, rather than reading booleans or numbers.
 */
package com.bf.shanmi.mvp.model.entity;

import org.litepal.crud.LitePalSupport;

public class AdolescentBean extends LitePalSupport {

    /**
     * LitePal maps a field named id to the table's generated primary key, so it is normally left
     * unset, at 0, until the first save.
     */
    private int id;
    /**
     * The row is tied to a user only by this string; nothing here stops two rows from having the
     * same userId.
     */
    private String userId;
    // 是否开启防沉迷 0 否 1 是
    private String isAntiAddictioni;
    // 在线时长（秒）
    private String onLineTime;
    // 今日时长是否已用完 0否 1是
    private String isTimeOver;
    //开启的防沉迷密码
    private String passWord;
    // 是否宵禁0否1是
    private String isCurfew;

    @Override
    public String toString() {
        return "AdolescentBean{" +
                "id=" + id +
                ", userId='" + userId + '\'' +
                ", isAntiAddictioni='" + isAntiAddictioni + '\'' +
                ", onLineTime='" + onLineTime + '\'' +
                ", isTimeOver='" + isTimeOver + '\'' +
                ", passWord='" + passWord + '\'' +
                ", isCurfew='" + isCurfew + '\'' +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIsAntiAddictioni() {
        return isAntiAddictioni;
    }

    public void setIsAntiAddictioni(String isAntiAddictioni) {
        this.isAntiAddictioni = isAntiAddictioni;
    }

    public String getOnLineTime() {
        return onLineTime;
    }

    public void setOnLineTime(String onLineTime) {
        this.onLineTime = onLineTime;
    }

    public String getIsTimeOver() {
        return isTimeOver;
    }

    public void setIsTimeOver(String isTimeOver) {
        this.isTimeOver = isTimeOver;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getIsCurfew() {
        return isCurfew;
    }

    public void setIsCurfew(String isCurfew) {
        this.isCurfew = isCurfew;
    }
}
