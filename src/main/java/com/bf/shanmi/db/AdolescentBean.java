/*
 * Plain data holder for one user's youth-mode settings, stored as one row of the ADOLESCENT_BEAN
 * table by AdolescentBeanDao and filled with defaults by DBController.selectData when the current
 * user has no row yet.
 */
package com.bf.shanmi.db;

public class AdolescentBean {

    /**
     * Stored in a NOT NULL integer column but is not the table key; the DAO ignores the insert row
     * id, so the value is whatever the caller set, 0 by default.
     */
    private int id;

    /**
     * Primary key of the table; DBController builds it by string concatenation of the logged-in
     * user's id, so lookups must use the same text form.
     */
    private String userId;

    private String isAntiAddictioni;//防沉迷开0,关闭1

    /**
     * Held as text, not a number; DBController's default row stores "40".
     */
    private String onLineTime;

    /**
     * Text flag; DBController sets "0" when it creates a user's default row.
     */
    private String isTimeOver;

    private String passWord;  //密码

    /**
     * Text flag; DBController's default row stores "1".
     */
    private String isCurfew; //是否开启宵禁

    /**
     * Parameter order matches the column order, which AdolescentBeanDao.readEntity relies on when
     * it passes cursor columns 0 to 6 by position.
     */
    public AdolescentBean(int id, String userId, String isAntiAddictioni,
            String onLineTime, String isTimeOver, String passWord,
            String isCurfew) {
        this.id = id;
        this.userId = userId;
        this.isAntiAddictioni = isAntiAddictioni;
        this.onLineTime = onLineTime;
        this.isTimeOver = isTimeOver;
        this.passWord = passWord;
        this.isCurfew = isCurfew;
    }

    public AdolescentBean() {
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIsAntiAddictioni() {
        return this.isAntiAddictioni;
    }

    public void setIsAntiAddictioni(String isAntiAddictioni) {
        this.isAntiAddictioni = isAntiAddictioni;
    }

    public String getOnLineTime() {
        return this.onLineTime;
    }

    public void setOnLineTime(String onLineTime) {
        this.onLineTime = onLineTime;
    }

    public String getIsTimeOver() {
        return this.isTimeOver;
    }

    public void setIsTimeOver(String isTimeOver) {
        this.isTimeOver = isTimeOver;
    }

    public String getPassWord() {
        return this.passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getIsCurfew() {
        return this.isCurfew;
    }

    public void setIsCurfew(String isCurfew) {
        this.isCurfew = isCurfew;
    }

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
}
