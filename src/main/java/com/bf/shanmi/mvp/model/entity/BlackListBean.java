/*
 * Holds one row of the block list: an initial letter for grouping, the blocked user's id,
 * nickname, avatar and smNum, all as Strings, plus a public blackStatus flag.
 */
package com.bf.shanmi.mvp.model.entity;

/**
 * --------------------黑名单列表数据--------------------
 */

public class BlackListBean {

    /**
     * passiveUserId : 1
     * nickName : 小明
     * smNum : 935245
     */
    private String firstCharacter;//首字母
    private String passiveUserId;//用户id
    private String nickName;//昵称
    private String avatar;//头像
    private String smNum;//id账号
    /**
     * This field is public and starts at 1, so every new instance counts as blocked until a caller
     * sets it to 0. It has no getter or setter, so code reads and writes it directly.
     */
    public int blackStatus = 1;//状态:0, 1黑名单

    public String getFirstCharacter() {
        return firstCharacter;
    }

    public void setFirstCharacter(String firstCharacter) {
        this.firstCharacter = firstCharacter;
    }

    public String getPassiveUserId() {
        return passiveUserId;
    }

    public void setPassiveUserId(String passiveUserId) {
        this.passiveUserId = passiveUserId;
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

    public String getSmNum() {
        return smNum;
    }

    public void setSmNum(String smNum) {
        this.smNum = smNum;
    }


}
