/*
 * Read-only row for a user with avatar, nickName and userId, plus two String totals, sumNum and
 * sun. Both totals need parsing before they can be compared or summed.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class RankGiftBean implements Serializable {
    private String avatar;
    private String nickName;
    private String sumNum;
    private String sun;
    private String userId;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSumNum() {
        return sumNum;
    }

    public String getSun() {
        return sun;
    }

    public String getUserId() {
        return userId;
    }
}
