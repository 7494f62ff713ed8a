/*
 * Serializable model carrying a WeChat openid plus the real name and ID card number.
 */
package com.bf.shanmi.mvp.model;

import java.io.Serializable;

public class WeChatBindBean implements Serializable {
    private String openid;
    private String realName;
    private String idCard;

    public String getOpenid() {
        return openid;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdCard() {
        return idCard;
    }
}
