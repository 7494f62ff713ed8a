/*
 * Holds one user's profile summary: avatar, name, role, star level, several ids, counts and two
 * boolean markers. Counts such as fansNum, attentionNum and praiseNum are Strings and need parsing
 * before arithmetic, while role and star are ints and the markers are booleans. No setter checks
 * its value.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class UserMessages implements Serializable {

    private String avatar;
    private String name;
    /**
     * An unset role reads 0, the ordinary-user value.
     */
    private int role;  //是否为认证主播：0普通用户 1官方主播网
    private String qc;  //钱仓id
    private String imId;  //IM id
    private String attentionNum;  //关注数量
    private String identityPic;  //头像旁小图（认证语音:qiniu/qiniu.png 认证照片:qiniu/qiniu.png）
    /**
     * setStar accepts any int, so the 1 to 5 range is not enforced here, and an instance whose
     * star was never set reads 0.
     */
    private int star;  //主播星级，取值范围1-5
    private String smNum;  //闪秘号
    private String fansNum;  // 粉丝数量
    /**
     * Booleans default to false, and their getters use the is prefix, giving isMsgPoint and
     * isWalletPoint.
     */
    private boolean msgPoint;
    private boolean walletPoint;
    /**
     * Like the other counts, praiseNum is text and reads null until set.
     */
    private String praiseNum;

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }


    public String getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(String attentionNum) {
        this.attentionNum = attentionNum;
    }

    public String getQc() {
        return qc;
    }

    public void setQc(String qc) {
        this.qc = qc;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }


    public boolean isMsgPoint() {
        return msgPoint;
    }

    public void setMsgPoint(boolean msgPoint) {
        this.msgPoint = msgPoint;
    }

    public boolean isWalletPoint() {
        return walletPoint;
    }

    public void setWalletPoint(boolean walletPoint) {
        this.walletPoint = walletPoint;
    }

    public String getIdentityPic() {
        return identityPic;
    }

    public void setIdentityPic(String identityPic) {
        this.identityPic = identityPic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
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
