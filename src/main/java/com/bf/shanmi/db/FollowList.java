/*
 * Plain data holder for one followed user stored locally: a nullable Long id and seven string
 * fields, all reached through getters and setters. FollowListDao builds instances with the
 * all-arguments constructor, in column order, when reading rows. The empty constructor leaves
 * every field null. A null id marks an object not yet inserted; the DAO then leaves the id
 * unbound, so the database assigns one.
 */
package com.bf.shanmi.db;

/**
 * 本地保存的关注列表中的一个用户
 */
public class FollowList {

    /**
     * Boxed so it can be null before insertion; FollowListDao writes the new row id here after an
     * insert.
     */
    private Long id;
    private String userId;
    private String avatar;//头像
    private String nickName;//昵称
    private String remarkName;//备注名
    private String smNum;//闪米号
    private String attentionStatus;//关注状态
    private String authIconUrl;//认证图标

    public FollowList(Long id, String userId, String avatar, String nickName, String remarkName, String smNum, String attentionStatus, String authIconUrl) {
        this.id = id;
        this.userId = userId;
        this.avatar = avatar;
        this.nickName = nickName;
        this.remarkName = remarkName;
        this.smNum = smNum;
        this.attentionStatus = attentionStatus;
        this.authIconUrl = authIconUrl;
    }

    public FollowList() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRemarkName() {
        return this.remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getSmNum() {
        return this.smNum;
    }

    public void setSmNum(String smNum) {
        this.smNum = smNum;
    }

    public String getAttentionStatus() {
        return this.attentionStatus;
    }

    public void setAttentionStatus(String attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public String getAuthIconUrl() {
        return this.authIconUrl;
    }

    public void setAuthIconUrl(String authIconUrl) {
        this.authIconUrl = authIconUrl;
    }
}
